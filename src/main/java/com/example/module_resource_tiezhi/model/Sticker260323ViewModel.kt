/*
 * Loads sticker records and category lists from a lazily obtained DAO on the IO dispatcher, then
 * passes each result to the caller's callback on the main thread. Every method follows the same
 * query-then-switch pattern inside viewModelScope, so pending work is cancelled when the view
 * model is cleared and its callback never runs. Requests are independent and may finish in any
 * order.
 */
package com.example.module_resource_tiezhi.model

import androidx.lifecycle.viewModelScope
import com.lansadex.lib_base.app.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Sticker260323ViewModel : BaseViewModel() {
    /**
     * Resolved on first use, which only happens inside an IO coroutine, so the database is first
     * obtained off the main thread.
     */
    private val dao: Sticker260323Dao by lazy {
        Sticker260323Database.instance.dao()
    }

    fun getData(callback: (data: List<Sticker260323Entity>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = dao.getData()
            // Switching to Main lets callbacks update UI directly.
            withContext(Dispatchers.Main) {
                callback(data)
            }
        }
    }

    fun getFilterData(callback: (data: List<Sticker260323Entity>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = dao.getFilterData()
            withContext(Dispatchers.Main) {
                callback(data)
            }
        }
    }

    /**
     * This overload passes classify to the DAO, which decides how records are matched.
     */
    fun getData(classify: String, callback: (data: List<Sticker260323Entity>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = dao.getData(classify)
            withContext(Dispatchers.Main) {
                callback(data)
            }
        }
    }

    fun getDistinctClassify(callback: (List<String>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = dao.getDistinctClassify()
            withContext(Dispatchers.Main) {
                callback(data)
            }
        }
    }

    /**
     * Filtered counterpart of getDistinctClassify, used alongside getFilterData.
     */
    fun getFilterDistinctClassify(callback: (List<String>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = dao.getFilterDistinctClassify()
            withContext(Dispatchers.Main) {
                callback(data)
            }
        }
    }

}
