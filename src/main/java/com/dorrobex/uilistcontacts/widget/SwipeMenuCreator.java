package com.dorrobex.uilistcontacts.widget;

/** Fills the menu that a row swipes out. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
