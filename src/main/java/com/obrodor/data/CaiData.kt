/*
 * Holds a category, a length and a term as three strings; equality compares all three.
 */
package com.obrodor.data

data class CaiData(
    val category: String,
    val length: String,
    val term: String
)
