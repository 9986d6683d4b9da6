/*
 * Builds a wallpaper editor with a tab bar that switches the bottom panel between background
 * colour, font, text colour and stickers, above a canvas made of a background image view and a
 * sticker view. Colour and font choices are kept in fields. The background colour is painted at
 * once, but the text colour and font are only read when the add button builds a new text sticker.
 * Stickers come from either a remote list downloaded on tap or encrypted asset images, chosen once
 * by the resource mode. Saving renders the canvas container to a bitmap and passes it to the file
 * manager.
 */
package com.example.module_wallpaper_diy

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Layout
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.adapter.binding.BindingRvSelectAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.constants.AppConfigInfo
import com.lansadex.lib_base.recycler.hide
import com.lansadex.lib_base.recycler.load
import com.lansadex.lib_base.recycler.show
import com.lansadex.lib_base.utils.AesUtils
import com.lansadex.lib_base.utils.AlbumPicker
import com.lansadex.lib_base.utils.KeyboardUtils
import com.lansadex.lib_base.utils.d260326.FileManager
import com.lansadex.lib_base.widget.sticker.DrawableSticker
import com.lansadex.lib_base.widget.sticker.TextSticker
import com.lansadex.lib_net.old.common.RetrofitUtils
import com.lansadex.lib_net.services.BaseUrlService
import com.example.module_resource_tiezhi.model.Constants
import com.example.module_resource_tiezhi.model.Sticker260323Entity
import com.example.module_resource_tiezhi.model.Sticker260323ViewModel
import com.example.module_wallpaper_diy.adapter.ColorAdapter
import com.example.module_wallpaper_diy.databinding.ModuleWallpaperDiyActivityWallpaperBinding
import com.example.module_wallpaper_diy.databinding.ModuleWallpaperDiyItemFontBinding
import com.example.module_wallpaper_diy.databinding.ModuleWallpaperDiyItemStickerBinding
import com.example.module_wallpaper_diy.databinding.ModuleWallpaperDiyItemTabBinding
import com.google.android.material.tabs.TabLayout
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import kotlinx.coroutines.launch

