/*
 * Feeds the settings ViewPager from two parallel lists, fragments and titles. addFragment keeps
 * the lists the same length by appending to both, and getItem and getPageTitle read the same
 * index, so each page matches its tab title in the order they were added.
 */
package com.syviren.wetguru

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class SettingViewPagerAdapter(supportFragmentManager: FragmentManager) : FragmentStatePagerAdapter(supportFragmentManager) {

    private val mFragmentList = ArrayList<Fragment>()
    private val mFragmentTitleList = ArrayList<String>()

    override fun getItem(position: Int): Fragment {
        return mFragmentList.get(position)
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mFragmentTitleList.get(position)
    }

    /**
     * Add fragment to each tab
     */
    fun addFragment(fragment: Fragment, title: String) {
        // Fragment and title must be added together. A mismatch in length would make getPageTitle
        // and getItem disagree by index.
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }
}
