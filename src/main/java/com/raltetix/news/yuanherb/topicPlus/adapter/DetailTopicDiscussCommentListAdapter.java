/*
 * Shows topic discussion comments in a list and builds one row view per comment. getView reuses
 * rows through a ViewHolder kept in the row's tag, then fills the section header, the author
 * (official or regular user), pictures, the quoted parent comment, the praise state and the delete
 * or report action. Praise state is shared with CommentCache: a comment found in commentStore is
 * drawn as already praised, and PraiseCallback stores the comment there after the server confirms
 * a praise. The official name and avatar come from govConfig, which is null until setGovConfig
 * runs; string resources are used until then. Every list mutator calls notifyDataSetChanged.
 */
package com.raltetix.news.yuanherb.topicPlus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.ThemedListAdapter;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.home.ui.ReportActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailMainInfoResponse;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDiscussContentResponse;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicImageBean;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussImageShowActivity;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.widget.DrawableItemDecoration;
import com.raltetix.news.yuanherb.widget.MyRecycelView;
import com.raltetix.news.yuanherb.widget.NewsListStyler;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.pay.PayHelper;
import cache.CommentCache;
import callback.DataCallback;
import logging.GrayscaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import norredor.NorreDorHelper;
import toast.ToastUtils;

public class DetailTopicDiscussCommentListAdapter extends ThemedListAdapter {
    /**
     * Local store of comments the user has praised. A hit in getView means the row is drawn as
     * praised, with its count taken from the stored copy.
     */
    CommentCache commentStore;
    /**
     * Raw list: getView casts each element to NewsComment.ListEntity, so any other element type
     * throws ClassCastException when its row is bound.
     */
    private ArrayList comments = new ArrayList();
    Context context;
    /**
     * May be null. A delete tap then builds the parameter map and does nothing more.
     */
    CommentDeleteListener deleteListener;
    /**
     * When set to "1", header text on every header row reads as the hot description, the same
     * effect as the global discussShowType.
     */
    public String forcedShowType;
    private TopicDiscussContentResponse.ConfigEntity contentConfig;
    /**
     * Source of the official avatar and display name; null until setGovConfig is called.
     */
    private TopicDetailMainInfoResponse.ConfigEntity govConfig;
    private ItemClickListener itemClickListener = null;
    /**
     * Measured pixel width of the multi-picture grid, shared by all rows. It stays 0 until the
     * first multi-picture row is laid out; after that every grid binds at once with this width.
     */
    private int multiPicsWidth = 0;
    /**
     * Row index that gets the "new" header. An index outside the list means no row gets it.
     */
    private int newHeaderPosition;
    /**
     * Application-wide theme; themeGray equal to 1 turns the loaded images grey.
     */
    private ThemeData theme = ((ThemeData) ReaderApplication.applicationContext);
    private NewsListStyler viewHelper;


    /**
     * The list is stored as given, so later edits through appendComments, clearComments and
     * replaceComments change the caller's list as well. newHeaderPosition is the row index that gets the
     * "new" section header.
     */
    public DetailTopicDiscussCommentListAdapter(Context context, ArrayList comments, int newHeaderPosition, ItemClickListener itemClickListener, CommentDeleteListener commentDeleteListener) {
        this.context = context;
        this.comments = comments;
        this.newHeaderPosition = newHeaderPosition;
        this.itemClickListener = itemClickListener;
        // One CommentCache per adapter, built from the same context the rows use.
        this.commentStore = new CommentCache(context);
        this.deleteListener = commentDeleteListener;
        this.viewHelper = new NewsListStyler(context);

    }

