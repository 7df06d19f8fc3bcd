/*
 * Base popup for swipe gestures: it inflates the shared layout, exposes its text and image views
 * to subclasses, and sizes itself as a square of the configured dimension.
 */
package app.gesture;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravizo.model.R;

/*
 * 滑动屏幕时弹出的对话框
 *
 */

public abstract class GestureDialog extends PopupWindow {

    TextView titleText;
    ImageView iconView;
    private int size;

    public GestureDialog(Context context) {
        View view = ((LayoutInflater) context.getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alivc_dialog_gesture, null);
        view.measure(0, 0);
        setContentView(view);
        titleText = (TextView) view.findViewById(R.id.gesture_text);
        iconView = (ImageView) view.findViewById(R.id.gesture_image);
        size = context.getResources().getDimensionPixelSize(R.dimen.alivc_gesture_dialog_size);
        setWidth(size);
        setHeight(size);
    }

    public void showAtAnchor(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Centres the square over the anchor, since TOP|LEFT gravity makes the offsets the popup's
        // top-left corner; e.g. an anchor at screen x 100 that is 400 px wide, with size 200,
        // gives x = 100 + (400 - 200) / 2 = 200.
        this.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, location[0] + (anchor.getRight() - anchor.getLeft() - size) / 2, location[1] + (anchor.getBottom() - anchor.getTop() - size) / 2);
    }

}
