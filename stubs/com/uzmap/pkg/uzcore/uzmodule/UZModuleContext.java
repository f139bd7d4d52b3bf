// Stand-in for the APICloud engine's call context: the JSON params of one jsmethod_* call, and the
// page's callback that success(...) answers.
package com.uzmap.pkg.uzcore.uzmodule;

import com.uzmap.pkg.uzcore.UZWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UZModuleContext {

    /** The page's callback function. */
    public interface Callback {
        void onAnswer(JSONObject ret);
    }

    private final UZWebView mWebView;
    private final JSONObject mParams;
    private Callback mCallback;

    public UZModuleContext(UZWebView webView, String params, Callback callback) throws JSONException {
        mWebView = webView;
        mParams = new JSONObject(params);
        mCallback = callback;
    }

    public String optString(String name) {
        return mParams.optString(name);
    }

    public String optString(String name, String fallback) {
        return mParams.optString(name, fallback);
    }

    public int optInt(String name, int fallback) {
        return mParams.optInt(name, fallback);
    }

    public boolean optBoolean(String name) {
        return mParams.optBoolean(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return mParams.optBoolean(name, fallback);
    }

    public JSONArray optJSONArray(String name) {
        return mParams.optJSONArray(name);
    }

    public JSONObject optJSONObject(String name) {
        return mParams.optJSONObject(name);
    }

    public boolean empty() {
        return mParams.length() == 0;
    }

    public String makeRealPath(String path) {
        return UZModule.realPath(mWebView.getContext(), path);
    }

    /** Hands the answer to the page's callback; with deleteCallback the callback takes no later answers. */
    public void success(JSONObject ret, boolean deleteCallback) {
        Callback callback = mCallback;
        if (deleteCallback) {
            mCallback = null;
        }
        if (callback != null) {
            callback.onAnswer(ret);
        }
    }
}
