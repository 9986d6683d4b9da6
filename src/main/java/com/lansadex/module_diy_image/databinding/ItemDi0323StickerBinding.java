/*
 * Binds the item_di_0323_sticker layout to a holder that exposes its single ShapeableImageView
 * from the Material library. inflate builds the layout and hands the root to bind. bind either
 * finds item_img and returns, or throws naming the missing id, so itemImg is never null on an
 * instance.
 */
package com.lansadex.module_diy_image.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansadex.module_diy_image.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemDi0323StickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView itemImg;

  private ItemDi0323StickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView itemImg) {
    this.rootView = rootView;
    this.itemImg = itemImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDi0323StickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDi0323StickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent afterwards; attachToParent set to true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_di_0323_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDi0323StickerBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // With a single lookup, any exit from this block means item_img was not found under the root.
    missingId: {
      id = R.id.item_img;
      ShapeableImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemDi0323StickerBinding((ConstraintLayout) rootView, itemImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
