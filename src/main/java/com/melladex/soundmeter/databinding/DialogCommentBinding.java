/*
 * Inflates the dialog_comment layout, requires three Button children and keeps only the
 * FrameLayout root. The single-argument inflate forwards with no parent. The three-argument one
 * inflates unattached, adds the root to a given parent on request, and reports the first missing
 * button by resource name through a NullPointerException.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

/**
 *  评论弹框
 */
public final class DialogCommentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DialogCommentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the id of the lookup in progress, so the error path names exactly the button that
    // broke out, for instance btn_good_comment if only that one is absent.
    int id;
    missingId: {
      id = R.id.btn_comment_cancle;
      Button btnCommentCancle = (Button) ViewBindings.findChildViewById(root, id);
      if (btnCommentCancle == null) {
        break missingId;
      }

      id = R.id.btn_good_comment;
      Button btnGoodComment = (Button) ViewBindings.findChildViewById(root, id);
      if (btnGoodComment == null) {
        break missingId;
      }

      id = R.id.btn_goto_feedback;
      Button btnGotoFeedback = (Button) ViewBindings.findChildViewById(root, id);
      if (btnGotoFeedback == null) {
        break missingId;
      }

      // The FrameLayout cast holds only if the layout's root is a FrameLayout.
      return new DialogCommentBinding((FrameLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
