/*
 * Gives a ViewPager a fixed list of fragments from the caller. Page i is fragments[i], and the
 * page count equals the list size.
 */
package com.seltedor.puzzleCollage.edit

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class MaterialPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>
) : FragmentPagerAdapter(fm) {

    override fun getItem(i: Int): Fragment {
        return fragments[i]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
