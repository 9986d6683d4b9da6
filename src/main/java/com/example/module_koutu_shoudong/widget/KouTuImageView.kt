/*
 * Keeps a cut-out image and a history of its edit steps. Each step goes through addStep, which
 * writes it as a PNG in the cache and appends the file to cacheDirImages, so the newest file is
 * the image on screen. In manual mode, taps are mapped to image pixels, collected and drawn as
 * dots. A save flood-fills from those taps on the newest file and makes every pixel outside the
 * filled area transparent. In auto mode, a save uploads the newest file to the cut-out service and
 * stores the returned image. onEvent takes the host's toggle, save and export events and shows a
 * dialog instead when taps are pending.
 */
package com.example.module_koutu_shoudong.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.example.module_koutu_shoudong.R
import com.example.module_koutu_shoudong.model.KouTuService
import com.example.module_resource_tiezhi.model.Constants
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.lansadex.lib_net.old.common.RetrofitUtils
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Rect
import org.opencv.core.Scalar
import org.opencv.imgproc.Imgproc
import java.io.File

/**
 * 抠图图片：手动模式下点击标记要保留的区域，保存时用OpenCV按点击处的相近颜色抠出；自动模式下保存即一键抠图。
 * 每次保存的结果缓存为 cacheDir/subDir/baseImageName_n.png（原图为_0），导出最新一张。
 */
class KouTuImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * Gets toggleAuto whenever isAuto is assigned, and the newest step's path on export.
     */
    var onStateListener: KouTuOnStateListener? = null
        private set
    /**
     * Tap points are kept in drawable pixel coordinates, not view coordinates, and serve as
     * flood-fill seeds; a manual save that used them clears them.
     */
    val imageTapOrigin = mutableListOf<PointF>()
    /**
     * Counts taps since the last manual save and is reset to 0 along with the tap list.
     */
    var imageTapStep = 0
    /**
     * Prefix of the step files; setBaseBitmap gives it a fresh timestamp, so a new image never
     * reuses the names of an earlier history.
     */
    var baseImageName = "kou_tu"
        private set
    /**
     * Steps in order: index 0 is the base image and the last entry is the current one. addStep
     * names the next file after this list's size, so entries added elsewhere would shift the
     * names.
     */
    val cacheDirImages = mutableListOf<File>()
    val subDir = "kou_tu"
    /**
     * While false, onTouchEvent passes touches on and no taps are recorded.
     */
    private var editable = false
    private val dot = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFFF6A00") }

    /** 切换模式都会通知监听者，界面文字随之更新 */
    var isAuto = false
        set(value) {
            field = value
            onStateListener?.stateChange(KouTuEvent.toggleAuto)
        }

    init {
        // onTouchEvent and onDraw convert between view and image pixels through imageMatrix, which
        // this scale type fills with the fit scale and centring offset.
        scaleType = ScaleType.FIT_CENTER
    }

    fun setOnStateListener(listener: KouTuOnStateListener) {
        onStateListener = listener
    }

    fun setEditableImage(editable: Boolean) {
        this.editable = editable
    }

    fun setBaseBitmap(bitmap: Bitmap?) {
        // A null bitmap leaves the current history untouched.
        bitmap ?: return
        baseImageName = "kou_tu_${System.currentTimeMillis()}"
        // With the list emptied, the new bitmap becomes step 0, named <baseImageName>_0.png.
        cacheDirImages.clear()
        addStep(bitmap)
    }

    fun onEvent(event: KouTuEvent) {
        when (event) {
            // When taps are pending, the mode switch goes through the save-reminder dialog instead
            // of flipping isAuto at once.
            KouTuEvent.toggleAuto -> if (imageTapOrigin.isNotEmpty()) {
                CustomDialog.show(SaveAutoDialogBind(R.layout.dialog_bao_cun_ti_xing, this))
                    .setDialogLifecycleCallback(SaveAutoDialogCallback())
            } else isAuto = !isAuto

            // A manual save with no taps changes nothing.
            KouTuEvent.save -> if (isAuto) autoKouTu() else saveShouDongKouTuImage()
            // Without pending taps, export reports the newest step file; with no history at all,
            // nothing is reported.
            KouTuEvent.export -> if (imageTapOrigin.isNotEmpty()) {
                CustomDialog.show(SaveExportDialogBind(R.layout.dialog_bao_cun_ti_xing, this))
                    .setDialogLifecycleCallback(SaveExportDialogCallback())
            } else cacheDirImages.lastOrNull()?.let { onStateListener?.exportPath(it.path) }

            else -> {}
        }
    }

    /** 保留点击处连通的相近颜色区域，其余变透明，结果存为新的一步 */
    fun saveShouDongKouTuImage(onSaved: (() -> Unit)? = null) {
        // Starts from the newest step, so each save builds on the previous result. With no history
        // it returns before calling onSaved.
        val src = (cacheDirImages.lastOrNull() ?: return).let { BitmapFactory.decodeFile(it.path) }
        if (imageTapOrigin.isNotEmpty()) {
            val rgba = Mat().also { Utils.bitmapToMat(src, it) }
            // floodFill takes a 1- or 3-channel image, so the fill runs on a copy without alpha.
            // The alpha plane stays in rgba for the merge below.
            val rgb = Mat().also { Imgproc.cvtColor(rgba, it, Imgproc.COLOR_RGBA2RGB) }
            // OpenCV needs the mask to be 2 pixels wider and taller than the image: a 400x300
            // image gets a 402x302 mask.
            val mask = Mat.zeros(rgb.rows() + 2, rgb.cols() + 2, CvType.CV_8UC1)
            // A neighbour joins the region when each channel differs by at most 40 from the pixel
            // the fill spread from.
            val diff = Scalar(40.0, 40.0, 40.0)
            imageTapOrigin.forEach {
                // The flags mean 4-connectivity, fill only the mask (rgb is left unchanged), and
                // write 255 into the mask. All seeds share one mask, so the regions of several
                // taps add up.
                Imgproc.floodFill(rgb, mask, Point(it.x.toDouble(), it.y.toDouble()), Scalar(0.0), Rect(), diff, diff,
                    4 or Imgproc.FLOODFILL_MASK_ONLY or (255 shl 8))
            }
            // Splits rgba into its R, G, B and A planes; index 3 is alpha.
            val channels = mutableListOf<Mat>().also { Core.split(rgba, it) }
            // The submat drops the mask's 1-pixel border so it lines up with the image. ANDing
            // alpha with the mask sets every unfilled pixel to 0 and keeps the original alpha
            // inside the region.
            Core.bitwise_and(channels[3], mask.submat(1, rgb.rows() + 1, 1, rgb.cols() + 1), channels[3])
            Core.merge(channels, rgba)
            // The target bitmap has the source's size, which matToBitmap requires.
            addStep(Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888).also { Utils.matToBitmap(rgba, it) })
            // The taps belong to the image just replaced, so they are dropped together with their
            // count.
            imageTapOrigin.clear()
            imageTapStep = 0
        }
        // Runs even when there were no taps, so a caller can go on after a save that changed
        // nothing.
        onSaved?.invoke()
    }

    /** 把当前图片发给抠图服务，返回的图片存为新的一步 */
    private fun autoKouTu() {
        // Without a step to upload or a lifecycle owner, the save does nothing and shows no tip.
        val file = cacheDirImages.lastOrNull() ?: return
        val scope = findViewTreeLifecycleOwner()?.lifecycleScope ?: return
        // The coroutine runs in the owner's lifecycleScope, which cancels it when that lifecycle
        // is destroyed.
        scope.launch {
            WaitDialog.show("生成中...")
            // Any exception while building the request, calling the service or decoding becomes a
            // null bitmap and the failure tip.
            val bitmap = runCatching {
                val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/png".toMediaType()))
                RetrofitUtils.getRetrofitBuilder(Constants.PTU_URL).build().create(KouTuService::class.java)
                    .tongYongKouTu(Constants.API_KEY, part).use {
                        if (it.contentType()?.type == "image") BitmapFactory.decodeStream(it.byteStream()) else null
                    }
            }.getOrNull()
            if (bitmap != null) {
                addStep(bitmap)
                TipDialog.show("生成完成!", WaitDialog.TYPE.SUCCESS)
            } else TipDialog.show("生成失败!", WaitDialog.TYPE.ERROR)
        }
    }

    private fun addStep(bitmap: Bitmap) {
        // The name takes the index the file will have in cacheDirImages: the first step is _0.png
        // and the next is _1.png.
        File(context.cacheDir, "$subDir/${baseImageName}_${cacheDirImages.size}.png").apply {
            parentFile!!.mkdirs()
            // PNG keeps the transparency the cut-outs produce, and it ignores the quality value.
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            cacheDirImages.add(this)
        }
        setImageBitmap(bitmap)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets touches pass through while the view is not editable, is in auto
        // mode or has no image.
        if (!editable || isAuto || drawable == null) return false
        // Only the finger lift records a tap. Returning true for the other actions is what keeps
        // ACTION_UP arriving.
        if (event.action == MotionEvent.ACTION_UP) {
            // The inverted image matrix maps view coordinates to drawable pixels: at a fit scale
            // of 0.5 with no offset, a tap at (100, 60) becomes (200, 120).
            val p = floatArrayOf(event.x, event.y).also { Matrix().apply { imageMatrix.invert(this) }.mapPoints(it) }
            // Taps in the empty bands around the fitted image are ignored.
            if (p[0] >= 0 && p[1] >= 0 && p[0] < drawable.intrinsicWidth && p[1] < drawable.intrinsicHeight) {
                imageTapOrigin.add(PointF(p[0], p[1]))
                imageTapStep++
                invalidate()
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        imageTapOrigin.forEach {
            // The forward matrix maps each stored pixel back into the view, so a dot stays on its
            // pixel.
            val p = floatArrayOf(it.x, it.y).also { a -> imageMatrix.mapPoints(a) }
            canvas.drawCircle(p[0], p[1], 12f, dot)
        }
    }
}
