/*
 * Runs one video player (a BDCloudVideoView taken from an inflated layout) and its on-screen
 * controls: the top and bottom bars, the lock icon, the source and speed popups, the danmaku
 * layer, swipe gestures for seek, volume and brightness, and a download-speed readout. A caller
 * starts it with playUrl, initVideoView or selectVrView. Each of these picks a layout and then
 * calls viewPublic, which binds every child view, sets the player listeners and starts playback.
 * Player and UI events go out through the IControlPLayer given by the caller. Timed work goes
 * through one main-looper Handler, and operatorPanl turns the shared flags (isScreenFull, isLock,
 * isLongShowCtrol, isDanmuLayout and the show flags) into which controls are visible.
 */
package com.britezo.ijkplayer.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzkit.UZUtility;
import com.britezo.ijkplayer.widget.BDCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频服务.
 */
public class IjkPlayerService implements IMediaPlayer.OnPreparedListener, PlayerviceInterface {
    /**
     * Message codes for mHandler. They sit well above 1 and 3, the plain codes that
     * OrientationSensorUtils posts to the same handler, so one switch can serve both.
     * MESSAGE_SHOW_PROGRESS and MESSAGE_START_DOWNLOAD_SPEED reschedule themselves while their
     * conditions hold. The other two are one-shot messages sent when a gesture ends.
     */
    private static final int MESSAGE_SHOW_PROGRESS = 1001;
    private static final int MESSAGE_SEEK_NEW_POSITION = 1003;
    private static final int MESSAGE_HIDE_CENTER_BOX = 1004;
    private static final int MESSAGE_START_DOWNLOAD_SPEED = 9999;

    /**
     * Player settings passed to the constructor. viewPublic and onDestroy read isPlayMusic from
     * it, and both check it for null first. operatorPanl reads its status-bar settings to size the
     * top area.
     */
    private PlayConfig mConfig;
    // 当前Index
    private int index = 0;
    /**
     * While true, swipe gestures and orientation flips are ignored and double taps return
     * unhandled. operatorPanl then toggles only the lock icon instead of the full panel. Leaving
     * full screen or pressing the full-screen button clears it.
     */
    private boolean isLock = false;
    /**
     * Position in mUrlDatas of the entry being played; viewPublic reads its "name" and "url".
     * playUrl and initVideoView reset an out-of-range key to 0, while selectVrView stores its key
     * as given.
     */
    private Integer mKey = 0;

    /**
     * Replaced in every viewPublic run: the old instance is destroyed first. It posts its
     * orientation codes to mHandler.
     */
    protected OrientationSensorUtils mOrientationSensorUtils;

    private Context mContext;
    private BDCloudVideoView ijkPlayer;
    private TextView menuItem0;
    private TextView menuItem1;
    private TextView menuItem2;
    private TextView menuItem3;
    private View menuLine1;
    private View menuLine2;
    private View menuLine3;
    private TextView currentTime1;
    private TextView currentTime2;
    private TextView endTime1;
    private TextView endTime2;
    private AudioManager audioManager;
    private FrameLayout rootView;
    private View videoView;

    /**
     * Array of source objects, each read for "name" and "url". Its length decides how many rows
     * setQingXiDuList shows. When it holds exactly one entry, operatorPanl hides qingxiduBtn.
     */
    private JSONArray mUrlDatas;
    private String mTitle;
    private IDanmakuView danmakuView;
    private TextView speedBtn;

    private ImageView videoLock;
    private TextView qingxiduBtn;
    private TextView xuanjiBtn;
    private ImageView toupingBtn;
    private ImageView fengxiangBtn;
    private ImageView moreBtn;
    private ImageView danmuBtn;
    private ImageView fullBtn;
    private EditText danmuTexteareUnfull;
    private EditText danmuTextearefull;
    private SeekBar seekBar1;
    private SeekBar seekBar2;
    private RelativeLayout topView;
    private RelativeLayout topLine;
    private RelativeLayout topBar;
    private LinearLayout bottomBar;
    private LinearLayout processPanBar1;
    private RelativeLayout processPanBar2;
    private RelativeLayout edittextButtom1;
    private LinearLayout loading;
    private LinearLayout qingxudBox;
    private ImageView backBtn;
    private ImageView videoPlay;
    private ImageView videoPre;
    private ImageView videoNext;
    private LinearLayout llbg;
    private TextView speedItem0;
    private TextView speedItem1;
    private TextView speedItem2;
    private TextView speedItem3;
    private TextView downSpeed;

    /**
     * Cached playback position in milliseconds, refreshed only by setCurrentTimeCache and
     * getCurrentTime. selectVrView copies it into mProcess so the rebuilt player seeks back there
     * on start.
     */
    private long currentPosition;
    /**
     * Maximum index of the music stream, read from AudioManager in viewPublic. currentVolume is a
     * 0–100 percentage of it: with a maximum of 15 and a current level of 6, it starts at 6*100/15
     * = 40.
     */
    private int mMaxVolume;
    /**
     * Last percentage from the buffering listener. syncProgress scales it by the duration to set
     * the secondary progress of both seek bars.
     */
    private int mCurrentBufferPercentage = 0;
    /**
     * True only after selectVrView. It makes onPrepared call start at once, skipping the
     * isAutoPlay path.
     */
    private boolean isSelectQingxidu = false;
    /**
     * Set while a seek bar thumb is held. syncProgress then returns 0 without touching the bars,
     * and the progress tick does not reschedule itself.
     */
    private boolean isDragging = false;
    /**
     * Whether operatorPanl last left the control panel visible (or the lock icon visible when
     * locked). The progress tick and AutoPlayRunnable.run act only while it is true.
     */
    private boolean isShowControlPanl = false;
    private boolean isScreenFull = false;
    /**
     * Selects the full control layout in playUrl and initVideoView. It also allows swipe gestures
     * and orientation flips.
     */
    private boolean defaultBtn = true;
    private boolean isTopView = true;
    private boolean isFullBtn = true;
    private boolean isBackBtn = false;
    /**
     * Values 1 to 6 map to aspect ratio modes 0 to 5 in viewPublic. Any other value leaves the
     * player's own default in place.
     */
    private int scalingMode = 1;
    private boolean isShowSpeed = false;
    private boolean isShowFenxiang = false;
    private boolean isShowMore = false;
    private boolean isShowTouping = false;
    private boolean isShowXuanji = false;
    private boolean isShowNext = false;
    private boolean isShowPre = false;
    /**
     * Chooses the taller bottom-bar layout that includes the danmaku text field, and also sets
     * danmakuView's visibility inside operatorPanl. setShowDanmu, the danmu button and
     * viewPublic's isOpenDanmu check all change it.
     */
    private boolean isDanmuLayout = false;
    private boolean isShowDanmu = false;
    /**
     * Keeps the panel from hiding. operatorPanl forces isShowControlPanl to true while it is set,
     * and skips the loading-time hide. A danmaku text field sets it while focused.
     */
    private boolean isLongShowCtrol = false;
    // 是否常驻显示返回按钮
    private boolean isLongShowBackBtn = false;
    private JSONObject defaultSpeed;
    private JSONArray speedDatas;
    /**
     * The isSmallShow flags are the small-screen counterparts of the isShow flags. Only the
     * non-full-screen branch of operatorPanl reads them.
     */
    private boolean isSmallShowQxd;
    private boolean isSmallShowSpeed;
    public boolean isSmallShowFenxiang = false;
    public boolean isSmallShowMore = false;
    public boolean isSmallShowTouping = false;

    private boolean isOpenDanmu = true;
    private boolean isLocalCache = false;
    private String localCachePath;
    private boolean isMute = false;
    private boolean isNoDefaultBtnTouch = false;
    private boolean isReplayView = false;

    private boolean isShowProcessView = true;
    private boolean isShowTimeLable = true;
    /**
     * Live mode. Swipes do not seek, the seek row and time labels are hidden, pending seeks are
     * dropped, and start discards mProcess instead of seeking to it.
     */
    private boolean isUiLive = false;
    private boolean isAutoPlay = true;
    private boolean isLoop = true;
    private boolean isSmallOpenGesture = false;
    private boolean isOpenGesture = true;
    /**
     * Request headers and player options. viewPublic hands them to the player just before
     * setVideoPath, so changes take effect only on the next layout build.
     */
    private JSONObject headers;
    private JSONObject options;

    /**
     * 进度条.
     */
    private int mProcess = 0;

    /**
     * 当前音量.
     */
    private int currentVolume = 100;
    /**
     * Stream used for every volume read and write in this class.
     */
    private int AudioManagerType = AudioManager.STREAM_MUSIC;

    /**
     * Runs on the main looper, so every UI change it makes happens on the UI thread. It returns at
     * once when ijkPlayer is null, which makes messages still queued after onDestroy or during a
     * rebuild do nothing.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (ijkPlayer == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_SHOW_PROGRESS:
                    // The next tick is aligned to the next whole second of playback. At position
                    // 12345 ms it fires after 1000 - 345 = 655 ms. When syncProgress returns 0
                    // (dragging, no player or no seek bars), the delay is a full 1000 ms. The
                    // chain stops as soon as the user drags or the panel is hidden.
                    long pos = syncProgress();
                    if (!isDragging && isShowControlPanl) {
                        msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        updatePausePlay();
                    }
                    break;
                case MESSAGE_HIDE_CENTER_BOX:
                    // These three centre boxes are the swipe feedback overlays. They are hidden
                    // only when the fast-forward box exists in the current layout.
                    View boxView = videoView.findViewById(R.id.app_video_fastForward_box);
                    if (boxView != null) {
                        videoView.findViewById(R.id.app_video_fastForward_box).setVisibility(View.GONE);
                        videoView.findViewById(R.id.app_video_volume_box).setVisibility(View.GONE);
                        videoView.findViewById(R.id.app_video_brightness_box).setVisibility(View.GONE);
                    }
                    break;
                case MESSAGE_SEEK_NEW_POSITION:
                    // newPosition of -1 means no pending swipe seek. It is reset after seeking so
                    // a repeated message cannot seek twice. In live mode the pending value is left
                    // untouched.
                    if (!isUiLive && newPosition >= 0) {
                        ijkPlayer.seekTo((int) newPosition);
                        newPosition = -1;
                    }
                    break;

                case MESSAGE_START_DOWNLOAD_SPEED:
                    // Reposts itself every 500 ms while downSpeed exists. It stops only when the
                    // message is removed: at buffering end or from backBtnIsShowAndHid. Example
                    // outputs: 2,500,000 gives "2.50 MB/s", 45,000 gives "45.0 KB/s". A speed of 0
                    // or less shows an empty label.
                    if (downSpeed != null) {
                        long tcpSpeed = ijkPlayer.getTcpSpeed();

                        String sTcpSpeed = "";
                        if (tcpSpeed > 0) {
                            float bytes_per_sec = 1000L * tcpSpeed / 1000L;
                            if (bytes_per_sec >= 1000 * 1000) {
                                sTcpSpeed = String.format("%.2f MB/s", bytes_per_sec / 1000 / 1000);
                            } else if (bytes_per_sec >= 1000) {
                                sTcpSpeed = String.format("%.1f KB/s", bytes_per_sec / 1000);
                            } else {
                                sTcpSpeed = bytes_per_sec + "  B/s";
                            }
                        }
                        downSpeed.setText("" + sTcpSpeed);
                        sendEmptyMessageDelayed(MESSAGE_START_DOWNLOAD_SPEED, 500);
                    }
                    break;
                // 方向传感器消息(OrientationSensorUtils)
                case 3:
                    // Orientation codes rotate the screen only in full screen with the default
                    // controls and no lock.
                    if (isScreenFull && defaultBtn && !isLock) {
                        mControl.landscapeLeft();
                    }
                    break;
                case 1:
                    if (isScreenFull && defaultBtn && !isLock) {
                        mControl.landscapeRight();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 视频开始播放之后更新操作UI
     */
    private void updatePausePlay() {
        // Matches the play and full-screen icons to the current player state and isScreenFull. It
        // runs on each progress tick and whenever operatorPanl shows the panel.
        if (ijkPlayer != null) {
            if (ijkPlayer.isPlaying()) {
                videoPlay.setImageResource(R.drawable.mo_playmodule_player_icon_media_pause);
            } else {
                videoPlay.setImageResource(R.drawable.mo_playmodule_player_icon_media_play);
            }
            if (isScreenFull) {
                fullBtn.setImageResource(R.drawable.mo_playmodule_player_icon_media_small);
            } else {
                fullBtn.setImageResource(R.drawable.mo_playmodule_player_icon_media_max);
            }
        }
    }

