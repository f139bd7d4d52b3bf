/*
 * Declares what a player service exposes: creating or selecting its view, playback control (start,
 * pause, seek, speed, volume, mute, audio track), lifecycle callbacks, and many show/hide toggles
 * for on-screen buttons, danmu and small-window variants. PlayerPublicData keeps implementations
 * in a SparseArray. During cleanup it reads getmConfig and getRootView before calling onDestroy,
 * so both must still answer right up to destruction.
 */
package com.britezo.ijkplayer.module;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface PlayerviceInterface {
	/**
	 * Takes an xh value alongside the controller; the overload below it takes only the controller.
	 */
	View selectVrView(int xh, IControlPLayer cPlayer);

	View selectVrView(IControlPLayer cPlayer);

	/**
	 * Has the same parameters and View return type as playUrl further down.
	 */
	View initVideoView(String bfdz, JSONArray bfdzData, int xh, IControlPLayer cPlayer);

	/**
	 * PlayerPublicData.cleanViewList calls this after the root view has been removed from the
	 * window, or left attached when the config plays music. The entry is then dropped from the
	 * shared array.
	 */
	void onDestroy();

	void seekTo(int processValue);
	
	//获取通道播放状态
	boolean isUiLive();

	boolean isFullBtn();

	void setFullBtn(boolean isShowFullBtn);

	boolean isBackBtn();

	void setBackBtn(boolean isShowBackBtn);

	long getDuration();

	long getCurrentPosition();

	/**
	 * cleanViewList calls isPlayMusic and getModule on this result without a null check, so a
	 * registered service must return a non-null config.
	 */
	PlayConfig getmConfig();

	/**
	 * Its parameter is named isPlaying and it is the setter paired with isUiLive.
	 */
	void setUiLive(boolean isPlaying);

	void setLocalCache(boolean islocalCache);

	void setLocalCachePath(String localCachePath);

	boolean isLocalCache();

	void setDefaultSpeed(JSONObject defaultSpeed);

	JSONObject getDefaultSpeed();

	void setSpeedDatas(JSONArray speedDatas);

	JSONArray getSpeedDatas();

	String getLocalCachePath();

	Bundle getMediaMetaInfo();

	int getAudioTrack();

	/**
	 * Takes the new track id and the previous one and reports the outcome as a boolean.
	 */
	boolean setAudioTrack(int id, int oldId);

	void setHeaders(JSONObject headers);

	void setSpeed(float rate);

	void setNoDefaultBtnTouch(boolean isNoDefaultBtnTouch);

	boolean isNoDefaultBtnTouch();

	void setOpenDanmu(boolean isOpen);

	boolean isShowDanmu();

	void setShowDanmu(boolean isShow);

	void setMute(boolean isMute);

	JSONObject getOptions();

	void setOptions(JSONObject options);

	boolean isTopView();

	void setTopView(boolean topView);

	void setAutoPlay(boolean isOpen);

	boolean isLoop();

	void setLoop(boolean isOpen);

	void setShowPre(boolean isShow);

	void setShowNext(boolean isShow);

	void setShowXuanji(boolean isShow);

	void setShowTouping(boolean isShow);

	boolean isScreenFull();

	void setShowMore(boolean isShow);

	void setShowFenxiang(boolean isShow);

	/**
	 * One overload sends a list of string maps with direction and loop flags; the other further
	 * down sends one content string with a color.
	 */
	void sendDanmu(boolean isRight, boolean isLoop, List<HashMap<String, String>> datas);

	void addRootViewByChildview(View childView);

	void setShowSpeed(boolean isShow);

	void syncScreenFullState(boolean isFull);

	void sendDanmu(String content, String color);

	void setReplayView(boolean isShow);

	boolean isReplayView();

	boolean isShowTimeLable();

	void setShowTimeLable(boolean isShow);

	boolean isDefaultBtn();

	void setDefaultBtn(boolean isShow);

	boolean isShowProcessView();

	void setShowProcessView(boolean isShow);

	void setScalingMode(int mode);

	int getScalingMode();

	/**
	 * A separate accessor from getCurrentPosition above.
	 */
	long getCurrentTime();

	boolean isAutoPlay();

	boolean isLongShowCtrol();

	void setLongShowCtrol(boolean isShow);

	boolean isMute();

	boolean isShowSpeed();

	boolean isOpenGesture();

	void setOpenGesture(boolean isOpen);

	int getProcess();

	void setProcess(int process);

	void setLongShowBackBtn(boolean isShow);

	void setIsMuteOff(boolean isMuteOff);

	void setStreamVolume(int volume);

	boolean updateUrlDatas(JSONArray urlDatas);

	View playUrl(String bfdz, JSONArray bfdzData, int xh, IControlPLayer cPlayer);

	/**
	 * cleanViewList passes this FrameLayout to the config module's removeViewFromCurWindow.
	 */
	FrameLayout getRootView();

	JSONObject getHeaders();

	void start();

	void pause();

	void onPause();

	void onResume();

    /**
     * The Small-prefixed accessors are separate methods from the unprefixed ones such as
     * isShowSpeed and setShowSpeed, so each pair is set independently.
     */
    boolean isSmallShowSpeed();

	void setSmallShowSpeed(boolean isShow);

	void setSmallShowTouping(boolean isShow);

	boolean isSmallShowQxd();

	void setSmallShowQxd(boolean isShow);

	void setSmallShowMore(boolean isShow);

	void setSmallShowFenxiang(boolean isShow);

	boolean isSmallOpenGesture();

	void setSmallOpenGesture(boolean isOpen);
}
