/*
 * Shows a preview of one encrypted avatar asset and a list of other avatars to switch to. The
 * intent gives the asset path and a source type, and the type picks the decryption key. The
 * decoded bitmap goes into both a square and a round image view. The style toggles choose which
 * view is visible, and the download button captures that view and passes it to the model to save.
 * The key must be set before any decrypt runs, so initIntent assigns aesKey before it loads the
 * preview or builds the list.
 */
package com.example.module_avatar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.drawToBitmap
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.utils.AesUtils
import com.example.module_avatar.databinding.ActivityAvatar0726PreviewBinding
import com.example.module_avatar.databinding.ItemAvatar0723AvatarBinding
import com.example.module_avatar.model.AvatarModel

class Avatar0726PreviewActivity :
    BaseActivity<AvatarModel, ActivityAvatar0726PreviewBinding>(
        ActivityAvatar0726PreviewBinding::inflate,
        AvatarModel::class.java
    ) {
    /**
     * Download reads this flag to choose which preview view to capture, so each style toggle must
     * keep it in step with the view it shows.
     */
    private var roundStyle = false
    private var current = ""
    /**
     * Stays empty until initIntent runs; both setCurrent and every list bind read it as the
     * decryption key.
     */
    private var aesKey = ""
    override fun initView() {
        setTopView(binding.titleBar)
        initInformationFlowAd(binding.ad)
        initEvent()
        // Runs after initEvent, so square is already the selected default when the first image
        // arrives.
        initIntent()
    }

    private fun initIntent(){

        val current = intent.getStringExtra("current") ?: ""
        val from = intent.getStringExtra("type") ?: ""
        // Couple avatar assets are encrypted with a different key
        aesKey = if (from == "情侣0723" || from == "情侣0726") {
            "AES_KEY_PLACEHOLDER_2"
        } else {
            "AES_KEY_PLACEHOLDER_1"
        }
        // Called only after aesKey is assigned, so the first preview decrypt uses the key chosen
        // for this source type.
        setCurrent(current)
        initRvAdapter(from)
    }

    private fun initEvent() {
        binding.tvDownload.setOnClickListener {
            val view=if (roundStyle) binding.ivImageRound else binding.ivImageSquare
            // Captures the view as drawn, so the saved image has the selected style's shape rather
            // than the raw decoded asset.
            val bitmap = view.drawToBitmap()
            model.saveBitmap(this, bitmap)
        }
        // Square is the default, which matches roundStyle starting as false.
        binding.ivStyleSquare.isSelected = true
        binding.ivStyleSquare.setOnClickListener {
            binding.ivStyleSquare.isSelected = true
            binding.ivStyleRound.isSelected = false
            binding.ivImageSquare.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the hidden view laid out, so it can still be
            // captured after a toggle.
            binding.ivImageRound.visibility = View.INVISIBLE
            roundStyle = false
        }

        binding.ivStyleRound.setOnClickListener {
            binding.ivStyleSquare.isSelected = false
            binding.ivStyleRound.isSelected = true
            binding.ivImageSquare.visibility = View.INVISIBLE
            binding.ivImageRound.visibility = View.VISIBLE
            roundStyle = true
        }

    }

    private fun initRvAdapter(type: String) {
        val adapter = object : BindingRvAdapter<String, ItemAvatar0723AvatarBinding>() {
            override fun onBind(
                holder: BaseBindingHolder<ItemAvatar0723AvatarBinding>,
                item: String
            ) {
                AesUtils.decryptImageFromAssets(aesKey, this@Avatar0726PreviewActivity, item) {
                    holder.binding.iv.setImageBitmap(it)
                }
            }

            // Inflates the item binding through its generated static inflate method
            override fun getItemBinding(parent: ViewGroup): ViewBinding {
                val method = ItemAvatar0723AvatarBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                )
                // The receiver is null because the generated inflate is static; attachToParent is
                // false because RecyclerView attaches item views itself.
                return method.invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemAvatar0723AvatarBinding
            }
        }
        // A tap only swaps the preview image; the list itself stays the same.
        adapter.setOnClickListener {
            setCurrent(it)
        }

        binding.rv.adapter = adapter

        // The list loads asynchronously, and the callback replaces the adapter's whole data set.
        model.getAssetsAvatar(
            this, type, 32, -1
        ) {
            adapter.setNewData(it)
        }
    }


    private fun setCurrent(current: String) {
        this.current = current
        // One decrypt feeds both views, so switching style later needs no new decode.
        AesUtils.decryptImageFromAssets(aesKey, this, current) {
            binding.ivImageSquare.setImageBitmap(it)
            binding.ivImageRound.setImageBitmap(it)
        }
    }

}
