/*
 * Forwards each tab selection from a TabLayout to the owning MainActivity by tab index, and
 * ignores unselect and reselect events.
 */
package com.melladex.soundmeter.ui.activities

import com.google.android.material.tabs.TabLayout

class MainTabListener(private val activity: MainActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val position = tab.position
        activity.switchTab(position)
    }

}
