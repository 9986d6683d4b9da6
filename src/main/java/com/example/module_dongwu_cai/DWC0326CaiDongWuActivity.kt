/*
 * Runs a guess-the-animal quiz: an asset picture is shown tinted black, and the user picks a name
 * from a list of options. Each entry in randomData pairs the correct name, which is also the
 * picture's file name, with its options. The first tap locks in an answer, colours the rows,
 * removes the tint and shows a result button. That button calls loadNext, which moves to the next
 * entry and reshuffles everything after a full pass.
 */
package com.example.module_dongwu_cai

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.utils.DrawableUtils
import com.example.module_dongwu_cai.databinding.ActivityDwc0326CaiDongWuBinding
import com.example.module_dongwu_cai.databinding.ItemDwc0326CaiDongWuBinding

class DWC0326CaiDongWuActivity :
    BaseActivity<BaseViewModel, ActivityDwc0326CaiDongWuBinding>(ActivityDwc0326CaiDongWuBinding::inflate) {
    private lateinit var adapter: BindingRvAdapter<String, ItemDwc0326CaiDongWuBinding>
    /**
     * Starts at 0 with randomData empty, so the first loadNext pre-increments to 1, finds 1 >= 0,
     * and reshuffles back to index 0.
     */
    private var index = 0
    private var randomData: List<Pair<String, List<String>>> = emptyList()
    /**
     * Empty means the current question is still unanswered. Both the row colouring and the click
     * handler depend on this.
     */
    private var selected = ""

    @SuppressLint("SetTextI18n")
    override fun initView() {
        setTopView(binding.titleBar)
        initInformationFlowAd(binding.adFlow)
        initIntent()
        initAdapter()
        initEvent()
    }

    private fun initEvent() {
        loadNext()
        binding.tvNext.setOnClickListener {
            loadNext()
        }
    }

    private fun initIntent() {
        intent.getStringExtra("title")?.let {
            binding.titleBar.setTitle(it)
        }
    }

    private fun initAdapter() {
        adapter = object : BindingRvAdapter<String, ItemDwc0326CaiDongWuBinding>() {
            @SuppressLint("SetTextI18n")
            override fun onBind(
                holder: BaseBindingHolder<ItemDwc0326CaiDongWuBinding>,
                item: String
            ) {
                holder.binding.tv.text = item
                // Before answering, every row is grey. After answering, only the tapped row
                // changes colour: green if it equals the correct name, red otherwise.
                if (selected.isEmpty()) {
                    holder.binding.tv.background =
                        DrawableUtils.init(22f, Color.parseColor("#F8F8F8"))
                } else if (selected == item) {
                    if (selected == randomData[index].first) {
                        holder.binding.tv.background =
                            DrawableUtils.init(22f, Color.parseColor("#E6F6EC"))
                    } else {
                        holder.binding.tv.background =
                            DrawableUtils.init(22f, Color.parseColor("#FBEDED"))
                    }
                } else {
                    holder.binding.tv.background =
                        DrawableUtils.init(22f, Color.parseColor("#F8F8F8"))
                }
            }

            override fun getItemBinding(parent: ViewGroup): ViewBinding {
                return AdapterUtils.getBinding<ItemDwc0326CaiDongWuBinding>(parent)
            }
        }.apply {
            setOnClickListener {
                // Only the first tap on each question counts. Later taps are ignored until
                // loadNext clears selected.
                if (selected.isEmpty()) {
                    selected = it
                    // Every row is rebound so the chosen row picks up its new colour.
                    notifyDataSetChanged()
                    binding.tvNext.visibility = View.VISIBLE
                    // Clearing the tint reveals the picture's real colours as part of the answer.
                    binding.iv.imageTintList = null
                    if (selected == randomData[index].first) {
                        binding.tvNext.background =
                            DrawableUtils.init(5f, Color.parseColor("#00BFFF"))
                        binding.tvNext.text = "恭喜你答对了，点击进入下一题"
                    } else {
                        binding.tvNext.background =
                            DrawableUtils.init(5f, Color.parseColor("#FA8072"))
                        binding.tvNext.text = "很遗憾答错了，点击进入下一题"
                    }
                }
            }
        }
        binding.rv.adapter = adapter
    }

    @SuppressLint("SetTextI18n")
    private fun loadNext() {
        // With 10 entries and index 9, the pre-increment gives 10, so the data is reshuffled and
        // index restarts at 0. Each pass is therefore a new random order with shuffled options.
        if (++index >= randomData.size) {
            index = 0
            randomData =
                DWCResourceUtils.data.shuffled().map { it.copy(second = it.second.shuffled()) }
        }
        // The path is the correct name plus ".png" in the quiz folder. A missing file makes open
        // throw, and use closes the stream after decoding.
        val bitmap = assets.open(
            "猜动物_260326/" + randomData[index].first + ".png"
        ).use {
            BitmapFactory.decodeStream(it)
        }
        binding.iv.setImageBitmap(bitmap)
        binding.iv.imageTintList = ColorStateList.valueOf(Color.BLACK)
        binding.tvNext.visibility = View.GONE
        // The answer is reset before the new options are set, so they bind grey and accept a tap
        // again.
        selected = ""
        adapter.setNewData(randomData[index].second)
    }

}
