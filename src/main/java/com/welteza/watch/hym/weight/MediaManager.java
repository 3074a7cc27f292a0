/*
 * Plays one audio clip at a time through a single MediaPlayer kept in static fields. playSound
 * replaces any current player unless the same path is still playing. In that case it only swaps
 * the completion listener, and a new clip starts once asynchronous preparation ends. pause and
 * resume go through the isPause flag. release frees the player and clears the path and flag.
 */
package com.welteza.watch.hym.weight;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 语音播放（同一时间只播放一条）
 */
public class MediaManager {
    private static MediaPlayer mPlayer;
    private static String mPath;
    private static boolean isPause;

    /**
     * 播放 path（本地路径或网址）；正在播放同一条时只换监听
     */
    public static void playSound(String path, MediaPlayer.OnCompletionListener listener) {
        // The same path only counts as a repeat while it is still playing, so a paused or finished
        // clip of that path is reloaded from the start.
        if (mPlayer != null && path.equals(mPath) && mPlayer.isPlaying()) {
            mPlayer.setOnCompletionListener(listener);
            return;
        }
        release();
        mPlayer = new MediaPlayer();
        mPath = path;
        mPlayer.setOnCompletionListener(listener);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // prepareAsync returns before the source is ready, so playback can only start
                // here.
                mp.start();
            }
        });
        try {
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A failing setDataSource or prepareAsync drops the half-built player, leaving mPlayer
            // null again.
            release();
        }
    }

    public static void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mPlayer != null && isPause) {
            mPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mPath = null;
        }
        isPause = false;
    }
}
