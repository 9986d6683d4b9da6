/*
 * Binds the text-editing fragment layout, giving typed access to an AppCompatEditText, two
 * NonScrollableRecyclerView lists and a ShapeTextView under a LinearLayout root. inflate creates
 * the tree and passes it to bind. bind finds the four children by ID and builds the instance, or
 * throws a NullPointerException naming the first ID it could not find.
 */
package com.example.module_riji_shouhui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.lansadex.lib_base.widget.NonScrollableRecyclerView;
import com.example.module_riji_shouhui.R;

public final class FragmentRjsh0425EditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etv;

  @NonNull
  public final NonScrollableRecyclerView rvColor;

  @NonNull
  public final NonScrollableRecyclerView rvFont;

  @NonNull
  public final ShapeTextView tvAdd;

  /**
   * Reached only from bind, so every argument here is already known to be non-null.
   */
  private FragmentRjsh0425EditTextBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etv, @NonNull NonScrollableRecyclerView rvColor,
      @NonNull NonScrollableRecyclerView rvFont, @NonNull ShapeTextView tvAdd) {
    this.rootView = rootView;
    this.etv = etv;
    this.rvColor = rvColor;
    this.rvFont = rvFont;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRjsh0425EditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRjsh0425EditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns this layout's root. With attachToParent true the
    // root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.fragment_rjsh_0425_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRjsh0425EditTextBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing ID is reported below.
    int id;
    // The order is etv, rv_color, rv_font, tv_add; if rv_color and tv_add were both absent, only
    // rv_color would appear in the exception.
    missingId: {
      id = R.id.etv;
      AppCompatEditText etv = ViewBindings.findChildViewById(rootView, id);
      if (etv == null) {
        break missingId;
      }

      id = R.id.rv_color;
      NonScrollableRecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.rv_font;
      NonScrollableRecyclerView rvFont = ViewBindings.findChildViewById(rootView, id);
      if (rvFont == null) {
        break missingId;
      }

      id = R.id.tv_add;
      ShapeTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      // Casting the root assumes a LinearLayout; any other root type throws ClassCastException.
      return new FragmentRjsh0425EditTextBinding((LinearLayout) rootView, etv, rvColor, rvFont,
          tvAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
