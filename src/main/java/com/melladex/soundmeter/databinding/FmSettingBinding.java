/*
 * Binds the fm_setting layout and keeps its settings container and the tvIcp text view as public
 * fields, so callers can use them without looking them up again. inflate creates and optionally
 * attaches the view tree, checks both children in order, then passes the found views to the
 * constructor.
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

public final class FmSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerSettings;

  @NonNull
  public final TextView tvIcp;

  /**
   * The constructor stores the given views as they are. The inflate path is what guarantees they
   * come from the same tree and are non-null.
   */
  public FmSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerSettings, @NonNull TextView tvIcp) {
    this.rootView = rootView;
    this.containerSettings = containerSettings;
    this.tvIcp = tvIcp;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FmSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fm_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must be present; otherwise the first missing one is reported.
    int id;
    missingId: {
      id = R.id.container_settings;
      LinearLayout containerSettings = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (containerSettings == null) {
        break missingId;
      }

      id = R.id.tvIcp;
      TextView tvIcp = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvIcp == null) {
        break missingId;
      }

      // Only here are the looked-up children handed on. Reaching this line means both lookups
      // returned non-null views.
      return new FmSettingBinding((LinearLayout) root, containerSettings, tvIcp);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
