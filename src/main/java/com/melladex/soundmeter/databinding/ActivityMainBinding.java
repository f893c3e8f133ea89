/*
 * Inflates the activity_main layout, checks that the home_container FrameLayout and the tab_main
 * TabLayout exist, and returns a binding whose root is an AjustFrameLayout.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.tabs.TabLayout;
import com.melladex.soundmeter.R;
import com.melladex.soundmeter.ui.widgets.AjustFrameLayout;

import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding implements ViewBinding {
  public final AjustFrameLayout rootView;

  public ActivityMainBinding(AjustFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params, while attaching stays under the caller's control
    // below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the missing id is reported.
    int id;
    // home_container is checked before tab_main. The first null breaks out with id set to that
    // view, and the throw reports its resource name.
    missingId: {
      id = R.id.home_container;
      FrameLayout homeContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.tab_main;
      TabLayout tabMain = (TabLayout) ViewBindings.findChildViewById(root, id);
      if (tabMain == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be an AjustFrameLayout or a subclass of
      // it.
      return new ActivityMainBinding((AjustFrameLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