    /**
     * Shared by both seek bars. Their max is the duration in milliseconds (set in onPrepared), so
     * a progress value is a position in milliseconds. Only user-driven changes rewrite the time
     * labels, so updates from syncProgress do not loop back here.
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                currentTime1.setText(generateTime(progress));
                currentTime2.setText(generateTime(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stopping the tick chain while dragging keeps syncProgress from moving the thumb out
            // from under the finger.
            isDragging = true;
            mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks to where the thumb was released. Pending ticks are removed before one new tick
            // is scheduled, so only one chain runs.
            ijkPlayer.seekTo(seekBar.getProgress());
            mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
            isDragging = false;
            mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000);
        }
    };

    /**
     * Static, so it is shared by every instance. sendDanmu sets it to the size of the cached list,
     * and the replay period is mStep*500 ms: six cached items replay every 3000 ms.
     */
    private static int mStep = 1;
    private long newPosition = -1;
    /**
     * Danmaku entries that sendDanmu keeps and the replay runnable re-adds in full each period.
     * Clearing happens only when sendDanmu is asked to clean the cache.
     */
    private ArrayList<HashMap<String, String>> danmuTempList = new ArrayList<>();
    private boolean mIsLoop = false;
    /**
     * A second handler, used only for danmaku replay. Its no-argument constructor binds it to the
     * looper of the thread that creates this object.
     */
    Handler handler = new Handler();
    /**
     * Replays the cached list and reposts itself while mIsLoop is true. It stops itself otherwise.
     * An exception inside also ends the loop, because the repost is never reached.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                //handler自带方法实现定时器
                if (mIsLoop) {
                    mDanmuMgr.addDanmuList(danmuTempList);
                    handler.postDelayed(this, mStep * 500);
                } else {
                    handler.removeCallbacks(runnable);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Danmaku manager bound to danmakuView. It is destroyed and recreated in each viewPublic, and
     * released in onDestroy.
     */
    private TCDanmuMgr mDanmuMgr;
    /**
     * Receiver for player and UI events. Each entry point sets it before viewPublic, which uses it
     * right away, so it must be set before any other method that calls it.
     */
    private IControlPLayer mControl;

