/*
 * Opens the system share chooser for one image, given either a file path, which is first turned
 * into a content Uri, or a ready Uri.
 */
package com.lansadex.lib_base.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object ShareUtils {

    /** Shares an image file of cacheDir through the app's FileProvider. */
    fun shareImg(context: Context, path: String) =
        shareImg(context, FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path)))

    fun shareImg(context: Context, uri: Uri?) {
        // The read grant lets the receiving app open the content Uri.
        val send = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A null title gives the default chooser. NEW_TASK lets a context that is not an activity
        // start it.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
