// Stand-in for RichText's config builder (com.zzhoujay.richtext, reached under its short name d_2): d_2.g(html) ... .e(textView, context)
// hands the HTML to android.text.Html and shows it in the TextView, with its links going to the click callback.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

public class d_2 {
    private final String html;
    private boolean gray, autoFix, clickable;
    private ImageHolder.ScaleType scaleType = ImageHolder.ScaleType.center_inside;
    private int width, height;
    private OnUrlClickListener urlClickListener;
    private Callback callback;

    private void show(LevelListDrawable holder, Drawable picture, TextView textView) {
        int w = Math.max(1, picture.getIntrinsicWidth()), h = Math.max(1, picture.getIntrinsicHeight());
        int room = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        int maxW = width == Integer.MAX_VALUE ? room : width;
        // center_inside: only shrinks, keeping the proportions; autoFix also widens to the full width.
        if (maxW > 0 && (w > maxW || autoFix)) {
            h = h * maxW / w;
            w = maxW;
        }
        if (height > 0 && height != Integer.MAX_VALUE) h = height;
        if (gray) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            picture.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        holder.addLevel(1, 1, picture);
        holder.setBounds(0, 0, w, h);
        picture.setBounds(0, 0, w, h);
        holder.setLevel(1);
        textView.setText(textView.getText());
    }

    private d_2(String html) {
        this.html = html == null ? "" : html;
    }

    /** fromHtml */
    public static d_2 g(String html) {
        return new d_2(html);
    }

    /** Pictures in grey (the app's mourning theme). */
    public d_2 f(boolean gray) {
        this.gray = gray;
        return this;
    }

    /** autoFix: pictures shrink to the width of the TextView. */
    public d_2 b(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    /** clickable: links answer taps. */
    public d_2 c(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /** scaleType of the pictures: center_inside is the one there is. */
    public d_2 g(ImageHolder.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /** Size of the pictures: Integer.MAX_VALUE is the TextView's width, Integer.MIN_VALUE the picture's own height. */
    public d_2 h(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** urlClick */
    public d_2 i(OnUrlClickListener listener) {
        urlClickListener = listener;
        return this;
    }

    /** done */
    public d_2 d(Callback callback) {
        this.callback = callback;
        return this;
    }

    /** into: shows the text; its pictures are loaded with Glide and drawn in place once they arrive. */
    public void e(final TextView textView, final Context context) {
        Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, source -> {
            final LevelListDrawable holder = new LevelListDrawable();
            Glide.with(context.getApplicationContext()).load(source).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable picture, Transition<? super Drawable> transition) {
                    show(holder, picture, textView);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    holder.setLevel(0);
                }
            });
            return holder;
        }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        if (clickable) {
            for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                int start = text.getSpanStart(span), end = text.getSpanEnd(span);
                text.removeSpan(span);
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (urlClickListener == null || !urlClickListener.a(span.getURL())) span.onClick(widget);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
        if (callback != null) callback.a(true);
    }
}
