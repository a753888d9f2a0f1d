/*
 * Abstract adapter base whose per-position check lets every row swipe unless a subclass overrides
 * it.
 */
package com.dalvolio.swipemenulistview;

import android.widget.BaseAdapter;

/**
 * BaseAdapter which supports swipe action.
 *
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    public boolean getSwipEnableByPosition(int position){
        return true;
    }
}
