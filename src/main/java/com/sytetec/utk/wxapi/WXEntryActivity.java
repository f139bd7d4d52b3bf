/*
 * Receives the requests and responses delivered by the opensdk's IWXAPI. Whenever the activity is
 * created or relaunched, the incoming intent goes to handleIntent, which calls back onReq or
 * onResp. onReq forwards the extension info of a ShowMessageFromWX request to the script callback
 * held in UzWx.miniToApp. onResp packs the result into a broadcast confined to this package and
 * then finishes the activity, so each launch handles one response.
 */
package com.sytetec.utk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;
import com.uzmap.pkg.uzmodules.uzWx.utils.Util;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";

    /**
     * Created in onCreate and reused by onNewIntent, so onCreate must run first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = Util.getAppId(getApplicationContext());
        api = WXAPIFactory.createWXAPI(this, appId, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent instead of the one that
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        if(req != null) {
            try {
                // A request of any other type throws ClassCastException here, which is caught
                // below.
                ShowMessageFromWX.Req r = (ShowMessageFromWX.Req)req;
                if(r != null){
                    WXMediaMessage wxMsg = r.message;
                    WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
                    String extInfo = obj.extInfo;
                    JSONObject result = new JSONObject();
                    // The extension string is passed on unparsed under app_params. The callback
                    // fires only if one has been stored in UzWx.miniToApp.
                    result.put("app_params", extInfo);
                    if (UzWx.miniToApp != null) {
                        UzWx.miniToApp.success(result, false);
                    }
                }
            }catch (Exception e){
                // requests of other kinds or without extension info are ignored
            }
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent();
        intent.putExtra("errCode",resp.errCode);
        intent.putExtra("type",resp.getType());
        intent.putExtra("msg", resp.errStr);
        // Every broadcast carries errCode, type and msg. Only auth responses add code, and only
        // mini-program launches add extMsg.
        if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
            SendAuth.Resp wxResp = (SendAuth.Resp)resp;
            intent.putExtra("code", wxResp.code);
        }else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData =launchMiniProResp.extMsg;
            intent.putExtra("extMsg", extraData);
        }
        // The action is the package name plus .weixinshare; for example, com.sytetec.utk gives
        // com.sytetec.utk.weixinshare. setPackage limits delivery to this app.
        intent.setAction(this.getPackageName() + ".weixinshare");
        intent.setPackage(this.getPackageName());
        this.sendBroadcast(intent);
        // This switch only logs; receivers of the broadcast decide what to do from errCode.
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            Log.v(TAG, "发送成功");
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            Log.v(TAG, "发送取消");
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            Log.v(TAG, "发送被拒绝");
            break;
        default:
            Log.v(TAG, "发送返回");
            break;
        }
        finish();
    }
}
