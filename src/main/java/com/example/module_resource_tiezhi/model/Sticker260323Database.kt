/*
 * Provides one shared Room database for the sticker table. On first open, Room copies it from the
 * bundled asset of the same name.
 */
package com.example.module_resource_tiezhi.model

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lansadex.lib_base.app.BaseApplication

/** Nothing inserts rows: the database ships filled with the resource server's sticker list (assets/sticker_260323.db). */
@Database(entities = [Sticker260323Entity::class], version = 1, exportSchema = false)
abstract class Sticker260323Database : RoomDatabase() {

    abstract fun dao(): Sticker260323Dao

    companion object {
        /**
         * lazy builds the database on first access only. BaseApplication.application must be set
         * by then, or the !! throws.
         */
        val instance: Sticker260323Database by lazy {
            Room.databaseBuilder(BaseApplication.application!!, Sticker260323Database::class.java, "sticker_260323.db")
                .createFromAsset("sticker_260323.db").build()
        }
    }
}
