/*
 * Builds the binding for the fm_noise_history layout, whose root is a LinearLayout. inflate
 * creates the tree, optionally adds it to a parent, then checks five children in a fixed order
 * before wrapping the root. The shorter inflate overload passes a null parent and no attachment.
 * Lookups stop at the first absent child, which is reported by its resource name in a
 * NullPointerException.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class FmNoiseHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FmNoiseHistoryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FmNoiseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmNoiseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout parameters here. Attaching is done separately and
    // happens before the checks, so a failed check can still leave the root added to parent.
    View root = inflater.inflate(R.layout.fm_noise_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the first missing one is reported.
    int id;
    missingId: {
      id = R.id.container_empty;
      ConstraintLayout containerEmpty = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (containerEmpty == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.top_back;
      AppCompatImageView topBack = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. Otherwise
      // ClassCastException is thrown, after all children were found.
      return new FmNoiseHistoryBinding((LinearLayout) root);
    }
    // getResourceName turns the integer ID from the failing step, for example R.id.rv_history,
    // into its name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
