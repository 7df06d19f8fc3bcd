/*
 * Draws a horizontal slider whose value runs from min to max across sectionCount equal sections,
 * with optional marks and labels at the section boundaries and a thumb that can show the rounded
 * value above it. All settings live in one ConfigBuilder: getConfigBuilder returns a copy, the
 * caller edits it, and build() makes that copy the live config and redraws. Touches turn an x
 * position into a value through valueAt, which can snap to sections. Each change is stored in
 * config.progress and reported to the ProgressListener.
 */
package com.raltetix.news.yuanherb.widget.ruller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal seek bar divided into sections (e.g. font sizes 1 to 4): a track with a mark and a
 * label at every section, and a thumb that can show the current value. It is set up through
 * getConfigBuilder() and reports touches to a ProgressListener.
 */
public class BubbleSeekBar extends View {

    /**
     * onStartTouch fires on finger down, onProgressChanged whenever progress moves, and
     * onStopTouch on release or cancel. This view passes fromUser as true in every call it makes.
     */
    public interface ProgressListener {
        void onStartTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void onStopTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /** Sets the bar's range, sections, colors and options; build() applies them. */
    public class ConfigBuilder {
        /**
         * The defaults give a 0 to 100 range in 10 sections, with progress at 0.
         */
        float min = 0, max = 100, progress = 0;
        int sectionCount = 10;
        int trackColor = Color.LTGRAY, secondTrackColor = Color.GRAY, thumbColor = Color.GRAY;
        int sectionTextColor = Color.GRAY, thumbTextColor = Color.BLACK, bubbleColor = Color.LTGRAY;
        int sectionTextSize = 14, thumbTextSize = 14, bubbleTextSize = 14, sectionTextPosition = 0;
        boolean showSectionText, showThumbText, touchToSeek, showSectionMark, seekStepSection, autoAdjustSectionMark;

        public ConfigBuilder min(float v) { min = v; return this; }
        public ConfigBuilder max(float v) { max = v; return this; }
        public ConfigBuilder progress(float v) { progress = v; return this; }
        /**
         * At least one section, so the step (max - min) / sectionCount never divides by zero.
         */
        public ConfigBuilder sectionCount(int v) { sectionCount = Math.max(1, v); return this; }
        public ConfigBuilder trackColor(int v) { trackColor = v; return this; }
        public ConfigBuilder secondTrackColor(int v) { secondTrackColor = v; return this; }
        public ConfigBuilder thumbColor(int v) { thumbColor = v; return this; }
        public ConfigBuilder showSectionText() { showSectionText = true; return this; }
        public ConfigBuilder sectionTextColor(int v) { sectionTextColor = v; return this; }
        /** Text sizes are in sp. */
        public ConfigBuilder sectionTextSize(int v) { sectionTextSize = v; return this; }
        public ConfigBuilder showThumbText() { showThumbText = true; return this; }
        public ConfigBuilder touchToSeek() { touchToSeek = true; return this; }
        public ConfigBuilder thumbTextColor(int v) { thumbTextColor = v; return this; }
        public ConfigBuilder thumbTextSize(int v) { thumbTextSize = v; return this; }
        public ConfigBuilder bubbleColor(int v) { bubbleColor = v; return this; }
        public ConfigBuilder bubbleTextSize(int v) { bubbleTextSize = v; return this; }
        public ConfigBuilder showSectionMark() { showSectionMark = true; return this; }
        /** The thumb stops only on section marks. */
        public ConfigBuilder seekStepSection() { seekStepSection = true; return this; }
        /** On release the thumb moves to the nearest section mark. */
        public ConfigBuilder autoAdjustSectionMark() { autoAdjustSectionMark = true; return this; }
        /** 0 labels at the sides, 1 under each mark, 2 under each mark (below the track). */
        public ConfigBuilder sectionTextPosition(int v) { sectionTextPosition = v; return this; }

