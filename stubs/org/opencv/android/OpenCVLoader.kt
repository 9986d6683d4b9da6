// Stands in for OpenCV's Android loader (org.opencv.android.OpenCVLoader): it loads the natives of the desktop
// OpenCV on the class path (org.openpnp:opencv).
package org.opencv.android

import nu.pattern.OpenCV

object OpenCVLoader {
    /** True once the natives are loaded. */
    fun initLocal() = runCatching { OpenCV.loadLocally() }.isSuccess
}
