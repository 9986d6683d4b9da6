/*
 * Binds the colour item layout, a ConstraintLayout root with four required children found by ID.
 * Either inflate method builds the item and passes it to bind. bind returns the populated object
 * or throws a NullPointerException naming the first ID that was not found.
 */
package com.example.module_riji_shouhui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeFrameLayout;
import com.example.module_riji_shouhui.R;

public final class ItemRjsh0425EditColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ShapeFrameLayout lIvBg;

  @NonNull
  public final ShapeFrameLayout lSelected;

  @NonNull
  public final View v;

  /**
   * Private: bind supplies the four children only after each lookup has returned a view.
   */
  private ItemRjsh0425EditColorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
      @NonNull ShapeFrameLayout lIvBg, @NonNull ShapeFrameLayout lSelected, @NonNull View v) {
    this.rootView = rootView;
    this.iv = iv;
    this.lIvBg = lIvBg;
    this.lSelected = lSelected;
    this.v = v;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRjsh0425EditColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRjsh0425EditColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so that the result is the item's root, while a given parent still gives that
    // root layout params of the parent's type. When attachToParent is true the root is added to
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_rjsh_0425_edit_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRjsh0425EditColorBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing ID is reported below.
    int id;
    // Lookups run iv, l_iv_bg, l_selected, v; the first one that returns null breaks out with id
    // set to it.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.l_iv_bg;
      ShapeFrameLayout lIvBg = ViewBindings.findChildViewById(rootView, id);
      if (lIvBg == null) {
        break missingId;
      }

      id = R.id.l_selected;
      ShapeFrameLayout lSelected = ViewBindings.findChildViewById(rootView, id);
      if (lSelected == null) {
        break missingId;
      }

      id = R.id.v;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      return new ItemRjsh0425EditColorBinding((ConstraintLayout) rootView, iv, lIvBg, lSelected, v);
    }
    // Turns the numeric ID into its resource name, so a missing l_selected is reported under the
    // entry name l_selected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
