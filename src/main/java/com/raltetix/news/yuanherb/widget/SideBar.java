/*
 * Draws the letters A to Z plus # in equal vertical slots and turns the y position of a touch into
 * a slot index. While a finger is down, the bar shows a background drawable and highlights the
 * touched letter in bold. If a floating TextView was set, it shows that letter too. Lifting or
 * cancelling clears the highlight and hides the text. The selected index is the only state shared
 * between touch handling and drawing.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.util.DensityUtils;

/**
 * 右侧字母索引
 */
public class SideBar extends View {

    private Context context;

    /**
     * There are 27 entries, and both the touch mapping and the slot height divide by this length.
     */
    public static String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "#" };

    /**
     * A value of -1 means no letter is highlighted; onDraw compares each loop index against this
     * field.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private TextView textView;

    public interface OnTouchingLetterChangedListener {
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 设置浮动textview
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelected = selectedIndex;
        // Scales y by the letter count: on a 540-pixel bar, y = 100 gives (int)(100 / 540 * 27) =
        // 5, which is the letter F. Touches below the bar give 27 or more and are ignored by the
        // range check below.
        final int c = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            // ACTION_UP and ACTION_CANCEL clear the highlight and hide the floating text. DOWN,
            // MOVE and every other action go to the default branch.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                setBackgroundResource(R.drawable.sidebar_background);
                // Only a change of slot updates the text and redraws, so moving within one letter
                // does no work.
                if (oldSelected != c) {
                    if (c >= 0 && c < LETTERS.length) {
                        if (textView != null) {
                            textView.setText(LETTERS[c]);
                            textView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true consumes every event, so this view keeps receiving the whole gesture.
        return true;
    }

    /**
     * 重绘
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // Integer division: 540 / 27 = 20 pixels per letter, and any remainder is left blank at
        // the bottom.
        int singleHeight = height / LETTERS.length;// 获取每一个字母的高度

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(R.color.side_bar_text));
            paint.setColor(Color.BLACK);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(DensityUtils.dp2px(context, 12));
            // 选中的状态
            if (i == selectedIndex) {
                paint.setColor(getResources().getColor(R.color.colorPrimaryDark));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float x = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of slot i, for example 20 * 2 + 20 = 60 for C.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], x, y, paint);
            // Clears the bold flag and colour of a highlighted letter so the next letter starts
            // from defaults.
            paint.reset();// 重置画笔
        }
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
    }

}
