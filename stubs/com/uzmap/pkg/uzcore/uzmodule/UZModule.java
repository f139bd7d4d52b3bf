// Stand-in for the APICloud engine's module base class: the engine creates a module on the page's
// UZWebView and calls its jsmethod_* methods. Holds only the members the modules call.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;

public class UZModule {

    protected Activity mContext;

    public UZModule(UZWebView webView) {
        mContext = (Activity) webView.getContext();
    }

    public Activity getContext() {
        return mContext;
    }

    public Activity context() {
        return mContext;
    }

    public String makeRealPath(String path) {
        return realPath(mContext, path);
    }

    /** widget://, fs:// and cache:// name folders of the app's own; other paths stay as they are. */
    static String realPath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        String[][] schemes = {{"widget://", context.getFilesDir() + "/widget"},
                {"fs://", context.getFilesDir() + "/fs"}, {"cache://", context.getCacheDir().getPath()}};
        for (String[] scheme : schemes) {
            if (path.startsWith(scheme[0])) {
                return new File(scheme[1], path.substring(scheme[0].length())).getPath() + (path.endsWith("/") ? "/" : "");
            }
        }
        return path;
    }

    /** Lays the view into the page's window; the params' size and margins are in dip, as a page's rect. */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(pix(params.width), pix(params.height));
        lp.setMargins(pix(params.leftMargin), pix(params.topMargin), pix(params.rightMargin), pix(params.bottomMargin));
        ((ViewGroup) mContext.findViewById(android.R.id.content)).addView(view, lp);
    }

    private static int pix(int dip) {
        return dip < 0 ? dip : UZUtility.dipToPix(dip);
    }

    public void removeViewFromCurWindow(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** Called by the engine when the page goes away. */
    public void onClean() {
    }
}
