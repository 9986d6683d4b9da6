/*
 * Stores one sticker on a journal: its size, center, rotation and scale, an optional matrix
 * string, and nullable text, color, font and image fields. The foreign key deletes a journal's
 * stickers along with it, and the journalId index speeds up lookups by journal.
 */
package com.example.module_riji_shouhui.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 底层贴纸实体，存储贴纸变换信息
 */
@Entity(
    tableName = "RJSH0425_stickers",
    foreignKeys = [
        ForeignKey(
            entity = RJSH0425JournalEntity::class,
            parentColumns = ["id"],
            childColumns = ["journalId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("journalId")]
)
/**
 * With an id of 0, Room generates a new id on insert.
 */
data class RJSH0425StickerEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val journalId: Long,
    val type: String,
    val width: Float,
    val height: Float,
    val centerX: Float,
    val centerY: Float,
    val rotation: Float,
    val scale: Float,
    val matrixValues: String? = null,
    val text: String? = null,
    val textColor: Int? = null,
    val fontName: String? = null,
    val imagePath: String? = null
)
