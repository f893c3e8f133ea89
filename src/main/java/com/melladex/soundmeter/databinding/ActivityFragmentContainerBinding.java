/*
 * Inflates the activity_fragment_container layout and wraps its LinearLayoutCompat root in a
 * binding. Unlike the other bindings, it checks no child ids, only that the root is non-null.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.melladex.soundmeter.R;

public final class ActivityFragmentContainerBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public ActivityFragmentContainerBinding(LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityFragmentContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFragmentContainerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A null root aborts with a NullPointerException whose message is rootView.
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root element to be a LinearLayoutCompat.
    return new ActivityFragmentContainerBinding((LinearLayoutCompat) root);
  }
}
