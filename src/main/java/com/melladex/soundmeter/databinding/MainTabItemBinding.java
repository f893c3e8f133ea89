/*
 * Inflates main_tab_item, requires icon_tab and tv_tab inside it, and returns a binding that
 * exposes only the root LinearLayout. The short inflate forwards with a null parent and no
 * attachment. The full one does the inflation, the optional addView and the checks.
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

public final class MainTabItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public MainTabItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView puts the root in parent before the
    // checks, so a failed check leaves it attached.
    View root = inflater.inflate(R.layout.main_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the first missing one is reported.
    int id;
    missingId: {
      id = R.id.icon_tab;
      AppCompatImageView iconTab = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (iconTab == null) {
        break missingId;
      }

      id = R.id.tv_tab;
      TextView tvTab = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTab == null) {
        break missingId;
      }

      return new MainTabItemBinding((LinearLayout) root);
    }
    // id identifies icon_tab or tv_tab, whichever lookup failed first, and getResourceName expands
    // it for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
