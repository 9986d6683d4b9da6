/*
 * Callback through which a picker page hands back the chosen image.
 */
package com.lansadex.module_kaman

import android.graphics.Bitmap

interface IE0115HuanTouShiPagerListener {

    fun didSelectedBitmap(bitmap: Bitmap)
}
