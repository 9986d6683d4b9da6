/*
 * Shows a two-column grid of HuyanBean items and opens a tapped item as a Bilibili video page in
 * WebUrlActivity. onCreate sets up the status bar, inflates the layout and fills the list from
 * HuyanBean.getHuYanData(). A click turns the item id into a video address. An information-flow ad
 * is loaded into adFlow on every resume and destroyed with the screen.
 */
package com.zaltabex.module_minxiang.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lansadex.lib_base.old2.BaseActivity;
import com.lansadex.lib_base.utils.StatusBarUtils;
import com.zaltabex.module_minxiang.adapter.HuyanJcAdapter;
import com.zaltabex.module_minxiang.bean.HuyanBean;
import com.zaltabex.module_minxiang.databinding.ActivityCourseBinding;
import com.sc.lib_ad.AdUtils;

public class CourseActivity extends BaseActivity {

    /**
     * Kept as a field so onResume can reach adFlow after onCreate has inflated it.
     */
    ActivityCourseBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        StatusBarUtils.BarState barState = new StatusBarUtils.BarState();
        StatusBarUtils.INSTANCE.initBar(this,barState);
        binding = ActivityCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTopMarginWithStatusBarHeight(binding.myActionBar);

        // Two cells per row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this,2));

        HuyanJcAdapter adapter = new HuyanJcAdapter(HuyanBean.getHuYanData());
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HuyanJcAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
                Intent intent = new Intent(CourseActivity.this, WebUrlActivity.class);
                // replace removes every "bilibili_" occurrence, not only a leading one, so an id
                // "bilibili_abc" puts "abc" at the end of the video address.
                intent.putExtra("url","https://www.bilibili.com/video/" + id.replace("bilibili_",""));
                startActivity(intent);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to the screen asks for an ad
        // again.
        AdUtils.getInstance().loadInformationFlowAd(this,null,binding.adFlow);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdUtils.getInstance().destroyInformationFlowAd(this,null);
    }
}
