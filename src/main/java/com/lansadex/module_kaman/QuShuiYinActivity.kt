/*
 * Lets the user pick one picture, drag a rectangle over it, and fill that rectangle in by OpenCV
 * inpainting before saving the result to the gallery. A dialog that cannot be cancelled starts the
 * picker, which loads the file into two OpenCV matrices. originalImage is what the view shows and
 * what outlines are drawn over, while mutableImage is the one that inpainting rewrites. Touch
 * events map view coordinates to bitmap pixels, redraw a red outline while dragging, and store
 * selectedRect on release, which enables the remove button. Removing inpaints, redisplays, and
 * points originalImage at the edited matrix, so saving and later outlines use the edited pixels.
 */
package com.lansadex.module_kaman

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.MediaUtils
import com.lansadex.lib_base.utils.PicSelector
import com.lansadex.lib_permission.PermissionBuilder
import com.lansadex.module_kaman.databinding.ActivityQushuiyinBinding
import com.kongzue.dialogx.dialogs.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Rect
import org.opencv.core.Scalar
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc
import org.opencv.photo.Photo

class QuShuiYinActivity : BaseActivity<BaseViewModel, ActivityQushuiyinBinding>(
    ActivityQushuiyinBinding::inflate
), View.OnTouchListener {

    /**
     * Drag origin in bitmap pixels, set on ACTION_DOWN; isSelecting gates the MOVE and UP branches
     * so they act only after a down in this view.
     */
    private var startPoint = Point(0.0, 0.0)
    private var isSelecting = false

    private lateinit var selectedRect: Rect
    private lateinit var originalImage: Mat
    private lateinit var mutableImage: Mat

    override fun initView() {
        initInformationFlowAd(binding.ad)
        // OpenCV native code is loaded here, before the picker creates any Mat.
        OpenCVLoader.initLocal()
        binding.ivImg.setOnTouchListener(this)
        binding.btnRePicker.setOnClickListener {
            selectPicture()
        }
        binding.tvQuShuiYin.setOnClickListener {
            // Relies on selectedRect set by a finished drag; the button is enabled only in the
            // ACTION_UP branch.
            removeWatermark(mutableImage, selectedRect)
            displayImage(mutableImage)
            // From here both fields refer to the same Mat, so outlines are drawn over the edited
            // image and the next removal edits it in place again.
            originalImage = mutableImage
            binding.tvQuShuiYin.isEnabled = false
        }
        binding.titleBar.setRightTextClick {
            if (!::originalImage.isInitialized) return@setRightTextClick showToast("请先选择图片")
            // Saved from originalImage: the view may show the selection outline over it.
            val bitmap = Bitmap.createBitmap(originalImage.cols(), originalImage.rows(), Bitmap.Config.ARGB_8888)
            Utils.matToBitmap(originalImage, bitmap)
            PermissionBuilder(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .onGranted {
                    // The bitmap is written on the IO dispatcher, off the main thread.
                    lifecycleScope.launch(Dispatchers.IO) {
                        MediaUtils.saveBitmap(this@QuShuiYinActivity, bitmap) { suc, _ ->
                            showToast(if (suc) "已保存到系统相册" else "保存失败")
                        }
                    }
                }
                .build(this)
        }
        showTip()
    }

    private fun selectPicture() {
        PicSelector.Build(this)
            .isSingleMode(true)
            .setResultListener {
                // imread loads channels in BGR order; converting to RGB in place makes matToBitmap
                // produce the right colors.
                val mat = Imgcodecs.imread(it.realPath)
                Imgproc.cvtColor(mat, mat, Imgproc.COLOR_BGR2RGB)
                // Separate clones keep the displayed base and the inpainting target independent
                // until the first removal joins them.
                originalImage = mat.clone()
                mutableImage = mat.clone()
                displayImage(originalImage)
            }
            .build()
    }

    private fun showTip() {
        // Because the dialog cannot be cancelled, the user either starts the picker or closes the
        // activity.
        MessageDialog.show(
            "提示",
            "请选择一张图片后继续!",
            "选择",
            "退出"
        ).setOkButtonClickListener { _, _ ->
            selectPicture()
            false
        }.setCancelButtonClickListener { _, _ ->
            finish()
            false
        }.setCancelable(false)
    }

    private fun displayImage(mat: Mat) {
        val bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(mat, bitmap)
        binding.ivImg.setImageBitmap(bitmap)
    }

    /**
     * Rewrites image in place: pixels inside rect are rebuilt from their surroundings by the
     * Navier-Stokes method with a 3-pixel radius, and all other pixels keep their values.
     */
    private fun removeWatermark(image: Mat, rect: Rect) {
        // Single-channel zero mask; thickness -1 fills the rectangle with 255, and only those
        // nonzero pixels are repainted.
        val mask = Mat.zeros(image.size(), CvType.CV_8UC1)

        // 在掩模上绘制水印区域
        Imgproc.rectangle(
            mask,
            Point(rect.x.toDouble(), rect.y.toDouble()),
            Point(rect.x.toDouble() + rect.width, rect.y.toDouble() + rect.height),
            Scalar(255.0),
            -1
        )

        // 使用图像修复进行去水印，结果直接写回原图
        Photo.inpaint(image, mask, image, 3.0, Photo.INPAINT_NS)
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Nothing to select before a picture is picked.
        if (!::originalImage.isInitialized) return false
        val x = event.x.toInt()
        val y = event.y.toInt()
        val imageView = binding.ivImg
        val drawable = imageView.drawable as BitmapDrawable
        val bitmap = drawable.bitmap

        // 计算图像与 ImageView 之间的缩放比例
        val scaleX = imageView.width.toFloat() / bitmap.width
        val scaleY = imageView.height.toFloat() / bitmap.height

        // 计算触摸位置相对于实际图像的位置
        val touchX = (x / scaleX).toInt()
        val touchY = (y / scaleY).toInt()

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startPoint = Point(touchX.toDouble(), touchY.toDouble())
                isSelecting = true
                // Stays an empty Rect until the finger moves or lifts.
                selectedRect = Rect()
            }

            MotionEvent.ACTION_UP -> {
                if (isSelecting) {
                    isSelecting = false
                    // Width and height are end minus start: down at (100, 50) and up at (300, 200)
                    // give Rect(100, 50, 200, 150).
                    selectedRect = Rect(
                        startPoint.x.toInt(),
                        startPoint.y.toInt(),
                        touchX - startPoint.x.toInt(),
                        touchY - startPoint.y.toInt()
                    )
                    binding.tvQuShuiYin.isEnabled = true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (isSelecting) {
                    // Each move draws on a fresh bitmap made from originalImage, so earlier
                    // outlines never pile up and the Mat itself is left untouched.
                    val bitmapCopy =
                        Bitmap.createBitmap(
                            originalImage.cols(),
                            originalImage.rows(),
                            Bitmap.Config.ARGB_8888
                        )
                    Utils.matToBitmap(originalImage, bitmapCopy)
                    val canvas = Canvas(bitmapCopy)
                    selectedRect = Rect(
                        startPoint.x.toInt(),
                        startPoint.y.toInt(),
                        touchX - startPoint.x.toInt(),
                        touchY - startPoint.y.toInt()
                    )
                    val paint = Paint()
                    paint.color = Color.RED
                    paint.style = Paint.Style.STROKE
                    // Stroke width is in bitmap pixels, so the outline looks thinner on screen
                    // when the bitmap is larger than the view.
                    paint.strokeWidth = 5f
                    canvas.drawRect(
                        selectedRect.x.toFloat(),
                        selectedRect.y.toFloat(),
                        (selectedRect.x + selectedRect.width).toFloat(),
                        (selectedRect.y + selectedRect.height).toFloat(),
                        paint
                    )
                    imageView.setImageBitmap(bitmapCopy)
                    imageView.invalidate()
                }
            }
        }
        // Returning true, including for ACTION_DOWN, keeps this view receiving the MOVE and UP
        // events of the gesture.
        return true
    }
}
