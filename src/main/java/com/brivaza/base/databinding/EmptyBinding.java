/*
 * Inflates the empty layout and wraps its ConstraintLayout root. No child ids are looked up. The
 * only checks are a null test on the inflated root and the cast to ConstraintLayout.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melladex.soundmeter.R;

public final class EmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public EmptyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; addView attaches the root
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A null root raises a NullPointerException with the message rootView, which is the name of
    // the field it would fill.
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyBinding((ConstraintLayout) root);
  }
}
