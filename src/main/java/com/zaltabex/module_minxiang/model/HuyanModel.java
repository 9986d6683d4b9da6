/*
 * View model shared by HuyanFragment and SleepPageFragment, declaring a video-list loader keyed by
 * mid and page.
 */
package com.zaltabex.module_minxiang.model;

import androidx.lifecycle.LifecycleOwner;

import com.lansadex.lib_base.old2.BaseViewModel2;

public class HuyanModel extends BaseViewModel2 {

    public void loadVideoList(LifecycleOwner lifecycleOwner, String mid, int page) {
    }
}
