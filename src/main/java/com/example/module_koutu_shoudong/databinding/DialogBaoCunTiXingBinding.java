/*
 * Binds the three ShapeTextView buttons of the dialog_bao_cun_ti_xing layout to typed fields.
 * inflate builds the view tree and passes its root to bind. bind looks up the ids in order and
 * constructs the instance only if all three are found.
 */
package com.example.module_koutu_shoudong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.example.module_koutu_shoudong.R;

public final class DialogBaoCunTiXingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final ShapeTextView tvNotSave;

  @NonNull
  public final ShapeTextView tvSave;

  /**
   * The constructor is private, so only bind creates instances, after checking every view.
   */
  private DialogBaoCunTiXingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView tvCancel, @NonNull ShapeTextView tvNotSave,
      @NonNull ShapeTextView tvSave) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvNotSave = tvNotSave;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaoCunTiXingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaoCunTiXingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so root is the dialog layout's own root.
    // Attaching, when requested, happens separately through addView.
    View root = inflater.inflate(R.layout.dialog_bao_cun_ti_xing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaoCunTiXingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below breaks to the code after this block on null. For example, if tv_not_save
    // is missing, tv_save is never searched and the error names tv_not_save.
    missingId: {
      id = R.id.tv_cancel;
      ShapeTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_not_save;
      ShapeTextView tvNotSave = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSave == null) {
        break missingId;
      }

      id = R.id.tv_save;
      ShapeTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogBaoCunTiXingBinding((ConstraintLayout) rootView, tvCancel, tvNotSave,
          tvSave);
    }
    // Resolves the id that failed into its resource name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
