/*
 * Holds the base addresses of the sticker and cut-out servers and the key sent to the cut-out
 * service.
 */
package com.example.module_resource_tiezhi.model

/**
 * The resource server (sticker files at STICKER_URL + img) and the cut-out service (PTU_URL). Both
 * point at the stand-in on this machine (stubs/standin), 127.0.0.1 at the port of the setting
 * standin.port.
 */
object Constants {
    /**
     * Written as a getter, so the address is rebuilt from a system property on every read and a
     * port set at run time is picked up.
     */
    val BASE_URL: String get() = "http://127.0.0.1:${System.getProperty("standin.port", "8089")}/"
    val STICKER_URL: String get() = BASE_URL + "tiezhi_20260323/"
    val PTU_URL: String get() = BASE_URL
    const val API_KEY = "YOUR_API_KEY"
}
