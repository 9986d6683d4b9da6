/*
 * Lists the items from HuyanBean.getHuyanYdData() in a single column and opens a tapped item's url
 * in WebUrlActivity. It reuses the course screen's layout binding, so the same action bar, list
 * and adFlow container are available here. The ad is loaded on each resume and destroyed with the
 * screen.
 */
package com.zaltabex.module_minxiang.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lansadex.lib_base.old2.BaseActivity;
import com.lansadex.lib_base.utils.StatusBarUtils;
import com.zaltabex.module_minxiang.adapter.HuyanYdAdapter;
import com.zaltabex.module_minxiang.bean.HuyanBean;
import com.zaltabex.module_minxiang.databinding.ActivityCourseBinding;
import com.sc.lib_ad.AdUtils;

public class HuyanYdListActivity extends BaseActivity {
    /**
     * Field so onResume can hand adFlow to the ad loader after onCreate.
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

        // One item per row, unlike the two-column grid in CourseActivity.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        HuyanYdAdapter adapter = new HuyanYdAdapter(HuyanBean.getHuyanYdData());
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HuyanYdAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url) {
                Intent intent = new Intent(HuyanYdListActivity.this, WebUrlActivity.class);
                // The bean's url is passed on unchanged, with no rewriting as in CourseActivity.
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        AdUtils.getInstance().loadInformationFlowAd(this,null,binding.adFlow);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdUtils.getInstance().destroyInformationFlowAd(this,null);
    }
}
