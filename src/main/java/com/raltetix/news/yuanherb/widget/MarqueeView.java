/*
 * Cycles a list of text notices through a TextSwitcher, showing one at a time with enter and exit
 * animations. setData first sets the line count and installs the text view factory, then
 * setNoticesAndStart posts a switch onto the view's queue. With more than one notice, showNotice
 * starts scrollRunnable, which shows the current notice, stores its index as the view tag,
 * advances the index and re-posts itself through scheduleNext. The running flag and the queued
 * runnable are shared by stop, scheduleNext and the runnable, so stop ends the loop. onClick
 * reports the tag index to the listener.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;

import androidx.appcompat.widget.AppCompatTextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends TextSwitcher implements View.OnClickListener {

    private int interval = 3000;
    private boolean hasDuration = false;
    private int duration = 1000;
    private int textSize = 14;
    private int textColor = 0xFFFFFFFF;
    private boolean singleLine = false;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    private boolean hasAnimation = false;

    private int animationType = 0;
    private int inAnimation = R.anim.anim_bottom_in;
    private int outAnimation = R.anim.anim_top_out;

    private List notices = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    private int maxLines = 1;
    private int currentIndex;
    private boolean running = false;

    private int lines;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Attribute indices follow the order of R.styleable.MarqueeViewStyle
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyle, 0);
        interval = typedArray.getInteger(3, interval);
        // The configured quick-news interval replaces the value just read from attribute 3, so the
        // XML interval has no effect on the delay.
        interval = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_quick_interval;
        // Only when attribute 0 is present do setAnimations and showNotice override each loaded
        // animation's own duration; the default 1000 still counts toward the delay in
        // scheduleNext.
        hasDuration = typedArray.hasValue(0);
        duration = typedArray.getInteger(0, duration);
        singleLine = typedArray.getBoolean(4, false);

        textSize = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_quick_text_size;

        textColor = typedArray.getColor(5, textColor);

        // Values 0, 1 and 2 choose left, center and right placement; any other value keeps the
        // left and vertically centered default.
        switch (typedArray.getInt(2, 0)) {
            case 0:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }
        hasAnimation = typedArray.hasValue(1);
        animationType = typedArray.getInt(1, animationType);
        // Types 0 to 3 select matching in/out pairs; without the attribute, or with another type,
        // bottom-in/top-out is used.
        if (hasAnimation) {
            switch (animationType) {
                case 0:
                    inAnimation = R.anim.anim_bottom_in;
                    outAnimation = R.anim.anim_top_out;
                    break;
                case 1:
                    inAnimation = R.anim.anim_top_in;
                    outAnimation = R.anim.anim_bottom_out;
                    break;
                case 2:
                    inAnimation = R.anim.anim_right_in;
                    outAnimation = R.anim.anim_left_out;
                    break;
                case 3:
                    inAnimation = R.anim.anim_left_in;
                    outAnimation = R.anim.anim_right_out;
                    break;
            }
        } else {
            inAnimation = R.anim.anim_bottom_in;
            outAnimation = R.anim.anim_top_out;
        }
        typedArray.recycle();
        // Seeds the tag with 0 so getPosition's int cast has a value before any notice is shown.
        setTag(0);
    }


    /**
     * Defers the switch to the view's message queue instead of running it inside setData.
     */
    private void postSwitch(final int inAnim, final int outAnim) {
        post(new Runnable() {
            @Override
            public void run() {
                switchNotice(inAnim, outAnim);
            }
        });
    }


    private void setAnimations(int inAnimResId, int outAnimResId) {
        Animation animation;
        animation = AnimationUtils.loadAnimation(getContext(), inAnimResId);
        if (hasDuration) {
            animation.setDuration(duration);
        }
        setInAnimation(animation);
        animation = AnimationUtils.loadAnimation(getContext(), outAnimResId);
        if (hasDuration) {
            animation.setDuration(duration);
        }
        setOutAnimation(animation);
    }

    private void setupFactory() {
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                final AppCompatTextView textView;
                // One line uses TypefaceTextView with the singleLine attribute; any other count
                // uses TypefaceTextViewNoPadding fixed to that many lines.
                if (lines == 1) {
                    textView = new TypefaceTextView(getContext());
                    textView.setSingleLine(singleLine);
                } else {
                    textView = new TypefaceTextViewNoPadding(getContext());
                    textView.setLines(lines);
                }
                // makeView reads size, color and gravity at creation time, so later setters affect
                // only views built afterwards.
                textView.setTextSize(textSize);   //textview的文字大小
                textView.setTextColor(textColor); //textview的文字颜色
                textView.setEllipsize(TextUtils.TruncateAt.END);

                textView.setGravity(gravity);
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                        (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = gravity;

                textView.setLayoutParams(params);
                return textView;
            }
        });
    }

    private void switchNotice(int inAnim, int outAnim) {
        showNotice(outAnim);
    }

    /**
     * Zero notices does nothing; one notice shows index 0 once with no scheduling; more cancels
     * any queued run and posts the runnable at once.
     */
    private void showNotice(int outAnim) {
        if (notices.size() > 1) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), outAnim);
            if (hasDuration) {
                animation.setDuration(duration);
            }
            setOutAnimation(animation);

            removeCallbacks(scrollRunnable);
            running = true;
            post(scrollRunnable);
        } else if (notices.size() == 1) {
            currentIndex = currentIndex % notices.size();
            CharSequence notice = (CharSequence) notices.get(currentIndex %
                    notices.size());
            setText(notice);
            setTag(currentIndex);
        }
    }

    /**
     * Only multi-notice lists schedule the runnable, so only they have anything to cancel.
     */
    public void stop() {
        if (notices.size() > 1) {
            running = false;

            removeCallbacks(scrollRunnable);
        }
    }

    private Runnable scrollRunnable = new Runnable() {
        public void run() {
            // A run already queued when stop cleared the flag exits without changing the text.
            if (!running) return;
            // The modulo keeps an index valid after setNotices swapped in a shorter list, e.g.
            // index 4 with 3 notices becomes 1.
            currentIndex = currentIndex % notices.size();
            CharSequence notice = (CharSequence) notices.get(currentIndex %
                    notices.size());
            setText(notice);
            setTag(currentIndex);
            currentIndex++;
            // With 3 notices, showing index 2 advances the index to 3, which wraps to 0 for the
            // next run.
            if (currentIndex == notices.size()) {
                currentIndex = 0;
            }
            setAnimations(inAnimation, outAnimation);
            scheduleNext();

        }
    };

    public List<? extends CharSequence> getNotices() {
        return notices;
    }

    /**
     * Returns the index of the notice most recently shown, as stored in the tag.
     */
    public int getPosition() {
        return (int) getTag();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(getPosition());
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen by the running
     * loop.
     */
    public void setNotices(List<? extends CharSequence> notices) {

        this.notices = notices;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Existing text views keep their color; only views the factory creates later use the new
     * value.
     */
    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setTextSize(int textSize) {

        this.textSize = textSize;
    }

    /**
     * The delay covers both the pause and the animation, e.g. an interval of 3000 and duration of
     * 1000 shows the next notice after 4000 ms.
     */
    public void scheduleNext() {
        if (notices.size() > 1) {
            removeCallbacks(scrollRunnable);
            running = true;
            postDelayed(scrollRunnable, interval + duration);
        }
    }

    public void setData(List notices, int lines) {
        // lines must be set before setupFactory because makeView reads it; removeAllViews clears
        // children built by an earlier factory first.
        this.lines = lines;
        removeAllViews();
        setupFactory();
        maxLines = lines;
        setNoticesAndStart(notices, inAnimation, outAnimation);
    }

    public void setNoticesAndStart(List notices, int inAnim, int outAnim) {
        // A null or empty list leaves the current notices and loop untouched.
        if (StringUtils.isListEmpty(notices)) return;
        setNotices(notices);
        postSwitch(inAnim, outAnim);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
