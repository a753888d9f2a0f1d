package com.dalvolio.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items that lie hidden at a row's right until the row is swiped left.
 */
public class SwipeMenu {

    private final Context mContext;
    /**
     * Package-private so SwipeMenuListView can read the items straight from here; they are laid
     * out left to right in the order they were added.
     */
    final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }
}
