/*
 * Lazy singleton: the holder class creates the instance on the first getInstance call, with thread
 * safety from JVM class initialization.
 */
package com.zaltabex.module_minxiang.util.mediaPlayer;

public class AudioManager {

    private static class AudioManagerSingleton{
        public static final AudioManager instance = new AudioManager();
    }

    public static AudioManager getInstance(){
        return AudioManagerSingleton.instance;
    }
}
