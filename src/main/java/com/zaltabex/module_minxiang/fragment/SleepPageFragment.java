/*
 * Shows two vertical lists, one from SleepBean.getSleepData and one from getSleepData2, both using
 * SleepAdapter with the same click handling. A tap on either list opens MusicListActivity with the
 * tapped item's type as the "music_type" extra. The two lists differ only in data source and
 * target RecyclerView. The fragment also ties an information-flow ad in binding.adFlow to its
 * lifecycle. HuyanModel is reused as the view model.
 */
package com.zaltabex.module_minxiang.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lansadex.lib_base.old2.BaseViewModelFragment2;
import com.zaltabex.module_minxiang.activity.MusicListActivity;
import com.zaltabex.module_minxiang.adapter.SleepAdapter;
import com.zaltabex.module_minxiang.bean.SleepBean;
import com.zaltabex.module_minxiang.databinding.FragmentSleepPageBinding;
import com.zaltabex.module_minxiang.model.HuyanModel;
import com.sc.lib_ad.AdUtils;

public class SleepPageFragment extends BaseViewModelFragment2<HuyanModel, FragmentSleepPageBinding> {
    @Override
    protected HuyanModel createViewModel() {
        return new HuyanModel();
    }

    @Override
    protected FragmentSleepPageBinding createViewBinding() {
        return FragmentSleepPageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        binding.mxRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        SleepAdapter adapter = new SleepAdapter(SleepBean.getSleepData());
        binding.mxRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new SleepAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String type) {
                Intent intent = new Intent(getContext(),MusicListActivity.class);
                // The type string is passed as-is, so the tapped item alone decides which music
                // list opens.
                intent.putExtra("music_type",type);
                startActivity(intent);

            }
        });
        binding.jyRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        SleepAdapter adapter2 = new SleepAdapter(SleepBean.getSleepData2());
        binding.jyRecyclerview.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new SleepAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String type) {
                Intent intent = new Intent(getContext(),MusicListActivity.class);
                intent.putExtra("music_type",type);
                startActivity(intent);
            }
        });
        setTopMarginWithStatusBarHeight(binding.ivBg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just on creation, so returning to the page loads the ad into
        // adFlow again.
        AdUtils.getInstance().loadInformationFlowAd(getActivity(),this,binding.adFlow);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the load in onResume and releases the ad once the fragment is destroyed.
        AdUtils.getInstance().destroyInformationFlowAd(getActivity(),this);
    }
}
