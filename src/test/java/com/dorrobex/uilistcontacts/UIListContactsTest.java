/*
 * Robolectric tests that drive the contacts module through a PageHost. Before each test, open()
 * shows a 320 by 300 list with a header, two right buttons and ten unsorted contacts. Each test
 * then taps, swipes or calls module methods and checks the rows on screen and the JSON collected
 * in answers. Position 0 of the list is the header, so contact rows start at 1. The touch helpers
 * dispatch raw MotionEvents and idle the main looper so that posted work runs. Two tests serve an
 * image from a local HttpServer to check how row icons load and rebind.
 */
package com.dorrobex.uilistcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sytetec.utk.PageHost;
import com.sytetec.utk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class UIListContactsTest {

    /**
     * The entries mix Latin, Chinese and digit-led titles. The order expected in the first test
     * shows that the module sorts them.
     */
    private static final String CONTACTS = "contacts: [{title: 'Bob', subTitle: 'bob@example.com'}, {title: '张三'},"
            + " {title: 'Alice', supportChecked: false}, {title: '3M'}, {title: 'Amy'}, {title: 'Ben'},"
            + " {title: 'Carl'}, {title: 'Dora'}, {title: 'Eve'}, {title: '7-Eleven'}]";

    private final PageHost host = new PageHost();
    private final UIListContacts module = new UIListContacts(host.page);
    /**
     * Collects the JSON that every call made through host.call answers, in order.
     */
    private final List<JSONObject> answers = PageHost.answers();
    private ListView list;

    @Before
    public void open() throws Exception {
        // Every test starts from this list: its top-left corner at the origin, a 40 px header, and
        // two swipe buttons of which the second is Delete.
        module.jsmethod_open(host.call("{rect: {x: 0, y: 0, w: 320, h: 300}, styles: {header: {height: 40}},"
                + " rightBtns: [{title: 'Call'}, {title: 'Delete', bgColor: '#f00'}], " + CONTACTS + "}", answers));
        // Idling lets the posted layout run before the list is looked up.
        idle();
        list = (ListView) host.activity.findViewById(R.id.list_view);
    }

    private static void idle() {
        // Runs the main looper's queued tasks across 500 ms of virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are the same and the meta state is 0, so each call is a
        // separate, instant event.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** The middle of the list's row at this position (the header is position 0). */
    private float rowY(int position) {
        // getChildAt counts only on-screen children, so the first visible position is subtracted;
        // the row at this position must be on screen.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return (row.getTop() + row.getBottom()) / 2f;
    }

    private String titleAt(int position) {
        // Positions include the header, so position 1 is the first contact.
        return ((Contact) list.getItemAtPosition(position)).title;
    }

    private JSONObject lastAnswer() {
        return answers.get(answers.size() - 1);
    }

    @Test
    public void openLaysContactsOutInSectionsAToZThenHash() throws Exception {
        // Opening answers a show event first.
        assertEquals("show", answers.get(0).getString("eventType"));
        String[] order = {"Alice", "Amy", "Ben", "Bob", "Carl", "Dora", "Eve", "张三", "3M", "7-Eleven"};
        // One row more than contacts, for the header.
        assertEquals(order.length + 1, list.getCount());
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], titleAt(i + 1));
        }
        // Child 1 is Alice's row, because the list starts at the top.
        TextView firstLetter = (TextView) list.getChildAt(1).findViewById(R.id.index);
        assertEquals("A", firstLetter.getText().toString());
        assertEquals(View.VISIBLE, firstLetter.getVisibility());
        // Amy is the second row of section A, so her letter is hidden.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.index).getVisibility());
    }

    @Test
    public void tapOnARowTogglesItsCheckBoxAndAnswersClick() throws Exception {
        // Position 4 is Bob, the second row of B. That gives key B, section 1 and place 1, with
        // Ben at place 0.
        list.setSelection(4);
        idle();
        tap(list, 100, rowY(4));
        JSONObject click = lastAnswer();
        assertEquals("click", click.getString("eventType"));
        assertEquals("B", click.getString("key"));
        assertEquals(1, click.getInt("section"));
        assertEquals(1, click.getInt("index"));
        assertEquals("bob@example.com", click.getJSONObject("contact").getString("subTitle"));
        // Bob sets no supportChecked, yet the tap selects him, and his row's check box shows the
        // same state.
        assertTrue(click.getBoolean("checkBoxSelected"));
        assertTrue(((CheckBox) list.getChildAt(4 - list.getFirstVisiblePosition()).findViewById(R.id.checkBtn)).isChecked());

        list.setSelection(0);
        idle();

        // Alice has supportChecked false, so her tap is answered but leaves her unselected.
        tap(list, 100, rowY(1));
        assertEquals("Alice", lastAnswer().getJSONObject("contact").getString("title"));
        assertFalse(lastAnswer().getBoolean("checkBoxSelected"));
    }

    @Test
    public void hashSectionIsCountedLast() throws Exception {
        // Position 10 is 7-Eleven, the second row of '#'. Its section 6 comes after A to E (0 to
        // 4) and the section that holds 张三 (5).
        list.setSelection(9);
        idle();
        tap(list, 100, rowY(10));
        assertEquals("#", lastAnswer().getString("key"));
        assertEquals(6, lastAnswer().getInt("section"));
        assertEquals(1, lastAnswer().getInt("index"));
    }

    @Test
    public void swipeShowsTheRightButtonsAndATapAnswersClickRightBtn() throws Exception {
        // Position 2 is Amy. The drag runs from x 300 to 60 in 20 px steps, moving the row 240 px
        // left.
        float y = rowY(2);
        touch(list, MotionEvent.ACTION_DOWN, 300, y);
        for (int x = 280; x >= 60; x -= 20) {
            touch(list, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, MotionEvent.ACTION_UP, 60, y);
        idle();
        // The row's first child holds the swipe buttons, and the second of them is Delete.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) list.getChildAt(2)).getChildAt(0);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        assertEquals("Delete", ((TextView) buttons.getChildAt(1)).getText().toString());

        // x 300 lies over Delete on the right side. The answer carries rightBtnIndex 1 and Amy's
        // section, and the menu then closes to INVISIBLE.
        tap(list, 300, y);
        JSONObject answer = lastAnswer();
        assertEquals("clickRightBtn", answer.getString("eventType"));
        assertEquals(1, answer.getInt("rightBtnIndex"));
        assertEquals("Amy", answer.getJSONObject("contact").getString("title"));
        assertEquals("A", answer.getString("key"));
        assertEquals(0, answer.getInt("section"));
        assertEquals(View.INVISIBLE, buttons.getVisibility());
    }

    @Test
    public void tapOnTheHeaderAnswersClickHeader() throws Exception {
        // The header answers with eventType alone and no contact data.
        tap(list, 100, rowY(0));
        assertEquals("{\"eventType\":\"clickHeader\"}", lastAnswer().toString());
    }

    @Test
    public void movingOverALetterScrollsToItsSectionAndShowsTheLetter() {
        View index = host.activity.findViewById(R.id.letter_index);
        // The letter strip is split into 28 equal slots of about 10.7 px. y = 2.5 slots, about
        // 26.8 px, is the middle of the third slot, which the test expects to be C.
        float letterHeight = 300 / 28f;
        touch(index, MotionEvent.ACTION_DOWN, 10, letterHeight * 2.5f);
        touch(index, MotionEvent.ACTION_MOVE, 10, letterHeight * 2.5f);
        idle();
        TextView bubble = (TextView) host.activity.findViewById(R.id.center_index);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("C", bubble.getText().toString());
        assertEquals("Carl", titleAt(list.getFirstVisiblePosition()));

        touch(index, MotionEvent.ACTION_UP, 10, letterHeight * 2.5f);
        // Lifting the finger hides the centre bubble again.
        assertEquals(View.GONE, bubble.getVisibility());
    }

    @Test
    public void aTapOnALetterScrollsToItsSection() {
        View index = host.activity.findViewById(R.id.letter_index);
        float letterHeight = 300 / 28f;
        // 1.5 slots is the middle of the second slot, B, and a tap alone scrolls Ben to the top.
        touch(index, MotionEvent.ACTION_DOWN, 10, letterHeight * 1.5f);
        touch(index, MotionEvent.ACTION_UP, 10, letterHeight * 1.5f);
        idle();
        assertEquals("Ben", titleAt(list.getFirstVisiblePosition()));
    }

    @Test
    public void contactsWithoutATitleGoUnderHash() throws Exception {
        // An empty title and a missing title both go under '#'. Ann's A is the only section before
        // them, so '#' is section 1, and the count is 4: the header plus three rows.
        module.jsmethod_reloadData(host.call("{contacts: [{title: ''}, {subTitle: 'no title'}, {title: 'Ann'}]}", answers));
        idle();
        assertEquals(4, list.getCount());
        assertEquals("Ann", titleAt(1));
        tap(list, 100, rowY(2));
        assertEquals("#", lastAnswer().getString("key"));
        assertEquals(1, lastAnswer().getInt("section"));
    }

    @Test
    public void reloadDataReplacesTheRows() throws Exception {
        // Reloading with Carl before Bea checks that the new data is sorted again and the sections
        // renumbered, so Bea's B is now section 0.
        module.jsmethod_reloadData(host.call("{contacts: [{title: 'Carl'}, {title: 'Bea'}]}", answers));
        idle();
        assertEquals(3, list.getCount());
        assertEquals("Bea", titleAt(1));
        tap(list, 100, rowY(1));
        assertEquals("B", lastAnswer().getString("key"));
        assertEquals(0, lastAnswer().getInt("section"));
    }

    /** A server on localhost that answers /avatar.png with a PNG once release is counted down. */
    private static HttpServer imageServer(final CountDownLatch release) throws IOException {
        // A blank 8 by 8 PNG is built in memory once and served on each request.
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free port, read back with getAddress().getPort().
        // Backlog 0 leaves the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/avatar.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    // The handler blocks until the latch reaches zero, so a test can hold the
                    // image back. A latch made at 0 answers at once.
                    release.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                exchange.sendResponseHeaders(200, png.size());
                exchange.getResponseBody().write(png.toByteArray());
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    /** Idles the main looper in turns until the first row's icon has a drawable, or about five seconds pass. */
    private ImageView waitForIcon() throws InterruptedException {
        ImageView icon = (ImageView) list.getChildAt(1).findViewById(R.id.icon);
        // Glide loads off the main thread and posts its result, so the loop alternates real sleeps
        // with looper idles: up to 100 rounds of 50 ms.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return icon;
    }

    @Test
    public void aContactsHttpImageShowsAsItsIcon() throws Exception {
        // The latch starts at 0, so the image is sent as soon as it is asked for.
        HttpServer server = imageServer(new CountDownLatch(0));
        try {
            module.jsmethod_reloadData(host.call("{contacts: [{title: 'Zoe', imgPath: 'http://localhost:"
                    + server.getAddress().getPort() + "/avatar.png'}]}", answers));
            idle();
            assertNotNull(waitForIcon().getDrawable());
        } finally {
            // Stopping in finally frees the port even when the assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void aRowReboundBeforeItsHttpImageArrivesKeepsTheNewContactsIcon() throws Exception {
        // The latch holds the response until the row has been rebound to Ann. Only then is Zoe's
        // image released.
        CountDownLatch release = new CountDownLatch(1);
        HttpServer server = imageServer(release);
        try {
            module.jsmethod_reloadData(host.call("{contacts: [{title: 'Zoe', imgPath: 'http://localhost:"
                    + server.getAddress().getPort() + "/avatar.png'}]}", answers));
            idle();
            // Ann has no image, only imgTitle, so her icon must stay empty. Here waitForIcon runs
            // its full five seconds and the late image must not appear.
            module.jsmethod_reloadData(host.call("{contacts: [{title: 'Ann', imgTitle: 'A'}]}", answers));
            idle();
            release.countDown();
            assertNull(waitForIcon().getDrawable());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void hideShowAndClose() throws Exception {
        // The list's parent is the module's layout. hide makes it GONE, show brings it back, and
        // close detaches it from the activity.
        View layout = (View) list.getParent();
        module.jsmethod_hide(host.call("{}", answers));
        assertEquals(View.GONE, layout.getVisibility());
        module.jsmethod_show(host.call("{}", answers));
        assertEquals(View.VISIBLE, layout.getVisibility());
        module.jsmethod_close(host.call("{}", answers));
        assertNull(layout.getParent());
        assertNull(host.activity.findViewById(R.id.list_view));
    }
}
