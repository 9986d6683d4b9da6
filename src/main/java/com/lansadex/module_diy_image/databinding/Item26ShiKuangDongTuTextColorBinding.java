/*
 * Binds the item_26_shi_kuang_dong_tu_text_color layout to a holder with references to its
 * selection image and its color frame. inflate builds the layout, attaches it if asked, and
 * delegates to bind. bind finds both children by id and throws with the resource name of the first
 * missing one, so both fields are non-null on any instance.
 */
package com.lansadex.module_diy_image.databinding;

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
import com.lansadex.module_diy_image.R;

public final class Item26ShiKuangDongTuTextColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ShapeFrameLayout lColor;

  private Item26ShiKuangDongTuTextColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelected, @NonNull ShapeFrameLayout lColor) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.lColor = lColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item26ShiKuangDongTuTextColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item26ShiKuangDongTuTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for its layout params; attachToParent set to true with a null
    // parent fails at the manual addView below.
    View root = inflater.inflate(R.layout.item_26_shi_kuang_dong_tu_text_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item26ShiKuangDongTuTextColorBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // iv_selected is searched before l_color, so if both are missing only iv_selected is named in
    // the exception.
    missingId: {
      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.l_color;
      ShapeFrameLayout lColor = ViewBindings.findChildViewById(rootView, id);
      if (lColor == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new Item26ShiKuangDongTuTextColorBinding((ConstraintLayout) rootView, ivSelected,
          lColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
