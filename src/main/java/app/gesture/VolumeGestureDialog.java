/*
 * Volume version of the brightness popup: it keeps the starting volume as a float and shows it as
 * a whole-number percent and as the icon's level.
 */
package app.gesture;

import android.app.Activity;

import com.bravizo.model.R;

/*
 * 滑动屏幕改变音量时弹出的对话框
 *
 */

public class VolumeGestureDialog extends GestureDialog{

    private float volume;

    public VolumeGestureDialog(Activity activity, float volume) {
        super(activity);
        this.volume = volume;
        iconView.setImageResource(R.drawable.alivc_volume_img);
        setVolumePercent(volume);
    }

    /**
     * 计算改变音量后的百分比
     * @param changePercent 滑动的百分比
     */
    public float calculateVolume(int changePercent) {
        // 变化后的音量
        float changedVolume = volume - changePercent;

        // 对结果优化
        if (changedVolume > 100) {
            // A negative change raises the volume, e.g. volume 30 and changePercent -80 give 110,
            // which is capped at 100; the stored volume is not updated.
            changedVolume = 100;
        } else if (changedVolume < 0) {
            changedVolume = 0;
        }
        return changedVolume;
    }

    /**
     * 设置显示的百分比
     */
    public void setVolumePercent(float percent) {
        titleText.setText((int)percent + "%");
        iconView.setImageLevel((int)percent);
    }

}
