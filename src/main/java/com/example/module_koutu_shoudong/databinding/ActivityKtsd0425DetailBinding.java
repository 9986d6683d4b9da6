/*
 * Binds the eight required children of the activity_ktsd_0425_detail layout, including a
 * KouTuImageView, to typed fields. Either inflate overload calls inflate on the LayoutInflater and
 * then hands the root to bind. bind resolves each id in turn and builds the instance only when all
 * eight are present. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.example.module_koutu_shoudong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.lansadex.lib_base.widget.TitleBar2;
import com.example.module_koutu_shoudong.R;
import com.example.module_koutu_shoudong.widget.KouTuImageView;

public final class ActivityKtsd0425DetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFlow;

  @NonNull
  public final KouTuImageView ivKouTu;

  @NonNull
  public final LinearLayout lEvent;

  @NonNull
  public final ShapeLinearLayout lTab;

  @NonNull
  public final TitleBar2 titleBar;

  @NonNull
  public final ShapeTextView tvEvent;

  @NonNull
  public final TextView tvShouDong;

  @NonNull
  public final TextView tvZiDong;

  /**
   * The constructor is private, so the only way to get an instance is through bind with every view
   * verified non-null.
   */
  private ActivityKtsd0425DetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFlow, @NonNull KouTuImageView ivKouTu, @NonNull LinearLayout lEvent,
      @NonNull ShapeLinearLayout lTab, @NonNull TitleBar2 titleBar, @NonNull ShapeTextView tvEvent,
      @NonNull TextView tvShouDong, @NonNull TextView tvZiDong) {
    this.rootView = rootView;
    this.adFlow = adFlow;
    this.ivKouTu = ivKouTu;
    this.lEvent = lEvent;
    this.lTab = lTab;
    this.titleBar = titleBar;
    this.tvEvent = tvEvent;
    this.tvShouDong = tvShouDong;
    this.tvZiDong = tvZiDong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKtsd0425DetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKtsd0425DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToParent flag is not passed to the inflater, so the returned view is always the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_ktsd_0425_detail, parent, false);
    // A true flag with a null parent would fail at addView, so callers that attach must supply a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKtsd0425DetailBinding bind(@NonNull View rootView) {
    // Records the last id requested, so the message after the block names the view that was not
    // found.
    int id;
    // A break from any check below leaves this block with id set to the failed lookup. For
    // example, a missing tv_event means tv_shou_dong and tv_zi_dong are never searched.
    missingId: {
      id = R.id.ad_flow;
      FrameLayout adFlow = ViewBindings.findChildViewById(rootView, id);
      if (adFlow == null) {
        break missingId;
      }

      id = R.id.iv_kou_tu;
      // The result type comes from the variable, so a view with this id but of another class fails
      // with ClassCastException, not with the missing-view error.
      KouTuImageView ivKouTu = ViewBindings.findChildViewById(rootView, id);
      if (ivKouTu == null) {
        break missingId;
      }

      id = R.id.l_event;
      LinearLayout lEvent = ViewBindings.findChildViewById(rootView, id);
      if (lEvent == null) {
        break missingId;
      }

      id = R.id.l_tab;
      ShapeLinearLayout lTab = ViewBindings.findChildViewById(rootView, id);
      if (lTab == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar2 titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_event;
      ShapeTextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_shou_dong;
      TextView tvShouDong = ViewBindings.findChildViewById(rootView, id);
      if (tvShouDong == null) {
        break missingId;
      }

      id = R.id.tv_zi_dong;
      TextView tvZiDong = ViewBindings.findChildViewById(rootView, id);
      if (tvZiDong == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one.
      return new ActivityKtsd0425DetailBinding((ConstraintLayout) rootView, adFlow, ivKouTu, lEvent,
          lTab, titleBar, tvEvent, tvShouDong, tvZiDong);
    }
    // The message uses the resource name rather than the raw integer, which makes the missing view
    // identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
