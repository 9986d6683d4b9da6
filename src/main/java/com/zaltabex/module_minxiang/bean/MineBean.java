/*
 * Pairs a drawable resource id with a label. getMineData builds a fresh five-entry list in a fixed
 * order, so each entry sits at the same index on every call and callers may safely modify the
 * returned list.
 */
package com.zaltabex.module_minxiang.bean;

import com.zaltabex.module_minxiang.R;

import java.util.ArrayList;
import java.util.List;

public class MineBean {
    public int res;
    public String name;

    public MineBean(int res, String name) {
        this.res = res;
        this.name = name;
    }

    public static List<MineBean> getMineData() {
        List<MineBean> beans = new ArrayList<>();
        beans.add(new MineBean(R.drawable.btn_yszc, "隐私设置"));
        beans.add(new MineBean(R.drawable.btn_qchc, "清理缓存"));
        beans.add(new MineBean(R.drawable.btn_yjfk, "意见反馈"));
        beans.add(new MineBean(R.drawable.btn_gywm, "关于我们"));
        beans.add(new MineBean(R.drawable.btn_lxkf, "联系客服"));
        return beans;
    }
}
