/*
 * Inflates dialog_select_list and wraps its ConstraintLayout root. inflate checks five ids in a
 * fixed order: a LinearLayout, a RecyclerView, and cancel, confirm and title text views. It passes
 * the views it finds to the constructor. A missing id stops the check with a NullPointerException
 * carrying that id's resource name.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class DialogSelectListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public DialogSelectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llOprContainer, @NonNull RecyclerView rvDialogSelectList,
      @NonNull TextView tvDialogSelectListCancle, @NonNull TextView tvDialogSelectListConfirm,
      @NonNull TextView tvDialogSelectListTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to addView, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // Each step sets id before looking it up, so a break leaves id pointing at the failed
      // lookup. If rv_dialog_select_list is the first one absent, that is the id the exception
      // reports.
      id = R.id.ll_opr_container;
      LinearLayout llOprContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (llOprContainer == null) {
        break missingId;
      }

      id = R.id.rv_dialog_select_list;
      RecyclerView rvDialogSelectList = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvDialogSelectList == null) {
        break missingId;
      }

      id = R.id.tv_dialog_select_list_cancle;
      TextView tvDialogSelectListCancle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDialogSelectListCancle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_select_list_confirm;
      TextView tvDialogSelectListConfirm = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDialogSelectListConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_select_list_title;
      TextView tvDialogSelectListTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDialogSelectListTitle == null) {
        break missingId;
      }

      // Each argument has already been cast to its declared type, so a widget type mismatch in the
      // layout shows up as a ClassCastException during the lookups above.
      return new DialogSelectListBinding((ConstraintLayout) root, llOprContainer,
          rvDialogSelectList, tvDialogSelectListCancle, tvDialogSelectListConfirm,
          tvDialogSelectListTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
