/*
 * Inflates the activity_hearing_history layout, checks that container_empty, iv_empty, rv_history
 * and top_back exist, and returns a binding that holds the root LinearLayout.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityHearingHistoryBinding implements ViewBinding {
  public final LinearLayout rootView;

  public ActivityHearingHistoryBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityHearingHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHearingHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent lends layout params to the root without the inflater attaching it. Attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.activity_hearing_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the missing id is reported.
    int id;
    // Lookups follow the listed order, so with both iv_empty and rv_history missing, the exception
    // names only iv_empty.
    missingId: {
      id = R.id.container_empty;
      ConstraintLayout containerEmpty = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (containerEmpty == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rv_history;
      // rv_history must be a RecyclerView, or the cast throws ClassCastException before the null
      // check runs.
      RecyclerView rvHistory = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.top_back;
      AppCompatImageView topBack = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (topBack == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout.
      return new ActivityHearingHistoryBinding((LinearLayout) root);
    }
    // getResourceName converts the failing numeric id into its package:id/entry form for the
    // message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
