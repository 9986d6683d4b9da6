package com.lansadex.lib_base.old2

import androidx.lifecycle.ViewModel

/** Model of the Java pages; subclasses are made directly with new. */
open class BaseViewModel2 : ViewModel()
