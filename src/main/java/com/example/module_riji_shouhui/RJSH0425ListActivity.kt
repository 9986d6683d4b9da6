/*
 * Lists stored journal entries as cards that show each entry's saved snapshot image, and lets the
 * user add, open or delete them. initView builds the adapter once, then loadList reads every entry
 * from the DAO on the IO dispatcher and refills the shared displayList on the main thread.
 * onResume reloads, so changes made on the edit screen appear on return. When nothing is stored, a
 * single card with a null entity represents a blank page, and tapping it opens the edit route
 * without an id.
 */
package com.example.module_riji_shouhui

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_route.ModuleRoute
import com.example.lib_dialog_common.DialogCommonUtils
import com.example.module_riji_shouhui.databinding.ActivityRjsh0425ListBinding
import com.example.module_riji_shouhui.databinding.ItemRjsh0425ListBinding
import com.example.module_riji_shouhui.model.RJSH0425JournalDao
import com.example.module_riji_shouhui.model.RJSH0425JournalDb
import com.example.module_riji_shouhui.model.RJSH0425JournalEntity
import com.example.module_riji_shouhui.utils.RJSH0425Utils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RJSH0425ListActivity : BaseActivity<BaseViewModel, ActivityRjsh0425ListBinding>(ActivityRjsh0425ListBinding::inflate) {

    /**
     * A null entity marks the blank card that loadList adds when the store is empty; it has no id
     * and nothing to delete.
     */
    data class RJSH0425ListCard(
        val entity: RJSH0425JournalEntity?
    )

    private val dao: RJSH0425JournalDao by lazy { RJSH0425JournalDb.getInstance().dao() }
    /**
     * The adapter is given this same list instance, so it is only cleared and refilled on the main
     * thread inside loadList.
     */
    private val displayList = mutableListOf<RJSH0425ListCard>()
    private lateinit var adapter: BindingRvAdapter<RJSH0425ListCard, ItemRjsh0425ListBinding>
    
    override fun initView() {
        RJSH0425Utils.configWH(this)

        setTopView(binding.titleBar)
        initInformationFlowAd(binding.adFlow)
        initIntent()
        initRvAdapter()
        loadList()
    }

    override fun onResume() {
        super.onResume()
        loadList()
    }

    private fun initIntent() {
        intent.getStringExtra("title")?.let { title ->
            binding.titleBar.setTitle(title)
        }

        binding.titleBar.setRightClick {
            addNewJournal()
        }
    }

    private fun initRvAdapter() {
        adapter = object : BindingRvAdapter<RJSH0425ListCard, ItemRjsh0425ListBinding>() {

            override fun onBind(holder: BaseBindingHolder<ItemRjsh0425ListBinding>, item: RJSH0425ListCard) {
                val itemBinding = holder.binding

                // The layout params are reassigned only when the ratio differs, so rebinding a
                // recycled view does not request a new layout each time.
                val lp = itemBinding.lBg.layoutParams as ConstraintLayout.LayoutParams
                if (lp.dimensionRatio != RJSH0425Utils.ratio) {
                    lp.dimensionRatio = RJSH0425Utils.ratio
                    itemBinding.lBg.layoutParams = lp
                }

                val path = item.entity?.snapshotPath
                // A null or empty path shows the lEmpty view and clears the image; otherwise the
                // file is decoded synchronously during bind.
                val isPath = !path.isNullOrEmpty()
                itemBinding.lEmpty.isVisible = !isPath
                itemBinding.ivSnapshot.isVisible = isPath
                itemBinding.ivSnapshot.setImageBitmap(if (isPath) BitmapFactory.decodeFile(path) else null)
                // Keep at least one blank page: the last unedited page cannot be deleted
                holder.itemView.setOnLongClickListener {
                    // Only a lone card with no snapshot is protected. A lone card that has a
                    // snapshot can still be deleted, and loadList then shows the blank card.
                    if (displayList.size == 1 && item.entity?.snapshotPath.isNullOrEmpty()) {
                        showToast("请不要删除最后一个没有编辑的内页~")
                    } else {
                        DialogCommonUtils.dialogTip {
                            if (it) {
                                deleteCard(item)
                            }
                        }
                    }
                    true
                }
            }

            override fun getItemBinding(parent: ViewGroup): ViewBinding {
                return ItemRjsh0425ListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }

        }
        // Cards without an entity open the editor with no extras; stored entries pass their id as
        // a string under "id".
        adapter.setOnClickListener { data ->
            if (data.entity == null) {
                ModuleRoute.start("/ri_ji_shou_hui/route/edit_260425")
            } else {
                ModuleRoute.start("/ri_ji_shou_hui/route/edit_260425",
                    extras = listOf("id" to data.entity.id.toString())
                )
            }
        }
        binding.rv.adapter = adapter
        // loadList may finish before or after this line, and either way it calls setNewData again
        // with the refreshed list.
        adapter.setNewData(displayList)
    }

    private fun loadList() {
        lifecycleScope.launch(Dispatchers.IO) {
            val list = dao.getAllJournals()
            withContext(Dispatchers.Main) {
                displayList.clear()
                // For example, with zero rows the list becomes exactly one null-entity card, so
                // the screen is never empty.
                if (list.isEmpty()) {
                    displayList.add(RJSH0425ListCard(null))
                } else {
                    displayList.addAll(list.map {
                        RJSH0425ListCard(it)
                    })
                }
                // loadList checks that the lateinit adapter has been assigned before touching it.
                if (::adapter.isInitialized) {
                    adapter.setNewData(displayList)
                }
            }
        }
    }

    private fun addNewJournal() {
        lifecycleScope.launch(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            val entity = RJSH0425JournalEntity(
                createdAt = now,
                updatedAt = now,
                background = "#FFFFFF"
            )
            dao.insertJournal(entity)
            // loadList starts its own coroutine, which reads the list again, now including the
            // inserted row.
            loadList()
        }
    }

    private fun deleteCard(card: RJSH0425ListCard) {
        card.entity?.let {
            val id = it.id
            lifecycleScope.launch(Dispatchers.IO) {
                dao.deleteJournalById(id)
                // Removes the entry's per-id folder under filesDir along with its database row.
                File(filesDir, "rjsh0425/$id").deleteRecursively()
                withContext(Dispatchers.Main) {
                    loadList()
                }
            }
        }

    }
}
