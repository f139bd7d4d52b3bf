package com.dorrobex.uilistcontacts.widget;

import java.util.ArrayList;
import java.util.List;

/** The buttons that a row of a SwipeMenuListView swipes out. */
public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
