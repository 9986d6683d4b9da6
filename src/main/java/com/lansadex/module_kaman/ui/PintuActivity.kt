/*
 * Builds a photo collage: image files arrive as a JSON list in the intent, are decoded into
 * bitmaps and placed into a puzzle view whose layout the user picks from a horizontal list. The
 * finished view is rendered to a bitmap and passed to FileManager.saveBitmapToSystem. selectData
 * and imgList are rebuilt together both by the initial load and by every picker result. isFirst
 * decides whether cancelling the picker closes the screen. initView calls initPuzzle before
 * initMain, so a default layout exists before any pieces are added.
 */
package com.lansadex.module_kaman.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.lansadex.lib_base.adapter.PuzzleAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.MediaUtils
import com.lansadex.lib_base.utils.PicSelector
import com.lansadex.lib_base.utils.PictureSelectorUtils
import com.lansadex.lib_base.utils.PuzzleUtils
import com.lansadex.lib_base.utils.d260326.FileManager
import com.lansadex.module_kaman.databinding.ActivityPingtuBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog

class PintuActivity : BaseActivity<BaseViewModel, ActivityPingtuBinding>(ActivityPingtuBinding::inflate) {

    /**
     * Caps how many images the picker allows; starts at 2 and becomes the area count of whichever
     * layout is clicked.
     */
    private var pieceSize = 2

    /**
     * Decoded bitmaps for the puzzle; undecodable files are dropped, so this can be shorter than
     * selectData.
     */
    private val imgList = arrayListOf<Bitmap>()
    /**
     * Selected media files, whose real paths are passed back to the picker as its preselection.
     */
    private val selectData = ArrayList<MediaUtils.MediaFile>()

    override fun initView() {
        setTopView(binding.titleBar)
        initInformationFlowAd(binding.ad)
        initButton()
        initPuzzle()
        initAdapter()
        initMain()
    }

    /**
     * Stays true until images have been loaded once; while true, cancelling the picker finishes
     * the activity.
     */
    private var isFirst = true

    private fun initMain() {
        binding.titleBar.setTitle(intent.getStringExtra("title") ?: "拼图")

        val listStr = intent.getStringExtra("files")
        val list: List<MediaUtils.MediaFile>? = if (listStr != null){
            // The TypeToken keeps the generic List type so Gson builds MediaFile items; a missing
            // extra yields null.
            Gson().fromJson(listStr,object : TypeToken<List<MediaUtils.MediaFile>>() {}.type)
        }else null
        println(list)
        // A null or empty list forces the selection dialog instead of an empty puzzle.
        if (list.isNullOrEmpty()){
            showTip()
        }else{
            selectData.apply {
                clear()
                addAll(list)
            }

            imgList.apply {
                clear()
                // Files that BitmapFactory cannot decode return null and are skipped without
                // notice.
                addAll(list.mapNotNull { BitmapFactory.decodeFile(it.realPath) })
            }


            binding.puzzle.apply {
                // Clearing first keeps a reload from stacking new pieces on top of old ones.
                clearPieces()
                addPieces(imgList)
            }

            isFirst = false
        }
    }

    private fun showTip() {
        // Not cancelable, so the user must either choose images or leave the screen.
        MessageDialog.show("提示","请选择一张图片后继续!","选择","退出")
            .setOkButtonClickListener { dialog, v ->
                dialog.hide()
                selectPicture()
                false
            }
            .setCancelButtonClickListener { dialog, v ->
                finish()
                false
            }.setCancelable(false)
    }

    private fun initButton() {
        binding.titleBar.setRightTextClick {
            save()
        }

        binding.btnRePicker.setOnClickListener {
            selectPicture()
        }
    }

    private fun initAdapter() {
        binding.rv.run {
            layoutManager = LinearLayoutManager(this@PintuActivity, LinearLayoutManager.HORIZONTAL, false)
            PuzzleAdapter().apply {
                binding.rv.adapter = this
                refreshData(PuzzleUtils.getAllPuzzleLayouts(), null)
                // Switching layouts keeps the current images; for example a 4-area layout with 2
                // images shows the toast but still places those 2.
                setOnItemClickListener { item, i ->
                    pieceSize = item.areaCount
                    binding.puzzle.setPuzzleLayout(item)
                    if (imgList.size < pieceSize){
                        ToastUtils.showShort("该布局支持${pieceSize}个图片,当前已选${imgList.size}个图片\n可点击底部按钮选择图片")
                    }
                    binding.puzzle.addPieces(imgList)
                }
            }
        }
    }

    private fun initPuzzle() {
        binding.puzzle.apply {
            // Default layout set before initMain adds pieces.
            setPuzzleLayout(PuzzleUtils.getPuzzleLayout(0, 0, 0))
            setTouchEnable(true)
            setLineSize(4)
            setLineColor(Color.BLACK)
            setSelectedLineColor(Color.BLACK)
            setHandleBarColor(Color.BLACK)
            setAnimateDuration(300)
            setPiecePadding(10f)
            setPieceRadian(20f)
            setNeedDrawOuterLine(false)
            setNeedDrawLine(false)
        }
    }

    private fun save() {
        // Handling state is cleared and the view invalidated before it is drawn into the bitmap.
        binding.puzzle.clearHandling()
        binding.puzzle.invalidate()
        // Sized to the view's current size; ARGB_8888 uses 4 bytes per pixel, so 1080×1080 needs
        // about 4.7 MB, and a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(
            binding.puzzle.width,
            binding.puzzle.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        binding.puzzle.draw(canvas)
        saveDrawingBoard(bitmap)
    }

    private fun selectPicture() {
        // Limits selection to the current layout's area count and preselects the current files.
        PicSelector.Build(this)
            .maxNum(pieceSize)
            .setSelectedData(selectData.map { it.realPath })
            .selectType(PictureSelectorUtils.SelectType.Image)
            .setResultsListener { files ->
                selectData.apply {
                    clear()
                    addAll(files)
                }

                imgList.apply {
                    clear()
                    addAll(files.mapNotNull { BitmapFactory.decodeFile(it.realPath) })
                }


                binding.puzzle.apply {
                    clearPieces()
                    addPieces(imgList)
                }

                isFirst = false



            }
            .setCancelListener {
                if (isFirst) finish()
            }
            .build()
    }

    private fun saveDrawingBoard(bitmap: Bitmap) {

        WaitDialog.show("保存中...")

        // The wait dialog is dismissed in onComplete; a null uri is reported as a failed save.
        FileManager.saveBitmapToSystem(
            context = this,
            bitmap = bitmap,
            coroutineScope = lifecycleScope,
            onComplete = { uri ->
                WaitDialog.dismiss()
                if (uri != null){
                    TipDialog.show("保存成功",WaitDialog.TYPE.SUCCESS)
                }else{
                    TipDialog.show("保存失败",WaitDialog.TYPE.ERROR)
                }
            }
        )
    }

}
