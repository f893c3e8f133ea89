/*
 * Inflates the dialog_loading_small layout, requires one ProgressBar child, and keeps only the
 * FrameLayout root. The three-argument inflate attaches to the parent only when asked, and a
 * missing child becomes a NullPointerException naming its id.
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

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class DialogLoadingSmallBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DialogLoadingSmallBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that the FrameLayout cast below
    // needs.
    View root = inflater.inflate(R.layout.dialog_loading_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.pg;
      // A view that is found but has another type fails the cast with ClassCastException instead.
      ProgressBar pg = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (pg == null) {
        break missingId;
      }

      return new DialogLoadingSmallBinding((FrameLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
