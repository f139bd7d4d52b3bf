/*
 * Holds one feed entry in two parts: what the caller supplies (cover image and its address, video
 * address, overlay buttons, local cache settings, scaling mode) and the views made for its page
 * (page, video view, cover image view and the added button views by name). The getters for buttons
 * and added buttons hand out the stored collections themselves, so changes made through them
 * change this entry.
 */
package com.example.uiscrollplayerlibaray.Adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.uiscrollplayerlibaray.widget.BDCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One video of the feed: its addresses and buttons, and the views of its page while the page exists. */
public class PlayerInfo {

    /** A button laid over the video: its rect in dip, its images and its name. */
    public static class ButtonBeen {
        /**
         * x and y have getters, while w and h have only setters; as package-private fields all
         * four can still be read inside this package.
         */
        int x;
        int y;
        int w;
        int h;
        String imgPath;
        String highlightedImgPath;
        String name;
        /**
         * False until setVisible is called.
         */
        boolean visible;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public void setW(int w) {
            this.w = w;
        }

        public void setH(int h) {
            this.h = h;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getHighlightedImgPath() {
            return highlightedImgPath;
        }

        public void setHighlightedImgPath(String highlightedImgPath) {
            this.highlightedImgPath = highlightedImgPath;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }

    private Bitmap placeHolderImage;
    private String imageUrl;
    private String url;
    /**
     * Starts as an empty list; setButtons stores the list it is given in place of this one.
     */
    private List<ButtonBeen> buttons = new ArrayList<ButtonBeen>();
    private boolean localCache;
    private String localCachePath;
    private int scalingMode;
    private ViewGroup pageView;
    private BDCloudVideoView videoView;
    private ImageView imageView;
    private boolean pause;
    /**
     * Button views keyed by button name; a second addButton under the same name replaces the first
     * in the map.
     */
    private final Map<String, ImageView> addedButtons = new HashMap<String, ImageView>();

    public Bitmap getPlaceHolderImage() {
        return placeHolderImage;
    }

    public void setPlaceHolderImage(Bitmap placeHolderImage) {
        this.placeHolderImage = placeHolderImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The stored list itself, so edits by the caller show up here.
     */
    public List<ButtonBeen> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonBeen> buttons) {
        this.buttons = buttons;
    }

    public boolean isLocalCache() {
        return localCache;
    }

    public void setLocalCache(boolean localCache) {
        this.localCache = localCache;
    }

    public String getLocalCachePath() {
        return localCachePath;
    }

    public void setLocalCachePath(String localCachePath) {
        this.localCachePath = localCachePath;
    }

    public int getScalingMode() {
        return scalingMode;
    }

    public ViewGroup getPageView() {
        return pageView;
    }

    public void setPageView(ViewGroup pageView) {
        this.pageView = pageView;
    }

    public BDCloudVideoView getVideoView() {
        return videoView;
    }

    public void setVideoView(BDCloudVideoView videoView) {
        this.videoView = videoView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    /**
     * The stored map itself, so the caller sees later adds and clears.
     */
    public Map<String, ImageView> getAddedButton() {
        return addedButtons;
    }

    public void addButton(String name, ImageView button) {
        addedButtons.put(name, button);
    }

    /**
     * Empties the map only; the ImageViews stay in whatever layout they were added to.
     */
    public void clearAddedButtons() {
        addedButtons.clear();
    }
}
