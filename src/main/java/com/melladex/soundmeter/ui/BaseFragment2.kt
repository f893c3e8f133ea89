/*
 * Base fragment that inflates the layout id passed to its constructor and logs its creation and
 * teardown to standard output. Before handing over to initViewContent, it can block touches from
 * falling through and sets whether the top back button is visible. Clicks on that button go to the
 * host activity's back handling, and loading dialogs go through a LoadingHelper on the child
 * fragment manager.
 */
package com.melladex.soundmeter.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import com.kanyun.kace.AndroidExtensionsImpl
import com.melladex.soundmeter.R

abstract class BaseFragment2(
    @LayoutRes contentLayoutId: Int
) : Fragment(contentLayoutId), LoadingCapable, AndroidExtensionsBase {

    var onResultCallback: (() -> Boolean)? = null

    /**
     * When true, onViewCreated installs a listener that consumes every touch on the root view;
     * override with false to let touches pass through.
     */
    open val consumeTouch = true

    var stateIndex = -1

    private val loadingHelper = LoadingHelper()

    private val kaceHolder = AndroidExtensionsImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println("${this::class.java.simpleName} onCreate")
    }

    /**
     * Clears any pending delayed loading dialog; because state is already saved at this point, a
     * dialog that is already visible may be left rather than dismissed.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        loadingHelper.hide()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val logTag = this::class.java.simpleName
        println("$logTag onCreateView")
        // The base Fragment inflates the constructor's layout id here.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (consumeTouch) {
            // Swallow touches so they don't reach views underneath this fragment
            view.setOnTouchListener { _, _ -> true }
        }
        // The back button stays hidden unless the arguments carry KEY_SHOW_BACK as true; missing
        // arguments count as false.
        view.findViewById<View?>(R.id.top_back)?.visibility =
            if (arguments?.getBoolean("KEY_SHOW_BACK", false) == true) View.VISIBLE else View.GONE
        initViewContent()
        // This is attached after initViewContent, so it replaces any click listener the subclass
        // set on top_back.
        view.findViewById<View?>(R.id.top_back)
            ?.setOnClickListener { activity?.onBackPressed() }
    }

    abstract fun initViewContent()

    override fun showLoading(delayMillis: Long?, cancelable: Boolean) {
        loadingHelper.show(this, delayMillis, cancelable)
    }

    override fun hideLoading() {
        loadingHelper.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        println("${this::class.java.simpleName} onDestroy")
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun <T : View> findViewByIdCached(owner: AndroidExtensionsBase, viewId: Int, viewType: Class<T>): T? {
        return kaceHolder.findViewByIdCached(owner, viewId, viewType)
    }
}
