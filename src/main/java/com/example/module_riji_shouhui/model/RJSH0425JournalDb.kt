/*
 * Holds the one Room database, in file RJSH0425_journal.db, with the journal and sticker tables;
 * callers reach the DAO through getInstance().dao().
 */
package com.example.module_riji_shouhui.model

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lansadex.lib_base.app.BaseApplication

/** 日记 Room 数据库（单例） */
@Database(
    entities = [
        RJSH0425JournalEntity::class,
        RJSH0425StickerEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class RJSH0425JournalDb : RoomDatabase() {

    abstract fun dao(): RJSH0425JournalDao

    companion object {
        /**
         * Volatile lets a thread reading outside the lock see a database that another thread
         * built.
         */
        @Volatile
        private var INSTANCE: RJSH0425JournalDb? = null

        fun getInstance(): RJSH0425JournalDb =
            INSTANCE ?: synchronized(this) {
                // Checking again inside the lock stops two threads that both saw null from
                // building two databases.
                INSTANCE ?: Room.databaseBuilder(
                    BaseApplication.getApplication()!!,
                    RJSH0425JournalDb::class.java,
                    "RJSH0425_journal.db"
                ).build().also { INSTANCE = it }
            }
    }
}
