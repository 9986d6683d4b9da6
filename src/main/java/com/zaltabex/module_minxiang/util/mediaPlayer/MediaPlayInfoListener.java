/*
 * Callback contract relaying MediaPlayer completion, seek, error and buffering events, plus a
 * percent-based seek-bar progress update.
 */
package com.zaltabex.module_minxiang.util.mediaPlayer;

import android.media.MediaPlayer;

public interface MediaPlayInfoListener {
    void onCompletion(MediaPlayer mediaPlayer);

    void onSeekComplete(MediaPlayer mediaPlayer);

    void onError(MediaPlayer mediaPlayer, int what, int extra);

    void onBufferingUpdate(MediaPlayer mediaPlayer, int percent);

    void onSeekBarProgress(int percent);
}
