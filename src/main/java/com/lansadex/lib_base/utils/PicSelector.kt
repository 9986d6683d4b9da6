/*
 * Collects picker options in a builder, then on build registers a one-shot result callback with
 * the activity's result registry and launches the picker intent. The callback unregisters itself
 * and caps the returned Uris at the chosen count. It turns each Uri into a MediaFile through
 * AlbumPicker.mapToPath, dropping those it cannot map. It then calls either the cancel listener or
 * the result listeners.
 */
package com.lansadex.lib_base.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

object PictureSelectorUtils {
    /**
     * build hands this mime type to AlbumPicker.pickIntent.
     */
    enum class SelectType(val mime: String) { Image("image/*") }
}

/**
 * Picks pictures through the system picker. The result comes back on its own (no forwarding), each
 * picture as a [MediaUtils.MediaFile] whose realPath the app can decode.
 */
object PicSelector {

    class Build(private val context: Context) {
        private var max = 1
        private var single = false
        private var type = PictureSelectorUtils.SelectType.Image
        private var results: ((List<MediaUtils.MediaFile>) -> Unit)? = null
        private var result: ((MediaUtils.MediaFile) -> Unit)? = null
        private var cancel: (() -> Unit)? = null

        fun maxNum(n: Int) = apply { max = n }

        fun isSingleMode(single: Boolean) = apply { this.single = single }

        fun selectType(type: PictureSelectorUtils.SelectType) = apply { this.type = type }

        /** The system picker cannot preselect, so the current pictures are not shown as picked. */
        fun setSelectedData(paths: List<String>) = this

        fun setResultsListener(listener: (List<MediaUtils.MediaFile>) -> Unit) = apply { results = listener }

        fun setResultListener(listener: (MediaUtils.MediaFile) -> Unit) = apply { result = listener }

        fun setCancelListener(listener: () -> Unit) = apply { cancel = listener }

        fun build() {
            // lateinit lets the callback below refer to the launcher that register is still
            // returning.
            lateinit var launcher: ActivityResultLauncher<Intent>
            // The context must be a ComponentActivity, or the cast throws. Registering through the
            // registry with a key and no lifecycle owner works at any point in the activity's
            // life, but the registration must be removed by hand.
            launcher = (context as ComponentActivity).activityResultRegistry
                .register("PicSelector", ActivityResultContracts.StartActivityForResult()) {
                    // Unregistering first frees the key for the next build.
                    launcher.unregister()
                    val uris = if (it.resultCode == Activity.RESULT_OK) AlbumPicker.uris(it.data) else emptyList()
                    // Single mode keeps one picture and other modes keep up to max. For example,
                    // 12 picked with max 9 keeps the first 9.
                    val files = uris.take(if (single) 1 else max)
                        .mapNotNull { uri -> AlbumPicker.mapToPath(uri, context)?.let(MediaUtils::MediaFile) }
                    // A cancelled picker, an empty pick or no mappable Uri all count as a cancel.
                    // Otherwise both listeners may run, and the single one gets the first file.
                    if (files.isEmpty()) cancel?.invoke() else {
                        results?.invoke(files)
                        result?.invoke(files[0])
                    }
                }
            // Multiple selection is requested only when not single and max is above 1.
            launcher.launch(AlbumPicker.pickIntent(type.mime, !single && max > 1))
        }
    }
}
