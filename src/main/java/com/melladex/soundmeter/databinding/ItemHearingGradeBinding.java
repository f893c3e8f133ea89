/*
 * Creates the binding for item_hearing_grade by inflating it, optionally attaching it to a parent,
 * and checking four text views in turn. The returned object exposes only the root
 * ConstraintLayout. The ID tv_db_range is also looked up by the db grade item binding, and each
 * lookup searches only under its own inflated root.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class ItemHearingGradeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemHearingGradeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Convenience form that never attaches, so the returned root has no parent until the caller adds
   * it.
   */
  @NonNull
  public static ItemHearingGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHearingGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hearing_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the first missing one is reported.
    int id;
    // Any absent child makes the later return unreachable. A view with the right ID but a type
    // that is not a TextView throws ClassCastException at its cast instead.
    missingId: {
      id = R.id.tv_db_range;
      TextView tvDbRange = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDbRange == null) {
        break missingId;
      }

      id = R.id.tv_grade_name;
      TextView tvGradeName = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvGradeName == null) {
        break missingId;
      }

      id = R.id.tv_noise_desc;
      TextView tvNoiseDesc = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvNoiseDesc == null) {
        break missingId;
      }

      id = R.id.tv_quiet_desc;
      TextView tvQuietDesc = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvQuietDesc == null) {
        break missingId;
      }

      return new ItemHearingGradeBinding((ConstraintLayout) root);
    }
    // The message names the first absent ID in check order: tv_db_range, tv_grade_name,
    // tv_noise_desc, tv_quiet_desc.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
