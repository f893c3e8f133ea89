/*
 * Inflates the activity_hearing_detect layout and checks that eleven required child views exist:
 * four TextViews, two Guidelines, three AppCompatImageViews and two LatticeProgress widgets. The
 * short inflate forwards to the long one with no parent. The long one inflates, optionally
 * attaches, and runs the lookups in a fixed order. It then either returns a binding over the root
 * ConstraintLayout or throws, naming the first missing id.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.melladex.soundmeter.R;
import com.melladex.soundmeter.ui.widgets.LatticeProgress;

import androidx.viewbinding.ViewBindings;

public final class ActivityHearingDetectBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public ActivityHearingDetectBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityHearingDetectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHearingDetectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-specific layout params. The
    // add follows only if requested.
    View root = inflater.inflate(R.layout.activity_hearing_detect, parent, false);
    // The root is attached before validation, so it remains in parent if a check later throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the missing id is reported.
    int id;
    // Any failed lookup jumps past the return with id set to that view. If pb_left is missing, the
    // message names id/pb_left even when later views are also absent.
    missingId: {
      id = R.id.btn_heared;
      TextView btnHeared = (TextView) ViewBindings.findChildViewById(root, id);
      if (btnHeared == null) {
        break missingId;
      }

      id = R.id.btn_start_detect;
      TextView btnStartDetect = (TextView) ViewBindings.findChildViewById(root, id);
      if (btnStartDetect == null) {
        break missingId;
      }

      id = R.id.gl_horizontal;
      // Guidelines are looked up like any other child, so a layout lacking either one fails
      // inflation.
      Guideline glHorizontal = (Guideline) ViewBindings.findChildViewById(root, id);
      if (glHorizontal == null) {
        break missingId;
      }

      id = R.id.gl_vertical;
      Guideline glVertical = (Guideline) ViewBindings.findChildViewById(root, id);
      if (glVertical == null) {
        break missingId;
      }

      id = R.id.iv_left_detect;
      AppCompatImageView ivLeftDetect = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (ivLeftDetect == null) {
        break missingId;
      }

      id = R.id.iv_right_detect;
      AppCompatImageView ivRightDetect = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (ivRightDetect == null) {
        break missingId;
      }

      id = R.id.pb_left;
      // Both progress views must be LatticeProgress instances, or the cast throws
      // ClassCastException.
      LatticeProgress pbLeft = (LatticeProgress) ViewBindings.findChildViewById(root, id);
      if (pbLeft == null) {
        break missingId;
      }

      id = R.id.pb_right;
      LatticeProgress pbRight = (LatticeProgress) ViewBindings.findChildViewById(root, id);
      if (pbRight == null) {
        break missingId;
      }

      id = R.id.top_back;
      AppCompatImageView topBack = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.tv_detect_mode;
      TextView tvDetectMode = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDetectMode == null) {
        break missingId;
      }

      id = R.id.tv_sound_info;
      TextView tvSoundInfo = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvSoundInfo == null) {
        break missingId;
      }

      return new ActivityHearingDetectBinding((ConstraintLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
