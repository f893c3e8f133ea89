/*
 * Wraps the fm_noise_check layout as a view binding. The static inflate methods build the view
 * tree, confirm that nine child views exist with the expected types, and return an object that
 * holds only the root ConstraintLayout. The one-argument inflate forwards to the three-argument
 * one with no parent. The three-argument one does all the inflation, attachment and checking. A
 * missing child ends construction with a NullPointerException that names that child's resource.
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
import com.melladex.soundmeter.ui.widgets.DashboardView;
import com.melladex.soundmeter.ui.widgets.SoundWaveView;

import androidx.viewbinding.ViewBindings;

public final class FmNoiseCheckBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FmNoiseCheckBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FmNoiseCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmNoiseCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent supply layout parameters
    // for the root, while the attaching is done separately below. A null parent leaves the root
    // without those parameters.
    View root = inflater.inflate(R.layout.fm_noise_check, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws before any child is
    // checked.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the first missing one is reported.
    int id;
    // The labeled block ends in a return when every lookup succeeds. Each break skips to the code
    // after the block, with id still holding the ID of the lookup that failed.
    missingId: {
      id = R.id.btn_opr;
      View btnOpr = ViewBindings.findChildViewById(root, id);
      if (btnOpr == null) {
        break missingId;
      }

      id = R.id.container_check_db;
      // Each cast expects the view under that ID to be of the named type. A view of another type
      // makes the cast throw ClassCastException instead of the missing-view error.
      ConstraintLayout containerCheckDb = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (containerCheckDb == null) {
        break missingId;
      }

      id = R.id.dashboard_view;
      DashboardView dashboardView = (DashboardView) ViewBindings.findChildViewById(root, id);
      if (dashboardView == null) {
        break missingId;
      }

      id = R.id.tv_db_avg;
      TextView tvDbAvg = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDbAvg == null) {
        break missingId;
      }

      id = R.id.tv_db_max;
      TextView tvDbMax = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDbMax == null) {
        break missingId;
      }

      id = R.id.tv_db_min;
      TextView tvDbMin = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDbMin == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.wave_view;
      SoundWaveView waveView = (SoundWaveView) ViewBindings.findChildViewById(root, id);
      if (waveView == null) {
        break missingId;
      }

      return new FmNoiseCheckBinding((ConstraintLayout) root);
    }
    // Example: if tv_db_max is absent, id is R.id.tv_db_max here, and the message ends with the
    // full resource name in package:id/tv_db_max form. If both btn_opr and wave_view are absent,
    // btn_opr is reported because it is checked first.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
