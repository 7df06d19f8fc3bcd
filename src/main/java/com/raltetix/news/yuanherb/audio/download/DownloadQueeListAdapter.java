/*
 * Shows download candidates as checkable rows in a RecyclerView and tracks which ones the user has
 * selected. checkedStates maps each position to a checked flag and selectedBeans holds the chosen
 * beans. Both are rebuilt by resetSelection, which unchecks everything, or by refreshSelection,
 * which checks every bean not already queued, and both are updated by setItemChecked on row taps
 * and checkbox changes. Binding a row asks the download manager whether the bean already has a
 * task, writes that answer into the bean's state, and greys out and disables queued rows.
 * refreshSelection and setItemChecked read that state to report to the activity, through
 * setBottomNumberHint, whether every selectable bean is selected.
 */
package com.raltetix.news.yuanherb.audio.download;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.common.FileSizeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import toast.ToastUtils;

@SuppressWarnings("unchecked")
public class DownloadQueeListAdapter extends RecyclerView.Adapter {

    /**
     * Holds MyDownloadBean items. It must be non-null when the adapter is constructed, because
     * resetSelection calls beans.size().
     */
    private List beans;
    /**
     * Tint applied to the checked checkbox drawable.
     */
    private int checkColor;
    private Context context;
    private DownloadQueeActivity activity;
    /**
     * Written into bean.state by bindItem: existState marks a bean that already has a download
     * task, and noneState marks one that does not.
     */
    private String existState = "existQuee";
    private String noneState = "null";
    ThemeData theme = ((ThemeData) ReaderApplication.applicationContext);
    /**
     * Cleared by refreshSelection when nothing can be selected; row clicks toggle the checkbox
     * only while this is true.
     */
    public boolean selectable = true;
    /**
     * Keys are Integer positions and values are Boolean. setItemChecked uses the map's size as its
     * bound on positions.
     */
    public HashMap checkedStates = new HashMap();// 保存选中状态
    public ArrayList selectedBeans = new ArrayList();// 被选中的部分Bean

    public DownloadQueeListAdapter(List beans, int checkColor, Context context, DownloadQueeActivity activity) {
        this.beans = beans;
        this.checkColor = checkColor;
        this.context = context;
        this.activity = activity;
        resetSelection();
    }

    /**
     * 数据进行刷新，选取勾选
     */
    public void refreshSelection() {
        // Cleared first so that the list matches the map rebuilt below. For example, 5 beans with
        // 2 already queued give 3 checked entries and 3 selected beans.
        selectedBeans.clear();
        for (int i = 0; i < beans.size(); i++) {
            MyDownloadBean bean = (MyDownloadBean) beans.get(i);
            boolean isExistQuee = existState.equals(bean.state);
            checkedStates.put(i, !isExistQuee);//保存勾选状态
            if (!isExistQuee) {
                selectedBeans.add((MyDownloadBean) beans.get(i));
            }
        }
        // With nothing selectable, the bottom box is cleared, rows stop being selectable and no
        // redraw happens.
        if (selectedBeans.size() == 0) {
            activity.bottom_checkbox.setChecked(false);
            selectable = false;
        } else {
            this.notifyDataSetChanged();
            activity.setBottomNumberHint(true);
        }
    }

