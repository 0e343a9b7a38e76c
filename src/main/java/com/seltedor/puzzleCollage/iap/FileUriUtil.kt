/*
 * Turns a file into a content URI through the FileProvider registered under the app's package name
 * plus ".fileprovider", so other apps can open it.
 */
package com.seltedor.puzzleCollage.iap

import android.content.Context
import android.net.Uri
import android.support.v4.content.FileProvider
import java.io.File

object FileUriUtil {
    /**
     * A content URI from the app's FileProvider, which other apps can open once granted; a file
     * URI can't be handed to them from target SDK 24 on.
     */
    @JvmStatic
    fun getFileUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
}
