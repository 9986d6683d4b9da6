/*
 * With @Url an absolute argument replaces the builder's base URL, so one service can fetch from
 * any host.
 */
package com.lansadex.lib_net.services

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

interface BaseUrlService {

    /** The raw bytes at an absolute URL. */
    @GET
    suspend fun getUrl(@Url url: String): ResponseBody?
}
