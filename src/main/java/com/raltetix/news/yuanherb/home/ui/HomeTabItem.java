/*
 * Holds display data for one home tab: title, an icon given as a resource id or as a Drawable, a
 * link, selection state, badge count and visibility. Only visibility can change after
 * construction.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.graphics.drawable.Drawable;

public class HomeTabItem

{
    /**
     * Only the resource-id constructor sets this; the Drawable constructor leaves it 0, while the
     * other constructor leaves icon null.
     */
    private int iconRes;
    private String title;
    private String url;
    private boolean selected;
    private int badgeCount;
    private boolean visible;
    private Drawable icon;

    public HomeTabItem(String title, int iconRes, String url, boolean selected, int badgeCount, boolean visible) {
        this.title = title;
        this.iconRes = iconRes;
        this.url = url;
        this.selected = selected;
        this.badgeCount = badgeCount;
        this.visible = visible;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Drawable variant of the constructor: icon is set and iconRes stays 0, so readers check which
     * of the two is present.
     */
    public HomeTabItem(String title, Drawable icon, String url, boolean selected, int badgeCount, boolean visible) {
        this.title = title;
        this.icon = icon;
        this.url = url;
        this.selected = selected;
        this.badgeCount = badgeCount;
        this.visible = visible;
    }
}
