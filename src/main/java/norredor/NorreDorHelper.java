/*
 * Binds social-feed posts to list item views, builds JSON payloads for image and video
 * attachments, and drives the open, delete, share, follow and block flows. bindDynamicView fills
 * the author, circle tag, time, likes and media views, then routes taps to the open* methods, the
 * image viewer or the video player. Network work goes through the shared API client or a
 * presenter, and results come back through DataCallback's onSuccess and onFail. The static
 * gridWidth is shared across all binds: it is measured from the first multi-image grid that lays
 * out, then reused. Dark mode, theme color and screen width come from the application singleton.
 */
package norredor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activity.VideoBraviZoViewActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.socialHub.SocialDetailsActivity;
import com.raltetix.news.yuanherb.socialHub.SocialDynamicActivity;
import com.raltetix.news.yuanherb.socialHub.SocialUserActivity;
import com.raltetix.news.yuanherb.socialHub.bean.CategoryBean;
import com.raltetix.news.yuanherb.socialHub.bean.DynamicSocialListBean;
import com.raltetix.news.yuanherb.topicPlus.adapter.DetailTopicImagesDiscussRVAdapter;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicImageBean;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussImageShowActivity;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.NoUnderlineSpan;
import com.raltetix.news.yuanherb.widget.DrawableItemDecoration;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;

import logging.GrayscaleUtils;
import logging.Logger;

import app.request.ApiClient;
import app.norredor.NorreDorPresenter2;
import app.account2.UserAccountManager;
import callback.DataCallback;
import cache.CacheManager;
import toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * There are no instance fields, so one instance can serve many binds. The only shared state is the
 * static grid width, which every instance reads and the first grid layout writes.
 */
public class NorreDorHelper {
    // measured width of the image grid, shared by all items
    public static int gridWidth = 0;