class DIYWallpaperActivity : BaseActivity<Sticker260323ViewModel, ModuleWallpaperDiyActivityWallpaperBinding>(
    ModuleWallpaperDiyActivityWallpaperBinding::inflate,
    Sticker260323ViewModel::class.java
) {

    companion object {
        private val tabTitle = listOf("背景", "字体", "颜色", "贴纸")
        private val colors = listOf("#E1E1E1", "#6435BB", "#A022B3", "#F0145E", "#ED312D", "#FF5522", "#FFD124", "#FFEC41", "#CFE536", "#8BC746", "#249B4C", "#009585", "#26998E", "#00BDD9", "#00AEFD", "#1997FC", "#3E52C5", "#FF8861", "#EAC1D1", "#CFBFE9", "#BED4EC", "#BEEECB", "#EFD6BE", "#9A7154", "#643331", "#604232", "#4D6234")
        private val fonts = listOf("字魂扁桃体.ttf", "抖音美好体.otf", "联想小新黑体.ttf", "阿里妈妈刀隶体.ttf", "阿里妈妈方圆体.ttf", "飞波正点体.otf", "鸿雷拙书简体.otf")
        var STICKER_URL: String = "https://storage.example/ios-web/resource/common/tiezhi2/"
    }

    /**
     * Stays null until a font row is tapped, and is read only when a new text sticker is built.
     */
    private var fontStyle: Typeface? = null
    /**
     * True only while the first tab is selected, and decides whether a colour tap repaints the
     * background or sets the text colour. It starts true because the first tab added is already
     * selected before the listener is attached, so no selection callback runs for it.
     */
    private var selBgTitle = true
    /**
     * Both defaults are entries of the colour list, so indexOf finds them when a colour tab opens;
     * for example, the background default gives index 0.
     */
    private var bgColor: String = "#E1E1E1"
    private var fontColor: String = "#604232"

    private val colorAdapter by lazy { ColorAdapter() }

    private val fontAdapter: BindingRvSelectAdapter<String, ModuleWallpaperDiyItemFontBinding> by lazy {
        object : BindingRvSelectAdapter<String, ModuleWallpaperDiyItemFontBinding>() {
            /**
             * Each bind loads the typeface from assets under fonts/ by file name so the preview
             * text shows in that font, and the label is the file name up to its first dot.
             */
            override fun onBind(holder: BaseBindingHolder<ModuleWallpaperDiyItemFontBinding>, item: String) {
                holder.binding.ivSelection.isSelected = isSelected(holder.bindingAdapterPosition)
                holder.binding.tvStyle.text = item.substringBefore(".")
                holder.binding.tvShow.typeface = Typeface.createFromAsset(assets, "fonts/$item")
            }

            override fun getItemBinding(parent: ViewGroup): ModuleWallpaperDiyItemFontBinding =
                ModuleWallpaperDiyItemFontBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the album picker so that the callback registered in pickerImage
        // receives the chosen images.
        AlbumPicker.onActivityResult(requestCode, resultCode, data)
    }

    override fun initView() {
        setTopView(binding.tb)
        setTopView(binding.vAnchor)
        initIntent()
        initInformationFlowAd(binding.ad)
        initTabLayout()
        initAdapter()
        binding.tvChoosePhoto.setOnClickListener { pickerImage() }
        binding.ivBg.setOnClickListener { binding.stickerView.clearSelect() }
        binding.ivAdd.setOnClickListener {
            // Empty or whitespace-only input shows a toast and builds no sticker.
            if (binding.etv.text.isBlank()) {
                showToast("请先输入文本内容")
                return@setOnClickListener
            }
            // The text sticker gets a transparent background drawable plus the current fontColor
            // and fontStyle, then resizeText fits the text to it.
            val sticker = TextSticker(this)
                .setDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.sticker_transparent_background)!!)
                .setText(binding.etv.text.toString())
                .setTextColor(Color.parseColor(fontColor))
                .setTypeface(fontStyle)
                .setTextAlign(Layout.Alignment.ALIGN_CENTER)
                .resizeText()
            binding.stickerView.addSticker(sticker, 2)
            // Clears the input and hides the keyboard so the next text sticker starts from an
            // empty field.
            binding.etv.setText("")
            KeyboardUtils.hideKeyboard(this)
        }
        binding.tb.setRightClick { save() }
        // Posted so it runs after layout, when the root has its real size; before that its width
        // and height are 0. The ratio gives the content area the root's shape, so a 1080 by 2340
        // root yields "1080:2340".
        binding.root.post {
            val params = binding.clContent.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "${binding.root.width}:${binding.root.height}"
            binding.clContent.layoutParams = params
        }
    }

    private fun initIntent() {
        intent.getStringExtra("title")?.let {
            binding.tb.setTitle(it)
        }
    }

    private fun initTabLayout() {
        // Adds one custom tab view per title in list order, so positions 0 to 3 match the branches
        // of the when below.
        tabTitle.forEach {
            binding.tabLayout.addTab(binding.tabLayout.newTab().also { tabNew ->
                tabNew.customView = ModuleWallpaperDiyItemTabBinding.inflate(layoutInflater).also { itemTabBinding ->
                    itemTabBinding.root.text = it
                }.root
            })
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Positions 0 and 2 both show the same colour list and differ only in which stored
                // colour is highlighted and where a tap is routed.
                selBgTitle = binding.tabLayout.selectedTabPosition == 0
                when (binding.tabLayout.selectedTabPosition) {
                    0 -> {
                        binding.llColor.show()
                        binding.rvFont.hide()
                        binding.rvSticker.hide()
                        // Highlights the current background colour; indexOf returns -1 for a
                        // colour not in the list.
                        colorAdapter.setSelectItem(colors.indexOf(bgColor))
                    }

                    1 -> {
                        binding.llColor.hide()
                        binding.rvFont.show()
                        binding.rvSticker.hide()
                    }

                    2 -> {
                        binding.llColor.show()
                        binding.rvFont.hide()
                        binding.rvSticker.hide()
                        // Reuses the same list, now highlighting the stored text colour.
                        colorAdapter.setSelectItem(colors.indexOf(fontColor))
                    }

                    3 -> {
                        binding.llColor.hide()
                        binding.rvFont.hide()
                        binding.rvSticker.show()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })
    }

    private fun initAdapter() {

        binding.rvColor.adapter = colorAdapter
        colorAdapter.setNewData(colors)
        // A tap highlights the item, then selBgTitle routes the colour. On the background tab it
        // is stored and painted at once; otherwise it is only stored for the next text sticker.
        // Tabs 1 and 3 hide the list, so that case comes from tab 2.
        colorAdapter.setOnClickListener2 { item, i ->
            colorAdapter.setSelectItem(i)
            when (selBgTitle) {
                true -> {
                    bgColor = item
                    binding.ivBg.setBackgroundColor(Color.parseColor(item))
                }

                false -> {
                    fontColor = item
                }
            }
        }

        binding.rvFont.adapter = fontAdapter
        fontAdapter.setNewData(fonts)
        // Loads the typeface on every tap; text stickers already on the canvas keep the font they
        // were created with.
        fontAdapter.setOnClickListener { item ->
            fontStyle = Typeface.createFromAsset(assets, "fonts/$item")
        }

        // Resource mode 0 uses the network sticker list, and any other value uses the bundled
        // assets.
        if (AppConfigInfo.RESOURCE_MODE == 0) initNetworkAdapter() else initLocalAdapter()

    }

    private fun initNetworkAdapter() {
        val adapter = object : BindingRvAdapter<Sticker260323Entity, ModuleWallpaperDiyItemStickerBinding>() {
            override fun onBind(holder: BaseBindingHolder<ModuleWallpaperDiyItemStickerBinding>, item: Sticker260323Entity) {
                holder.binding.itemImage.load(Constants.STICKER_URL + item.img)
            }

            override fun getItemBinding(parent: ViewGroup): ModuleWallpaperDiyItemStickerBinding =
                ModuleWallpaperDiyItemStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        // Each tap starts a coroutine bound to the activity lifecycle that fetches the full image
        // URL and decodes the response stream into a drawable named by the item's idx. Any
        // exception thrown in the block shows an error tip instead of adding a sticker.
        adapter.setOnClickListener { item ->
            lifecycleScope.launch {
                showLoading()
                runCatching {
                    val body = RetrofitUtils.getRetrofitStringBuilder(Constants.BASE_URL).build().create(BaseUrlService::class.java).getUrl(Constants.STICKER_URL + item.img)
                    val drawable = Drawable.createFromStream(body?.byteStream(), "${item.idx}")
                    val sticker = DrawableSticker(drawable)
                    stopLoading()
                    binding.stickerView.addSticker(sticker)
                }.onFailure {
                    TipDialog.show("图片下载错误!", WaitDialog.TYPE.ERROR)
                }
            }
        }
        binding.rvSticker.adapter = adapter
        // The list is filled when the view model delivers its data through this callback.
        model.getData {
            adapter.setNewData(it)
        }
    }

    private fun initLocalAdapter() {
        val adapter = object : BindingRvAdapter<String, ModuleWallpaperDiyItemStickerBinding>() {
            override fun onBind(holder: BaseBindingHolder<ModuleWallpaperDiyItemStickerBinding>, item: String) {
                // Each bind decrypts the asset, and the bitmap is set only when the callback
                // delivers it.
                AesUtils.decryptImageFromAssets(context = this@DIYWallpaperActivity, assetPath = item) {
                    holder.binding.itemImage.setImageBitmap(it)
                }
            }

            override fun getItemBinding(parent: ViewGroup): ModuleWallpaperDiyItemStickerBinding =
                ModuleWallpaperDiyItemStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        // A tap decrypts the same asset again and wraps the bitmap in a BitmapDrawable using the
        // activity resources.
        adapter.setOnClickListener { item ->
            AesUtils.decryptImageFromAssets(context = this@DIYWallpaperActivity, assetPath = item) {
                binding.stickerView.addSticker(DrawableSticker(BitmapDrawable(resources, it)))
            }
        }
        binding.rvSticker.adapter = adapter
        adapter.setNewData(assets.list("tiezhi_20260323")?.flatMap { name ->
            assets.list("tiezhi_20260323/$name")?.map { "tiezhi_20260323/$name/$it" } ?: emptyList()
        } ?: emptyList())
    }

    private fun pickerImage() {
        AlbumPicker.start(this, multiple = false) {
            // An empty result leaves the current background unchanged.
            val uri = it.firstOrNull() ?: return@start
            binding.ivBg.load(uri)
        }
    }

    private fun save() {
        showLoading("保存中...")
        // Clears the selection first so the selection frame is not drawn into the saved image.
        binding.stickerView.clearSelect()
        val bitmap = binding.cv.drawToBitmap()
        // The callback gets a null uri when saving failed, and either way it ends the loading
        // state and reports the outcome.
        FileManager.saveBitmapToSystem(this, bitmap, scope = lifecycleScope) { uri ->
            stopLoading()
            showToast(if (uri != null) "保存成功" else "保存失败")
        }
    }

}
