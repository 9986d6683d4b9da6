/*
 * Returns Retrofit builders preset with a base URL and one body converter, Gson or scalars, which
 * callers finish with build(); Retrofit rejects a base URL whose path lacks a trailing slash.
 */
package com.lansadex.lib_net.old.common

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitUtils {

    /** Bodies converted with Gson. */
    fun getRetrofitBuilder(baseUrl: String): Retrofit.Builder =
        Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())

    /** Bodies as plain strings (or raw ResponseBody). */
    fun getRetrofitStringBuilder(baseUrl: String): Retrofit.Builder =
        Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(ScalarsConverterFactory.create())
}