    /**
     * 绑定数据
     */
    public void bindItem(MyViewHolder myViewHolder, int position) {
        // Keeps this holder from being recycled into another row while the listeners below hold
        // this position and bean.
        myViewHolder.setIsRecyclable(false);
        final MyDownloadBean bean = (MyDownloadBean) beans.get(position);
        if (bean == null) return;

        //颜色配置
        int color = context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.gray : R.color.gray_999999);
        int color1 = context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ?
                R.color.title_text_color_dark : R.color.black);


        // 根据id验证是否已在下载管理中
        boolean isExistInDownloadedQuee = ReaderApplication.getInstace().downloadManager.hasTask(bean.id);
        //判断是否存在，存在则将字体置为灰色
        if (isExistInDownloadedQuee) {
            myViewHolder.right_selected_flag.setVisibility(View.VISIBLE);
            myViewHolder.title.setTextColor(color);
            myViewHolder.left_checkbox.setClickable(false);
            bean.state = existState;
        } else {
            myViewHolder.right_selected_flag.setVisibility(View.INVISIBLE);
            myViewHolder.title.setTextColor(color1);
            myViewHolder.left_checkbox.setClickable(true);
            bean.state = noneState;
        }
        // checkbox 显示样式
        Drawable checkindDrawable = context.getResources().getDrawable(R.drawable.checkbox_select_icon).mutate();
        checkindDrawable.setColorFilter(checkColor, PorterDuff.Mode.SRC_IN);
        Drawable checkedDrawable = context.getResources().getDrawable(R.drawable.checkbox_normal_icon);
        checkedDrawable.setColorFilter(Color.parseColor("#C3C3C3"), PorterDuff.Mode.SRC_IN);
        // 设置显示
        if (isExistInDownloadedQuee) {
            myViewHolder.left_checkbox.setChecked(false);
            Drawable drawable = context.getResources().getDrawable(R.drawable.checkbox_select_icon).mutate();
            drawable.setColorFilter(Color.parseColor("#C3C3C3"), PorterDuff.Mode.SRC_IN);
            myViewHolder.left_checkbox.setBackground(drawable);
        } else {
            // Unboxing needs an entry for this position, which resetSelection or refreshSelection
            // must have created.
            myViewHolder.left_checkbox.setChecked((Boolean) checkedStates.get(position));
            myViewHolder.left_checkbox.setBackground(((Boolean) checkedStates.get(position)) ? checkindDrawable : checkedDrawable);
        }

        // The background changes at once and the choice is recorded, but the adapter is not
        // notified.
        myViewHolder.left_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                myViewHolder.left_checkbox.setBackground(
                        isChecked ? checkindDrawable : checkedDrawable);
                setItemChecked(position, isChecked);
            }
        });

        String title = bean.getTitle();
        myViewHolder.title.setText(title);

        String publishTime = bean.getPublishTime();
        myViewHolder.publish_time.setText(publishTime);

        String audioTime = bean.getAudioTime();
        myViewHolder.audio_time.setText(audioTime);

        long audioSizeLong = bean.getAudioSizeLong();
        // A zero size shows a fixed "0K" instead of the formatter's output.
        if (audioSizeLong == 0) {
            myViewHolder.audio_size.setText("0K");
        } else {
            String sizeText = FileSizeFormatter.formatSize(audioSizeLong);
            myViewHolder.audio_size.setText(sizeText);
        }


        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadQueeListAdapter adapter = DownloadQueeListAdapter.this;
                // A tap toggles the stored state only for selectable rows that are not queued,
                // then redraws every row so its checkbox matches the map.
                if (adapter.selectable && !isExistInDownloadedQuee) {
                    Boolean b = (Boolean) adapter.checkedStates.get(position);
                    setItemChecked(position, !b);
                    adapter.notifyDataSetChanged();
                }
                // 获取当前音频的下载状态并给出对应提示
                long status = ReaderApplication.getInstace().downloadManager.getStatus(bean.id);
                // The download-manager status picks the message: 2 gives "download finished",
                // while 0, 1, 4 and 5 give "already in the download queue". Any other value shows
                // no message.
                if (status == 2L) {
                    ToastUtils.show("该音频已经下载完毕");
                } else if (status == 0L || status == 1L || status == 5L || status == 4L) {
                    ToastUtils.show("该音频已经在下载队列中");
                }
            }
        });
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the view to the RecyclerView.
        View mView = LayoutInflater.from(context).inflate(R.layout.download_quee_item_layout, parent, false);
        return new MyViewHolder(mView);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return beans == null ? 0 : beans.size();
    }

    /**
     * 重置选择情况
     */
    public void resetSelection() {
        // With 3 beans, this leaves {0:false, 1:false, 2:false}, an empty selection and the hint
        // set to false.
        checkedStates.clear();
        selectedBeans.clear();
        for (int i = 0; i < beans.size(); i++) {
            checkedStates.put(i, false);//保存勾选状态
        }
        activity.setBottomNumberHint(false);
        this.notifyDataSetChanged();
    }

    /**
     * 设置选中状态
     */
    public void setItemChecked(int position, boolean isChecked) {
        // 非空及越界判断
        if (checkedStates == null || checkedStates.size() <= position) {
            return;
        }
        checkedStates.put(position, isChecked);//保存勾选状态
        if (isChecked) {
            selectedBeans.add((MyDownloadBean) beans.get(position));
            // Counts queued beans. With 5 beans, 2 of them queued, choosing the third of the
            // remaining 3 gives 5 - 2 == 3, so the hint is set to true.
            int existQuee = 0;
            for (int i = 0; i < beans.size(); i++) {
                MyDownloadBean bean = (MyDownloadBean) beans.get(i);
                boolean isExistQuee = existState.equals(bean.state);
                if (isExistQuee) existQuee += 1;
            }
            if (beans.size() - existQuee == selectedBeans.size()) {
                activity.setBottomNumberHint(true);
            } else {
                activity.setBottomNumberHint(false);
            }
        } else {
            // Removal goes by equals on the bean at this position. The hint becomes false because
            // at least one selectable bean is now unchecked.
            selectedBeans.remove(beans.get(position));
            activity.setBottomNumberHint(false);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only MyViewHolder instances.
        bindItem((MyViewHolder) holder, position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left_checkbox)
        CheckBox left_checkbox;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.publish_time)
        TextView publish_time;
        @BindView(R.id.audio_time)
        TextView audio_time;
        @BindView(R.id.audio_size)
        TextView audio_size;
        @BindView(R.id.right_selected_flag)
        ImageView right_selected_flag;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through the matching view binding.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface AdapterCallback {
    }
}
