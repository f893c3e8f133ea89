/*
 * Inflates item_hearing_history and verifies eight children in a fixed order: a delete image and a
 * date text view, then left and right groups of grade, title and value text views. It then returns
 * a binding that holds only the root ConstraintLayout. The short inflate overload delegates with
 * no parent. As soon as one child is absent, the remaining lookups are skipped and a
 * NullPointerException names the absent one.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class ItemHearingHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemHearingHistoryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHearingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHearingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout parameters from parent without
    // adding it. The explicit addView below does the adding.
    View root = inflater.inflate(R.layout.item_hearing_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the first missing one is reported.
    int id;
    // The left group is checked before the right, so a layout missing both tv_left_result_value
    // and tv_right_result_value reports the left one.
    missingId: {
      id = R.id.iv_delete;
      AppCompatImageView ivDelete = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_history_date;
      TextView tvHistoryDate = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvHistoryDate == null) {
        break missingId;
      }

      id = R.id.tv_left_result_grade;
      // The view found under this ID must be an AppCompatTextView or a subclass, or the cast
      // throws ClassCastException.
      AppCompatTextView tvLeftResultGrade = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (tvLeftResultGrade == null) {
        break missingId;
      }

      id = R.id.tv_left_result_title;
      TextView tvLeftResultTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvLeftResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_left_result_value;
      TextView tvLeftResultValue = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvLeftResultValue == null) {
        break missingId;
      }

      id = R.id.tv_right_result_grade;
      AppCompatTextView tvRightResultGrade = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (tvRightResultGrade == null) {
        break missingId;
      }

      id = R.id.tv_right_result_title;
      TextView tvRightResultTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvRightResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_result_value;
      TextView tvRightResultValue = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvRightResultValue == null) {
        break missingId;
      }

      return new ItemHearingHistoryBinding((ConstraintLayout) root);
    }
    // id still holds the ID of the failed step, and getResourceName gives its package:type/entry
    // name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
