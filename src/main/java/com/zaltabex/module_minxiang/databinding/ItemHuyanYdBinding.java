/*
 * Binds item_huyan_yd, a ConstraintLayout root with one ImageView and two TextViews. container is
 * not looked up by ID: it is the root view itself, so container and getRoot() return the same
 * object. Only ivRes, tvDesc and tvName can cause the missing-view exception, and they are checked
 * in that order.
 */
package com.zaltabex.module_minxiang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltabex.module_minxiang.R;

public final class ItemHuyanYdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivRes;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  private ItemHuyanYdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivRes, @NonNull TextView tvDesc,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.container = container;
    this.ivRes = ivRes;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHuyanYdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHuyanYdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then optionally calls addView. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_huyan_yd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHuyanYdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by cast instead of a lookup, so it can never cause a break. If the root is not a
      // ConstraintLayout, the cast throws ClassCastException before any child is searched. id
      // needs no value yet because no break comes before its first assignment.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivRes;
      ImageView ivRes = ViewBindings.findChildViewById(rootView, id);
      if (ivRes == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView is effectively passed twice: once as the root and once, through container, as the
      // same view.
      return new ItemHuyanYdBinding((ConstraintLayout) rootView, container, ivRes, tvDesc, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
