/*
 * Shows a dialog that previews a poster image above a horizontal row of share channels read from
 * the app config. onCreate builds the window, shows a loading icon and gives the poster frame a
 * provisional size. showPoster later loads the image with Glide, records its pixel size and
 * resizes the frame again for poster type 1 or 2. A tap on a channel reports an event, then either
 * hands imageUrl to ShareHelper or copies the file to the media store on a worker thread, and
 * closes the dialog. On dismiss the image file is deleted, unless a download was just requested.
 */
package com.raltetix.news.yuanherb.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.ImageSaver;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.greenrobot.eventbus.EventBus;
import share.ShareHelper;
import toast.ToastUtils;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import java.util.ArrayList;

public class PosterAlertDialog extends Dialog {
    private Context context;
    private ImageView shareImage;
    private RecyclerView shareList;
    private RelativeLayout bottomLayout;
    private ImageView loadingView;
    private RelativeLayout parentLayout;
    private String contentId;//稿件id
    private String contentType;//稿件类型id
    /**
     * Both stay 0 until onResourceReady fills them; type 2 checks imageHeight against 0 before it
     * uses the ratio.
     */
    private double imageHeight;//获得图片的高度，用来计算海报图的高度
    private double imageWidth;//获得图片的宽度，用来计算海报图的宽度

    private String shareTitle = "";
    /**
     * Starts empty, so share taps made before showPoster only show the in-progress toast.
     */
    private String imageUrl = "";
    /**
     * Together with a non-empty imageUrl, this gates every share-item click.
     */
    private boolean imageLoaded = false;
    /**
     * 海报样式，1 或 2
     */
    private int posterType = 1;
    private Activity activity;
    /**
     * A raw list that holds ShareItem values, so every read casts the element.
     */
    private ArrayList shareItems;
    /**
     * Read for themeGray, which when 1 grays the poster and the share icons.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;//主题配置文件

    /**
     * Static, so it is shared by every instance. The constructor sets it, and the cancel and
     * item-click paths clear it when they dismiss.
     */
    public static boolean posterShowing = false;

    /**
     * Set only by the click handler: 1 for the five social channels and 0 for download; a
     * default-branch channel leaves it unchanged.
     */
    public int shareMode = 0;//0-下载；1-分享

    /**
     * Index of the last tapped share item; -1 until a tap passes the image check.
     */
    private int clickedPosition = -1;

    /**
     * Held by the dialog, set through the adapter and read at click time, so a listener set after
     * binding still takes effect.
     */
    OnItemClickListener itemClickListener;

    /**
     * Any posterType other than 1 or 2 gets the type-2 loading icon but no frame sizing, since
     * both adjust methods return early for it.
     */
    public PosterAlertDialog(Context context, Activity activity, int posterType, String infoID, String infoType) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.contentId = infoID;
        this.contentType = infoType;
        this.posterType = posterType;
        this.posterShowing = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with setCancelable(false) below, the dialog closes only through the cancel
        // text, a share tap or saveImage.
        this.setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.setWindowAnimations(R.style.MyDialogStyle); //修改动画
        window.setContentView(R.layout.dialog_epaper_share);
        // With zero padding, full width and a transparent background, only the layout's own
        // backgrounds are drawn.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(0));

        TypefaceTextView tv_cancle = (TypefaceTextView) findViewById(R.id.tv_cancle);
        View splite_line = findViewById(R.id.splite_line);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        shareList = (RecyclerView) findViewById(R.id.share_layout);
        shareImage = (ImageView) findViewById(R.id.shareImg);
        loadingView = (ImageView) findViewById(R.id.loadingView);
        if (ReaderApplication.getInstace().isDarkMode) {
            // This cast requires the bottom layout's background to be a GradientDrawable; in dark
            // mode any other drawable type throws here.
            GradientDrawable gradientDrawable = (GradientDrawable) bottomLayout.getBackground();
            gradientDrawable.setColor(context.getResources().getColor(R.color.card_bg_color_dark));
            splite_line.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
            tv_cancle.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
        }

