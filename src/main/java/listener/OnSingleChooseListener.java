package listener;

import android.view.View;

import com.raltetix.news.yuanherb.digital.epaper.bean.DayInfo;

/**
 * Told by the calendar view which day the user tapped.
 */
public interface OnSingleChooseListener {

    void onSingleChoose(View view, DayInfo date);
}
