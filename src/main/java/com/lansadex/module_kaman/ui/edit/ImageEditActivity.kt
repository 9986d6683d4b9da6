/*
 * Hosts a one-image editing screen whose bottom panel is one of four fragments, chosen by the
 * "mode" extra. The working bitmap comes from a "path" extra when editMode is 0; otherwise it is a
 * Bitmap passed through BaseDataBus under "oldBitmap". Emissions of the view model's filterIndex
 * run the base bitmap through GPUImage. Emissions of kouTuByteArray put decoded bytes on screen
 * instead. Sticker events from EventBus add stickers to the overlay or clear it. Saving snapshots
 * imageLayout and either hands it back under "newBitmap" or writes it to the system gallery.
 */
package com.lansadex.module_kaman.ui.edit

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.doOnPreDraw
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import com.lansadex.lib_base.BaseDataBus
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.lib_base.utils.AlbumPicker
import com.lansadex.lib_base.utils.AlbumType
import com.lansadex.lib_base.utils.MediaUtils
import com.lansadex.lib_base.utils.d260326.FileManager
import com.lansadex.module_kaman.GpuFilterUtils
import com.lansadex.module_kaman.R
import com.lansadex.module_kaman.databinding.ActivityPtuBinding
import com.lansadex.module_kaman.ui.edit.event.StickerEvent
import com.lansadex.module_kaman.ui.edit.page.KouTuFragment
import com.lansadex.module_kaman.ui.edit.page.LvJingFragment
import com.lansadex.module_kaman.ui.edit.page.TieZhiFragment
import com.lansadex.module_kaman.ui.edit.page.WenziFragment
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import jp.co.cyberagent.android.gpuimage.GPUImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ImageEditActivity : BaseActivity<BaseViewModel, ActivityPtuBinding>(ActivityPtuBinding::inflate) {

    /**
     * Always overwritten in initIntent; this default only holds until then.
     */
    private var mode = PTuMode.LvJing
    /**
     * Unfiltered base image: every filter pass starts from it, so filters never stack on one
     * another.
     */
    var bitmap: Bitmap? = null
    private val viewModel: ImageEditModel by viewModels()
    private var isFirst = true
    /**
     * 0 loads the "path" extra and any other value takes the BaseDataBus bitmap, but only 1
     * returns the result through BaseDataBus on save.
     */
    private var editMode = 0
    /**
     * Must be created before observe starts collecting filterIndex, because updateImage uses it
     * unconditionally.
     */
    private lateinit var gpuImage: GPUImage

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stickerEvent(event: StickerEvent) {
        // Clearing runs before adding, so one event can replace every sticker with a single new
        // one.
        if (event.clear) {
            binding.sticker.removeAllStickers()
        }
        event.sticker?.let {
            binding.sticker.addSticker(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding here is what lets the callback passed to AlbumPicker.start in selectPicture
        // receive the picked images.
        AlbumPicker.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 将当前底层图像与指定的滤镜应用，并更新到画面中
     */
    fun updateImage() {
        lifecycleScope.launch {
            // Returns without drawing when no image is loaded yet; the filter is applied on the
            // next call.
            val baseBitmap = this@ImageEditActivity.bitmap ?: return@launch

            // 设置最原始的图像给 GPUImage
            gpuImage.setImage(baseBitmap)

            // 如果滤镜下标有效且不为 -1（原图），则通过 GPUImage 计算滤镜处理后的 Bitmap
            val filteredBitmap = if (viewModel.filterIndex.value != -1) {
                // 让工具类或框架使用目标滤镜下标来设定它
                GpuFilterUtils.setFilter(viewModel.filterIndex.value, gpuImage)

                // 直接抓取渲染并应用完滤镜的 Bitmap
                gpuImage.bitmapWithFilterApplied
            } else {
                // 如果传进来的是 -1，代表还原为原图，此时直接跳过 GPUImage 计算
                baseBitmap
            }

            withContext(Dispatchers.Main) {
                binding.ivImg.setImageBitmap(filteredBitmap)
            }
        }
    }

    override fun initView() {
        // Paired with unregister in onDestroy so events stop reaching a destroyed activity.
        EventBus.getDefault().register(this)
        setTopView(binding.titleBar)

        // 提前初始化 GPUImage，等待接收纯正的初始 Bitmap
        if (!::gpuImage.isInitialized) {
            gpuImage = GPUImage(this)
        }

        // initIntent must run first because loadFragment switches on the mode it sets.
        initIntent()
        initButton()
        loadFragment()
        // Null when the path is missing, undecodable or throws, or when no Bitmap was handed over;
        // the dialog then forces a pick or exit.
        if (bitmap == null) {
            showTip()
        }
        observe()
        // 将卡片高度固定为布局完成后的实际高度
        binding.cardView.post {
            // Pins the measured height so images with other aspect ratios set later cannot resize
            // the card.
            binding.cardView.layoutParams.height = binding.cardView.height
        }
        initInformationFlowAd(binding.adFlow)
    }

    private fun initIntent() {
        // Both start overloads put this extra; without it `!!` throws, and an unknown name makes
        // valueOf throw.
        mode = PTuMode.valueOf(intent.getStringExtra("mode")!!)
        editMode = intent.getIntExtra("editMode", 0)
        if (editMode == 0) {
            intent.getStringExtra("path")?.let {
                // Any exception from updatePath or decoding is swallowed, leaving bitmap null so
                // showTip appears.
                kotlin.runCatching {
                    viewModel.updatePath(it)
                    bitmap = BitmapFactory.decodeFile(it)
                }
            }
        } else {
            val oldBitmap = BaseDataBus.mutableMap["oldBitmap"]
            // Removed at once so the shared map stops holding the bitmap after the handover.
            BaseDataBus.mutableMap.remove("oldBitmap")
            if (oldBitmap is Bitmap) {
                showLoading()
                // Shown immediately while a cache-file copy is written, so the view model gets a
                // real path; bitmap is then swapped for the decoded copy.
                bitmap = oldBitmap
                lifecycleScope.launch(Dispatchers.IO) {
                    val uri = MediaUtils.saveImageToFile(oldBitmap, cacheDir = cacheDir)
                    viewModel.updatePath(uri.path!!)
                    bitmap = BitmapFactory.decodeFile(uri.path!!)
                    withContext(Dispatchers.Main) { stopLoading() }
                }
            }
        }
    }

    /**
     * 监听 ViewModel 的数据变化
     */
    private fun observe() {
        lifecycleScope.launch {
            viewModel.kouTuByteArray.collectLatest {
                // A null value is ignored. The matte result replaces only the view, not bitmap, so
                // a later filter change redraws from the original image.
                it?.let { bytes ->
                    binding.ivImg.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
                }
            }
        }
        lifecycleScope.launch {
            // Each emitted index reapplies the filter to the current base bitmap.
            viewModel.filterIndex.collectLatest {
                updateImage()
            }
        }
    }

    private fun showTip() {
        MessageDialog.show("提示", "请选择一张图片后继续!", "选择", "退出").setOkButtonClickListener { _, _ ->
            selectPicture()
            false
        }.setCancelButtonClickListener { _, _ ->
            finish()
            false
        }.setCancelable(false)
    }

    private fun loadFragment() {
        // Neither start overload puts "title", so their callers get the per-mode default.
        val title = intent.getStringExtra("title")
        when (mode) {
            PTuMode.KouTu -> {
                binding.titleBar.setTitle(title ?: "抠图")
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, KouTuFragment()).commit()
            }

            PTuMode.TieZhi -> {
                // Only sticker and text modes size the sticker overlay to the image area.
                initStickerView()
                binding.titleBar.setTitle(title ?: "贴纸")
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, TieZhiFragment()).commit()
            }

            PTuMode.LvJing -> {
                binding.titleBar.setTitle(title ?: "滤镜")
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, LvJingFragment()).commit()
            }

            PTuMode.WenZi -> {
                initStickerView()
                binding.titleBar.setTitle(title ?: "文字")
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, WenziFragment()).commit()
            }
        }
    }

    private fun initButton() {
        binding.btnRePicker.setOnClickListener {
            selectPicture()
        }
        binding.ivImg.setOnClickListener {
            binding.sticker.clearSelect()
        }
        binding.titleBar.setRightTextClick {
            // Deselects first so the snapshot is taken with no sticker selected.
            binding.sticker.clearSelect()
            saveDrawingBoard(binding.imageLayout)
        }
    }

    private fun initStickerView() {
        // Runs once just before the next draw, when imageLayout already has its final size.
        binding.imageLayout.doOnPreDraw { view ->
            // 让贴纸层与图片区域尺寸一致
            binding.sticker.layoutParams = binding.sticker.layoutParams.apply {
                width = view.width
                height = view.height
            }
        }
    }

    private fun selectPicture() {
        AlbumPicker.start(this, AlbumType.Image, false) {
            // Only the first pick is used; an empty result or unmappable uri leaves everything
            // unchanged.
            val uri = it.firstOrNull() ?: return@start
            val path = AlbumPicker.mapToPath(uri, this) ?: return@start
            viewModel.updatePath(path)
            bitmap = BitmapFactory.decodeFile(path)
            // Shows the new image unfiltered; the current filter is not reapplied until
            // filterIndex emits again.
            binding.ivImg.setImageBitmap(bitmap)
            isFirst = false
        }
    }

    private fun saveDrawingBoard(v: View) {
        // Captures everything inside imageLayout, including the filtered image and stickers, at
        // the view's on-screen size.
        val bitmap = v.drawToBitmap()
        if (editMode == 1) {
            // Counterpart of the "oldBitmap" handover: the caller reads "newBitmap" after this
            // screen finishes.
            BaseDataBus.set("newBitmap", bitmap)
            finish()
        } else {
            showLoading("保存中...")
            FileManager.saveBitmapToSystem(this, bitmap, scope = lifecycleScope) {
                WaitDialog.dismiss()
                // A non-null callback value means the gallery write succeeded.
                if (it != null) {
                    TipDialog.show("保存成功!", WaitDialog.TYPE.SUCCESS)
                } else {
                    TipDialog.show("保存失败!", WaitDialog.TYPE.ERROR)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {

        /**
         * No path extra is set, so editMode stays 0 with no image and the pick dialog opens.
         */
        fun start(context: Context, mode: PTuMode) {
            context.goActivity(ImageEditActivity::class.java) {
                putExtra("mode", mode.name)
            }
        }

        fun start(context: Context, mode: PTuMode, path: String) {
            context.goActivity(ImageEditActivity::class.java) {
                putExtra("mode", mode.name)
                putExtra("path", path)
            }
        }
    }
}
