/*
 * Defines a record that pairs a drawable resource id with text, plus two static factories that
 * build fixed lists of such records. getHuYanData fills each entry through the three-argument
 * constructor, so name, pId and res are set while url and desc stay null. getHuyanYdData uses the
 * four-argument constructor, so res, name, url and desc are set while pId stays null. Each call
 * builds a fresh ArrayList, so a caller that sorts or removes items does not change what the next
 * call returns.
 */
package com.zaltabex.module_minxiang.bean;

import com.zaltabex.module_minxiang.R;

import java.util.ArrayList;
import java.util.List;

public class HuyanBean {

    /**
     * Drawable resource id from the module's R class; both factories reuse a small set of images
     * across many entries.
     */
    public int res;
    public String name;
    /**
     * Set only by the three-argument constructor, so records made by the four-argument one leave
     * it null.
     */
    public String pId;
    public String desc;
    /**
     * Set only by the four-argument constructor, together with desc. Records from getHuYanData
     * carry null here, so code reading url must know which list the record came from.
     */
    public String url;

    /**
     * The parameter order is name, pId, res, unlike the other constructor, which starts with the
     * int; that leading type decides which constructor a call binds to.
     */
    public HuyanBean(String name, String pId, int res) {
        this.name = name;
        this.pId = pId;
        this.res = res;
    }
    
    public HuyanBean(int res, String name, String url, String desc) {
        this.res = res;
        this.name = name;
        this.url = url;
        this.desc = desc;
    }



    /**
     * Returns 14 entries whose images rotate through four drawables: entry i uses mask_ybjc_((i
     * mod 4)+1), so entry 0 gets _1 and entry 13 gets 13 mod 4 + 1 = 2.
     */
    public static List<HuyanBean> getHuYanData() {
        List<HuyanBean> beans = new ArrayList<>();
        beans.add(new HuyanBean("眼部瑜伽", "bilibili_BV1R3411h7pU", R.drawable.mask_ybjc_1));
        beans.add(new HuyanBean("眼保健操", "bilibili_BV11g4y1b7fy", R.drawable.mask_ybjc_2));
        beans.add(new HuyanBean("快速恢复眼睛疲劳", "bilibili_BV1TL4y1W76j", R.drawable.mask_ybjc_3));
        beans.add(new HuyanBean("3个看似护眼其实伤眼的行为", "bilibili_BV1sR4y1J7iu", R.drawable.mask_ybjc_4));
        beans.add(new HuyanBean("摆脱用眼不适，眼部健康吃出来", "bilibili_BV1vV411v7UY", R.drawable.mask_ybjc_1));
        beans.add(new HuyanBean("保护眼睛方法", "bilibili_BV1P4411r76Z", R.drawable.mask_ybjc_2));
        beans.add(new HuyanBean("保护眼睛，预防近视", "bilibili_BV1ay4y1z7DS", R.drawable.mask_ybjc_3));
        beans.add(new HuyanBean("视力恢复训练视频", "bilibili_BV1bK411n7ej", R.drawable.mask_ybjc_4));
        beans.add(new HuyanBean("4招高效缓解用眼不适", "bilibili_BV1fb4y1R7rs", R.drawable.mask_ybjc_1));
        beans.add(new HuyanBean("调理眼睛散光", "bilibili_BV16v411k7Qv", R.drawable.mask_ybjc_2));
        beans.add(new HuyanBean("手机护眼模式真的能保护眼睛吗", "bilibili_BV1L3411H7RM", R.drawable.mask_ybjc_3));
        beans.add(new HuyanBean("十种改善视力的方法", "bilibili_BV1GJ411G7Ak", R.drawable.mask_ybjc_4));
        beans.add(new HuyanBean("超干货护眼秘籍", "bilibili_BV1u5411n7qJ", R.drawable.mask_ybjc_1));
        beans.add(new HuyanBean("恢复视力专用", "bilibili_BV1B7411577N", R.drawable.mask_ybjc_2));
        return beans;
    }
    
