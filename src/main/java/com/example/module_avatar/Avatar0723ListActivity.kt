/*
 * Shows a list of encrypted avatar images from assets for the type named in the launching intent,
 * with a flow ad above it. initIntent picks the AES key from the type before the adapter is built.
 * Each row decrypts its asset path with that key. A tap sends the path to one of two preview
 * routes.
 */
package com.example.module_avatar

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.utils.AesUtils
import com.lansadex.lib_route.ModuleRoute
import com.example.module_avatar.databinding.ActivityAvatar0723ListBinding
import com.example.module_avatar.databinding.ItemAvatar0723AvatarBinding
import com.example.module_avatar.model.AvatarModel

class Avatar0723ListActivity:BaseActivity<AvatarModel,ActivityAvatar0723ListBinding>(
    ActivityAvatar0723ListBinding::inflate,AvatarModel::class.java
) {
    override fun initView() {
        setTopView(binding.titleBar)
        initInformationFlowAd(binding.adFlow)
        initIntent()
    }
    /**
     * Read from inside onBind, so it must be set before any item is bound.
     */
    private var aesKey=""
    private fun initIntent(){
        intent.getStringExtra("title")?.let { binding.titleBar.setTitle(it)}
        // A missing type falls back to "情侣0723", which also selects the first key below.
        val type = intent.getStringExtra("type") ?: "情侣0723"
        // Only the two 情侣 types share the first key; every other type uses the second.
        aesKey=if (type=="情侣0723"||type=="情侣0726") "YOUR_AES_KEY_001"
                else "YOUR_AES_KEY_002"
        initRvAdapter(type)
    }
    private fun initRvAdapter(type:String){

        val adapter=object : BindingRvAdapter<String, ItemAvatar0723AvatarBinding>() {
            override fun onBind(
                holder: BaseBindingHolder<ItemAvatar0723AvatarBinding>,
                item: String
            ) {
                // The bitmap arrives through a callback. A recycled holder may receive an image
                // meant for an earlier item if decoding finishes late.
                AesUtils.decryptImageFromAssets(aesKey,this@Avatar0723ListActivity,item){
                    holder.binding.iv.setImageBitmap(it)
                }
            }

            // 通过反射调用绑定类的 inflate 方法创建条目布局
            override fun getItemBinding(parent: ViewGroup): ItemAvatar0723AvatarBinding {
                // Looks up the generated static inflate(LayoutInflater, ViewGroup, boolean) so the
                // base adapter gets a typed binding. The invoke passes null because the method is
                // static.
                val method = ItemAvatar0723AvatarBinding::class.java.getMethod(
                    "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                )
                return method.invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemAvatar0723AvatarBinding
            }

        }
        // Only "情侣0723" goes to the 0723 preview without a type. All other types, including
        // "情侣0726", go to the 0726 preview with their type.
        adapter.setOnClickListener {
            if (type=="情侣0723") ModuleRoute.start("/avatar/route/preview_0723", params  = listOf("current" to it))
            else ModuleRoute.start("/avatar/route/preview_0726", params  = listOf("type" to type,"current" to it))
        }
        binding.rv.adapter = adapter
        // The list stays empty until the model delivers the asset paths through this callback.
        model.getAssetsAvatar(this,type){
            adapter.setNewData(it)
        }
    }
}
