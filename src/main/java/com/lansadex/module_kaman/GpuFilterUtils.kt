/*
 * Keeps one ordered table of title and filter-factory pairs, so the title list and the filter
 * picked by index cannot drift apart. setFilter installs a newly made filter on the given
 * GPUImage.
 */
package com.lansadex.module_kaman

import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter

/** The filters of the 滤镜 list: index i of [getFilterTitle] is the filter [setFilter] sets for i. */
object GpuFilterUtils {

    /**
     * Factories rather than shared instances give every setFilter call its own filter object.
     */
    private val filters: List<Pair<String, () -> GPUImageFilter>> = listOf(
        "黑白" to { GPUImageGrayscaleFilter() },
        "怀旧" to { GPUImageSepiaToneFilter() },
        "反色" to { GPUImageColorInvertFilter() },
        "明亮" to { GPUImageBrightnessFilter(0.2f) },
        "对比" to { GPUImageContrastFilter(1.6f) },
        "鲜艳" to { GPUImageSaturationFilter(1.8f) }
    )

    fun getFilterTitle(): List<String> = filters.map { it.first }

    /**
     * An index outside 0 to 5 throws IndexOutOfBoundsException.
     */
    fun setFilter(index: Int, gpuImage: GPUImage) = gpuImage.setFilter(filters[index].second())
}
