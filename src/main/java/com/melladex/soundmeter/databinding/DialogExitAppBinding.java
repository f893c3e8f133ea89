/*
 * Inflates the dialog_exit_app layout, checks its five required children, and keeps only the
 * LinearLayout root. The three-argument inflate does the work: it inflates unattached, adds the
 * root to the parent if asked, then looks views up in order until one is missing. A missing view
 * ends in a NullPointerException naming that id.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class DialogExitAppBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public DialogExitAppBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_exit_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // Uses the snake_case ids button_middle and button_right, which are distinct resource ids
      // from buttonMiddle and buttonRight in dialog_confirm.
      id = R.id.button_middle;
      TextView buttonMiddle = (TextView) ViewBindings.findChildViewById(root, id);
      if (buttonMiddle == null) {
        break missingId;
      }

      id = R.id.button_right;
      TextView buttonRight = (TextView) ViewBindings.findChildViewById(root, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.fm_ad_container;
      // fm_ad_container is cast to LinearLayout, the same type as the root, so the layout must
      // declare that type for the cast to pass.
      LinearLayout fmAdContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (fmAdContainer == null) {
        break missingId;
      }

      id = R.id.tv_buy_vip_title;
      TextView tvBuyVipTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvBuyVipTitle == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Only reached once all five views were found.
      return new DialogExitAppBinding((LinearLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
