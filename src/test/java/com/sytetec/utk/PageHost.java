package com.sytetec.utk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The host's part for tests and the example: a page on an Activity, and calls whose answers it keeps. */
public class PageHost {

    /**
     * The same token goes into the message and into the started intent's wx_token_key extra.
     */
    private static final String TOKEN = "com.tencent.mm.openapi.token";

    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The page must be built on the Activity: modules take their Activity from the page's context.
     */
    public final UZWebView page = new UZWebView(activity);

    public PageHost() {
        // Makes the page the Activity's content, so views the modules add to android.R.id.content
        // sit beside it.
        activity.setContentView(page);
    }

    /** A call with the page's JSON params; each answer goes into answers. */
    public UZModuleContext call(String params, final List<JSONObject> answers) throws JSONException {
        // Parses params at once with Android's org.json, which takes single quotes and unquoted
        // keys. Malformed params throw JSONException here, not in the module.
        return new UZModuleContext(page, params, new UZModuleContext.Callback() {
            @Override
            public void onAnswer(JSONObject ret) {
                answers.add(ret);
            }
        });
    }

    public static List<JSONObject> answers() {
        return new ArrayList<JSONObject>();
    }

    /** WeChat's answer or request as WeChat starts the app's activity with it. */
    public static <T extends Activity> T startedByWeChat(Class<T> activity, Bundle bundle) {
        // A second Activity stands in for WeChat. The intent it would start is captured, then used
        // to build and set up the target activity.
        Activity weChat = Robolectric.buildActivity(Activity.class).setup().get();
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Must match the app's package; the tests check that the broadcasts are sent to it.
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
}
