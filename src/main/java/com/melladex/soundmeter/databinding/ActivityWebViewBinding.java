/*
 * Inflates the activity_web_view layout, confirms its three required children exist with the
 * expected types, and keeps only the LinearLayout root. The three-argument inflate inflates
 * unattached and adds the root to the parent when asked. It then turns the first missing id into a
 * NullPointerException naming it.
 */
package com.melladex.soundmeter.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.smtt.sdk.WebView;
import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ActivityWebViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.pb_web_loading;
      ProgressBar pbWebLoading = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (pbWebLoading == null) {
        break missingId;
      }

      id = R.id.top_back;
      // Here top_back is cast to AppCompatTextView; the same id name is an AppCompatImageView in
      // activity_noise_result and fm_my_apps, and each binding casts to its own layout's type.
      AppCompatTextView topBack = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.wb_engine;
      // The WebView type is the one imported from com.tencent.smtt.sdk, not
      // android.webkit.WebView, so the layout must declare that class.
      WebView wbEngine = (WebView) ViewBindings.findChildViewById(root, id);
      if (wbEngine == null) {
        break missingId;
      }

      return new ActivityWebViewBinding((LinearLayout) root);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
