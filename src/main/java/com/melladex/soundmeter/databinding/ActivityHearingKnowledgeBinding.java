/*
 * Inflates the activity_hearing_knowledge layout and checks that its NestedScrollView,
 * RecyclerView and back image view exist. It returns a binding over the root LinearLayout, or
 * throws a NullPointerException naming the first missing id.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityHearingKnowledgeBinding implements ViewBinding {
  public final LinearLayout rootView;

  public ActivityHearingKnowledgeBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching.
   */
  public static ActivityHearingKnowledgeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHearingKnowledgeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false sizes the root with parent's layout params. Only
    // attachToParent decides whether the root is added.
    View root = inflater.inflate(R.layout.activity_hearing_knowledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the missing id is reported.
    int id;
    // nested_scroll_view is checked first, so if it is missing, the RecyclerView and back view are
    // not looked up at all.
    missingId: {
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(root, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rv_hearing_knowledge;
      // findChildViewById searches the root's descendants, so the RecyclerView is found even when
      // it sits inside the scroll view.
      RecyclerView rvHearingKnowledge = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvHearingKnowledge == null) {
        break missingId;
      }

      id = R.id.top_back;
      AppCompatImageView topBack = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (topBack == null) {
        break missingId;
      }

      return new ActivityHearingKnowledgeBinding((LinearLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
