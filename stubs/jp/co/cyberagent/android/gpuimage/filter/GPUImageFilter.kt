// A plain stand-in for GPUImage's filters (jp.co.cyberagent.android.gpuimage.filter): each filter is a colour
// matrix that GPUImage applies on the CPU.
package jp.co.cyberagent.android.gpuimage.filter

import android.graphics.ColorMatrix

/** The plain filter leaves the image as it is. */
open class GPUImageFilter(val colorMatrix: ColorMatrix = ColorMatrix())

class GPUImageGrayscaleFilter : GPUImageFilter(ColorMatrix().apply { setSaturation(0f) })

/**
 * The library's sepia filter also takes an intensity that blends the result with the original;
 * this one always applies the full matrix.
 */
class GPUImageSepiaToneFilter : GPUImageFilter(ColorMatrix(floatArrayOf(
    0.393f, 0.769f, 0.189f, 0f, 0f,
    0.349f, 0.686f, 0.168f, 0f, 0f,
    0.272f, 0.534f, 0.131f, 0f, 0f,
    0f, 0f, 0f, 1f, 0f)))

class GPUImageColorInvertFilter : GPUImageFilter(channels(-1f, 255f))

/** [brightness] from -1 (black) to 1 (white) is added to each colour channel. */
class GPUImageBrightnessFilter(brightness: Float = 0f) : GPUImageFilter(channels(1f, brightness * 255))

/** [contrast] from 0 (all mid-gray) to 4 stretches each channel around mid-gray. */
class GPUImageContrastFilter(contrast: Float = 1.2f) : GPUImageFilter(channels(contrast, (1 - contrast) * 128))

/** [saturation] 0 is gray, 1 the original, 2 twice as vivid. */
class GPUImageSaturationFilter(saturation: Float = 1f) : GPUImageFilter(ColorMatrix().apply { setSaturation(saturation) })

/** Each colour channel c becomes scale * c + add; alpha stays. */
private fun channels(scale: Float, add: Float) = ColorMatrix(floatArrayOf(
    scale, 0f, 0f, 0f, add,
    0f, scale, 0f, 0f, add,
    0f, 0f, scale, 0f, add,
    0f, 0f, 0f, 1f, 0f))
