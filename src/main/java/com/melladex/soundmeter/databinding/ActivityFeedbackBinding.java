/*
 * Inflates the activity_feedback layout, confirms that its Button, two EditText fields and back
 * TextView exist, and returns a binding that holds the root LinearLayout. A missing view stops
 * inflation with a NullPointerException naming its id.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityFeedbackBinding implements ViewBinding {
  public final LinearLayout rootView;

  public ActivityFeedbackBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent, so nothing is attached.
   */
  public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFeedbackBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation, but the root is added only below, and only
    // when requested.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the missing id is reported.
    int id;
    // Lookups run in this order: button, et_feedback_address, et_feedback_info, top_back. The
    // first null exits the block with id still pointing at that view.
    missingId: {
      id = R.id.btn_feedback_perform;
      Button btnFeedbackPerform = (Button) ViewBindings.findChildViewById(root, id);
      if (btnFeedbackPerform == null) {
        break missingId;
      }

      id = R.id.et_feedback_address;
      EditText etFeedbackAddress = (EditText) ViewBindings.findChildViewById(root, id);
      if (etFeedbackAddress == null) {
        break missingId;
      }

      id = R.id.et_feedback_info;
      EditText etFeedbackInfo = (EditText) ViewBindings.findChildViewById(root, id);
      if (etFeedbackInfo == null) {
        break missingId;
      }

      id = R.id.top_back;
      // Here top_back must be a TextView, unlike the AppCompatImageView expected under the same id
      // in the other bindings.
      TextView topBack = (TextView) ViewBindings.findChildViewById(root, id);
      if (topBack == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
