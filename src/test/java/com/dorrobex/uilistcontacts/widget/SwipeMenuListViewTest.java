/*
 * Robolectric tests of SwipeMenuListView on its own. The list has two 60 px text rows, only row 0
 * may swipe, each menu holds one 90 px Delete button, and item clicks are recorded in calls. The
 * tests check three things: a swipe opens the menu without a click; a row that may not swipe stays
 * closed; and while a menu is open, the next tap elsewhere only closes it.
 */
package com.dorrobex.uilistcontacts.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sytetec.utk.PageHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

    private final PageHost host = new PageHost();
    private final SwipeMenuListView list = new SwipeMenuListView(host.activity);
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void layOut() {
        // The creator fills every row's menu with the same single button.
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(host.activity);
                item.setWidth(90);
                item.setTitle("Delete");
                menu.addMenuItem(item);
            }
        });
        list.setAdapter(new BaseSwipListAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(host.activity);
                row.setText("row " + position);
                row.setHeight(60);
                return row;
            }

            // Only row 0 may open its menu.
            @Override
            public boolean getSwipEnableByPosition(int position) {
                return position == 0;
            }
        }, null);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                calls.add("click " + position);
            }
        });
        // Setting the list as content lets it lay out its rows, and the idle runs that pass.
        host.activity.setContentView(list);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are the same, and each call is dispatched to the list as a
        // whole.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    private void swipeLeft(int position) {
        // y = position * 60 + 30 is the middle of the row, for example 90 for row 1. The finger
        // moves from x 300 to 100 in 20 px steps.
        touch(MotionEvent.ACTION_DOWN, 300, position * 60 + 30);
        for (int x = 280; x >= 100; x -= 20) {
            touch(MotionEvent.ACTION_MOVE, x, position * 60 + 30);
        }
        touch(MotionEvent.ACTION_UP, 100, position * 60 + 30);
        idle();
    }

    private int menuVisibility(int position) {
        // The row's first child is its menu view.
        return ((ViewGroup) list.getChildAt(position)).getChildAt(0).getVisibility();
    }

    @Test
    public void aSwipeOpensTheMenuWithoutAClickExceptOnARowThatMayNotSwipe() {
        swipeLeft(0);
        assertEquals(View.VISIBLE, menuVisibility(0));
        // The drag moved past the tap slop, so it must not count as an item click.
        assertTrue(calls.isEmpty());
        swipeLeft(1); // the first touch elsewhere only closes the open menu
        swipeLeft(1);
        // Row 1's second swipe is refused, because getSwipEnableByPosition gives false there.
        assertEquals(View.INVISIBLE, menuVisibility(1));
    }

    @Test
    public void aTapBesideTheOpenMenuClosesItAndIsNoClick() {
        swipeLeft(0);
        // x 50, y 90 is on row 1, away from row 0's open menu. This first tap only closes the menu
        // and records no click.
        touch(MotionEvent.ACTION_DOWN, 50, 90);
        touch(MotionEvent.ACTION_UP, 50, 90);
        idle();
        assertEquals(View.INVISIBLE, menuVisibility(0));
        assertTrue(calls.isEmpty());

        // With no menu open, the same tap now reaches row 1 as an item click.
        touch(MotionEvent.ACTION_DOWN, 50, 90);
        touch(MotionEvent.ACTION_UP, 50, 90);
        idle();
        assertEquals("[click 1]", calls.toString());
    }
}
