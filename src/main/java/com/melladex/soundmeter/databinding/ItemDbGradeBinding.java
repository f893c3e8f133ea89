/*
 * Inflates item_db_grade and confirms that tv_db_grade, tv_db_range and tv_desc are present before
 * returning a binding around the root ConstraintLayout. When attachment to a parent is requested,
 * it happens before those checks.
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

public final class ItemDbGradeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemDbGradeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDbGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDbGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_db_grade, parent, false);
    // attachToParent true with a null parent fails here with a NullPointerException from addView,
    // not with the missing-view message.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the first missing one is reported.
    int id;
    // Checks run in the order tv_db_grade, tv_db_range, tv_desc. The break from whichever fails
    // first leaves its ID in id for the message below.
    missingId: {
      id = R.id.tv_db_grade;
      TextView tvDbGrade = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDbGrade == null) {
        break missingId;
      }

      id = R.id.tv_db_range;
      TextView tvDbRange = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDbRange == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new ItemDbGradeBinding((ConstraintLayout) root);
    }
    // Example: a layout lacking only tv_desc passes the first two checks, breaks with id equal to
    // R.id.tv_desc, and throws with that resource's full name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
