/*
 * Inflates the dialog_agree layout, verifies its four required children (two Button views and two
 * TextView views), and keeps only the FrameLayout root. Lookups run in a fixed order inside a
 * labeled block; the first one to come back null breaks out and becomes a NullPointerException
 * naming that id.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class DialogAgreeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DialogAgreeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false the returned view is the layout root, which the FrameLayout
    // cast at the end needs.
    View root = inflater.inflate(R.layout.dialog_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.btn_agree_cancle;
      Button btnAgreeCancle = (Button) ViewBindings.findChildViewById(root, id);
      if (btnAgreeCancle == null) {
        break missingId;
      }

      // If btn_agree_cancle is found but this one is not, id holds this id when the message is
      // built.
      id = R.id.btn_agreee_confirm;
      Button btnAgreeeConfirm = (Button) ViewBindings.findChildViewById(root, id);
      if (btnAgreeeConfirm == null) {
        break missingId;
      }

      id = R.id.tv_agree_info;
      TextView tvAgreeInfo = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvAgreeInfo == null) {
        break missingId;
      }

      id = R.id.tv_agree_title;
      TextView tvAgreeTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvAgreeTitle == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new DialogAgreeBinding((FrameLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
