package com.sytetec.utk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sytetec.utk.PageHost;
import com.tencent.mm.opensdk.channel.MMessageActV2;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private static final String TOKEN = "com.tencent.mm.openapi.token";

    /** WeChat's answer or request as WeChat starts the app's activity with it. */
    static <T extends Activity> T startedByWeChat(Class<T> activity, Bundle bundle) {
        Activity weChat = Robolectric.buildActivity(Activity.class).setup().get();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.sytetec.utk";
        args.targetClassName = activity.getName();
        args.content = "weixin://sendresp?appid=wx_appid_placeholder";
        args.token = TOKEN;
        args.bundle = bundle;
        MMessageActV2.send(weChat, args);
        Intent intent = shadowOf(weChat).getNextStartedActivity();
        intent.putExtra("wx_token_key", TOKEN);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    static Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(action, last.getAction());
        return last;
    }

    @After
    public void forgetListener() {
        UzWx.miniToApp = null;
    }

    @Test
    public void loginAnswerIsBroadcastWithItsCode() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        WXEntryActivity activity = startedByWeChat(WXEntryActivity.class, bundle);

        Intent sent = lastBroadcast("com.sytetec.utk.weixinshare");
        assertEquals(0, sent.getIntExtra("errCode", -9));
        assertEquals(resp.getType(), sent.getIntExtra("type", -9));
        assertEquals("auth-code-1", sent.getStringExtra("code"));
        assertTrue(sent.hasExtra("msg"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void miniProgramAnswerCarriesExtMsgAndCancelCarriesMinusTwo() {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.extMsg = "{\"from\":\"mini\"}";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        startedByWeChat(WXEntryActivity.class, bundle);

        Intent sent = lastBroadcast("com.sytetec.utk.weixinshare");
        assertEquals("{\"from\":\"mini\"}", sent.getStringExtra("extMsg"));
        assertEquals(-2, sent.getIntExtra("errCode", 0));
    }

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
        UzWx.miniToApp = host.call("{}", answers);
        WXAppExtendObject object = new WXAppExtendObject();
        object.extInfo = "page=home";
        startedByWeChat(WXEntryActivity.class, showMessage(object));
        startedByWeChat(WXEntryActivity.class, showMessage(new WXTextObject("no extension")));

        assertEquals(1, answers.size());
        assertEquals("page=home", answers.get(0).getString("app_params"));
    }

    @Test
    public void payAnswerIsBroadcastWithItsErrCode() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        WXPayEntryActivity activity = startedByWeChat(WXPayEntryActivity.class, bundle);

        assertEquals(-2, lastBroadcast("com.sytetec.utk.weixinpay").getIntExtra("errCode", 0));
        assertTrue(activity.isFinishing());
    }
}
