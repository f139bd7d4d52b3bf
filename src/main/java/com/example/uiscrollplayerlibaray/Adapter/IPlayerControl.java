/*
 * Callback contract the pager adapter uses to report page selection, playback, buffering,
 * completion, errors, taps and overlay button clicks, each tagged with the index of the page it
 * concerns.
 */
package com.example.uiscrollplayerlibaray.Adapter;

public interface IPlayerControl {

    void onPageSelected(int currentItem);

    void onBufferingStart(int currentItem);

    void onBufferingEnd(int currentItem);

    void onCompletion(int currentItem);

    void onErrorVideo(int currentItem);

    void Play(int currentItem);

    void Pause(int currentItem);

    void onSingleTapUp(int currentItem);

    void onDoubleTap(int currentItem);

    void onButtonClick(int currentItem, String buttonName);
}