        // The poster stays hidden behind the loading icon until showPoster swaps their visibility.
        shareImage.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        if (posterType == 1) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.epaper_share_loading_icon);
            loadingView.setImageDrawable(drawable);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.news_share_loading_icon);
            loadingView.setImageDrawable(drawable);
        }
        //定义海报图的高度
        if (posterType == 1) {
            adjustLayoutForType1(false);
        } else if (posterType == 2) {
            adjustLayoutForType2(false);
        }
        //分享渠道列表

        setupShareList();
        Animation inAnim = com.raltetix.news.yuanherb.util.AnimationUtils2.createInAnimation(200);
        parentLayout.startAnimation(inAnim);

        //取消
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // posterShowing is cleared only when the dialog was actually showing.
                if (isShowing()) {
                    dismiss();
                    posterShowing = false;
                }
            }
        });
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Posted on every dismiss, whichever path closed the dialog.
                EventBus.getDefault().post(new CommonHolder.TypedHolder(1001, "poster", "poster"));
                // The click handler dismisses right after startDownload, while the worker may
                // still be copying. Skipping the delete keeps the file for saveImage, which
                // deletes it itself. The flag is then reset for the next dismiss.
                if (!downloadRequested) {
                    try {
                        ImageSaver.deleteFile(imageUrl);

                    } catch (Exception e) {
                        // A failed delete is only printed and does not stop the dismiss.
                        e.printStackTrace();
                    }
                } else {
                    downloadRequested = false;
                }
            }
        });
        setCancelable(false);
    }

    /**
     * With false it sets a fixed provisional size. With true it sets height to frame width times
     * imageHeight/imageWidth, then waits for the bottom area's layout to shrink the frame if
     * needed and place it.
     */
    private void adjustLayoutForType1(boolean isImageLoaded) {
        if (posterType != 1) return;
        if (isImageLoaded) {
            // Example: frame width 600 and an 800 wide by 1200 high image give h = 600 × 1.5 =
            // 900.
            double h = parentLayout.getLayoutParams().width * (imageHeight / imageWidth);
            Logger.debug("poster", "type==1,获得的海报高度:" + h);
            DensityUtils.setHeight(parentLayout, (int) h);
            // The listener waits until the bottom layout has been measured and removes itself on
            // first call, so it runs once per adjust call.
            bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int h2 = bottomLayout.getMeasuredHeight();//获得界面下半部分分享按钮的高度，底部除了海报图
                    // h3 is the screen height left above the share buttons.
                    int h3 = ScreenUtils.getScreenHeight(context) - h2;// 上半部分的高度，底部除了海报图
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();

                    //如果h>h3，重新计算宽高
                    if (h > h3) {
                        if (ScreenUtils.getRealScreenHeight(context) > 1920) {
                            params.height = (int) (ScreenUtils.getRealScreenHeight(context) / 1.7);
                        } else {
                            params.height = h3;
                        }

                        double rate = imageWidth / imageHeight;
                        params.width = (int) (params.height * rate);
                    }
                    //根据剩余空间计算topMargin
                    double h4 = h3 - (h > h3 ? params.height : h);//除了海报，剩余的空间高度
                    double topMargin = h4 / 4;
                    Logger.debug("poster", "bottom height：" + h2);
                    Logger.debug("poster", "dialog里面除了底部 上面一截灰色区域的height：" + h3);
                    Logger.debug("poster", "灰色区域除了海报高度 剩余的空间高度：" + h4);
                    Logger.debug("poster", "topMargin高度：" + topMargin);
                    // 10dp and the status bar height are subtracted; as in type 2, the result is
                    // clamped at zero.
                    params.topMargin = (int) topMargin - DensityUtils.dip2px(context, 10) - ScreenUtils.getStatusBarHeight(context);
                    if (params.topMargin < 0) {
                        params.topMargin = 0;
                    }
                    // Reassigning the params makes the frame lay out again with the new size and
                    // margin.
                    parentLayout.setLayoutParams(params);
                }
            });
        } else {
            //图片未加载时，先设置一个固定尺寸
            int screenWidth = ScreenUtils.getRealScreenHeight(context);
            double screenWidthDivide = screenWidth > 1920 ? 1.5 : 1.8;
            if (screenWidth > 1920) {
                DensityUtils.setHeight(parentLayout, (int) (ScreenUtils.getRealScreenHeight(context) / 1.8));
            }
            DensityUtils.setWidth(parentLayout, (int) (ScreenUtils.getScreenWidth(context) / screenWidthDivide));
        }
    }

    /**
     * The divisors depend on whether the image is loaded: width is screen width / 1.15 when loaded
     * and / 1.5 before. The fallback height is screen height / 1.5 when loaded and / 2.5 before.
     */
    private void adjustLayoutForType2(boolean isImageLoaded) {
        if (posterType != 2) return;
        boolean isImageWidthHeightRateSuitable = false;
        double screenDivideWith2 = isImageLoaded ? 1.5 : 2.5;
        // The same params object is captured by the listener, mutated there, and then reapplied.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
        final double screenDivideWith3 = isImageLoaded ? 1.15 : 1.5;
        //已获得图片尺寸时，按图片宽高比计算海报尺寸
        if (imageHeight != 0) {
            isImageWidthHeightRateSuitable = imageHeight <= imageWidth || imageHeight / imageWidth > 0.0 ? true : false;
        }
        final boolean finalIsImageRatioSuitable = isImageWidthHeightRateSuitable;
        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                params.width = (int) (ScreenUtils.getScreenWidth(context) / screenDivideWith3);
                if (finalIsImageRatioSuitable) {
                    double rate = 1.0 * imageWidth / imageHeight;
                    // Example: screen width 1080 loaded gives width 939. An 800×1200 image gives
                    // rate 0.667 and height 1408, which is kept only if it is above the bottom
                    // area's top.
                    double height = params.width / rate;
                    if (height < bottomLayout.getTop()) {
                        params.height = (int) height;
                    } else {
                        // When the ratio height does not fit, height is taken from the screen and
                        // width is derived back from the image ratio.
                        params.height = (int) (ScreenUtils.getScreenHeight(context) / screenDivideWith2);
                        rate = 1.0 * imageHeight / imageWidth;
                        params.width = (int) (params.height / rate);
                    }
                } else {
                    params.height = (int) (ScreenUtils.getScreenHeight(context) / screenDivideWith2);
                }

                int bottomHeight = bottomLayout.getMeasuredHeight();
                // This centers the frame in the space left beside the bottom area, e.g. (2000 −
                // 500 − 1408) / 2 = 46. Subtracting 10dp and the stored status-bar height can go
                // negative, which is clamped below.
                int marginTop = (ScreenUtils.getScreenHeight(context) - bottomHeight - params.height) / 2;
                params.topMargin = marginTop - DensityUtils.dip2px(context, 10) - ReaderApplication.getInstace().staBarHeight;
                if (params.topMargin < 0) {
                    params.topMargin = 0;
                }
                parentLayout.setLayoutParams(params);
            }
        });
    }

    /**
     * Config entries are "title,channel,flag" separated by ';'. Entries with fewer than three
     * comma parts are skipped, and only flag "1" is listed.
     */
    private void setupShareList() {
        shareItems = new ArrayList<ShareItem>();
        String epic = ReaderApplication.getInstace().configBean.ShareSetting.epaper_share_channel;
        // The config string must be non-null for split. An empty string yields one empty entry,
        // which fails the length check and adds nothing.
        String[] epicArray = epic.split(";");
        for (int i = 0; i < epicArray.length; i++) {
            String section = epicArray[i];
            String[] item = section.split(",");
            if (item.length > 2 && item[2].equals("1")) {
                int res = 0;
                // "wechatmoments" is tested before "wechat" because it also contains "wechat". A
                // channel matching none of the tests keeps icon id 0.
                if (item[1].contains("download")) {
                    res = R.drawable.share_download_icon;
                } else if (item[1].contains("wechatmoments")) {
                    res = R.drawable.share_wechatmements;
                } else if (item[1].contains("wechat")) {
                    res = R.drawable.share_wechat;
                } else if (item[1].contains("qq")) {
                    res = R.drawable.share_qq;
                } else if (item[1].contains("qzone")) {
                    res = R.drawable.share_qzone;
                } else if (item[1].contains("sina")) {
                    res = R.drawable.share_sina;
                }
                // Example: "Moments,wechatmoments,1" becomes title Moments and channel
                // wechatmoments. The channel is stored whole for the exact switch below.
                ShareItem shareItem = new ShareItem(item[0], item[1], res);
                shareItems.add(shareItem);
            }
        }


        shareItemAdapter2 shareItemadapter = new shareItemAdapter2();
        // Items run in a single horizontal row that scrolls sideways.
        shareList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        shareList.setAdapter(shareItemadapter);
        shareItemadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int pos) {
                if (!StringUtils.isEmpty(imageUrl) && imageLoaded) {
                    clickedPosition = pos;
                    ShareItem item = (ShareItem) shareItems.get(pos);
                    try {
                        // A reporting failure is swallowed, so the share still runs.
                        EventReporter.getInstance().reportEvent(contentId, contentType,
                                "11", item.channel, null);
                    } catch (Exception e) {
                    }
                    // Matching here is exact, unlike the contains tests used to pick icons. A
                    // channel string not listed falls to default and only closes the dialog.
                    switch (item.channel) {
                        case "wechatmoments":
                            //微信朋友圈
                            shareMode = 1;
                            ShareHelper.getInstance(context).shareImage(shareTitle, imageUrl, new WechatMoments());
                            break;
                        case "wechat":
                            //微信好友
                            shareMode = 1;
                            ShareHelper.getInstance(context).shareImage(shareTitle, imageUrl, new Wechat());
                            break;
                        case "sinaweibo":
                            //新浪微博
                            shareMode = 1;
                            ShareHelper.getInstance(context).shareImage(shareTitle, imageUrl, new SinaWeibo());
                            break;
                        case "qq":
                            //QQ好友
                            shareMode = 1;
                            ShareHelper.getInstance(context).shareImage(shareTitle, imageUrl, new QQ());
                            break;
                        case "qzone":
                            //QQ空间
                            shareMode = 1;
                            ShareHelper.getInstance(context).shareImage(shareTitle, imageUrl, new QZone());
                            break;
                        case "download":
                            //保存到本地
                            shareMode = 0;
                            // startDownload sets downloadRequested before the dismiss below, so
                            // the dismiss listener leaves the file for the worker.
                            startDownload();
                            break;
                        default:
                            break;
                    }
                    // The dialog closes after every tap that passes the image check, including
                    // download, while the worker thread may still be copying.
                    if (isShowing()) {
                        dismiss();
                        posterShowing = false;
                    } else if (isShowing()) {
                        posterShowing = true;
                    }
                } else {
                    ToastUtils.show("图片生成中...");
                }
            }
        });
    }

    private void showDownloadSuccess() {
        // Reached through activity.runOnUiThread, because saveImage runs on a worker thread.
        ToastUtils.show(context.getResources().getString(R.string.setting_down_success));
    }

    /**
     * Copies imageUrl into the media store and shows success only when a Uri comes back. It then
     * deletes the source file whether or not the copy returned a Uri, and finally closes the
     * dialog if it is still open.
     */
    private void saveImage() {
        try {
            Uri localFileUrl = ImageSaver.copyFileToMediaStore(context, imageUrl);
            if (localFileUrl != null) {
                activity.runOnUiThread(this::showDownloadSuccess);
            }
            ImageSaver.deleteFile(imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("图片保存失败");
        } finally {
            if (isShowing()) dismiss();
        }
    }

    /**
     * Holds one config entry: display title, channel key and drawable id, which is 0 when no icon
     * matched.
     */
    private class ShareItem {
        public String title;
        public String channel;
        public int iconRes;

        public ShareItem(String title, String channelName, int res) {
            this.title = title;
            this.channel = channelName;
            this.iconRes = res;
        }
    }

    /**
     * Set by startDownload, and read and reset by the dismiss listener.
     */
    private boolean downloadRequested = false;

    /**
     * Returns at once; the copy and delete run on a new thread.
     */
    public void startDownload() {
        downloadRequested = true;
        new Thread(this::saveImage).start();
    }

    /**
     * Needs onCreate to have run, since it uses parentLayout, loadingView and shareImage. The load
     * is asynchronous, while the visibility swap and imageLoaded happen as soon as the request
     * starts.
     */
    public void showPoster(String title, String imageUrl) {
        this.imageUrl = imageUrl;
        this.shareTitle = title;
        Glide.with(this.context).load(this.imageUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e,
                                        Object o, Target<Drawable> target, boolean b) {
                // Returning false leaves failure handling to Glide's default path for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target,
                                           DataSource dataSource, boolean b) {
                if (drawable != null) {
                    // Converted to a bitmap only to read its pixel width and height for sizing.
                    Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
                    imageHeight = bitmap.getHeight();
                    imageWidth = bitmap.getWidth();
                    Logger.debug("poster", "比例：" + (imageHeight / imageWidth));
                    Logger.debug("poster", "获得的高度：" + (parentLayout.getLayoutParams().width *
                            (imageHeight / imageWidth)));
                    // Re-runs the frame sizing with the real image ratio; for posters of neither
                    // type this call returns at once.
                    if (posterType == 2) {
                        adjustLayoutForType2(true);
                    } else {
                        adjustLayoutForType1(true);
                    }
                }
                // false lets Glide still put the drawable into shareImage.
                return false;
            }
        }).into(shareImage);
        if (themeData.themeGray == 1) {
            GrayscaleUtils.setGray(shareImage);
        }
        loadingView.setVisibility(View.GONE);
        shareImage.setVisibility(View.VISIBLE);
        imageLoaded = true;
    }

    /**
     * An inner class that reads the dialog's shareItems, context, theme and itemClickListener
     * directly.
     */
    public class shareItemAdapter2 extends RecyclerView.Adapter<shareItemAdapter2.ViewHolder> {
        private int itemWidth = 0;

        @Override
        public shareItemAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.share_item_layout, parent, false);
            return new shareItemAdapter2.ViewHolder(convertView);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            PosterAlertDialog.this.itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            // setupShareList fills shareItems before setAdapter, so the count is ready when the
            // list first lays out.
            return shareItems.size();
        }

        @Override
        public void onBindViewHolder(shareItemAdapter2.ViewHolder holder, int position) {
            bindShareItem(holder, position);
        }

        public void bindShareItem(final shareItemAdapter2.ViewHolder holder, final int position) {

            ShareItem shareItem = (ShareItem) shareItems.get(position);
            holder.share_name.setText(shareItem.title);
            if (ReaderApplication.getInstace().isDarkMode) {
                holder.share_name.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
            }
            Glide.with(context).load(shareItem.iconRes).centerCrop().into(holder.share_icon);

            if (themeData.themeGray == 1) {
                GrayscaleUtils.setGray(holder.share_icon);
            }

            // Computed once per adapter from the app's screen width, (width − 20dp) / 4.5, so
            // about four and a half items show. Example: 1080 px at density 3 gives (1080 − 60) /
            // 4.5 = 226.
            if (itemWidth == 0) {
                int width = ReaderApplication.getInstace().screenWidth;
                itemWidth = (int) ((width - DensityUtils.dip2px(context, 20)) / 4.5);

            }

            ViewGroup.LayoutParams params = holder.parent_layout.getLayoutParams();
            params.width = itemWidth;
            holder.parent_layout.setLayoutParams(params);

            // The position captured at bind time is the index passed to the listener and used in
            // shareItems.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemClickListener listener = itemClickListener;
                    if (listener != null) {
                        listener.onItemClick(holder.itemView, position);
                    }
                }
            });
        }

        /**
         * The fields are filled by ButterKnife.bind from the row layout and must keep their ids
         * and types for the binding to succeed.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.share_icon)
            CircleImageView share_icon;
            @BindView(R.id.share_name)
            TypefaceTextView share_name;
            @BindView(R.id.parent_layout)
            LinearLayout parent_layout;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Called with the tapped row view and its bound position in shareItems.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
