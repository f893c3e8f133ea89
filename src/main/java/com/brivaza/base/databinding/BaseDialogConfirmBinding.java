/*
 * Inflates base_dialog_confirm and exposes its ConstraintLayout root, three button TextViews, a
 * title and a message. inflate creates the tree and checks five ids in a fixed order. A missing id
 * stops the check and throws a NullPointerException with that id's resource name. The binding is
 * created only once every lookup has succeeded.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class BaseDialogConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonLeft;

  @NonNull
  public final TextView buttonMiddle;

  @NonNull
  public final TextView buttonRight;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView message;

  public BaseDialogConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonLeft, @NonNull TextView buttonMiddle, @NonNull TextView buttonRight,
      @NonNull TextView dialogTitle, @NonNull TextView message) {
    this.rootView = rootView;
    this.buttonLeft = buttonLeft;
    this.buttonMiddle = buttonMiddle;
    this.buttonRight = buttonRight;
    this.dialogTitle = dialogTitle;
    this.message = message;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller owns placing the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent contributes only layout params. The addView below
    // attaches the root when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.base_dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The checks run left, middle, right, title, message. If several ids are absent, only the
      // first in this order appears in the exception.
      id = R.id.buttonLeft;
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

      // tvDialogTitle and tvMessage are stored as dialogTitle and message. Each view is cast to
      // TextView, so a different widget type under one of these ids throws a ClassCastException.
      return new BaseDialogConfirmBinding((ConstraintLayout) root, buttonLeft, buttonMiddle,
          buttonRight, tvDialogTitle, tvMessage);
    }
    // The message comes from getResourceName, which gives the package:type/entry name of the
    // missing id.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
