/*
 * The loading dialog, using the small loading layout binding.
 */
package com.brivaza.base.ui

import com.brivaza.base.databinding.BaseDialogLoadingSmallBinding
import com.brivaza.base.ui.base.BaseDialog

internal class LoadingSmallDialog : BaseDialog<BaseDialogLoadingSmallBinding>(null)
