/*
 * Backs a view pager with fragments and titles kept in two parallel lists: addFragment appends one
 * of each, and the pager reads them back by the same position.
 */
package com.syviren.wetguru

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MainViewPagerAdapter(supportFragmentManager: FragmentManager,
                           private val mApp: Context) : FragmentStatePagerAdapter(supportFragmentManager) {
    private val mFragmentList = ArrayList<Fragment>()
    private val mFragmentTitleList = ArrayList<String>()

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList[position]
  }

    /**
     * Both lists grow together here, so they stay the same length and getPageTitle can answer for
     * every position below getCount.
     */
    fun addFragment(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)

    }
}
