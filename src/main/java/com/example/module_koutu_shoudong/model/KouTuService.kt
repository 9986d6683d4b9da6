/*
 * Retrofit definitions for two multipart matting uploads that differ only in their mattingType
 * query value. Each sends an APIKEY header with one file part and returns the raw response body
 * from a suspend call.
 */
package com.example.module_koutu_shoudong.model

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface KouTuService {
    /** 通用抠图 */
    @Multipart
    @POST("matting?mattingType=6")
    suspend fun tongYongKouTu(
        @Header("APIKEY") apiKey: String,
        @Part file: MultipartBody.Part
    ): ResponseBody

    /** 动漫抠图 */
    @Multipart
    @POST("matting?mattingType=11")
    suspend fun dongManHua(
        @Header("APIKEY") apiKey: String,
        @Part file: MultipartBody.Part
    ): ResponseBody
}
