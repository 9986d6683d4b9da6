/*
 * Declares the Room operations on journals and their stickers: inserts that replace rows on key
 * conflict, an update, reads and deletes. getJournalWithStickers builds a journal with its
 * stickers from two queries run in one transaction, so both reads see the same data. A sticker row
 * refers to a journal id, so the journal is inserted first and its returned row id goes into the
 * stickers.
 */
package com.example.module_riji_shouhui.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

/** 操作日记与贴纸的 DAO 接口 */
@Dao
interface RJSH0425JournalDao {

    // ---------------- 插入 ---------------- //
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertJournal(entity: RJSH0425JournalEntity): Long

    /**
     * A sticker whose id already exists replaces the old row, while an id of 0 gets a new
     * generated id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStickers(stickers: List<RJSH0425StickerEntity>)

    // ---------------- 更新 ---------------- //
    @Update
    suspend fun updateJournal(entity: RJSH0425JournalEntity)

    // ---------------- 查询 ---------------- //
    @Transaction
    suspend fun getJournalWithStickers(id: Long): RJSH0425JournalWithStickers? {
        // Returns null at once when no journal has this id, so no sticker query runs.
        val journal = getJournalById(id) ?: return null
        val stickers = getStickersByJournalId(id)
        return RJSH0425JournalWithStickers(journal, stickers)
    }

    /**
     * Newest journals come first, and their stickers are not loaded here.
     */
    @Query("SELECT * FROM RJSH0425_journals ORDER BY createdAt DESC")
    suspend fun getAllJournals(): List<RJSH0425JournalEntity>

    @Query("SELECT * FROM RJSH0425_journals WHERE id = :id")
    suspend fun getJournalById(id: Long): RJSH0425JournalEntity?

    @Query("SELECT * FROM RJSH0425_stickers WHERE journalId = :journalId")
    suspend fun getStickersByJournalId(journalId: Long): List<RJSH0425StickerEntity>

    // ---------------- 删除 ---------------- //
    @Query("DELETE FROM RJSH0425_journals WHERE id = :id")
    suspend fun deleteJournalById(id: Long)

    /**
     * Removes one journal's stickers and keeps the journal row itself.
     */
    @Query("DELETE FROM RJSH0425_stickers WHERE journalId = :journalId")
    suspend fun deleteStickersByJournalId(journalId: Long)
}
