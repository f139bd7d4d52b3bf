/*
 * Static helpers for the video feed: a live-stream test on a URL, layout params from a UIConfig
 * rect, and the JSON answers sent to the page. All four answer methods go through answer, which
 * builds an object with one key, or two when key2 is not null. A null context makes them do
 * nothing.
 */
package com.example.uiscrollplayerlibaray;

import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

/** The feed's helpers: live addresses, the view's rect and the answers to the page. */
public class AssistUtil {

    /** rtmp, rtsp and m3u8 addresses are live streams, which are not cached. */
    public static boolean checkIsLive(String url) {
        return url.startsWith("rtmp") || url.startsWith("rtsp") || url.endsWith("m3u8");
    }

    public static RelativeLayout.LayoutParams getParams(UIConfig config) {
        // The view takes w by h pixels, and its left and top margins put its corner at x, y inside
        // a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(config.getW(), config.getH());
        params.setMargins(config.getX(), config.getY(), 0, 0);
        return params;
    }

    public static void successPublic(UZModuleContext ctx) {
        answer(ctx, "status", Boolean.TRUE, null, null);
    }

    public static void successPublic(UZModuleContext ctx, String eventType, String key, Object value) {
        answer(ctx, "eventType", eventType, key, value);
    }

    public static void errorPublic(UZModuleContext ctx, String msg) {
        answer(ctx, "status", Boolean.FALSE, "msg", msg);
    }

    public static void buttonClick(UZModuleContext ctx, String name, int index) {
        // For example, ("share", 0) answers {"name":"share","index":0}.
        answer(ctx, "name", name, "index", index);
    }

    private static void answer(UZModuleContext ctx, String key, Object value, String key2, Object value2) {
        if (ctx == null) {
            return;
        }
        JSONObject ret = new JSONObject();
        try {
            ret.put(key, value);
            if (key2 != null) {
                ret.put(key2, value2);
            }
        } catch (JSONException e) {
            // A JSONException is only logged, so the page still gets whatever keys were put before
            // it.
            e.printStackTrace();
        }
        ctx.success(ret, false);
    }
}
