// Stand-in for the APICloud engine's page view: a WebView of the page's Activity. The engine
// is the host program and is not rebuilt; this holds only what the modules and the host's part need.
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.webkit.WebView;

public class UZWebView extends WebView {

    public UZWebView(Activity activity) {
        super(activity);
        UZResourcesIDFinder.init(activity);
    }
}
