package com.dalvolio.swipemenulistview;

import android.content.Context;

/**
 * One item of a row's swipe menu: a view of the given width, background and icon.
 */
public class SwipeMenuItem {

    final Context mContext;
    /**
     * Unset fields stay 0. A width of 0 gives the item no room, so the row's open offset is also
     * 0.
     */
    int mBackground;
    int mWidth;
    int mIcon;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    /** @param resId a colour or drawable resource */
    public void setBackground(int resId) {
        mBackground = resId;
    }

    /** @param width in pixels */
    public void setWidth(int width) {
        mWidth = width;
    }

    public void setIcon(int resId) {
        mIcon = resId;
    }
}
