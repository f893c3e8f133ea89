/*
 * Inflates the activity_noise_result layout and confirms that twenty-one required child views are
 * present, each with its expected widget type, before wrapping the root in a binding. The
 * one-argument inflate forwards to the three-argument one. That method inflates without attaching,
 * adds the root to the parent when asked, and then tries the ids one after another. The first id
 * with no view ends the walk and becomes a NullPointerException naming that resource. Otherwise
 * the root, cast to ConstraintLayout, is stored as rootView, the only state the binding keeps.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melladex.soundmeter.R;
import com.melladex.soundmeter.ui.widgets.DbChartView;

import androidx.viewbinding.ViewBindings;

/**
 * The child views found in inflate are only checked, not stored, so code that needs one must look
 * it up again from rootView.
 */
public final class ActivityNoiseResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Does no checking of its own; only the static inflate path verifies the required children.
   */
  public ActivityNoiseResultBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the root gets no LayoutParams generated from a parent.
   */
  @NonNull
  public static ActivityNoiseResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoiseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout's own root instead of the parent, which the
    // ConstraintLayout cast at the end depends on; a non-null parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_noise_result, parent, false);
    // With attachToParent true the parent must not be null, or addView throws NullPointerException
    // before any view is checked.
    if (attachToParent) {
      parent.addView(root);
    }
    // Reassigned before every lookup so that after a break it names the view that failed: if
    // btn_save is found but btn_share is not, id is R.id.btn_share when the message is built.
    int id;
    missingId: {
      id = R.id.btn_save;
      // The cast throws ClassCastException when a view with this id exists but has another type, a
      // failure distinct from the missing-view path.
      TextView btnSave = (TextView) ViewBindings.findChildViewById(root, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = (TextView) ViewBindings.findChildViewById(root, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.chart_result;
      DbChartView chartResult = (DbChartView) ViewBindings.findChildViewById(root, id);
      if (chartResult == null) {
        break missingId;
      }

      id = R.id.cl_share_card;
      ConstraintLayout clShareCard = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clShareCard == null) {
        break missingId;
      }

      id = R.id.container_opr;
      ConstraintLayout containerOpr = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (containerOpr == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.top_back;
      AppCompatImageView topBack = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.tv_avg_db_title;
      TextView tvAvgDbTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvAvgDbTitle == null) {
        break missingId;
      }

      id = R.id.tv_avg_db_value;
      TextView tvAvgDbValue = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvAvgDbValue == null) {
        break missingId;
      }

      id = R.id.tv_location_title;
      TextView tvLocationTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      id = R.id.tv_location_value;
      TextView tvLocationValue = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvLocationValue == null) {
        break missingId;
      }

      id = R.id.tv_max_db_title;
      TextView tvMaxDbTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMaxDbTitle == null) {
        break missingId;
      }

      id = R.id.tv_max_db_value;
      TextView tvMaxDbValue = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMaxDbValue == null) {
        break missingId;
      }

      id = R.id.tv_meter_type_title;
      TextView tvMeterTypeTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMeterTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_meter_type_value;
      TextView tvMeterTypeValue = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMeterTypeValue == null) {
        break missingId;
      }

      id = R.id.tv_min_db_title;
      TextView tvMinDbTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMinDbTitle == null) {
        break missingId;
      }

      id = R.id.tv_min_db_value;
      TextView tvMinDbValue = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMinDbValue == null) {
        break missingId;
      }

      id = R.id.tv_result_tips;
      TextView tvResultTips = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvResultTips == null) {
        break missingId;
      }

      id = R.id.tv_time_title;
      TextView tvTimeTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_value;
      TextView tvTimeValue = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; because checks run in the order written, when
      // several views are missing only the first is reported.
      return new ActivityNoiseResultBinding((ConstraintLayout) root);
    }
    // Reached only through a break. The message uses the full resource name, for example
    // "com.melladex.soundmeter:id/btn_save".
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