    /**
     * Opens the full-screen image viewer with the URL list and the index to show first. It uses
     * the same two extra keys as the click handler in setupImageGrid, so both paths open the
     * viewer the same way.
     */
    private void startImageShow(Context context, ArrayList<String> list, int currentPosition) {
        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
        Bundle data = new Bundle();
        data.putStringArrayList("topic_discuss_images_list", list);
        data.putInt("current_image_positon", currentPosition);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    /**
     * Static variant of openUserProfile without its empty or "0" uid check. The uid is passed as
     * given, index goes into "listType" and auditStatus into "autoCheckToIndex".
     */
    public static void openSocialUser(Context context, String uid, int index, int auditStatus) {
        Intent detailIntent = new Intent();
        detailIntent.setClass(context, SocialUserActivity.class);
        detailIntent.putExtra("originUid", uid);
        detailIntent.putExtra("autoCheckToIndex", auditStatus);
        detailIntent.putExtra("listType", index);
        context.startActivity(detailIntent);
    }

    /**
     * Fills a three-column grid with every image URL of the attachment, sized by the static
     * gridWidth. It must therefore run after gridWidth is measured, and bindDynamicView defers it
     * to the first layout while the width is still 0.
     */
    private void setupImageGrid(final Context context, RecyclerView recyclerView, DynamicSocialListBean.attachementsBean attachements) {
        final ArrayList<String> imageUrls = new ArrayList<>();
        // URLs are copied in order, so a click's adapter position indexes the same URL list that
        // is handed to the viewer.
        for (int i = 0; i < attachements.images.size(); i++) {
            imageUrls.add(attachements.images.get(i).url);
        }
        DetailTopicImagesDiscussRVAdapter adapter = new DetailTopicImagesDiscussRVAdapter(context, imageUrls, NorreDorHelper.gridWidth, 10);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // RecyclerView keeps item decorations across setAdapter calls, so the divider is added
        // only on the first bind, when no adapter is set yet. Adding it on every rebind of a
        // reused view would stack dividers.
        if (recyclerView.getAdapter() == null) {
            GradientDrawable gradientDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.topic_discuss_image_show_divider);
            // In dark mode the divider drawable is recolored to the dark card color; in light mode
            // it keeps its resource color.
            if (ReaderApplication.getInstace().isDarkMode) {
                gradientDrawable.setColor(context.getResources().getColor(R.color.card_bg_color_dark));
            }
            recyclerView.addItemDecoration(new DrawableItemDecoration(context, gradientDrawable));
        }
        // A new adapter is set on every call, which replaces the previous post's images when the
        // view is reused.
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DetailTopicImagesDiscussRVAdapter.OnImageClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                Bundle data = new Bundle();
                data.putStringArrayList("topic_discuss_images_list", imageUrls);
                data.putInt("current_image_positon", position);
                intent.putExtras(data);
                context.startActivity(intent);
            }
        });
    }
    /**
     * Turns a loaded drawable into a bitmap so its pixel size can be read. A BitmapDrawable
     * returns its bitmap, and a nine-patch is drawn at its intrinsic size into a new bitmap. Any
     * other drawable type, or any exception, gives null, and the caller then falls back to the
     * drawable's intrinsic size.
     */
    Bitmap toBitmap(Drawable drawable) {
        try {
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof NinePatchDrawable) {
                // A non-opaque nine-patch needs an alpha channel, so ARGB_8888 is used. An opaque
                // one uses RGB_565, which has no alpha and takes half the bytes per pixel.
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                // Bounds must be set before draw, because a drawable paints only inside its
                // bounds; here they match the bitmap exactly.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
                return bitmap;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
           return null;

        }
    }

    /**
     * Requests the category list for a column and type, using the sid from the common parameters.
     * On success, the "list" field of the response is parsed into CategoryBean objects and passed
     * to callback.onSuccess. With a null callback the parse step is skipped entirely.
     */
    public void loadCategories(String columnId, int type, DataCallback callback) {
        HashMap commonParams = ApiUrls.buildCommonParams();
        // retryCount is set to 0 on the shared client singleton before each request, so the value
        // is shared with every other caller of that client.
        ApiClient.getInstance().retryCount = 0;
        ApiClient.getInstance().getSignedArticles("/norreDor/getCategory", ApiUrls.getCategoryUrl((String) commonParams.get("sid"), columnId, type), columnId, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onFail(Object error) {
                handleError((String) error);
            }

            @Override
            public void onStart() {
            }

            // Every failure reaches the caller as onFail(null), whatever errMsg was. That
            // includes a JSON parse error from handleSuccess.
            public void handleError(String errMsg) {
                final DataCallback dataCallback = callback;
                if (dataCallback != null) {
                    dataCallback.onFail(null);
                }
            }

            public void handleSuccess(String data) {
                // A null or empty response text produces no call to either callback method.
                if (data != null && data.length() > 0) {
                    try {
                        JSONObject dataJson = new JSONObject(data);
                        // optString returns an empty string when "list" is absent, and that empty
                        // string is what CategoryBean.arrayListFromData receives.
                        String json = dataJson.optString("list");
                        if (callback != null) {
                            ArrayList<CategoryBean> newsListArticleBeanList = CategoryBean.arrayListFromData(json);
                            callback.onSuccess(newsListArticleBeanList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handleError(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Maps the current relation code to the action a tap should send. "3" and "1" give "unfollow";
     * any other value, null included, gives "follow".
     */
    public String getFollowAction(String currentState) {
        return "3".equals(currentState) || "1".equals(currentState) ? "unfollow" : "follow";
    }

    /**
     * Builds the image payload {"type":"image","images":[...]} with one object per URL, in list
     * order. Width and height come from imageSizes only when it has at least as many entries as
     * imageUrls; otherwise each entry carries just "url". An empty URL list returns an empty
     * string instead of JSON.
     */
    public String buildImagesJson(ArrayList<String> imageUrls, ArrayList<String> imageSizes) {
        String imagesJson = "";
        JSONObject imagesObj = new JSONObject();
        JSONArray imagesArray = new JSONArray();
        try {
            for (int i = 0; i < imageUrls.size(); i++) {
                JSONObject imageObj = new JSONObject();
                // The regex matches a backslash followed by a slash, so "a\/b.jpg" is stored as
                // "a/b.jpg".
                imageObj.put("url", imageUrls.get(i).replaceAll("\\\\/", "/"));
                // The check covers the whole list, not each entry: with 3 URLs and only 2 sizes,
                // no entry gets a width or height.
                if (imageSizes.size() >= imageUrls.size()) {
                    // sizes are stored as "width#height"
                    String[] sizeArr = imageSizes.get(i).split("#");
                    // For "640#480" the entry gets width "640" and height "480" as strings. A
                    // value without "#" gets the number 0 for both.
                    if (sizeArr.length > 1) {
                        imageObj.put("width", sizeArr[0]);
                        imageObj.put("height", sizeArr[1]);
                    } else {
                        imageObj.put("width", 0);
                        imageObj.put("height", 0);
                    }
                }
                // put(i, ...) writes at index i. Because i runs up from 0 in order, this is the
                // same as appending.
                imagesArray.put(i, imageObj);
            }
            imagesObj.put("type", "image");
            imagesObj.put("images", imagesArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = imagesObj.toString();
        // With no URLs the built JSON is discarded and the empty imagesJson is returned, so
        // callers get "" rather than an object with an empty array.
        if (imageUrls.size() == 0) {
            result = imagesJson;
        }
        return result;
    }

    /**
     * Fits a single image by its aspect ratio width/height, as the topic screens size theirs: the
     * content width is the screen minus 154dp, less 12px, and the base size is 72% of that.
     */
    public static TopicImageBean getImageSize(Context context, float height, float width) {
        int maxWidth = ReaderApplication.getInstace().screenWidth - DensityUtils.dip2px(context, 154.0F);
        int contentWidth = maxWidth - 12;
        float baseSize = (float) (contentWidth * 0.72);
        TopicImageBean bean = new TopicImageBean();
        // Worked example at screenWidth 1080 and density 3: maxWidth is 1080 − 462 = 618,
        // contentWidth is 606 and baseSize is 436.32. A ratio of 0.5 gives 218.16 × 436.32, a
        // ratio of 2 gives 436.32 × 218.16, and a ratio of 4 gives 618 × 202. Callers pass height
        // before width.
        float ratio = width / height;
        // A negative ratio can only come from a negative dimension. It gets a fixed tall box one
        // third as wide as it is high.
        if (ratio < 0.0F) {
            bean.setImageWidth(baseSize / 3.0F);
            bean.setImageHeight(baseSize);
        } else if (0.0F <= ratio && ratio <= 1.0F) {
            bean.setImageWidth(ratio * baseSize);
            bean.setImageHeight(baseSize);
        } else if (1.0F <= ratio && ratio <= 3.0F) {
            bean.setImageWidth(baseSize);
            bean.setImageHeight(baseSize / ratio);
        } else if (3.0F < ratio) {
            bean.setImageWidth(maxWidth);
            bean.setImageHeight(contentWidth / 3);
        }
        return bean;
    }

    public String getUid() {
        // Reads "uid" from freshly built common parameters on each call. isSelf, openOwnProfile
        // and setUserBlock's parameters rely on this value.
        return ApiUrls.buildCommonParams().get("uid");
    }

    /**
     * Builds {"type":"video","videoInfo":{cover,url,size,length,videoRatio}} from the given
     * strings. org.json writes "/" as "\/" when serializing, so the final replace turns those back
     * into plain slashes across the whole string. If an exception occurs, it is printed and
     * whatever was already put is still returned.
     */
    public String buildVideoJson(String videoUrl, String filmPath, String videoLength, String videoSize, String videoRatio) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "video");
            JSONObject videoJSONObject = new JSONObject();
            videoJSONObject.put("cover", filmPath);
            videoJSONObject.put("url", videoUrl);
            videoJSONObject.put("size", videoSize);
            videoJSONObject.put("length", videoLength);
            videoJSONObject.put("videoRatio", videoRatio);
            json.put("videoInfo",videoJSONObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString().replaceAll("\\\\/", "/");
    }

    /**
     * Opens the post detail screen, passing the whole post bean under "header" plus its id.
     * isInputFocused is passed through as "isInput".
     */
    public void openDynamicDetail(Context context, DynamicSocialListBean dynamicData, boolean isInputFocused) {
        Intent detailIntent = new Intent();
        detailIntent.setClass(context, SocialDynamicActivity.class);
        detailIntent.putExtra("header", dynamicData);
        detailIntent.putExtra("id", dynamicData.id);
        // Any status other than "1", null included, adds isPrev "1".
        if (!"1".equals(dynamicData.status)) {
            detailIntent.putExtra("isPrev", "1");
        }
        detailIntent.putExtra("isInput", isInputFocused);
        context.startActivity(detailIntent);
    }

    /**
     * Opens the profile screen for the uid from getUid with listType 4. Unlike openUserProfile, it
     * sets no autoCheckToIndex extra.
     */
    public void openOwnProfile(Context context) {
        Intent detailIntent = new Intent();
        detailIntent.setClass(context, SocialUserActivity.class);
        detailIntent.putExtra("originUid", getUid());
        detailIntent.putExtra("listType", 4);
        context.startActivity(detailIntent);
    }

    public void openUserProfile(Context context, String uid, int index, int autoCheckToIndex) {
        // An empty, null or "0" uid is treated as the current user and routed to openOwnProfile,
        // so index and autoCheckToIndex are ignored in that case.
        if (StringUtils.isNullOrEmpty(uid) || "0".equals(uid)) {
            openOwnProfile(context);
        } else {
            Intent detailIntent = new Intent();
            detailIntent.setClass(context, SocialUserActivity.class);
            detailIntent.putExtra("originUid", uid);
            detailIntent.putExtra("autoCheckToIndex", autoCheckToIndex);
            detailIntent.putExtra("listType", index);
            context.startActivity(detailIntent);
        }
    }

    /**
     * Opens the article detail screen for aid. The circle tag in bindDynamicView calls this with
     * the circle's fileID.
     */
    public void openArticleDetail(Context context, String aid) {
        Intent detailIntent = new Intent();
        detailIntent.putExtra("aid", aid);
        detailIntent.setClass(context, SocialDetailsActivity.class);
        context.startActivity(detailIntent);
    }
    public boolean isSelf(String displayUid) {
        // True only when the current uid is not "0" and equals displayUid. getUid rebuilds the
        // common parameters on each of its two calls here.
        if (!("0".equals(getUid())) && getUid().equals(displayUid)) {
            return true;
        } else return false;
    }
    /**
     * Styles a follow button by relation state, using the same codes getFollowAction reads. "3"
     * gets the mutual-follow label with a gray outline, and "1" gets the followed label with a
     * theme-color outline. Any other value gets the follow label on a filled theme-color
     * background with white text, or the dark-mode white.
     */
    public void setFollowButton(Context context, String state, TextView followBtn) {
        int blackTextColor = context.getResources().getColor(R.color.gray_999_light);
        if (ReaderApplication.getInstace().isDarkMode) {
            blackTextColor = context.getResources().getColor(R.color.gray_999_dark);
        }
        int dialogColor = ReaderApplication.getInstace().dialogColor;
        if ("3".equals(state)) {
            followBtn.setText("互相关注");
            followBtn.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), blackTextColor, false, DensityUtils.dip2px(context, 1)));
            followBtn.setTextColor(blackTextColor);
            // Returning here stops the "1"/else branch below from overwriting the mutual-follow
            // style.
            return;
        }
        if ("1".equals(state)) {
            followBtn.setText("已关注");
            followBtn.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), dialogColor, false, DensityUtils.dip2px(context, 1)));
            followBtn.setTextColor(dialogColor);
        } else {
            followBtn.setText("关注");
            followBtn.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), dialogColor, true, 0));
            // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
            followBtn.setTextColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.white_dark) : -1);
        }
    }

    /**
     * Binds one post to its item views. It needs data.content and data.countPraise to be non-null,
     * countPraise to be numeric, and data.circleInfo to be non-null whenever data.userInfo is set.
     * The author block runs only when userInfo is present; content, name, time, likes, comment
     * count and attachments are bound either way. Most branches set both the shown and the hidden
     * case of a view, because list item views are reused.
     */
    public void bindDynamicView(final boolean isAvatarDisabled, final boolean hideCircleTag, final DynamicSocialListBean data, final Context context, final ImageView avatar, final TextView showSelf, int offset_color, final TextView content, TextView name, boolean isLocationOnly, TextView time, final TextView likeCount, final ImageView likeIcon, boolean isHide, View discussContainer, TextView TVCOUNT, View videoContainer, final ImageView imagePoster, final RecyclerView vgImages, boolean isUserNotSelf, final ImageView videoCover, final View playBtn, TextView TVCategory, TextView TVTIME, TextView TVAREA, TextView TVADDRESS, TextView TVGPS) {
        if (data.userInfo != null) {
            // The five detail rows (category, shooting time, area, address and GPS) are filled
            // only when a category view is passed. The other four views are dereferenced whenever
            // TVCategory is non-null.
            if (TVCategory != null) {
                if (!StringUtils.isNullOrEmpty(data.categoryName)) {
                    TVCategory.setVisibility(View.VISIBLE);
                    TVCategory.setText("" + data.categoryName);
                    TVCategory.setTextColor(ReaderApplication.getInstace().dialogColor);
                    TVCategory.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), ReaderApplication.getInstace().dialogColor, false, DensityUtils.dip2px(context, 1)));
                } else {
                    TVCategory.setVisibility(View.GONE);
                }

                // A shooting time that contains "0000" is treated as unset and hides the row;
                // otherwise it is shown as year and month.
                if (!StringUtils.isNullOrEmpty(data.takePhotoTime) && !data.takePhotoTime.contains("0000")) {
                    String yyMM = DateUtils.formatDate(data.takePhotoTime, "yyyy年MM月");
                    TVTIME.setVisibility(View.VISIBLE);
                    TVTIME.setText("拍摄时间：" + yyMM);
                } else {
                    TVTIME.setVisibility(View.GONE);
                }

                if (!StringUtils.isNullOrEmpty(data.areaName)) {
                    TVAREA.setVisibility(View.VISIBLE);
                    TVAREA.setText("所属州市：" + data.areaName);
                } else {
                    TVAREA.setVisibility(View.GONE);
                }
                if (!StringUtils.isNullOrEmpty(data.takePhotoPosition)) {
                    TVADDRESS.setVisibility(View.VISIBLE);
                    TVADDRESS.setText("拍摄地点：" + data.takePhotoPosition);
                } else {
                    TVADDRESS.setVisibility(View.GONE);
                }
                if (!StringUtils.isNullOrEmpty(data.gpsPosition)) {
                    TVGPS.setVisibility(View.VISIBLE);
                    TVGPS.setText("" + data.gpsPosition);
                } else {
                    TVGPS.setVisibility(View.GONE);
                }
            }
            String imgUrl = data.userInfo.avatar;
            Drawable defaultDrawable = context.getResources().getDrawable(R.drawable.sub_normal_icon11);
            // The avatar is loaded only when a URL exists and the app's picture-loading flag is
            // on. Otherwise the default icon is set directly; that icon is also the placeholder
            // while loading.
            if (!StringUtils.isEmpty(imgUrl) && (ReaderApplication.getInstace().isAgreeWifiLoadPic)) {
                Glide.with(context).load(imgUrl).placeholder(defaultDrawable).into(avatar);
            } else {
                avatar.setImageDrawable(defaultDrawable);
            }
            if (ReaderApplication.getInstace().isOneKeyGray) {
                GrayscaleUtils.setGray(avatar);
            }
            // Both uids must be non-empty and equal for the owner badge, so a missing uid on
            // either side hides it.
            String firstUid = data.userInfo.uid;
            String secondUid = data.circleInfo.uid;
            // the poster is the circle owner
            if (!StringUtils.isNullOrEmpty(firstUid) && !StringUtils.isNullOrEmpty(secondUid) && firstUid.equals(secondUid)) {
                showSelf.setVisibility(View.VISIBLE);
                showSelf.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), ReaderApplication.getInstace().dialogColor, false, DensityUtils.dip2px(context, 1)));
                showSelf.setTextColor(ReaderApplication.getInstace().dialogColor);
            } else {
                showSelf.setVisibility(View.GONE);
            }
        }
        // Line breaks become spaces, so the text flows as one paragraph under the four-line limit
        // set below. "\n" and "\r" are replaced separately, so "\r\n" becomes two spaces.
        String text = data.content.replaceAll("\n", " ").replaceAll("\r", " ");
        final DynamicSocialListBean.circleInfoBean circleInfo = data.circleInfo;
        // The clickable tag is shown only when the caller allows it and the circle has a fileID, a
        // non-empty title and a type other than "0".
        if (!hideCircleTag && circleInfo != null && !StringUtils.isNullOrEmpty(circleInfo.fileID) && !"0".equals(circleInfo.type) && !StringUtils.isNullOrEmpty(circleInfo.title)) {
            // Two trailing spaces separate the tag from the text. For the title "Cats" the tag is
            // "#Cats  " with length 7, so all three spans cover characters 0 to 7 and the post
            // text starts at index 7.
            String baseTagName = "#" + circleInfo.title + "  ";
            String fullText = baseTagName + text;
            SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
            NoUnderlineSpan nounderLineSpan = new NoUnderlineSpan();

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    openArticleDetail(context, circleInfo.fileID);
                }
            };
            // The click span opens the circle's article, and the no-underline span removes the
            // link underline. The color span paints the tag in offset_color, while the rest of the
            // text takes the content color set below.
            builder.setSpan(clickableSpan, 0, baseTagName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(nounderLineSpan, 0, baseTagName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(offset_color), 0, baseTagName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod, a TextView does not deliver taps to its ClickableSpans.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setText(builder);
            // The text color is set only in the tagged branch; the untagged branch leaves whatever
            // color the view already had.
            int col2 = ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.title_text_color_dark) : Color.parseColor("#666666");
            content.setTextColor(col2);
        } else {
            content.setText(text);
        }
        // Avatar taps open the author's profile with listType 4, unless avatars are disabled or
        // the author is missing. The name and time views forward their taps here through
        // performClick.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userCircleId = data.userInfo != null ? data.userInfo.uid : null;
                if (!isAvatarDisabled && data.userInfo != null) {
                    openUserProfile(context, userCircleId, 4, 0);
                }
            }
        });
        // Header items show the full text, while list items are cut at four lines with a trailing
        // ellipsis.
        if (data.isHeaderView) {
            content.setMaxLines(Integer.MAX_VALUE);
        } else {
            content.setMaxLines(4);
            content.setEllipsize(TextUtils.TruncateAt.END);
        }
        // A missing author, or an author with an empty nickname, shows the deregistered-user
        // label.
        name.setText(data.userInfo == null || StringUtils.isNullOrEmpty(data.userInfo.nickName) ? "注销用户" : data.userInfo.nickName);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatar.performClick();
            }
        });
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatar.performClick();
            }
        });
        // The IP location is appended directly after the formatted time with no separator, so any
        // spacing has to come from the value itself.
        String ipLocation = data.getIpLocation();
        if (!isLocationOnly) {
            boolean isOpen = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
            String pattern = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
            String date = data.creatTime;
            if (date != null) {
                if (!date.equals("")) {
                    // With the unified-format switch on, a time that contains "T" and ends in "Z"
                    // is treated as an ISO UTC timestamp and formatted with the configured
                    // pattern. Other text goes through the plain pattern formatter. With the
                    // switch off, the publish-time formatter is used instead.
                    if (isOpen) {
                        if (date.contains("T") && date.endsWith("Z")) {
                            date = DateUtils.formatUtcDate(date, pattern);
                        } else {
                            date = DateUtils.formatDateWithPattern(date, pattern);
                        }
                    } else {
                        date = DateUtils.formatPublishTime(date);
                    }
                }
            }
            // Null parts become empty strings, so a null time with location "X" shows just "X".
            date = (date == null ? "" : date) + (ipLocation == null ? "" : ipLocation);
            time.setText(date);
        } else if (StringUtils.isNullOrEmpty(ipLocation)) {
            time.setVisibility(View.INVISIBLE);
        } else {
            time.setText(ipLocation.trim());
        }

        // countPraise must parse as an int, otherwise Integer.valueOf throws. A logged-in user's
        // praise is already in the server's count; otherwise a post marked praised shows one more
        // than the count: countPraise "5" with isPraise "1" displays 6.
        int count = Integer.valueOf(data.countPraise);
        if (!UserAccountManager.loggedIn && "1".equals(data.isPraise)) {
            likeCount.setText("" + (count + 1));
        } else {
            likeCount.setText("" + count);
        }
        // A praised post gets the theme color and the selected icon; any other post gets gray and
        // the normal icon. Each branch sets the filter, the text color and the icon, so a reused
        // row does not keep the other state.
        if ("1".equals(data.isPraise)) {
            likeIcon.setColorFilter(ReaderApplication.getInstace().dialogColor);
            likeCount.setTextColor(ReaderApplication.getInstace().dialogColor);
            likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.new_small_dianzan_sel_icon));
        } else {
            likeIcon.setColorFilter(context.getResources().getColor(R.color.gray_999999));
            likeCount.setTextColor(context.getResources().getColor(R.color.gray_999999));
            likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.new_small_dianzan_nor_icon));
        }
        // Hiding removes the whole discussion block from layout. Otherwise countDiscuss is shown
        // exactly as given.
        if (isHide) {
            discussContainer.setVisibility(View.GONE);
        } else {
            TVCOUNT.setText(data.countDiscuss);
        }

        final DynamicSocialListBean.attachementsBean attachements = data.attachements;
        if (attachements != null) {
            // attachmentType "1" with an image list shows pictures, and "2" shows a video. Any
            // other type, or no attachments object at all, hides all three media views.
            if ("1".equals(data.attachmentType) && attachements.images != null) {
                videoContainer.setVisibility(View.GONE);
                final ArrayList<DynamicSocialListBean.imagesBean> imageList = attachements.images;
                // Exactly one image uses the single poster view, sized to the image's aspect
                // ratio. Zero or several images go to the grid, and with zero the grid gets an
                // empty list.
                if (imageList != null && imageList.size() == 1) {
                    imagePoster.setVisibility(View.VISIBLE);
                    vgImages.setVisibility(View.GONE);
                    // This first load is only used to learn the image's pixel size. Its result is
                    // not displayed; it sizes the poster view, and then the same URL is loaded
                    // again straight into the poster.
                    Glide.with(context).load(attachements.images.get(0).url).centerCrop().dontAnimate().into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                            showImage(resource, transition);
                        }

                        // sizes the single image view from the loaded image before showing it
                        public void showImage(Drawable resource, Transition<? super Drawable> transition) {
                            // toBitmap returns null for drawable types it does not handle, and the
                            // intrinsic size is used instead. Note that getImageSize takes height
                            // before width.
                            Bitmap bitmap = toBitmap(resource);
                            int hei = bitmap != null ? bitmap.getHeight() : resource.getIntrinsicHeight();
                            int wid = bitmap != null ? bitmap.getWidth() : resource.getIntrinsicWidth();
                            TopicImageBean imageBean = getImageSize(context, hei, wid);
                            ViewGroup.LayoutParams params = imagePoster.getLayoutParams();
                            // The float-to-int casts truncate, so 436.32 becomes 436.
                            params.width = (int) imageBean.getImageWidth();
                            params.height = (int) imageBean.getImageHeight();
                            imagePoster.setLayoutParams(params);
                            Glide.with(context).load(attachements.images.get(0).url).centerCrop().dontAnimate().into(imagePoster);
                        }
                    });

                    if (isUserNotSelf) {
                        GrayscaleUtils.setGray(imagePoster);
                    }

                    // A single-image post opens the viewer at index 0, rebuilding the URL list on
                    // each tap.
                    imagePoster.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> imageUrls = new ArrayList<>();
                            for (int i = 0; i < attachements.images.size(); i++) {
                                imageUrls.add(attachements.images.get(i).url);
                            }
                            startImageShow(context, imageUrls, 0);
                        }
                    });
                } else {
                    imagePoster.setVisibility(View.GONE);
                    vgImages.setVisibility(View.VISIBLE);
                    // A gridWidth of 0 means no grid has been measured yet. In that case setup
                    // waits for the first global layout, reads the measured width, stores it for
                    // all later binds, then builds the grid. Later binds skip the wait and build
                    // at once.
                    if (gridWidth <= 0) {
                        ViewTreeObserver vto = vgImages.getViewTreeObserver();
                        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself first, so later layout passes do not
                                // rebuild the grid or overwrite gridWidth.
                                vgImages.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                gridWidth = vgImages.getMeasuredWidth();
                                setupImageGrid(context, vgImages, attachements);
                            }
                        });
                    } else {
                        setupImageGrid(context, vgImages, attachements);
                    }
                }
            } else if ("2".equals(data.attachmentType)) {
                // A video post shows only the video container with its cover. Tapping the cover
                // opens the video player with the video URL, and the play button forwards its tap
                // to the cover.
                videoContainer.setVisibility(View.VISIBLE);
                imagePoster.setVisibility(View.GONE);
                vgImages.setVisibility(View.GONE);
                // This requires attachements.videoInfo to be non-null whenever attachmentType is
                // "2".
                Glide.with(context).load(data.attachements.videoInfo.cover).into(videoCover);
                if (isUserNotSelf) {
                    GrayscaleUtils.setGray(videoCover);
                }

                videoCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String videoUrl = attachements.videoInfo.url;
                        Intent intent = new Intent();
                        intent.setClass(context, VideoBraviZoViewActivity.class);
                        intent.putExtra("url", videoUrl);
                        context.startActivity(intent);
                    }
                });
                playBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoCover.performClick();
                    }
                });
            }
            else {
                imagePoster.setVisibility(View.GONE);
                vgImages.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
            }
        } else {
            imagePoster.setVisibility(View.GONE);
            vgImages.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the review badge. "1" is passed, filled with the theme color and white text; "2" is
     * rejected, filled gray. Any other value, null included, is pending, with a gray outline and
     * gray text.
     */
    public void setAuditStatus(Context context, TextView auditText, String status) {
        if ("1".equals(status)) {
            auditText.setText("已通过");
            auditText.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), ReaderApplication.getInstace().dialogColor, true, 0));
            auditText.setTextColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.white_dark) : -1);
        } else if ("2".equals(status)) {
            auditText.setText("未通过");
            auditText.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), context.getResources().getColor(R.color.gray_999999), true, 0));
            auditText.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.white_dark : R.color.white_light));
        } else {
            auditText.setText("审核中");
            auditText.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), context.getResources().getColor(R.color.gray_999999), false, DensityUtils.dip2px(context, 1)));
            auditText.setTextColor(context.getResources().getColor(R.color.gray_999999));
        }
    }
    /**
     * Shows a delete confirmation at the bottom of the screen, 90% of the screen width wide.
     * Confirm deletes a circle when isCircle is true and a post otherwise. On success the dialog
     * is dismissed, a toast is shown and "success" goes to callback; on failure the dialog is
     * dismissed and the error text is passed on. Cancel only dismisses.
     */
    public void showConfirmDeleteDialog(Context context, boolean isCircle, String postId, DataCallback callback) {
        MaterialDialog materialDialog = new MaterialDialog.MaterialDialogBuilder(context).customView(R.layout.dialog_social_delete_layout, false).cancelable(true).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
        if (materialDialog.getWindow() != null) {
            // The transparent window background lets the custom layout's own backgrounds show. The
            // width and bottom gravity are written back through setAttributes.
            materialDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.md_transparent));
            WindowManager.LayoutParams params = materialDialog.getWindow().getAttributes();
            //赋值宽度（例如屏幕宽度的0.9）
            params.width = (int) (ReaderApplication.getInstace().screenWidth * 0.9);
            materialDialog.getWindow().setGravity(Gravity.BOTTOM);
            materialDialog.getWindow().setAttributes(params);
        }
        View contentView = materialDialog.getCustomView();

        if (contentView != null) {
            LinearLayout cancel = (LinearLayout) contentView.findViewById(R.id.cancle);
            RelativeLayout confirm = (RelativeLayout) contentView.findViewById(R.id.delete);
            TextView confirmText = (TextView) contentView.findViewById(R.id.delete_tv);
            TextView cancelText = (TextView) contentView.findViewById(R.id.cancel_tv);
            // The 18sp text size applies when the app's olderVersion flag is set.
            if (ReaderApplication.getInstace().olderVersion) {
                confirmText.setTextSize(18);
                cancelText.setTextSize(18);
            }
            if (ReaderApplication.getInstace().isDarkMode) {
                // These casts require the layout's confirm and cancel backgrounds to be
                // GradientDrawables. In dark mode both are recolored to the dark card color.
                GradientDrawable confirmBackground = (GradientDrawable) confirm.getBackground();
                GradientDrawable cancelBackground = (GradientDrawable) cancel.getBackground();
                confirmBackground.setColor(context.getResources().getColor(R.color.card_bg_color_dark));
                cancelBackground.setColor(context.getResources().getColor(R.color.card_bg_color_dark));
            }
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new presenter bound to this context is created for each confirm tap.
                    NorreDorPresenter2 norreDorPresenter = new NorreDorPresenter2(context);
                    if (isCircle) {
                        norreDorPresenter.deleteCircle(postId, new DataCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                handleSuccess((String) data);
                            }

                            @Override
                            public void onFail(Object error) {
                                handleError((String) error);
                            }

                            @Override
                            public void onStart() {
                            }

                            public void handleError(String errMsg) {
                                if (materialDialog != null) {
                                    materialDialog.dismiss();
                                }
                                final DataCallback dataCallback = callback;
                                if (dataCallback != null) {
                                    dataCallback.onFail(errMsg);
                                }
                            }

                            public void handleSuccess(String data) {
                                if (materialDialog != null) {
                                    materialDialog.dismiss();
                                }
                                ToastUtils.show("删除成功");
                                final DataCallback dataCallback = callback;
                                if (dataCallback != null) {
                                    dataCallback.onSuccess("success");
                                }
                            }
                        });
                    } else {
                        norreDorPresenter.deletePost(postId, new DataCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                handleSuccess((String) data);
                            }

                            @Override
                            public void onFail(Object error) {
                                handleError((String) error);
                            }

                            @Override
                            public void onStart() {

                            }
                            public void handleError(String errMsg) {
                                if (materialDialog != null) {

                                    materialDialog.dismiss();
                                }
                                final DataCallback dataCallback = callback;
                                if (dataCallback != null) {
                                    dataCallback.onFail(errMsg);
                                }
                            }

                            public void handleSuccess(String data) {
                                if (materialDialog != null) {
                                    materialDialog.dismiss();
                                }
                                ToastUtils.show("删除成功");
                                final DataCallback dataCallback = callback;
                                if (dataCallback != null) {
                                    dataCallback.onSuccess("success");
                                }
                            }
                        });
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (materialDialog != null) {
                        materialDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Shows the same bottom dialog as showConfirmDeleteDialog, without the dark-mode recolor.
     * Confirm sends a "delete" operation for the notice with noticeType and two empty strings.
     * Failure reports "fail" instead of the error text, and success reports "success" after a
     * toast.
     */
    public void showDeleteMessageDialog(Context context, String noticeId, String noticeType, DataCallback callback) {
        MaterialDialog materialDialog = new MaterialDialog.MaterialDialogBuilder(context).customView(R.layout.dialog_social_delete_layout, false).cancelable(true).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
        if (materialDialog.getWindow() != null) {
            materialDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.md_transparent));
            WindowManager.LayoutParams params = materialDialog.getWindow().getAttributes();
            //赋值宽度（例如屏幕宽度的0.9）
            params.width = (int) (ReaderApplication.getInstace().screenWidth * 0.9);
            materialDialog.getWindow().setGravity(Gravity.BOTTOM);
            materialDialog.getWindow().setAttributes(params);
        }
        View contentView = materialDialog.getCustomView();
        if (contentView != null) {
            LinearLayout cancel = (LinearLayout) contentView.findViewById(R.id.cancle);
            RelativeLayout confirm = (RelativeLayout) contentView.findViewById(R.id.delete);
            TextView confirmText = (TextView) contentView.findViewById(R.id.delete_tv);
            TextView cancelText = (TextView) contentView.findViewById(R.id.cancel_tv);
            if (ReaderApplication.getInstace().olderVersion) {
                confirmText.setTextSize(18);
                cancelText.setTextSize(18);
            }
            confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new NorreDorPresenter2(context).operateNotice(noticeId, "delete", noticeType, "", "", new DataCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            handleSuccess((String) data);
                        }

                        @Override
                        public void onFail(Object error) {
                            handleError((String) error);
                        }

                        @Override
                        public void onStart() {

                        }

                        public void handleError(String errMsg) {
                            if (materialDialog != null) {
                                materialDialog.dismiss();
                            }
                            final DataCallback dataCallback = callback;
                            if (dataCallback != null) {
                                dataCallback.onFail("fail");
                            }
                        }

                        public void handleSuccess(String data) {
                            if (materialDialog != null) {
                                materialDialog.dismiss();
                            }
                            ToastUtils.show("删除成功");
                            final DataCallback dataCallback = callback;
                            if (dataCallback != null) {
                                dataCallback.onSuccess("success");
                            }
                        }
                    });
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (materialDialog != null) {
                        materialDialog.dismiss();
                    }
                }
            });
        }
    }
    /**
     * "api/" is stripped from the base before appending
     * norreDor/detail/<shareType>_<sid>.html. With shareType "a1" and sid "7", the path ends
     * in "detail/a1_7.html". The context must be an Activity because of the cast passed to init.
     */
    public void shareDynamic(Context context, String posterId, String content, String summary, String shareType, String columnName, String columnDes) {
        HashMap commonParams = ApiUrls.buildCommonParams();
        String shareUrl = "https://h5.portal.example/api/".replace("api/", "") + "norreDor/detail/" + shareType + "_" + ((String) commonParams.get("sid")) + ".html";
        // shareUrl always carries the constant prefix, so only an empty content stops the dialog
        // from showing.
        if (!StringUtils.isEmpty(content) && !StringUtils.isEmpty(shareUrl)) {
            NewShareAlertDialogRecyclerview newShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(context, content, -1, columnName, columnDes, "12", "12", summary, shareUrl, shareType, shareType, null, null);
            newShareAlertDialogRecyclerview.showShareDialog((Activity) context, false, 10);
            // The target type and poster id are set after showShareDialog and before showDialog;
            // sharePost and shareSquare follow the same order.
            newShareAlertDialogRecyclerview.setTargetType("0");
            newShareAlertDialogRecyclerview.setPosterId(posterId);
            newShareAlertDialogRecyclerview.showDialog();
        }
    }
    /**
     * Builds the post share URL from postId and sid; postId "42" with sid "7" ends the path in
     * "postDetail/42_7.html". It shows the share sheet with target type "16" and the poster item
     * removed. The URL is returned even when content is empty and no dialog is shown, and context
     * must be an Activity because of the cast.
     */
    public String sharePost(Context context, String content, String summary, String postId, String columnName, String columnDes) {
        HashMap commonParams = ApiUrls.buildCommonParams();
        String shareUrl = "https://h5.portal.example/api/".replace("api/", "") + "norreDor/postDetail/" + postId + "_" + ((String) commonParams.get("sid")) + ".html";
        if (!StringUtils.isEmpty(content) && !StringUtils.isEmpty(shareUrl)) {
            NewShareAlertDialogRecyclerview newShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(context, content, -1, columnName, columnDes, "11", "-1", summary, shareUrl, postId, postId, null, null);
            newShareAlertDialogRecyclerview.showShareDialog((Activity) context, false, 10);
            newShareAlertDialogRecyclerview.setTargetType("16");
            newShareAlertDialogRecyclerview.removePosterItem();
            newShareAlertDialogRecyclerview.showDialog();
        }
        return shareUrl;
    }
    /**
     * Shares the square page for the current sid. columnName and columnDes are appended as query
     * parameters exactly as passed, and context must be an Activity because of the cast in
     * showShareDialog.
     */
    public void shareSquare(Context context, final String content, final String summary, final String squareId, final String columnName, final String columnDes) {
        HashMap commonParams = ApiUrls.buildCommonParams();
        String baseUrl =   ("https://h5.portal.example/api/").replace("api/", "");

        String shareUrl = baseUrl + "norreDor/square/" + ((String) commonParams.get("sid")) + ".html" + "?columnName=" + columnName + "&columnDes=" + columnDes;
        if (!StringUtils.isEmpty(content) && !StringUtils.isEmpty(shareUrl)) {
            NewShareAlertDialogRecyclerview share = new NewShareAlertDialogRecyclerview(context, content, -1, columnName, columnDes, "11", "-1", summary, shareUrl, squareId, squareId, null, null);
            share.showShareDialog((Activity) context, false, 10);
            share.setTargetType("16");
            share.removePosterItem();
            share.showDialog();
        }
    }

    /**
     * Predicts the relation code after a follow or unfollow. On follow, an unblocked "0", "1" or
     * unknown state becomes "1"; "2" and "3" become "3", and so does any blocked user. On
     * unfollow, "3" becomes "2" and anything else becomes "0". followState must be non-null.
     */
    public String getFollowState(String followState, boolean isBlocked, String followAction) {
        String nextState = "follow".equals(followAction) ? "3" : "0";
        if ("follow".equals(followAction)) {
            if (!followState.equals("3") && !isBlocked && !followState.equals("2")) {
                nextState = "1";
            }
        } else if (followState.equals("3")) {
            nextState = "2";
        }
        return nextState;
    }
    /**
     * Sends a block, unblock or unblock-all request from the current uid to blockedUid. The three
     * action labels map to "block", "unblock" and "unblockAll", and an unrecognized label falls
     * back to "block".
     */
    public void setUserBlock(String blockedUid, String actionName, final DataCallback dataCallback) {
        HashMap commonParams = ApiUrls.buildCommonParams();
        String userBlockUrl = ApiUrls.getUserBlockUrl();
        boolean cn = "拉黑".equals(actionName);
        String actionType = "block";
        String method = "/api/userBlock";
        if (cn) {
            actionType = "block";
        } else if ("取消拉黑".equals(actionName)) {
            actionType = "unblock";
        } else if ("全部取消拉黑".equals(actionName)) {
            actionType = "unblockAll";
        }
        // The cache key joins the current uid, blockedUid and the action type with no separator;
        // uid "12", target "34" and "block" give "1234block".
        String cacheKey = ((String) commonParams.get("uid")) + blockedUid + actionType;
        HashMap requestParams = new HashMap();
        requestParams.put("sid", (String) commonParams.get("sid"));
        requestParams.put("uid", (String) commonParams.get("uid"));
        requestParams.put("from_uid", (String) commonParams.get("uid"));
        requestParams.put("to_uid", blockedUid);
        requestParams.put("type", actionType);
        requestParams.put("deviceID", (String) commonParams.get("deviceID"));
        requestParams.put("source", (String) commonParams.get("source"));

        ApiClient.getInstance().requestWithToken(userBlockUrl, method, requestParams, cacheKey, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onFail(Object error) {
                handleError((String) error);
            }

            @Override
            public void onStart() {
            }
            public void handleError(String errMsg) {
                DataCallback dataCallback2 = dataCallback;
                if (dataCallback2 != null) {
                    dataCallback2.onFail(errMsg);
                }
            }
            public void handleSuccess(String data) {
                // An empty response calls neither callback method. When "success" is true, the
                // "msg" text goes to onSuccess. A token-related msg clears the cached "app_token"
                // and repeats the whole request with the same arguments. Anything else, a missing
                // "success" key or a parse error goes to onFail.
                if (!StringUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObj = new JSONObject(data);
                        String msg = jsonObj.optString("msg", "");
                        if (jsonObj.has("success")) {
                            if (jsonObj.optBoolean("success")) {
                                DataCallback dataCallback2 = dataCallback;
                                if (dataCallback2 != null) {
                                    Logger.debug("test55", "111");
                                    dataCallback2.onSuccess(msg);
                                }
                            } else if (ApiUrls.isTokenKey(msg)) {
                                // token expired: drop the cached token and retry
                                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                setUserBlock(blockedUid, actionName, dataCallback);
                            } else {
                                handleError(msg);
                            }
                        } else {
                            handleError(msg);
                        }
                    } catch (Exception e) {
                        Logger.error("JSON", "JSON:" + e.getMessage());
                        handleError(e.getMessage());
                    }
                }
            }
        });
    }

}
