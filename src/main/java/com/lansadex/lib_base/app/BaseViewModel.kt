package com.lansadex.lib_base.app

import androidx.lifecycle.ViewModel

/**
 * The model every BaseActivity/BaseFragment gets; screens with no model of their own use it as it is.
 */
open class BaseViewModel : ViewModel()
