/*
 * Shows one e-paper page image and makes its article outlines touchable. setLayoutData parses each
 * outline into page-image pixel coordinates and stores it in areaMap. toViewPath scales those
 * coordinates onto the rectangle where the image is drawn, and both onDraw and areasAt use it, so
 * the highlight and the hit test match. A press fills selectedKeys with the areas under the finger
 * and redraws; a release sends MSG_OPEN_ARTICLE for a pressed area that is still under the finger.
 */
package com.raltetix.news.yuanherb.digital.epaper.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.digital.epaper.bean.EPaperLayoutResponse;
import com.raltetix.news.yuanherb.digital.epaper.bean.EPaperPerResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One e-paper page: the page image with its article areas. A touch selects (and highlights) the areas
 * under the finger; a tap on an area sends message 2000 with the article id (String) to the handler.
 */
public class MapAreaView extends AppCompatImageView {

    /**
     * The Message's obj is the tapped area's id as a String, the same key used in areaMap.
     */
    public static final int MSG_OPEN_ARTICLE = 2000;

    /** An article area: its id, title and outline in page-image pixels. */
    public static class MapAreaItem {
        private final String id;
        private final String name;
        /**
         * Flat x, y pairs in page-image pixels; setLayoutData only stores arrays of even length
         * with at least three points.
         */
        private final float[] points;

        public MapAreaItem(String id, String name, float[] points) {
            this.id = id;
            this.name = name;
            this.points = points;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public ViewPager pager;
    /** Width / height of the page image. */
    public float ratio;
    /**
     * Keyed by the area id as text, in layout order, which is also the order in which areasAt
     * reports overlapping hits.
     */
    public final LinkedHashMap<String, MapAreaItem> areaMap = new LinkedHashMap<>();
    public final List<String> selectedKeys = new ArrayList<>();
    /** The same selection as selectedKeys. */
    public final List<String> selectedAreas = selectedKeys;

    private Handler handler;
    private float layoutWidth;
    private float layoutHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapAreaView(Context context, ReaderApplication app) {
        super(context);
        // Falls back to blue when no application is given or its dialogColor is 0.
        int color = app != null && app.dialogColor != 0 ? app.dialogColor : Color.BLUE;
        paint.setColor(color);
        // Must follow setColor, which replaces the alpha with the color's own; 60 of 255 makes the
        // fill translucent.
        paint.setAlpha(60);
        paint.setStyle(Paint.Style.FILL);
    }

    public void bindPager(ViewPager pager) {
        this.pager = pager;
    }

    public void applyFrame(ViewPager pager) {
        bindPager(pager);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** The page image gets the same top and bottom margin as its pager. */
    public void setMarginSize(float marginSize) {
        setPadding(getPaddingLeft(), (int) marginSize, getPaddingRight(), (int) marginSize);
    }

    public void setLayoutData(EPaperLayoutResponse.EpaperLayout layout) {
        // Cleared before the null check, so a null layout leaves the page with no areas and no
        // selection.
        areaMap.clear();
        selectedKeys.clear();
        if (layout == null) return;
        layoutWidth = parse(layout.width);
        layoutHeight = parse(layout.height);
        if (layout.list != null) {
            for (EPaperPerResponse per : layout.list) {
                float[] points = parsePoints(per.mapping);
                // Outlines with fewer than three points are skipped; a repeated id replaces the
                // earlier area but keeps its place in the map's order.
                if (points.length >= 6) {
                    areaMap.put(String.valueOf(per.id), new MapAreaItem(String.valueOf(per.id), per.title, points));
                }
            }
        }
        invalidate();
    }

    public void bindLayout(EPaperLayoutResponse.EpaperLayout layout) {
        setLayoutData(layout);
    }

    /** Selects the areas under the touch point. */
    public void detectTouchedAreas(MotionEvent ev) {
        selectedKeys.clear();
        selectedKeys.addAll(areasAt(ev.getX(), ev.getY()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                detectTouchedAreas(event);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Only an area under both the press and the release opens; the first such id in
                // selectedKeys wins, and one message at most is sent.
                List<String> hit = areasAt(event.getX(), event.getY());
                for (String key : selectedKeys) {
                    if (hit.contains(key)) {
                        if (handler != null) {
                            handler.sendMessage(Message.obtain(handler, MSG_OPEN_ARTICLE, key));
                        }
                        return true;
                    }
                }
                selectedKeys.clear();
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                selectedKeys.clear();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (String key : selectedKeys) {
            MapAreaItem item = areaMap.get(key);
            if (item != null) {
                // The path is rebuilt on each draw, so the highlight follows any change in how the
                // image is scaled.
                canvas.drawPath(toViewPath(item), paint);
            }
        }
    }

    private List<String> areasAt(float x, float y) {
        List<String> keys = new ArrayList<>();
        for (MapAreaItem item : areaMap.values()) {
            Path path = toViewPath(item);
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            Region region = new Region();
            // setPath needs a clip region; its bounds are widened outward (left and top truncated,
            // right and bottom rounded up) so no edge of the outline is cut off.
            region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom)));
            if (region.contains((int) x, (int) y)) {
                keys.add(item.getId());
            }
        }
        return keys;
    }

    /** Maps an area from page-image pixels onto the image as it is drawn in this view. */
    private Path toViewPath(MapAreaItem item) {
        RectF shown = new RectF();
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            shown.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            Matrix m = new Matrix(getImageMatrix());
            // The image matrix works inside the padded content area, so the padding is added to
            // get view coordinates.
            m.postTranslate(getPaddingLeft(), getPaddingTop());
            m.mapRect(shown);
        } else {
            // Without a sized drawable, the image is taken to fill the view inside its padding.
            shown.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
        float w = layoutWidth > 0 ? layoutWidth : 1;
        // With no layout height, it comes from ratio: width 1000 with ratio 0.75 gives 1333.3;
        // with neither, 1 is used.
        float h = layoutHeight > 0 ? layoutHeight : (ratio > 0 ? w / ratio : 1);
        Path path = new Path();
        for (int i = 0; i + 1 < item.points.length; i += 2) {
            // Example: with layout width 1000 and the image shown 500 wide from x 20, a point at x
            // 400 lands at 20 + 400 / 1000 * 500 = 220.
            float x = shown.left + item.points[i] / w * shown.width();
            float y = shown.top + item.points[i + 1] / h * shown.height();
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        path.close();
        return path;
    }

    private static float parse(String value) {
        try {
            return value == null ? 0 : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static float[] parsePoints(String mapping) {
        if (mapping == null || mapping.trim().isEmpty()) return new float[0];
        List<Float> values = new ArrayList<>();
        // Any run of characters other than digits, dots and minus signs separates numbers, so
        // "10,20 30,40" yields four values; pieces such as "1.2.3" that still fail to parse are
        // dropped.
        for (String part : mapping.split("[^0-9.\\-]+")) {
            if (!part.isEmpty()) {
                try {
                    values.add(Float.parseFloat(part));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // An odd count drops the last number, so seven numbers give three points.
        float[] points = new float[values.size() - values.size() % 2];
        for (int i = 0; i < points.length; i++) points[i] = values.get(i);
        return points;
    }
}
