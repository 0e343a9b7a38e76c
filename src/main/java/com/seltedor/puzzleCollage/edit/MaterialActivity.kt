/*
 * Hosts a two-page ViewPager with the background picker at index 0 and the filter picker at index
 * 1. Each tab has a highlighted and a plain button. Swipes arrive through onPageSelected, and taps
 * arrive through the four click listeners, but both go through updateTabHighlight, so only the
 * current page's highlighted button is visible. An optional int extra can open the screen directly
 * on a given page.
 */
package com.seltedor.puzzleCollage.edit

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.seltedor.puzzleCollage.R
import com.seltedor.puzzleCollage.export.FilterFragment
import com.seltedor.puzzleCollage.cbye.BackgroundFragment
import kotlinx.android.synthetic.main.activity_zubat_material.*

class MaterialActivity : AppCompatActivity() {

    // This is the key of the optional intent extra holding the starting page: 0 for backgrounds, 1
    // for filters.
    private val extraFragmentIndex = "fragmentIndex"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_zubat_material)
        setupTabs()
    }

    private fun setupTabs() {
        title_material
            .setTitle("Material")
            .hideAll()
            .setOnIconClickListener {
                finish()
            }

        // The list order fixes the page indices that the tab buttons and the extra rely on.
        val fragments = listOf<Fragment>(
            BackgroundFragment.newInstance("", ""),
            FilterFragment.newInstance("", "")
        )

        vp_material.adapter =
            MaterialPagerAdapter(
                supportFragmentManager,
                fragments
            )

        vp_material.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Only position 0 counts as the background tab, and every other position
                // highlights the filter tab.
                updateTabHighlight(position == 0)
            }
        })

        // The highlighted and plain buttons of a tab act the same, so a tap works whichever of
        // them is currently visible.
        btn_mt_bg_chosen.setOnClickListener {
            updateTabHighlight(true)
            vp_material.setCurrentItem(0, true)
        }

        btn_mt_bg.setOnClickListener {
            updateTabHighlight(true)
            vp_material.setCurrentItem(0, true)
        }

        btn_mt_filter_chosen.setOnClickListener {
            updateTabHighlight(false)
            vp_material.setCurrentItem(1, true)
        }

        btn_mt_filter.setOnClickListener {
            updateTabHighlight(false)
            vp_material.setCurrentItem(1, true)
        }

        // The jump is not animated. ViewPager clamps an out-of-range index into 0..1, and it fires
        // onPageSelected only when the page actually changes, which keeps the highlight in step.
        if (intent.hasExtra(extraFragmentIndex)) {
            vp_material.setCurrentItem(intent.getIntExtra(extraFragmentIndex, 0), false)
        }
    }

    // Exactly one highlighted button is visible at a time. The plain buttons are never hidden
    // here.
    private fun updateTabHighlight(isBg: Boolean) {
        if (isBg) {
            btn_mt_bg_chosen.visibility = View.VISIBLE
            btn_mt_filter_chosen.visibility = View.GONE
        } else {
            btn_mt_bg_chosen.visibility = View.GONE
            btn_mt_filter_chosen.visibility = View.VISIBLE
        }
    }

}
