/*
 * Exposes a vertically paged video player to the script layer. The open method builds one
 * PlayerInfo per usable video entry, hands the list to a PlayerPagerAdapter on a
 * VerticalViewPager, and inserts that pager into the current window. The other script methods act
 * on the stored pager and adapter, and most of them reply with an error while no pager exists. The
 * adapter reports player events back through the IPlayerControl methods, which forward them to the
 * contexts saved by addEventListener and addButtonsListener. Closing or cleanup stops all videos
 * and removes the pager.
 */
package com.example.uiscrollplayerlibaray;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.example.uiscrollplayerlibaray.Adapter.IPlayerControl;
import com.example.uiscrollplayerlibaray.Adapter.PlayerInfo;
import com.example.uiscrollplayerlibaray.Adapter.PlayerPagerAdapter;
import com.example.uiscrollplayerlibaray.Adapter.VerticalViewPager;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UzUIScrollPlayer extends UZModule implements IPlayerControl {

    /**
     * Holds the callback context for button taps. Each addButtonsListener call replaces it.
     */
    private UZModuleContext buttonClickCallback;
    private Context mmContext;
    /**
     * Non-null only between a successful open and the next close or cleanup. Most script methods
     * check it to tell whether a player is running.
     */
    private VerticalViewPager mViewPager;
    private PlayerPagerAdapter mAdapter;
    private int mpageIndex;
    private UIConfig uiConfig;
    /**
     * Holds the callback context for player events. Close and cleanup set it back to null.
     */
    private UZModuleContext addEventContext;


    public UzUIScrollPlayer(UZWebView webView) {
        super(webView);
        mmContext = context();

    }

    /**
     * Rebuilds the player from scratch. A missing videos array fails before any existing pager is
     * touched, while a repeated open with valid input first stops and removes the previous pager.
     */
    public void jsmethod_open(final UZModuleContext moduleContext) {
        uiConfig = new UIConfig(moduleContext, context());
        JSONArray jsonArray = moduleContext.optJSONArray("videos");
        if (jsonArray == null) {
            AssistUtil.errorPublic(moduleContext, "videos is null");
            return;
        }
        // Read before the loop and passed to the adapter after it is created, with a default of 1.
        final int scalingMode = moduleContext.optInt("scalingMode", 1);
        LinkedList<PlayerInfo> linkList = new LinkedList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            String mImageUrl = item.optString("imageUrl");
            String mVideoUrl = item.optString("videoUrl");
            Bitmap mPlaceHolderImage = UZUtility.getLocalImage(makeRealPath(item.optString("holderImage")));
            // Entries with an empty videoUrl are skipped. The page list can therefore be shorter
            // than the input array, and page indexes count only the kept entries.
            if (!TextUtils.isEmpty(mVideoUrl)) {
                PlayerInfo info = new PlayerInfo();
                info.setPlaceHolderImage(mPlaceHolderImage);
                info.setImageUrl(makeRealPath(mImageUrl));
                info.setUrl(makeRealPath(mVideoUrl));
                // An entry's own buttons replace the shared top-level buttons rather than adding
                // to them.
                if (item.optJSONArray("buttons") != null) {
                    info.setButtons(ParseParam.videoButtons(this, item));
                } else {
                    info.setButtons(ParseParam.publicButtons(this, moduleContext));
                }
                // By default, caching is the opposite of the live check on the resolved URL. A URL
                // that the check reports as live is not cached unless the entry sets isLocalCache
                // itself.
                boolean isLocalCache = item.optBoolean("isLocalCache", !AssistUtil.checkIsLive(info.getUrl()));
                info.setLocalCache(false);
                info.setLocalCache(isLocalCache);
                info.setLocalCachePath(makeRealPath("cache://"));
                linkList.add(info);
            }
        }

        // Stopping first halts the old videos and removes the old pager from the window before the
        // new pager replaces the reference.
        if (mViewPager != null) {
            stop();
        }
        mViewPager = new VerticalViewPager(mmContext);
        boolean isLooping = moduleContext.optBoolean("isLooping", true);
        String mColor = moduleContext.optString("backgroundColor");
        // Only values beginning with # are parsed as colors. Anything else, including an absent
        // key, gives a black background.
        if (!TextUtils.isEmpty(mColor) && mColor.startsWith("#")) {
            mViewPager.setBackgroundColor(UZUtility.parseCssColor(mColor));
        } else {
            mViewPager.setBackgroundColor(Color.BLACK);
        }
        mAdapter = new PlayerPagerAdapter(context(), linkList, this);
        mAdapter.setIsLooping(isLooping);
        mAdapter.setPubButtons(moduleContext);
        mAdapter.setScaleMode(scalingMode);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(1);
        // The same configured index chooses the first page here and is started in the delayed task
        // below.
        mViewPager.setCurrentItem(uiConfig.getIndex());
        mViewPager.addOnPageChangeListener(mAdapter.getOnPageChangeListener());
        insertViewToCurWindow(mViewPager, AssistUtil.getParams(uiConfig), uiConfig.getmFixedOn(), uiConfig.ismFixed());
        // Playback start and the success reply both wait 200 ms after the pager is inserted, so
        // the caller of open hears back only after that delay.
        runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                mAdapter.videoStart(uiConfig.getIndex(), uiConfig.isAutoPlay());
                AssistUtil.successPublic(moduleContext);
            }
        }, 200);

    }

    /**
     * Appends more videos to the running adapter, using the same entry filtering and cache
     * defaults as open. It fails if no pager is open.
     */
    public void jsmethod_add(UZModuleContext moduleContext) {
        if (mViewPager == null) {
            AssistUtil.errorPublic(moduleContext, "videos is no runing");
            return;
        }
        JSONArray jsonArray = moduleContext.optJSONArray("videos");
        if (jsonArray == null) {
            AssistUtil.errorPublic(moduleContext, "videos is null");
            return;
        }
        LinkedList<PlayerInfo> linkList = new LinkedList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            String mImageUrl = item.optString("imageUrl");
            String mVideoUrl = item.optString("videoUrl");
            Bitmap mPlaceHolderImage = UZUtility.getLocalImage(makeRealPath(item.optString("holderImage")));
            if (!TextUtils.isEmpty(mVideoUrl)) {
                PlayerInfo info = new PlayerInfo();
                info.setPlaceHolderImage(mPlaceHolderImage);
                info.setImageUrl(makeRealPath(mImageUrl));
                info.setUrl(makeRealPath(mVideoUrl));
                JSONArray js = item.optJSONArray("buttons");

                if (js != null) {
                    info.setButtons(ParseParam.videoButtons(this, item));
                } else {
                    // Entries without their own buttons take the shared buttons from what the
                    // adapter was given during open, not from this call's parameters.
                    info.setButtons(ParseParam.publicButtons(this, mAdapter.getPubButtons()));
                }
                boolean isLocalCache = item.optBoolean("isLocalCache", !AssistUtil.checkIsLive(info.getUrl()));

                info.setLocalCache(false);
                info.setLocalCache(isLocalCache);
                info.setLocalCachePath(makeRealPath("cache://"));
                linkList.add(info);
            }
        }
        mAdapter.addlinkList(linkList);
        AssistUtil.successPublic(moduleContext);
    }

    public void jsmethod_addEventListener(UZModuleContext moduleContext) {
        addEventContext = moduleContext;
    }

    /**
     * Unlike hide and show, the pause and play methods send no success reply.
     */
    public void jsmethod_pause(UZModuleContext moduleContext) {
        if (mViewPager == null) {
            AssistUtil.errorPublic(moduleContext, "videos is no runing");
            return;
        }
        mAdapter.videoPause();
    }

    public void jsmethod_play(UZModuleContext moduleContext) {
        if (mViewPager == null) {
            AssistUtil.errorPublic(moduleContext, "videos is no runing");
            return;
        }
        mAdapter.videoPlay();
    }

    public void jsmethod_hide(UZModuleContext moduleContext) {
        if (mViewPager == null) {
            AssistUtil.errorPublic(moduleContext, "videos is no runing");
            return;
        }
        // INVISIBLE keeps the pager's space in the layout, and nothing here pauses playback.
        mViewPager.setVisibility(View.INVISIBLE);
        AssistUtil.successPublic(moduleContext);
    }

    public void jsmethod_show(UZModuleContext moduleContext) {
        if (mViewPager == null) {
            AssistUtil.errorPublic(moduleContext, "videos is no runing");
            return;
        }
        mViewPager.setVisibility(View.VISIBLE);
        AssistUtil.successPublic(moduleContext);
    }

    public void jsmethod_close(UZModuleContext moduleContext) {
        if (mViewPager == null) {
            AssistUtil.errorPublic(moduleContext, "videos is no runing");
            return;
        }
        stop();
        AssistUtil.successPublic(moduleContext);

        if (addEventContext != null) {
            addEventContext = null;
        }

    }

    /**
     * Stops every video before removing the pager, then clears the pager reference so the running
     * checks elsewhere fail. The adapter reference is left in place.
     */
    private void stop() {
        mAdapter.videoAllStop();
        removeViewFromCurWindow(mViewPager);
        mViewPager = null;
    }

    public void jsmethod_addButtonsListener(UZModuleContext uzModuleContext) {
        buttonClickCallback = uzModuleContext;
    }

    /**
     * Checks mAdapter rather than mViewPager, so it still reaches the last adapter after close. It
     * replies with an error when the adapter reports no button of that name, and visibility
     * defaults to true.
     */
    public void jsmethod_setCurrButtonVisibility(UZModuleContext uzModuleContext) {
        String name = uzModuleContext.optString("buttonName");
        boolean visible = uzModuleContext.optBoolean("visibility", true);
        if (mAdapter != null) {
            if (mAdapter.setButtonVisible(name, visible)) {
                AssistUtil.successPublic(uzModuleContext);
            } else {
                AssistUtil.errorPublic(uzModuleContext, "button not found");
            }
        } else {
            AssistUtil.errorPublic(uzModuleContext, "videos is no runing");
        }
    }

    /**
     * Each event method below sends a fixed event name and the page index to the listener saved by
     * addEventListener. For example, selecting page 2 is reported as onScroll with index 2.
     */
    @Override
    public void onPageSelected(int index) {
        AssistUtil.successPublic(addEventContext, "onScroll", "index", index);


    }

    @Override
    public void onErrorVideo(int index) {
        AssistUtil.successPublic(addEventContext, "onError", "index", index);
    }

    @Override
    public void onBufferingStart(int index) {
        AssistUtil.successPublic(addEventContext, "onBufferingStart", "index", index);
    }

    @Override
    public void onBufferingEnd(int index) {
        AssistUtil.successPublic(addEventContext, "onBufferingEnd", "index", index);
    }

    @Override
    public void onSingleTapUp(int index) {
        AssistUtil.successPublic(addEventContext, "onSingleTapUp", "index", index);
    }

    @Override
    public void onDoubleTap(int index) {
        AssistUtil.successPublic(addEventContext, "onDoubleTap", "index", index);

    }

    /**
     * Playing and pausing are reported under different names, onPlaying and onPaused.
     */
    @Override
    public void Play(int index) {
        AssistUtil.successPublic(addEventContext, "onPlaying", "index", index);
    }

    @Override
    public void Pause(int index) {
        AssistUtil.successPublic(addEventContext, "onPaused", "index", index);
    }

    /**
     * Button taps go to the separate button listener, carrying both the button name and the page
     * index.
     */
    @Override
    public void onButtonClick(int index, String name) {
        AssistUtil.buttonClick(buttonClickCallback, name, index);
    }

    /**
     * Playback completion is reported as onStopped.
     */
    @Override
    public void onCompletion(int index) {
        AssistUtil.successPublic(addEventContext, "onStopped", "index", index);
    }

    /**
     * Runs the base cleanup first, then stops and removes any open pager and drops the event
     * listener, as close does but without sending a reply.
     */
    @Override
    public void onClean() {
        super.onClean();

        if (mViewPager != null) {
            stop();
        }

        if (addEventContext != null) {
            addEventContext = null;
        }
    }

}
