/*
 * Backs a grid of image paths for an album picker, optionally led by a camera cell. getView binds
 * each row through AlbumViewHolder. A cell whose path contains "show_camera" shows the camera
 * frame and forwards taps to CameraClickListener; any other cell loads its file with Glide and
 * opens AlbumSingleShowActivity with the path on tap. Each check box carries its position as tag,
 * and the adapter itself handles box clicks. It reports them to SelectListener or
 * CheckWithPathListener, depending on single-select mode and on whether thumbnail paths were
 * given. Checked state is rebuilt on every bind from selectedPaths.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.common.multiplechoicealbun.AlbumSingleShowActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import logging.Logger;

/**
 * 相册九宫格Adapter
 */

public class AlbumGridAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Raw list of String paths. When the camera cell is shown, its first entry is the
     * "show_camera" marker, so each adapter position is one ahead of the caller's list.
     */
    private ArrayList dataList;
    /**
     * Set only by the four-argument constructor. When non-null, cells load the thumbnail at their
     * position and box clicks go to CheckWithPathListener instead of SelectListener.
     */
    private ArrayList thumbPaths;
    /**
     * Stored by reference, not copied, and read again on every bind.
     */
    private ArrayList selectedPaths;
    /**
     * In single-select mode a selected cell's box is disabled, and every box click is reported as
     * onDeselected.
     */
    private boolean singleSelect;
    /**
     * Preferred over context for starting the preview screen when it is given.
     */
    private Activity activity;
    private SelectListener selectListener;
    private CheckWithPathListener checkWithPathListener;
    private boolean showCamera;
    private int columnCount;


    /**
     * The caller's dataList is left untouched when the camera cell is added, because the marker
     * and the items go into a new list.
     */
    public AlbumGridAdapter(Activity activity, Context context, ArrayList dataList, ArrayList selectedPaths, boolean singleSelect, int columnCount, boolean showCamera) {
        this.activity = activity;
        this.context = context;
        this.selectedPaths = selectedPaths;
        this.singleSelect = singleSelect;
        this.columnCount = columnCount;
        Logger.info("AlbumGridViewAdapter", "AlbumGridViewAdapter-dataList-0-" + dataList);
        this.showCamera = showCamera;
        if (showCamera) {
            ArrayList tempList = new ArrayList();
            tempList.add("show_camera");
            tempList.addAll(dataList);
            this.dataList = tempList;
        } else {
            this.dataList = dataList;
        }

    }

    /**
     * Gallery-only setup. Selection, single-select mode, activity and the camera cell keep their
     * defaults, and imageType is not stored.
     */
    public AlbumGridAdapter(Context context, ArrayList dataList, ArrayList thumbPaths, String imageType) {
        this.context = context;
        this.dataList = dataList;
        this.thumbPaths = thumbPaths;
    }

    private class AlbumViewHolder {
        public ImageView image;
        public CheckBox checkBox;
        FrameLayout frame;
    }


    /**
     * Linear scan with String.equals, casting each element to String. A null selection list, or a
     * path not in it, gives false.
     */
    private boolean isSelected(String path) {
        if (selectedPaths != null) {
            for (int i = 0; i < selectedPaths.size(); i++) {
                if (((String) selectedPaths.get(i)).equals(path))
                    return true;
            }
        }
        return false;
    }

    /**
     * 更新列表数据和已选列表
     */
    public void setData(ArrayList list, ArrayList selectedPaths, boolean showCamera) {
        // Same camera rule as the constructor, so the marker is added again on every refresh while
        // showCamera is true. notifyDataSetChanged then rebinds the visible cells.
        if (showCamera) {
            ArrayList tempList = new ArrayList();
            tempList.add("show_camera");
            tempList.addAll(list);
            this.dataList = tempList;
        } else {
            this.dataList = list;
        }
        this.selectedPaths = selectedPaths;
        notifyDataSetChanged();
    }

    public void setSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    public void setCheckWithPathListener(CheckWithPathListener checkWithPathListener) {
        this.checkWithPathListener = checkWithPathListener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.select_imageview, parent, false);
            holder = new AlbumViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image_view);
            holder.frame = (FrameLayout) convertView.findViewById(R.id.fl_album_take_photo);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_pic_check);
            convertView.setTag(holder);

        } else {

            holder = (AlbumViewHolder) convertView.getTag();

        }
        // A null list or a position past its end falls back to "camera_default".
        final String path = dataList != null && dataList.size() > position ? (String) dataList.get(position) : "camera_default";

        // Any path containing "default" first gets the add-photo drawable.
        if (path.contains("default")) {
            holder.image.setImageResource(R.drawable.addphoto_button_pressed);
        }

        if (path.contains("show_camera")) {
            holder.frame.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
        } else {
            holder.frame.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            if (thumbPaths != null && thumbPaths.size() > 0) {
                // The thumbnail is looked up at the same position as the dataList entry.
                Glide.with(context).load("file://" + ((String) thumbPaths.get(position))).centerCrop().into(holder.image);
            } else {
                Glide.with(context).load("file://" + path).centerCrop().into(holder.image);
            }
        }

        // A recycled view keeps the previous cell's box state. The tag, listener, enabled flag and
        // checked flag are therefore reset on every bind before selection is applied.
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(this);
        holder.checkBox.setEnabled(true);
        holder.checkBox.setChecked(false);

        if (selectedPaths != null && selectedPaths.size() > 0) {

            if (isSelected(path)) {
                /**
                 * 单选模式下把已选中的checkbox disable掉
                 */
                if (singleSelect) {
                    holder.checkBox.setEnabled(false);
                } else {
                    holder.checkBox.setEnabled(true);
                }
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }

        // A new listener is set on each bind so that it captures this cell's path. A camera cell
        // needs setCameraListener to have been called first.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (path.contains("show_camera")) {
                    cameraListener.onCameraClick();
                } else {
                    Intent intent = new Intent(context, AlbumSingleShowActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("mediaPath", path);
                    bundle.putString("mediaType", path);

                    intent.putExtras(bundle);
                    (activity != null ? activity : context).startActivity(intent);
                }
            }
        });

        return convertView;
    }

    private CameraClickListener cameraListener;

    public void setCameraListener(CameraClickListener listener) {
        this.cameraListener = listener;
    }

    public interface CameraClickListener {
        void onCameraClick();
    }

    @Override
    public void onClick(View v) {
        if (v instanceof CheckBox) {
            final CheckBox checkBox = (CheckBox) v;
            // The tag holds the position set in getView. By the time onClick runs the CheckBox has
            // already toggled, so isChecked reports its new state.
            int tagPosition = (int) checkBox.getTag();
            // Single-select mode always reports onDeselected, whatever the new state.
            if (singleSelect) {
                selectListener.onDeselected(checkBox, tagPosition, (String) dataList.get(tagPosition), checkBox.isChecked());
            } else {
                // In multi-select mode at most one listener is told. SelectListener is called when
                // there are no thumbnail paths; CheckWithPathListener is called when there are,
                // and the position lies within both lists.
                if (dataList != null && selectListener != null && tagPosition < dataList.size() && thumbPaths == null)
                    selectListener.onSelected(checkBox, tagPosition, (String) dataList.get(tagPosition), checkBox.isChecked());
                if (dataList != null && checkWithPathListener != null && tagPosition < dataList.size() && thumbPaths != null && tagPosition < thumbPaths.size()) {
                    checkWithPathListener.onCheckedWithPath(checkBox, tagPosition, (String) dataList.get(tagPosition), checkBox.isChecked(), (String) thumbPaths.get(tagPosition));
                }
            }
        }
    }

    /**
     * Both methods receive the box, its adapter position, the path at that position and the box's
     * new checked state.
     */
    public interface SelectListener {
        void onSelected(CheckBox checkBox, int position, String path, boolean isChecked);

        void onDeselected(CheckBox checkBox, int position, String path, boolean isChecked);
    }

    /**
     * Like SelectListener, but it also passes the thumbnail path at the same position.
     */
    public interface CheckWithPathListener {
        void onCheckedWithPath(CheckBox checkBox, int position, String path, boolean isChecked, String thumbPath);
    }
}
