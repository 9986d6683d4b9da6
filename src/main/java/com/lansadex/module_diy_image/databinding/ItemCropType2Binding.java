/*
 * Binds the item_crop_type2 layout to a holder with its image and text views. It uses the same
 * child ids, item_img and item_text, and the same field shape as ItemCropHeadBinding; only the
 * inflated layout differs. Either bind returns with both views set or it throws with the resource
 * name of the first view it could not find.
 */
package com.lansadex.module_diy_image.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansadex.module_diy_image.R;

public final class ItemCropType2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final TextView itemText;

  private ItemCropType2Binding(@NonNull LinearLayout rootView, @NonNull ImageView itemImg,
      @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemImg = itemImg;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCropType2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCropType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true, the addView call below
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_crop_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCropType2Binding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // item_img is checked first, so a layout missing both ids reports item_img in the exception.
    missingId: {
      id = R.id.item_img;
      ImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of item_crop_type2 is not a LinearLayout.
      return new ItemCropType2Binding((LinearLayout) rootView, itemImg, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
