/*
 * Inflates the activity_db_calibrate layout and checks that eight required child views are present
 * before wrapping the root in a binding. The one-argument inflate passes no parent to the
 * three-argument one. That method inflates, optionally attaches, and checks ids in a fixed order.
 * It then either returns a binding that holds only the root LinearLayout or throws for the first
 * id it cannot find.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityDbCalibrateBinding implements ViewBinding {
  public final LinearLayout rootView;

  public ActivityDbCalibrateBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityDbCalibrateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDbCalibrateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent,
    // while adding the root is done separately below.
    View root = inflater.inflate(R.layout.activity_db_calibrate, parent, false);
    // Attaching comes before the checks, so on a missing view the root is already in parent when
    // the exception is thrown. Passing true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the missing id is reported.
    int id;
    // A failed lookup breaks out of this block past the return and leaves id on the missing view.
    // If btn_save is absent, the throw reports R.id.btn_save.
    missingId: {
      id = R.id.btn_decrease;
      AppCompatImageView btnDecrease = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (btnDecrease == null) {
        break missingId;
      }

      id = R.id.btn_increase;
      AppCompatImageView btnIncrease = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (btnIncrease == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = (Button) ViewBindings.findChildViewById(root, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.gl;
      Guideline gl = (Guideline) ViewBindings.findChildViewById(root, id);
      if (gl == null) {
        break missingId;
      }

      id = R.id.sb_db_offset;
      SeekBar sbDbOffset = (SeekBar) ViewBindings.findChildViewById(root, id);
      if (sbDbOffset == null) {
        break missingId;
      }

      id = R.id.top_back;
      AppCompatImageView topBack = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.tv_current_db;
      TextView tvCurrentDb = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvCurrentDb == null) {
        break missingId;
      }

      id = R.id.tv_db_offset;
      TextView tvDbOffset = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDbOffset == null) {
        break missingId;
      }

      return new ActivityDbCalibrateBinding((LinearLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
