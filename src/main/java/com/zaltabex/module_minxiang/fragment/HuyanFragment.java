/*
 * Builds a page with two previews from HuyanBean data: a two-column grid of Jc entries and a
 * vertical list of Yd entries, each limited to four items. Tapping an item in either preview opens
 * WebUrlActivity with a "url" extra. The two "more" labels route through onClick to CourseActivity
 * or HuyanYdListActivity. All wiring happens in initView; initData is empty and HuyanModel is
 * created only to satisfy the base class.
 */
package com.zaltabex.module_minxiang.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lansadex.lib_base.old2.BaseViewModelFragment2;
import com.zaltabex.module_minxiang.R;
import com.zaltabex.module_minxiang.activity.CourseActivity;
import com.zaltabex.module_minxiang.activity.HuyanYdListActivity;
import com.zaltabex.module_minxiang.activity.WebUrlActivity;
import com.zaltabex.module_minxiang.adapter.HuyanJcAdapter;
import com.zaltabex.module_minxiang.adapter.HuyanYdAdapter;
import com.zaltabex.module_minxiang.bean.HuyanBean;
import com.zaltabex.module_minxiang.databinding.FragmentHuyanBinding;
import com.zaltabex.module_minxiang.model.HuyanModel;

public class HuyanFragment extends BaseViewModelFragment2<HuyanModel, FragmentHuyanBinding> implements View.OnClickListener{

    /**
     * Kept as a field for the grid; the list's adapter lives only as a local in initView.
     */
    private HuyanJcAdapter adapter;

    @Override
    protected HuyanModel createViewModel() {
        return new HuyanModel();
    }

    @Override
    protected FragmentHuyanBinding createViewBinding() {
        return FragmentHuyanBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        binding.tvJcMore.setOnClickListener(this);
        binding.tvYdMore.setOnClickListener(this);
        binding.jcRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Only the first four entries are shown; subList throws IndexOutOfBoundsException if the
        // source holds fewer than four.
        adapter = new HuyanJcAdapter(HuyanBean.getHuYanData().subList(0,4));
        binding.jcRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(id -> {
            Intent intent = new Intent(getContext(), WebUrlActivity.class);
            // Strips the "bilibili_" prefix and appends the rest to the fixed video-page base, so
            // id "bilibili_BV1ab" yields a URL ending in "/video/BV1ab".
            intent.putExtra("url","https://www.bilibili.com/video/"+id.replace("bilibili_",""));
            startActivity(intent);
        });
        binding.ydRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        HuyanYdAdapter adapter = new HuyanYdAdapter(HuyanBean.getHuyanYdData().subList(0,4));
        binding.ydRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new HuyanYdAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String url) {
                Intent intent = new Intent(getContext(), WebUrlActivity.class);
                // Yd items already carry a full URL, so it is forwarded unchanged.
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One listener serves both labels, so it dispatches on view id; any other id is ignored.
        if (v.getId() == R.id.tvJcMore){
            startActivity(new Intent(getContext(), CourseActivity.class));
        }else if (v.getId() == R.id.tvYdMore){
            startActivity(new Intent(getContext(), HuyanYdListActivity.class));
        }
    }

}
