/*
 * Wraps the item_26_shi_kuang_dong_tu_text_color_top layout in a holder that exposes only its
 * root. No child views are looked up, so bind succeeds for any non-null root that is a
 * ConstraintLayout.
 */
package com.lansadex.module_diy_image.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lansadex.module_diy_image.R;

public final class Item26ShiKuangDongTuTextColorTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private Item26ShiKuangDongTuTextColorTopBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item26ShiKuangDongTuTextColorTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item26ShiKuangDongTuTextColorTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same path as the other holders: the view is inflated unattached, then added by hand, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_26_shi_kuang_dong_tu_text_color_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item26ShiKuangDongTuTextColorTopBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only guard against a null root; it throws with the
    // message "rootView" before the cast can run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new Item26ShiKuangDongTuTextColorTopBinding((ConstraintLayout) rootView);
  }
}
