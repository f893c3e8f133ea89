/*
 * Loading dialog that LoadingHelper shows, built from the small loading layout.
 */
package com.melladex.soundmeter.ui

import com.trans.base.ui.BaseDialog
import com.melladex.soundmeter.R

class SmallLoadingDialog : BaseDialog(
    layoutId = R.layout.dialog_loading_small,
)
