/*
 * Shows a two-column grid of items from TemplateAdapter and maps each tap to a filter in
 * BackgroundCatalog.filters, skipping the catalog's first entry. If a filter is marked needVip and
 * the user is not VIP, a tap opens a dialog whose positive button starts VipActivity; any other
 * tap shows a toast. newInstance stores two strings in the fragment arguments, and onCreate copies
 * them back into fields.
 */
package com.seltedor.puzzleCollage.export

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ToastUtils
import com.seltedor.puzzleCollage.R
import com.seltedor.puzzleCollage.cbye.BackgroundCatalog
import com.seltedor.puzzleCollage.cbye.VipActivity
import com.seltedor.puzzleCollage.prefs.UserPrefs

class FilterFragment : Fragment() {

    private var firstArg: String? = null
    private var secondArg: String? = null


    companion object {
        /**
         * The values go in the arguments bundle, which the framework keeps across fragment
         * recreation, rather than in constructor parameters.
         */
        fun newInstance(param1: String, param2: String): FilterFragment {
            val args = Bundle()
            val fragment = FilterFragment()
            args.putString("param1", param1)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are absent when the fragment is built without newInstance; the two fields then
        // stay null.
        arguments?.let {
            firstArg = it.getString("param1")
            secondArg = it.getString("param2")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bgs, container, false)

        val rv = view.findViewById<RecyclerView>(R.id.rv_materials)
        rv.layoutManager = GridLayoutManager(context, 2)
        // With no attached context the adapter stays null, and the grid gets no adapter.
        val filterAdapter = context?.let { TemplateAdapter(it) }
        filterAdapter?.run {
            setOnItemChildClickListener { _, _, position ->
                // adapter positions start at the catalog's second entry
                val filter = BackgroundCatalog.filters.subList(1, BackgroundCatalog.filters.size)[position]
                if (filter.needVip && !UserPrefs.isVip) {
                    showVipDialog()
                } else {
                    ToastUtils.showShort("You have retain this Filter!!")
                }
            }
        }
        rv.adapter = filterAdapter
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showVipDialog() {
        // No dialog is shown when the fragment has no context. Inside run, this is the Context, so
        // the fragment is reached through this@FilterFragment.
        context?.run {
            MaterialDialog.Builder(this)
                .title("Need Vip")
                .content("This Filter unlock need Vip !Will you go to get this?")
                .autoDismiss(true)
                .positiveText("Go Vip")
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        val intent = Intent(this@FilterFragment.context!!, VipActivity::class.java)
                        this@FilterFragment.startActivity(intent)
                    }
                })
                .negativeText("Cancel")
                .build()
                .show()
        }
    }
}
