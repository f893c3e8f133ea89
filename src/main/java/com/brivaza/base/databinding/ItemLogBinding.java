/*
 * Inflates item_log, whose whole layout is a single TextView, and wraps it as the root. No child
 * lookups are done. inflate only tests for a null root before casting it.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melladex.soundmeter.R;

public final class ItemLogBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItemLogBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent contributes layout params only; addView attaches the root when attachToParent is
    // true and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's top view to be a TextView, so any other root type throws a
    // ClassCastException.
    return new ItemLogBinding((TextView) root);
  }
}
