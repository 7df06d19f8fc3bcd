/*
 * Lists the choices for one of three player settings, picked by mode: 1 sets play order, 2 sets
 * playback speed and 3 sets the sleep timer. getView builds a fresh row for each index and colors
 * its title with selectedColor when the index equals selectedIndex. A click stores the row index
 * in a static field on AudioPlayerManager and applies the setting. Except where a flag fails to
 * parse, it also copies the row's title into titleView. Every click ends with
 * toggleTypeDialog(true).
 */
package audio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.OrderDataBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import timer.SleepTimer;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds OrderDataBean entries. Each title is shown, and the flag is parsed as the value in
     * modes 2 and 3.
     */
    private ArrayList items;
    private int mode;
    /**
     * Assigned only in the constructor, so a click does not move the highlight within this
     * adapter.
     */
    private int selectedIndex;
    private int selectedColor;
    private TextView titleView;
    /**
     * May be null. Only mode 1 uses it, to update the next and previous buttons.
     */
    AudioDialogActivity dialog;

    public OrderAdapter(AudioDialogActivity dialog, TextView titleView, ArrayList items, Context context, int mode, int selectedIndex, int selectedColor) {
        this.titleView = titleView;
        this.items = items;
        this.context = context;
        this.mode = mode;
        this.selectedIndex = selectedIndex;
        this.selectedColor = selectedColor;
        this.dialog = dialog;
    }

    /**
     * Doesn't notify the list, so rows recolor only when getView runs again.
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply the row positions.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call and the recycled view passed in is not used.
        View rootview = inflater.inflate(R.layout.audio_order_item_layout, viewGroup, false);
        TextView titleTV = rootview.findViewById(R.id.title);
        final OrderDataBean data = (OrderDataBean) items.get(i);
        titleTV.setText(data.title);
        if (i == selectedIndex) {
            titleTV.setTextColor(selectedColor);
        } else {
            // Unselected rows use the dark-mode title color or a fixed dark gray.
            titleTV.setTextColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.title_text_color_dark) : Color.parseColor("#333333"));
        }

        rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The row index itself becomes playOrderMode, so row order must match the mode
                // numbering the player uses.
                if (mode == 1) {
                    AudioPlayerManager.playOrderMode = i;
                    AudioPlayerManager.getInstance().savePlayOrder();
                    titleView.setText(data.title);
                    if (dialog != null) {
                        // Order mode 2 enables both buttons outright. Other modes let the player
                        // decide whether next and previous are available.
                        if (AudioPlayerManager.playOrderMode == 2) {
                            dialog.setNextBtn(true);
                            dialog.setLastBtn(true);
                        } else {
                            AudioPlayerManager.getInstance().checkNextEnabled();
                            AudioPlayerManager.getInstance().checkPreviousEnabled();
                        }
                    }
                } else if (mode == 2) {
                    // topListMode is set before parsing, so it updates even if the flag is not a
                    // number. Example: flag "1.5" sets speed 1.5. A bad flag leaves speed and
                    // titleView unchanged.
                    AudioPlayerManager.topListMode = i;
                    try {
                        Float num = Float.valueOf(data.flag);
                        AudioPlayerManager.playbackSpeed = num;
                        AudioPlayerManager.getInstance().setSpeed(num);
                        titleView.setText(data.title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (mode == 3) {
                    AudioPlayerManager.groupListMode = i;
                    try {
                        // A flag of 0 stops the timer. Any other value, for example 30, calls
                        // SleepTimer.init(30, 1000L) and starts it. An unparsable flag takes the
                        // catch branch, which also stops the timer.
                        Integer flag = Integer.valueOf(((OrderDataBean) items.get(i)).flag);
                        if (flag == 0) {
                            SleepTimer.isCounting = false;
                            SleepTimer.stop();
                        } else {
                            SleepTimer.isCounting = true;
                            SleepTimer.init(flag, 1000L).start();
                        }
                    } catch (Exception e) {
                        SleepTimer.isCounting = false;
                        SleepTimer.stop();
                        e.printStackTrace();
                    }
                }
                // Runs after every mode, including when parsing failed.
                AudioPlayerManager.toggleTypeDialog(true);
            }
        });
        return rootview;
    }
}
