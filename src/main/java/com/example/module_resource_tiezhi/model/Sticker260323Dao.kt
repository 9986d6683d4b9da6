/*
 * Reads the sticker table: all rows or one category's rows, optionally only those with filter set,
 * always in idx order, plus the distinct category names.
 */
package com.example.module_resource_tiezhi.model

import androidx.room.Dao
import androidx.room.Query

@Dao
interface Sticker260323Dao {

    @Query("SELECT * FROM sticker_260323 ORDER BY idx")
    fun getData(): List<Sticker260323Entity>

    @Query("SELECT * FROM sticker_260323 WHERE filter = 1 ORDER BY idx")
    fun getFilterData(): List<Sticker260323Entity>

    @Query("SELECT * FROM sticker_260323 WHERE classify = :classify ORDER BY idx")
    fun getData(classify: String): List<Sticker260323Entity>

    /**
     * There is no ORDER BY here, so the category order is whatever SQLite returns.
     */
    @Query("SELECT DISTINCT classify FROM sticker_260323")
    fun getDistinctClassify(): List<String>

    @Query("SELECT DISTINCT classify FROM sticker_260323 WHERE filter = 1")
    fun getFilterDistinctClassify(): List<String>
}
