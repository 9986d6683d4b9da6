/*
 * Binds one inflated item_acci_1208_da_ka layout to three typed view fields, a ShapeableImageView,
 * an ImageView and a TextView, under a ConstraintLayout root. inflate hands the root to bind,
 * which checks the three ids in order and builds the binding only when all of them exist. A
 * missing id throws NullPointerException, and a root of another class throws ClassCastException.
 */
package com.example.module_artcreation_clockin.databinding;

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

import com.example.module_artcreation_clockin.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemAcci1208DaKaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView iv;

  @NonNull
  public final ImageView ivWeiDaKa;

  @NonNull
  public final TextView tvTitle;

  private ItemAcci1208DaKaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView iv, @NonNull ImageView ivWeiDaKa, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivWeiDaKa = ivWeiDaKa;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached, with no LayoutParams from a parent.
   */
  @NonNull
  public static ItemAcci1208DaKaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAcci1208DaKaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams that match parent while
    // inflate still returns the item root; when attachToParent is true, addView attaches it, and a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_acci_1208_da_ka, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAcci1208DaKaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then holds the first missing view's id.
    int id;
    missingId: {
      id = R.id.iv;
      ShapeableImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // Example: if iv_weiDaKa is absent, iv is found, id stays R.id.iv_weiDaKa, tv_title is never
      // searched, and the exception message ends in <package>:id/iv_weiDaKa.
      id = R.id.iv_weiDaKa;
      ImageView ivWeiDaKa = ViewBindings.findChildViewById(rootView, id);
      if (ivWeiDaKa == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemAcci1208DaKaBinding((ConstraintLayout) rootView, iv, ivWeiDaKa, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
