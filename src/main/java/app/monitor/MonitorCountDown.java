/*
 * Countdown whose ticks are only logged; when it finishes without being cancelled, it marks
 * MonitorTimer as stopped and posts a refresh event on the default EventBus.
 */
package app.monitor;

import android.os.CountDownTimer;

import com.raltetix.news.yuanherb.common.CommonHolder;

import org.greenrobot.eventbus.EventBus;
import logging.Logger;

public class MonitorCountDown extends CountDownTimer {

    /**
     * MillisInFuture    总时长，millisInFuture的时间间隔通过onTick（）方法回调
     * countDownInterval  回调的时间间隔
     *
     * @param millisInFuture
     * @param countDownInterval
     */
    public MonitorCountDown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    //如果调用了cancel（）方法，将不会回调该方法
    @Override
    public void onFinish() {
        // Clearing the flag lets MonitorTimer.start launch the countdown again; reset acts only
        // while the flag is true.
        MonitorTimer.running = false;
        Logger.log(MonitorTimer.TAG, "计时完成，刷新栏目数据");
        // Subscribers receive PositionHolder("refresh", 0) through EventBus.
        CommonHolder.PositionHolder positionHolder = new CommonHolder.PositionHolder("refresh", 0);
        EventBus.getDefault().post(positionHolder);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //每隔countDownInterval毫秒会回调一次onTick()方法
        Logger.log(MonitorTimer.TAG, "计时过程：" + millisUntilFinished);
    }
}
