package com.lansadex.baseproject

import android.view.LayoutInflater
import android.widget.TextView
import com.lansadex.baseproject.databinding.*
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    @Test
    fun tenLayoutsBind() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val roots = listOf(
            ComshichengxmqgccomShichengXmqgcTkacvv21ActivityOwrblb1Binding.inflate(inflater).root,
            ComshichengxmqgccomShichengXmqgcTkacvv21ActivityTofjfa0Binding.inflate(inflater).root,
            ComshichengxmqgccomShichengXmqgcTutdvl11ActivityBvfyea0Binding.inflate(inflater).root,
            ComshichengxmqgccomShichengXmqgcTutdvl11ActivityGtkhxc2Binding.inflate(inflater).root,
            ComshichengxmqgccomShichengXmqgcTutdvl11ActivityLqblyb1Binding.inflate(inflater).root,
            ComshichengxmqgccomShichengXmqgcUxjakab26ActivityAezvoa0Binding.inflate(inflater).root,
            ComshichengxmqgccomShichengXmqgcUxjakab26ActivityQdyvfb1Binding.inflate(inflater).root,
            ComshichengxmqgccomShichengXmqgcUxjakab26ActivityYniznc2Binding.inflate(inflater).root,
            ComshichengxmqgccomShichengXmqgcVvnqbc2ActivityBlgnea0Binding.inflate(inflater).root,
            ComshichengxmqgccomShichengXmqgcVvnqbc2ActivityCpmsbc2Binding.inflate(inflater).root,
        )
        assertTrue(roots.all { it.childCount == 1 && it.getChildAt(0) is TextView })
    }
}
