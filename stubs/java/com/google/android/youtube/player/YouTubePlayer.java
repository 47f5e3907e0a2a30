/*
 * Stand-in for the YouTube Android Player API: a player that plays nothing; it remembers the cued
 * video id and whether play() was called since the video was cued.
 */
package com.google.android.youtube.player;

public class YouTubePlayer {

    public enum PlayerStyle {
        DEFAULT
    }

    public interface Provider {
    }

    public interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    private String cuedVideo;
    private boolean playing;

    YouTubePlayer() {
    }

    public void cueVideo(String videoId) {
        cuedVideo = videoId;
        playing = false;
    }

    public void play() {
        playing = cuedVideo != null;
    }

    /** The stand-in has one look, so the style changes nothing. */
    public void setPlayerStyle(PlayerStyle style) {
    }

    public String getCuedVideo() {
        return cuedVideo;
    }

    public boolean isPlaying() {
        return playing;
    }
}
