/*
 * Shows the brightness popup: the constructor stores the starting brightness, sets the brightness
 * icon and label, and calculateBrightness turns a swipe amount into a new value clamped to 0–100.
 */
package app.gesture;

import android.app.Activity;

import com.bravizo.model.R;

import logging.Logger;

/*
 * 滑动屏幕调节亮度时弹出的对话框
 *
 */

public class BrightnessGestureDialog extends GestureDialog {

    private static final String TAG = "b";
    private int brightness;

    public BrightnessGestureDialog(Activity activity, int brightness) {
        super(activity);
        this.brightness = brightness;
        iconView.setImageResource(R.drawable.alivc_brightness);
        setPercent(brightness);

    }

    
    /**
     * 根据手指的滑动了屏幕的高度，计算亮度变化后的结果
     * @param changePercent 滑动高度
     */
    public int calculateBrightness(int changePercent) {

        // The stored brightness is never changed here, so each call works from the starting value;
        // e.g. brightness 60 and changePercent 70 give -10, which is clamped to 0.
        Logger.log(TAG, "changePercent = " + changePercent + " , mCurrentBrightness  = " + brightness);

        // 变化后的亮度
        int changedBrightness = brightness - changePercent;

        // 对结果优化
        if (changedBrightness > 100) {
            changedBrightness = 100;
        } else if (changedBrightness < 0) {
            changedBrightness = 0;
        }
        
        return changedBrightness;
    }

    /**
     * 设置界面上显示的亮度百分比
     */
    public void setPercent(int percent) {
        titleText.setText(percent + "%");
    }

}
