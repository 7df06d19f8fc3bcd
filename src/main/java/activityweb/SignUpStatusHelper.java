package activityweb;

import android.graphics.Color;
import android.widget.TextView;

import com.raltetix.news.yuanherb.activites.bean.ActivitesDetailsBean;
import com.raltetix.news.yuanherb.util.DrawableUtils;

import app.webview.SignUtils;

/**
 * The sign-up button of an activity's details: its text and color from the sign-up period
 * (enterStartTime to enterEndTime) and whether the user has signed up (takepartStatus 1 or 2, as
 * in the activity list).
 */
public class SignUpStatusHelper {
    public static final int STATUS_NONE = 0;
    /** 可以报名 */
    public static final int STATUS_CAN_SIGN_UP = 1;
    /** 可以取消报名 */
    public static final int STATUS_CAN_CANCEL = 2;

    private static final int GRAY = Color.parseColor("#999999");

    /**
     * Sets the button and returns STATUS_CAN_SIGN_UP while the sign-up period runs and the user
     * has not signed up, STATUS_CAN_CANCEL while it runs and the user has, else STATUS_NONE.
     */
    public static int bindStatus(ActivitesDetailsBean bean, TextView button, int themeColor) {
        if (bean == null || bean.getInfo() == null) {
            return STATUS_NONE;
        }
        ActivitesDetailsBean.InfoBean info = bean.getInfo();
        boolean joined = info.getTakepartStatus() == 1 || info.getTakepartStatus() == 2;
        int period = SignUtils.getActiveStatus(info.getEnterStartTime(), info.getEnterEndTime());
        int status = STATUS_NONE;
        String text;
        if (period == 0) {
            text = "报名未开始";
        } else if (period == 1) {
            status = joined ? STATUS_CAN_CANCEL : STATUS_CAN_SIGN_UP;
            text = joined ? "取消报名" : "我要报名";
        } else {
            text = joined ? "已报名" : "报名已结束";
        }
        if (button != null) {
            int color = status == STATUS_NONE ? GRAY : themeColor;
            button.setText(text);
            button.setTextColor(Color.WHITE);
            button.setBackground(DrawableUtils.getRoundDrawable(30, color, color, 1));
            button.setEnabled(status != STATUS_NONE);
        }
        return status;
    }
}
