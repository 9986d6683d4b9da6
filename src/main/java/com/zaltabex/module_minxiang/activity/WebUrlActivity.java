/*
 * Loads the address from the "url" extra into a ProgressWebview under an action bar;
 * CourseActivity and HuyanYdListActivity start it this way.
 */
package com.zaltabex.module_minxiang.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lansadex.lib_base.old2.BaseActivity;
import com.lansadex.lib_base.utils.StatusBarUtils;
import com.lansadex.lib_base.widget.ProgressWebview;
import com.zaltabex.module_minxiang.R;
import com.zaltabex.module_minxiang.databinding.ActivityWebUrlBinding;

public class WebUrlActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        StatusBarUtils.BarState barState = new StatusBarUtils.BarState();
        StatusBarUtils.INSTANCE.initBar(this,barState);
        ActivityWebUrlBinding binding = ActivityWebUrlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTopMarginWithStatusBarHeight(binding.myActionBar);

        String url = getIntent().getStringExtra("url");
        // Looked up by id in the content view rather than through the binding.
        ProgressWebview web = findViewById(R.id.webView);
        // With no url extra nothing is loaded.
        if(url!=null){
            web.loadUrl(url);
        }
    }
}
