/*
 * Shows a dialog asking for storage access. OK opens this app's system settings page, and Cancel
 * only closes the dialog through a shared listener. It also converts a string list into the array
 * form that permission-request APIs take.
 */
package com.seltedor.puzzleCollage.permission

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.support.v7.app.AlertDialog

object StoragePermissionDialog {
    /**
     * Copies each element to the same index, so ["a","b"] becomes an array of length 2 and an
     * empty list gives an empty array.
     */
    fun toStringArray(list:ArrayList<String>):Array<String?>{
        val array:Array<String?> = arrayOfNulls(list.size)
        list.forEachIndexed { index, s ->
            array[index] = s
        }
        return array
    }

    fun showStoragePermissionDialog(activity:Activity){
        AlertDialog.Builder(activity)
                .setMessage("We Would Like to Access Your Storage")
                .setTitle("Attention")
                .setPositiveButton("OK", object : DialogInterface.OnClickListener{
                    // Opens this app's system settings page so storage access can be granted
                    override fun onClick(di: DialogInterface, i: Int) {
                        di.dismiss()
                        // The "package:" scheme together with the package name selects this app's
                        // own details screen.
                        val uri:Uri = Uri.parse("package:" + activity.packageName)
                        val intent:Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                        activity.startActivity(intent)
                    }

                }).setNegativeButton("Cancel",DismissListener)
                .show()
    }

    /**
     * It holds no state, so one instance serves every dialog.
     */
    object DismissListener:DialogInterface.OnClickListener{
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }

    }
}
