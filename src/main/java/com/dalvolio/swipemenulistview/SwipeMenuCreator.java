/*
 * Callback interface handed a swipe menu to fill with its menu items.
 */
package com.dalvolio.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