    /**
     * Returns 17 entries that all share one name, so desc and url, not name, tell them apart.
     * Images rotate through three drawables, so entry 16 gets 16 mod 3 + 1 = 2.
     */
    public static List<HuyanBean> getHuyanYdData() {
        List<HuyanBean> beans = new ArrayList<>();
        beans.add(new HuyanBean(R.drawable.mask_hyyd_1, "护眼要点",  "https://mp.weixin.qq.com/s/IEeppOsFGCJIhAMYANmfVw","你不知道的7个护眼小知识"));
        beans.add(new HuyanBean(R.drawable.mask_hyyd_2, "护眼要点",  "https://mp.weixin.qq.com/s/2NX0bJl1gVj3ejPa-5X9Nw","你不知道的7个护眼小知识"));
        beans.add(new HuyanBean(R.drawable.mask_hyyd_3, "护眼要点",  "https://mp.weixin.qq.com/s/m611kGfdvRAdAQFAAIKOHQ","全国爱眼日|爱眼护眼小知识科普"));
        beans.add(new HuyanBean(R.drawable.mask_hyyd_1, "护眼要点",  "https://mp.weixin.qq.com/s/Jw1yM9BW6fTK16NGId5zgQ","护眼小常识"));
        beans.add(new HuyanBean(R.drawable.mask_hyyd_2, "护眼要点",  "https://mp.weixin.qq.com/s/nmlz4jMpjftmXKfU0gx-Dg","如何在日常生活中好好保护眼睛？"));
        beans.add(new HuyanBean(R.drawable.mask_hyyd_3, "护眼要点",  "https://mp.weixin.qq.com/s/fHVqNwzMcxIjRLlujx6IeQ","看绿色到底能不能保护视力？"));
        beans.add(new HuyanBean(R.drawable.mask_hyyd_1, "护眼要点",  "https://mp.weixin.qq.com/s/RK4OhKjcY1KAgtwQzo29vw","你知道护眼都需要哪些营养素吗？"));
        beans.add(new HuyanBean(R.drawable.mask_hyyd_2, "护眼要点",  "https://mp.weixin.qq.com/s/DI0Nei3IAqAmaMuWXmHgQA","护眼片、眼药水、防蓝光...哪种护眼方法最靠谱？"));
        beans.add(new HuyanBean(R.drawable.mask_hyyd_3, "护眼要点",  "https://mp.weixin.qq.com/s/OXFckGO86bwJAYGviNEfHg","保护眼睛，这些才是硬道理！"));
        beans.add(new HuyanBean(R.drawable.mask_hyyd_1, "护眼要点",  "https://mp.weixin.qq.com/s/HnViS9SCsxrug5tdAEkZuQ","真正护眼的方法就6个字"));
        beans.add(new HuyanBean(R.drawable.mask_hyyd_2, "护眼要点",  "https://mp.weixin.qq.com/s/5tJBwDzAOr0HDZn13Uro5A","保护眼睛，应该做到的5件事"));
        beans.add(new HuyanBean(R.drawable.mask_hyyd_3, "护眼要点",  "https://mp.weixin.qq.com/s/3hX2_w5HvIW3Spr9eggBRA","居家学习如何护眼？这份手册请查收→"));
        beans.add(new HuyanBean(R.drawable.mask_hyyd_1, "护眼要点",  "https://mp.weixin.qq.com/s/2CvPiQRQ8fB-_zgtFLcZtw","用眼健康小常识，你都知道吗？"));
        beans.add(new HuyanBean(R.drawable.mask_hyyd_2, "护眼要点",  "https://mp.weixin.qq.com/s/VgQ_kNhQ7iXBwgvVeBf7nw","这八大习惯影响眼睛健康！"));
        beans.add(new HuyanBean(R.drawable.mask_hyyd_3, "护眼要点",  "https://mp.weixin.qq.com/s/r3yQsra942YkytAEu04EFA","7亿多中国人已经近视了，我们平时到底该怎么护眼？"));
        beans.add(new HuyanBean(R.drawable.mask_hyyd_1, "护眼要点",  "https://mp.weixin.qq.com/s/E2-zsv_ojng_3j4Ybc7dWw","日常护眼小知识，收藏！"));
        beans.add(new HuyanBean(R.drawable.mask_hyyd_2, "护眼要点",  "https://mp.weixin.qq.com/s/YYLfv8QalxG8WceV8WnZGw","学会这些小知识 日常护眼很简单"));
        return beans;
    }
    


}
