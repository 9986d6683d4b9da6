/*
 * Shows a start screen where tapping the start image opens GameNiHuaWoCaiActivity, with an
 * information-flow ad placed in the binding's ad view.
 */
package com.obrodor

import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.goActivity
import com.obrodor.databinding.NhwcFragmentGameNiHuaWoCaiBinding
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd

class GameNiHuaWoCaiFragment : BaseFragment<BaseViewModel, NhwcFragmentGameNiHuaWoCaiBinding>(NhwcFragmentGameNiHuaWoCaiBinding::inflate) {

    override fun initView() {
        setRootStatusBarPadding()
        binding.ivStart.setOnClickListener {
            goActivity(GameNiHuaWoCaiActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from the game loads the ad again; onDestroy
        // releases it.
        loadInformationFlowAd(binding.ad)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyInformationFlowAd()
    }

}
