/*
 * Inflates the activity_hearing_detect_prepare layout and checks eleven required child views in a
 * fixed order. These are two Buttons, the container_step ConstraintLayout, seven TextViews
 * (icon_step_1 to 3, tv_step_1 to 3 and tv_prepare_title) and the back image view. The short
 * inflate forwards to the long one with no parent. The first id that cannot be found ends
 * inflation with a NullPointerException carrying its resource name. Success yields a binding over
 * the root ConstraintLayout.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityHearingDetectPrepareBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public ActivityHearingDetectPrepareBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityHearingDetectPrepareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHearingDetectPrepareBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. attachToRoot stays false, so the add below is
    // explicit.
    View root = inflater.inflate(R.layout.activity_hearing_detect_prepare, parent, false);
    // A null parent with attachToParent true throws here, before any child check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the missing id is reported.
    int id;
    // Checks stop at the first absent view. With icon_step_2 missing, id holds R.id.icon_step_2
    // and the later views are never looked up.
    missingId: {
      id = R.id.btn_start_check_environment;
      Button btnStartCheckEnvironment = (Button) ViewBindings.findChildViewById(root, id);
      if (btnStartCheckEnvironment == null) {
        break missingId;
      }

      id = R.id.btn_start_detect;
      // btn_start_detect is a Button here, whereas the hearing-detect binding expects a TextView
      // under the same id, so each cast must match its own layout.
      Button btnStartDetect = (Button) ViewBindings.findChildViewById(root, id);
      if (btnStartDetect == null) {
        break missingId;
      }

      id = R.id.container_step;
      ConstraintLayout containerStep = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (containerStep == null) {
        break missingId;
      }

      id = R.id.icon_step_1;
      TextView iconStep1 = (TextView) ViewBindings.findChildViewById(root, id);
      if (iconStep1 == null) {
        break missingId;
      }

      id = R.id.icon_step_2;
      TextView iconStep2 = (TextView) ViewBindings.findChildViewById(root, id);
      if (iconStep2 == null) {
        break missingId;
      }

      id = R.id.icon_step_3;
      TextView iconStep3 = (TextView) ViewBindings.findChildViewById(root, id);
      if (iconStep3 == null) {
        break missingId;
      }

      id = R.id.top_back;
      AppCompatImageView topBack = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.tv_prepare_title;
      TextView tvPrepareTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvPrepareTitle == null) {
        break missingId;
      }

      id = R.id.tv_step_1;
      TextView tvStep1 = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step_2;
      TextView tvStep2 = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_step_3;
      TextView tvStep3 = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvStep3 == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed.
      return new ActivityHearingDetectPrepareBinding((ConstraintLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
