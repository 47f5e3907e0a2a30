/*
 * Stand-in for the YouTube Android Player API: why a player failed to start. The stand-in player
 * never fails, so none is ever made.
 */
package com.google.android.youtube.player;

public class YouTubeInitializationResult {

    private YouTubeInitializationResult() {
    }
}