    /**
     * Only stores the values and builds a black root container; no player exists until an entry
     * point runs. The context must be an Activity, because viewPublic casts it to build
     * OrientationSensorUtils.
     */
    public IjkPlayerService(int index, PlayConfig config, Context context) {
        this.index = index;
        this.mConfig = config;
        this.mContext = context;
        this.rootView = new FrameLayout(mContext);
        this.rootView.setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean isScreenFull() {
        return isScreenFull;
    }

    @Override
    public PlayConfig getmConfig() {
        return mConfig;
    }

    @Override
    public FrameLayout getRootView() {
        return rootView;
    }

    @Override
    public void addRootViewByChildview(View v) {
        // Clears all earlier children so the root holds only v, sized to wrap its content.
        rootView.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
        rootView.addView(v);
    }

    public boolean isSmallShowQxd() {
        return isSmallShowQxd;
    }

    public void setSmallShowQxd(boolean isSmallShowQxd) {
        this.isSmallShowQxd = isSmallShowQxd;
    }

    public boolean isSmallShowSpeed() {
        return isSmallShowSpeed;
    }

    public void setSmallShowSpeed(boolean isSmallShowSpeed) {
        this.isSmallShowSpeed = isSmallShowSpeed;
    }

    public JSONObject getDefaultSpeed() {
        return defaultSpeed;
    }

    public void setDefaultSpeed(JSONObject defaultSpeed) {
        this.defaultSpeed = defaultSpeed;
    }

    public JSONArray getSpeedDatas() {
        return speedDatas;
    }

    public void setSpeedDatas(JSONArray speedDatas) {
        this.speedDatas = speedDatas;
    }

    public boolean isDefaultBtn() {
        return defaultBtn;
    }

    public void setDefaultBtn(boolean defaultBtn) {
        this.defaultBtn = defaultBtn;
    }

    public boolean isTopView() {
        return isTopView;
    }

    public void setTopView(boolean isTopView) {
        this.isTopView = isTopView;
    }

    public boolean isFullBtn() {
        return isFullBtn;
    }

    public void setFullBtn(boolean IsFullBtn) {
        this.isFullBtn = IsFullBtn;
    }

    public boolean isBackBtn() {
        return isBackBtn;
    }

    public void setBackBtn(boolean isBackBtn) {
        this.isBackBtn = isBackBtn;
    }

    public int getScalingMode() {
        return scalingMode;
    }

    public void setScalingMode(int scalingMode) {
        this.scalingMode = scalingMode;
    }

    public boolean isShowSpeed() {
        return isShowSpeed;
    }

    public void setShowSpeed(boolean isShowSpeed) {
        this.isShowSpeed = isShowSpeed;
    }

    public boolean isShowFenxiang() {
        return isShowFenxiang;
    }

    public void setShowFenxiang(boolean isShowFenxiang) {
        this.isShowFenxiang = isShowFenxiang;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean isShowMore) {
        this.isShowMore = isShowMore;
    }

    public boolean isShowTouping() {
        return isShowTouping;
    }

    public void setShowTouping(boolean isShowTouping) {
        this.isShowTouping = isShowTouping;
    }

    public boolean isShowXuanji() {
        return isShowXuanji;
    }

    public void setShowXuanji(boolean isShowXuanji) {
        this.isShowXuanji = isShowXuanji;
    }

    public boolean isShowNext() {
        return isShowNext;
    }

    public void setShowNext(boolean isShowNext) {
        this.isShowNext = isShowNext;
    }

    public boolean isShowPre() {
        return isShowPre;
    }

    public void setShowPre(boolean isShowPre) {
        this.isShowPre = isShowPre;
    }

    public boolean isShowDanmu() {
        return isShowDanmu;
    }

    public void setShowDanmu(boolean isShowDanmu) {
        // Keeps the bottom-bar layout flag in step with danmaku visibility, so showing danmaku
        // also brings up the text-field layout.
        this.isShowDanmu = isShowDanmu;
        this.isDanmuLayout = isShowDanmu;
    }

    public boolean isLongShowCtrol() {
        return isLongShowCtrol;
    }

    public void setLongShowCtrol(boolean isLongShowCtrol) {
        this.isLongShowCtrol = isLongShowCtrol;
    }

    public boolean isLongShowBackBtn() {
        return isLongShowBackBtn;
    }

    public void setLongShowBackBtn(boolean isLongShowBackBtn) {
        this.isLongShowBackBtn = isLongShowBackBtn;
    }

    public boolean isSmallShowFenxiang() {
        return isSmallShowFenxiang;
    }

    public void setSmallShowFenxiang(boolean isSmallShowFenxiang) {
        this.isSmallShowFenxiang = isSmallShowFenxiang;
    }

    public boolean isSmallShowMore() {
        return isSmallShowMore;
    }

    public void setSmallShowMore(boolean isSmallShowMore) {
        this.isSmallShowMore = isSmallShowMore;
    }

    public boolean isSmallShowTouping() {
        return isSmallShowTouping;
    }

    public void setSmallShowTouping(boolean isSmallShowTouping) {
        this.isSmallShowTouping = isSmallShowTouping;
    }

    public boolean isOpenDanmu() {
        return isOpenDanmu;
    }

    public void setOpenDanmu(boolean isOpenDanmu) {
        this.isOpenDanmu = isOpenDanmu;
    }

    public boolean isLocalCache() {
        return isLocalCache;
    }

    public void setLocalCache(boolean isLocalCache) {
        this.isLocalCache = isLocalCache;
    }

    public String getLocalCachePath() {
        return localCachePath;
    }

    public void setLocalCachePath(String localCachePath) {
        this.localCachePath = localCachePath;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }

    public boolean isNoDefaultBtnTouch() {
        return isNoDefaultBtnTouch;
    }

    public void setNoDefaultBtnTouch(boolean isNoDefaultBtnTouch) {
        this.isNoDefaultBtnTouch = isNoDefaultBtnTouch;
    }

    public boolean isReplayView() {
        return isReplayView;
    }

    public void setReplayView(boolean isReplayView) {
        this.isReplayView = isReplayView;
    }

    public boolean isShowProcessView() {
        return isShowProcessView;
    }

    public void setShowProcessView(boolean isShowProcessView) {
        this.isShowProcessView = isShowProcessView;
    }

    public boolean isShowTimeLable() {
        return isShowTimeLable;
    }

    public void setShowTimeLable(boolean isShowTimeLable) {
        this.isShowTimeLable = isShowTimeLable;
    }

    public boolean isUiLive() {
        return isUiLive;
    }

    public void setUiLive(boolean isUiLive) {
        this.isUiLive = isUiLive;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public void setLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public boolean isSmallOpenGesture() {
        return isSmallOpenGesture;
    }

    public void setSmallOpenGesture(boolean isSmallOpenGesture) {
        this.isSmallOpenGesture = isSmallOpenGesture;
    }

    public boolean isOpenGesture() {
        return isOpenGesture;
    }

    public void setOpenGesture(boolean isOpenGesture) {
        this.isOpenGesture = isOpenGesture;
    }

    public JSONObject getHeaders() {
        return headers;
    }

    public void setHeaders(JSONObject headers) {
        this.headers = headers;
    }

    public JSONObject getOptions() {
        return options;
    }

    public void setOptions(JSONObject options) {
        this.options = options;
    }

    public int getProcess() {
        return mProcess;
    }

    public void setProcess(int mProcess) {
        this.mProcess = mProcess;
    }

    public void setCurrentTimeCache() {
        // Keeps the last position so a later selectVrView can resume from it. When no player
        // exists, the old value is kept.
        if (ijkPlayer != null) {
            this.currentPosition = ijkPlayer.getCurrentPosition();
        }
    }

    @Override
    public View selectVrView(IControlPLayer control) {
        // Rebuilds the VR layout for the source already selected.
        return selectVrView(this.mKey,control);
    }

    /**
     * 开始播放VR.
     */
    @Override
    public View selectVrView(int key,IControlPLayer control) {
        this.mControl = control;
        // The old player is torn down before the new layout is inflated: progress ticks and the
        // hide timer are cancelled and playback is stopped. mProcess takes the cached position,
        // which start later seeks to. That position is only as fresh as the last
        // setCurrentTimeCache or getCurrentTime call.
        mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
        mAutoPlayRunnable.stop();
        if (ijkPlayer != null) {
            ijkPlayer.stopPlayback();
            ijkPlayer = null;
        }
        this.mProcess = (int) currentPosition;
        this.mKey = key;
        isSelectQingxidu = true;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Always inflates the full layout, whatever defaultBtn and isNoDefaultBtnTouch say.
        videoView = inflater.inflate(R.layout.mo_playmodule_using_full_playervr, null);

        // 视频初始化通用init
        viewPublic();
        return videoView;
    }

    /*
     * Play Url.
     */
    @Override
    public View playUrl(String title, JSONArray urlDatas, int key, IControlPLayer control) {
        // urlDatas must not be null. A key outside the array falls back to 0: with three entries,
        // a key of 5 or -1 plays entry 0.
        if (key >= 0 && key < urlDatas.length()) {
            this.mKey = key;
        } else {
            this.mKey = 0;
        }
        this.mUrlDatas = urlDatas;
        this.mTitle = title;
        this.mControl = control;

        // Same teardown as selectVrView, so the earlier player and its timers do not outlive the
        // new view.
        mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
        mAutoPlayRunnable.stop();
        if (ijkPlayer != null) {
            ijkPlayer.stopPlayback();
            ijkPlayer = null;
        }

        isSelectQingxidu = false;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // defaultBtn wins over isNoDefaultBtnTouch. The touch-enabled bare layout is used only
        // when defaultBtn is false and that flag is true.
        if (defaultBtn) {
            videoView = inflater.inflate(R.layout.mo_playmodule_using_full_playervr, null);
        } else if (isNoDefaultBtnTouch) {
            videoView = inflater.inflate(R.layout.mo_playmodule_using_noui_player_touch, null);
        } else {
            videoView = inflater.inflate(R.layout.mo_playmodule_using_noui_player, null);
        }

        // 视频初始化通用init
        viewPublic();
        return videoView;
    }

    /**
     * 更新播放地址信息.
     */
    @Override
    public boolean updateUrlDatas(JSONArray temp) {
        this.mUrlDatas = temp;
        return true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View initVideoView(String title, JSONArray urlDatas, int key, IControlPLayer control) {
        // Builds the first view just as playUrl does, with the same key fallback and layout
        // choice, but it stops no earlier player.
        if (key >= 0 && key < urlDatas.length()) {
            this.mKey = key;
        } else {
            this.mKey = 0;
        }
        this.mControl = control;
        this.mUrlDatas = urlDatas;
        this.mTitle = title;

        isSelectQingxidu = false;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        if (defaultBtn) {
            videoView = inflater.inflate(R.layout.mo_playmodule_using_full_playervr, null);
        } else if (isNoDefaultBtnTouch) {
            videoView = inflater.inflate(R.layout.mo_playmodule_using_noui_player_touch, null);
        } else {
            videoView = inflater.inflate(R.layout.mo_playmodule_using_noui_player, null);
        }
        viewPublic();
        return videoView;
    }

    /*
     * 视频初始化通用init
     * 初始化界面，默认播放第一个
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void viewPublic() {

        // Keeps the screen on unless the config says this is music playback; onDestroy undoes it
        // under the same check.
        if (mConfig != null) {
            if (!mConfig.isPlayMusic()) {
                mControl.keepScreenOn(true);
            }
        }

        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManagerType);
        // Converts the current stream level to a percentage. mMaxVolume comes from the system and
        // must be non-zero for the division to work.
        currentVolume = (audioManager.getStreamVolume(AudioManagerType) * 100) / mMaxVolume;

        if (mOrientationSensorUtils != null) {
            mOrientationSensorUtils.destory();
        }
        // The Activity cast fails if the service was built with a non-Activity context.
        mOrientationSensorUtils = new OrientationSensorUtils((Activity) mContext, mHandler);

        ijkPlayer = (BDCloudVideoView) videoView.findViewById(R.id.surfaceView);
        final GestureDetector gestureDetector = new GestureDetector(mContext, new PlayerGestureListener());
        // Every touch reaches the gesture detector. A press cancels the panel hide timer. If the
        // detector leaves a finger-up event unconsumed, endGesture commits any swipe seek and
        // schedules the centre box to hide. Returning true keeps the whole touch sequence coming
        // to this view.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        mAutoPlayRunnable.stop();
                        break;
                }

                if (!gestureDetector.onTouchEvent(motionEvent)) {
                    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            endGesture();
                            break;
                    }
                }
                return true;
            }
        });

        // The entry at mKey must exist, because its name and url are read without a check. The
        // name becomes the source button label and the url the player path.
        final JSONObject obj = mUrlDatas.optJSONObject(mKey);
        String qingxiduTitle = obj.optString("name");
        String videoPath = obj.optString("url");

        videoLock = (ImageView) videoView.findViewById(R.id.app_video_lock);
        if (videoLock != null) {
            videoLock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the lock and clears isShowControlPanl. syncScreenFullState
                    // then reruns operatorPanl, which sets isShowControlPanl back to true. Locking
                    // leaves only the lock icon visible; unlocking shows the full panel, unless
                    // loading is still visible.
                    isLock = !isLock;
                    isShowControlPanl = false;
                    if (isLock) {
                        videoLock.setImageResource(R.drawable.mo_playmodule_player_landscape_screen_off_normal);
                    } else {
                        videoLock.setImageResource(R.drawable.mo_playmodule_player_landscape_screen_on_normal);
                    }
                    syncScreenFullState(isScreenFull);
                }
            });
        }

        // GifImageView
        loading = (LinearLayout) videoView.findViewById(R.id.app_video_loading);
        if (loading != null) {
            // The loading animation view is handed to the controller to fill.
            GifImageView loadingView = (GifImageView) videoView.findViewById(R.id.app_video_iv_loading);
            mControl.onShowLoading(loadingView);
        }
        downSpeed = (TextView) videoView.findViewById(R.id.app_video_downspeed);

        ijkPlayer.setOnPreparedListener(this);

        // On error it shows the background and loading views and starts the speed readout. It then
        // tells the controller which player failed. Returning true reports the error as handled to
        // the player.
        ijkPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
                if (llbg != null) {
                    llbg.setVisibility(View.VISIBLE);
                }
                if (loading != null) {
                    loading.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessage(MESSAGE_START_DOWNLOAD_SPEED);
                }
                backBtnIsShowAndHid();
                mControl.playerErrorEnd(index);
                return true;
            }
        });

        // At the end of playback it shows the background view, reports completion, and stops the
        // progress tick and hide timer.
        ijkPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (llbg != null) {
                    llbg.setVisibility(View.VISIBLE);
                }
                mControl.playerCompletion(index);

                mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
                mAutoPlayRunnable.stop();
            }
        });

        ijkPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                switch (what) {
                    // Buffering start shows the loading view and speed readout. Buffering end
                    // hides them, and the back button either stays pinned (small screen with
                    // isLongShowBackBtn) or copies the top bar's visibility. Both cases are
                    // reported to the controller.
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (loading != null) {
                            loading.setVisibility(View.VISIBLE);
                            mHandler.sendEmptyMessage(MESSAGE_START_DOWNLOAD_SPEED);
                        }
                        backBtnIsShowAndHid();
                        mControl.bufferingStart(index);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (loading != null) {
                            loading.setVisibility(View.GONE);
                            mHandler.removeMessages(MESSAGE_START_DOWNLOAD_SPEED);
                        }
                        if (isBackBtn && backBtn != null && topBar != null) {
                            if (isLongShowBackBtn && !isScreenFull) {
                                backBtn.setVisibility(View.VISIBLE);
                            } else {
                                backBtn.setVisibility(topBar.getVisibility());
                            }
                        }
                        mControl.bufferingEnd(index);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        ijkPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                mCurrentBufferPercentage = percent;
            }
        });

        // 画面比例
        if (scalingMode == 1) {
            ijkPlayer.setAspectRatio(0);
        } else if (scalingMode == 2) {
            ijkPlayer.setAspectRatio(1);
        } else if (scalingMode == 3) {
            ijkPlayer.setAspectRatio(2);
        } else if (scalingMode == 4) {
            ijkPlayer.setAspectRatio(3);
        } else if (scalingMode == 5) {
            ijkPlayer.setAspectRatio(4);
        } else if (scalingMode == 6) {
            ijkPlayer.setAspectRatio(5);
        }

        // Live mode, headers, options and cache settings are applied before setVideoPath. Looping
        // and volume follow, then start.
        ijkPlayer.setPlayerLive(isUiLive);

        ijkPlayer.setHeaders(UtilsBriteZo.getMapFromJSON(headers));
        ijkPlayer.setOptions(options);
        ijkPlayer.setLocalCache(isLocalCache);
        ijkPlayer.setLocalCachePath(localCachePath);

        ijkPlayer.setVideoPath(videoPath);
        ijkPlayer.setLooping(isLoop);

        // isMute picks 0 or 100 for both channels here. setIsMuteOff applies the same rule while
        // playing.
        if (isMute) {
            ijkPlayer.setVolume(0.f, 0.f);
        } else {
            ijkPlayer.setVolume(100.f, 100.f);
        }

        // Playback is started at once. onPrepared later decides whether it continues, starts again
        // after a delay, or is paused.
        ijkPlayer.start();

        topView = (RelativeLayout) videoView.findViewById(R.id.app_video_top_view);
        topLine = (RelativeLayout) videoView.findViewById(R.id.app_video_line);

        topBar = (RelativeLayout) videoView.findViewById(R.id.app_video_top_box);
        if (topBar != null) {
            // The top and bottom bars consume their own touches. Taps on them therefore never
            // reach the gesture handling on videoView, which would toggle the panel.
            topBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return true;
                }
            });

            // The back button and title are looked up only when the layout has a top bar. This is
            // why backBtn can stay null in the bare layouts.
            backBtn = (ImageView) videoView.findViewById(R.id.app_video_finish);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControl.clickBackBtn(index, isScreenFull());
                }
            });

            // 标题文字
            TextView titleView = (TextView) videoView.findViewById(R.id.app_video_title);
            mControl.setTextStyle(titleView);

            if (!TextUtils.isEmpty(this.mTitle)) {
                titleView.setText(this.mTitle);
            }
        }

        qingxudBox = (LinearLayout) videoView.findViewById(R.id.qingxud_box);
        bottomBar = (LinearLayout) videoView.findViewById(R.id.ll_bottom_bar);
        processPanBar1 = (LinearLayout) videoView.findViewById(R.id.app_video_process_panl);
        processPanBar2 = (RelativeLayout) videoView.findViewById(R.id.app_video_process_buttom);
        edittextButtom1 = (RelativeLayout) videoView.findViewById(R.id.app_video_edittext_buttom);

        if (bottomBar != null) {
            bottomBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return true;
                }
            });
        }
        videoPlay = (ImageView) videoView.findViewById(R.id.app_video_play);
        // videoPlay
        if (videoPlay != null) {
            // Toggles playback through start and pause, so the icon, background and controller
            // callbacks follow the player.
            videoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ijkPlayer.isPlaying()) {
                        start();
                    } else {
                        pause();
                    }
                }
            });
        }

        videoPre = (ImageView) videoView.findViewById(R.id.app_video_pre);
        if (videoPre != null) {
            videoPre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControl.clickPreBtn(index);
                }
            });
        }

        videoNext = (ImageView) videoView.findViewById(R.id.app_video_next);
        if (videoNext != null) {
            videoNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControl.clickNextBtn(index);
                }
            });
        }

        // The button shows the current source's name. Tapping it switches the shared popup to the
        // source list, refreshes the rows from mUrlDatas and aligns the popup's left edge with the
        // button, offset by UZCoreUtil.pixToDip(5).
        qingxiduBtn = (TextView) videoView.findViewById(R.id.app_video_qingxidu);
        if (qingxiduBtn != null) {
            mControl.setTextStyle(qingxiduBtn);
            qingxiduBtn.setText(qingxiduTitle);
            qingxiduBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 清晰度显示
                    videoView.findViewById(R.id.speed_view).setVisibility(View.GONE);
                    videoView.findViewById(R.id.menu_view).setVisibility(View.VISIBLE);

                    setQingXiDuList();

                    qingxudBox.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) qingxudBox.getLayoutParams();
                    pp.leftMargin = v.getLeft() - UZCoreUtil.pixToDip(5);
                    qingxudBox.setLayoutParams(pp);
                }
            });
        }

        speedBtn = (TextView) videoView.findViewById(R.id.app_video_speed);
        if (speedBtn != null) {
            mControl.setTextStyle(speedBtn);
            // Without defaultSpeed the button reads "X1" and the speed is 1.0. Otherwise its
            // "name" and "speed" are used, and each missing key falls back to those same values.
            String speedName = "X1";
            Double speed = 1d;
            if (defaultSpeed != null) {
                speedName = defaultSpeed.optString("name", "X1");
                speed = defaultSpeed.optDouble("speed", 1d);
            }
            ijkPlayer.setSpeed(speed.floatValue());
            speedBtn.setText(speedName);
            // Opens the same popup as the source button but shows the speed list, with the popup
            // aligned exactly to the button's left edge.
            speedBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 倍速显示
                    videoView.findViewById(R.id.speed_view).setVisibility(View.VISIBLE);
                    videoView.findViewById(R.id.menu_view).setVisibility(View.GONE);

                    qingxudBox.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) qingxudBox.getLayoutParams();
                    pp.leftMargin = v.getLeft();
                    qingxudBox.setLayoutParams(pp);
                }
            });

        }

        // Any earlier danmaku manager is destroyed before a new one is bound to this layout's
        // view. Visibility starts from isShowDanmu.
        danmakuView = (IDanmakuView) videoView.findViewById(R.id.danmakuView);
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
        }
        mDanmuMgr = new TCDanmuMgr(mContext);
        mDanmuMgr.setDanmakuView(danmakuView);
        mDanmuMgr.show();
        if (isShowDanmu) {
            danmakuView.setVisibility(View.VISIBLE);
        } else {
            danmakuView.setVisibility(View.GONE);
        }

        danmuBtn = (ImageView) videoView.findViewById(R.id.app_video_danmu);
        if (danmuBtn != null) {
            danmuBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDanmuOpen();
                }
            });
            // The initial danmaku state comes from isOpenDanmu and also sets isDanmuLayout. Both
            // cases clear the keep-shown and panel flags, so the next operatorPanl call starts
            // from a hidden panel.
            if (isOpenDanmu) {
                mDanmuMgr.resume();
                mDanmuMgr.show();
                danmuBtn.setImageResource(R.drawable.mo_playmodule_player_icon_danmu_open);
                isDanmuLayout = true;
                isLongShowCtrol = false;
                isShowControlPanl = false;
            } else {
                mDanmuMgr.hide();
                danmuBtn.setImageResource(R.drawable.mo_playmodule_player_icon_danmu_close);
                isDanmuLayout = false;
                isLongShowCtrol = false;
                isShowControlPanl = false;
            }
        }

        toupingBtn = (ImageView) videoView.findViewById(R.id.app_video_touping);
        if (toupingBtn != null) {
            toupingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControl.clickToupingBtn(index);
                }
            });
        }

        fengxiangBtn = (ImageView) videoView.findViewById(R.id.app_video_fengxiang);
        if (fengxiangBtn != null) {
            fengxiangBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControl.clickFenxiangBtn(index);
                }
            });
        }

        moreBtn = (ImageView) videoView.findViewById(R.id.app_video_more);
        if (moreBtn != null) {
            moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControl.clickMoreBtn(index);
                }
            });
        }

        danmuTexteareUnfull = (EditText) videoView.findViewById(R.id.app_video_texterae_unfull);
        setEditTextStyle(danmuTexteareUnfull);

        danmuTextearefull = (EditText) videoView.findViewById(R.id.app_video_texterae_full);
        setEditTextStyle(danmuTextearefull);

        xuanjiBtn = (TextView) videoView.findViewById(R.id.app_video_xuanji);
        if (xuanjiBtn != null) {
            xuanjiBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControl.clickXuanJiBtn(index);
                }
            });
        }

        // fullBtn
        fullBtn = (ImageView) videoView.findViewById(R.id.app_video_full);
        if (fullBtn != null) {
            // Flips full-screen mode and clears the lock, then reports to the controller.
            // operatorPanl is not called here, so the panel keeps its old layout until something
            // calls syncScreenFullState or operatorPanl.
            fullBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isLock = false;
                    isScreenFull = !isScreenFull;
                    mControl.clickFullBtn(index, isScreenFull);
                }
            });
        }

        seekBar1 = (SeekBar) videoView.findViewById(R.id.app_video_seekBar);
        seekBar2 = (SeekBar) videoView.findViewById(R.id.app_video_seekBar1);

        if (seekBar1 != null) {
            seekBar1.setOnSeekBarChangeListener(mSeekListener);
        }
        if (seekBar2 != null) {
            seekBar2.setOnSeekBarChangeListener(mSeekListener);
        }
        currentTime1 = (TextView) videoView.findViewById(R.id.app_video_currentTime_left);
        currentTime2 = (TextView) videoView.findViewById(R.id.app_video_currentTime_left1);

        mControl.setTextStyle(currentTime1);
        mControl.setTextStyle(currentTime2);

        endTime1 = (TextView) videoView.findViewById(R.id.app_video_endTime_left);
        endTime2 = (TextView) videoView.findViewById(R.id.app_video_endTime_left1);

        mControl.setTextStyle(endTime1);
        mControl.setTextStyle(endTime2);

        // Logo slots are filled only when the layout has the matching logo bar. Which images
        // appear is left to the controller and PlayerPublicData.
        RelativeLayout logoTopBar = (RelativeLayout) videoView.findViewById(R.id.app_video_logoimagebar);
        if (logoTopBar != null) {
            ImageView logoLeft1Image = (ImageView) videoView.findViewById(R.id.app_video_logoimage_left1);
            mControl.onShowLogo(logoLeft1Image, PlayerPublicData.logoleft1);

            ImageView logoRight1Image = (ImageView) videoView.findViewById(R.id.app_video_logoimage_right1);
            mControl.onShowLogo(logoRight1Image, PlayerPublicData.logoRight1);
        }
        RelativeLayout logoBottomBar = (RelativeLayout) videoView.findViewById(R.id.app_video_logoimagebotoom);
        if (logoBottomBar != null) {
            ImageView logoLeft1Image = (ImageView) videoView.findViewById(R.id.app_video_logoimage_left2);
            mControl.onShowLogo(logoLeft1Image, PlayerPublicData.logoleft2);

            ImageView logoRight1Image = (ImageView) videoView.findViewById(R.id.app_video_logoimage_right2);
            mControl.onShowLogo(logoRight1Image, PlayerPublicData.logoRight2);
        }
        // Background view with a thumbnail. It is shown at load, error, completion and when
        // autoplay is off, and hidden by start and pause.
        llbg = (LinearLayout) videoView.findViewById(R.id.app_video_ll_bg);
        if (llbg != null) {
            GifImageView ivThumbnail = (GifImageView) videoView.findViewById(R.id.app_video_iv_trumb);
            mControl.onShowThumbnail(ivThumbnail);
        }

        menuItem0 = (TextView) videoView.findViewById(R.id.menu_item0);
        menuItem1 = (TextView) videoView.findViewById(R.id.menu_item1);
        menuItem2 = (TextView) videoView.findViewById(R.id.menu_item2);
        menuItem3 = (TextView) videoView.findViewById(R.id.menu_item3);

        menuLine1 = videoView.findViewById(R.id.menu_line1);
        menuLine2 = videoView.findViewById(R.id.menu_line2);
        menuLine3 = videoView.findViewById(R.id.menu_line3);

        // Binds up to four speed rows from speedDatas; entries after the fourth are ignored. Each
        // row sets the player speed from its entry's "speed", with row defaults 1, 1.25, 1.5 and
        // 2. It then renames the speed button and closes the popup.
        if (speedDatas != null && speedDatas.length() > 0) {
            for (int i = 0; i < speedDatas.length(); i++) {
                final JSONObject speedJson = speedDatas.optJSONObject(i);

                if (i == 0) {
                    speedItem0 = (TextView) videoView.findViewById(R.id.speed_item0);
                    if (speedItem0 != null) {
                        // The fallback label is built by string concatenation, so a missing name
                        // shows "X1.0", not the "X1" used for the speed button.
                        final String name = speedJson.optString("name", "X" + 1d);
                        final Double defaultValue = 1d;
                        speedItem0.setText(name);
                        speedItem0.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Double speed = speedJson.optDouble("speed", defaultValue);
                                ijkPlayer.setSpeed(speed.floatValue());
                                speedBtn.setText(name);
                                qingxudBox.setVisibility(View.GONE);
                            }
                        });
                    }
                } else if (i == 1) {
                    speedItem1 = (TextView) videoView.findViewById(R.id.speed_item1);
                    if (speedItem1 != null) {
                        final String name = speedJson.optString("name", "X" + 1.25d);
                        final Double defaultValue = 1.25d;
                        speedItem1.setText(name);
                        speedItem1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Double speed = speedJson.optDouble("speed", defaultValue);
                                ijkPlayer.setSpeed(speed.floatValue());
                                speedBtn.setText(name);
                                qingxudBox.setVisibility(View.GONE);
                            }
                        });
                    }
                } else if (i == 2) {
                    speedItem2 = (TextView) videoView.findViewById(R.id.speed_item2);
                    if (speedItem2 != null) {
                        final String name = speedJson.optString("name", "X" + 1.5d);
                        final Double defaultValue = 1.5d;
                        speedItem2.setText(name);
                        speedItem2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Double speed = speedJson.optDouble("speed", defaultValue);
                                ijkPlayer.setSpeed(speed.floatValue());
                                speedBtn.setText(name);
                                qingxudBox.setVisibility(View.GONE);
                            }
                        });
                    }
                } else if (i == 3) {
                    speedItem3 = (TextView) videoView.findViewById(R.id.speed_item3);
                    if (speedItem3 != null) {
                        final String name = speedJson.optString("name", "X" + 2d);
                        final Double defaultValue = 2d;
                        speedItem3.setText(name);
                        speedItem3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Double speed = speedJson.optDouble("speed", defaultValue);
                                ijkPlayer.setSpeed(speed.floatValue());
                                speedBtn.setText(name);
                                qingxudBox.setVisibility(View.GONE);
                            }
                        });
                    }
                    break;
                }
            }

            // Hides the rows and separators that speedDatas does not fill, counting down from the
            // fourth. With two entries, rows 3 and 2 are hidden and the loop stops at 2, leaving
            // rows 0 and 1.
            if (speedDatas.length() < 4) {
                for (int j = 4; j > speedDatas.length(); j--) {
                    if (j == 4) {
                        speedItem3 = (TextView) videoView.findViewById(R.id.speed_item3);
                        if (speedItem3 != null) {
                            speedItem3.setVisibility(View.GONE);
                        }

                        View speedLine3 = videoView.findViewById(R.id.speed_line3);
                        if (speedLine3 != null) {
                            speedLine3.setVisibility(View.GONE);
                        }
                    } else if (j == 3) {
                        speedItem2 = (TextView) videoView.findViewById(R.id.speed_item2);
                        if (speedItem2 != null) {
                            speedItem2.setVisibility(View.GONE);
                        }

                        View speedLine2 = videoView.findViewById(R.id.speed_line2);
                        if (speedLine2 != null) {
                            speedLine2.setVisibility(View.GONE);
                        }
                    } else if (j == 2) {
                        speedItem1 = (TextView) videoView.findViewById(R.id.speed_item1);
                        if (speedItem1 != null) {
                            speedItem1.setVisibility(View.GONE);
                        }

                        View speedLine1 = videoView.findViewById(R.id.speed_line1);
                        if (speedLine1 != null) {
                            speedLine1.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // With no speed list the four rows keep their layout text and use fixed speeds of 1,
            // 1.25, 1.5 and 2.
            speedItem0 = (TextView) videoView.findViewById(R.id.speed_item0);
            if (speedItem0 != null) {
                speedItem0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ijkPlayer.setSpeed(1);
                        speedBtn.setText("X1");
                        qingxudBox.setVisibility(View.GONE);
                    }
                });
            }

            speedItem1 = (TextView) videoView.findViewById(R.id.speed_item1);
            if (speedItem1 != null) {
                speedItem1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ijkPlayer.setSpeed(1.25f);
                        speedBtn.setText("X1.25");
                        qingxudBox.setVisibility(View.GONE);
                    }
                });
            }

            speedItem2 = (TextView) videoView.findViewById(R.id.speed_item2);
            if (speedItem2 != null) {
                speedItem2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ijkPlayer.setSpeed(1.5f);
                        speedBtn.setText("X1.5");
                        qingxudBox.setVisibility(View.GONE);
                    }
                });
            }

            speedItem3 = (TextView) videoView.findViewById(R.id.speed_item3);
            if (speedItem3 != null) {
                speedItem3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ijkPlayer.setSpeed(2);
                        speedBtn.setText("X2.0");
                        qingxudBox.setVisibility(View.GONE);
                    }
                });
            }
        }

        // The view starts in its loading state: background and loading visible, speed readout
        // running, top and bottom bars hidden. syncScreenFullState then runs operatorPanl, which
        // sees loading visible and keeps the panel hidden unless isLongShowCtrol is set. The
        // orientation sensor starts last.
        backBtnIsShowAndHid();
        if (llbg != null) {
            llbg.setVisibility(View.VISIBLE);
        }
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(MESSAGE_START_DOWNLOAD_SPEED);
        }

        if (topBar != null) {
            topBar.setVisibility(View.INVISIBLE);
            topLine.setVisibility(View.GONE);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }

        syncScreenFullState(isScreenFull);

        mOrientationSensorUtils.onResume();
    }

    /**
     * Maps source i to menu row i, for at most four rows. Each row's id is replaced by its index,
     * so a click reports v.getId() as the chosen position. After this the rows are reachable only
     * through the fields, not by their layout ids.
     */
    public void setQingXiDuList() {
        for (int i = 0; i < mUrlDatas.length(); i++) {

            JSONObject jsonObject = mUrlDatas.optJSONObject(i);
            final String name = jsonObject.optString("name");

            TextView textView = null;
            View viewLine = null;
            if (i == 0) {
                textView = menuItem0;
            } else if (i == 1) {
                textView = menuItem1;
                viewLine = menuLine1;
            } else if (i == 2) {
                textView = menuItem2;
                viewLine = menuLine2;

            } else if (i == 3) {
                textView = menuItem3;
                viewLine = menuLine3;
            }

            if (textView != null) {
                mControl.setTextStyle(textView);
                textView.setText(name);
                textView.setId(i);
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mControl.onSelectQingxidu(index, v.getId());
                    }
                });
                if (viewLine != null) {
                    viewLine.setVisibility(View.VISIBLE);
                }
            }
        }

        // Hides the rows and separators that mUrlDatas does not fill. With two sources, rows 2 and
        // 3 and separators 2 and 3 are hidden.
        int temp = 4 - mUrlDatas.length();
        if (temp > 0) {
            for (int i = mUrlDatas.length(); i < 4; i++) {
                TextView textView = null;
                View viewLine = null;
                if (i == 0) {
                    textView = menuItem0;
                } else if (i == 1) {
                    textView = menuItem1;
                    viewLine = menuLine1;
                } else if (i == 2) {
                    textView = menuItem2;
                    viewLine = menuLine2;
                } else if (i == 3) {
                    textView = menuItem3;
                    viewLine = menuLine3;
                }

                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                if (viewLine != null) {
                    viewLine.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void pause() {
        // Does nothing before a player exists. Otherwise it hides the background, shows the play
        // icon and reports the pause.
        if (ijkPlayer != null) {
            if (llbg != null) {
                llbg.setVisibility(View.GONE);
            }
            if (videoPlay != null) {
                videoPlay.setImageResource(R.drawable.mo_playmodule_player_icon_media_play);
            }
            ijkPlayer.pause();
            mControl.clickPauseBtn(index);
        }
    }

    @Override
    public void start() {
        // After starting it handles any pending resume position. Live mode discards it; otherwise
        // a positive mProcess is sought to and then cleared, so the seek runs once. With
        // isLongShowCtrol set, the panel is also refreshed.
        if (ijkPlayer != null) {
            if (llbg != null) {
                llbg.setVisibility(View.GONE);
            }
            if (videoPlay != null) {
                videoPlay.setImageResource(R.drawable.mo_playmodule_player_icon_media_pause);
            }

            ijkPlayer.start();
            mControl.clickPlayBtn(index);

            if (isUiLive) {
                mProcess = 0;
            } else {
                if (mProcess > 0) {
                    seekTo(mProcess);
                    mProcess = 0;
                }
            }

            if (isLongShowCtrol) {
                operatorPanl();
            }
        }
    }

    /**
     * 设置进度.
     *
     * @param process seek进度
     */
    @Override
    public void seekTo(int process) {
        // Out-of-range targets go to the start rather than the end. With a duration of 60000, a
        // request for 70000 or -5 both seek to 0.
        if (ijkPlayer != null) {
            if (process > ijkPlayer.getDuration()) {
                process = 0;
            }
            if (process <= 0) {
                process = 0;
            }
            ijkPlayer.seekTo(process);
        }
    }

    /**
     * 设置速度.
     *
     * @param playSpeed 速度
     */
    @Override
    public void setSpeed(float playSpeed) {
        if (ijkPlayer != null) {
            ijkPlayer.setSpeed(playSpeed);
        }
    }


    /**
     * 获取当前播放时长(单位:毫秒).
     *
     * @return 获取当前播放时长
     */
    @Override
    public long getCurrentPosition() {
        if (ijkPlayer == null) {
            return 0;
        }
        return ijkPlayer.getCurrentPosition();
    }

    /**
     * 获取视频的总时长(单位:毫秒).
     *
     * @return 总播放时长
     */
    @Override
    public long getDuration() {
        if (ijkPlayer == null) {
            return 0;
        }
        return ijkPlayer.getDuration();
    }

    /**
     * 设置声音值.
     *
     * @param curry 值(0-100)
     */
    @Override
    public void setStreamVolume(int curry) {
        // Takes a 0–100 percentage, clamps it, and scales it to the stream range with integer
        // division. With a maximum of 15, 50% gives 750/100 = 7. The local index shadows the field
        // of the same name.
        if (ijkPlayer != null) {
            if (curry > 100) {
                curry = 100;
            }
            if (curry <= 0) {
                curry = 0;
            }
            int index = mMaxVolume * curry / 100;
            if (index > mMaxVolume) {
                // 系统声音容错机制,防止调节过大
                index = mMaxVolume;
            } else if (index < 0) {
                index = 0;
            }
            audioManager.setStreamVolume(AudioManagerType, index, 0);
        }
    }

    /**
     * 切换控制面板的显示状态.
     */
    public void operatorPanl() {
        // Returns without doing anything when the layout has no loading view. The top area is 48
        // dp in full screen or 38 dp otherwise, plus the system status bar height when status-bar
        // mode is on in full screen or small-screen immersion is set. The && binds before the ||.
        if (loading != null) {
            int top = 0;
            if (mConfig.ismIsStatusBar() && isScreenFull || mConfig.isSmallImmerse()) {
                int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    top = mContext.getResources().getDimensionPixelSize(resourceId);
                }
            }

            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
            if (isScreenFull) {
                topParams.height = UZUtility.dipToPix(48) + top;
            } else {
                topParams.height = UZUtility.dipToPix(38) + top;
            }
            topView.setLayoutParams(topParams);

            // While loading is visible and the panel is not pinned, everything is forced hidden
            // and both timers stop. Each call in this state leaves the panel closed instead of
            // toggling it.
            if (loading.getVisibility() == View.VISIBLE && !isLongShowCtrol) {
                isShowControlPanl = false;
                topBar.setVisibility(View.INVISIBLE);
                topLine.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);

                qingxudBox.setVisibility(View.GONE);
                videoLock.setVisibility(View.GONE);
                mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
                mAutoPlayRunnable.stop();
                if (isScreenFull) {
                    mControl.onHideTopButton(index);
                }

                if (isScreenFull) {
                    mControl.hideActionBar();
                } else {
                    mControl.showActionBar();
                }

                if (isShowDanmu) {
                    danmakuView.setVisibility(View.VISIBLE);
                } else {
                    danmakuView.setVisibility(View.GONE);
                }
                backBtnIsShowAndHid();
            } else {
                // Under lock each call toggles only the lock icon. The progress tick and hide
                // timer keep running, so the icon disappears again after the timer fires.
                if (isLock) {
                    isShowControlPanl = !isShowControlPanl;
                    if (isShowControlPanl) {
                        videoLock.setVisibility(View.VISIBLE);
                    } else {
                        videoLock.setVisibility(View.INVISIBLE);
                    }

                    if (isLongShowBackBtn && !isScreenFull) {
                        backBtn.setVisibility(View.VISIBLE);
                    } else {
                        backBtn.setVisibility(View.INVISIBLE);
                    }
                    topBar.setVisibility(View.INVISIBLE);
                    topLine.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);

                    qingxudBox.setVisibility(View.GONE);
                    mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
                    mAutoPlayRunnable.start();
                    if (isScreenFull) {
                        mControl.onHideTopButton(index);
                    }

                    if (isScreenFull) {
                        mControl.hideActionBar();
                    } else {
                        mControl.showActionBar();
                    }

                    if (isShowDanmu) {
                        danmakuView.setVisibility(View.VISIBLE);
                    } else {
                        danmakuView.setVisibility(View.GONE);
                    }
                    backBtnIsShowAndHid();
                } else {

                    // A pinned panel is forced open; otherwise each call flips it. This is why one
                    // tap shows the panel and the next hides it.
                    if (isLongShowCtrol) {
                        isShowControlPanl = true;
                    } else {
                        isShowControlPanl = !isShowControlPanl;
                    }

                    // Bottom bar height and rows depend on mode and danmaku layout: 58 dp with the
                    // full-screen text field and second progress row, or 48 dp without. The small
                    // screen uses 76 dp with its own text field, or 38 dp.
                    RelativeLayout.LayoutParams buttomParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
                    if (isScreenFull) {
                        videoPre.setVisibility(View.VISIBLE);
                        videoNext.setVisibility(View.VISIBLE);
                        edittextButtom1.setVisibility(View.GONE);
                        if (isDanmuLayout) {
                            buttomParams.height = UZUtility.dipToPix(58);
                            danmuTextearefull.setVisibility(View.VISIBLE);

                            processPanBar1.setVisibility(View.GONE);
                            processPanBar2.setVisibility(View.VISIBLE);
                        } else {
                            buttomParams.height = UZUtility.dipToPix(48);
                            danmuTextearefull.setVisibility(View.GONE);

                            processPanBar1.setVisibility(View.VISIBLE);
                            processPanBar2.setVisibility(View.GONE);
                        }

                    } else {
                        videoPre.setVisibility(View.GONE);
                        videoNext.setVisibility(View.GONE);
                        processPanBar2.setVisibility(View.GONE);
                        danmuTextearefull.setVisibility(View.GONE);
                        processPanBar1.setVisibility(View.VISIBLE);
                        if (isDanmuLayout) {
                            buttomParams.height = UZUtility.dipToPix(76);
                            edittextButtom1.setVisibility(View.VISIBLE);
                        } else {
                            buttomParams.height = UZUtility.dipToPix(38);
                            edittextButtom1.setVisibility(View.GONE);
                        }
                    }
                    bottomBar.setLayoutParams(buttomParams);

                    // When showing, each optional button takes its visibility from the full-screen
                    // flags or the small-screen flags. The source button is hidden when there is
                    // only one source, and in full screen xuanjiBtn and fullBtn replace each
                    // other.
                    if (isShowControlPanl) {
                        if (isScreenFull) {
                            mControl.onShowTopButton(index);
                        }

                        if (isTopView) {
                            topBar.setVisibility(View.VISIBLE);
                            topLine.setVisibility(View.VISIBLE);
                        } else {
                            topBar.setVisibility(View.INVISIBLE);
                            topLine.setVisibility(View.GONE);
                        }
                        backBtnIsShowAndHid();
                        if (isScreenFull) {
                            videoLock.setVisibility(View.VISIBLE);

                            if (isShowPre) {
                                videoPre.setVisibility(View.VISIBLE);
                            } else {
                                videoPre.setVisibility(View.GONE);
                            }
                            if (isShowNext) {
                                videoNext.setVisibility(View.VISIBLE);
                            } else {
                                videoNext.setVisibility(View.GONE);
                            }

                            if (mUrlDatas.length() == 1) {
                                qingxiduBtn.setVisibility(View.GONE);
                            } else {
                                qingxiduBtn.setVisibility(View.VISIBLE);
                            }

                            if (isShowSpeed) {
                                speedBtn.setVisibility(View.VISIBLE);
                            } else {
                                speedBtn.setVisibility(View.GONE);
                            }

                            if (isShowFenxiang) {
                                fengxiangBtn.setVisibility(View.VISIBLE);
                            } else {
                                fengxiangBtn.setVisibility(View.GONE);
                            }
                            if (isShowXuanji) {
                                xuanjiBtn.setVisibility(View.VISIBLE);
                                fullBtn.setVisibility(View.GONE);
                            } else {
                                xuanjiBtn.setVisibility(View.GONE);
                                fullBtn.setVisibility(View.VISIBLE);
                            }
                            if (isShowMore) {
                                moreBtn.setVisibility(View.VISIBLE);
                            } else {
                                moreBtn.setVisibility(View.GONE);
                            }
                            if (isShowTouping) {
                                toupingBtn.setVisibility(View.VISIBLE);
                            } else {
                                toupingBtn.setVisibility(View.GONE);
                            }
                        } else {
                            videoLock.setVisibility(View.GONE);
                            videoPre.setVisibility(View.GONE);
                            videoNext.setVisibility(View.GONE);

                            if (isSmallShowQxd) {
                                if (mUrlDatas.length() == 1) {
                                    qingxiduBtn.setVisibility(View.GONE);
                                } else {
                                    qingxiduBtn.setVisibility(View.VISIBLE);
                                }
                            } else {
                                qingxiduBtn.setVisibility(View.GONE);
                            }

                            if (isSmallShowSpeed) {
                                speedBtn.setVisibility(View.VISIBLE);
                            } else {
                                speedBtn.setVisibility(View.GONE);
                            }

                            if (isFullBtn) {
                                fullBtn.setVisibility(View.VISIBLE);
                            } else {
                                fullBtn.setVisibility(View.GONE);
                            }

                            if (isSmallShowFenxiang) {
                                fengxiangBtn.setVisibility(View.VISIBLE);
                            } else {
                                fengxiangBtn.setVisibility(View.GONE);
                            }
                            if (isSmallShowMore) {
                                moreBtn.setVisibility(View.VISIBLE);
                            } else {
                                moreBtn.setVisibility(View.GONE);
                            }
                            if (isSmallShowTouping) {
                                toupingBtn.setVisibility(View.VISIBLE);
                            } else {
                                toupingBtn.setVisibility(View.GONE);
                            }
                            xuanjiBtn.setVisibility(View.GONE);
                        }

                        // Live mode hides the seek row and the time labels whatever the process
                        // and time flags say.
                        if (isUiLive) {
                            videoView.findViewById(R.id.app_video_ll_seek).setVisibility(View.INVISIBLE);
                            videoView.findViewById(R.id.app_video_lift).setVisibility(View.GONE);
                        } else if (isUiLive) {
                            videoView.findViewById(R.id.app_video_ll_seek).setVisibility(View.INVISIBLE);
                            videoView.findViewById(R.id.app_video_lift).setVisibility(View.GONE);
                        } else {

                            if (isShowProcessView) {
                                videoView.findViewById(R.id.app_video_ll_seek).setVisibility(View.VISIBLE);
                            } else {
                                videoView.findViewById(R.id.app_video_ll_seek).setVisibility(View.INVISIBLE);
                            }

                            if (isShowTimeLable) {
                                videoView.findViewById(R.id.app_video_lift).setVisibility(View.VISIBLE);
                            } else {
                                videoView.findViewById(R.id.app_video_lift).setVisibility(View.GONE);
                            }
                        }

                        // Opening the panel closes the popup, refreshes the icons and restarts the
                        // progress tick and the five-second hide timer.
                        bottomBar.setVisibility(View.VISIBLE);
                        qingxudBox.setVisibility(View.GONE);

                        updatePausePlay();
                        mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
                        mAutoPlayRunnable.start();
                    } else {
                        // Closing hides the bars, popup and lock icon and stops both timers. The
                        // back button stays only when it is pinned in the small screen.
                        if (isScreenFull) {
                            mControl.onHideTopButton(index);
                        }
                        if (isLongShowBackBtn && !isScreenFull) {
                            backBtn.setVisibility(View.VISIBLE);
                        } else {
                            backBtn.setVisibility(View.INVISIBLE);
                        }
                        topBar.setVisibility(View.INVISIBLE);
                        topLine.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.GONE);
                        qingxudBox.setVisibility(View.GONE);
                        videoLock.setVisibility(View.GONE);

                        mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
                        mAutoPlayRunnable.stop();
                    }

                    // In the unlocked path the danmaku view follows isDanmuLayout. The other paths
                    // use isShowDanmu for it. The danmu button follows isShowDanmu.
                    if (isDanmuLayout) {
                        danmakuView.setVisibility(View.VISIBLE);
                    } else {
                        danmakuView.setVisibility(View.GONE);
                    }
                    if (isShowDanmu) {
                        danmuBtn.setVisibility(View.VISIBLE);
                    } else {
                        danmuBtn.setVisibility(View.GONE);
                    }
                    if (isScreenFull) {
                        mControl.hideActionBar();
                    } else {
                        mControl.showActionBar();
                    }
                }
            }
        }
    }


