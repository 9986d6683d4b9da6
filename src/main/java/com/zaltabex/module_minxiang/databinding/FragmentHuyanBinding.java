/*
 * Inflates the fragment_huyan layout and keeps typed references to its NestedScrollView root, two
 * RecyclerViews and five TextViews, so callers reach them without repeated lookups. Both inflate
 * overloads end in bind, which finds every child by ID in a fixed order and builds the instance
 * through the private constructor. bind can also be called on its own with a view already inflated
 * from this layout. All references are final and set once, so an instance stays tied to the view
 * tree it was built from.
 */
package com.zaltabex.module_minxiang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltabex.module_minxiang.R;

public final class FragmentHuyanBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView jcRecyclerview;

  @NonNull
  public final TextView tvJc;

  @NonNull
  public final TextView tvJcMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYd;

  @NonNull
  public final TextView tvYdMore;

  @NonNull
  public final RecyclerView ydRecyclerview;

  private FragmentHuyanBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView jcRecyclerview, @NonNull TextView tvJc, @NonNull TextView tvJcMore,
      @NonNull TextView tvTitle, @NonNull TextView tvYd, @NonNull TextView tvYdMore,
      @NonNull RecyclerView ydRecyclerview) {
    this.rootView = rootView;
    this.jcRecyclerview = jcRecyclerview;
    this.tvJc = tvJc;
    this.tvJcMore = tvJcMore;
    this.tvTitle = tvTitle;
    this.tvYd = tvYd;
    this.tvYdMore = tvYdMore;
    this.ydRecyclerview = ydRecyclerview;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHuyanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHuyanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params. Attaching
    // happens in the addView step below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_huyan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHuyanBinding bind(@NonNull View rootView) {
    int id;
    // The resource ID is stored in id before each lookup, so after any break id names the first
    // missing view. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.jcRecyclerview;
      RecyclerView jcRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (jcRecyclerview == null) {
        break missingId;
      }

      id = R.id.tvJc;
      TextView tvJc = ViewBindings.findChildViewById(rootView, id);
      if (tvJc == null) {
        break missingId;
      }

      id = R.id.tvJcMore;
      TextView tvJcMore = ViewBindings.findChildViewById(rootView, id);
      if (tvJcMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvYd;
      TextView tvYd = ViewBindings.findChildViewById(rootView, id);
      if (tvYd == null) {
        break missingId;
      }

      id = R.id.tvYdMore;
      TextView tvYdMore = ViewBindings.findChildViewById(rootView, id);
      if (tvYdMore == null) {
        break missingId;
      }

      id = R.id.ydRecyclerview;
      RecyclerView ydRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (ydRecyclerview == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentHuyanBinding((NestedScrollView) rootView, jcRecyclerview, tvJc, tvJcMore,
          tvTitle, tvYd, tvYdMore, ydRecyclerview);
    }
    // Reached only after a break. getResourceName turns the numeric ID into its full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
