/*
 * Wraps the dialog_26_color_picker layout in a holder with typed references to its color wheel,
 * three shape buttons and title view. A caller gets an instance from inflate, which builds the
 * layout and passes its root to bind, or calls bind directly on a root that is already inflated.
 * bind looks up each child in a fixed order. It either returns a holder with every field filled or
 * throws, so no public field is ever null on an existing instance.
 */
package com.lansadex.module_diy_image.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperTextView;
import com.allen.library.shape.ShapeButton;
import com.allen.library.shape.ShapeConstraintLayout;
import com.lansadex.module_diy_image.R;
import com.ricky.color_picker.ui.ColorWheelPickerView;

public final class Dialog26ColorPickerBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ColorWheelPickerView colorPicker;

  @NonNull
  public final ShapeButton sbCancel;

  @NonNull
  public final ShapeButton sbColor;

  @NonNull
  public final ShapeButton sbOk;

  @NonNull
  public final SuperTextView stTitle;

  private Dialog26ColorPickerBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ColorWheelPickerView colorPicker, @NonNull ShapeButton sbCancel,
      @NonNull ShapeButton sbColor, @NonNull ShapeButton sbOk, @NonNull SuperTextView stTitle) {
    this.rootView = rootView;
    this.colorPicker = colorPicker;
    this.sbCancel = sbCancel;
    this.sbColor = sbColor;
    this.sbOk = sbOk;
    this.stTitle = stTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dialog26ColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog26ColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it, but attaching is done by hand
    // below, so attachToParent set to true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_26_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog26ColorPickerBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // Each lookup leaves this block on its first miss with id still holding that view's id, and
    // the views after it are never searched. For example, if sbCancel is absent, id stays
    // R.id.sbCancel and the exception below names that resource even if later views are also
    // missing.
    missingId: {
      id = R.id.colorPicker;
      ColorWheelPickerView colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.sbCancel;
      ShapeButton sbCancel = ViewBindings.findChildViewById(rootView, id);
      if (sbCancel == null) {
        break missingId;
      }

      id = R.id.sbColor;
      ShapeButton sbColor = ViewBindings.findChildViewById(rootView, id);
      if (sbColor == null) {
        break missingId;
      }

      id = R.id.sbOk;
      ShapeButton sbOk = ViewBindings.findChildViewById(rootView, id);
      if (sbOk == null) {
        break missingId;
      }

      id = R.id.stTitle;
      SuperTextView stTitle = ViewBindings.findChildViewById(rootView, id);
      if (stTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the layout root to be a
      // ShapeConstraintLayout and otherwise throws ClassCastException.
      return new Dialog26ColorPickerBinding((ShapeConstraintLayout) rootView, colorPicker, sbCancel,
          sbColor, sbOk, stTitle);
    }
    // getResourceName turns the numeric id into its full resource name so the message reads as a
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
