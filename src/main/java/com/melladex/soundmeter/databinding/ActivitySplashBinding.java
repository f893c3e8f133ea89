/*
 * Inflates the activity_splash layout, checks that four required child views exist with their
 * declared types, and wraps the ConstraintLayout root in a binding that keeps nothing else.
 * Inflation never attaches directly; the root is added to the parent only when attachToParent is
 * true, and the first missing id is reported as a NullPointerException.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

/**
 *  欢迎页
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivitySplashBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.cl_logo;
      ConstraintLayout clLogo = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (clLogo == null) {
        break missingId;
      }

      id = R.id.cl_splash_container;
      // cl_splash_container is cast to FrameLayout, not ConstraintLayout, so the layout must
      // declare it as a FrameLayout or a subclass.
      FrameLayout clSplashContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (clSplashContainer == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvAppName == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed.
      return new ActivitySplashBinding((ConstraintLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
