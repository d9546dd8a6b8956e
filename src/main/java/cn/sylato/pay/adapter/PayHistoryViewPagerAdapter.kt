/*
 * Backs a ViewPager2 with a fixed fragment list, returning the exact Fragment instance held at
 * each position instead of creating a new one.
 */
package cn.sylato.pay.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager适配器
 */
class PayHistoryViewPagerAdapter(
    activity: AppCompatActivity,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = fragments.size
    override fun createFragment(position: Int): Fragment = fragments[position]
}
