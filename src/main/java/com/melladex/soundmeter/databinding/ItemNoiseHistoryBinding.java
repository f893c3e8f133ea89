/*
 * Inflates item_noise_history and checks its thirteen direct lookups in order. For
 * container_player it also checks the nested player layout by handing that view to
 * LayoutPlayerViewBinding.bind. Only when all checks pass does it return a binding holding the
 * root ConstraintLayout. A failure in a direct lookup produces this class's missing-view
 * NullPointerException. A failure inside the player layout comes from bind with the same message
 * format, naming the player's child instead.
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

import androidx.viewbinding.ViewBindings;

public final class ItemNoiseHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemNoiseHistoryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoiseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoiseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_noise_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the first missing one is reported.
    int id;
    missingId: {
      id = R.id.container_player;
      // container_player is kept as a plain View here because bind performs its own FrameLayout
      // cast. A player container of another type therefore throws ClassCastException from bind
      // once its two children are found.
      View containerPlayer = ViewBindings.findChildViewById(root, id);
      if (containerPlayer == null) {
        break missingId;
      }
      // Validates the children of the included player layout.
      LayoutPlayerViewBinding.bind(containerPlayer);

      // The player check runs before iv_date_icon, so a missing pb_tts inside container_player is
      // reported even when later direct children are also missing. The binding that bind returns
      // is not kept.
      id = R.id.iv_date_icon;
      ImageView ivDateIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivDateIcon == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      AppCompatImageView ivDelete = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_location_icon;
      ImageView ivLocationIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivLocationIcon == null) {
        break missingId;
      }

      id = R.id.tv_avg_title;
      TextView tvAvgTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvAvgTitle == null) {
        break missingId;
      }

      id = R.id.tv_avg_value;
      TextView tvAvgValue = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvAvgValue == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_max_title;
      TextView tvMaxTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMaxTitle == null) {
        break missingId;
      }

      id = R.id.tv_max_value;
      TextView tvMaxValue = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMaxValue == null) {
        break missingId;
      }

      id = R.id.tv_min_title;
      TextView tvMinTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMinTitle == null) {
        break missingId;
      }

      id = R.id.tv_min_value;
      TextView tvMinValue = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMinValue == null) {
        break missingId;
      }

      id = R.id.view_line;
      // view_line is only checked for presence, so any View type is accepted for it.
      View viewLine = ViewBindings.findChildViewById(root, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reaching the return means all thirteen direct children and both player children exist.
      return new ItemNoiseHistoryBinding((ConstraintLayout) root);
    }
    // Example: with tv_min_value missing, the twelfth step breaks, id equals R.id.tv_min_value,
    // and its full resource name is appended to the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
