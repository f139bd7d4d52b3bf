// Stand-in for APICloud's WeChat pay module helper (a payment service, not served): the same app id
// as the WeChat module's.
package com.uzmap.pkg.uzmodules.uzWxPay;

import android.content.Context;

public class Util {

    public static String getAppId(Context context) {
        return com.uzmap.pkg.uzmodules.uzWx.utils.Util.getAppId(context);
    }
}
