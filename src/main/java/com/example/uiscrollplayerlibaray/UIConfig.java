/*
 * Holds the layout and startup settings read once from the open call. These are the starting page
 * index, the autoplay flag, the view rectangle, and the fixedOn and fixed options used when the
 * view is inserted into the window.
 */
package com.example.uiscrollplayerlibaray;

import android.content.Context;
import android.view.ViewGroup;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

public class UIConfig {
    /**
     * The constructor always overwrites these initial values, and it uses the same defaults when
     * the keys are absent.
     */
    private int index = 0;
    private boolean autoPlay = true;

    private final int x;
    private final int y;
    private final int w;
    private final int h;
    private final String mFixedOn;
    private final boolean mFixed;


    public String getmFixedOn() {
        return mFixedOn;
    }

    public boolean ismFixed() {
        return mFixed;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    /**
     * Without a rect, the view sits at 0,0 and wraps its content. With a rect, each missing key
     * falls back on its own, so {"x":20} gives 20, 0, WRAP_CONTENT, WRAP_CONTENT.
     */
    public UIConfig(UZModuleContext moduleContext, Context context) {
        JSONObject rect = moduleContext.optJSONObject("rect");
        index = moduleContext.optInt("index", 0);
        autoPlay = moduleContext.optBoolean("autoPlay", true);

        if (rect != null) {
            this.x = rect.optInt("x", 0);
            this.y = rect.optInt("y", 0);
            this.w = rect.optInt("w", ViewGroup.LayoutParams.WRAP_CONTENT);
            this.h = rect.optInt("h", ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            this.x = 0;
            this.y = 0;
            this.w = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.h = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        mFixedOn = moduleContext.optString("fixedOn");
        // The fixed option defaults to true when the key is absent, while fixedOn defaults to
        // whatever optString returns for a missing key.
        mFixed = moduleContext.optBoolean("fixed", true);

    }

    public int getIndex() {
        return index;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

}