    // Fits a single image into the available width according to its aspect ratio
    private TopicImageBean computeImageBean(Context context, float paramFloat1, float paramFloat2) {
        // The usable width is the screen width minus 154dp, and n is 12 px less than that. The
        // caller passes height first and width second.
        int padding = DensityUtils.dip2px(context, 154.0F);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        ScreenUtils.getScreenHeight(context);
        screenWidth = screenWidth - padding;
        int n = screenWidth - 12;
        // f is 72% of n. Example: a 1080 px screen at density 3 gives 1080 - 462 = 618, n = 606, f
        // = 436.32.
        float f = (float) ((double) n * 0.72D);
        TopicImageBean imageBean = new TopicImageBean();
        // From here on, paramFloat2 holds width divided by height.
        paramFloat2 /= paramFloat1;
        if (paramFloat2 < 0.0F) {
            imageBean.setImageWidth(f / 3.0F);
            imageBean.setImageHeight(f);
        } else if (0.0F <= paramFloat2 && paramFloat2 <= 1.0F) {
            imageBean.setImageWidth(f * paramFloat2);
            imageBean.setImageHeight(f);
        } else if (1.0F <= paramFloat2 && paramFloat2 <= 3.0F) {
            imageBean.setImageWidth(f);
            imageBean.setImageHeight(f / paramFloat2);
        } else if (3.0F < paramFloat2) {
            imageBean.setImageWidth(screenWidth);
            imageBean.setImageHeight(n / 3);
        }
        return imageBean;
    }

