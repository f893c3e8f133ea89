/*
 * Inflates the fm_my_apps layout and checks its required children, including the container of an
 * included layout, which is then passed to LayoutRecommendContainerBinding.bind. Only the
 * LinearLayout root is kept. Lookups go in order after the optional addView, and the first id not
 * found is reported in a NullPointerException.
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

public final class FmMyAppsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FmMyAppsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FmMyAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmMyAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fm_my_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.layout_language_app_container;
      // Looked up as a plain View with no cast, because only its presence is needed before it is
      // passed on to bind.
      View layoutLanguageAppContainer = ViewBindings.findChildViewById(root, id);
      if (layoutLanguageAppContainer == null) {
        break missingId;
      }
      // Checks the included layout's required views; the result is not kept.
      LayoutRecommendContainerBinding.bind(layoutLanguageAppContainer);

      id = R.id.top_back;
      // top_back here is an AppCompatImageView, matching activity_noise_result but not
      // activity_web_view.
      AppCompatImageView topBack = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when the include and both other views were found.
      return new FmMyAppsBinding((LinearLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
