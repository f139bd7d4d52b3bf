/*
 * Robolectric tests of the scroll-player module. Each test registers two listeners, opens a
 * vertical pager of videos, then swipes, taps or calls module methods and checks the pager, the
 * shadow MediaPlayers and the JSON sent back. Every video URL is registered with ShadowMediaPlayer
 * so that the players know its duration, and every player created is recorded in players in
 * creation order. Player events go to events, while method answers and button clicks go to
 * answers. Static media state is reset after each test.
 */
package com.example.uiscrollplayerlibaray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.uiscrollplayerlibaray.Adapter.VerticalViewPager;
import com.sytetec.utk.PageHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UzUIScrollPlayerTest {

    private static final String FIRST = "http://127.0.0.1/first.mp4";
    private static final String SECOND = "http://127.0.0.1/second.mp4";
    private static final String BROKEN = "http://127.0.0.1/broken.mp4";
    /**
     * The pager is 320 by 400 and does not loop. like is a top-level button, share belongs only to
     * the first video, and the second and third videos share a URL.
     */
    private static final String THREE_VIDEOS = "{rect: {x: 0, y: 0, w: 320, h: 400}, isLooping: false,"
            + " buttons: [{name: 'like', x: 260, y: 300, w: 40, h: 40}],"
            + " videos: [{videoUrl: '" + FIRST + "', buttons: [{name: 'share', x: 260, y: 200, w: 40, h: 40}]},"
            + " {videoUrl: '" + SECOND + "'}, {videoUrl: '" + SECOND + "'}]}";

    private final PageHost host = new PageHost();
    private final UzUIScrollPlayer module = new UzUIScrollPlayer(host.page);
    private final List<JSONObject> events = PageHost.answers();
    private final List<JSONObject> answers = PageHost.answers();
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

    @Before
    public void registerMedia() {
        // The duration is 10000 ms with a 50 ms prepare delay. SECOND lasts 2000 ms, so it ends
        // within the 2500 ms idle below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FIRST), new ShadowMediaPlayer.MediaInfo(10000, 50));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SECOND), new ShadowMediaPlayer.MediaInfo(2000, 50));
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(10000, 50);
        // Playback of BROKEN fails 100 ms in, with MEDIA_ERROR_UNKNOWN and extra 0.
        broken.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BROKEN), broken);
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                // Records every player the module creates, so tests can look them up by creation
                // order.
                players.add(player);
            }
        });
    }

    @After
    public void forgetMedia() {
        // Clears the registered media and the create listener so they don't carry into the next
        // test.
        ShadowMediaPlayer.resetStaticState();
    }

    private static void idle(long millis) {
        // Advancing virtual time also runs the shadow players' scheduled events, such as prepare,
        // completion and error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void open(String params) throws Exception {
        // The event listener is registered before open so that open's first onPlaying is caught.
        module.jsmethod_addEventListener(host.call("{}", events));
        // The buttons listener answers into the same list as the method calls, so a button click
        // lands in answers.
        module.jsmethod_addButtonsListener(host.call("{}", answers));
        module.jsmethod_open(host.call(params, answers));
        // 400 ms covers the 50 ms prepare delay before playback starts.
        idle(400);
    }

    private VerticalViewPager pager() {
        ViewGroup window = (ViewGroup) host.activity.findViewById(android.R.id.content);
        // The pager is taken as the content frame's second child. With fewer than two children
        // there is none, which is how the close test checks removal.
        return window.getChildCount() < 2 ? null : (VerticalViewPager) window.getChildAt(1);
    }

    private JSONObject lastEvent() {
        return events.get(events.size() - 1);
    }

    private static void touch(View view, int action, long downTime, long time, float x, float y) {
        // Every event of one gesture keeps the same down time, so the pager reads them as a single
        // drag.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void swipe(View pager, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        // At x 160 the finger makes ten moves 10 ms apart and lifts at 110 ms. From 350 to 50 that
        // is 30 px per move, a quick flick.
        touch(pager, MotionEvent.ACTION_DOWN, down, down, 160, fromY);
        for (int i = 1; i <= 10; i++) {
            touch(pager, MotionEvent.ACTION_MOVE, down, down + i * 10, 160, fromY + (toY - fromY) * i / 10);
        }
        touch(pager, MotionEvent.ACTION_UP, down, down + 110, 160, toY);
        idle(400);
    }

    @Test
    public void openPlaysThePageAtIndexAndASwipeUpPlaysTheNext() throws Exception {
        open(THREE_VIDEOS);
        // open answers status true before anything else.
        assertEquals("{\"status\":true}", answers.get(0).toString());
        assertEquals("{\"eventType\":\"onPlaying\",\"index\":0}", lastEvent().toString());
        assertTrue(players.get(0).isPlaying());

        VerticalViewPager pager = pager();
        // An upward swipe moves to the next page, because VerticalViewPager swaps the touch axes.
        swipe(pager, 350, 50);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(events.toString().contains("{\"eventType\":\"onScroll\",\"index\":1}"));
        assertEquals("{\"eventType\":\"onPlaying\",\"index\":1}", lastEvent().toString());
        // Leaving page 0 pauses its player, and page 1 plays on the next player created.
        assertFalse(players.get(0).isPlaying());
        assertTrue(players.get(1).isPlaying());

        module.jsmethod_pause(host.call("{}", answers));
        assertEquals("{\"eventType\":\"onPaused\",\"index\":1}", lastEvent().toString());
        assertFalse(players.get(1).isPlaying());
        module.jsmethod_play(host.call("{}", answers));
        assertEquals("{\"eventType\":\"onPlaying\",\"index\":1}", lastEvent().toString());

        // SECOND's 2000 ms have passed and isLooping is false, so the last event is onStopped for
        // page 1.
        idle(2500);
        assertEquals("{\"eventType\":\"onStopped\",\"index\":1}", lastEvent().toString());

        // Swiping down returns to page 0, and its first player resumes.
        swipe(pager, 50, 350);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(players.get(0).isPlaying());
        // Steps of one page with 400 ms idles each. Page 2 plays on the most recently created
        // player.
        pager.setCurrentItem(1);
        idle(400);
        pager.setCurrentItem(2);
        idle(400);
        assertEquals("{\"eventType\":\"onPlaying\",\"index\":2}", lastEvent().toString());
        assertTrue(players.get(players.size() - 1).isPlaying());
    }

    @Test
    public void openTakesABackgroundColorInShortForm() throws Exception {
        open("{backgroundColor: '#fff', videos: [{videoUrl: '" + FIRST + "'}]}");
        assertEquals("{\"status\":true}", answers.get(0).toString());
        // The short form '#fff' is read as opaque white, 0xFFFFFFFF.
        assertEquals(Color.WHITE, ((ColorDrawable) pager().getBackground()).getColor());
    }

    @Test
    public void aVideoThatFailsAnswersOnError() throws Exception {
        open("{videos: [{videoUrl: '" + BROKEN + "'}]}");
        // The extra 300 ms passes the error scheduled 100 ms into playback.
        idle(300);
        assertTrue(events.toString().contains("{\"eventType\":\"onError\",\"index\":0}"));
    }

    @Test
    public void tapsOnAPageAndOnItsButtonsAreAnswered() throws Exception {
        open(THREE_VIDEOS);
        ViewGroup firstPage = (ViewGroup) pager().getChildAt(0);
        long down = SystemClock.uptimeMillis();
        // A short tap at (100, 100), clear of the buttons at (260, 200) and (260, 300), answers
        // onSingleTapUp for page 0.
        touch(firstPage, MotionEvent.ACTION_DOWN, down, down, 100, 100);
        touch(firstPage, MotionEvent.ACTION_UP, down, down + 50, 100, 100);
        assertEquals("{\"eventType\":\"onSingleTapUp\",\"index\":0}", lastEvent().toString());

        // Child 2 of the first page is its share button.
        View share = firstPage.getChildAt(2);
        share.performClick();
        // The click is answered with the button name and the page index.
        assertEquals("{\"name\":\"share\",\"index\":0}", answers.get(answers.size() - 1).toString());

        module.jsmethod_setCurrButtonVisibility(host.call("{buttonName: 'share', visibility: false}", answers));
        assertEquals("{\"status\":true}", answers.get(answers.size() - 1).toString());
        // visibility false hides the button as INVISIBLE.
        assertEquals(View.INVISIBLE, share.getVisibility());
        module.jsmethod_setCurrButtonVisibility(host.call("{buttonName: 'like'}", answers));
        // On the current page only share is found, not the top-level like, so the call answers an
        // error.
        assertEquals("{\"status\":false,\"msg\":\"button not found\"}", answers.get(answers.size() - 1).toString());
    }

    @Test
    public void addHideShowAndClose() throws Exception {
        open(THREE_VIDEOS);
        VerticalViewPager pager = pager();
        module.jsmethod_add(host.call("{videos: [{videoUrl: '" + SECOND + "'}, {imageUrl: 'no video'}]}", answers));
        // Only one of the two entries becomes a page, since 3 + 1 = 4; the one without a videoUrl
        // is not added.
        assertEquals(4, pager.getAdapter().getCount());
        module.jsmethod_hide(host.call("{}", answers));
        // hide makes the pager INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, pager.getVisibility());
        module.jsmethod_show(host.call("{}", answers));
        assertEquals(View.VISIBLE, pager.getVisibility());
        module.jsmethod_close(host.call("{}", answers));
        // close removes the pager from the content frame, and page 0's player stops.
        assertNull(pager());
        assertFalse(players.get(0).isPlaying());
        // Entry 0 is open's answer; every later call must answer status true.
        for (JSONObject answer : answers.subList(1, answers.size())) {
            assertEquals("{\"status\":true}", answer.toString());
        }
    }

    @Test
    public void methodsAnswerAnErrorBeforeOpen() throws Exception {
        module.jsmethod_add(host.call("{videos: []}", answers));
        module.jsmethod_pause(host.call("{}", answers));
        module.jsmethod_play(host.call("{}", answers));
        module.jsmethod_hide(host.call("{}", answers));
        module.jsmethod_show(host.call("{}", answers));
        module.jsmethod_close(host.call("{}", answers));
        // Before open, each of the six methods answers exactly once, all with the same error
        // object.
        assertEquals(6, answers.size());
        for (JSONObject answer : answers) {
            assertEquals("{\"status\":false,\"msg\":\"videos is no runing\"}", answer.toString());
        }
    }
}
