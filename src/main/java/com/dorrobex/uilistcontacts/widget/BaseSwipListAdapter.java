/*
 * Adapter base in which every row allows swiping unless a subclass overrides
 * getSwipEnableByPosition.
 */
package com.dorrobex.uilistcontacts.widget;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {
	public boolean getSwipEnableByPosition(int position) {
		return true;
	}
}
