/*
 * These extensions move stickers between a StickerView and RJSH0425StickerEntity records, and they
 * store image files under filesDir. Saving writes each sticker's full matrix and its decomposed
 * transform. Restoring rebuilds a matrix for each entity, and reorderByRestoreMeta then puts the
 * saved layer order back. The sizing helpers scale around the mapped center so placement is kept.
 * fitWidthForText needs RJSH0425Utils.configWH to have run first.
 */
package com.example.module_riji_shouhui.widget.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import com.example.module_riji_shouhui.model.RJSH0425StickerEntity
import com.example.module_riji_shouhui.utils.RJSH0425Utils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID

fun RJSH0425StickerEntity.toRestoreMatrix(sticker: Sticker): Matrix {
    // Entries that fail to parse are dropped, so a damaged string gives fewer than nine values and
    // the decomposed fields are used instead.
    val values = matrixValues
        ?.takeIf { it.isNotEmpty() }
        ?.split(",")
        ?.mapNotNull { it.toFloatOrNull() }
    if (values != null && values.size == 9) {
        return Matrix().apply { setValues(values.toFloatArray()) }
    }

    // Scaling and rotating about the sticker's own center leave that center fixed, and the
    // translation then moves it onto (centerX, centerY). For example, a 100x60 sticker with
    // centerX 200 moves by 150.
    return Matrix().apply {
        val sx = sticker.width / 2f
        val sy = sticker.height / 2f
        postScale(scale, scale, sx, sy)
        postRotate(rotation, sx, sy)
        postTranslate(centerX - sx, centerY - sy)
    }
}

fun TextSticker.fitWidthForText(context: Context, text: String, typeface: Typeface?) {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = context.resources.displayMetrics.scaledDensity * 26f
        this.typeface = typeface
    }
    val textWidthPx = paint.measureText(text)
    // The width is the text width plus 40px, clamped between 64 and 78% of dWidth. coerceIn throws
    // if that upper bound is below 64, as when dWidth is still 0.
    val desiredScreenWidthPx =
        (textWidthPx + 40f)
            .coerceIn(64f, RJSH0425Utils.dWidth * 0.78f)
    val stickerScale = currentScale.coerceAtLeast(0.01f)
    // Dividing by the current scale makes the region reach the desired width on screen once the
    // matrix scales it: 340px at scale 2 gives 170.
    val fitRegionWidth = (desiredScreenWidthPx / stickerScale).toInt().coerceAtLeast(1)
    val oldCenter = mappedCenterPoint
    setTextRegionWidth(fitRegionWidth).resizeText()
    val newCenter = mappedCenterPoint
    val deltaX = oldCenter.x - newCenter.x
    val deltaY = oldCenter.y - newCenter.y
    // Resizing moves the mapped center, so translating by the difference keeps the sticker in
    // place.
    setMatrix(Matrix(matrix).apply { postTranslate(deltaX, deltaY) })
}

fun DrawableSticker.applyInitialDisplayScale(stickerView: StickerView) {
    val viewW = stickerView.width.toFloat()
    val viewH = stickerView.height.toFloat()
    val stickerW = width.coerceAtLeast(1f)
    val stickerH = height.coerceAtLeast(1f)
    if (viewW <= 0f || viewH <= 0f) return
    val minWidth = viewW / 5f
    val maxWidth = viewW / 3f
    val minHeight = viewH / 5f
    val maxHeight = viewH / 3f

    val ratio = stickerW / stickerH
    // Stickers beyond 2.3:1 either way are sized by width alone.
    val isExtremeRatio = ratio >= 2.3f || ratio <= (1f / 2.3f)

    val targetWidth = stickerW.coerceIn(minWidth, maxWidth)
    var targetScale = targetWidth / stickerW
    if (!isExtremeRatio) {
        // Keep both sides within 1/5..1/3 of the view, width taking priority
        val scaledHeight = stickerH * targetScale
        if (scaledHeight < minHeight) {
            targetScale = minHeight / stickerH
        } else if (scaledHeight > maxHeight) {
            targetScale = maxHeight / stickerH
        }
        // Width is clamped last, so it wins. In a 1000x1500 view, a 200x100 sticker first gets
        // scale 3 for height, then 333/200≈1.67 for width, which leaves its height at 167, below
        // the 300 minimum.
        val scaledWidth = stickerW * targetScale
        if (scaledWidth < minWidth) {
            targetScale = minWidth / stickerW
        } else if (scaledWidth > maxWidth) {
            targetScale = maxWidth / stickerW
        }
    } else {
        targetScale = targetWidth.coerceIn(minWidth, maxWidth) / stickerW
    }
    val ratioBase = currentScale.coerceAtLeast(0.0001f)
    // targetScale is absolute, so the current scale is divided out to get the relative factor.
    val scaleFactor = targetScale / ratioBase
    val center = mappedCenterPoint
    setMatrix(Matrix(matrix).apply { postScale(scaleFactor, scaleFactor, center.x, center.y) })
}