    /**
     * Builds a fresh image adapter on each bind, using the current multiPicsWidth and a spacing of
     * 15, in a 3-column grid.
     */
    private void bindImageGrid(RecyclerView recyclerView, final ArrayList<String> list) {
        int dividerWidth = 15;
        DetailTopicImagesDiscussRVAdapter imagesAdapter = new DetailTopicImagesDiscussRVAdapter(this.context, list, this.multiPicsWidth, dividerWidth);
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 3));
        // A missing adapter marks a RecyclerView that was never bound. The divider decoration is
        // added only then, so recycled rows do not stack a second decoration.
        if (recyclerView.getAdapter() == null) {
            recyclerView.addItemDecoration(new DrawableItemDecoration(this.context, this.context.getResources().getDrawable(this.isDarkMode ? R.drawable.topic_discuss_image_show_divider_dark : R.drawable.topic_discuss_image_show_divider)));
        }
        recyclerView.setAdapter(imagesAdapter);
        // A tap opens the image viewer with the whole list and the tapped index. The extra keys
        // are read by TopicDiscussImageShowActivity and keep their spelling as is.
        imagesAdapter.setOnItemClickListener(new DetailTopicImagesDiscussRVAdapter.OnImageClickListener() {
            public void onItemClick(int position) {
                Intent intent =new Intent(context, TopicDiscussImageShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("topic_discuss_images_list", list);
                bundle.putInt("current_image_positon", position);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Appends to the shared list. newHeaderPosition is left unchanged, so appended rows never get
     * the "new" header unless the index already pointed there.
     */
    public void appendComments(List<NewsComment.ListEntity> moreComments) {
        this.comments.addAll(moreComments);
        notifyDataSetChanged();
    }

    /**
     * Also empties the list the caller passed in, because the adapter holds that same object.
     * newHeaderPosition is kept.
     */
    public void clearComments() {
        this.comments.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.comments.size();
    }

    public Object getItem(int position) {
        return this.comments.get(position);
    }

    /**
     * The position is used as the id, so ids move whenever rows are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DetailTopicDiscussCommentListAdapter.ViewHolder holder;
        // A row is reused only when it carries a holder in its tag; otherwise a new row is
        // inflated and bound.
        if ((convertView == null)||(convertView.getTag() == null)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.detail_topic_discuss_comment_list_item, parent, false);
            holder = new DetailTopicDiscussCommentListAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final NewsComment.ListEntity entity = (NewsComment.ListEntity) this.comments.get(position);
        // Only row 0 can get the hot header, and only if that comment is hot. Otherwise the row at
        // newHeaderPosition gets the "new" header. Every other row hides the header and shows the
        // top divider instead. Example: with hot comments at rows 0 to 2 and newHeaderPosition 3,
        // row 0 reads hot and row 3 reads new.
        if ((position == 0) && (entity.getIsHotComment())) {
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentListHeader.setText(context.getString(R.string.comment_hot_des));
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else if (position == this.newHeaderPosition) {
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentListHeader.setText(context.getString(R.string.comment_new_des));
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else {
            holder.commentHeadDivider.setVisibility(View.VISIBLE);
            holder.flCommentHead.setVisibility(View.GONE);
        }
        this.viewHelper.setTitleTextSize(holder.commentListHeader);
        // This changes only the text, not visibility, so a visible "new" header also reads as hot
        // when either flag is "1".
        if (("1".equals(ReaderApplication.getInstace().configresponse.theme.discussShowType)) || ("1".equals(this.forcedShowType))){
            holder.commentListHeader.setText(context.getString(R.string.comment_hot_des));
    }
        // 0 and 8 are View.VISIBLE and View.GONE: only the last row shows the bottom divider.
        holder.commentBottomDivider.setVisibility(position == getCount() - 1 ? 0 : 8);

        int size;
        // The formatted user name is set first; the official branch below may replace it.
        holder.textNewcommentAuthor.setText(CommonUtils.formatUserName(entity.getUserName()));

        // A missing attachment or picture list counts as no pictures.
        if ((entity.getAttachment() != null) && (entity.getAttachment().getPics() != null)) {
            size = entity.getAttachment().getPics().size();
        } else {
            size = 0;
        }
        if (size > 0) {
            if (size == 1) {
                holder.one_pic.setVisibility(View.VISIBLE);
                holder.multi_pics.setVisibility(View.GONE);
                final String imageUrl = entity.getAttachment().getPics().get(0);
                // The URL is stored as the view's tag under its own id. The async callback
                // compares against it to drop an image that arrives after this holder was rebound
                // to another comment.
                holder.one_pic.setTag(R.id.one_pic, imageUrl);
                ((RequestBuilder) ((RequestBuilder) Glide.with(this.context).load(imageUrl).centerCrop()).dontAnimate()).
                        into(new SimpleTarget() {
                public void setDrawable(Drawable drawable, Transition transition) {
                    if (!imageUrl.equals(holder.one_pic.getTag(R.id.one_pic))) {
                        return;
                    }
                    drawable.getIntrinsicWidth();
                    // Size comes from the bitmap when the drawable converts to one, and otherwise
                    // from the drawable's intrinsic size.
                    Bitmap bitmap = drawableToBitmap(drawable);
                    int imageHeight = bitmap != null ? bitmap.getHeight() : drawable.getIntrinsicHeight();
                    int imageWidth = bitmap != null ? bitmap.getWidth() : drawable.getIntrinsicWidth();
                    // Height goes first and width second, matching the parameter order
                    // computeImageBean divides by.
                    TopicImageBean imageBean = computeImageBean(context, imageHeight, imageWidth);
                    ViewGroup.LayoutParams layoutParams = holder.one_pic.getLayoutParams();
                    layoutParams.width = (int) imageBean.getImageWidth();
                    layoutParams.height = (int) imageBean.getImageHeight();
                    holder.one_pic.setLayoutParams(layoutParams);
                    // After the view is resized, a GIF URL is loaded again with asGif straight
                    // into the view, in place of the static drawable just received.
                    if (imageUrl.contains(".gif")) {
                        Glide.with(context).asGif().load(imageUrl)
                                .into( holder.one_pic );
                        return;
                    }
                    holder.one_pic.setImageDrawable(drawable);
                }

                public void onResourceReady(Object resource, Transition transition) {
                    setDrawable((Drawable) resource,transition);
                }


            });
                if (this.theme.themeGray == 1) {
                    GrayscaleUtils.setGray(holder.one_pic);
                }
                // A single picture always opens the viewer at index 0.
                holder.one_pic.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent= new Intent(context, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("topic_discuss_images_list", entity.getAttachment().getPics());
                        bundle.putInt("current_image_positon", 0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.one_pic.setVisibility(View.GONE);
                holder.multi_pics.setVisibility(View.VISIBLE);
                final ArrayList<String> images = entity.getAttachment().getPics();

                // When the width is not known yet, the grid waits for its first layout pass, reads
                // its measured width, stores it in the shared field and then binds. The listener
                // removes itself so this happens only once per registration.
                if (this.multiPicsWidth <= 0) {
                    holder.multi_pics.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            ViewTreeObserver observer = holder.multi_pics.getViewTreeObserver();
                            observer.removeOnGlobalLayoutListener(this);
                            int width = holder.multi_pics.getMeasuredWidth();
                            multiPicsWidth = width;
                            bindImageGrid(holder.multi_pics, images);
                        }
                    });
                } else {
                    bindImageGrid(holder.multi_pics, images);
                }
            }
        } else {
            holder.one_pic.setVisibility(View.GONE);
            holder.multi_pics.setVisibility(View.GONE);
        }
        // Official comments show the government avatar and name
        if ((entity.getUserID() == -1) || (entity.getUserID() == 0) || (entity.getUserID() == -3) || (entity.getType() == 2)) {
            holder.imgDiscussCommentGuanFang.setVisibility(View.VISIBLE);
            if (this.theme.themeGray == 1) {
                GrayscaleUtils.setGray( holder.imgDiscussCommentGuanFang);
            }
            // govConfig may be null, for example before setGovConfig is called. In that case
            // string resources supply the name and the avatar shows the default icon.
            holder.commentHeadLeftIcon.setImageResource(R.drawable.sub_normal_icon11);
            if (this.govConfig != null) {
                if (!StringUtils.isBlank(this.govConfig.getGovImage())) {
                    Glide.with(this.context).load(this.govConfig.getGovImage()). into(holder.commentHeadLeftIcon);
                    if (this.theme.themeGray == 1) {
                        GrayscaleUtils.setGray( holder. commentHeadLeftIcon);
                    }
                } else {
                    holder.commentHeadLeftIcon.setImageResource(R.drawable.sub_normal_icon11);
                }
                if (entity.getUserID() == -3) {
                    holder.textNewcommentAuthor.setText(this.context.getResources().getString(R.string.topic_gov_name2));
                } else {
                    holder.textNewcommentAuthor.setText(!StringUtils.isBlank(this.govConfig.getGovName()) ? this.govConfig.getGovName() : this.context.getResources().getString(R.string.topic_gov_name));
                }
            } else if (entity.getUserID() == -3) {
                holder.textNewcommentAuthor.setText(this.context.getResources().getString(R.string.topic_gov_name2));
            } else {
                holder.textNewcommentAuthor.setText(this.context.getResources().getString(R.string.topic_gov_name));
            }

        } else {
            holder.imgDiscussCommentGuanFang.setVisibility(View.GONE);
            // Regular users keep the name set above; only the avatar is loaded here.
            this.viewHelper.loadAvatar(holder.commentHeadLeftIcon,entity);
        }
        StringUtils.setContentText(this.context, holder.textNewcommentContent, entity.getContent());
        String ip = entity.getIpLocation();

        // The IP location is appended straight after the formatted time, with no separator.
        holder. textNewcommentTime.setText(DateUtils.formatTime(entity.getCreateTime()) + ip);

        // The quote box appears only when there is a parent ID of 0 or more and non-blank parent
        // text.
        if ((entity.getParentID() >= 0) && (!StringUtils.isBlank(entity.getParentContent()))) {
            // In dark mode the box background is cast to GradientDrawable and recoloured, so the
            // layout must give it a shape drawable.
            if(this.isDarkMode){
                ((GradientDrawable) holder.llParentComment.getBackground()).setColor(context.getResources().getColor(R.color.item_bg_color_dark));
            }
            holder.llParentComment.setVisibility(View.VISIBLE);
            StringUtils.setContentText(this.context, holder. textNewcommentParentContent, entity.getParentContent());
            // Only parent IDs -1 and 0 get the official name here; a parent with -3 shows its
            // stored user name.
            if ((entity.getParentUserID() == -1) || (entity.getParentUserID() == 0)) {
                if (govConfig != null && !StringUtils.isBlank(this.govConfig.getGovName())) {
                    holder.textNewcommentParentUserName.setText(this.govConfig.getGovName());
                } else {
                    holder.textNewcommentParentUserName.setText(this.context.getResources().getString(R.string.topic_gov_name));
                }
            } else {
                holder.textNewcommentParentUserName.setText(entity.getParentUserName());
            }
        } else {
            holder.llParentComment.setVisibility(View.GONE);
        }

        float countPraise;
        // The stored copy, when present, decides both the praised icon and the count. That copy
        // holds the count saved after the server confirmed the praise.
        NewsComment.ListEntity local8 = this.commentStore.findComment(entity.getCommentID());

        if (local8 != null) {
            holder. newcommentGreatImage.setVisibility(View.GONE);
            holder.  newcommentGreatCancleImage.setColorFilter(this.dialogColor);
            holder. newcommentGreatCancleImage. setVisibility(View.VISIBLE);
            countPraise = local8.getCountPraise();
            holder. newcommentGreatCount.setTextColor(this.dialogColor);
        } else {
            holder. newcommentGreatImage.setVisibility(View.VISIBLE);
            holder. newcommentGreatCancleImage.setVisibility(View.GONE);
            countPraise = entity.getCountPraise();
            holder. newcommentGreatCount.setTextColor(this.isDarkMode ? context.getResources().getColor(R.color.gray_999_dark) : this.context.getResources().getColor(R.color.text_color_999));
        }
        // A zero or negative count hides the number but keeps its space, because INVISIBLE is used
        // and not GONE.
        if (countPraise <= 0) {
            holder.newcommentGreatCount.setVisibility(View.INVISIBLE);
        } else {
            holder. newcommentGreatCount.setText(StringUtils.formatCount(countPraise));
            holder.newcommentGreatCount.setVisibility(View.VISIBLE);
        }
        holder.img_bj.setBackgroundColor(dialogColor);
        holder.delete.setTextColor(dialogColor);
        Account account = PayHelper.getLoginAccount();
        // With no logged-in account the ID is "-2", so only a comment whose user ID is -2 would
        // count as the user's own.
        String LoginID = account != null ? "" + account.getUid() : "-2";
        // Only positive user IDs open a profile. Other rows clear the listener and clickability,
        // because a reused row may still carry the last comment's listener.
        if (entity.getUserID() > 0) {
            holder.commentHeadLeftIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NorreDorHelper.openSocialUser(context, "" + entity.getUserID(), 4, 0);
                }
            });
        } else {
            holder.commentHeadLeftIcon.setOnClickListener(null);
            holder.commentHeadLeftIcon.setClickable(false);
        }
        // The user's own comments offer delete in place of report. Other comments open
        // ReportActivity with target "3" and this comment's ID.
        if (entity.getUserID() == Integer.parseInt(LoginID)) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.text_newcomment_report.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.text_newcomment_report.setVisibility(View.VISIBLE);
            holder.text_newcomment_report.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("target", "3");
                    bundle.putString("targetID", entity.getCommentID() + "");
                    bundle.putString("targetType", "0");
                    bundle.putString("columnID", "0");
                    bundle.putString("reportTitle", "");
                    intent.putExtras(bundle);
                    intent.setClass(context, ReportActivity.class);
                    context.startActivity(intent);
                }
            });
        }
        // Set on every row, though the button shows only on the user's own comments. The login
        // account is read again at tap time, and the deletion itself is left to deleteListener.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Account local2 = PayHelper.getLoginAccount();
                String LoginID = local2 != null ? local2.getUid() + "" : "-2";
                HashMap deleteParams = new HashMap();
                deleteParams.put("sid", "hyrb");
                deleteParams.put("userID", LoginID);
                deleteParams.put("commentID", entity.getCommentID() + "");
                if (deleteListener != null) {
                    deleteListener.onCommentItemDelete(deleteParams);
                }
            }
        });

        holder.dianzanTv.setVisibility(View.GONE);
        // The listener keeps the holder and entity of this binding; its callback writes into that
        // holder when the server answers.
        holder. commentPriseLl.setOnClickListener(new PraiseClickListener(this, holder, entity));
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                itemClickListener.onItemClick(entity);
            }
        });
        return convertView;
    }

    /**
     * A BitmapDrawable hands back its own bitmap. A NinePatchDrawable is drawn into a new bitmap
     * of its intrinsic size, using RGB_565 when its opacity is -1 (PixelFormat.OPAQUE) and
     * ARGB_8888 otherwise. Any other drawable type gives null, and so does any exception, which is
     * printed.
     */
    Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        try {
            if ((drawable instanceof BitmapDrawable)) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else if ((drawable instanceof NinePatchDrawable)) {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * newComments must be a different list object from the one held here: the held list is cleared
     * first, so passing that same list leaves the adapter empty.
     */
    public void replaceComments(ArrayList<NewsComment.ListEntity> newComments, int newHeaderPosition) {
        this.comments.clear();
        this.newHeaderPosition = newHeaderPosition;
        this.comments.addAll(newComments);
        notifyDataSetChanged();
    }

    public void setContentConfig(TopicDiscussContentResponse.ConfigEntity config) {
        this.contentConfig = config;
    }

    /**
     * Only stores the config. Rows already shown keep their old name and avatar until they are
     * bound again.
     */
    public void setGovConfig(TopicDetailMainInfoResponse.ConfigEntity config) {
        this.govConfig = config;
    }

    /**
     * Receives string values under "sid", "userID" and "commentID".
     */
    public static abstract interface CommentDeleteListener {
        public abstract void onCommentItemDelete(HashMap params);
    }

    /**
     * Receives the tapped row's NewsComment.ListEntity, typed as Object.
     */
    public static abstract interface ItemClickListener {
        public abstract void onItemClick(Object item);
    }

        /**
         * Held in each row's tag so getView can reuse the row. Its fields are filled when it is
         * constructed and stay valid until unbind.
         */
        public class ViewHolder{
            @BindView(R.id.comment_list_header)
            TextView commentListHeader;
            @BindView(R.id.fl_comment_head)
            LinearLayout flCommentHead;
            @BindView(R.id.comment_head_divider)
            View commentHeadDivider;
            @BindView(R.id.comment_head_left_icon)
            CircleImageView commentHeadLeftIcon;
            @BindView(R.id.text_newcomment_author)
            TypefaceTextViewInCircle textNewcommentAuthor;
            @BindView(R.id.text_newcomment_time)
            TypefaceTextViewInCircle textNewcommentTime;
            @BindView(R.id.newcomment_great_count)
            TypefaceTextViewInCircle newcommentGreatCount;
            @BindView(R.id.dianzan_tv)
            TypefaceTextViewInCircle dianzanTv;
            @BindView(R.id.newcomment_great_image)
            ImageView newcommentGreatImage;
            @BindView(R.id.newcomment_great_cancle_image)
            ImageView newcommentGreatCancleImage;
            @BindView(R.id.comment_prise_ll)
            LinearLayout commentPriseLl;
            @BindView(R.id.text_newcomment_content)
            TypefaceTextViewInCircle textNewcommentContent;
            @BindView(R.id.text_newcomment_parentUserName)
            TypefaceTextViewInCircle textNewcommentParentUserName;
            @BindView(R.id.text_newcomment_parentContent)
            TypefaceTextViewInCircle textNewcommentParentContent;
            @BindView(R.id.ll_parent_comment)
            LinearLayout llParentComment;
            @BindView(R.id.ll_comment_content)
            LinearLayout llCommentContent;
            @BindView(R.id.comment_bottom_divider)
            View commentBottomDivider;
            @BindView(R.id.img_discuss_comment_guanfang)
            ImageView imgDiscussCommentGuanFang;
            @BindView(R.id.delete)
            TextView delete;
            @BindView(R.id.img_bj)
            ImageView img_bj;
            @BindView(R.id.one_pic)
            ImageView one_pic;
            @BindView(R.id.multi_pics)
            MyRecycelView multi_pics;
            @BindView(R.id.text_newcomment_report)
            TextView text_newcomment_report;

            public ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }

    /**
     * Static nested class, so it reaches the adapter, the row's views and the comment only through
     * the references passed to its constructor.
     */
    static class PraiseClickListener implements View.OnClickListener {
        final NewsComment.ListEntity comment;
        final   DetailTopicDiscussCommentListAdapter adapter;
        final DetailTopicDiscussCommentListAdapter.ViewHolder holder;

        PraiseClickListener(DetailTopicDiscussCommentListAdapter adapter, DetailTopicDiscussCommentListAdapter.ViewHolder holder, NewsComment.ListEntity comment) {
            this.adapter = adapter;
            this.holder = holder;
            this.comment = comment;
        }

        public void onClick(View v) {
            // The visible cancel icon serves as the "already praised" flag: such a tap only shows
            // a toast and sends nothing.
            if (this.holder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                ToastUtils.show(this.adapter.context.getString(R.string.comment_dianzan_des));
            } else {
                // Sends the comment ID with fixed code strings; the result arrives in
                // PraiseCallback.
                EventReporter.getInstance().reportEvent(this.comment.getCommentID() + "", "1", "2", "0" ,  new PraiseCallback(this));
            }
        }

        static class PraiseCallback implements DataCallback {
            final PraiseClickListener clickListener;

            PraiseCallback(
                    PraiseClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onFail(Object result) {
                // The response is cast but not used; the user only sees the generic failure toast.
                showPraiseError((EventResponse) result);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                handlePraiseResponse((EventResponse) result);
            }

            public void showPraiseError(EventResponse response) {
                ToastUtils.show(this.clickListener.adapter.context.getString(R.string.base_operator_fail));
            }

            /**
             * A null or failed response shows the error toast. On success the server's count goes
             * into the comment, the holder switches to the praised icon, and the comment is saved
             * to commentStore so later binds keep it praised.
             */
            public void handlePraiseResponse(EventResponse response) {
                if ((response == null) || (!response.isSuccess())) {
                    showPraiseError(null);
                    return;
                }
                try {
                    int praiseCount = response.getCountPraise();
                    clickListener.comment.setCountPraise(praiseCount);
                    // The view updates run only while the count view is still bound. The raw
                    // number is shown here; the next getView shows it through formatCount.
                    if (clickListener.holder.newcommentGreatCount != null) {
                        clickListener.holder.newcommentGreatImage.setVisibility(View.GONE);
                        clickListener.holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                        clickListener.holder.newcommentGreatCancleImage.setColorFilter(clickListener.adapter.dialogColor);
                        clickListener.holder.newcommentGreatCount.setText("" + praiseCount);
                        clickListener.holder.newcommentGreatCount.setTextColor(clickListener.adapter.dialogColor);
                        if (clickListener.holder.newcommentGreatCount.getVisibility() != View.VISIBLE) {
                            clickListener.holder.newcommentGreatCount.setVisibility(View.VISIBLE);
                        }
                    }
                    clickListener.adapter.commentStore.saveComment(clickListener.comment);
                } catch (Exception e) {
                    // Any exception during the update shows the same failure toast as a rejected
                    // praise.
                    showPraiseError(null);
                }
            }
        }
    }
}
