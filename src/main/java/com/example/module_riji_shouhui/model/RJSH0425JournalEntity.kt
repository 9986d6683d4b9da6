/*
 * Defines a journal row: generated id, creation and update timestamps, optional snapshot path, and
 * a background color string that defaults to #FFFFFF.
 */
package com.example.module_riji_shouhui.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "RJSH0425_journals")
data class RJSH0425JournalEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val createdAt: Long,
    val updatedAt: Long,
    val snapshotPath: String? = null,
    @ColumnInfo(defaultValue = "#FFFFFF")
    val background: String = "#FFFFFF"
)
