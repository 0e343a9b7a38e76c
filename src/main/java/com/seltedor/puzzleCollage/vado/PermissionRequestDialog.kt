/*
 * Checks a list of permissions from a headless DialogFragment and reports one Boolean through a
 * callback. show stores the callback in the companion and adds the fragment with the permission
 * list as arguments. onCreate then calls back true at once when every permission is already
 * granted, or asks the system for the list. handleResults folds the grant results into one answer
 * and dismisses the fragment.
 */
package com.seltedor.puzzleCollage.vado

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat

import com.seltedor.puzzleCollage.permission.StoragePermissionDialog

class PermissionRequestDialog : DialogFragment() {

    companion object {

        /**
         * Shared across instances, so a second show before the first answers replaces the earlier
         * handler.
         */
        private var resultCallback:((allowedAll: Boolean) -> Unit)? = null

        fun show(fragmentManager: FragmentManager, permissions: ArrayList<String>, handle: (allowedAll: Boolean) -> Unit) {
            resultCallback = handle
            val ft = fragmentManager.beginTransaction()
            val dialog = PermissionRequestDialog()
            val bundle = Bundle()
            // Type 0 is the only type that onCreate acts on.
            bundle.putInt("type",0)
            bundle.putStringArrayList("permissions", permissions)
            dialog.arguments= bundle
            // Added without a container view, so it exists only as a dialog.
            ft.add(dialog, "tag")
            ft.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // only type 0 (permission request) is handled
        val type = arguments?.getInt("type")
        var permissions: ArrayList<String> ? = null
        if(type == null || type != 0) return

        permissions = arguments?.getStringArrayList("permissions")

        val activity = activity
        if (activity == null || permissions == null) return

        val needRequest = ArrayList<String>()
        var result = 0
        // Collects the permissions not yet granted; e.g. with WRITE granted and READ not,
        // needRequest is [READ].
        for (permission in permissions) {
            result = ContextCompat.checkSelfPermission(activity, permission)
            if (result != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(permission)
            }
        }

        if (needRequest.isEmpty()) {
            resultCallback?.invoke(true)
            dismiss()
        } else {
            // Requests the full permission list rather than needRequest, with request code 123.
            ActivityCompat.requestPermissions(activity, StoragePermissionDialog.toStringArray(permissions), 123)
        }
    }

    override fun onStart() {
        super.onStart()
        val win = dialog.window
        val params = win.attributes
        // A dim amount of zero keeps the empty dialog from darkening the screen behind it.
        params.dimAmount = 0f

        win.attributes = params

    }

    private fun handleResults(grantResults: IntArray) {
        val nopermitted = ArrayList<Int>()
        // A single denial makes the answer false; e.g. [GRANTED, DENIED] reports false.
        for (result in grantResults) {
            // An empty grantResults leaves the list empty and reports true.
            if (result == PackageManager.PERMISSION_DENIED) {
                nopermitted.add(result)
            }
        }
        resultCallback?.invoke(nopermitted.isEmpty())
        dismiss()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handleResults(grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
