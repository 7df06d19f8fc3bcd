package com.raltetix.news.yuanherb.subscribe.adapter;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.bean.RecSubColumn;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.util.VideoPlayStatistics;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.bravizo.model.interfaces.ViewAction;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubDetailAdapter extends RecyclerView.Adapter {

    public int headerCount;  //顶部的排布个数(0表示无 1 表示一个Header 2表示两个)

    private Context context;
    private HashMap cachedMap;
    private ArrayList bannerList;    //除去header和content的剩余列表(多数情况为content)
    private ArrayList extraItems;    //顶部的header内容(一个或两个)
    private final int typeHeader;
    private final int typeNormal;
    private final int typeFooter;

    public ArrayList columnList; //栏目列表
    private String channelName;

    private int layoutType; //顶部的排布格式
    private boolean hasHeaderItem;
    private String columnIdParam;

    private List parseRecSubList(HashMap itemMap) {
        // The value must be a String holding a JSON array; a non-String value throws
        // ClassCastException, which is not caught here. A missing key or malformed JSON returns
        // null.
        if (itemMap != null && itemMap.containsKey("recSubs")) {
            try {
                return AudioArticleBean.arrayRecSubsBeanFromData(new JSONArray((String) itemMap.get("recSubs")).toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    private RecSubColumn.RecSubsPhaseInfoBean parseRankPhaseInfo(HashMap itemMap) {
        // Same rules as parseRecSubList, but the value must be a JSON object.
        if (itemMap != null && itemMap.containsKey("rankPhaseInfor")) {
            try {
                return RecSubColumn.RecSubsPhaseInfoBean.objectFromData(new JSONObject((String) itemMap.get("rankPhaseInfor"))
                        .toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public void setExtras(HashMap map) {
        this.cachedMap = map;
    }


    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }



    private ViewHolderBig bigViewHolder;
    private AliyunVodPlayerView videoPlayerView;
    private String lastClickUrl;
    public VideoPlayStatistics listHelper;

    public void playVideo(final AliyunVodPlayerView videoPlayerView, String videoUrl, String videoTitle) {
        if (videoPlayerView == null) {
            return;
        }
        // Hides the surface and controls before the new source is loaded, so the previous frame is
        // not left on screen.
        if (videoPlayerView.getPlayerView() != null && videoPlayerView.getmControlView() != null) {
            videoPlayerView.getPlayerView().setVisibility(View.GONE);
            videoPlayerView.getmControlView().B(ViewAction.HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);

        PlayerConfig pc = videoPlayerView.getPlayerConfig ();
        // Config changes apply only when the player returns a config; otherwise the source plays
        // with its current settings.
        if (pc != null)
        {
            // 30000 ms timeout with 5 retries; the user agent matches the one WebViewUtils
            // supplies.
            pc.mNetworkTimeout = 30000;
            pc.mNetworkRetryCount = 5;
            pc.mUserAgent= WebViewUtils.getUserAgent ();
            videoPlayerView.setPlayerConfig (pc);
        }

        urlSource.setTitle(videoTitle);
        videoPlayerView.P0(urlSource,false);
    }

    /**
     * Does nothing unless a big holder is set; the statistics helper is flushed only when a player
     * was also attached.
     */
    public void releaseVideo() {
        // 恢复小窗布局并释放播放器
        if (bigViewHolder != null) {
            bigViewHolder.small_player_layout.setVisibility(View.VISIBLE);
            bigViewHolder.player_layout.setVisibility(View.GONE);
            bigViewHolder.bottom_progress_bar2.setVisibility(View.GONE);
            bigViewHolder.video_top_layout.setVisibility(View.VISIBLE);

            if (videoPlayerView != null) {
                if (Build.VERSION.SDK_INT > 25 && videoPlayerView.getPlayerView() != null) {
                    videoPlayerView.getPlayerView().setVisibility(View.GONE);
                }
                videoPlayerView.z0();
                videoPlayerView = null;
                if (listHelper != null) {
                    listHelper.flush();
                }
            }
            bigViewHolder = null;
        }
    }

    public Drawable getStatusIcon(int contype, int atstatus) {
        Resources resources = context.getResources();
        int ic_activites_end = R.drawable.activites_end_icon;
        // Fallback used for any contype other than 6, 2, 3 or 20, or any atstatus other than 0, 1
        // or 2.
        int END_RESOURCE_ID = ic_activites_end;

        if (contype == 6) {
            if (atstatus == 0) { // 未
                END_RESOURCE_ID = R.drawable.living_not_begin_icon;
            } else if (atstatus == 1) { // 开始
                END_RESOURCE_ID = R.drawable.living_icon;
            } else if (atstatus == 2) { // 结束
                END_RESOURCE_ID = R.drawable.living_end_icon;
            }

        } else if (contype == 2) {
            if (atstatus == 0) { // 未
                END_RESOURCE_ID = R.drawable.ask_not_begin_icon;
            } else if (atstatus == 1) { // 开始
                END_RESOURCE_ID = R.drawable.ask_ing_icon;
            } else if (atstatus == 2) { // 结束
                END_RESOURCE_ID = R.drawable.ask_end_icon;
            }

        } else if (contype == 3) {
            if (atstatus == 0) { // 未
                END_RESOURCE_ID = R.drawable.vote_not_begin_icon;
            } else if (atstatus == 1) { // 开始
                END_RESOURCE_ID = R.drawable.voteing_icon;
            } else if (atstatus == 2) { // 结束
                END_RESOURCE_ID = R.drawable.vote_end_icon;
            }

        } else if (contype == 20) {
            if (atstatus == 0) { // 未
                END_RESOURCE_ID = R.drawable.activites_not_begin_icon;
            } else if (atstatus == 1) { // 开始
                END_RESOURCE_ID = R.drawable.activites_icon;
            } else if (atstatus == 2) { // 结束
                END_RESOURCE_ID = R.drawable.activites_end_icon;
            }
        }

        Drawable icon = resources.getDrawable(END_RESOURCE_ID);
        int intrinsicWidth = icon.getIntrinsicWidth();
        int intrinsicHeight = icon.getIntrinsicHeight();

        // On olderVersion the icon is redrawn from the decoded resource, 15dp wider and 5dp taller
        // than its intrinsic size.
        if (ReaderApplication.getInstace().olderVersion) {
            Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
                    END_RESOURCE_ID), intrinsicWidth + DensityUtils.dip2px(context, 15.0F),
                    intrinsicHeight + DensityUtils.dip2px(context, 5.0F), true);
            icon = new BitmapDrawable(resources, bitmap);
        }
        return icon;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is resolved only when there is no header; with headers it falls through to
        // type 0.
        if (position == 0) { //最上方的item
            if (headerCount == 0) {
                return resolveViewType(position, true);
            }
        } else {
            if (headerCount > 0 && hasHeaderItem) { //直接就是栏目
                if (columnList != null && columnList.size() > 0) {
                    // With a single header, position 2 is the first column entry and is resolved
                    // as index 1 with the false flag.
                    if (headerCount == 1 && position == 2) { //查找栏目列表的第一个
                        return resolveViewType(1, false);
                    }
                    if (position >= 2) {
                        // Example: with one header and a column list, position 3 maps to 1 + 3 - 2
                        // = 2; with two headers, position 3 maps to 3.
                        position = headerCount + position - 2; //跳过栏目
                    }
                }
            }

            // With no header but columns present, every later position shifts back by one and is
            // resolved with the false flag.
            if (headerCount == 0 && hasHeaderItem) {
                if (columnList != null && columnList.size() > 0) { //有栏目
                    if (position > 0) {
                        return resolveViewType(position - 1, false);
                    }
                }
            }

            if (columnList == null || columnList.size() <= 0) { //不存在栏目列表
                if (headerCount != 0 && headerCount > 0) {  //存在item
                    // Example: with no columns and two headers, position 1 maps to 2 + 1 - 1 = 2.
                    position = headerCount + position - 1; //跳过栏目
                }
            }
            return resolveViewType(position, true);

        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (bannerList == null) {
            return 0;
        }
        return bannerList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so they change whenever items are inserted or removed.
        return position;
    }

}
