/*
 * Shows one avatar large, with a list of other avatars below; tapping one replaces the large
 * image. current holds the path on screen, so the download button saves whatever was last chosen.
 * Every decrypt here omits the key and relies on AesUtils' default.
 */
package com.example.module_avatar

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.utils.AesUtils
import com.example.module_avatar.databinding.ActivityAvatar0723PreviewBinding
import com.example.module_avatar.databinding.ItemAvatar0723AvatarBinding
import com.example.module_avatar.model.AvatarModel

class Avatar0723PreviewActivity:BaseActivity<AvatarModel,ActivityAvatar0723PreviewBinding>(
    ActivityAvatar0723PreviewBinding::inflate,AvatarModel::class.java
) {
    override fun initView() {
        setTopView(binding.titleBar)
        initInformationFlowAd(binding.adFlow)
        initRvAdapter()
        initEvent()
        // Runs last, after the adapter and click handlers exist. A missing extra yields an empty
        // path.
        setCurrent(intent.getStringExtra("current") ?: "")
    }
    private fun initEvent(){
        binding.tvDownload.setOnClickListener {
            // Saves the asset at the current path, which may be empty if none was passed and
            // nothing was tapped.
            model.saveAssetImage(this,current)
        }
    }
    private fun initRvAdapter(){
        val adapter=object : BindingRvAdapter<String, ItemAvatar0723AvatarBinding>() {

            override fun onBind(
                holder: BaseBindingHolder<ItemAvatar0723AvatarBinding>,
                item: String
            ) {
                // Uses the default key, not the per-type key the list screen chose.
                AesUtils.decryptImageFromAssets(context = this@Avatar0723PreviewActivity, path = item){
                    holder.binding.iv.setImageBitmap(it)
                }

            }

            // 通过反射调用绑定类的 inflate 方法创建条目布局
            override fun getItemBinding(parent: ViewGroup): ItemAvatar0723AvatarBinding {
                val method = ItemAvatar0723AvatarBinding::class.java.getMethod(
                    "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                )
                return method.invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemAvatar0723AvatarBinding
            }

        }
        adapter.setOnClickListener {
            // A tap only swaps the large image and the save target; the list itself is unchanged.
            setCurrent(it)
        }
        binding.rv.adapter = adapter
        // This passes no type, so the list shows 32 couple avatars, pairs shuffled, whatever the
        // launching type.
        model.getAssetsAvatar(this, limit = 32, randomValue = -1){
            adapter.setNewData(it)
        }
    }
    /**
     * Shared by setCurrent and the download button.
     */
    private var current=""
    private fun setCurrent(cur:String){
        current=cur
        // The decoded bitmap is set when the callback runs, so a quick second tap can be
        // overwritten by an earlier, slower decode.
        AesUtils.decryptImageFromAssets(context = this, path = cur){
            binding.iv.setImageBitmap(it)
        }
    }
}
