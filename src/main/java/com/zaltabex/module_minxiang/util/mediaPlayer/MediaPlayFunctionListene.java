/*
 * Callback contract for player control events: start, prepared, pause, stop and reset, each
 * without arguments.
 */
package com.zaltabex.module_minxiang.util.mediaPlayer;

public interface MediaPlayFunctionListene {
    void start();
    void prepared();
    void pause();
    void stop();
    void reset();

}
