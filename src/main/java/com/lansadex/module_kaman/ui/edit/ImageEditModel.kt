/*
 * Keeps the editing state that several fragments share through the activity: the chosen image
 * path, the selected filter index, and the image bytes returned by a remote call. kouTu sends a
 * multipart image to a Retrofit service that is built lazily. It then chooses a result by the
 * response's content type. A JSON body is logged and treated as failure, an image body is stored
 * in kouTuByteArray, and any other type or any exception shows a failure tip.
 */
package com.lansadex.module_kaman.ui.edit

import androidx.lifecycle.viewModelScope
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.LoggerUtils
import com.lansadex.lib_net.old.common.RetrofitUtils
import com.lansadex.module_kaman.model.remote.api.PTuService
import com.example.module_resource_tiezhi.model.Constants
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import retrofit2.Retrofit

//编辑页面的ViewModel
class ImageEditModel : BaseViewModel() {

    private val _kouTuByteArray = MutableStateFlow<ByteArray?>(null)
    val kouTuByteArray = _kouTuByteArray.asStateFlow()

    /**
     * A value of -1 means no filter is selected; the filter fragment's header click sets it back
     * to -1.
     */
    private val _filterIndex = MutableStateFlow<Int>(-1)
    val filterIndex = _filterIndex.asStateFlow()

    private val _path = MutableStateFlow("")
    val path = _path.asStateFlow()

    fun updateFilterIndex(index: Int) {
        _filterIndex.value = index
    }

    fun updatePath(path: String) {
        _path.value = path
    }

    /**
     * Lazy, so the Retrofit client is only built on the first kouTu call.
     */
    private val client: Retrofit by lazy {
        RetrofitUtils.getRetrofitBuilder(Constants.PTU_URL).build()
    }

    private val api: PTuService by lazy {
        client.create(PTuService::class.java)
    }

    fun kouTu(requestBody: MultipartBody.Part) {
        viewModelScope.launch {
            WaitDialog.show("生成中...")
            try {
                api.tongYongKouTu(Constants.API_KEY, requestBody).run {
                    // If contentType() is null, the safe calls make both checks false, so the
                    // request falls through to the failure branch.
                    if (contentType()
                            ?.toString()?.contains("application/json") == true
                    ) {
                        // string() reads and consumes the body; the JSON is only logged here and
                        // is not parsed.
                        this.string().run { LoggerUtils.json(this) }
                        TipDialog.show("生成失败!", WaitDialog.TYPE.ERROR)
                    } else if (contentType()?.toString()?.contains("image") == true) {
                        // bytes() loads the whole image into memory. Each call returns a new
                        // array, and StateFlow compares ByteArray by reference, so every success
                        // emits to collectors.
                        _kouTuByteArray.value = this.bytes()
                        TipDialog.show("生成完成!", WaitDialog.TYPE.SUCCESS)
                    } else {
                        TipDialog.show("生成失败!", WaitDialog.TYPE.ERROR)
                    }
                }
            } catch (e: Exception) {
                // Network and HTTP errors land here. Every path ends in a TipDialog, which takes
                // the place of the waiting dialog.
                TipDialog.show("生成失败!", WaitDialog.TYPE.ERROR)
            }


        }
    }

}