        public void build() {
            // The builder itself becomes the live config, so later setter calls on this same
            // builder reach the bar on its next draw.
            config = this;
            // Clamps progress into the range, e.g. 7 with a range of 1 to 4 becomes 4.
            progress = Math.max(min, Math.min(max, progress));
            // requestLayout is needed because the measured height depends on which texts are shown
            // and on their sizes.
            requestLayout();
            invalidate();
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as a default builder, so measuring and drawing work before any build().
     */
    private ConfigBuilder config = new ConfigBuilder();
    private ProgressListener listener;
    private final float density;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Returns a field-by-field copy, so edits change nothing on the bar until build() is called on
     * the copy.
     */
    public ConfigBuilder getConfigBuilder() {
        ConfigBuilder builder = new ConfigBuilder();
        builder.min = config.min;
        builder.max = config.max;
        builder.progress = config.progress;
        builder.sectionCount = config.sectionCount;
        builder.trackColor = config.trackColor;
        builder.secondTrackColor = config.secondTrackColor;
        builder.thumbColor = config.thumbColor;
        builder.sectionTextColor = config.sectionTextColor;
        builder.thumbTextColor = config.thumbTextColor;
        builder.bubbleColor = config.bubbleColor;
        builder.sectionTextSize = config.sectionTextSize;
        builder.thumbTextSize = config.thumbTextSize;
        builder.bubbleTextSize = config.bubbleTextSize;
        builder.sectionTextPosition = config.sectionTextPosition;
        builder.showSectionText = config.showSectionText;
        builder.showThumbText = config.showThumbText;
        builder.touchToSeek = config.touchToSeek;
        builder.showSectionMark = config.showSectionMark;
        builder.seekStepSection = config.seekStepSection;
        builder.autoAdjustSectionMark = config.autoAdjustSectionMark;
        return builder;
    }

    public void setOnProgressChangedListener(ProgressListener listener) {
        this.listener = listener;
    }

    /** The label of every section mark, from min to max. */
    public String[] getSectionTexts() {
        // There are sectionCount + 1 labels, one per boundary; with range 1 to 4 in 3 sections the
        // step is 1 and the texts are 1, 2, 3, 4.
        String[] texts = new String[config.sectionCount + 1];
        float step = (config.max - config.min) / config.sectionCount;
        for (int i = 0; i < texts.length; i++) {
            // Labels are rounded to whole numbers, so 0 to 10 in 4 sections (step 2.5) gives 0, 3,
            // 5, 8, 10.
            texts[i] = String.valueOf(Math.round(config.min + step * i));
        }
        return texts;
    }

    public int getProgress() {
        // Math.round rounds half up, e.g. 2.5 gives 3.
        return Math.round(config.progress);
    }

    public float getProgressFloat() {
        return config.progress;
    }

    private float sp(int v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    /**
     * The track ends 16 dp inside the padding on each side, which leaves room for the thumb's 9 dp
     * radius.
     */
    private float left() {
        return getPaddingLeft() + 16 * density;
    }

    private float right() {
        return getWidth() - getPaddingRight() - 16 * density;
    }

    /**
     * The track sits below the thumb text and its 8 dp gap when that text is shown, otherwise 12
     * dp below the top padding.
     */
    private float trackY() {
        return getPaddingTop() + (config.showThumbText ? sp(config.thumbTextSize) + 8 * density : 12 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 12 dp above and below the track, plus one text line and 8 dp for each text
        // shown. At density 2 with no texts that is 48 px plus padding, and resolveSize still
        // applies the parent's limit.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 12 * density * 2
                + (config.showThumbText ? sp(config.thumbTextSize) + 8 * density : 0)
                + (config.showSectionText ? sp(config.sectionTextSize) + 8 * density : 0));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float xOf(float value) {
        float range = config.max - config.min;
        // Linear map from value to x; with an empty range every value sits at the left end. On a
        // track from 32 to 332 px with range 0 to 100, value 25 lands at 32 + 0.25 * 300 = 107 px.
        return left() + (range <= 0 ? 0 : (value - config.min) / range) * (right() - left());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = trackY();
        float thumbX = xOf(config.progress);
        paint.setStrokeWidth(2 * density);
        paint.setColor(config.secondTrackColor);
        // The part left of the thumb is drawn in secondTrackColor as the filled part, and the rest
        // in trackColor.
        canvas.drawLine(left(), y, thumbX, y, paint);
        paint.setColor(config.trackColor);
        canvas.drawLine(thumbX, y, right(), y, paint);
        float step = (config.max - config.min) / config.sectionCount;
        for (int i = 0; i <= config.sectionCount; i++) {
            float value = config.min + step * i;
            float x = xOf(value);
            if (config.showSectionMark) {
                // Marks at or before the progress take the filled color.
                paint.setColor(value <= config.progress ? config.secondTrackColor : config.trackColor);
                canvas.drawCircle(x, y, 4 * density, paint);
            }
            // With position 0 only the first and last labels are drawn, while any other position
            // labels every mark. Every label sits 12 dp plus one text height below the track.
            if (config.showSectionText && (config.sectionTextPosition != 0 || i == 0 || i == config.sectionCount)) {
                paint.setColor(config.sectionTextColor);
                paint.setTextSize(sp(config.sectionTextSize));
                canvas.drawText(getSectionTexts()[i], x, y + 12 * density + sp(config.sectionTextSize), paint);
            }
        }
        paint.setColor(config.thumbColor);
        canvas.drawCircle(thumbX, y, 9 * density, paint);
        if (config.showThumbText) {
            paint.setColor(config.thumbTextColor);
            paint.setTextSize(sp(config.thumbTextSize));
            // Shows the rounded progress 12 dp above the track.
            canvas.drawText(String.valueOf(getProgress()), thumbX, y - 12 * density, paint);
        }
    }

    private float valueAt(float x) {
        // Math.max(1, ...) avoids a division by zero before the view has a width. The fraction is
        // clamped to 0..1, so dragging past either end pins the value at min or max. For example,
        // x = 182 on a track from 32 to 332 gives 0.5, which is 50 for a range of 0 to 100.
        float fraction = (x - left()) / Math.max(1, right() - left());
        float value = config.min + Math.max(0, Math.min(1, fraction)) * (config.max - config.min);
        if (config.seekStepSection) {
            value = nearestSection(value);
        }
        return value;
    }

    private float nearestSection(float value) {
        float step = (config.max - config.min) / config.sectionCount;
        // Rounds to the closest boundary: with range 1 to 4 in 3 sections, 2.6 gives 1 +
        // round(1.6) * 1 = 3. A zero or negative step leaves the value unchanged.
        return step <= 0 ? value : config.min + Math.round((value - config.min) / step) * step;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down, move, up and cancel all return true, so this view keeps the whole gesture.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture while the thumb is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTouch(this, getProgress(), config.progress);
                // Without touchToSeek a tap leaves the thumb in place, but the first move still
                // jumps it to the finger's x.
                if (config.touchToSeek) setProgressFromUser(valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgressFromUser(valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snapping on release goes through setProgressFromUser, so listeners see the final
                // change before onStopTouch.
                if (config.autoAdjustSectionMark) setProgressFromUser(nearestSection(config.progress));
                if (listener != null) listener.onStopTouch(this, getProgress(), config.progress, true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setProgressFromUser(float value) {
        // An unchanged value is ignored, so repeated moves at the same spot neither redraw nor
        // notify.
        if (value == config.progress) {
            return;
        }
        config.progress = value;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, getProgress(), config.progress, true);
    }
}
