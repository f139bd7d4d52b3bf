/*
 * Tests IOSDialogUtil's action sheet and alert under Robolectric as a page would use them. A
 * PageHost call gathers every answer into a list. ShadowDialog.getLatestDialog then fetches the
 * dialog just shown so the test can read and tap its views by resource id. The expected answers:
 * sheet items count from 1 and cancel gives 0; an alert's positive button gives 1 and its negative
 * gives 0; missing params give status -1 with a msg.
 */
package com.oblafen.iosdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytetec.utk.PageHost;
import com.sytetec.utk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IOSDialogUtilTest {

    private final PageHost host = new PageHost();
    private final IOSDialogUtil module = new IOSDialogUtil(host.page);
    /**
     * JUnit builds a new instance for each test method, so each test starts with its own host,
     * module and empty answers list.
     */
    private final List<JSONObject> answers = PageHost.answers();

    /**
     * Opens a three-item sheet and returns the newest dialog, which is the one this call showed
     * because nothing opens in between.
     */
    private Dialog openSheet() throws Exception {
        module.jsmethod_actionSheetDialog(host.call("{title: 'Share', items: ['WeChat', 'Moments', 'QQ']}", answers));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void actionSheetShowsItsItemsAndAnswersTheTappedOne() throws Exception {
        Dialog dialog = openSheet();
        assertTrue(dialog.isShowing());
        assertEquals("Share", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        LinearLayout items = (LinearLayout) dialog.findViewById(R.id.lLayout_content);
        // Exactly three children means the sheet puts one view per item into this layout and
        // nothing else, so child i holds item i+1.
        assertEquals(3, items.getChildCount());
        assertEquals("QQ", ((TextView) items.getChildAt(2)).getText().toString());

        // Child 1 is 'Moments', the second item, and its answer is index 2, so a tapped item
        // answers its 1-based position.
        items.getChildAt(1).performClick();
        assertEquals(1, answers.size());
        assertEquals(2, answers.get(0).getInt("index"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void actionSheetCancelAnswersZero() throws Exception {
        Dialog dialog = openSheet();
        dialog.findViewById(R.id.txt_cancel).performClick();
        // Compares the whole JSON text, so the cancel answer must hold only the index key with 0.
        assertEquals("{\"index\":0}", answers.get(0).toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void badParamsAnswerAnError() throws Exception {
        module.jsmethod_actionSheetDialog(host.call("{title: 'no items'}", answers));
        module.jsmethod_alertDialog(host.call("{}", answers));
        // Both answers are counted right after the calls, with no looper idling, so errors must be
        // answered at once: one call lacks items, the other has no params at all.
        assertEquals(2, answers.size());
        for (JSONObject answer : answers) {
            assertEquals(-1, answer.getInt("status"));
            assertTrue(answer.has("msg"));
        }
    }

    @Test
    public void alertShowsItsTextsAndAnswersEachButton() throws Exception {
        String params = "{title: 'Delete', msg: 'Delete this photo?', positive: 'OK', negative: 'Cancel'}";
        module.jsmethod_alertDialog(host.call(params, answers));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Delete this photo?", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        assertEquals("OK", ((TextView) dialog.findViewById(R.id.btn_pos)).getText().toString());
        // The line between the buttons is expected to show when both a positive and a negative
        // text are given.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_line).getVisibility());
        dialog.findViewById(R.id.btn_pos).performClick();
        assertFalse(dialog.isShowing());

        // Adds a second alert's answer to the same list, so get(0) is the first alert's positive
        // (1) and get(1) is this one's negative (0).
        module.jsmethod_alertDialog(host.call(params, answers));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        assertEquals(1, answers.get(0).getInt("index"));
        assertEquals(0, answers.get(1).getInt("index"));
    }
}
