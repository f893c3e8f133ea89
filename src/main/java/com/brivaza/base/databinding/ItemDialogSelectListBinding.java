/*
 * Inflates item_dialog_select_list and wraps its ConstraintLayout root. inflate requires an
 * AppCompatImageView at cb_select_item and a TextView at tv_select_item_title, checked in that
 * order. It hands both to the constructor only when both are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.brivaza.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melladex.soundmeter.R;

import androidx.viewbinding.ViewBindings;

public final class ItemDialogSelectListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemDialogSelectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cbSelectItem, @NonNull TextView tvSelectItemTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; addView attaches the root when requested and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_dialog_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // cb_select_item is checked first, so if both ids are absent the exception names
      // cb_select_item.
      id = R.id.cb_select_item;
      AppCompatImageView cbSelectItem = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (cbSelectItem == null) {
        break missingId;
      }

      id = R.id.tv_select_item_title;
      TextView tvSelectItemTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvSelectItemTitle == null) {
        break missingId;
      }

      // The cast requires the item layout's top view to be a ConstraintLayout.
      return new ItemDialogSelectListBinding((ConstraintLayout) root, cbSelectItem,
          tvSelectItemTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
