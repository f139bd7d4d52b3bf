/*
 * Turns a JSON "buttons" array into a list of button descriptions for the player pages. The array
 * comes either from the top-level call parameters or from a single video entry. Both methods apply
 * the same defaults: position 0, size 100 by 100, image paths resolved through the module, and
 * every button starting visible.
 */
package com.example.uiscrollplayerlibaray;

import android.util.Log;

import com.example.uiscrollplayerlibaray.Adapter.PlayerInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseParam {
    /**
     * Reads the shared buttons from the call parameters. An absent or non-array "buttons" key
     * gives an empty list, never null.
     */
    public static List<PlayerInfo.ButtonBeen> publicButtons(UZModule module, UZModuleContext moduleContext) {
        List<PlayerInfo.ButtonBeen> list = new ArrayList<>();
        JSONArray itemButtons = moduleContext.optJSONArray("buttons");
        if (itemButtons != null) {
            for (int i = 0; i < itemButtons.length(); i++) {
                JSONObject json = itemButtons.optJSONObject(i);
                PlayerInfo.ButtonBeen button = new PlayerInfo.ButtonBeen();

                button.setX(json.optInt("x"));
                button.setY(json.optInt("y"));

                // A missing size falls back to 100, so {"x":10} gives x 10, y 0, w 100, h 100.
                button.setW(json.optInt("w", 100));
                button.setH(json.optInt("h", 100));

                // Both image paths go through the module's path resolution before being stored, so
                // the pager receives real paths rather than the raw strings.
                button.setImgPath(module.makeRealPath(json.optString("imgPath")));
                button.setHighlightedImgPath(module.makeRealPath(json.optString("highlightedImgPath")));

                button.setName(json.optString("name"));

                button.setVisible(true);

                list.add(button);
            }
        }

        return list;
    }

    /**
     * Does the same parsing as publicButtons, but reads the array from one video entry. The logged
     * value is null when the entry has no buttons array.
     */
    public static List<PlayerInfo.ButtonBeen> videoButtons(UZModule module, JSONObject item) {
        List<PlayerInfo.ButtonBeen> list = new ArrayList<>();
        JSONArray itemButtons = item.optJSONArray("buttons");
        Log.i("player_debug", "itemButtons -- " + itemButtons);
        if (itemButtons != null) {
            for (int i = 0; i < itemButtons.length(); i++) {
                JSONObject json = itemButtons.optJSONObject(i);
                PlayerInfo.ButtonBeen button = new PlayerInfo.ButtonBeen();

                button.setX(json.optInt("x"));
                button.setY(json.optInt("y"));

                button.setW(json.optInt("w", 100));
                button.setH(json.optInt("h", 100));

                button.setImgPath(module.makeRealPath(json.optString("imgPath")));
                button.setHighlightedImgPath(module.makeRealPath(json.optString("highlightedImgPath")));

                button.setName(json.optString("name"));

                button.setVisible(true);

                list.add(button);
            }
        }

        return list;
    }

}
