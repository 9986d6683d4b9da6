package com.lansadex.module_kaman.model.remote.api

import com.example.module_koutu_shoudong.model.KouTuService

/** The cut-out service's calls, declared once in KouTuService. */
typealias PTuService = KouTuService
