/*
 * Shows one music category, named by the "music_type" extra, in a title bar above a
 * MusicListItemFragment. The category string goes both to the title and, under the same key, into
 * the fragment's arguments. The fragment therefore gets the category from its arguments. Ads load
 * on each resume and are destroyed with the screen.
 */
package com.zaltabex.module_minxiang.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lansadex.lib_base.old2.BaseActivity;
import com.lansadex.lib_base.utils.StatusBarUtils;
import com.zaltabex.module_minxiang.R;
import com.zaltabex.module_minxiang.databinding.ActivityMusicListBinding;
import com.zaltabex.module_minxiang.fragment.MusicListItemFragment;
import com.sc.lib_ad.AdUtils;

public class MusicListActivity extends BaseActivity {
    ActivityMusicListBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置状态栏颜色
        StatusBarUtils.BarState barState = new StatusBarUtils.BarState();
        StatusBarUtils.INSTANCE.initBar(this,barState);
        binding = ActivityMusicListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTopMarginWithStatusBarHeight(binding.titleBar);

        Intent intent = getIntent();
        // Null if the caller set no extra; it then reaches both the title and the fragment
        // arguments unchanged.
        String musicType = intent.getStringExtra("music_type");
        binding.titleBar.setTitle(musicType);

        //添加fragment
        MusicListItemFragment fragment = new MusicListItemFragment();
        Bundle bundle = new Bundle();
        // Passed on under the same key as the intent extra.
        bundle.putString("music_type", musicType);
        fragment.setArguments(bundle);
        // Added into R.id.frameLayout after setContentView, because the container has to exist
        // first. A recreated screen gets its list back from the saved state.
        if (savedInstanceState == null) getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frameLayout, fragment)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume into the adFlow container.
        AdUtils.getInstance().loadInformationFlowAd(this, null, binding.adFlow);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdUtils.getInstance().destroyInformationFlowAd(this, null);
    }
}
