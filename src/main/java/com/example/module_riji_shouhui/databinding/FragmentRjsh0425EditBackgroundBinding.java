/*
 * Binds the background-editing fragment layout, whose LinearLayout root holds two required
 * children found by ID. inflate builds the view tree and passes it to bind. bind looks up each
 * child and either returns the populated object or throws a NullPointerException naming the first
 * absent ID.
 */
package com.example.module_riji_shouhui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.lansadex.lib_base.widget.NonScrollableRecyclerView;
import com.example.module_riji_shouhui.R;

public final class FragmentRjsh0425EditBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NonScrollableRecyclerView rv;

  @NonNull
  public final ShapeTextView tvUpload;

  private FragmentRjsh0425EditBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull NonScrollableRecyclerView rv, @NonNull ShapeTextView tvUpload) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRjsh0425EditBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRjsh0425EditBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind casts to LinearLayout.
    // Attaching, when asked for, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rjsh_0425_edit_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRjsh0425EditBackgroundBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing ID is reported below.
    int id;
    // rv is checked before tv_upload, so when both are missing the message names rv.
    missingId: {
      id = R.id.rv;
      NonScrollableRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      ShapeTextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was handed a root that is not a LinearLayout.
      return new FragmentRjsh0425EditBackgroundBinding((LinearLayout) rootView, rv, tvUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
