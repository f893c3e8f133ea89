/*
 * Inflates the dialog_update layout and confirms six required children: two Button views, an
 * ImageView, a ProgressBar and two TextView views. Only the FrameLayout root is kept. The
 * one-argument inflate forwards with no parent. The three-argument one inflates unattached, adds
 * the root to a given parent when asked, and turns the first id not found into a
 * NullPointerException naming it.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

/**
 *  版本更新
 */
public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DialogUpdateBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, since addView is called on it
   * directly.
   */
  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Tracks the id being looked up: if both buttons and iv_update_close are found but
    // pb_download_progressbar is not, the message names pb_download_progressbar.
    int id;
    missingId: {
      id = R.id.btn_update_cancle;
      Button btnUpdateCancle = (Button) ViewBindings.findChildViewById(root, id);
      if (btnUpdateCancle == null) {
        break missingId;
      }

      id = R.id.btn_update_confirm;
      Button btnUpdateConfirm = (Button) ViewBindings.findChildViewById(root, id);
      if (btnUpdateConfirm == null) {
        break missingId;
      }

      id = R.id.iv_update_close;
      ImageView ivUpdateClose = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivUpdateClose == null) {
        break missingId;
      }

      id = R.id.pb_download_progressbar;
      ProgressBar pbDownloadProgressbar = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (pbDownloadProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_error_tips;
      TextView tvErrorTips = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_update_app_info;
      TextView tvUpdateAppInfo = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvUpdateAppInfo == null) {
        break missingId;
      }

      // The returned binding keeps only the root; none of the six checked views is stored.
      return new DialogUpdateBinding((FrameLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
