/*
 * Lists attachment entries by title, with a download icon that is hidden when the adapter is built
 * without download permission. With permission, a tap opens the url: an elec book url goes to
 * LinkAndAdvDetailService.LinkNewsDetailActivity, and other non-empty urls go to an ACTION_VIEW
 * intent if their suffix is allowed. Without permission, a tap shows a toast instead. Rows are
 * recycled through a tagged ViewHolder, and the layout follows ReaderApplication's olderVersion
 * flag.
 */
package com.raltetix.news.yuanherb.videoPlayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.newsdetail.bean.NewsDetailResponse;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

import java.util.List;

import toast.ToastUtils;

public class VideoAttachmentAdapter extends BaseAdapter {
    private Context context;
    private List<NewsDetailResponse.WidgetsBean.ArrayBean> items;
    /**
     * Set only in the constructor, so it holds for the adapter's whole life.
     */
    private boolean noDownloadPermission;


    public VideoAttachmentAdapter(Context context, List<NewsDetailResponse.WidgetsBean.ArrayBean> items,boolean noPermission) {
        this.context = context;
        this.items = items;
        this.noDownloadPermission = noPermission;
    }

    @Override
    public int getCount() {
        return items == null? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with false applies the root's layout params without attaching the
            // row; the AdapterView attaches it itself.
            convertView = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion?R.layout.item_video_attachment_layout_older:R.layout.item_video_attachment_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewsDetailResponse.WidgetsBean.ArrayBean item = items.get(position);
          holder.title .setText(item.title);
          // Set on every bind so recycled rows match the adapter's permission.
          holder.download_icon .setVisibility(noDownloadPermission ? View.GONE:View.VISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!noDownloadPermission){
                    String linkStr = item.url;
                    // The elec book check comes first; every other url must also be non-empty
                    // before its suffix is checked.
                    if (StringUtils.isElecBookUrl(linkStr)) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent();
                        bundle.putBoolean("isFxElecBookUrl", true);
                        // The url and the elec book flag travel to the detail activity as extras
                        // under these keys.
                        bundle.putString("newsLink", linkStr);//得到网址
                        intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (!StringUtils.isEmpty(linkStr)) {
                        // If the suffix is not allowed, the tap does nothing and shows no message.
                        String suffix = CommonUtils.getFileSuffix(linkStr);
                        boolean isPermission = CommonUtils.isAllowedSuffix(suffix);
                        if (isPermission) {
                            Uri uri = Uri.parse(linkStr);
                            // With ACTION_VIEW and the parsed uri, the system picks an app by the
                            // uri's scheme and type.
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        }

                    }
                }else{
                    // The toast is shown on every tap while permission is denied.
                    ToastUtils.show("没有下载权限");
                }
            }
        });
        return convertView;
    }
    static class ViewHolder {
        @BindView(R.id.title) TypefaceTextView title;
        @BindView(R.id.download_icon) ImageView download_icon;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
