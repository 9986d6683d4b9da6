/*
 * Edits one diary entry made of a background, a sketch layer and a stack of text and image
 * stickers, and stores it through the DAO from RJSH0425JournalDb. loadJournal either inserts an
 * empty row at once (new entry, Default mode) or loads the row and its stickers and opens in Read
 * mode. The mode drives applyModeUi, which swaps the panel in fragment_container, shows the sketch
 * layer only in Draw and locks the sticker view in Read. Panels call back through the listener
 * interfaces to change the background or add and edit stickers. The three maps keyed by Sticker
 * must stay in step with the StickerView, because saving builds the persisted sticker rows from
 * them.
 */
package com.example.module_riji_shouhui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.replaceFragment
import com.lansadex.lib_base.utils.AlbumPicker
import com.example.lib_dialog_common.DialogCommonUtils
import com.example.module_riji_shouhui.databinding.ActivityRjsh0425EditBinding
import com.example.module_riji_shouhui.model.RJSH0425JournalDb
import com.example.module_riji_shouhui.model.RJSH0425JournalEntity
import com.example.module_riji_shouhui.model.RJSH0425StickerEntity
import com.example.module_riji_shouhui.utils.RJSH0425Utils
import com.example.module_riji_shouhui.widget.sketch.ScaleSketchView
import com.example.module_riji_shouhui.widget.sticker.DrawableSticker
import com.example.module_riji_shouhui.widget.sticker.Sticker
import com.example.module_riji_shouhui.widget.sticker.StickerView
import com.example.module_riji_shouhui.widget.sticker.TextSticker
import com.example.module_riji_shouhui.widget.sticker.applyInitialDisplayScale
import com.example.module_riji_shouhui.widget.sticker.buildPersistStickerEntities
import com.example.module_riji_shouhui.widget.sticker.fitWidthForText
import com.example.module_riji_shouhui.widget.sticker.persistRjsh0425UploadSticker
import com.example.module_riji_shouhui.widget.sticker.persistSketchExportBitmap
import com.example.module_riji_shouhui.widget.sticker.reorderByRestoreMeta
import com.example.module_riji_shouhui.widget.sticker.toRestoreMatrix
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts the edit screen and implements every panel callback, so each panel talks to this activity
 * rather than to the others.
 */
