package com.dalvolio.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows slide open to the left on a swipe and show the menu that the
 * SwipeMenuCreator builds for them.
 */
public class SwipeMenuListView extends ListView {

    /** Called when a menu item of an open row is tapped. */
    public interface OnMenuItemClickListener {
        /** @return true to keep the row open, false to close it */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int mTouchSlop;
    private ListAdapter mAdapter;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private float mDownX;
    private float mDownY;
    private int mDownPosition;
    private View mOpenRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The distance, in pixels scaled to the display density, that a finger may drift before a
        // move counts as a swipe.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /** wraps each row of the adapter so that its menu lies hidden at its right */
    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Kept so each row can be asked whether it may swipe. ListView itself only ever sees the
        // wrapper below.
        mAdapter = adapter;
        super.setAdapter(new BaseAdapter() {
            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                // Observers go straight to the wrapped adapter, so its notifyDataSetChanged
                // reaches the ListView.
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every call builds a fresh row and passes null to the wrapped adapter. A recycled
                // row therefore never carries over the scroll offset of an open menu.
                LinearLayout row = new LinearLayout(getContext());
                // The content fills the row's width, so the menu items added after it in this
                // horizontal layout start beyond the right edge.
                row.addView(adapter.getView(position, null, row),
                        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                addMenuItems(row);
                return row;
            }
        });
    }

    /** puts the items of the menu that the creator builds after the row's content, out of sight */
    private void addMenuItems(final LinearLayout row) {
        // A new menu is built for every row. With no creator the row gets no items, and opening it
        // scrolls by 0.
        final SwipeMenu menu = new SwipeMenu(getContext());
        if (mMenuCreator != null) {
            mMenuCreator.create(menu);
        }
        for (int i = 0; i < menu.mItems.size(); i++) {
            SwipeMenuItem item = menu.mItems.get(i);
            ImageView itemView = new ImageView(getContext());
            itemView.setBackgroundResource(item.mBackground);
            itemView.setImageResource(item.mIcon);
            row.addView(itemView, new LinearLayout.LayoutParams(item.mWidth, LayoutParams.MATCH_PARENT));
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up when the item is tapped, because the row may show
                    // another position by then. A true return keeps the row open.
                    if (mOnMenuItemClickListener == null
                            || !mOnMenuItemClickListener.onMenuItemClick(getPositionForView(row), menu, index)) {
                        close();
                    }
                }
            });
        }
    }

    /** a left swipe opens the row under it, a right swipe closes it, a touch on another row closes the open one */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
            // The child index counts from the first visible row. Off any row, mDownPosition is
            // INVALID_POSITION, getChildAt gives null, and the open row closes.
            if (mOpenRow != null && mOpenRow != getChildAt(mDownPosition - getFirstVisiblePosition())) {
                close();
            }
            break;
        case MotionEvent.ACTION_UP:
            float dx = ev.getX() - mDownX;
            // Only a horizontal swipe counts. For example, dx = -200 with dy = 0 passes, while a
            // mainly vertical drag is left to scrolling.
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                // Closing first keeps at most one row open. A right swipe only closes.
                close();
                if (dx < 0 && mDownPosition != INVALID_POSITION && (!(mAdapter instanceof BaseSwipListAdapter)
                        || ((BaseSwipListAdapter) mAdapter).getSwipEnableByPosition(mDownPosition))) {
                    ViewGroup row = (ViewGroup) getChildAt(mDownPosition - getFirstVisiblePosition());
                    // Brings the last item's right edge to the row's right edge. With row width W,
                    // content W and one item of width 60, the last item's right is W+60, so the
                    // row scrolls by 60.
                    row.scrollTo(row.getChildAt(row.getChildCount() - 1).getRight() - row.getWidth(), 0);
                    mOpenRow = row;
                }
                // a swipe is no tap: the list and the row see it cancelled
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
            break;
        }
        // Every event, changed or not, still goes on to ListView.
        return super.dispatchTouchEvent(ev);
    }

    private void close() {
        if (mOpenRow != null) {
            mOpenRow.scrollTo(0, 0);
            mOpenRow = null;
        }
    }
}
