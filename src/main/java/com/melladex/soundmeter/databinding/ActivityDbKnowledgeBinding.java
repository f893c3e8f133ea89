/*
 * Inflates the activity_db_knowledge layout, checks that its RecyclerView and back image view
 * exist, and returns a binding that keeps only the root LinearLayout.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityDbKnowledgeBinding implements ViewBinding {
  public final LinearLayout rootView;

  public ActivityDbKnowledgeBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  public static ActivityDbKnowledgeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDbKnowledgeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_db_knowledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the missing id is reported.
    int id;
    // Checks run in the order rv_db_knowledge, then top_back. If both are missing, only
    // rv_db_knowledge is reported, because the first failure breaks out.
    missingId: {
      id = R.id.rv_db_knowledge;
      RecyclerView rvDbKnowledge = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvDbKnowledge == null) {
        break missingId;
      }

      id = R.id.top_back;
      AppCompatImageView topBack = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (topBack == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; otherwise it throws
      // ClassCastException.
      return new ActivityDbKnowledgeBinding((LinearLayout) root);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name for the exception
    // message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