class RJSH0425EditActivity : BaseActivity<BaseViewModel, ActivityRjsh0425EditBinding>(ActivityRjsh0425EditBinding::inflate),
    RJSH0425EditBackgroundListener,
    RJSH0425EditTextListener,
    RJSH0425EditImageListener, RJSH0425EditSketchHost {

    /**
     * Hands the sketch view from this layout to RJSH0425EditSketchHost callers, so they and
     * commitSketchLayerToStickerIfNeeded work on the same ScaleSketchView.
     */
    override fun provideSketchView(): ScaleSketchView = binding.sketch

    /**
     * Read shows a stored entry locked, Default shows the menu with an empty panel, and the other
     * four modes each show one panel; toggleModeDefaultOr ignores requests while in Read, so
     * tvEdit is the way out of it.
     */
    enum class RJSH0425EditMode {
        Default,
        Read,
        Background,
        Text,
        Draw,
        Image
    }

    private val dao by lazy { RJSH0425JournalDb.getInstance().dao() }

    /**
     * -1 means no row exists yet; any value <= 0 makes save, delete and uploads return early.
     */
    var mode: RJSH0425EditMode = RJSH0425EditMode.Default
    var journalId: Long = -1L
    /**
     * Holds either a colour string starting with "#" or an image file path; applyBackground tells
     * them apart by that prefix.
     */
    var selectedBackground: String = "#FFFFFF"
    var currentEntity: RJSH0425JournalEntity? = null
    /**
     * Keeps the text, colour string and font name for each text sticker, because the sticker
     * itself holds only a Typeface and an int colour; saving and the text panel both read it.
     */
    private val textStickerMeta = mutableMapOf<Sticker, Triple<String, String, String>>()
    /**
     * Keeps the source of each image sticker with its "net:", "local:" or "file:" prefix; saving
     * reads it to persist the image.
     */
    private val imageStickerMeta = mutableMapOf<Sticker, String>()
    /**
     * Keeps each restored sticker's index in the loaded list; image stickers attach only after
     * background loading, so the list order is reapplied with reorderByRestoreMeta as each one
     * appears.
     */
    private val restoreOrderMeta = mutableMapOf<Sticker, Int>()
    /**
     * Maps the stored font names to bundled fonts; every lookup falls back to meihaoti when a name
     * is not in this map.
     */
    private val fontMap by lazy {
        mapOf(
            "美好体" to R.font.meihaoti,
            "棒棒体" to R.font.bangbangti,
            "变桃体" to R.font.biantaoti,
            "全小素" to R.font.quanxiaosu,
            "小新黑体" to R.font.xiaoxinheiti,
            "糊涂体" to R.font.hututi
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to AlbumPicker so the picker started from a panel gets its result.
        AlbumPicker.onActivityResult(requestCode, resultCode, data)
    }

    override fun initView() {
        // configWH must run first because it supplies dHeight, which sets the height of lMain.
        RJSH0425Utils.configWH(this)
        binding.lMain.layoutParams.height = RJSH0425Utils.dHeight
        setTopView(binding.titleBar)
        initInformationFlowAd(binding.adFlow)
        initEvent()
        loadJournal()
    }

    private fun initEvent() {
        // The right title button deletes after confirmation in Read mode and saves in every other
        // mode; in Draw the pending strokes are turned into a sticker first, and the save is
        // abandoned if the sketch file could not be written.
        binding.titleBar.setRightClick {
            when (mode) {
                RJSH0425EditMode.Read -> {
                    DialogCommonUtils.dialogTip(action = { isConfirm ->
                        if (isConfirm) {
                            deleteCurrentJournal()
                        }
                    })
                }

                else -> {
                    if (mode == RJSH0425EditMode.Draw && !commitSketchLayerToStickerIfNeeded()) {
                        return@setRightClick
                    }
                    saveJournal()
                }
            }
        }
        binding.tvEdit.setOnClickListener {
            // Leaving Draw through tvEdit commits the strokes but ignores the result, so the mode
            // changes even when writing the sketch failed.
            if (mode == RJSH0425EditMode.Draw) {
                commitSketchLayerToStickerIfNeeded()
            }
            mode = RJSH0425EditMode.Default
            applyModeUi()
        }
        binding.tvBackground.setOnClickListener { toggleModeDefaultOr(RJSH0425EditMode.Background) }
        binding.tvText.setOnClickListener { toggleModeDefaultOr(RJSH0425EditMode.Text) }
        binding.tvDraw.setOnClickListener { toggleModeDefaultOr(RJSH0425EditMode.Draw) }
        binding.tvImage.setOnClickListener { toggleModeDefaultOr(RJSH0425EditMode.Image) }
        bindStickerSelectionEvents()
    }

    private fun bindStickerSelectionEvents() {
        // Keeps the text panel bound to the selected sticker and removes deleted stickers from the
        // meta maps.
        binding.stickerView.setOnStickerOperationListener(object : StickerView.OnStickerOperationListener {
            override fun onStickerAdded(sticker: Sticker) {
                syncTextPanelWithSticker(sticker)
            }

            override fun onStickerClicked(sticker: Sticker) {
                syncTextPanelWithSticker(sticker)
            }

            override fun onStickerDeleted(sticker: Sticker) {
                // Removing the sticker from all three maps keeps saving from persisting it and
                // keeps reordering from using it.
                textStickerMeta.remove(sticker)
                imageStickerMeta.remove(sticker)
                restoreOrderMeta.remove(sticker)
                binding.stickerView.clearSelect()
                syncTextPanelWithSticker(null)
            }

            override fun onStickerDragFinished(sticker: Sticker) = Unit

            override fun onStickerFlipped(sticker: Sticker) = Unit

            override fun onStickerZoomFinished(sticker: Sticker) = Unit

            override fun onStickerTouchedDown(sticker: Sticker) {
                syncTextPanelWithSticker(sticker)
            }

            override fun onStickerDoubleTapped(sticker: Sticker) {
                syncTextPanelWithSticker(sticker)
            }

            // A text sticker whose text is still empty is removed when the user taps outside it,
            // so no blank sticker is left behind.
            override fun onStickerTouchedOutside() {
                val currentSticker = binding.stickerView.currentSticker
                if (currentSticker is TextSticker && (currentSticker.text ?: "").isEmpty()) {
                    binding.stickerView.remove(currentSticker)
                    textStickerMeta.remove(currentSticker)
                }
                binding.stickerView.clearSelect()
                syncTextPanelWithSticker(null)
            }
        })
    }

    private fun syncTextPanelWithSticker(sticker: Sticker?) {
        // Does nothing unless the container currently holds the text panel and the mode is Text.
        val panel = supportFragmentManager.findFragmentById(R.id.fragment_container) as? RJSH0425EditTextFragment
            ?: return
        if (mode != RJSH0425EditMode.Text) return
        val textSticker = sticker as? TextSticker
        if (textSticker == null) {
            panel.clearSelectedTextSticker(clearInputIfFromSticker = true)
            return
        }
        // Without stored meta, the panel is filled from the sticker's own text with the default
        // colour and font.
        val meta = textStickerMeta[textSticker]
        panel.bindSelectedTextSticker(
            text = meta?.first ?: textSticker.text ?: "",
            color = meta?.second ?: "#333333",
            fontName = meta?.third ?: "美好体"
        )
    }

    private fun loadJournal() {
        // The id arrives as a string extra; a missing or non-numeric value becomes -1 and takes
        // the new-entry path.
        journalId = intent.getStringExtra("id")?.toLongOrNull() ?: -1L
        if (journalId <= 0L) {
            // A new entry gets its row inserted right away, so journalId is valid for uploads and
            // sketch files before the first save.
            lifecycleScope.launch(Dispatchers.IO) {
                val now = System.currentTimeMillis()
                val entity = RJSH0425JournalEntity(createdAt = now, updatedAt = now, background = selectedBackground)
                val id = dao.insertJournal(entity)
                // The row is read back after inserting; if that read returns null, the background
                // chosen locally is kept.
                val created = dao.getJournalById(id)
                withContext(Dispatchers.Main) {
                    currentEntity = created
                    journalId = id
                    selectedBackground = created?.background ?: selectedBackground
                    mode = RJSH0425EditMode.Default
                    applyBackground(selectedBackground)
                    applyModeUi()
                }
            }
            return
        }

        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            val data = dao.getJournalWithStickers(journalId)
            withContext(Dispatchers.Main) {
                hideLoading()
                currentEntity = data?.journal
                // When no journal is found, the screen shows white with no stickers and still
                // opens in Read mode.
                selectedBackground = data?.journal?.background ?: "#FFFFFF"
                applyBackground(selectedBackground)
                restoreStickers(data?.stickers.orEmpty())
                mode = RJSH0425EditMode.Read
                applyModeUi()
            }
        }
    }

    private fun saveJournal() {
        val id = journalId
        // Until the insert in loadJournal finishes, journalId is still -1, and a save silently
        // does nothing.
        if (id <= 0L) return
        showLoading()
        // The views and the sticker maps are read here on the main thread, which changes them;
        // the selection is cleared before drawToBitmap, so the selection frame is not part of
        // the snapshot.
        binding.stickerView.clearSelect()
        // The snapshot and the sticker rows are taken before leaving the main thread, so later
        // edits to the view or maps cannot change what is written.
        val snapshot = binding.lMain.drawToBitmap()
        val stickerEntities = binding.stickerView.buildPersistStickerEntities(
            journalId = id,
            textStickerMeta = textStickerMeta,
            imageStickerMeta = imageStickerMeta
        )
        // Writes the snapshot file, then updates the row (createdAt is kept and updatedAt is set
        // to now), then deletes all stickers for the entry and inserts the current set, so
        // stickers removed in the editor disappear from storage.
        lifecycleScope.launch(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            val snapshotPath = saveSnapshotToFile(id, snapshot)
            val entity = RJSH0425JournalEntity(
                id = id,
                createdAt = currentEntity?.createdAt ?: now,
                updatedAt = now,
                snapshotPath = snapshotPath,
                background = selectedBackground
            )
            dao.updateJournal(entity)
            dao.deleteStickersByJournalId(id)
            // With no stickers the insert is skipped, and the entry is left with none after the
            // delete above.
            if (stickerEntities.isNotEmpty()) {
                dao.insertStickers(stickerEntities)
            }
            withContext(Dispatchers.Main) {
                hideLoading()
                showToast("保存成功")
                finish()
            }
        }
    }

    private fun deleteCurrentJournal() {
        val id = journalId
        if (id <= 0L) return
        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            dao.deleteJournalById(id)
            // Removes the whole rjsh0425/<id> folder under filesDir, including the snapshot.png
            // written by saveSnapshotToFile.
            File(filesDir, "rjsh0425/$id").deleteRecursively()
            withContext(Dispatchers.Main) {
                hideLoading()
                showToast("删除成功")
                finish()
            }
        }
    }

    /**
     * Overwrites rjsh0425/<journalId>/snapshot.png, creating the folders if needed, and returns
     * its path for the journal row.
     */
    private fun saveSnapshotToFile(journalId: Long, bitmap: Bitmap): String {
        val dir = File(filesDir, "rjsh0425/$journalId")
        dir.mkdirs()
        val file = File(dir, "snapshot.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    fun restoreStickers(stickers: List<RJSH0425StickerEntity>) {
        // The view and all three maps are cleared first, so restoring twice does not duplicate
        // stickers or leave stale meta.
        binding.stickerView.removeAllStickers()
        textStickerMeta.clear()
        imageStickerMeta.clear()
        restoreOrderMeta.clear()
        // The list index becomes the restore order; a stored text colour keeps only its RGB bits,
        // so 0xFF3366CC becomes "#3366CC". Types other than "text" and "image" are skipped.
        stickers.forEachIndexed { index, item ->
            when (item.type) {
                "text" -> addTextSticker(
                    text = item.text.orEmpty(),
                    color = item.textColor?.let { "#%06X".format(it and 0xFFFFFF) } ?: "#333333",
                    fontName = item.fontName ?: "美好体",
                    fromModel = item,
                    restoreOrder = index
                )
                "image" -> {
                    // Image rows without a path are skipped, which leaves a gap in the restore
                    // indexes.
                    val path = item.imagePath.orEmpty()
                    if (path.isNotEmpty()) {
                        addImageSticker(path, fromModel = item, restoreIndex = index)
                    }
                }
            }
        }
    }

    /**
     * Choosing the current mode again returns to Default (Text while in Text gives Default), and
     * choosing another mode switches to it (Background while in Text gives Background).
     */
    private fun toggleModeDefaultOr(newMode: RJSH0425EditMode) {
        if (mode == RJSH0425EditMode.Read && newMode != RJSH0425EditMode.Read) return
        val oldMode = mode
        mode = if (newMode == mode) RJSH0425EditMode.Default else newMode
        // Leaving Draw commits the strokes, but here a failed commit does not stop the mode
        // change.
        if (oldMode == RJSH0425EditMode.Draw && mode != RJSH0425EditMode.Draw) {
            commitSketchLayerToStickerIfNeeded()
        }
        applyModeUi()
    }

    /**
     * Returns false only when there are strokes and persisting them fails; it returns true when
     * there is nothing to export or the sticker was added.
     */
    private fun commitSketchLayerToStickerIfNeeded(): Boolean {
        // The zoom and pan of the canvas are reset before export, so the cropped bounds are in the
        // untransformed layout.
        if (binding.sketch.isCanvasTransformNonDefault()) {
            showToast("检测到涂鸦画布变化，已为您调整为原始尺寸")
            binding.sketch.resetCanvasTransform()
        }
        val drawRect = Rect()
        // drawRect receives the crop bounds in pathView coordinates; a null export means nothing
        // was drawn.
        val bitmap = binding.sketch.exportDrawingsCropped(drawRect) ?: return true
        val sketchPath = persistSketchExportBitmap(journalId, bitmap)
        if (sketchPath.isNullOrEmpty()) {
            showToast("涂鸦保存失败")
            return false
        }
        val rectOnLMain = Rect(drawRect)
        // Converts the crop bounds from pathView coordinates to lMain coordinates.
        binding.lMain.offsetDescendantRectToMyCoords(binding.sketch.pathView, rectOnLMain)
        val drawable = BitmapDrawable(resources, bitmap)
        val sticker = DrawableSticker(drawable)
        imageStickerMeta[sticker] = "file:$sketchPath"
        val stickerViewW = binding.stickerView.width.toFloat()
        val stickerViewH = binding.stickerView.height.toFloat()
        // The position is shifted back by half the space left around the bitmap, and that shift is
        // floored at zero. For example, with a 1000×1500 view, a 200×100 bitmap at (300,400) gives
        // insets 400 and 700, so the translation is (-100,-300).
        val insetX = ((stickerViewW - bitmap.width) / 2f).coerceAtLeast(0f)
        val insetY = ((stickerViewH - bitmap.height) / 2f).coerceAtLeast(0f)
        val initialMatrix = Matrix()
        initialMatrix.postTranslate(rectOnLMain.left - insetX, rectOnLMain.top - insetY)
        sticker.setMatrix(initialMatrix)
        binding.stickerView.addSticker(sticker, false)
        binding.stickerView.invalidate()
        // Strokes are cleared only after the sticker is added; the failure path returns earlier
        // and keeps them.
        binding.sketch.clear()
        return true
    }

    /**
     * Every tab is unselected and the sketch layer is hidden unless the mode is Draw; the branch
     * below then sets the state for that mode.
     */
    fun applyModeUi() {
        binding.tvBackground.isSelected = false
        binding.tvText.isSelected = false
        binding.tvDraw.isSelected = false
        binding.tvImage.isSelected = false
        binding.sketch.visibility = if (mode == RJSH0425EditMode.Draw) View.VISIBLE else View.GONE

        when (mode) {
            RJSH0425EditMode.Read -> {
                binding.lMenu.visibility = View.GONE
                binding.tvEdit.visibility = View.VISIBLE
                binding.titleBar.setTitle("查看")
                binding.titleBar.setRightText("删除")
                binding.stickerView.setLocked(true)
            }

            RJSH0425EditMode.Default -> {
                binding.lMenu.visibility = View.VISIBLE
                binding.tvEdit.visibility = View.GONE
                binding.titleBar.setTitle("编辑")
                binding.titleBar.setRightText("保存")
                // An empty Fragment replaces whatever panel was showing.
                supportFragmentManager.replaceFragment(R.id.fragment_container, Fragment(), null)
                binding.stickerView.setLocked(false)
            }

            RJSH0425EditMode.Background -> {
                binding.tvBackground.isSelected = true
                supportFragmentManager.replaceFragment(
                    R.id.fragment_container,
                    RJSH0425EditBackgroundFragment().apply {
                        listener = this@RJSH0425EditActivity
                        selected = selectedBackground
                    },
                    null
                )
            }

            RJSH0425EditMode.Text -> {
                binding.tvText.isSelected = true
                supportFragmentManager.replaceFragment(
                    R.id.fragment_container,
                    RJSH0425EditTextFragment().apply {
                        listener = this@RJSH0425EditActivity
                        selected = "#333333"
                    },
                    null
                )
                // The sync is posted rather than run here, because syncTextPanelWithSticker finds
                // nothing until fragment_container holds the new text panel.
                binding.stickerView.post {
                    syncTextPanelWithSticker(binding.stickerView.currentSticker)
                }
            }

            RJSH0425EditMode.Draw -> {
                // Deselecting removes the sticker frame before drawing starts.
                binding.stickerView.clearSelect()
                binding.tvDraw.isSelected = true
                supportFragmentManager.replaceFragment(R.id.fragment_container, RJSH0425EditSketchFragment(), null)
            }

            RJSH0425EditMode.Image -> {
                binding.tvImage.isSelected = true
                supportFragmentManager.replaceFragment(
                    R.id.fragment_container,
                    RJSH0425EditImageFragment().apply { listener = this@RJSH0425EditActivity },
                    null
                )
            }
        }
    }

    /**
     * Colour strings go through Color.parseColor, which throws on a malformed value; any other
     * value is decoded as a file, and white shows if decoding yields no bitmap.
     */
    fun applyBackground(value: String) {
        if (value.startsWith("#")) {
            binding.ivBg.setImageDrawable(null)
            binding.ivBg.setBackgroundColor(Color.parseColor(value))
        } else {
            binding.ivBg.setBackgroundColor(Color.parseColor("#FFFFFF"))
            binding.ivBg.setImageBitmap(BitmapFactory.decodeFile(value))
        }
    }

    override fun rjsh0425editSetBackground(value: String) {
        // Stored so that saving records the background chosen in the panel.
        selectedBackground = value
        applyBackground(value)
    }

    override fun rjsh0425editSetTextSticker(text: String, color: String, fontName: String) {
        addTextSticker(text, color, fontName)
    }

    /**
     * Edits the selected text sticker in place; the sticker is moved back so its visual centre
     * stays put while resizeText changes its size.
     */
    override fun rjsh0425editTextLiveChanged(text: String, color: String, fontName: String) {
        val ts = binding.stickerView.currentSticker as? TextSticker ?: return
        val typeface = ResourcesCompat.getFont(this, fontMap[fontName] ?: R.font.meihaoti)
        val oldCenter = ts.mappedCenterPoint
        ts.setText(text)
            .setTextColor(Color.parseColor(color))
            .setTypeface(typeface)
            .resizeText()
        val newCenter = ts.mappedCenterPoint
        val n = Matrix(ts.matrix)
        // If the centre was (500,600) and becomes (460,600) after the text grows, the sticker is
        // moved by (+40,0).
        n.postTranslate(oldCenter.x - newCenter.x, oldCenter.y - newCenter.y)
        ts.setMatrix(n)
        textStickerMeta[ts] = Triple(text, color, fontName)
        binding.stickerView.invalidate()
    }

    override fun rjsh0425editAddImageSticker(source: String, isNetwork: Boolean) {
        // The prefix records where the source came from; it stays part of the string stored in
        // imageStickerMeta.
        val prefix = if (isNetwork) "net:" else "local:"
        addImageSticker(prefix + source)
    }

    /**
     * The uploaded file is copied into this journal's storage on IO and then added as a "file:"
     * sticker; if copying returns nothing, no sticker is added.
     */
    override fun rjsh0425editAddUploadSticker(path: String) {
        val jid = journalId
        if (jid <= 0L) {
            showToast("数据初始化中，请稍后再试")
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val storedPath = this@RJSH0425EditActivity.persistRjsh0425UploadSticker(jid, path)
            withContext(Dispatchers.Main) {
                if (!storedPath.isNullOrEmpty()) {
                    addImageSticker("file:$storedPath")
                }
            }
        }
    }

    /** [fromModel] 为 null 表示用户新建；非 null 为从库恢复，使用持久化的位姿与文字宽度 */
    private fun addTextSticker(
        text: String,
        color: String,
        fontName: String,
        fromModel: RJSH0425StickerEntity? = null,
        restoreOrder: Int? = null
    ) {
        // Unknown font names fall back to meihaoti, and a missing transparent background drawable
        // cancels the add.
        val typeface = ResourcesCompat.getFont(this, fontMap[fontName] ?: R.font.meihaoti)
        val drawable = ContextCompat.getDrawable(this, R.drawable.sticker_transparent_background) ?: return
        // Min and max size are both 26 with auto scaling off, so text size is fixed and only the
        // region width varies.
        val ts = TextSticker(this)
            .setDrawable(drawable)
            .setText(text)
            .setTextColor(Color.parseColor(color))
            .setTypeface(typeface)
            .setMaxTextSize(26f)
            .setMinTextSize(26f)
            .setAutoScaleText(false)
            .resizeText()
        textStickerMeta[ts] = Triple(text, color, fontName)
        binding.stickerView.addSticker(ts, false)
        // Placement is posted until after addSticker, so it runs once the sticker view has handled
        // the new sticker.
        binding.stickerView.post {
            if (fromModel != null) {
                // The stored width includes the scale, so dividing by it gives the unscaled region
                // width; for example, width 300 at scale 1.5 gives 200 px. The scale is floored at
                // 0.01 and the result at 1.
                val widthPx = (fromModel.width / fromModel.scale.coerceAtLeast(0.01f))
                    .toInt()
                    .coerceAtLeast(1)
                ts.setTextRegionWidth(widthPx).resizeText()
                ts.setMatrix(fromModel.toRestoreMatrix(ts))
            } else {
                ts.fitWidthForText(this@RJSH0425EditActivity, text, typeface)
            }
            if (restoreOrder != null) {
                restoreOrderMeta[ts] = restoreOrder
                binding.stickerView.reorderByRestoreMeta(restoreOrderMeta)
            }
            binding.stickerView.invalidate()
        }
    }

    fun addImageSticker(
        source: String,
        fromModel: RJSH0425StickerEntity? = null,
        restoreIndex: Int? = null
    ) {
        // Loading the source starts on IO, and attachImageSticker receives the resulting drawable.
        lifecycleScope.launch(Dispatchers.IO) {
            rjsh0425NormalizeStickerSource(this@RJSH0425EditActivity, source) { drawable ->
                attachImageSticker(drawable, source, fromModel, restoreIndex)
            }
        }
    }

    /** 在主线程将贴纸加入画面并应用位姿 */
    fun attachImageSticker(
        drawable: Drawable,
        source: String,
        fromModel: RJSH0425StickerEntity? = null,
        restoreIndex: Int? = null
    ) {
        val sticker = DrawableSticker(drawable)
        // The source is recorded before the sticker is added, so every image sticker in the view
        // has an entry for saving.
        imageStickerMeta[sticker] = source
        binding.stickerView.addSticker(sticker, false)
        binding.stickerView.post {
            // Restored stickers get their stored matrix back, and new ones get the initial display
            // scale for this view.
            if (fromModel != null) {
                sticker.setMatrix(fromModel.toRestoreMatrix(sticker))
            } else {
                sticker.applyInitialDisplayScale(binding.stickerView)
            }
            // Only restored stickers carry an index; after each one appears, the whole stack is
            // reordered to match the loaded list.
            if (restoreIndex != null) {
                restoreOrderMeta[sticker] = restoreIndex
                binding.stickerView.reorderByRestoreMeta(restoreOrderMeta)
            }
            binding.stickerView.invalidate()
        }
    }

}