    /**
     * 释放资源.
     */
    @Override
    public void onDestroy() {
        // Restores the action bar and stops the timers and the orientation sensor before releasing
        // the player. It then clears keep-screen-on, the danmaku replay loop and the danmaku
        // manager.
        mControl.showActionBar();
        mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
        mAutoPlayRunnable.stop();
        mOrientationSensorUtils.destory();
        if (ijkPlayer != null) {
            ijkPlayer.stopPlayback();
            ijkPlayer = null;
        }
        if (mConfig != null) {
            if (!mConfig.isPlayMusic()) {
                mControl.keepScreenOn(false);
            }
        }
        handler.removeCallbacks(runnable);
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }
    }

    @Override
    public void onPause() {
        // Lifecycle pause and resume reach the player directly. They skip the icon, background and
        // controller updates that pause and start make.
        if (ijkPlayer != null) {
            ijkPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        if (ijkPlayer != null) {
            ijkPlayer.start();
        }
    }

    /**
     * 获取当前播放实际(距离初始0时间).
     */
    @Override
    public long getCurrentTime() {
        if (ijkPlayer == null) {
            return 0;
        } else {
            // Also refreshes the cached position that selectVrView resumes from.
            currentPosition = ijkPlayer.getCurrentPosition();
            return currentPosition;
        }
    }

    /**
     * 同步屏幕尺寸.
     */
    @Override
    public void syncScreenFullState(boolean isfull) {
        // Leaving full screen always clears the lock. The panel is then recomputed, and outside
        // the loading and pinned cases that recompute flips its visibility.
        this.isScreenFull = isfull;
        if (isScreenFull) {
            mControl.hideActionBar();
        } else {
            isLock = false;
            mControl.showActionBar();
        }
        operatorPanl();
    }

    /**
     * A swipe only records newPosition. The seek happens here at finger-up through a message, and
     * earlier copies are removed first so it fires once. The centre box hides 500 ms later and the
     * hide timer is re-armed.
     */
    private void endGesture() {
        if (newPosition >= 0) {
            mHandler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
            mHandler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
        }
        mHandler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_CENTER_BOX, 500);
        mAutoPlayRunnable.start();
    }

    /**
     * Returns 0 without changes while dragging or when either seek bar is missing. Otherwise it
     * clamps the position to the duration and fills both bars and all four labels. Secondary
     * progress is the buffer share of the duration: 40% of 200000 ms is 80000. The returned
     * position aligns the next tick.
     */
    private long syncProgress() {
        if (isDragging || ijkPlayer == null) {
            return 0;
        }
        if (seekBar1 == null || seekBar2 == null) {
            return 0;
        }
        long position = ijkPlayer.getCurrentPosition();
        long duration = ijkPlayer.getDuration();
        if (position > duration) {
            position = duration;
        }
        seekBar1.setProgress((int) position);
        seekBar1.setSecondaryProgress((int) (mCurrentBufferPercentage * duration / 100));
        seekBar2.setProgress((int) position);
        seekBar2.setSecondaryProgress((int) (mCurrentBufferPercentage * duration / 100));

        currentTime1.setText(generateTime(position));
        currentTime2.setText(generateTime(position));
        endTime1.setText(generateTime(duration));
        endTime2.setText(generateTime(duration));
        return position;
    }

    @SuppressLint("DefaultLocale")
    private String generateTime(long time) {
        // Formats milliseconds as minutes and seconds, adding hours only when there is at least
        // one. 65000 becomes "01:05"; 3725000 becomes "01:02:05".
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    @SuppressWarnings("deprecation")
    public void backBtnIsShowAndHid() {
        // The top-left area is 55 dp wide when a back button can show, and 10 dp when small-screen
        // mode has isBackBtn off. During loading the back button is forced visible and the speed
        // readout runs. Otherwise it follows the top bar, or stays pinned in the small screen, and
        // the readout stops.
        View v = videoView.findViewById(R.id.app_video_topleft);
        if (backBtn != null && v != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();

            if (isScreenFull) {
                lp.width = UZCoreUtil.dipToPix(55);
                v.setLayoutParams(lp);
                if (loading.getVisibility() == View.VISIBLE) {
                    backBtn.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessage(MESSAGE_START_DOWNLOAD_SPEED);
                } else {
                    backBtn.setVisibility(topBar.getVisibility());
                    mHandler.removeMessages(MESSAGE_START_DOWNLOAD_SPEED);
                }
            } else {
                if (isBackBtn) {
                    lp.width = UZCoreUtil.dipToPix(55);
                    v.setLayoutParams(lp);
                    if (loading.getVisibility() == View.VISIBLE) {
                        backBtn.setVisibility(View.VISIBLE);
                        mHandler.sendEmptyMessage(MESSAGE_START_DOWNLOAD_SPEED);
                    } else {
                        if (isLongShowBackBtn && !isScreenFull) {
                            backBtn.setVisibility(View.VISIBLE);
                        } else {
                            backBtn.setVisibility(topBar.getVisibility());
                        }
                        mHandler.removeMessages(MESSAGE_START_DOWNLOAD_SPEED);
                    }
                } else {
                    lp.width = UZCoreUtil.dipToPix(10);
                    v.setLayoutParams(lp);
                    backBtn.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Single timer shared by all panel code. It hides the panel five seconds after being armed.
     */
    private AutoPlayRunnable mAutoPlayRunnable = new AutoPlayRunnable();

    private class AutoPlayRunnable implements Runnable {
        private int AUTO_PLAY_INTERVAL = 5000;
        private boolean mShouldAutoPlay = false;

        public AutoPlayRunnable() {

        }

        /**
         * Always triggers a progress tick. It arms the timer only while mShouldAutoPlay is clear,
         * so calling it again does not push the deadline back: arming at 0 s and calling again at
         * 3 s still fires at 5 s. Only stop clears the flag.
         */
        public void start() {
            mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
            if (!mShouldAutoPlay) {
                mShouldAutoPlay = true;
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }

        /**
         * Also closes the popup, so any touch on the video (which calls stop) dismisses the source
         * or speed list.
         */
        public void stop() {
            if (qingxudBox != null) {
                qingxudBox.setVisibility(View.GONE);
            }
            if (mShouldAutoPlay) {
                mHandler.removeCallbacks(this);
                mShouldAutoPlay = false;
            }
        }

        @Override
        public void run() {
            // Acts only while armed and while the panel is showing. Calling operatorPanl then
            // flips the panel closed, or hides the lock icon when locked.
            if (mShouldAutoPlay) {
                mHandler.removeCallbacks(this);
                if (isShowControlPanl) {
                    operatorPanl();
                }
            }
        }
    }


    /**
     * The first scroll after a touch-down fixes the swipe type for the rest of the gesture. Mostly
     * horizontal means seek; vertical means volume if it started in the right half, or brightness
     * if in the left half.
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean isDownTouch;
        private boolean isVolume;
        private boolean isLandscape;

        @Override
        public boolean onDown(MotionEvent e) {
            isDownTouch = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            boolean handled = false;
            // Gestures need either control mode and no lock. Full screen also needs isOpenGesture,
            // and the small screen needs isSmallOpenGesture.
            if ((defaultBtn || isNoDefaultBtnTouch) && !isLock) {
                if (isScreenFull) {
                    if (isOpenGesture) {
                        float mOldX = e1.getX();
                        float mOldY = e1.getY();
                        float y = mOldY - e2.getY();
                        float x = mOldX - e2.getX();
                        if (isDownTouch) {
                            isLandscape = Math.abs(distanceX) >= Math.abs(distanceY);
                            isVolume = mOldX > videoView.getWidth() * 0.5f;
                            isDownTouch = false;
                        }
                        if (isLandscape) {
                            if (!isUiLive) {
                                // Horizontal distance is measured from the touch-down point as a
                                // share of the view width, negated so a rightward swipe is
                                // positive: 250 px right on a 1000 px view gives 0.25. Live mode
                                // never seeks.
                                onProgressSlide(-x / videoView.getWidth());
                            }
                        } else {
                            // Vertical distance is also measured from touch-down, with upward
                            // movement positive. Because the value is cumulative, each scroll
                            // event reapplies the whole offset to the volume or brightness.
                            float percent = y / videoView.getHeight();
                            if (isVolume) {
                                onVolumeSlide(percent);
                            } else {
                                onBrightnessSlide(percent);
                            }
                        }
                        handled = super.onScroll(e1, e2, distanceX, distanceY);
                    }
                } else {
                    if (isSmallOpenGesture) {
                        float mOldX = e1.getX();
                        float mOldY = e1.getY();
                        float y = mOldY - e2.getY();
                        float x = mOldX - e2.getX();
                        if (isDownTouch) {
                            isLandscape = Math.abs(distanceX) >= Math.abs(distanceY);
                            isVolume = mOldX > videoView.getWidth() * 0.5f;
                            isDownTouch = false;
                        }
                        if (isLandscape) {
                            if (!isUiLive) {
                                onProgressSlide(-x / videoView.getWidth());
                            }
                        } else {
                            float percent = y / videoView.getHeight();
                            if (isVolume) {
                                onVolumeSlide(percent);
                            } else {
                                onBrightnessSlide(percent);
                            }
                        }
                        handled = super.onScroll(e1, e2, distanceX, distanceY);
                    }
                }
            }
            return handled;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            boolean handled;
            if (isLock) {
                handled = false;
            } else {
                mControl.onDoubleTap(index);
                if (isLongShowCtrol && isShowDanmu) {
                    if (danmuTextearefull != null) {
                        danmuTextearefull.clearFocus();
                    }
                    if (danmuTexteareUnfull != null) {
                        danmuTexteareUnfull.clearFocus();
                    }
                }
                handled = true;
            }
            return handled;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The panel toggle runs before the lock check, so taps still show or hide the lock
            // icon while locked. Controller reporting and focus clearing happen only when
            // unlocked.
            operatorPanl();

            boolean handled;
            if (isLock) {
                handled = false;
            } else {
                mControl.onSingleTapUp(index);
                if (isLongShowCtrol && isShowDanmu) {
                    if (danmuTextearefull != null) {
                        danmuTextearefull.clearFocus();
                    }
                    if (danmuTexteareUnfull != null) {
                        danmuTexteareUnfull.clearFocus();
                    }
                }
                handled = true;
            }
            return handled;
        }
    }

    /**
     * 每次滑动屏幕，更新位置
     *
     * @param percent 滑动比例
     */
    private void onProgressSlide(float percent) {
        // The reach of a swipe is the remaining time, capped at 100 s. At position 30000 of 60000,
        // a 0.5 swipe gives 15000, so newPosition is 45000 and "+15s" appears. A negative result
        // clamps to 0, with the delta shown as -position. The box appears only when at least one
        // whole second is covered.
        if (ijkPlayer != null) {
            long position = ijkPlayer.getCurrentPosition();
            long duration = ijkPlayer.getDuration();
            long deltaMax = Math.min(100 * 1000, duration - position);
            long delta = (long) (deltaMax * percent);

            // 滑动结束才跳转
            newPosition = delta + position;
            if (newPosition > duration) {
                newPosition = duration;
            } else if (newPosition <= 0) {
                newPosition = 0;
                delta = -position;
            }
            int showDelta = (int) delta / 1000;
            if (showDelta != 0) {
                videoView.findViewById(R.id.app_video_fastForward_box).setVisibility(View.VISIBLE);
                videoView.findViewById(R.id.app_video_volume_box).setVisibility(View.GONE);
                videoView.findViewById(R.id.app_video_brightness_box).setVisibility(View.GONE);
                String text = showDelta > 0 ? ("+" + showDelta) : "" + showDelta;
                TextView textView1 = (TextView) videoView.findViewById(R.id.app_video_fastForward);
                textView1.setText(text + "s");

                TextView textView2 = (TextView) videoView.findViewById(R.id.app_video_fastForward_target);
                textView2.setText(generateTime(newPosition) + "/");

                TextView textView3 = (TextView) videoView.findViewById(R.id.app_video_fastForward_all);
                textView3.setText(generateTime(duration));
            }
        }
    }

    /**
     * 每次滑动屏幕，更新音量值
     *
     * @param percent 滑动比例
     */
    private void onVolumeSlide(float percent) {
        // The float increment is truncated back to int by the compound assignment. From 40, +0.5
        // stays 40 while -0.5 becomes 39. Since percent is cumulative, a hold at 20% of the height
        // adds 1 on each scroll event. At 0 the label reads "off" with the muted icon.
        currentVolume += percent * 5;
        if (currentVolume <= 0) {
            currentVolume = 0;
        } else if (currentVolume > 100) {
            currentVolume = 100;
        }
        setStreamVolume(currentVolume);
        String text = currentVolume + "%";
        videoView.findViewById(R.id.app_video_fastForward_box).setVisibility(View.GONE);
        videoView.findViewById(R.id.app_video_volume_box).setVisibility(View.VISIBLE);
        videoView.findViewById(R.id.app_video_brightness_box).setVisibility(View.GONE);
        ImageView imageView1 = (ImageView) videoView.findViewById(R.id.app_video_volume_icon);
        if (currentVolume == 0) {
            text = "off";
            imageView1.setImageResource(R.drawable.mo_playmodule_player_volume_off_white_36dp);
        } else {
            imageView1.setImageResource(R.drawable.mo_playmodule_player_volume_up_white_36dp);
        }
        TextView textView1 = (TextView) videoView.findViewById(R.id.app_video_volume);
        textView1.setText(text);
    }

    /**
     * 每次滑动屏幕，更新亮度值
     *
     * @param percent 滑动比例
     */
    private void onBrightnessSlide(float percent) {
        videoView.findViewById(R.id.app_video_fastForward_box).setVisibility(View.GONE);
        videoView.findViewById(R.id.app_video_volume_box).setVisibility(View.GONE);
        videoView.findViewById(R.id.app_video_brightness_box).setVisibility(View.VISIBLE);

        // Reads the system brightness (0–255, default 125 when unset) and adds the truncated
        // percent*10. It caps at 255 and writes the result back as the system setting. From 100 at
        // 0.35 it writes 103 and shows 103*100/255 = 40%.
        int Brightness = getScreenBrightness();
        int currentBrightness = Brightness + (int) (percent * 10);
        if (currentBrightness > 255) {
            currentBrightness = 255;
        }
        if (currentBrightness < 0) {
            currentBrightness = 1;
        }
        saveScreenBrightness(currentBrightness);
        TextView textView = (TextView) videoView.findViewById(R.id.app_video_brightness);
        textView.setText(((currentBrightness * 100) / 255) + "%");
    }

    /**
     * 自动亮度模式切换为手动模式
     */
    public void setScrennManualMode() {
        // Changes the mode only when it is automatic, so that the manual value written next is
        // used. A missing setting is logged and the mode is left alone.
        ContentResolver contentResolver = mContext.getContentResolver();
        int mode = 0;
        try {
            mode = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (mode == android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取屏幕亮度的值
     */
    private int getScreenBrightness() {
        int nowBrightnessValue = 0;
        ContentResolver resolver = mContext.getContentResolver();
        nowBrightnessValue = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 125);
        return nowBrightnessValue;
    }

    /**
     * 保存设置的屏幕值
     * android.permission.WRITE_SETTINGS;
     */
    private void saveScreenBrightness(int value) {
        setScrennManualMode();
        Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // The seek bar max is the duration in milliseconds. Loading is hidden, though the speed
        // message is still sent, and the back button stays only when pinned. A source switch
        // starts at once. Autoplay starts after 300 ms on a handler bound to the calling thread.
        // Otherwise the background shows and the player pauses.
        mControl.onPrepared(index);
        if (seekBar1 != null) {
            seekBar1.setMax((int) mp.getDuration());
        }
        if (seekBar2 != null) {
            seekBar2.setMax((int) mp.getDuration());
        }

        if (loading != null) {
            loading.setVisibility(View.GONE);
            mHandler.sendEmptyMessage(MESSAGE_START_DOWNLOAD_SPEED);
        }
        if (backBtn != null) {
            if (isLongShowBackBtn && !isScreenFull) {
                backBtn.setVisibility(View.VISIBLE);
            } else {
                backBtn.setVisibility(View.INVISIBLE);
            }
        }
        // 选择完清晰度-直接播放
        if (isSelectQingxidu) {
            start();
        } else {
            if (isAutoPlay) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        start();
                    }
                }, 300);
            } else {
                if (llbg != null) {
                    llbg.setVisibility(View.VISIBLE);
                }
                ijkPlayer.pause();
            }
        }
    }

    /**
     * Play Danmu.
     *
     * @param isCleanCache If True,Clean Cache;
     * @param isLoop       If True, keep resending the cached danmu
     * @param data         danmuData
     */
    @Override
    public void sendDanmu(boolean isCleanCache, boolean isLoop, List<HashMap<String, String>> data) {
        // data must not be null. New items are appended, or replace the cache when isCleanCache is
        // set, and the whole cache is shown at once. The replay loop restarts with a period of
        // cache size times 500 ms: four items give 2000 ms. isLoop decides whether it keeps
        // repeating.
        if (danmakuView != null) {
            if (isCleanCache) {
                danmuTempList.clear();
            }
            danmuTempList.addAll(data);
            mDanmuMgr.addDanmuList(danmuTempList);

            handler.removeCallbacks(runnable);
            if (danmuTempList.size() > 0) {
                mStep = danmuTempList.size();
                mIsLoop = isLoop;
                handler.postDelayed(runnable, mStep * 500); //500为时间步长
            }
        }
    }

    /**
     * Play Danmu.
     *
     * @param content Content
     * @param color   Color
     */
    @Override
    public void sendDanmu(String content, String color) {
        // Adds a single item without caching it, so the replay loop never repeats it.
        if (danmakuView != null) {
            mDanmuMgr.addDanmu(content, color);
        }
    }

    /**
     * Toggles the danmaku layer from the manager's own state, sets the layout flag, and reports
     * the new state. It clears the panel flags before operatorPanl, so that call normally reopens
     * the panel with the new bottom-bar layout.
     */
    private void updateDanmuOpen() {
        if (mDanmuMgr.isShowDanmu()) {
            mDanmuMgr.hide();
            danmuBtn.setImageResource(R.drawable.mo_playmodule_player_icon_danmu_close);
            isDanmuLayout = false;
            isLongShowCtrol = false;
            isShowControlPanl = false;
            mControl.danmuBtnClick(index, false);
            operatorPanl();
        } else {
            mDanmuMgr.resume();
            mDanmuMgr.show();
            danmuBtn.setImageResource(R.drawable.mo_playmodule_player_icon_danmu_open);
            isDanmuLayout = true;
            isLongShowCtrol = false;
            isShowControlPanl = false;
            mControl.danmuBtnClick(index, true);
            operatorPanl();
        }
    }

    /**
     * @return MetaInfo
     */
    @Override
    public Bundle getMediaMetaInfo() {
        // Both track and meta methods use ijkPlayer directly. They must run between an entry point
        // and onDestroy.
        return ijkPlayer.getMediaMetaInfo();
    }

    /**
     * AudioTrack Info.
     *
     * @return 音轨数量
     */
    @Override
    public int getAudioTrack() {
        return ijkPlayer.getAudioTrack();
    }

    /**
     * AudioTrack Info*
     *
     * @param tracksNum Number
     * @param index     Index
     * @return 是否设置成功
     */
    @Override
    public boolean setAudioTrack(int tracksNum, int index) {
        // A track is set only when the media has more than one audio track and tracksNum is from 1
        // to the track count. With three tracks, 3 is accepted and 0 or 4 returns false.
        boolean success = false;
        int tracksCount = ijkPlayer.getAudioTrack();
        if (tracksCount > 1) {
            if (tracksNum > 0 && tracksNum <= tracksCount) {
                ijkPlayer.setAudioTrack(tracksNum, index);
                success = true;
            }
        }
        return success;
    }

    /**
     * 打开和关闭静音.
     *
     * @param isMute isMute
     */
    @Override
    public void setIsMuteOff(boolean isMute) {
        // Also stores the flag, so the next viewPublic starts with the same mute state.
        this.isMute = isMute;
        if (isMute) {
            ijkPlayer.setVolume(0.f, 0.f);
        } else {
            ijkPlayer.setVolume(100.f, 100.f);
        }
    }

    /**
     * Does nothing for a null field. Input is single-line, limited to 30 characters, with white 10
     * sp text.
     */
    public void setEditTextStyle(EditText danmuTexteare) {
        if (danmuTexteare != null) {
            danmuTexteare.setInputType(InputType.TYPE_CLASS_TEXT);
            danmuTexteare.setGravity(Gravity.FILL_VERTICAL | Gravity.LEFT);
            danmuTexteare.setSingleLine(true);
            danmuTexteare.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            danmuTexteare.setTextColor(Color.WHITE);
            danmuTexteare.setBackgroundColor(Color.TRANSPARENT);
            danmuTexteare.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            danmuTexteare.setHint("我要吐槽...");
            danmuTexteare.setHintTextColor(UZCoreUtil.parseColor("#D4D4D4"));
            danmuTexteare.setGravity(Gravity.FILL_VERTICAL);
            danmuTexteare.setBackgroundResource(R.drawable.mo_playmodule_inputtext);

            // Focus pins the panel open. Losing focus unpins it and re-arms the hide timer.
            danmuTexteare.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        isLongShowCtrol = true;
                    } else {
                        isLongShowCtrol = false;
                        mAutoPlayRunnable.start();
                    }
                }
            });

            // Any editor action sends non-empty text to the controller and then clears the field.
            // Returning false leaves the default handling of the action in place.
            danmuTexteare.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String message = v.getText().toString();
                    if (!TextUtils.isEmpty(message)) {
                        mControl.sendDanmuMessage(message);
                    }
                    v.setText("");
                    return false;
                }
            });
        }
    }
}
