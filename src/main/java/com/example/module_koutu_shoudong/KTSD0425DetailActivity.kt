/*
 * Hosts a cutout view and drives it from intent extras, tab clicks and the view's own state
 * callbacks. initView registers the state listener first, then the click handlers, then applies
 * the extras, so any mode switch made there is already observed. The tabs send toggleAuto only
 * when the view is in the opposite mode. updateAutoState mirrors the view's isAuto flag into the
 * tab selection and the action button text. Exported paths go to FileManager to be copied into the
 * system gallery.
 */
package com.example.module_koutu_shoudong

import android.graphics.BitmapFactory
import android.net.Uri

import androidx.core.view.isVisible

import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.LoggerUtils
import com.lansadex.lib_base.utils.d260326.FileManager
import com.example.module_koutu_shoudong.databinding.ActivityKtsd0425DetailBinding
import com.example.module_koutu_shoudong.widget.KouTuEvent
import com.example.module_koutu_shoudong.widget.KouTuOnStateListener

import org.opencv.android.OpenCVLoader

class KTSD0425DetailActivity :
    BaseActivity<BaseViewModel, ActivityKtsd0425DetailBinding>(ActivityKtsd0425DetailBinding::inflate) {

    override fun initView() {
        changeBarState { copy(statusBarColor = "#FFE3CB") }
        setTopView(binding.titleBar)
        initInformationFlowAd(binding.adFlow)

        // 初始化抠图组件
        initKouTu()
        // 初始化事件监听
        initEvent()
        // 初始化意图传参
        initIntent()
    }

    /**
     * A missing title or imagePath extra leaves the title bar or the view as it is.
     */
    private fun initIntent() {
        intent.getStringExtra("title")?.let {
            binding.titleBar.setTitle(it)
        }
        // 加载图片
        intent.getStringExtra("imagePath")?.let {
            binding.ivKouTu.setBaseBitmap(BitmapFactory.decodeFile(it))
        }
        // 模式
        when (intent.getStringExtra("mode") ?: "自动选择") {
            "手动" -> {
                // 手动抠图时初始化opencv，并隐藏模式切换栏
                initOpenCV()
                binding.lTab.isVisible = false
            }

            "一键" -> {
                // 一键抠图只需切换到自动模式，不初始化opencv
                if (!binding.ivKouTu.isAuto) {
                    // toggleAuto flips the mode, so it is sent only when the view is not already
                    // automatic.
                    binding.ivKouTu.onEvent(KouTuEvent.toggleAuto)
                }
                binding.lTab.isVisible = false
            }

            else -> initOpenCV()
        }
        // 更新自动状态
        updateAutoState()
    }

    /** 初始化手动抠图相关 */
    private fun initOpenCV() {
        // Manual editing is enabled only when the local OpenCV library loads; otherwise it is not
        // enabled here and a toast explains why.
        if (OpenCVLoader.initLocal()) {
            LoggerUtils.d("OpenCV loaded successfully")
            // 启用手动抠图
            binding.ivKouTu.setEditableImage(true)
        } else {
            LoggerUtils.d("OpenCV initialization failed!")
            showToast("手动抠图初始化失败，暂时无法使用手动抠图功能")
        }
    }

    /** 初始化事件监听 */
    private fun initEvent() {
        binding.tvShouDong.setOnClickListener {
            // 切换手动
            if (binding.ivKouTu.isAuto) {
                // Same guard as in initIntent: tapping the tab that is already selected must not
                // flip the mode back.
                binding.ivKouTu.onEvent(KouTuEvent.toggleAuto)
            }
        }
        binding.tvZiDong.setOnClickListener {
            // 切换自动
            if (!binding.ivKouTu.isAuto) {
                binding.ivKouTu.onEvent(KouTuEvent.toggleAuto)
            }
        }
        binding.tvEvent.setOnClickListener {
            // 自动模式下执行一键抠图，否则就是保存
            binding.ivKouTu.onEvent(KouTuEvent.save)
        }
        binding.titleBar.setRightClick {
            // 导出
            binding.ivKouTu.onEvent(KouTuEvent.export)
        }
    }

    /** 初始化抠图模块 */
    private fun initKouTu() {
        binding.ivKouTu.setOnStateListener(object : KouTuOnStateListener {
            override fun stateChange(event: KouTuEvent) {
                when (event) {
                    // Only mode switches refresh the tab and button display; other events are
                    // ignored here.
                    KouTuEvent.toggleAuto -> updateAutoState()
                    else -> {}
                }
            }

            override fun exportPath(path: String) {
                // A null uri in the callback means the copy into the gallery failed.
                FileManager.saveToSystem(this@KTSD0425DetailActivity, Uri.parse(path)) { uri ->
                    if (uri != null) {
                        showToast("已保存到相册")
                    } else {
                        showToast("保存相册失败")
                    }
                }
            }
        })
    }

    /** 更新自动状态显示 */
    private fun updateAutoState() {
        if (binding.ivKouTu.isAuto) {
            binding.tvShouDong.isSelected = false
            binding.tvZiDong.isSelected = true
            binding.tvEvent.text = "点击开始一键抠图"
        } else {
            binding.tvShouDong.isSelected = true
            binding.tvZiDong.isSelected = false
            binding.tvEvent.text = "保存操作"
        }
    }
}
