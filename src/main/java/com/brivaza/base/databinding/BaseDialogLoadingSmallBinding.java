/*
 * Inflates base_dialog_loading_small and wraps its FrameLayout root. Before building the binding,
 * inflate requires a ProgressBar with id pg under the root. If pg is missing, it throws a
 * NullPointerException naming that id.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class BaseDialogLoadingSmallBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public BaseDialogLoadingSmallBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogLoadingSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogLoadingSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_dialog_loading_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // There is only one check, so the reported id is always pg whenever the block is left by
      // break.
      id = R.id.pg;
      ProgressBar pg = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (pg == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout.
      return new BaseDialogLoadingSmallBinding((FrameLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
