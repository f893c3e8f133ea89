/*
 * Inflates base_activity_web_view and exposes its LinearLayout root, a close icon, a loading
 * progress bar, a title TextView and a WebView. inflate does the inflation and then checks four
 * ids in order. The first missing one raises a NullPointerException carrying its resource name;
 * otherwise the binding is built from the views it found.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class BaseActivityWebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  public BaseActivityWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull ProgressBar progressBar,
      @NonNull TextView title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.progressBar = progressBar;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root has no parent layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, because attachToRoot is false. Attaching
    // happens in the addView call, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.base_activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // Each check stores the id before the lookup, so a break leaves id naming the view that was
      // not found.
      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pbWebLoading;
      ProgressBar pbWebLoading = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (pbWebLoading == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wbEngine;
      WebView wbEngine = (WebView) ViewBindings.findChildViewById(root, id);
      if (wbEngine == null) {
        break missingId;
      }

      // The layout ids are renamed on the fields: ivClose becomes closeIcon, pbWebLoading becomes
      // progressBar, tvTitle becomes title and wbEngine becomes webView. The casts fail with a
      // ClassCastException if a view has another type.
      return new BaseActivityWebViewBinding((LinearLayout) root, ivClose, pbWebLoading,
          tvTitle, wbEngine);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
