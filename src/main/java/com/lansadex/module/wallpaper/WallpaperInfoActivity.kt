/*
 * Shows one wallpaper image from assets, decrypted with AES using a caller-supplied key or the
 * decrypt helper's own default, and lets the user save it or set it as the wallpaper. The
 * launchers store the path and key in companion statics and in intent extras, and initView
 * refreshes the statics from the intent before anything reads them. Save and share read the
 * statics when clicked. Set-wallpaper uses the rendered image view instead of the asset. An
 * information-flow ad is shown on each resume and destroyed with the activity.
 */
package com.lansadex.module.wallpaper

import android.content.Context
import android.view.View
import androidx.core.view.drawToBitmap
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.recycler.goActivity
import com.lansadex.lib_base.recycler.screenHeight
import com.lansadex.lib_base.utils.AesUtils
import com.lansadex.lib_base.utils.StatusBarUtils
import com.lansadex.module.wallpaper.databinding.ActivityWallpaperInfoBinding
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.showInformationFlowAdAndScrollToBottom

/**
 * 壁纸详情页面
 */
class WallpaperInfoActivity : BaseActivity<WallpaperModel, ActivityWallpaperInfoBinding>(
    ActivityWallpaperInfoBinding::inflate,
    WallpaperModel::class.java
) {

    /**
     * Launch parameters are held statically, and on the intent for a screen the system restores.
     * Each call replaces them for every later launch.
     */
    companion object {
        /**
         * 文件路径
         */
        private lateinit var assetsPath: String

        /**
         * 自定义AES密钥(可空)
         */
        private var customAesKey: String? = null

        /**
         * 启动器
         * @param context 上下文
         * @param assetsPath Assets路径
         */
        fun start(context: Context, assetsPath: String) {
            this.assetsPath = assetsPath
            // Clears any key left by an earlier keyed launch, so this image is decrypted with the
            // default key.
            customAesKey = null
            // No "aesKey" extra is added, so initView reads a null key from the intent.
            context.goActivity(WallpaperInfoActivity::class.java) { putExtra("assetsPath", assetsPath) }
        }

        /**
         * 启动器
         * @param context 上下文
         * @param assetsPath Assets路径
         * @param aesKey 自定义AES密钥
         */
        fun start(context: Context, assetsPath: String, aesKey: String?) {
            this.assetsPath = assetsPath
            this.customAesKey = aesKey
            context.goActivity(WallpaperInfoActivity::class.java) { putExtra("assetsPath", assetsPath); putExtra("aesKey", aesKey) }
        }
    }

    override fun initView() {
        // The intent holds both values, so a fresh process, where the lateinit path would be
        // unset, still works. Without an "assetsPath" extra the statics are left as they are.
        intent.getStringExtra("assetsPath")?.let { assetsPath = it; customAesKey = intent.getStringExtra("aesKey") }
        // 分享
        binding.share.visibility = View.INVISIBLE

        changeBarState { it.copy(isLightStatusBar = true, isLightNavigationBar = true) }

        // 返回
        binding.back.setOnClickListener { finish() }

        // 动态设置ImageView高度
        binding.img.layoutParams.height = screenHeight(this) + StatusBarUtils.getStatusBarHeight(this) + StatusBarUtils.getNavigationBarHeight(this)

        // 保存
        binding.save.setOnClickListener {
            model.saveAssetImage(this, assetsPath, customAesKey)
        }

        // 分享
        binding.share.setOnClickListener {
            model.shareAssetImage(this, assetsPath, customAesKey)
        }

        // 设置壁纸
        binding.setup.setOnClickListener {
            // Captures the view as drawn, at its stretched height, rather than the decoded asset.
            // drawToBitmap throws if the view has not been laid out.
            model.setupWallpaper(this, bitmap = binding.img.drawToBitmap())
        }

        // 加载并显示图片
        customAesKey?.let {
            // With a key, decrypts using it. Otherwise the call omits the key so the helper's
            // default parameter applies.
            AesUtils.decryptImageFromAssets(it, this, assetsPath) { bitmap ->
                binding.img.setImageBitmap(bitmap)
            }
        } ?: AesUtils.decryptImageFromAssets(context = this, assetsPath = assetsPath) { bitmap ->
            binding.img.setImageBitmap(bitmap)
        }
    }

    override fun onResume() {
        super.onResume()
        // 展示信息流广告
        showInformationFlowAdAndScrollToBottom(binding.ad, this, binding.scrollView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 销毁信息流广告
        destroyInformationFlowAd(this)
    }
}
