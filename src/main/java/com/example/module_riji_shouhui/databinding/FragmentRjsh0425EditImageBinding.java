/*
 * Binds the image-editing fragment layout to typed fields for its two required children under a
 * LinearLayout root. Callers go through inflate or bind, and bind is the only place instances are
 * made. It throws a NullPointerException naming the first ID it cannot find.
 */
package com.example.module_riji_shouhui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.example.module_riji_shouhui.R;

public final class FragmentRjsh0425EditImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFont;

  @NonNull
  public final ShapeTextView tvUpload;

  /**
   * Private: bind calls it only once both lookups have returned non-null views.
   */
  private FragmentRjsh0425EditImageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvFont, @NonNull ShapeTextView tvUpload) {
    this.rootView = rootView;
    this.rvFont = rvFont;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRjsh0425EditImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRjsh0425EditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the result is this layout's root. With attachToParent true
    // the root is added to parent by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_rjsh_0425_edit_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRjsh0425EditImageBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing ID is reported below.
    int id;
    // rv_font is looked up first, then tv_upload; when a break occurs, id holds whichever was
    // tried last.
    missingId: {
      id = R.id.rv_font;
      RecyclerView rvFont = ViewBindings.findChildViewById(rootView, id);
      if (rvFont == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      ShapeTextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      return new FragmentRjsh0425EditImageBinding((LinearLayout) rootView, rvFont, tvUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
