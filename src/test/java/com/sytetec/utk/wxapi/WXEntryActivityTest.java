/*
 * Checks how the two WeChat entry activities turn what WeChat sends into broadcasts or a listener
 * answer. Each test packs an SDK Resp or Req into a Bundle and starts the activity through
 * PageHost.startedByWeChat. It then reads the newest broadcast, or the answers from the listener.
 * UzWx.miniToApp is a static listener that the tests share, so it is reset after each one.
 */
package com.sytetec.utk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.sytetec.utk.PageHost;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Takes the newest broadcast the application recorded and fails unless its action matches. It
     * throws IndexOutOfBoundsException if nothing was sent.
     */
    static Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(action, last.getAction());
        return last;
    }

    @After
    public void forgetListener() {
        // Clears the static listener so a context set by one test gets no answers in a later one.
        UzWx.miniToApp = null;
    }

    @Test
    public void loginAnswerIsBroadcastWithItsCode() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        WXEntryActivity activity = PageHost.startedByWeChat(WXEntryActivity.class, bundle);

        Intent sent = lastBroadcast("com.sytetec.utk.weixinshare");
        // The fallback -9 differs from ERR_OK (0), so this passes only if the extra is really
        // present and 0.
        assertEquals(0, sent.getIntExtra("errCode", -9));
        assertEquals(resp.getType(), sent.getIntExtra("type", -9));
        assertEquals("auth-code-1", sent.getStringExtra("code"));
        // The broadcast is addressed to the app's own package.
        assertEquals("com.sytetec.utk", sent.getPackage());
        assertTrue(sent.hasExtra("msg"));
        // The activity finishes itself once it has handled the answer.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void miniProgramAnswerCarriesExtMsgAndCancelCarriesMinusTwo() {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.extMsg = "{\"from\":\"mini\"}";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        PageHost.startedByWeChat(WXEntryActivity.class, bundle);

        Intent sent = lastBroadcast("com.sytetec.utk.weixinshare");
        assertEquals("{\"from\":\"mini\"}", sent.getStringExtra("extMsg"));
        // Fallback 0 would hide a missing extra; -2 is the cancel code set above.
        assertEquals(-2, sent.getIntExtra("errCode", 0));
    }

    /**
     * Wraps a media object as a ShowMessageFromWX request in a Bundle, the form in which WeChat
     * asks the app to show a message.
     */
    private static Bundle showMessage(WXMediaMessage.IMediaObject object) {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(object);
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        return bundle;
    }

    @Test
    public void miniProgramRequestHandsItsParamsToTheListener() throws Exception {
        PageHost host = new PageHost();
        List<JSONObject> answers = PageHost.answers();
        // The listener is a context whose answers land in answers.
        UzWx.miniToApp = host.call("{}", answers);
        WXAppExtendObject object = new WXAppExtendObject();
        object.extInfo = "page=home";
        PageHost.startedByWeChat(WXEntryActivity.class, showMessage(object));
        // A text message carries no extension info and is expected to give no answer, so one
        // answer is counted in all.
        PageHost.startedByWeChat(WXEntryActivity.class, showMessage(new WXTextObject("no extension")));

        assertEquals(1, answers.size());
        assertEquals("page=home", answers.get(0).getString("app_params"));
    }

    @Test
    public void payAnswerIsBroadcastWithItsErrCode() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        WXPayEntryActivity activity = PageHost.startedByWeChat(WXPayEntryActivity.class, bundle);

        // Fallback 0 makes sure the extra is present and equals the cancel code -2.
        assertEquals(-2, lastBroadcast("com.sytetec.utk.weixinpay").getIntExtra("errCode", 0));
        assertTrue(activity.isFinishing());
    }
}
