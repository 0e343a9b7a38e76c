/*
 * Relays permission and activity results from the activity down through its whole fragment tree,
 * and caches view lookups by id. Each result goes to super first. The two dispatch methods then
 * walk every top-level fragment depth-first, calling each fragment before recursing into its child
 * fragment manager. The view cache is created on first use and lasts as long as the activity.
 */
package com.seltedor.puzzleCollage.base

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View
import java.util.HashMap

abstract class BaseActivity : AppCompatActivity() {
    // Results are handed on to every fragment, nested child fragments included
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (fragment in supportFragmentManager.fragments) {
            dispatchPermissionsResult(fragment, requestCode, permissions, grantResults)
        }
    }

    /**
     * Fragments are visited the same way as for permission results, parent before children,
     * whatever the requestCode. A result for a fragment's own request reaches that fragment, with
     * its request code decoded, through super first.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in supportFragmentManager.fragments) {
            dispatchActivityResult(fragment, requestCode, resultCode, data)
        }
    }

    /**
     * The walk is depth-first: the fragment gets the result, then each of its children,
     * grandchildren and so on, in the order its child manager lists them. A null child list ends
     * that branch.
     */
    private fun dispatchActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        fragment.onActivityResult(requestCode, resultCode, data)
        val childFragmentList = fragment.childFragmentManager.fragments
        if (childFragmentList != null) {
            for (child in childFragmentList) {
                dispatchActivityResult(child, requestCode, resultCode, data)
            }
        }
    }

    /**
     * Uses the same parent-before-children walk as dispatchActivityResult, here for permission
     * results.
     */
    private fun dispatchPermissionsResult(fragment: Fragment, requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val childFragmentList = fragment.childFragmentManager.fragments
        if (childFragmentList != null) {
            for (child in childFragmentList) {
                dispatchPermissionsResult(child, requestCode, permissions, grantResults)
            }
        }
    }

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Searches the hierarchy only on the first lookup of an id. A null result is stored but counts
     * as a miss, so an id that is not yet in the layout is searched for again on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
