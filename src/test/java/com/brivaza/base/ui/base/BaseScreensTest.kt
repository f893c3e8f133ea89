/*
 * Checks the base screen classes through subclasses placed one level below VBActivity, VBFragment
 * and ConfirmDialog. A leaf class still gets its binding inflated and set as its content. The
 * loading dialog, tagged loading, appears only after a delay of more than 150 ms and at most 250
 * ms. LoadState changes drive that dialog in an activity. A ConfirmDialog opens with its window
 * sized and dimmed, and is removed when its right button is tapped.
 */
package com.brivaza.base.ui.base

import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.brivaza.base.databinding.ActivityFragmentContainerBinding
import com.brivaza.base.databinding.BaseDialogLoadingSmallBinding
import com.brivaza.base.ui.dialogs.ConfirmDialog
import com.brivaza.vms.LoadState
import com.melladex.soundmeter.Host
import com.melladex.soundmeter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The leaf classes name no binding type themselves, so binding inflation is exercised from an
 * inherited generic argument.
 */
open class MidActivity : VBActivity<ActivityFragmentContainerBinding>() {
    override fun initView() {}
}

class LeafActivity : MidActivity()
open class MidFragment : VBFragment<BaseDialogLoadingSmallBinding>()
class LeafFragment : MidFragment()
class LeafConfirm : ConfirmDialog()

@RunWith(RobolectricTestRunner::class)
class BaseScreensTest {
    @Before
    fun setUp() = Host.installProviders()

    /**
     * Advances the paused main looper by ms, running the delayed posts that fall due in that time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun loading(fm: FragmentManager) = fm.findFragmentByTag("loading") as DialogFragment?

    @Test
    fun subclassesInflateTheirBindingAndLoadingShowsAfterItsDelay() {
        val activity = Robolectric.buildActivity(LeafActivity::class.java).setup().get()
        assertSame(activity.binding.root, activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        val fragment = LeafFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.fm_fragment_container, fragment).commitNow()
        assertSame(fragment.binding!!.root, fragment.view)

        fragment.showLoadingDialog()
        // Nothing is shown at 150 ms; by 250 ms the dialog is showing.
        idle(150)
        assertNull(loading(fragment.childFragmentManager))
        idle(100)
        assertTrue(loading(fragment.childFragmentManager)!!.dialog!!.isShowing)
        fragment.loadingHelper.dismiss()
        idle(0)
        assertNull(loading(fragment.childFragmentManager))

        // top_back of a BaseActivity closes it
        activity.findViewById<android.view.View>(R.id.top_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loadStateAndDialogWindowParameters() {
        val activity = Robolectric.buildActivity(LeafActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // work that ends within the delay shows no dialog
        activity.processLoadState(LoadState.LOADING)
        idle(100)
        // IDLE inside the delay cancels the pending show, so no dialog appears even after 400 ms
        // in total.
        activity.processLoadState(LoadState.IDLE)
        idle(300)
        assertNull(loading(fm))
        activity.processLoadState(LoadState.LOADING)
        idle(250)
        assertTrue(loading(fm)!!.dialog!!.isShowing)
        activity.processLoadState(LoadState.IDLE)
        idle(0)
        assertNull(loading(fm))

        val dialog = LeafConfirm().apply { message = "m" }
        dialog.show(fm, "confirm")
        idle(0)
        val window = dialog.dialog!!.window!!
        val width = activity.resources.displayMetrics.widthPixels
        // The width is 90% of the screen width, so a 320 px screen gives 288.
        assertEquals((width * 0.9).toInt(), window.attributes.width)
        assertEquals(Gravity.CENTER, window.attributes.gravity)
        assertEquals(0.7f, window.attributes.dimAmount)
        assertTrue(window.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
        // The dialog cancels neither on back nor on a touch outside it.
        assertFalse(dialog.isCancelable)
        assertFalse(shadowOf(dialog.dialog).isCancelableOnTouchOutside)
        dialog.binding!!.buttonRight.performClick()
        idle(0)
        // Tapping the right button dismisses the dialog and removes its fragment.
        assertNull(fm.findFragmentByTag("confirm"))
    }
}
