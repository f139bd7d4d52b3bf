/*
 * Drives a ViewPager of video pages. Each PlayerInfo in the list gets an inflated layout with a
 * video view, a cover image and optional overlay buttons; these are built when the pager calls
 * instantiateItem and released in destroyItem. The listener from getOnPageChangeListener must be
 * attached by the caller: on each selection it pauses the neighbouring pages and then plays or
 * prepares the selected one, wrapping at both ends. The shared currentItem field tags every player
 * and gesture callback sent to the IPlayerControl and picks the page that videoPlay, videoPause
 * and setButtonVisible act on.
 */
package com.example.uiscrollplayerlibaray.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.example.uiscrollplayerlibaray.widget.BDCloudVideoView;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * The adapter's own list; the constructor copies the given pages into it, and later additions
     * go through addList or addlinkList, which notify the pager.
     */
    private List<PlayerInfo> list = new ArrayList();
    /**
     * Index of the selected page, set by onPageSelected and videoStart and read by the player and
     * gesture callbacks to tag their events.
     */
    int currentItem = 0;
    /**
     * When false, prepared players are not started and paused pages are not resumed; only
     * videoStart changes it.
     */
    private boolean autoPlay = true;
    /**
     * Read only when a page is built, so changing it affects pages instantiated afterwards, not
     * existing ones.
     */
    private int scaleMode = 1;
    /**
     * Like scaleMode, applied to each video view only at build time.
     */
    private boolean isLooping = true;

    public UZModuleContext getPubButtons() {
        return pubButtons;
    }

    public void setPubButtons(UZModuleContext pubButtons) {
        this.pubButtons = pubButtons;
    }

    private UZModuleContext pubButtons;
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentItem = position;

            // The control is notified before any player is switched.
            mControl.onPageSelected(currentItem);
            //当前页面的下一页索引
            int nextItem = currentItem + 1;
            //当前页面的上一页索引
            int preItem = currentItem - 1;
            //播放过的页面停止播放
            publicView(preItem, false);
            // The neighbour indices may be -1 or size; publicView wraps them, so with 5 pages,
            // selecting page 0 pauses pages 4 and 1.
            publicView(nextItem, false);
            // The current page is handled last; with a single page both neighbours wrap to page 0,
            // so it is paused and then resumed by this call.
            publicView(currentItem, true);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void setIsLooping(boolean isLooping) {
        this.isLooping = isLooping;
    }

    /**
     * Only copies the pages; no views exist until the pager calls instantiateItem.
     */
    public PlayerPagerAdapter(Context context, LinkedList<PlayerInfo> list, IPlayerControl control) {
        this.list.clear();
        this.mContext = context;
        this.mControl = control;
        this.list.addAll(list);
    }

    public void addList(PlayerInfo info) {
        list.add(info);
        notifyDataSetChanged();
    }

    /**
     * Each element must be a PlayerInfo, since every accessor reads list entries as PlayerInfo.
     */
    public void addlinkList(LinkedList list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    private IPlayerControl mControl;


    /**
     * Starts a page directly without going through the page change listener; position must be a
     * valid index, and if the page's views are not built yet, only the control is notified. The
     * autoPlay value stored here also governs later prepared and resumed pages.
     */
    public void videoStart(int position, boolean autoPlay) {
        this.autoPlay = autoPlay;
        currentItem = position;
        PlayerInfo info = list.get(currentItem);
        if (info.getVideoView() != null) {
            // With autoPlay set, onPreparedListener also starts the player and reports Play once
            // it is prepared.
            info.getVideoView().setVideoPath(info.getUrl());
            if (autoPlay)
                info.getVideoView().start();
        }
        mControl.onPageSelected(currentItem);

    }

    /**
     * Drops each video view reference but leaves page and image views attached, so publicView and
     * videoPlay skip these pages until they are instantiated again.
     */
    public void videoAllStop() {
        for (PlayerInfo info : list) {
            if (info.getVideoView() != null) {
                info.getVideoView().stopPlayback();
                info.setVideoView(null);
            }
        }

    }


    /**
     * Must be added to the ViewPager by the caller; without it, swiping never pauses or starts any
     * player.
     */
    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return onPageChangeListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so the view is its own key.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Cleanup is tied to the video view: a page whose video view was cleared by videoAllStop
        // is not removed from the container here.
        PlayerInfo info = list.get(position);
        if (info.getVideoView() != null) {
            info.getVideoView().stopPlayback();
            container.removeView(info.getPageView());
            info.setPageView(null);
            info.setVideoView(null);
            // Resetting the flag makes the next play on a rebuilt page set the video path instead
            // of calling start.
            info.setPause(false);

        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PlayerInfo info = list.get(position);
        // Builds fresh views on every call and stores them in info, replacing any earlier
        // references.
        initPageView(info, position);
        container.addView(info.getPageView());
        return info.getPageView();
    }


    /**
     * 公共View，循环的左右加载，逻辑是对单前播放页面执行，播放操作，对前后页执行暂停操作
     */
    public void publicView(int i, boolean play) {
        // Only one step past either end is wrapped: with 3 pages, 3 becomes 0 and -1 becomes 2.
        int size = list.size();
        if (i >= size)
            i = 0;
        else if (i < 0)
            i = size - 1;
        PlayerInfo info = list.get(i);
        if (play) {
            if (info.getVideoView() != null) {
                // This page was paused earlier by this method, so it is resumed, but only under
                // autoPlay, and its cover image is hidden.
                if (info.isPause()) {
                    if (autoPlay) {
                        info.getVideoView().start();
                        info.getImageView().setVisibility(View.INVISIBLE);
                    }

                } else {
                    // The page was never paused, so no start is called here; under autoPlay,
                    // onPreparedListener starts it.
                    info.getVideoView().setVideoPath(info.getUrl());
                }
            }
        } else {
            // Only a page that is actually playing gets flagged, so a page that never started
            // keeps isPause false and is given its path again on its next selection.
            if (info.getVideoView() != null && info.getVideoView().isPlaying()) {
                info.setPause(true);
                info.getVideoView().pause();
                info.getImageView().setVisibility(View.VISIBLE);
            }
        }
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;

    }

    /**
     * 初始化pageView的界面
     */
    public PlayerInfo initPageView(PlayerInfo info, final int position) {
        //初始化View
        ViewGroup pageView = (ViewGroup) View.inflate(mContext, UZResourcesIDFinder.getResLayoutID("play_item_view_pager"), null);
        //初始化videoView
        final BDCloudVideoView videoView = (BDCloudVideoView) pageView.findViewById(UZResourcesIDFinder.getResIdID("mVideoView"));
        // Page scaling modes 2 to 6 map to aspect ratios 1 to 5 (for example 4 gives 3); any other
        // value gives 0.
        if (info.getScalingMode() == 2)
            videoView.setAspectRatio(1);
        else if (info.getScalingMode() == 3)
            videoView.setAspectRatio(2);
        else if (info.getScalingMode() == 4)
            videoView.setAspectRatio(3);
        else if (info.getScalingMode() == 5)
            videoView.setAspectRatio(4);
        else if (info.getScalingMode() == 6)
            videoView.setAspectRatio(5);
        else
            videoView.setAspectRatio(0);
        // The listeners are shared by all pages and report currentItem, not the page whose player
        // fired.
        videoView.setVideoScalingMode(this.scaleMode);
        videoView.setLooping(isLooping);
        videoView.setOnPreparedListener(onPreparedListener);
        videoView.setOnErrorListener(onErrorListener);
        videoView.setOnInfoListener(onInfoListener);
        videoView.setOnBufferingUpdateListener(bufferUpdateListener);
        videoView.setOnCompletionListener(onCompletionListener);
        videoView.setLocalCache(info.isLocalCache());
        videoView.setLocalCachePath(info.getLocalCachePath());

        //初始化ImageView
        final ImageView imageView = (ImageView) pageView.findViewById(UZResourcesIDFinder.getResIdID("mView"));
        //初始化图片，输入地址没有图片的标准网址，就返回错误图片
        if (!TextUtils.isEmpty(info.getImageUrl())) {
            // A remote image shows the placeholder first, and Glide falls back to it on error; any
            // other string is read as a local path, and if that load fails the image view is left
            // as inflated.
            if (info.getImageUrl().startsWith("http://") || info.getImageUrl().startsWith("https://")) {
                if (info.getPlaceHolderImage() != null)
                    imageView.setImageBitmap(info.getPlaceHolderImage());
                Glide.with(mContext).load(info.getImageUrl()).error(new BitmapDrawable(info.getPlaceHolderImage())).into(imageView);
            } else {
                Bitmap bitMap = UZUtility.getLocalImage(info.getImageUrl());
                if (bitMap != null)
                    imageView.setImageBitmap(bitMap);
            }
        }


        //初始化手势监听事件
        gestureDetector = new GestureDetector(mContext, new PlayerGestureListener());
        pageView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                // Consuming every event lets the detector receive the whole gesture sequence
                // starting from the down event.
                return true;
            }
        });
        // The name-to-view map is emptied first, since the old button views belonged to the
        // discarded layout.
        info.clearAddedButtons();
        for (final PlayerInfo.ButtonBeen button : info.getButtons()
                ) {

            ImageView rightButton = new ImageView(mContext);
            // Size and offsets are given in dip and converted to pixels, and are applied through
            // RelativeLayout params.
            RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(UZUtility.dipToPix(button.w), UZUtility.dipToPix(button.h));
            par.leftMargin = UZUtility.dipToPix(button.getX());
            par.topMargin = UZUtility.dipToPix(button.getY());
            // The app icon stays as the background unless both local images load; network images
            // and single local images go into the foreground over it.
            rightButton.setBackground(mContext.getApplicationInfo().loadIcon(mContext.getPackageManager()));
            Bitmap localImage = UZUtility.getLocalImage(button.getImgPath());
            Bitmap localOverImage = UZUtility.getLocalImage(button.getHighlightedImgPath());
            if (!TextUtils.isEmpty(button.getImgPath()) && button.getImgPath().startsWith("http")) {
                Glide.with(mContext).load(button.getImgPath()).into(rightButton);
            } else {
                // With both images present, a state list shows the highlighted image while pressed
                // and the normal one otherwise.
                if (localImage != null && localOverImage != null) {
                    StateListDrawable drawable = new StateListDrawable();
                    drawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(localOverImage));
                    drawable.addState(new int[]{-android.R.attr.state_pressed}, new BitmapDrawable(localImage));
                    rightButton.setBackground(drawable);

                } else if (localImage != null) {
                    rightButton.setImageBitmap(localImage);
                }
            }

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position this page was built for, not currentItem.
                    mControl.onButtonClick(position, button.name);
                }
            });
            rightButton.setLayoutParams(par);
            pageView.addView(rightButton);
            rightButton.setVisibility(button.isVisible() ? View.VISIBLE : View.INVISIBLE);
            // Registered by name so setButtonVisible can reach the live view.
            info.addButton(button.name, rightButton);

        }
        info.setPageView(pageView);
        info.setVideoView(videoView);
        info.setImageView(imageView);
        // A freshly built page starts unpaused, so its first selection sets the video path.
        info.setPause(false);
        return info;

    }


    private GestureDetector gestureDetector;

    /**
     * Acts only on the page at currentItem and returns false when none of its buttons has that
     * name. The matched button is moved to the end of the list and the pager is notified, and the
     * live view's visibility is also updated directly.
     */
    public boolean setButtonVisible(String buttonName, boolean visible) {
        boolean found = false;
        PlayerInfo info = list.get(currentItem);
        for (int i = 0; i < info.getButtons().size(); i++) {
            PlayerInfo.ButtonBeen button = info.getButtons().get(i);
            if (TextUtils.equals(buttonName, button.getName())) {
                button.setVisible(visible);
                // Moving the button to the end changes the order in which a later rebuild adds the
                // button views.
                list.get(currentItem).getButtons().remove(i);
                list.get(currentItem).getButtons().add(button);
                notifyDataSetChanged();
                ImageView imageView = info.getAddedButton().get(buttonName);
                if (imageView != null) {
                    imageView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
                found = true;
                break;
            }

        }
        return found;
    }

    /**
     * Both taps report currentItem rather than the page that was touched.
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            mControl.onSingleTapUp(currentItem);
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            mControl.onDoubleTap(currentItem);
            return super.onDoubleTap(e);
        }


    }

    /**
     * Unlike publicView, this neither sets the pause flag nor shows the cover, so a later
     * publicView play on this page sets the path again; Pause is reported only when a video view
     * exists.
     */
    public void videoPause() {
        PlayerInfo playerInfo = list.get(currentItem);
        if (playerInfo.getVideoView() != null) {
            playerInfo.getVideoView().pause();
            mControl.Pause(currentItem);
        }
    }


    public void videoPlay() {
        PlayerInfo playerInfo = list.get(currentItem);
        if (playerInfo.getVideoView() != null) {
            playerInfo.getVideoView().start();
            mControl.Play(currentItem);
            // The cover is hidden only if publicView paused this page earlier and showed it.
            if (playerInfo.isPause()) {
                playerInfo.getImageView().setVisibility(View.INVISIBLE);
            }
            Log.i("tester","position -- "+currentItem);

        }
    }


    private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            // Fires for whichever page finished preparing, but reports currentItem.
            if (autoPlay) {

                iMediaPlayer.start();
                mControl.Play(currentItem);

            }
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener bufferUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {

        }
    };
    /**
     * Only reports completion; any replay comes from the looping flag set on the view.
     */
    private IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {

            mControl.onCompletion(currentItem);


        }
    };

    private IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {

            mControl.onErrorVideo(currentItem);
            // Shows the cover of the page at currentItem, which may not be the page whose player
            // failed.
            PlayerInfo playerInfo = list.get(currentItem);
            playerInfo.getImageView().setVisibility(View.VISIBLE);


            return false;
        }
    };
    private IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mControl.onBufferingStart(currentItem);
                    break;

                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:

                    // The cover is hidden 100 ms after rendering starts, and currentItem is read
                    // only when the task runs, so a page change within that delay hides the new
                    // page's cover instead.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PlayerInfo playerInfo = list.get(currentItem);
                            playerInfo.getImageView().setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                    break;

                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    mControl.onBufferingEnd(currentItem);

                    break;

            }

            return false;
        }
    };

}
