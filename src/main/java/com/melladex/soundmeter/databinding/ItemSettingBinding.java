/*
 * Binds item_setting and keeps iv_setting_icon and tv_setting_title as public fields alongside the
 * root LinearLayout. inflate produces the tree, optionally attaches it, checks the icon and then
 * the title, and passes the found views to the constructor. A missing one ends in a
 * NullPointerException with its resource name.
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

public final class ItemSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivSettingIcon;

  @NonNull
  public final TextView tvSettingTitle;

  /**
   * A caller of the public constructor must pass views from one tree itself. The inflate path
   * guarantees they are non-null and belong to root.
   */
  public ItemSettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivSettingIcon, @NonNull TextView tvSettingTitle) {
    this.rootView = rootView;
    this.ivSettingIcon = ivSettingIcon;
    this.tvSettingTitle = tvSettingTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the first missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_setting_icon;
      // The icon must be an AppCompatImageView or a subclass, or the cast throws
      // ClassCastException before the null check is reached.
      AppCompatImageView ivSettingIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (ivSettingIcon == null) {
        break missingId;
      }

      id = R.id.tv_setting_title;
      TextView tvSettingTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvSettingTitle == null) {
        break missingId;
      }

      // Both children are known non-null here, and the cast of root expects the layout's root
      // element to be a LinearLayout.
      return new ItemSettingBinding((LinearLayout) root, ivSettingIcon, tvSettingTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
