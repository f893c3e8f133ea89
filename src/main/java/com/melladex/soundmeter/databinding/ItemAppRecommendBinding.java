/*
 * Inflates the item_app_recommend layout, requires iv_recommend_app_icon and tv_recommend_app_name
 * to exist inside it, and returns a binding that exposes only the root LinearLayout. The
 * one-argument inflate is the same as calling the full one with a null parent and no attachment.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class ItemAppRecommendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemAppRecommendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as from the one-argument overload, the root is inflated without layout
    // parameters from any parent.
    View root = inflater.inflate(R.layout.item_app_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the first missing one is reported.
    int id;
    // If the icon is missing, the name view is never looked up, so only the icon's ID is reported.
    missingId: {
      id = R.id.iv_recommend_app_icon;
      AppCompatImageView ivRecommendAppIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (ivRecommendAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_recommend_app_name;
      TextView tvRecommendAppName = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvRecommendAppName == null) {
        break missingId;
      }

      return new ItemAppRecommendBinding((LinearLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
