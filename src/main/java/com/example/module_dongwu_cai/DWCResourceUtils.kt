/*
 * Holds a fixed, read-only table of 28 Chinese animal names, each paired with a list of three
 * names: itself followed by two similar animals.
 */
package com.example.module_dongwu_cai

/**
 * As a Kotlin object this is a single shared instance, so the list is built once on first access
 * and every caller sees the same data.
 */
object DWCResourceUtils {

    /**
     * In every entry the list starts with the key itself, so it always holds three names: for
     * example 黑麂 maps to 黑麂, 赤麂, 小麂. Order is kept as written.
     */
    val data: List<Pair<String, List<String>>> = listOf(
        "安哥拉兔" to listOf("安哥拉兔", "长毛兔", "垂耳兔"),
        "笨蛋章鱼" to listOf("笨蛋章鱼", "面蛸", "雨伞蛸"),
        "雌雄嵌体北美红雀" to listOf("雌雄嵌体北美红雀", "绯红丽唐纳雀", "红冠蜡嘴雀"),
        "短尾矮袋鼠" to listOf("短尾矮袋鼠", "西部灰袋鼠", "岩沙袋鼠"),
        "贵妇鸡" to listOf("贵妇鸡", "婆罗门鸡", "丝羽乌骨鸡"),
        "黑鼻羊" to listOf("黑鼻羊", "雅各布羊", "美利奴羊"),
        "黑麂" to listOf("黑麂", "赤麂", "小麂"),
        "皇绢毛猴" to listOf("皇绢毛猴", "金狮面狨", "普通狨猴"),
        "吉普赛马" to listOf("吉普赛马", "弗里斯兰马", "冰岛马"),
        "卷毛鸽" to listOf("卷毛鸽", "毛领鸽", "皱背鸽"),
        "可蒙犬" to listOf("可蒙犬", "波利犬", "比利牛斯獒"),
        "蓝脚鲣鸟" to listOf("蓝脚鲣鸟", "红脚鲣鸟", "褐鲣鸟"),
        "马来貘" to listOf("马来貘", "中美貘", "山貘"),
        "曼加利察猪" to listOf("曼加利察猪", "杜洛克卷毛猪", "立陶宛本土卷毛猪"),
        "迷你高地牛" to listOf("迷你高地牛", "微型泽西牛", "迷你帕克牛"),
        "墨西哥鈍口螈" to listOf("墨西哥鈍口螈", "东方蝾螈", "肥螈"),
        "庞克头玛丽河龟" to listOf("庞克头玛丽河龟", "枯叶龟", "猪鼻龟"),
        "狮鬃水母" to listOf("狮鬃水母", "越前水母", "霞水母"),
        "手枪虾" to listOf("手枪虾", "清洁虾", "火焰虾"),
        "透翅蝶" to listOf("透翅蝶", "玻璃翼蝶", "幻彩绡蝶"),
        "西伯利亚猫" to listOf("西伯利亚猫", "挪威森林猫", "褴褛猫"),
        "鸭嘴兽" to listOf("鸭嘴兽", "针鼹", "短吻针鼹"),
        "亚马逊牛奶树蛙" to listOf("亚马逊牛奶树蛙", "玻璃蛙", "红眼树蛙"),
        "鳐鱼" to listOf("鳐鱼", "魟鱼", "银鲛"),
        "长颈羚" to listOf("长颈羚", "麒麟羚", "瞪羚"),
        "长毛毛虫" to listOf("长毛毛虫", "天蛾幼虫", "灯蛾幼虫"),
        "长毛天竺鼠" to listOf("长毛天竺鼠", "冠毛豚鼠", "泰迪豚鼠"),
        "鬃狼" to listOf("鬃狼", "藪犬", "丛林狼")
    )

}
