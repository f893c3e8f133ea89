/*
 * Inflates base_dialog_progress and wraps its ConstraintLayout root. inflate looks up seven ids in
 * order under the root: a FrameLayout container, a standard ProgressBar, a LatticeProgress, and
 * four text views. The first id not found ends the sequence with a NullPointerException that names
 * it. When all are present, the binding is built around the root.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivaza.base.ui.widgets.LatticeProgress;
import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class BaseDialogProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public BaseDialogProgressBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is added to it by addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.base_dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The checks run in this fixed order, so if both pb_container and tv_msg are missing, the
      // exception names pb_container.
      id = R.id.pb_container;
      FrameLayout pbContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (pbContainer == null) {
        break missingId;
      }

      id = R.id.progress_1;
      ProgressBar progress1 = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progress1 == null) {
        break missingId;
      }

      id = R.id.progress_2;
      // The view under progress_2 is cast to LatticeProgress, so the layout must declare that
      // widget type there or the cast throws a ClassCastException.
      LatticeProgress progress2 = (LatticeProgress) ViewBindings.findChildViewById(root, id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvLatticeProgress;
      TextView tvLatticeProgress = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvLatticeProgress == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout.
      return new BaseDialogProgressBinding((ConstraintLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
