/*
 * Starts FragmentContainerActivity with the extras written by OpenActivityExtras. The activity
 * should host the named fragment with its arguments, show or hide its title bar depending on
 * whether a title was given, and finish when no fragment class is given. open resolves the
 * activity class through the package manager, builds it with Robolectric and idles the main looper
 * before returning.
 */
package com.brivaza.base.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brivaza.base.ui.base.BaseFragment
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.R
import com.melladex.soundmeter.ui.fragments.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FragmentContainerActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = Host.installProviders()

    @Suppress("UNCHECKED_CAST")
    private fun open(title: String?, args: Bundle?, fragment: Class<*>?): FragmentActivity {
        // The class is named as a string and resolved through the package manager, so a missing
        // manifest entry fails the resolve.
        val intent = Intent().setClassName(app, "com.brivaza.base.ui.activity.FragmentContainerActivity")
        // Without a fragment class no extras are written. When a class is given, args must be
        // non-null.
        if (fragment != null) OpenActivityExtras(title, args!!, fragment as Class<BaseFragment>).invoke(intent)
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
        // Idling runs the posted fragment work, so findFragmentById can see the fragment.
        shadowOf(Looper.getMainLooper()).idle()
        return activity as FragmentActivity
    }

    /**
     * Collects every TextView's text in the view tree, depth first.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun hostsTheNamedFragmentWithArgumentsAndTitle() {
        val activity = open("设置", Bundle().apply { putString("from", "t7") }, SettingFragment::class.java)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fm_fragment_container) as SettingFragment
        assertEquals("t7", fragment.requireArguments().getString("from"))
        assertTrue(texts(fragment.requireView()).containsAll(listOf("历史记录", "版本更新", "用户协议")))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.container_title).visibility)
        assertEquals("设置", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The back arrow in the title bar finishes the activity.
        activity.findViewById<View>(R.id.top_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun untitledHidesTheBarAndNoFragmentCloses() {
        val args = Bundle()
        val activity = open(null, args, SettingFragment::class.java)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.container_title).visibility)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fm_fragment_container)!!
        // An untitled open still passes KEY_SHOW_BACK as true in the fragment's arguments.
        assertTrue(fragment.requireArguments().getBoolean(BaseFragment.Keys.KEY_SHOW_BACK.name))
        assertTrue(open(null, null, null).isFinishing)
    }
}
