package com.sytetec.utk;

import android.app.Activity;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The host's part for tests and the example: a page on an Activity, and calls whose answers it keeps. */
public class PageHost {

    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final UZWebView page = new UZWebView(activity);

    public PageHost() {
        activity.setContentView(page);
    }

    /** A call with the page's JSON params; each answer goes into answers. */
    public UZModuleContext call(String params, final List<JSONObject> answers) throws JSONException {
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
}
