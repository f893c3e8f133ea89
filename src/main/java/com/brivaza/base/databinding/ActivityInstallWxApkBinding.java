/*
 * Inflates activity_install_wx_apk and exposes its root, an install button, an info container, an
 * app icon and four text views. The child lookups are written inline in inflate rather than in a
 * separate bind method, so every binding comes from a fresh inflation. Nine ids are checked in a
 * fixed order, and the first missing one throws a NullPointerException that names it. The binding
 * is built only when all nine resolve.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityInstallWxApkBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnInstall;

  @NonNull
  public final LinearLayoutCompat containerInfo;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView packageName;

  @NonNull
  public final TextView version;

  public ActivityInstallWxApkBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnInstall, @NonNull LinearLayoutCompat containerInfo,
      @NonNull ImageView appIcon, @NonNull TextView appName, @NonNull TextView error,
      @NonNull TextView packageName, @NonNull TextView version) {
    this.rootView = rootView;
    this.btnInstall = btnInstall;
    this.containerInfo = containerInfo;
    this.appIcon = appIcon;
    this.appName = appName;
    this.error = error;
    this.packageName = packageName;
    this.version = version;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstallWxApkBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root is inflated without parent layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstallWxApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params. The root is then
    // attached by addView only when requested, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_install_wx_apk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id is declared outside the labeled block so the code after the block can still read which
    // lookup failed.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing. If both
      // btnInstall and tvVersion are absent, only btnInstall is named, because the first break
      // ends the search.
      id = R.id.btnInstall;
      Button btnInstall = (Button) ViewBindings.findChildViewById(root, id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.containerInfo;
      LinearLayoutCompat containerInfo = (LinearLayoutCompat) ViewBindings.findChildViewById(root, id);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.ivAppIcon;
      ImageView appIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.ivHome;
      AppCompatImageView ivHome = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView appName = (TextView) ViewBindings.findChildViewById(root, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView error = (TextView) ViewBindings.findChildViewById(root, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPackageName;
      TextView packageName = (TextView) ViewBindings.findChildViewById(root, id);
      if (packageName == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView version = (TextView) ViewBindings.findChildViewById(root, id);
      if (version == null) {
        break missingId;
      }

      // The field names differ from the layout ids: ivAppIcon becomes appIcon, tvAppName becomes
      // appName, tvError becomes error, tvPackageName becomes packageName and tvVersion becomes
      // version.
      return new ActivityInstallWxApkBinding((LinearLayoutCompat) root, btnInstall,
          containerInfo, appIcon, appName, error, packageName, version);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the id
    // by name rather than by number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
