/*
 * Fills one waterfall card for each HashMap in dataList, choosing between three card kinds by
 * which keys the map holds. A non-empty "fileID" makes an article card; failing that, a non-empty
 * "nickName" makes a user card; otherwise the map is read as a dynamic post, and its attachment,
 * circle and user JSON strings feed the caption, media badge, author row and like controls. Every
 * kind then loads its picture with Glide, and the listener either sizes the picture to about half
 * the screen width and rounds its corners, or hides it when loading fails. praise reports a like
 * through EventReporter and, on success, updates the counter, the icon and the map's "isPraise",
 * so later binds show the liked state.
 */
package com.raltetix.news.yuanherb.socialHub.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.common.ReadStatusHelper;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.socialHub.bean.DynamicSocialListBean;
import com.raltetix.news.yuanherb.subscribe.adapter.SubAdapter;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.widget.RoundImageView4;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;

import callback.DataCallback;

import norredor.NorreDorHelper;

import toast.ToastUtils;

import logging.Logger;

public class SocialWaterfallsListAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating cards, reading resources, starting Glide loads and opening detail or
     * profile screens.
     */
    private Activity activity;
    /**
     * Elements are cast to HashMap when bound and read again by index inside click handlers and
     * praise callbacks, so a position must still point at the same map when those run.
     */
    private ArrayList dataList;
    private int listType;
    /**
     * Optional; when set it is told of each card click before the adapter opens the card's own
     * target, and null skips that step.
     */
    private SocialWaterfallsListAdapter.OnItemClickListener itemClickListener = null;
    /**
     * Casts the application context, so it throws ClassCastException if that context is not a
     * ThemeData.
     */
    public ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Opens user profiles and dynamic details from card clicks; the constructor creates it.
     */
    NorreDorHelper shareHelper;
    /**
     * Holds the helper's isSelf answer for the uid given to the constructor.
     */
    private boolean shareReady = false;

    /**
     * Field initializers run before this body, so shareHelper is always null at the check and a
     * new helper is always created. A null dataList is allowed and reads as an empty list.
     */
    public SocialWaterfallsListAdapter(String uid, ArrayList dataList, int listType, Activity activity) {
        if (shareHelper == null) {
            shareHelper = new NorreDorHelper();
            shareReady = shareHelper.isSelf(uid);
        }
        this.dataList = dataList;
        this.listType = listType;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cards rather than failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建新View，被LayoutManager所调用
        //要创建的view
        View v;
        // 创建一个View，简单表示被创建的Item的样子
        v = LayoutInflater.from(activity)
                .inflate(R.layout.social_waterfall_layout, parent, false);
        // The holder's constructor binds all card views through ButterKnife.
        SocialWaterfallsListAdapter.MyViewHolder vh = new SocialWaterfallsListAdapter.MyViewHolder(v);
        return vh;
    }

    /**
     * Replaces any earlier listener; passing null stops the callback.
     */
    public void setItemClickListener(SocialWaterfallsListAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        bindItem((MyViewHolder) viewHolder, position);
    }

    /**
     * Resets visibility, text and click handlers for the card kind on each bind, because
     * RecyclerView reuses holders that still carry an earlier card's state. A null element binds
     * nothing.
     */
    public void bindItem(final MyViewHolder holder, final int position) {

        final HashMap data = (HashMap) dataList.get(position);
        if (data != null) {

            // item kind: 0 dynamic, 1 article, 2 user; decides the picture's bottom corners
            int self = 0;
            String id = (String) data.get("fileID");
            String nid = (String) data.get("nickName");
            String img;
            // "fileID" is checked first, so a map with both "fileID" and "nickName" becomes an
            // article card.
            if (!StringUtils.isNull(id)) {
                //文章
                img = (String) data.get("pic1");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, position);
                        }
                        // A fresh SubAdapter gets the activity as both its activity and context,
                        // and its onItemClick is called with a null view and this card's map.
                        SubAdapter shareAble = new SubAdapter();
                        shareAble.activity = activity;
                        shareAble.context = activity;
                        shareAble.onItemClick(null, data);
                    }
                });
                // Article and user cards show only the picture; hiding the author row here is what
                // later makes onLoadFailed show the no-picture placeholder for them.
                holder.user_layout.setVisibility(View.GONE);
                holder.pic_icon_layout.setVisibility(View.GONE);
                holder.title.setText("");
                holder.title.setVisibility(View.GONE);
                self = 1;
            } else if (!StringUtils.isNull(nid)) {
                img = (String) data.get("recommendPic");
                // Read once at bind time and captured, so the click opens the profile for the uid
                // the card was bound with.
                final String uid = (String) data.get("uid");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, position);
                        }
                        shareHelper.openUserProfile(activity, uid, 4, 1);
                    }
                });
                holder.user_layout.setVisibility(View.GONE);
                holder.pic_icon_layout.setVisibility(View.GONE);
                holder.title.setText("");
                holder.title.setVisibility(View.GONE);
                self = 2;
            } else {
                // The three JSON strings are parsed once per bind and the results are captured by
                // the click handler below. Only the attachment and user results are checked for
                // null before use.
                DynamicSocialListBean.attachementsBean attachementsBean = DynamicSocialListBean.attachementsBean.objectFromData((String) data.get("attachements"));
                final DynamicSocialListBean.circleInfoBean circleInfoBean = DynamicSocialListBean.circleInfoBean.objectFromData((String) data.get("circleInfo"));
                final DynamicSocialListBean.userInfoBean userInfoBean = DynamicSocialListBean.userInfoBean.objectFromData((String) data.get("userInfo"));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, position);
                        }
                        // Rebuilds the post from the map at click time. Long.valueOf throws
                        // NumberFormatException when "categoryID" or "areaID" is missing or not a
                        // whole number, so the detail screen then does not open.
                        HashMap senceData = (HashMap) dataList.get(position);
                        DynamicSocialListBean dt = new DynamicSocialListBean();
                        dt.id = (String) senceData.get("id");
                        dt.content = (String) senceData.get("content");
                        dt.attachmentType = (String) senceData.get("attachmentType");
                        dt.status = (String) senceData.get("status");
                        dt.attachements = attachementsBean;
                        dt.userInfo = userInfoBean;
                        dt.circleInfo = circleInfoBean;
                        dt.creatTime = (String) senceData.get("creatTime");
                        dt.modifyTime = (String) senceData.get("modifyTime");
                        dt.countPraise = (String) senceData.get("countPraise");
                        dt.countDiscuss = (String) senceData.get("countDiscuss");
                        dt.isPraise = (String) senceData.get("isPraise");
                        dt.isFollow = (String) senceData.get("isFollow");
                        dt.countClick = (String) senceData.get("countClick");
                        dt.countShare = (String) senceData.get("countShare");
                        dt.categoryID = Long.valueOf((String) senceData.get("categoryID"));
                        dt.areaID = Long.valueOf((String) senceData.get("areaID"));
                        dt.areaName = (String) senceData.get("areaName");
                        dt.gpsPosition = (String) senceData.get("gpsPosition");
                        dt.takePhotoTime = (String) senceData.get("takePhotoTime");
                        dt.takePhotoPosition = (String) senceData.get("takePhotoPosition");

                        shareHelper.openDynamicDetail(activity, dt, false);
                    }
                });
                //加载标题
                String title = (String) data.get("content");
                if (!StringUtils.isNull(title)) {
                    // Both line-break characters become spaces so the caption stays on one line;
                    // for example "a\r\nb" becomes "a  b" with two spaces.
                    title = title.replaceAll("\n", " ").replaceAll("\r", " ");//替换换行符
                    holder.title.setText(title);
                    holder.title.setVisibility(View.VISIBLE);
                } else {
                    holder.title.setVisibility(View.GONE);
                }

                // The picture address stays empty unless the post has at least one image or a
                // video with a cover.
                img = "";
                try {
                    if (attachementsBean != null) {
                        // For an image post the first image is the picture, and the badge shows
                        // the image count; three images show "3".
                        if ("image".equals(attachementsBean.type)) {
                            if (attachementsBean.images != null && attachementsBean.images.size() > 0) {
                                img = attachementsBean.images.get(0).url;
                                holder.pic_icon_layout.setVisibility(View.VISIBLE);
                                holder.pic_icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.small_pic_icon_new2));
                                holder.pic_count.setText(attachementsBean.images.size() + "");
                                holder.pic_count.setVisibility(View.VISIBLE);
                            } else {
                                img = "";
                            }
                        } else if (attachementsBean.videoInfo != null) {
                            // A video post uses its cover as the picture and shows the video badge
                            // without a count.
                            img = attachementsBean.videoInfo.cover;
                            holder.pic_icon_layout.setVisibility(View.VISIBLE);
                            holder.pic_icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.small_video_icon_new2));
                            holder.pic_count.setVisibility(View.GONE);
                        } else {
                            img = "";
                        }
                    } else {
                        // Without attachments the badge is hidden and no picture is requested.
                        holder.pic_icon_layout.setVisibility(View.GONE);
                        img = "";
                    }
                    //加载用户icon
                    if (userInfoBean != null) {
                        final String userName = userInfoBean.nickName;
                        holder.user_name.setText(userName);
                        final String userIcon = userInfoBean.avatar;
                        Glide.with(activity).load(userIcon).placeholder(R.drawable.sub_normal_icon11).into(holder.user_icon);
                        String likeCount = (String) data.get("countPraise");
                        // The like count is formatted only when it is numeric; otherwise the text
                        // view keeps whatever it last showed.
                        if (StringUtils.isNumber(likeCount)) {
                            holder.like_count.setText("" + StringUtils.formatCount(Float.valueOf(likeCount)));
                        }
                        // The avatar opens the author's profile using the uid captured when the
                        // card was bound.
                        holder.user_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String item_userID = userInfoBean.uid;
                                NorreDorHelper shareAble = new NorreDorHelper();
                                shareAble.openUserProfile(activity, item_userID, 4, 1);
                            }
                        });
                        holder.user_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap on the name is forwarded to the avatar, so both lead to
                                // the same profile.
                                holder.user_icon.performClick();
                            }
                        });
                        // "1" marks the post as liked: the count and icon get the app's dialog
                        // color and the selected icon, and any other value gets gray #999999 and
                        // the normal icon.
                        if ("1".equals(data.get("isPraise"))) {
                            holder.like_count.setTextColor(ReaderApplication.getInstace().dialogColor);
                            holder.like_icon.setColorFilter(ReaderApplication.getInstace().dialogColor);
                            holder.like_icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.new_small_dianzan_sel_icon));
                        } else {
                            holder.like_count.setTextColor(Color.parseColor("#999999"));
                            holder.like_icon.setColorFilter(Color.parseColor("#999999"));
                            holder.like_icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.new_small_dianzan_nor_icon));
                        }

                        // Both the count and the icon start a like for the same captured map and
                        // views.
                        holder.like_count.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                praise(position, data, holder.like_icon, holder.like_count);
                            }
                        });
                        //点赞
                        holder.like_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                praise(position, data, holder.like_icon, holder.like_count);
                            }
                        });
                    }
                    // The author row shows for every dynamic card, even when the user data did not
                    // parse.
                    holder.user_layout.setVisibility(View.VISIBLE);
                    // With a picture above it, the row gets a background rounded only at the
                    // bottom. Without a picture it gets a fully rounded 4dp card in the theme's
                    // card color, since it then stands alone.
                    Drawable drawable = activity.getResources().getDrawable(ReaderApplication.getInstace().isDarkMode ? R.drawable.bottom_round_white_dark_bg : R.drawable.bottom_round_white_light_bg);
                    if (StringUtils.isNull(img)) {
                        drawable = DrawableUtils.createRoundRectDrawable(DensityUtils.dip2px(activity, 4), activity.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.card_bg_color_dark : R.color.white_light), true, 0);
                    }
                    holder.user_layout.setBackground(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.pic_icon_layout.setVisibility(View.GONE);
                }
            }

            // 4dp in pixels, shared by both listener callbacks for the picture's corners.
            final int radiusSmall = DensityUtils.dip2px(activity, 4);

            Logger.debug("test55", "  position:" + position + "   图片地址：" + img);
            activity.getResources().getDrawable(R.drawable.icon_header_middle_new);
            // Copied into a final local because the anonymous listener below cannot read the
            // changing self.
            final int finalSelf = self;
            // SIZE_ORIGINAL makes the decoded drawable keep the source dimensions, so
            // onResourceReady can size the card from the image's real aspect ratio.
            Glide.with(activity)
                    .load(img)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.pic.setVisibility(View.GONE);
                            if (holder.user_layout.getVisibility() == View.VISIBLE) {
                                holder.holder_no_pic.setVisibility(View.GONE);
                            } else {
                                holder.holder_no_pic.setVisibility(View.VISIBLE);
                            }
                            holder.pic_icon_layout.setVisibility(View.GONE);
                            holder.pic.setLeftTopRadius(radiusSmall);
                            holder.pic.setRightTopRadius(radiusSmall);
                            holder.pic.setLeftBottomRadius(radiusSmall);
                            holder.pic.setRightBottomRadius(radiusSmall);
                            holder.pic.invalidate();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.holder_no_pic.setVisibility(View.GONE);
                            float ratio;
                            Bitmap bm = BitmapUtils.drawableToBitmap(resource);
                            if (bm != null) {
                                ratio = (float) bm.getWidth() / bm.getHeight();
                            } else {
                                ratio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                            }
                            // A non-positive ratio, as from a negative intrinsic size, falls back
                            // to a square.
                            if (ratio <= 0) {
                                ratio = 1;
                            }

                            ViewGroup.LayoutParams ll = holder.pic.getLayoutParams();
                            ll.width = ReaderApplication.getInstace().screenWidth / 2 - DensityUtils.dip2px(activity, 17);
                            ll.height = (int) (ll.width / ratio);
                            holder.pic.setLayoutParams(ll);
                            // Dynamic cards (kind 0) square off the picture's bottom corners so it
                            // meets the author row beneath it; article and user cards round all
                            // four corners.
                            if (0 == finalSelf) {
                                holder.pic.setLeftBottomRadius(0);
                                holder.pic.setRightBottomRadius(0);
                            } else {
                                holder.pic.setLeftBottomRadius(radiusSmall);
                                holder.pic.setRightBottomRadius(radiusSmall);
                            }
                            holder.pic.setLeftTopRadius(radiusSmall);
                            holder.pic.setRightTopRadius(radiusSmall);

                            holder.pic.invalidate();
                            holder.pic.setVisibility(View.VISIBLE);

                            // Returning false lets Glide set the drawable into pic as usual.
                            return false;
                        }
                    })
                    .into(holder.pic);
        }
    }

    /**
     * An already-liked map only shows a toast and sends no request. Otherwise the post id is
     * reported with fixed event codes, and only a successful reply changes the card.
     */
    private void praise(int position, HashMap data, final ImageView like_icon, final TextView like_count) {
        if ("1".equals(data.get("isPraise"))) {
            ToastUtils.show("您已经赞过了");
        } else {
            EventReporter.getInstance().reportEvent((String) data.get("id"), "11", "2", "0", new DataCallback<EventResponse>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFail(EventResponse data) {

                }

                @Override
                public void onSuccess(EventResponse data) {
                    handleResponse(data);
                }

                // A null response changes nothing on the card.
                void handleResponse(EventResponse response) {
                    if (response != null) {
                        // When the reply carries no positive count, the shown count is raised by
                        // one; "12" becomes "13", and text that StringUtils.isNumber rejects
                        // becomes "1". A positive count from the reply replaces the text.
                        if (response.getCountPraise() <= 0) {
                            String count = like_count.getText().toString().trim();
                            if (StringUtils.isNumber(count)) {
                                int num = Integer.valueOf(count);
                                like_count.setText((num + 1) + "");
                            } else {
                                like_count.setText("1");
                            }
                        } else {
                            like_count.setText(response.getCountPraise() + "");
                        }
                        // After the views switch to the liked style, the map's "isPraise" is set
                        // to "1" so a rebind shows the liked state and praise refuses a repeat.
                        // markNewsRead parses the id with Integer.valueOf, which throws
                        // NumberFormatException if the id is not an int.
                        like_count.setTextColor(ReaderApplication.getInstace().dialogColor);
                        like_icon.setColorFilter(ReaderApplication.getInstace().dialogColor);
                        like_icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.new_small_dianzan_sel_icon));
                        ToastUtils.show("点赞成功");

                        ((HashMap) dataList.get(position)).put("isPraise", "1");
                        ReadStatusHelper.markNewsRead(activity, Integer.valueOf((String) data.get("id")));
                    }
                }
            });
        }
    }


    /**
     * The fields are package-visible so the generated ViewBinding class can assign them when
     * ButterKnife.bind runs.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.pic)
        RoundImageView4 pic;
        @BindView(R.id.holder_no_pic)
        FrameLayout holder_no_pic;

        @BindView(R.id.user_layout)
        LinearLayout user_layout;
        @BindView(R.id.user_icon)
        ImageView user_icon;
        @BindView(R.id.user_name)
        TextView user_name;
        @BindView(R.id.like_icon)
        ImageView like_icon;
        @BindView(R.id.like_count)
        TextView like_count;
        @BindView(R.id.pic_icon_layout)
        LinearLayout pic_icon_layout;
        @BindView(R.id.pic_icon)
        ImageView pic_icon;
        @BindView(R.id.pic_count)
        TextView pic_count;

        public MyViewHolder(View view) {
            super(view);
            // The Unbinder returned by bind is discarded, so the bound views stay referenced for
            // the holder's whole life.
            ButterKnife.bind(this, view);

        }
    }
}
