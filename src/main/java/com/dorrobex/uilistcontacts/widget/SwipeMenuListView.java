/*
 * Gives a ListView rows that slide left to show buttons. setAdapter wraps the caller's adapter so
 * each row view comes back inside a SwipeRow, which lays the content over a LinearLayout of
 * buttons built from the menu creator. Because a row reads the creator once, when it is built,
 * setMenuCreator has to come before the rows are made. dispatchTouchEvent decides for each gesture
 * whether the list scrolls, a row follows the finger, or the open row closes, and mOpenRow records
 * the row that was left open.
 */
package com.dorrobex.uilistcontacts.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrobex.uilistcontacts.ItemStyle;

/**
 * A ListView whose rows swipe to the left to show the buttons that the menu creator made for them.
 * Tapping a button calls the OnMenuItemClickListener with the row's adapter position and the button's index.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Returning true keeps the row open after the tap; false, or no listener at all, slides it
     * shut.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private boolean mScrolledTop;
    /**
     * Distance in pixels a finger must move before a touch can count as a swipe.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Row offset at touch down, so a drag on a row that is already open continues from where it
     * stands.
     */
    private float mDownOffset;
    /**
     * The row under the current gesture, or null when the touch is off the rows or on a view that
     * is not a SwipeRow.
     */
    private SwipeRow mTouchRow;
    private SwipeRow mOpenRow;
    private boolean mSwiping;
    /**
     * True for a gesture whose down only closed the open row; each of its later events is
     * consumed.
     */
    private boolean mSwallow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(final ListAdapter adapter, ItemStyle itemStyle) {
        setAdapter(new BaseAdapter() {
            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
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
            public int getViewTypeCount() {
                return adapter.getViewTypeCount();
            }

            @Override
            public int getItemViewType(int position) {
                return adapter.getItemViewType(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SwipeRow row = (SwipeRow) convertView;
                View content = adapter.getView(position, row == null ? null : row.content, parent);
                // A SwipeRow's content is final, so a new row, with a new menu, is built whenever
                // the inner adapter returns a view other than the recycled content; an adapter
                // that ignores convertView therefore gets a new SwipeRow on every call.
                if (row == null || row.content != content) {
                    row = new SwipeRow(content);
                }
                row.position = position;
                // Swiping is on unless the adapter is a BaseSwipListAdapter that turns it off for
                // this position.
                row.swipeEnabled = !(adapter instanceof BaseSwipListAdapter)
                        || ((BaseSwipListAdapter) adapter).getSwipEnableByPosition(position);
                // A recycled row may have been left open, so it is reset shut before it shows its
                // new position.
                row.moveTo(0);
                return row;
            }
        });
        // A new adapter drops the record of an open row.
        mOpenRow = null;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setScrolledTop(boolean scrolledTop) {
        mScrolledTop = scrolledTop;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                // pointToPosition gives INVALID_POSITION (-1) off the rows, and getChildAt returns
                // null for an index out of range, so mTouchRow then ends up null.
                View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                mTouchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
                // a touch anywhere but on the open row's buttons closes it
                mSwallow = mOpenRow != null && (mTouchRow != mOpenRow || mDownX < mOpenRow.getWidth() + mOpenRow.offset);
                // The content's right edge sits at width + offset and the buttons lie right of it:
                // with a row 1080 wide open by 300, a down at x 900 (not below 780) reaches the
                // buttons, while one at x 700 closes the row and is eaten.
                if (mSwallow) {
                    closeOpenRow();
                    return true;
                }
                mDownOffset = mTouchRow == null ? 0 : mTouchRow.offset;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSwallow) {
                    return true;
                }
                float dx = ev.getX() - mDownX;
                // A swipe starts once the finger has gone past the slop sideways and further
                // sideways than up or down; with swiping off, or no row under the finger, none
                // starts.
                if (!mSwiping && mTouchRow != null && mTouchRow.swipeEnabled && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    // The list gets a cancel copy so it drops its pressed state and any scroll it
                    // began; from then on the row takes the moves.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    // The offset follows the finger from where the row stood at down; moveTo
                    // clamps it.
                    mTouchRow.moveTo(mDownOffset + dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwallow) {
                    return true;
                }
                if (mSwiping) {
                    mSwiping = false;
                    // past half of its buttons the row opens, else it closes
                    boolean open = -mTouchRow.offset > mTouchRow.menuView.getWidth() / 2f;
                    mTouchRow.moveTo(open ? -mTouchRow.menuView.getWidth() : 0);
                    // Only an open row is remembered, so the next down knows what to close.
                    mOpenRow = open ? mTouchRow : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void closeOpenRow() {
        // Callers check that mOpenRow is not null before calling this.
        mOpenRow.moveTo(0);
        mOpenRow = null;
    }

    /** A row: the adapter's view over the buttons of its menu, which show as the view moves left. */
    private class SwipeRow extends FrameLayout {

        final View content;
        final LinearLayout menuView;
        /**
         * Adapter position, rewritten on each getView.
         */
        int position;
        boolean swipeEnabled;
        /**
         * Translation of the content, from minus the menu width (fully open) to 0 (shut).
         */
        float offset;

        SwipeRow(View content) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            // Each row fills its own menu from the creator at this point; a creator set later does
            // not reach rows already built.
            final SwipeMenu menu = new SwipeMenu();
            if (mMenuCreator != null) {
                mMenuCreator.create(menu);
            }
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setBackground(item.background);
                button.setText(item.title);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                button.setTextColor(item.titleColor);
                button.setGravity(Gravity.CENTER);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is read when the button is tapped, so after recycling it names
                        // the row's current item.
                        if (mOnMenuItemClickListener == null
                                || !mOnMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                            moveTo(0);
                            mOpenRow = null;
                        }
                    }
                });
                // item.width is taken as pixels; each button's height fills the row.
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
            // The buttons go in first and are pinned right, so the content added after them draws
            // on top and covers them until it slides left.
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
            addView(content);
        }

        void moveTo(float x) {
            // Clamps x to the range from minus the menu width to 0: with buttons 300 wide,
            // moveTo(-450) gives -300 and moveTo(50) gives 0. Before menuView is laid out its
            // width is 0, so every move clamps to 0.
            offset = Math.max(-menuView.getWidth(), Math.min(0, x));
            content.setTranslationX(offset);
            menuView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }
}
