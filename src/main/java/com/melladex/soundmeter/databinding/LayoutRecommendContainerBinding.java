/*
 * Binds layout_recommend_container, a ConstraintLayout root with a close image, a RecyclerView and
 * two text views. inflate creates the tree and defers to bind, which can also be used on a view
 * already placed elsewhere. bind looks the children up in a fixed order and returns a binding that
 * holds only the root.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutRecommendContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutRecommendContainerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecommendContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recommend_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendContainerBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the first missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_close_recommend;
      AppCompatImageView ivCloseRecommend = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCloseRecommend == null) {
        break missingId;
      }

      // The root is cast after the first check. A root of another type therefore throws
      // ClassCastException only when iv_close_recommend exists; if that view is absent, the
      // missing-view error is thrown first.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rv_recommond_apps;
      RecyclerView rvRecommondApps = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRecommondApps == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_recommad_title;
      TextView tvRecommadTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecommadTitle == null) {
        break missingId;
      }

      // rootLayout is the same object as rootView, already cast, so no second cast is needed here.
      return new LayoutRecommendContainerBinding(rootLayout);
    }
    // Example: with rv_recommond_apps absent, the second step breaks after the root cast, and the
    // message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
