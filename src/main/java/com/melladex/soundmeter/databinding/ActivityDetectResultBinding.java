/*
 * Inflates the activity_detect_result layout and checks that nineteen required child views exist,
 * including a DetectChartView, two ConstraintLayout containers, an ImageView and paired left and
 * right text views. The short inflate passes no parent to the long one. The long one inflates,
 * optionally attaches, and looks up each id in a fixed order. The first missing id aborts with a
 * NullPointerException that names it. On success the binding keeps only the root ConstraintLayout
 * for getRoot.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melladex.soundmeter.R;
import com.melladex.soundmeter.ui.widgets.DetectChartView;

import androidx.viewbinding.ViewBindings;

public final class ActivityDetectResultBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public ActivityDetectResultBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityDetectResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDetectResultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params suited to
    // parent. The add happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_detect_result, parent, false);
    // With attachToParent true, parent must be non-null. The root stays attached even if a later
    // check throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the missing id is reported.
    int id;
    // Ids are checked in the order listed, and the first null lookup breaks to the throw. With
    // both tv_left_desc and tv_title missing, only tv_left_desc is reported.
    missingId: {
      id = R.id.btn_save;
      // btn_save is looked up as a TextView. If the layout declares a type not assignable to
      // TextView, the cast throws ClassCastException rather than reaching the missing-id path.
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
      // The chart must be a DetectChartView or a subclass of it, or this cast fails.
      DetectChartView chartResult = (DetectChartView) ViewBindings.findChildViewById(root, id);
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

      id = R.id.flag_hearing_left;
      TextView flagHearingLeft = (TextView) ViewBindings.findChildViewById(root, id);
      if (flagHearingLeft == null) {
        break missingId;
      }

      id = R.id.flag_hearing_right;
      TextView flagHearingRight = (TextView) ViewBindings.findChildViewById(root, id);
      if (flagHearingRight == null) {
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

      id = R.id.tv_left_desc;
      TextView tvLeftDesc = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvLeftDesc == null) {
        break missingId;
      }

      id = R.id.tv_left_result_db;
      TextView tvLeftResultDb = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvLeftResultDb == null) {
        break missingId;
      }

      id = R.id.tv_left_result_grade;
      // The grade views are cast to AppCompatTextView, a narrower type than the TextView used for
      // the neighbouring result views.
      AppCompatTextView tvLeftResultGrade = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (tvLeftResultGrade == null) {
        break missingId;
      }

      id = R.id.tv_left_result_title;
      TextView tvLeftResultTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvLeftResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_result_tips;
      TextView tvResultTips = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvResultTips == null) {
        break missingId;
      }

      id = R.id.tv_right_desc;
      TextView tvRightDesc = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvRightDesc == null) {
        break missingId;
      }

      id = R.id.tv_right_result_db;
      TextView tvRightResultDb = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvRightResultDb == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The cast assumes the layout root is a
      // ConstraintLayout.
      return new ActivityDetectResultBinding((ConstraintLayout) root);
    }
    // The id left by the failing check becomes a package:id/name string. For example, a missing
    // iv_qrcode yields a message ending in id/iv_qrcode.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
