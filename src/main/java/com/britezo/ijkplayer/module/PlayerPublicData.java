/*
 * Holds player state shared across the process: static resource paths, logo strings and display
 * flags, plus one lazily created instance that keeps an integer list and a SparseArray of player
 * services keyed by int. Callers reach the instance through obtain() and use getXhList and
 * getViewArray to register services. cleanViewList tears every registered service down and then
 * empties both collections.
 */
package com.britezo.ijkplayer.module;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PlayerPublicData {
    public static String ttf;
    public static String mLoadingPath;
    public static String mBackgroundPath;
    public static String logoleft1;
    public static String logoleft2;
    public static String logoRight1;
    public static String logoRight2;
    private List<Integer> xhList = new ArrayList<Integer>();
    SparseArray<PlayerviceInterface> viewArray = new SparseArray();
    public static boolean mIsShowBottomBtn=false;
    public static boolean mIsMultiWindow = false;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PlayerPublicData obtain(){
        if(instance==null){
            instance = new PlayerPublicData();
        }
        return instance;
    }
    private static PlayerPublicData instance;



    public List<Integer> getXhList() {
        return xhList;
    }

    public SparseArray<PlayerviceInterface> getViewArray() {
        return viewArray;
    }

    /**
     * Services whose config reports music playback keep their root view attached and are only
     * destroyed. After the loop, both collections are cleared and the calling thread sleeps 200
     * ms. An interrupt during that sleep is printed and not rethrown.
     */
    public void cleanViewList(){
        PlayerviceInterface vrService;
        for(int i=0;i<viewArray.size();i++){
            int xh = viewArray.keyAt(i);
            vrService = viewArray.get(xh);
            PlayConfig config = vrService.getmConfig();
            View vrView = vrService.getRootView();
            if(!config.isPlayMusic()) {
                config.getModule().removeViewFromCurWindow(vrView);
            }
            vrService.onDestroy();
        }
        xhList.clear();
        viewArray.clear();
        try{
            Thread.sleep(200);
        }catch (InterruptedException e){
            e.printStackTrace();
        }
    }
}
