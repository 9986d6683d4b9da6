package com.example.module_riji_shouhui.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * 聚合实体：日记 + 贴纸
 */
data class RJSH0425JournalWithStickers(
    @Embedded val journal: RJSH0425JournalEntity,
    @Relation(parentColumn = "id", entityColumn = "journalId")
    val stickers: List<RJSH0425StickerEntity>
)
