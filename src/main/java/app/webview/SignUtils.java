package app.webview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.util.DateUtils;

import java.util.Date;

/**
 * The state of an activity (event) from its start and end times, and the state icon of its list
 * item.
 */
public class SignUtils {

    /** 0 not started, 1 running, 2 ended (also when the times can't be read). */
    public static int getActiveStatus(String startTime, String endTime) {
        Date start = DateUtils.toDate(startTime);
        Date end = DateUtils.toDate(endTime);
        Date now = new Date();
        if (start != null && now.before(start)) {
            return 0;
        }
        if (start != null && end != null && !now.after(end)) {
            return 1;
        }
        return 2;
    }

    /**
     * The state icon at the top left of an activity item, by the sign-up time while sign-up
     * ("1") has not ended, otherwise by the activity's time: not started, running, ended.
     */
    public static void setStatusImage(Context context, String isEnter, String enterStartTime, String enterEndTime,
                                      String activeStartTime, String activeEndTime, ImageView image) {
        if (image == null) {
            return;
        }
        int state = "1".equals(isEnter) ? getActiveStatus(enterStartTime, enterEndTime) : 2;
        if (state == 2) {
            state = getActiveStatus(activeStartTime, activeEndTime);
        }
        int res = state == 0 ? R.drawable.activites_not_begin_icon
                : state == 1 ? R.drawable.activites_icon : R.drawable.activites_end_icon;
        image.setImageResource(res);
        image.setVisibility(View.VISIBLE);
    }
}
