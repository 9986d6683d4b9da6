/*
 * Pairs a drawable resource id with a type label. getSleepData and getSleepData2 each build a new
 * one-element list, and they differ only in the drawable and label they hold, so position 0 is the
 * only valid index.
 */
package com.zaltabex.module_minxiang.bean;

import com.zaltabex.module_minxiang.R;

import java.util.ArrayList;
import java.util.List;

public class SleepBean {
    
    public int res;
    public String type;

    public SleepBean(int res, String type) {
        this.res = res;
        this.type = type;
    }

    public static List<SleepBean> getSleepData() {
        List<SleepBean> beans = new ArrayList<>();
        beans.add(new SleepBean(R.drawable.mask_1, "山间溪流"));
        return beans;
    }
    public static List<SleepBean> getSleepData2() {
        List<SleepBean> beans = new ArrayList<>();
        beans.add(new SleepBean(R.drawable.mask_4, "夜间虫鸣"));
        return beans;
    }
}
