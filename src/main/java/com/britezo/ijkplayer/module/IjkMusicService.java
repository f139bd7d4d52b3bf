/*
 * Plays audio from a JSON list of URL entries through one IjkMediaPlayer and reports player events
 * to an IControlPLayer, tagging every callback with the constructor's index. playUrl or
 * initVideoView stores the list, the selected entry and the controller, then viewPublic builds the
 * URI, calls createPlayer for native options, attaches the four listeners and starts asynchronous
 * preparation. Options, loop and local-cache settings must be set before that call, because
 * createPlayer reads them only when a player is built. Most display-related members of
 * PlayerviceInterface are constant returns or empty bodies here.
 */
package com.britezo.ijkplayer.module;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.uzmap.pkg.uzkit.UZUtility;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkMusicService implements PlayerviceInterface {
	/**
	 * Joined directly to the URL's MD5 to form cacheFilePath, so it needs its own trailing
	 * separator.
	 */
	private String localCachePath;
	/**
	 * Base name of the cache files; createPlayer appends A.tmp for cache_file_path and B.tmp for
	 * cache_map_path.
	 */
	private String cacheFilePath;
	private Uri mUri;
	private Context mContext;
	private PlayConfig mConfig;
	private AudioManager audioManager;
	/**
	 * Position in mUrlDatas of the entry to play; playUrl and initVideoView reset it to 0 when the
	 * requested key is out of range.
	 */
	private Integer mKey = 0;
	private JSONArray mUrlDatas;
	private JSONObject options;
	private JSONObject headers;
	private IjkMediaPlayer mMediaPlayer = null;
	private IControlPLayer mControl;
	/**
	 * Only ever set to true, when a matching container suffix is seen, so it also applies to later
	 * players built by this instance.
	 */
	private boolean isMultitrack = false;
	private boolean isLocalCache = false;
	private boolean isAutoPlay = true;
	private boolean isLoop = true;
	/**
	 * Start position in milliseconds waiting for start(), which seeks there once and resets it to
	 * 0.
	 */
	private int mProcess = 0;
	/**
	 * Stream whose volume setStreamVolume changes; mMaxVolume caches its maximum once viewPublic
	 * runs.
	 */
	private int AudioManagerType = AudioManager.STREAM_MUSIC;
	private int mMaxVolume;
	private JSONObject defaultSpeed;
	/**
	 * Kept so a player built later by createPlayer starts at the last speed passed to setSpeed.
	 */
	private float playSpeed = 1.0f;

	/**
	 * When preparation finishes the controller hears onPrepared first, then playback either starts
	 * after 300 ms or is paused, depending on isAutoPlay.
	 */
	IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(IMediaPlayer mp) {
			mControl.onPrepared(index);
			// new Handler() binds to the Looper of the thread delivering this callback, so the
			// delayed start runs on that thread.
			if (isAutoPlay) {
				// 延迟开始播放
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						start();
					}
				}, 300);
			} else {
				// pause() also reports clickPauseBtn to the controller.
				pause();
			}
		}
	};
	private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(IMediaPlayer mp) {
			mControl.playerCompletion(index);
		}
	};

	private IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
			mControl.playerErrorEnd(index);
			// Returning true reports the error as handled by this listener.
			return true;
		}
	};

	private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {

		@Override
		public boolean onInfo(IMediaPlayer mp, int what, int extra) {
			// Only the buffering start and end codes are forwarded; every other info code is
			// consumed silently because the method still returns true.
			switch (what) {
			case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
				mControl.bufferingStart(index);
				break;

			case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
				mControl.bufferingEnd(index);
				break;

			default:
				break;
			}
			return true;
		}
	};
	/**
	 * Read by the listeners above only when they fire, so declaring it after them does not matter.
	 */
	private int index = 0;

	/**
	 * Stores only the tag, configuration and context; no player exists until playUrl or
	 * initVideoView runs.
	 */
	public IjkMusicService(int index, PlayConfig mConfig, Context mContext) {
		this.index = index;
		this.mConfig = mConfig;
		this.mContext = mContext;
	}

	@Override
	public boolean isScreenFull() {
		return false;
	}

	@Override
	public PlayConfig getmConfig() {
		return mConfig;
	}

	/**
	 * Display options like this one are fixed false here, and their setters keep nothing.
	 */
	@Override
	public boolean isSmallShowQxd() {
		return false;
	}

	@Override
	public void setSmallShowQxd(boolean isSmallShowQxd) {

	}

	@Override
	public boolean isSmallShowSpeed() {
		return false;
	}

	@Override
	public void setSmallShowSpeed(boolean isSmallShowSpeed) {

	}

	@Override
	public JSONObject getDefaultSpeed() {
		return defaultSpeed;
	}

	@Override
	public void setDefaultSpeed(JSONObject defaultSpeed) {
		this.defaultSpeed = defaultSpeed;
	}

	@Override
	public JSONArray getSpeedDatas() {
		return null;
	}

	@Override
	public void setSpeedDatas(JSONArray speedDatas) {

	}

	@Override
	public boolean isDefaultBtn() {
		return false;
	}

	@Override
	public void setDefaultBtn(boolean defaultBtn) {

	}

	@Override
	public boolean isTopView() {
		return false;
	}

	@Override
	public void setTopView(boolean isTopView) {

	}

	@Override
	public boolean isFullBtn() {
		return false;
	}

	@Override
	public void setFullBtn(boolean isFullBtn) {

	}

	@Override
	public boolean isBackBtn() {
		return false;
	}

	@Override
	public void setBackBtn(boolean isBackBtn) {

	}

	@Override
	public int getScalingMode() {
		return 0;
	}

	@Override
	public void setScalingMode(int scalingMode) {

	}

	@Override
	public boolean isShowSpeed() {
		return false;
	}

	@Override
	public void setShowSpeed(boolean isShowSpeed) {

	}

	@Override
	public boolean isShowDanmu() {
		return false;
	}

	@Override
	public void setShowDanmu(boolean isShowDanmu) {

	}

	@Override
	public boolean isLongShowCtrol() {
		return false;
	}

	@Override
	public void setLongShowCtrol(boolean isLongShowCtrol) {

	}

	@Override
	public boolean isLocalCache() {
		return isLocalCache;
	}

	@Override
	public void setLocalCache(boolean isLocalCache) {
		this.isLocalCache = isLocalCache;
	}

	@Override
	public String getLocalCachePath() {
		return localCachePath;
	}

	@Override
	public void setLocalCachePath(String localCachePath) {
		this.localCachePath = localCachePath;
	}

	@Override
	public boolean isMute() {
		return false;
	}

	@Override
	public void setMute(boolean isMute) {

	}

	@Override
	public boolean isNoDefaultBtnTouch() {
		return false;
	}

	@Override
	public void setNoDefaultBtnTouch(boolean isNoDefaultBtnTouch) {

	}

	@Override
	public boolean isReplayView() {
		return false;
	}

	@Override
	public void setReplayView(boolean isReplayView) {

	}

	@Override
	public boolean isShowProcessView() {
		return false;
	}

	@Override
	public void setShowProcessView(boolean isShowProcessView) {

	}

	@Override
	public boolean isShowTimeLable() {
		return false;
	}

	@Override
	public void setShowTimeLable(boolean isShowTimeLable) {

	}

	@Override
	public boolean isUiLive() {
		return false;
	}

	@Override
	public void setUiLive(boolean isUiLive) {

	}

	@Override
	public boolean isAutoPlay() {
		return isAutoPlay;
	}

	@Override
	public void setAutoPlay(boolean isAutoPlay) {
		this.isAutoPlay = isAutoPlay;
	}

	@Override
	public boolean isLoop() {
		return isLoop;
	}

	@Override
	public void setLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}

	@Override
	public boolean isSmallOpenGesture() {
		return false;
	}

	@Override
	public void setSmallOpenGesture(boolean isSmallOpenGesture) {

	}

	@Override
	public boolean isOpenGesture() {
		return false;
	}

	@Override
	public void setOpenGesture(boolean isOpenGesture) {

	}

	@Override
	public JSONObject getHeaders() {
		return headers;
	}

	@Override
	public void setHeaders(JSONObject headers) {
		this.headers = headers;
	}

	@Override
	public JSONObject getOptions() {
		return options;
	}

	@Override
	public void setOptions(JSONObject options) {
		this.options = options;
	}

	@Override
	public int getProcess() {
		return mProcess;
	}

	@Override
	public void setProcess(int mProcess) {
		this.mProcess = mProcess;
	}

	@Override
	public View selectVrView(IControlPLayer control) {
		return null;
	}

	@Override
	public View selectVrView(int key, IControlPLayer control) {
		return null;
	}

	// 初始化IJK播放器
	@Override
	public View playUrl(String title, JSONArray urlDatas, int key, IControlPLayer control) {
		Log.i("mplayer", "mplayer>> playUrl 音乐播放服务");
		// Out-of-range keys fall back to the first entry: with three URLs, key 5 or -1 selects
		// index 0.
		if (key >= 0 && key < urlDatas.length()) {
			mKey = key;
		} else {
			mKey = 0;
		}
		// 地址准备相关
		mUrlDatas = urlDatas;
		mControl = control;
		// The previous player is stopped and released before viewPublic replaces mMediaPlayer, so
		// its native resources are freed first.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		viewPublic();

		// The returned View is new and empty; playback does not depend on it.
		View view = new View(mContext);

		return view;
	}

	@Override
	public boolean updateUrlDatas(JSONArray temp) {
		return false;
	}

	/**
	 * Same setup as playUrl except that an existing mMediaPlayer is not released first.
	 */
	@Override
	public View initVideoView(String title, JSONArray urlDatas, int key, IControlPLayer control) {
		// 播放相关
		if (key >= 0 && key < urlDatas.length()) {
			mKey = key;
		} else {
			mKey = 0;
		}
		mControl = control;
		mUrlDatas = urlDatas;

		viewPublic();

		View view = new View(mContext);

		return view;

	}

	/**
	 * Requires mUrlDatas, mKey and mControl, which both entry methods set before calling it.
	 */
	public void viewPublic() {
		// 播放配置
		audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		// Cached because setStreamVolume scales its 0 to 100 input by this maximum.
		mMaxVolume = audioManager.getStreamMaxVolume(AudioManagerType);
		String videoPath = mUrlDatas.optJSONObject(mKey).optString("url");
		// Suffix checks are case-sensitive apart from the listed upper-case forms, so song.mkv and
		// song.MKV match but song.Mkv does not.
		if (videoPath.endsWith("mkv") || videoPath.endsWith("MKV") || videoPath.endsWith("MPG") || videoPath.endsWith("mpg") || videoPath.endsWith("vob") || videoPath.endsWith("VOB")) {
			isMultitrack = true;
		} else if (videoPath.startsWith("rtmp") || videoPath.startsWith("rtsp") || videoPath.endsWith("m3u8")) {
			// 直播流不支持缓存
			isLocalCache = false;
		}
		// An rtmp, rtsp or m3u8 URL has just forced isLocalCache to false, and it stays false for
		// later URLs until setLocalCache(true) is called again.
		if (isLocalCache) {
			cacheFilePath = localCachePath + UZUtility.toMd5(videoPath);
			// The ijkio:cache:ffio: prefix routes reading through ijkplayer's cache layer, which
			// uses the file and map paths that createPlayer sets.
			videoPath = "ijkio:cache:ffio:" + videoPath;
		}

		// 播放地址
		mUri = Uri.parse(videoPath);
		mMediaPlayer = createPlayer();
		mMediaPlayer.setOnPreparedListener(mPreparedListener);
		mMediaPlayer.setOnErrorListener(mErrorListener);
		mMediaPlayer.setOnInfoListener(mInfoListener);
		mMediaPlayer.setOnCompletionListener(mCompletionListener);
		// Each setDataSource failure is logged, reported through playerErrorEnd and ends setup, so
		// prepareAsync is not reached.
		try {
			mMediaPlayer.setDataSource(mContext, mUri, null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			mControl.playerErrorEnd(index);
			return;
		} catch (SecurityException e) {
			e.printStackTrace();
			mControl.playerErrorEnd(index);
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mControl.playerErrorEnd(index);
			return;
		} catch (IOException e) {
			e.printStackTrace();
			mControl.playerErrorEnd(index);
			return;
		}
		mMediaPlayer.prepareAsync();
		mMediaPlayer.start();
	}

	/**
	 * pause, start and seekTo do nothing before a player exists or after onDestroy.
	 */
	@Override
	public void pause() {
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
			mControl.clickPauseBtn(index);
		}
	}

	@Override
	public void start() {
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
			mControl.clickPlayBtn(index);
			// A stored position is applied once, after starting, then cleared so later resumes do
			// not jump back.
			if (mProcess > 0) {
				seekTo(mProcess);
				mProcess = 0;
			}
		}
	}

	@Override
	public void seekTo(int process) {
		if (mMediaPlayer != null) {
			// Out-of-range targets restart from 0: with a 60000 ms duration, 90000 and -5 both
			// become 0 while 30000 is kept.
			if (process > mMediaPlayer.getDuration()) {
				process = 0;
			}
			if (process <= 0)
				process = 0;
			mMediaPlayer.seekTo(process);
		}
	}

	@Override
	public void setSpeed(float playSpeed) {
		// Stored even without a player, so createPlayer applies it to the next one.
		this.playSpeed = playSpeed;
		if (mMediaPlayer != null) {
			mMediaPlayer.setSpeed(playSpeed);
		}
	}

	/**
	 * Both position getters return 0 while no player exists.
	 */
	@Override
	public long getCurrentPosition() {
		return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
	}

	@Override
	public long getDuration() {
		return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
	}

	// [0,100]
	@Override
	public void setStreamVolume(int curry) {
		// audioManager and mMaxVolume come from viewPublic, so this must run after a player has
		// been set up.
		if (curry > 100) {
			curry = 100;
		}
		if (curry <= 0) {
			curry = 0;
		}
		// Integer scaling truncates: with a maximum of 15, input 50 gives 750 / 100 = 7 and input
		// 100 gives 15.
		int index = curry * mMaxVolume / 100;
		if (index > mMaxVolume) {
			index = mMaxVolume;
		} else if (index < 0) {
			index = 0;
		}
		// Flag 0 changes the system stream volume without showing the volume UI.
		audioManager.setStreamVolume(AudioManagerType, index, 0);
	}

	@Override
	public void onDestroy() {
		// Nulling the player makes pause, start, seekTo, setSpeed and the position getters fall
		// back to their no-player behaviour.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public long getCurrentTime() {
		return 0;
	}

	@Override
	public void syncScreenFullState(boolean isfull) {
	}

	// 暂时没做
	@Override
	public void sendDanmu(boolean isCleanCache, boolean isLoop, List<HashMap<String, String>> data) {
	}

	@Override
	public void sendDanmu(String text, String color) {
	}

	@Override
	public Bundle getMediaMetaInfo() {
		return null;
	}

	@Override
	public int getAudioTrack() {
		return mMediaPlayer.getAudioTrack();
	}

	@Override
	public boolean setAudioTrack(int tracksNum, int index) {
		// The value from getAudioTrack is used as the track count; when it exceeds 1, tracksNum
		// must lie in 1 to that count, and otherwise false is returned without touching the
		// player.
		int tracksCount = mMediaPlayer.getAudioTrack();
		if (tracksCount > 1) {
			if (tracksNum <= 0 || tracksNum > tracksCount) {
				return false;
			} else {
				mMediaPlayer.setAudioTrack(tracksNum, index);
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds a new player from either built-in defaults or the caller's options, then adds cache,
	 * multitrack, loop and speed settings on top in that order.
	 */
	public IjkMediaPlayer createPlayer() {
		IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
		IjkMediaPlayer.native_setLogLevel(1);
		ijkMediaPlayer.setLogEnabled(true);
		// Without options, defaults depend on the URL: rtmp, rtsp or m3u8 get streaming buffer
		// settings, and anything else gets file-oriented ones.
		if (options == null) {
			// 初始化默认播放配置
			ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
			ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
			String path = mUri.toString();
			ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
			if (path.startsWith("rtmp") || path.startsWith("rtsp") || path.endsWith("m3u8")) {
				if (path.startsWith("rtsp")) {
					// rtsp additionally forces TCP transport.
					ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
				}
				ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0);
				ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", 0);
				ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max_cached_duration", 2000); // 非文件时，可适当调整缓存长度
				ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 1);
				ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "packet-buffering", 0);
			} else {
				// 10000000 microseconds is a 10 second timeout.
				ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000000); // 超时时间（微秒）
				ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 5);
				ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
				ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max_cached_duration", 0);
				ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 0);
				ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "packet-buffering", 1);
				ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
			}
		} else {
			// Custom options replace every default above; each of the four optional groups maps to
			// one option category, and its keys are passed through as-is.
			JSONObject Player = options.optJSONObject("Player");
			JSONObject Format = options.optJSONObject("Format");
			JSONObject Codec = options.optJSONObject("Codec");
			JSONObject Sws = options.optJSONObject("Sws");
			if (Player != null) {
				Iterator<String> keys = Player.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					try {
						// Values are read with getLong, so a non-numeric value throws
						// JSONException, is logged and skipped while the remaining keys still
						// apply; {"Player":{"mediacodec":1}} sets one player option.
						ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, key, Player.getLong(key));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			if (Format != null) {
				Iterator<String> keys = Format.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					try {
						ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, key, Format.getLong(key));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			if (Codec != null) {
				Iterator<String> keys = Codec.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					try {
						ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, key, Codec.getLong(key));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			if (Sws != null) {
				Iterator<String> keys = Sws.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					try {
						ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_SWS, key, Sws.getLong(key));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// 本地缓存配置
		// 让native解析缓存信息
		if (isLocalCache) {
			// Added after either branch, so caching applies even with custom options.
			ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_file_path", cacheFilePath + "A.tmp");
			ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_map_path", cacheFilePath + "B.tmp");
			ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "parse_cache_map", 1);
			ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "auto_save_map", 1);
		}
		if (isMultitrack) {
			ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 2);
		}
		// 配置循环播放
		ijkMediaPlayer.setLooping(isLoop);
		// Loop and speed are read now, so a later setLoop reaches only the next player, while
		// setSpeed also updates the live one.
		ijkMediaPlayer.setSpeed(playSpeed);
		return ijkMediaPlayer;
	}

	@Override
	public void setIsMuteOff(boolean isMute) {
		// Muting sets both channels to 0; unmuting sets both to 100.
		if (isMute) {
			mMediaPlayer.setVolume(0, 0);
		} else {
			mMediaPlayer.setVolume(100, 100);
		}
	}

	@Override
	public void setShowFenxiang(boolean isShowFenxiang) {

	}

	@Override
	public void setShowMore(boolean isShowMore) {

	}

	@Override
	public void setShowTouping(boolean isShowTouping) {

	}

	@Override
	public void setShowXuanji(boolean isShowXuanji) {

	}

	@Override
	public void setShowNext(boolean isShowNext) {

	}

	@Override
	public void setShowPre(boolean isShowPre) {

	}

	@Override
	public void addRootViewByChildview(View v) {
	}

	@Override
	public FrameLayout getRootView() {
		// Each call returns a new empty FrameLayout, so nothing added to it is kept by this
		// service.
		return new FrameLayout(mContext);
	}

	@Override
	public void setLongShowBackBtn(boolean isLongShowBackBtn) {
	}

	@Override
	public void setSmallShowFenxiang(boolean isSmallShowFenxiang) {
	}

	@Override
	public void setSmallShowMore(boolean isSmallShowMore) {
	}

	@Override
	public void setSmallShowTouping(boolean isSmallShowTouping) {
	}

	@Override
	public void setOpenDanmu(boolean isOpenDanmu) {
	}
}
