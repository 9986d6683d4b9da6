/*
 * Lets the user pick up to nine images, re-encode each one as a quality-50 JPEG, and save the
 * results to media storage. The picker callback replaces paths. The convert handler turns those
 * paths into bitmaps, and the save handler writes bitmaps out. The Mutex makes the convert and
 * save coroutines take turns on bitmaps. Pick must come before convert, and convert before save,
 * for the saved images to match the current pick; a save with no prior conversion writes nothing
 * and reports 0.
 */
package com.lansadex.module_kaman

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.load
import com.lansadex.lib_base.utils.MediaUtils
import com.lansadex.lib_base.utils.PicSelector
import com.lansadex.lib_permission.PermissionBuilder
import com.lansadex.module_kaman.databinding.ActivityPicFormatBinding
import com.lansadex.module_kaman.databinding.ItemPicFormatImageBinding
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

class FormatActivity : BaseActivity<BaseViewModel, ActivityPicFormatBinding>(
    ActivityPicFormatBinding::inflate
) {

    /**
     * Paths from the most recent pick, replaced in full each time the picker returns results.
     */
    private val paths = arrayListOf<String>()
    /**
     * Converted output of the latest conversion run: filled by convert, read by save, recycled in
     * onDestroy.
     */
    private val bitmaps = arrayListOf<Bitmap>()
    /**
     * Lets only one coroutine at a time iterate, recycle or refill bitmaps.
     */
    private val lock = Mutex()

    override fun initView() {
        initInformationFlowAd(binding.ad)
        val adapter = ImageAdapter()
        binding.rv.adapter = adapter

        binding.tvPick.setOnClickListener {
            PicSelector.Build(this)
                .maxNum(9)
                .setResultsListener { result ->
                    paths.clear()
                    // Only realPath is kept, and the same list is then shown by the adapter.
                    paths.addAll(result.map { it.realPath })
                    adapter.setNewData(paths)

                    binding.tvConvert.isSelected = true
                }.build()
        }

        binding.tvConvert.setOnClickListener {
            // Copies the paths before launching, so a pick made while the coroutine runs cannot
            // change the list it walks.
            val picked = paths.toList()
            lifecycleScope.launch(Dispatchers.Default) {
                // One conversion or save at a time holds bitmaps. Frees the previous run's output
                // before converting, so bitmaps only ever holds the latest conversion.
                lock.withLock {
                    bitmaps.forEach { it.recycle() }
                    bitmaps.clear()
                    picked.forEach { path ->
                        // A file that cannot be decoded is skipped.
                        val bitmap = BitmapFactory.decodeFile(path) ?: return@forEach
                        // The JPEG round trip means the stored bitmap carries the compression
                        // loss, not the pixels of the original file.
                        val newBitmap = convertBitmapFormat(bitmap, Bitmap.CompressFormat.JPEG)
                        bitmaps.add(newBitmap)
                    }
                }
                withContext(Dispatchers.Main) {
                    showToast("转换完成")
                }
            }
        }

        binding.tvSave.setOnClickListener {
            // Saving runs only inside the onGranted callback, so nothing is written until the
            // permission is granted.
            PermissionBuilder(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .onGranted {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // The count is read under the same lock as the save loop. For example,
                        // four picked files with one undecodable give 3 in the toast.
                        val count = lock.withLock {
                            bitmaps.forEach {
                                MediaUtils.saveBitmap(this@FormatActivity, it, Bitmap.CompressFormat.JPEG)
                            }
                            bitmaps.size
                        }
                        withContext(Dispatchers.Main) {
                            showToast("已保存 $count 张图片到相册")
                        }
                    }
                }
                .build(this)
        }

        showToast("点击\"更换图片\"选择图片后进行转换")
    }

    override fun onDestroy() {
        super.onDestroy()
        bitmaps.forEach { it.recycle() }
        bitmaps.clear()
    }

    /**
     * 将 Bitmap 转换为指定格式
     *
     * @param format Bitmap.CompressFormat (JPEG 或 PNG)
     * @return 格式转换后的 Bitmap
     */
    private fun convertBitmapFormat(bitmap: Bitmap, format: Bitmap.CompressFormat): Bitmap {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Quality 50 applies to JPEG; PNG is lossless and ignores the quality value.
        bitmap.compress(format, 50, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }

    private class ImageAdapter : BindingRvAdapter<String, ItemPicFormatImageBinding>() {
        override fun onBind(binding: ItemPicFormatImageBinding, item: String, position: Int) {
            // Each row is bound by loading the file path straight into the item's image view.
            binding.ivImage.load(item)
        }
    }
}
