/*
 * Inflates fragment_sleep_page and collects its ConstraintLayout root plus twelve child views: one
 * FrameLayout, three ImageViews, five TextViews and three RecyclerViews. Both inflate paths end in
 * bind, which checks each child in a fixed order and stops at the first one it cannot find,
 * throwing with that view's resource name. If all twelve are found, bind passes them to the
 * private constructor. The fields are public and final, so callers read the views directly and an
 * instance never changes after construction.
 */
package com.zaltabex.module_minxiang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltabex.module_minxiang.R;

public final class FragmentSleepPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the ad_flow resource ID; the field name is the camelCase form of that ID.
   */
  @NonNull
  public final FrameLayout adFlow;

  @NonNull
  public final ImageView ivBg;

  /**
   * Typed as TextView despite its prefix, as is ivMx below. Code that treats either one as an
   * ImageView will not compile.
   */
  @NonNull
  public final TextView ivJyBq;

  @NonNull
  public final TextView ivMx;

  @NonNull
  public final ImageView ivZz;

  @NonNull
  public final ImageView ivZzBq;

  @NonNull
  public final RecyclerView jyRecyclerview;

  @NonNull
  public final RecyclerView mxRecyclerview;

  @NonNull
  public final TextView tvJyMore;

  @NonNull
  public final TextView tvMxMore;

  @NonNull
  public final TextView tvZzMore;

  @NonNull
  public final RecyclerView zzRecyclerview;

  private FragmentSleepPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFlow, @NonNull ImageView ivBg, @NonNull TextView ivJyBq,
      @NonNull TextView ivMx, @NonNull ImageView ivZz, @NonNull ImageView ivZzBq,
      @NonNull RecyclerView jyRecyclerview, @NonNull RecyclerView mxRecyclerview,
      @NonNull TextView tvJyMore, @NonNull TextView tvMxMore, @NonNull TextView tvZzMore,
      @NonNull RecyclerView zzRecyclerview) {
    this.rootView = rootView;
    this.adFlow = adFlow;
    this.ivBg = ivBg;
    this.ivJyBq = ivJyBq;
    this.ivMx = ivMx;
    this.ivZz = ivZz;
    this.ivZzBq = ivZzBq;
    this.jyRecyclerview = jyRecyclerview;
    this.mxRecyclerview = mxRecyclerview;
    this.tvJyMore = tvJyMore;
    this.tvMxMore = tvMxMore;
    this.tvZzMore = tvZzMore;
    this.zzRecyclerview = zzRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSleepPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true the view is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_sleep_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSleepPageBinding bind(@NonNull View rootView) {
    int id;
    // The order of these twelve checks decides which ID is reported when several are missing. For
    // example, if ivBg and zzRecyclerview are both absent, the block breaks at ivBg and that name
    // goes into the message.
    missingId: {
      id = R.id.ad_flow;
      FrameLayout adFlow = ViewBindings.findChildViewById(rootView, id);
      if (adFlow == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivJyBq;
      TextView ivJyBq = ViewBindings.findChildViewById(rootView, id);
      if (ivJyBq == null) {
        break missingId;
      }

      id = R.id.ivMx;
      TextView ivMx = ViewBindings.findChildViewById(rootView, id);
      if (ivMx == null) {
        break missingId;
      }

      id = R.id.ivZz;
      ImageView ivZz = ViewBindings.findChildViewById(rootView, id);
      if (ivZz == null) {
        break missingId;
      }

      id = R.id.ivZzBq;
      ImageView ivZzBq = ViewBindings.findChildViewById(rootView, id);
      if (ivZzBq == null) {
        break missingId;
      }

      id = R.id.jyRecyclerview;
      RecyclerView jyRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (jyRecyclerview == null) {
        break missingId;
      }

      id = R.id.mxRecyclerview;
      RecyclerView mxRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (mxRecyclerview == null) {
        break missingId;
      }

      id = R.id.tvJyMore;
      TextView tvJyMore = ViewBindings.findChildViewById(rootView, id);
      if (tvJyMore == null) {
        break missingId;
      }

      id = R.id.tvMxMore;
      TextView tvMxMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMxMore == null) {
        break missingId;
      }

      id = R.id.tvZzMore;
      TextView tvZzMore = ViewBindings.findChildViewById(rootView, id);
      if (tvZzMore == null) {
        break missingId;
      }

      id = R.id.zzRecyclerview;
      RecyclerView zzRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (zzRecyclerview == null) {
        break missingId;
      }

      // Arguments must follow constructor order. Swapping two views of the same type, such as two
      // of the three RecyclerViews, would still compile but would bind the wrong views.
      return new FragmentSleepPageBinding((ConstraintLayout) rootView, adFlow, ivBg, ivJyBq, ivMx,
          ivZz, ivZzBq, jyRecyclerview, mxRecyclerview, tvJyMore, tvMxMore, tvZzMore,
          zzRecyclerview);
    }
    // id still holds the ID assigned just before the failed lookup, so the message is "Missing
    // required view with ID: " followed by the resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