fun StickerView.reorderByRestoreMeta(restoreOrderMeta: Map<Sticker, Int>) {
    val curStickers = stickers
    if (curStickers.isEmpty() || restoreOrderMeta.isEmpty()) return

    // Only stickers still in the view are kept, sorted by their saved layer index.
    val ordered = restoreOrderMeta.entries
        .filter { curStickers.contains(it.key) }
        .sortedBy { it.value }
        .map { it.key }

    for (targetIndex in ordered.indices) {
        val st = ordered[targetIndex]
        // The list is read again on each pass because sendToLayer changes the order.
        val current = stickers
        val from = current.indexOf(st)
        if (from >= 0 && from != targetIndex && targetIndex < current.size) {
            sendToLayer(from, targetIndex)
        }
    }
}

fun StickerView.buildPersistStickerEntities(
    journalId: Long,
    textStickerMeta: Map<Sticker, Triple<String, String, String?>>,
    imageStickerMeta: Map<Sticker, String>,
): List<RJSH0425StickerEntity> {
    val list = ArrayList<RJSH0425StickerEntity>()
    for (sticker in stickers) {
        val center = sticker.mappedCenterPoint
        val type = when (sticker) {
            is TextSticker -> "text"
            is DrawableSticker -> "image"
            else -> null
        } ?: continue
        val textMeta = textStickerMeta[sticker]
        // The nine comma-joined floats are what toRestoreMatrix parses.
        val matrixValues = FloatArray(9).also { sticker.matrix.getValues(it) }.joinToString(",")

        val entity = RJSH0425StickerEntity(
            journalId = journalId,
            type = type,
            width = sticker.currentWidth,
            height = sticker.currentHeight,
            centerX = center.x,
            centerY = center.y,
            rotation = sticker.currentAngle,
            scale = sticker.currentScale,
            matrixValues = matrixValues,
            text = if (type == "text") textMeta?.first ?: (sticker as TextSticker).text ?: "" else null,
            textColor = if (type == "text") textMeta?.second?.let { Color.parseColor(it) } else null,
            fontName = if (type == "text") textMeta?.third else null,
            imagePath = if (type == "image") imageStickerMeta[sticker] else null
        )
        list.add(entity)
    }
    return list
}

fun Context.persistSketchExportBitmap(
    journalId: Long,
    bitmap: Bitmap,
): String? {
    return runCatching {
        // Without a positive journal id, the image goes to a shared pending folder.
        val dirPath = if (journalId > 0) {
            "rjsh0425/$journalId/uploads"
        } else {
            "rjsh0425/_pending_uploads"
        }
        val targetDir = File(filesDir, dirPath).apply { mkdirs() }
        val outFile = File(targetDir, "sketch_${System.currentTimeMillis()}.png")
        FileOutputStream(outFile).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        outFile.path
    }.getOrNull()
}

fun Context.persistRjsh0425UploadSticker(
    journalId: Long,
    sourcePath: String,
): String? {
    return runCatching {
        val sourceFile = File(sourcePath)
        // A missing source returns null from the whole function, and other failures become null
        // through getOrNull.
        if (!sourceFile.exists()) return null
        val ext = sourceFile.extension.ifEmpty { "jpg" }
        val targetDir = File(filesDir, "rjsh0425/$journalId/uploads").apply { mkdirs() }
        val targetFile = File(
            targetDir,
            "${System.currentTimeMillis()}_${UUID.randomUUID()}.$ext"
        )
        FileInputStream(sourceFile).use { input ->
            FileOutputStream(targetFile).use { output ->
                input.copyTo(output)
            }
        }
        targetFile.path
    }.getOrNull()
}
