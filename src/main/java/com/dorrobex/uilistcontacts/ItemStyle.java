/*
 * Reads the open call's styles object into public fields, one group of keys at a time (header,
 * indexer, section, item), and fills any key or group that is missing with a fixed default. Sizes
 * arrive in dip and are stored as pixels through dipToPix.
 */
package com.dorrobex.uilistcontacts;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONObject;

/** The look of the list, from the open params' styles: header, indexer, section and item. */
public class ItemStyle {

    public int headerHeight;
    public String headerBg;
    public String headerBgPath;
    public String alphabetColor;
    public int alphabetSize;
    public String sectionIndexBgColor;
    public String sectionIndexTrackingBgColor;
    public String sectionBgColor;
    public String sectionColor;
    public String itemBgColor;
    public String titleColor;
    public String subTitleColor;

    public ItemStyle(UZModuleContext moduleContext) {
        // A call without styles gets an empty object, so every field below takes its default.
        JSONObject styles = moduleContext.optJSONObject("styles");
        if (styles == null) {
            styles = new JSONObject();
        }
        JSONObject header = option(styles, "header");
        // Height defaults to 0 dip; it and the indexer size are converted to pixels here, so later
        // code gets pixel values.
        headerHeight = UZUtility.dipToPix(header.optInt("height", 0));
        headerBg = header.optString("bg", "#fff");
        // bg is kept both as given and as passed through makeRealPath, so either form is at hand.
        headerBgPath = moduleContext.makeRealPath(headerBg);
        JSONObject indexer = option(styles, "indexer");
        alphabetColor = indexer.optString("color", "#000");
        alphabetSize = UZUtility.dipToPix(indexer.optInt("size", 12));
        sectionIndexBgColor = indexer.optString("bgColor", "rgba(0,0,0,0)");
        sectionIndexTrackingBgColor = indexer.optString("trackingBgColor", "#ccc");
        JSONObject section = option(styles, "section");
        sectionBgColor = section.optString("bgColor", "#eee");
        sectionColor = section.optString("color", "#000");
        JSONObject item = option(styles, "item");
        itemBgColor = item.optString("bgColor", "#fff");
        titleColor = item.optString("titleColor", "#000");
        subTitleColor = item.optString("subTitleColor", "#999");
    }

    /**
     * Gives the named group or, when it is absent or not an object, a new empty one, so the reads
     * in the constructor never meet null.
     */
    private static JSONObject option(JSONObject styles, String name) {
        JSONObject obj = styles.optJSONObject(name);
        return obj == null ? new JSONObject() : obj;
    }
}
