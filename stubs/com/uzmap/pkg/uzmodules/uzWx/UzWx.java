// Stand-in for APICloud's WeChat module (a sign-in service, not served): only the page's listener
// for requests from a WeChat mini program, which the module's page sets.
package com.uzmap.pkg.uzmodules.uzWx;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class UzWx {

    public static UZModuleContext miniToApp;
}
