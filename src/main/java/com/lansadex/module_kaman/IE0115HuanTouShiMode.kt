package com.lansadex.module_kaman

/**
 * Chooses the asset folders and tabs of IE0115HuanTouShiActivity. It is passed by name in the
 * "mode" extra.
 */
enum class IE0115HuanTouShiMode {

    // 女士和男士
    FaXing,

    // 头饰
    TouShi,

    // 眼镜
    YanJing
}
