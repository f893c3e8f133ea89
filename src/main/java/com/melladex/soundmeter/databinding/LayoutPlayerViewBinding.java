/*
 * Binds layout_player_view, whose root is a FrameLayout holding iv_tts_play and pb_tts. inflate
 * only creates and optionally attaches the view, then defers to bind. Because of that split, the
 * same checks also apply to a player view that already exists inside another layout.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutPlayerViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayoutPlayerViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind checks iv_tts_play and then pb_tts under rootView, and casts rootView to FrameLayout only
   * after both are found. A root that is not a FrameLayout passes the checks and then throws
   * ClassCastException.
   */
  @NonNull
  public static LayoutPlayerViewBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the first missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_tts_play;
      AppCompatImageView ivTtsPlay = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTtsPlay == null) {
        break missingId;
      }

      id = R.id.pb_tts;
      ProgressBar pbTts = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbTts == null) {
        break missingId;
      }

      return new LayoutPlayerViewBinding((FrameLayout) rootView);
    }
    // When bind is called from another binding, this exception surfaces from that binding's
    // inflate and names the player child rather than a view of the outer layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
