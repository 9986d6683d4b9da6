/*
 * Binds item_sleep, a ConstraintLayout root holding a RoundImageView and a TextView; bind looks
 * both up by ID and throws with the missing resource name, or otherwise wraps them in a new
 * instance.
 */
package com.zaltabex.module_minxiang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansadex.lib_base.old2.RoundImageView;
import com.zaltabex.module_minxiang.R;

public final class ItemSleepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The assignment in bind casts the found view to RoundImageView, so the view with ID ivRes in
   * the layout must be that type, or a ClassCastException is thrown.
   */
  @NonNull
  public final RoundImageView ivRes;

  @NonNull
  public final TextView tvName;

  private ItemSleepBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView ivRes,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivRes = ivRes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSleepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. Attaching happens only through addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSleepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivRes is checked first, so if both views are absent its name is the one in the exception.
      id = R.id.ivRes;
      RoundImageView ivRes = ViewBindings.findChildViewById(rootView, id);
      if (ivRes == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemSleepBinding((ConstraintLayout) rootView, ivRes, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
