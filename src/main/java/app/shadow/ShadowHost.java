package app.shadow;

import android.graphics.drawable.Drawable;

/**
 * Contract for a view that can report whether shadows are on and take padding and a background.
 */
public interface ShadowHost {
    public boolean isShadowEnabled();

    public void setPadding(int left, int top, int right, int bottom);

    public void setBackground(Drawable drawable);
}
