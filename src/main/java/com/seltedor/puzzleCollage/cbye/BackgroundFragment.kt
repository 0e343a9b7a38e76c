/*
 * Shows the selectable backgrounds in a two-column grid and reacts to taps on a cell. A tap maps
 * the adapter position back to the catalog entry. If that entry needs VIP and UserPrefs says the
 * user is not VIP, a dialog offers to open VipActivity; otherwise a short toast appears.
 * newInstance packs two strings into the arguments, which onCreate reads back.
 */
package com.seltedor.puzzleCollage.cbye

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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltedor.puzzleCollage.R
import com.seltedor.puzzleCollage.prefs.UserPrefs

class BackgroundFragment : Fragment() {
    private var firstParam: String? = null
    private var secondParam: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            firstParam = it.getString("param1")
            secondParam = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_bgs, container, false)
        val bgRv = view.findViewById<RecyclerView>(R.id.rv_materials)
        bgRv.layoutManager = GridLayoutManager(context, 2)
        val adapter = context?.let { BackgroundAdapter(it) }
        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                quickAdapter: BaseQuickAdapter<Any, BaseViewHolder>,
                childView: View,
                position: Int
            ) {
                // Rebuilds the same subList the adapter was given, so positions line up: position
                // 0 is backgrounds[1] (id 0), and position 5 is id 5, which needs VIP. Changing
                // one list without the other would pick the wrong entry.
                val background = BackgroundCatalog.backgrounds.subList(1, BackgroundCatalog.backgrounds.size)[position]

                if (background.needVip && !UserPrefs.isVip) {
                    showVipDialog()
                } else {
                    ToastUtils.showShort("You have retain this background!!")
                }

            }

        })
        bgRv.adapter = adapter
        return view
    }

    private fun showVipDialog() {
        val builder = context?.let { MaterialDialog.Builder(it) }
        // autoDismiss closes the dialog after either button is tapped. Only the positive button
        // has a callback, so Cancel just closes the dialog.
        builder?.title("Need Vip")?.content("This Background unlock need Vip !Will you go to get this?")
            ?.autoDismiss(true)?.positiveText("Go Vip")?.onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, action: DialogAction) {
                    val intent = Intent(context!!, VipActivity::class.java)
                    startActivity(intent)
                }
            })?.negativeText("Cancel")?.build()
            ?.show()
    }

    companion object {
        /**
         * The keys "param1" and "param2" must match the ones onCreate reads, or those fields stay
         * null.
         */
        fun newInstance(param1: String, param2: String): BackgroundFragment {
            val fragment = BackgroundFragment()
            val args = Bundle()
            args.putString("param1", param1)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }
    }

}
