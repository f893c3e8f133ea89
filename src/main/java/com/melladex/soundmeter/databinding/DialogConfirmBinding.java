/*
 * Inflates the dialog_confirm layout and checks six required children: TextView views with the ids
 * buttonLeft, buttonMiddle and buttonRight, a FrameLayout, and two more TextView views. Only the
 * ConstraintLayout root is kept. Control runs from the unattached inflate through an optional
 * addView to the ordered lookups. It ends either in a new binding or in a NullPointerException for
 * the first id not found.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public DialogConfirmBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the dialog's root view itself; attaching is done only by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.buttonLeft;
      // buttonLeft is looked up as a TextView; a layout that declares a Button still passes, since
      // Button extends TextView.
      TextView buttonLeft = (TextView) ViewBindings.findChildViewById(root, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.buttonMiddle;
      TextView buttonMiddle = (TextView) ViewBindings.findChildViewById(root, id);
      if (buttonMiddle == null) {
        break missingId;
      }

      id = R.id.buttonRight;
      TextView buttonRight = (TextView) ViewBindings.findChildViewById(root, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.fm_center;
      // fm_center must be a FrameLayout or subclass, otherwise the cast throws ClassCastException
      // rather than the missing-view exception.
      FrameLayout fmCenter = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (fmCenter == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogConfirmBinding((ConstraintLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
