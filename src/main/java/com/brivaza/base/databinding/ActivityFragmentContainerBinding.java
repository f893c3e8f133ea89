/*
 * Inflates the activity_fragment_container layout and holds typed references to its
 * LinearLayoutCompat root, a ConstraintLayout and a title TextView. Both inflate overloads build
 * the view tree and pass it to bind. bind checks four ids in a fixed order and builds the binding
 * only when all of them resolve. The first id that is missing ends the check with a
 * NullPointerException that names that resource.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;


import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityFragmentContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  public ActivityFragmentContainerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout container, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params. The explicit addView below does the attaching. If attachToParent is true and parent
    // is null, addView is called on null and throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the missing id,
    // which skips the return. For example, if tvTitle is absent, the first three checks pass, id
    // is R.id.tvTitle, and the throw below reports it.
    missingId: {
      id = R.id.container_title;
      // The view checked under R.id.container_title is the one stored as container.
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fm_fragment_container;
      FrameLayout fmFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fmFragmentContainer == null) {
        break missingId;
      }

      id = R.id.top_back;
      ImageView topBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayoutCompat; any other type fails
      // here with a ClassCastException.
      return new ActivityFragmentContainerBinding((LinearLayoutCompat) rootView, container, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
