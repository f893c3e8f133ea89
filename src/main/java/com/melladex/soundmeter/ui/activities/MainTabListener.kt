package com.melladex.soundmeter.ui.activities

import com.google.android.material.tabs.TabLayout

class MainTabListener(private val activity: MainActivity) : TabLayout.d_2 {
    override fun a(tab: TabLayout.g_2) {

    }

    override fun b(tab: TabLayout.g_2) {

    }

    override fun c(tab: TabLayout.g_2) {
        val position = tab.d
        // Only this callback switches tabs; the other two overrides do nothing.
        activity.switchTab(position)
    }

}
