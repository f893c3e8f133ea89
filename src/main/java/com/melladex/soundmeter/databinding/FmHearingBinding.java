/*
 * Inflates the fm_hearing layout, checks five required children and keeps only the
 * ConstraintLayout root. Inflation is unattached, and the root is added to the parent only on
 * request. The lookups run in order, so the first missing id is the one reported in a
 * NullPointerException.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

/**
 *  听力
 */
public final class FmHearingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FmHearingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FmHearingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmHearingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, supplies LayoutParams, but attachToRoot false keeps it from
    // receiving the view here.
    View root = inflater.inflate(R.layout.fm_hearing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.btn_detect_history;
      Button btnDetectHistory = (Button) ViewBindings.findChildViewById(root, id);
      if (btnDetectHistory == null) {
        break missingId;
      }

      id = R.id.btn_start_detect;
      Button btnStartDetect = (Button) ViewBindings.findChildViewById(root, id);
      if (btnStartDetect == null) {
        break missingId;
      }

      id = R.id.gl;
      // A Guideline is a View too, so findChildViewById reaches it like the other children and the
      // same null check applies.
      Guideline gl = (Guideline) ViewBindings.findChildViewById(root, id);
      if (gl == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast needs a ConstraintLayout root.
      return new FmHearingBinding((ConstraintLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
