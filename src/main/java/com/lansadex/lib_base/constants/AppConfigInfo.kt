/*
 * One process-wide setting, changeable at run time.
 */
package com.lansadex.lib_base.constants

object AppConfigInfo {
    /** Where stickers come from: 0 the network, anything else the bundled assets. */
    var RESOURCE_MODE = 1
}
