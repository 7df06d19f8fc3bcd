/*
 * Shows the child columns of one local column as a grid of image cards and opens a detail screen
 * for the tapped one. initData starts a column-list request for localPoliticalId. On success, the
 * children are appended to columns, the list the adapter reads; the adapter is then notified and
 * the title is set from the parent column. On success or failure, the loading indicator is hidden
 * half a second later on the UI thread. Tapping a cell passes its column id and name to
 * LocalPoliticalDetailActivity.
 */
package com.raltetix.news.yuanherb.home.ui.political;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

import app.request.ApiClient;
import callback.DataCallback;
import logging.GrayscaleUtils;
import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LocalPoliticalActivity extends BaseActivity {
    private LocalPoliticalAdapter adapter;
    @BindView(R.id.gv_home_local_political)
    GridView gvHomeLocalPolitical;
    /**
     * Shared with the adapter: its constructor assigns this same field, and loadColumns appends to
     * it, so notifyDataSetChanged sees the new items.
     */
    public ArrayList<NewColumn> columns = new ArrayList<>();
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;

    /**
     * Parent column id from the extras; it is 0 if the key is missing, and it is sent as the
     * request id.
     */
    private int localPoliticalId;
    /**
     * Shown while a cell image loads, or in its place; set in initView.
     */
    private Drawable placeholderDrawable;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_local_political;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initData() {
        this.loadColumns();
    }

    @Override
    protected void initView() {
        setStatusBar();
        // Passes this.columns, so the adapter works on the same list object.
        adapter = new LocalPoliticalAdapter(this.columns);
        gvHomeLocalPolitical.setAdapter(adapter);
        gvHomeLocalPolitical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes columns directly because the grid shows the list in order.
                Intent intent = new Intent(LocalPoliticalActivity.this.mContext, LocalPoliticalDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("localColumnId", columns.get(position).columnID);
                bundle.putString("localColumnName", columns.get(position).columnName);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Uses the cached placeholder only when the theme names one and the file already exists in
        // the cache path; otherwise it uses the bundled holder drawable.
        if (this.themeData != null && !StringUtils.isEmpty(this.themeData.placeholderImg) && (new File(AppPaths.cachePath + "/bitmap_md169.png")).exists()) {
            placeholderDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.cachePath + "/bitmap_md169.png"));
        } else {
            placeholderDrawable = mContext.getResources().getDrawable(R.drawable.holder_big_169);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        localPoliticalId = extras.getInt("localPoliticalID");
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return getString(R.string.local_political_activity_title);
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    public class LocalPoliticalAdapter extends BaseAdapter {

        class MyViewHolder {
            @BindView(R.id.home_political_griditem_image)
            ImageView homePoliticalGriditemImage;
            @BindView(R.id.home_political_griditem_title)
            TypefaceTextViewInCircle homePoliticalGriditemTitle;

            public MyViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }


        /**
         * Assigns the activity's columns field rather than keeping a separate list, so later
         * additions to that field reach the adapter.
         */
        public LocalPoliticalAdapter(ArrayList list) {
            columns = list;
        }

        public int getCount() {
            // The count is null-safe; getItem and getView assume a valid position.
            return columns == null ? 0 : columns.size();
        }

        public Object getItem(int position) {
            return columns.get(position);
        }

        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LocalPoliticalActivity.LocalPoliticalAdapter.MyViewHolder holder = null;
            // Inflates a cell and tags it with a holder only for new cells; recycled cells reuse
            // the holder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.home_local_political_grid_item, parent, false);
                holder = new LocalPoliticalActivity.LocalPoliticalAdapter.MyViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LocalPoliticalActivity.LocalPoliticalAdapter.MyViewHolder) convertView.getTag();
            }

            NewColumn currentItemCol = columns.get(position);
            if (currentItemCol != null) {
                holder.homePoliticalGriditemTitle.setText(currentItemCol.columnName);
                // Remote images load only when the item has a URL and themeData.isWiFi is set;
                // otherwise the placeholder is shown directly.
                if (!StringUtils.isEmpty(currentItemCol.imgUrl) && themeData.isWiFi) {
                    // A fixed query string is appended to ask the image host for a 480 by 270 fill
                    // crop in webp format.
                    String imgUrl = currentItemCol.imgUrl + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1/format,webp";
                    Glide.with(mContext).load(imgUrl).placeholder(placeholderDrawable).centerCrop().into(holder.homePoliticalGriditemImage);
                } else {
                    holder.homePoliticalGriditemImage.setImageDrawable(placeholderDrawable);
                }
                // The grey filter is applied only when themeGray is 1.
                if (themeData.themeGray == 1) {
                    GrayscaleUtils.applyGray(holder.homePoliticalGriditemImage);
                }
            }
            return convertView;
        }

    }

    private void loadColumns() {
        // localPoliticalId is read here, so getBundleExtras must already have set it.
        ApiClient.getInstance().getColumnList(String.valueOf(localPoliticalId), "", new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(Object message) {
                handleFailure((String) message);
            }

            public void handleFailure(String message) {
                Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-getLocalPoliticalColumnsInfo-onFail:" + message);
                // A one-shot Timer delays hiding the indicator by 500 ms. The task cancels its own
                // timer to end the timer thread, and it posts the view change to the UI thread
                // because the task runs off that thread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        timer.cancel();
                        LocalPoliticalActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                LocalPoliticalActivity.this.avloadingprogressbar.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 500L);
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            public void handleSuccess(String result) {

                // An empty body, a null parse result or zero children leave the grid and title
                // unchanged; the indicator is still hidden below.
                if (!StringUtils.isEmpty(result)) {
                    ColumnsResponse response = ColumnsResponse.objectFromData(result);
                    if (response != null && response.columns != null && response.columns.size() > 0) {
                        // Appends rather than replaces, so a second successful load would add the
                        // children again.
                        columns.addAll(response.columns);
                        adapter.notifyDataSetChanged();
                        // The title is taken from the response's parent column.
                        setTitle(response.column.columnName);
                    }
                }

                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        timer.cancel();
                        LocalPoliticalActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                LocalPoliticalActivity.this.avloadingprogressbar.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 500L);
            }
        });
    }
}
