/*
 * Shows a dialog pinned to the bottom of the window at full width with a transparent background.
 * It slides a given LinearLayout up into place when shown and down out of view before it closes.
 * initWindow configures the window during construction, and BottomSlideDialogHolder creates one
 * dialog and wraps show and dismiss around it. The overridden dismiss starts the slide-out and
 * hides the soft keyboard, and the real Dialog.dismiss runs only when that animation ends.
 */
package com.raltetix.news.yuanherb.comment.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;

public class BottomSlideDialog extends Dialog {

    /**
     * The view both animations run on. It is assigned once in initWindow during construction and
     * is the LinearLayout passed in, not the content view.
     */
    LinearLayout container;
    public BottomSlideDialog(Context context,View view,LinearLayout persion_list) {
        super(context, R.style.MyDialogStyle);
        initWindow(view,persion_list);
    }

    public void hideSoftInput(){
        // The keyboard is hidden for this dialog's window token, so it closes for whichever view
        // inside the dialog had focus.
        InputMethodManager inputMethodManager = (InputMethodManager) ReaderApplication.getInstace().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This hides the keyboard if it is showing and leaves it hidden otherwise.
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
    /**
     * 自定义Dialog
     */
    public static class BottomSlideDialogHolder {
        private BottomSlideDialog dialog;
        public BottomSlideDialogHolder(Context context,View dialogView,LinearLayout persion_list) {
            dialog = new BottomSlideDialog(context,dialogView,persion_list);
        }
        /**  隐藏 */
        public  BottomSlideDialog dismissDialog() {
            // dismiss is overridden, so this starts the 300 ms slide-out and returns before the
            // dialog is actually gone.
            dialog.dismiss();
            return dialog;
        }
        /** 是否显示 */
        public boolean isDialogShowing() {
            if (dialog != null) {
                return dialog.isShowing();
            }
            return false;
        }

        /** 显示出来 */
        public  BottomSlideDialog showDialog() {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            // Runs on every call, so calling showDialog on a dialog that is already showing
            // replays the slide-up from below.
            dialog.slideIn();
            return dialog;
        }
    }

    /**
     * Dialog出场动画
     */
    private void slideIn(){
        // The Y delta goes from 1 to 0 of the container's own height, so a container 400 px tall
        // starts 400 px lower and ends in place.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);//RELATIVE_TO_SELF是相对自身，表示本身高度
        animation.setDuration(300);//动画持续时间
        container.startAnimation(animation);
    }

    /**
     * Dialog取消弹出动画
     */
    private void slideOutAndDismiss(){
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        //动画结束后调用dismiss方法
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Calls Dialog.dismiss through super, because this class's dismiss would only start
            // another slide-out and the dialog would never close.
            @Override
            public void onAnimationEnd(Animation animation) {
                //这里需要执行父类的dismiss方法去取消Dialog
                BottomSlideDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        container.startAnimation(animation);
    }

    /**设置Window大小等属性*/
    private void initWindow(View view,LinearLayout persion_list) {
        Window window = getWindow();
        // Must come before setContentView, which is why initWindow calls it first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // A touch outside cancels the dialog, and cancel goes through the overridden dismiss, so
        // the dialog also slides out in that case.
        setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //宽度填充父窗口，高度包裹内容
        window.setBackgroundDrawableResource(android.R.color.transparent);//去掉默认的背景
        container = persion_list; //外层容器
        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        //设置为与屏幕等宽
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //设置Dialog的出现方式：底部出现且不遮挡输入框
        lp.gravity = Gravity.BOTTOM;    //显示的位置
        // The edits to lp take effect only once they are passed back to the window here.
        window.setAttributes(lp);
    }

    /**Dialog取消的时候，播放退出动画并收起软键盘*/
    @Override
    public void dismiss() {
        slideOutAndDismiss();
        // The keyboard is hidden at once, while the dialog itself closes only when the 300 ms
        // animation ends.
        hideSoftInput();
    }
}
