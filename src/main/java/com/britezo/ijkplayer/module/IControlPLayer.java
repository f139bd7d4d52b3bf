/*
 * Declares the callbacks a player service makes into its controller for playback lifecycle,
 * buffering, button actions, screen and action-bar changes, gestures and view setup; most carry
 * the int index that the player instance was created with.
 */
package com.britezo.ijkplayer.module;

import android.widget.ImageView;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

public interface IControlPLayer {

	/**
	 * IjkMusicService calls this from its error listener and also when setDataSource throws, so it
	 * can arrive for a player that never prepared.
	 */
	void playerErrorEnd(int index);

	void playerCompletion(int index);

	void clickPauseBtn(int index);

	void clickPreBtn(int index);

	void clickToupingBtn(int index);

	void clickNextBtn(int index);

	void clickFenxiangBtn(int index);

	void clickFullBtn(int index, boolean booleanValue);

	void clickPlayBtn(int index);

	/**
	 * Driven by MEDIA_INFO_BUFFERING_START and MEDIA_INFO_BUFFERING_END in IjkMusicService's info
	 * listener.
	 */
	void bufferingStart(int index);

	void bufferingEnd(int index);

	void landscapeLeft();

	void landscapeRight();

	void keepScreenOn(boolean isKeep);

	void hideActionBar();

	void showActionBar();

	void clickBackBtn(int index, boolean isLongShowBackBtn);

	void clickMoreBtn(int index);

	void onShowThumbnail(GifImageView ivLoading);

	void onShowLoading(GifImageView ivLoading);

	void onDoubleTap(int index);

	void sendDanmuMessage(String msg);

	void setTextStyle(TextView tvControlDanmu);

	void onSingleTapUp(int index);

	void danmuBtnClick(int index, boolean isOpenDanmu);

	void onSelectQingxidu(int index, int qing);

	void onHideTopButton(int index);

	void onShowTopButton(int index);

	void clickXuanJiBtn(int index);

	/**
	 * Called first in IjkMusicService's prepared listener, ahead of its auto-play or pause
	 * decision.
	 */
	void onPrepared(int index);

	void onShowLogo(ImageView mControlLogo, String showLogoUrl);

}
