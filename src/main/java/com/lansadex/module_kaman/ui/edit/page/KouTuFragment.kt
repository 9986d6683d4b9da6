/*
 * Sends the image at the shared path to ImageEditModel.kouTu when the start button is pressed. The
 * path is the empty string until one is chosen, so an empty path shows a toast and no request is
 * made.
 */
package com.lansadex.module_kaman.ui.edit.page

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.module_kaman.databinding.FragmentHuanlianBinding
import com.lansadex.module_kaman.ui.edit.ImageEditModel
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class KouTuFragment :
    BaseFragment<BaseViewModel, FragmentHuanlianBinding>(FragmentHuanlianBinding::inflate) {

    private val viewModel: ImageEditModel by activityViewModels()

    override fun initView() {

        binding.btnStart.setOnClickListener {
            kouTu()
        }

    }

    private fun kouTu() {
        if (viewModel.path.value.isNotEmpty()){
            // viewModel.kouTu does not suspend and starts its own coroutine in viewModelScope, so
            // the request is not cancelled with this fragment.
            lifecycleScope.launch {
                viewModel.kouTu(getRequestBody())
            }
        }else{
            ToastUtils.showShort("请选择图片后尝试!")
        }

    }

    /**
     * The part is always labelled image/png under the field "file", whatever the file's real
     * format. The file is read only when the request body is written. A missing file therefore
     * fails inside kouTu's try block and shows the failure tip.
     */
    private fun getRequestBody(): MultipartBody.Part {
        val file = File(viewModel.path.value)
        val requestFile: RequestBody =
            file.asRequestBody("image/png".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData("file", file.name, requestFile)
    }

}
