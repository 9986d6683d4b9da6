package com.example.module_resource_tiezhi.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One sticker of the resource server: [img] is its file under Constants.STICKER_URL. */
@Entity(tableName = "sticker_260323")
data class Sticker260323Entity(
    @PrimaryKey val idx: Int,
    val img: String,
    val classify: String,
    /** Listed by the filtered queries. */
    val filter: Boolean
)
