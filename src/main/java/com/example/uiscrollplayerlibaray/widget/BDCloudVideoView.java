/*
 * Wraps one IMediaPlayer per address behind a SurfaceView. Settings and listeners are stored on
 * the view and copied into each new player when setVideoPath builds it, so they need to be set
 * before that call to reach that player. start and pause touch the player only once it is
 * prepared; before that, start records the request in mStartWhenPrepared and the prepared callback
 * acts on it. The surface callbacks attach or detach the display, whichever of surface and player
 * appears first.
 */
package com.example.uiscrollplayerlibaray.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.uzmap.pkg.uzkit.UZUtility;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** A page's video: opens its address in an IMediaPlayer when the path is set and shows it on its surface. */
public class BDCloudVideoView extends SurfaceView implements SurfaceHolder.Callback {

    private IMediaPlayer mPlayer;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Set by the prepared callback and cleared by stopPlayback; start, pause and isPlaying reach
     * the player only while it is true.
     */
    private boolean mPrepared;
    /**
     * Whether playback should begin as soon as preparing ends.
     */
    private boolean mStartWhenPrepared;
    private boolean mLooping;
    private boolean mLocalCache;
    private String mLocalCachePath;
    private int mAspectRatio;
    private int mScalingMode;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;

    public BDCloudVideoView(Context context) {
        this(context, null);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setVideoPath(String path) {
        // Releases any earlier player and clears both flags, so a new path does not inherit an
        // earlier start request; start has to be called again for it.
        stopPlayback();
        IjkMediaPlayer player = new IjkMediaPlayer();
        if (mLocalCache) {
            // as ijkplayer caches an address: into files of the cache path named after it
            String cachePath = mLocalCachePath + UZUtility.toMd5(path);
            // The file names are the md5 of the address plus A.tmp and B.tmp, so the same address
            // maps to the same files each time; nothing is put between the cache path and the md5,
            // so the path has to end with its own separator.
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_file_path", cachePath + "A.tmp");
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_map_path", cachePath + "B.tmp");
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "parse_cache_map", 1);
            path = "ijkio:cache:ffio:" + path;
        }
        mPlayer = player;
        player.setLooping(mLooping);
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // mPrepared is set before the caller's listener runs, so a start made from inside
                // that listener plays at once.
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
                // The isPlaying check stops a start already made from the listener from being made
                // again.
                if (mStartWhenPrepared && !mp.isPlaying()) {
                    mp.start();
                }
            }
        });
        player.setOnErrorListener(mOnErrorListener);
        player.setOnInfoListener(mOnInfoListener);
        player.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        player.setOnCompletionListener(mOnCompletionListener);
        // With no surface yet, surfaceCreated attaches it later.
        if (mSurfaceHolder != null) {
            player.setDisplay(mSurfaceHolder);
        }
        try {
            player.setDataSource(path);
            player.setVideoScalingMode(mScalingMode);
            player.prepareAsync();
        } catch (IOException e) {
            // A failure of setDataSource reaches the error listener as MEDIA_ERROR_UNKNOWN with
            // extra 0 instead of being thrown, so that listener has to be set before this call.
            mOnErrorListener.onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
        // Can be called while preparing; the flag makes the prepared callback start playback.
        mStartWhenPrepared = true;
        if (mPlayer != null && mPrepared) {
            mPlayer.start();
        }
    }

    public void pause() {
        // Clearing the flag also cancels a start requested before preparing ended.
        mStartWhenPrepared = false;
        if (mPlayer != null && mPrepared) {
            mPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    public void stopPlayback() {
        if (mPlayer != null) {
            mPlayer.release();
            // With the player gone, start and pause do nothing until the next setVideoPath.
            mPlayer = null;
        }
        mPrepared = false;
        mStartWhenPrepared = false;
    }

    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    public void setVideoScalingMode(int scalingMode) {
        mScalingMode = scalingMode;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setLocalCache(boolean localCache) {
        mLocalCache = localCache;
    }

    public void setLocalCachePath(String localCachePath) {
        mLocalCachePath = localCachePath;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is detached while there is no surface and attached again in surfaceCreated.
        mSurfaceHolder = null;
        if (mPlayer != null) {
            mPlayer.setDisplay(null);
        }
    }
}
