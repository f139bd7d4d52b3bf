/*
 * Runs the modules one after another on a single PageHost and Activity, simulating one user action
 * per module, and prints each answer to standard out. A step's answers go into a shared list that
 * print empties, so each block shows only that step's answers. Views are found through the host
 * activity's tree or Robolectric's latest dialog. The looper is advanced with idle wherever the
 * module may post work before the next lookup. The example ends by starting both WeChat entry
 * activities and listing the app's broadcasts.
 */
package com.sytetec.utk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorrobex.uilistcontacts.UIListContacts;
import com.example.uiscrollplayerlibaray.UzUIScrollPlayer;
import com.oblafen.iosdialog.IOSDialogUtil;
import com.sytetec.utk.wxapi.WXEntryActivity;
import com.sytetec.utk.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

/**
 * The example: does the host's part for each module as a page would, one user action each, and prints the answers.
 * Run it with: mvn -q test -Dtest=ModulesExample
 */
@RunWith(RobolectricTestRunner.class)
public class ModulesExample {

    /**
     * Moves the main looper's clock on 500 ms and runs every task due by then, such as work posted
     * with a delay, before the next view lookup or print.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void print(String what, List<JSONObject> answers) {
        System.out.println(what);
        for (JSONObject answer : answers) {
            System.out.println("  " + answer);
        }
        // Clears the caller's list so the next print shows only answers that came after this one.
        answers.clear();
    }

    @Test
    public void run() throws Exception {
        PageHost host = new PageHost();
        List<JSONObject> answers = PageHost.answers();

        UIListContacts contacts = new UIListContacts(host.page);
        contacts.jsmethod_open(host.call("{rect: {x: 0, y: 0, w: 320, h: 300}, styles: {header: {height: 40}},"
                + " contacts: [{title: 'Bob'}, {title: '张三', subTitle: 'Beijing'}, {title: 'Alice'}, {title: '110'}]}", answers));
        idle();
        // Searches the activity's own view tree, so the list has to have been added by open and
        // laid out by idle() before this finds it.
        ListView list = (ListView) host.activity.findViewById(R.id.list_view);
        list.performItemClick(list.getChildAt(2), 2, 2);
        print("UIListContacts.open, then a tap on the second row:", answers);
        contacts.jsmethod_close(host.call("{}", answers));

        IOSDialogUtil dialogs = new IOSDialogUtil(host.page);
        // The sheet has two items, so child 1 is 'Moments', whose answer is index 2.
        dialogs.jsmethod_actionSheetDialog(host.call("{title: 'Share to', items: ['WeChat', 'Moments']}", answers));
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
        print("IOSDialogUtil.actionSheetDialog, then a tap on 'Moments':", answers);
        dialogs.jsmethod_alertDialog(host.call("{title: 'Sign out', msg: 'Sign out now?', positive: 'Yes', negative: 'No'}", answers));
        Dialog alert = ShadowDialog.getLatestDialog();
        // The positive button, expected to answer index 1.
        alert.findViewById(R.id.btn_pos).performClick();
        print("IOSDialogUtil.alertDialog, then a tap on 'Yes':", answers);

        String[] videos = {"http://localhost/one.mp4", "http://localhost/two.mp4"};
        for (String video : videos) {
            // Registers each clip with Robolectric's media player shadow, with a 60000 ms duration
            // and a 50 ms preparation delay, so players set to these URLs can prepare.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 50));
        }
        UzUIScrollPlayer player = new UzUIScrollPlayer(host.page);
        // A list of its own keeps the listener's events apart from open's answers in the printout.
        List<JSONObject> events = PageHost.answers();
        player.jsmethod_addEventListener(host.call("{}", events));
        player.jsmethod_open(host.call("{videos: [{videoUrl: '" + videos[0] + "'}, {videoUrl: '" + videos[1] + "'}]}", answers));
        idle();
        // The content view holds the page from setContentView plus each view the module inserted.
        // The last child is taken as the ViewPager, since inserting appends to the end.
        ViewGroup window = (ViewGroup) host.activity.findViewById(android.R.id.content);
        ((ViewPager) window.getChildAt(window.getChildCount() - 1)).setCurrentItem(1);
        // Lets the work posted by the page change run before the events are printed.
        idle();
        print("UzUIScrollPlayer.open:", answers);
        print("UzUIScrollPlayer events, paging once to the second video:", events);
        player.jsmethod_close(host.call("{}", answers));

        SendAuth.Resp login = new SendAuth.Resp();
        login.errCode = BaseResp.ErrCode.ERR_OK;
        login.code = "code-from-wechat";
        Bundle bundle = new Bundle();
        login.toBundle(bundle);
        // WeChat's answers travel as SDK objects packed into a Bundle. startedByWeChat wraps the
        // bundle as WeChat would and starts the given activity with it.
        PageHost.startedByWeChat(WXEntryActivity.class, bundle);
        PayResp pay = new PayResp();
        // The payment is answered as cancelled by the user.
        pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        bundle = new Bundle();
        pay.toBundle(bundle);
        PageHost.startedByWeChat(WXPayEntryActivity.class, bundle);
        System.out.println("WeChat's login answer and a cancelled payment, as the app's broadcasts:");
        // Lists every broadcast the application has sent so far, including any sent by the steps
        // above.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            System.out.println("  " + sent.getAction() + " " + sent.getExtras());
        }
    }
}
