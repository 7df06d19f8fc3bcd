/*
 * Shows an AliyunVodPlayerView in a dialog window sized to the real display size, hides or shows
 * the status and navigation bars, and hands the player view back to the host through
 * OnViewReturnListener. setPlayerView may run before or after onCreate: it stores the view and
 * attaches it to the container once the container exists. Bar state lives in isBarIn and is
 * applied by applySystemBars, which runs 300 ms after showing, 200 ms after setBarsVisible and on
 * system UI visibility changes. Delayed work goes through one main-thread handler that dismiss
 * empties, and returnPlayerView detaches the player, calls the listener and dismisses.
 */
package com.raltetix.news.yuanherb.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.bravizo.model.widget.AliyunVodPlayerView;

public class FullScreenVideoDialog extends Dialog {
    private Activity activity;

    /**
     * True means the system bars should be shown. It starts false, so the first apply after
     * showing hides them.
     */
    private boolean isBarIn;
    /**
     * Main-looper handler for delayed bar updates; dismiss removes everything still queued on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Held apart from the container because it can be set before onCreate creates the layout.
     */
    private AliyunVodPlayerView playerView = null;

    public interface OnViewReturnListener {
        void onViewReturned(AliyunVodPlayerView playerView);
    }

    private OnViewReturnListener listener;

    public FullScreenVideoDialog(Context context, Activity activity, OnViewReturnListener listener) {
        super(context);
        this.activity = activity;
        // 设置返回监听器
        this.listener = listener;
    }
    /**
     * Null until onCreate inflates the layout, so setPlayerView only stores the view before then.
     */
    private FrameLayout containerLayout;

    /**
     * Reapplies the bar state whenever the system changes bar visibility, for example after a
     * swipe shows transient bars. When the bars are meant to be hidden, this happens only while
     * the dialog is showing.
     */
    private void onUiVisibilityChanged(int visibility) {

        if (isBarIn) {
            applySystemBars();
        } else {
            if (isShowing()) {
                applySystemBars();
            }
        }
    }
    private void onShown(DialogInterface dialogInterface) {
        // 延迟处理系统栏，确保Dialog完全显示后再处理
        handler.postDelayed(() -> {
            applySystemBars();
        }, 300);
    }

    /**
     * An insets controller is fetched only on API 30 and later; on older versions the method
     * returns without changing anything.
     */
    private void applySystemBars() {
        if (getWindow() == null) {
            return;
        }

        // 先检查decorView是否已经准备好
        View decorView = getWindow().getDecorView();
        if (decorView == null) {
            // Retries every 100 ms until a decor view is available.
            handler.postDelayed(() -> applySystemBars(), 100);
            return;
        }

        WindowInsetsController controller = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            controller = getWindow().getInsetsController();
        }

        if (controller == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (isBarIn) {
                // 显示系统栏
                controller.show(
                        WindowInsets.Type.statusBars() |
                                WindowInsets.Type.navigationBars()
                );
                getWindow().setDecorFitsSystemWindows(true);

                // 恢复状态栏颜色
                if (!ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_status_color_switch) {
                    // Used when the config switch is off: Color.parseColor turns the configured
                    // string into a color and throws IllegalArgumentException if the string is
                    // malformed. Otherwise the app's dialogColor is used.
                    getWindow().setStatusBarColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_status_color));
                } else {
                    getWindow().setStatusBarColor(ReaderApplication.getInstace().dialogColor);
                }
            } else {
                // 隐藏系统栏
                getWindow().setDecorFitsSystemWindows(false);
                // Content is laid out behind the bars, and a swipe from the edge brings the bars
                // back only temporarily.
                controller.hide(
                        WindowInsets.Type.statusBars() |
                                WindowInsets.Type.navigationBars()
                );
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    getWindow().setNavigationBarColor(Color.TRANSPARENT);
                }
            }
        }
    }

    /**
     * Does nothing, not even dismiss, when the activity is null or finishing. Otherwise the player
     * is removed from the container before the callback, because a view that still has a parent
     * cannot be added to another one.
     */
    public void returnPlayerView() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (playerView != null && containerLayout != null) {
            // 从Dialog中移除playerView
            containerLayout.removeAllViews();

            // 通过回调通知宿主页面接收playerView
            if (listener != null) {
                listener.onViewReturned(playerView);
            }
        }

        dismiss();
    }

    /**
     * Clearing the handler first keeps a queued applySystemBars from touching the window after
     * dismissal.
     */
    @Override
    public void dismiss() {
        // 清理消息队列
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    /**
     * Replaces any earlier child so the container holds only this player, which fills it in both
     * directions.
     */
    public void setPlayerView(AliyunVodPlayerView playerView) {
        this.playerView = playerView;
        if (playerView != null && containerLayout != null) {
            // 将playerView添加到Dialog的容器中
            containerLayout.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            containerLayout.addView(playerView, layoutParams);
        }
    }

    public void setBarsVisible(boolean visible) {
        isBarIn = visible;

        // 如果Dialog已经显示，延迟应用系统栏设置
        if (isShowing()) {
            handler.postDelayed(() -> {
                applySystemBars();
            }, 200);
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested after content
        // is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 设置Dialog的OwnerActivity
        setOwnerActivity(activity);

        View view = getLayoutInflater().inflate(R.layout.full_scrren_video_layout, null);
        setContentView(view);

        // 获取容器布局
        containerLayout = view.findViewById(R.id.video_layout);
        // Attaches a player that was set before onCreate, now that the container exists.
        setPlayerView(playerView);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Sizes the window to the real display metrics, which include the areas under the
            // system bars. The window is anchored at the top-left corner and may extend past
            // screen decorations.
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            DisplayMetrics d = new DisplayMetrics();
            WindowManager windowManager = activity.getWindowManager();
            windowManager.getDefaultDisplay().getRealMetrics(d);
            params.width = d.widthPixels;
            params.height = d.heightPixels;
            params.x = 0;
            params.y = 0;
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            dialogWindow.setAttributes(params);

            // Android 15初始化设置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // On API 35 and later the content also draws edge to edge and into display
                // cutouts.
                dialogWindow.setDecorFitsSystemWindows(false);
                dialogWindow.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            }

            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setBackgroundDrawableResource(android.R.color.black);
            setCanceledOnTouchOutside(true);
        }

        // 设置系统栏变化监听器
        dialogWindow.getDecorView().setOnSystemUiVisibilityChangeListener(i -> {
            onUiVisibilityChanged(i);
        });

        // 设置Dialog显示监听器
        setOnShowListener(dialogInterface -> {
            onShown(dialogInterface);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the dialog is showing first sets the activity's requested orientation to
        // portrait. The default key handling then follows, which can close this cancelable dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && activity != null && !activity.isFinishing() &&  isShowing()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return super.onKeyDown(keyCode, event);
    }
}
