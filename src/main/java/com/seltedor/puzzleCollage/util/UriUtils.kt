/*
 * Turns a URI into a file path by taking its path part.
 */
package com.seltedor.puzzleCollage.util

import android.net.Uri

object UriUtils {
    // The crop output is a file URI, so its path is the file's
    fun getPath(uri: Uri): String? = uri.path
}
