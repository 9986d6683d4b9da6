/*
 * Binds the views of the activity_ie_0317_selector layout to typed fields, after checking that
 * each required child exists. Callers either inflate the layout, optionally attaching it to a
 * parent, or pass an already inflated root to bind. Both routes end in bind, which looks up twelve
 * child ids in a fixed order and builds an instance only when all twelve are found. The first
 * missing id ends the lookup and is reported by resource name in a NullPointerException.
 */
package com.example.module_image_edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.lansadex.lib_base.widget.TitleBar2;
import com.example.module_image_edit.R;

public final class ActivityIe0317SelectorBinding implements ViewBinding {
  /**
   * Holds the layout root, which is exposed through getRoot and not as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFlow;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ShapeLinearLayout lEventCaiJian;

  @NonNull
  public final LinearLayout lEventMain;

  @NonNull
  public final ShapeLinearLayout lEventPinTu;

  @NonNull
  public final ShapeLinearLayout lEventTuYa;

  @NonNull
  public final ShapeLinearLayout lEventXuanZhuan;

  @NonNull
  public final TitleBar2 titleBar;

  @NonNull
  public final LinearLayout tv1Koutu;

  @NonNull
  public final LinearLayout tv2Lvjing;

  @NonNull
  public final LinearLayout tv3Tiezhi;

  @NonNull
  public final LinearLayout tv4Wenzi;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private ActivityIe0317SelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFlow, @NonNull ImageView ivBanner,
      @NonNull ShapeLinearLayout lEventCaiJian, @NonNull LinearLayout lEventMain,
      @NonNull ShapeLinearLayout lEventPinTu, @NonNull ShapeLinearLayout lEventTuYa,
      @NonNull ShapeLinearLayout lEventXuanZhuan, @NonNull TitleBar2 titleBar,
      @NonNull LinearLayout tv1Koutu, @NonNull LinearLayout tv2Lvjing,
      @NonNull LinearLayout tv3Tiezhi, @NonNull LinearLayout tv4Wenzi) {
    this.rootView = rootView;
    this.adFlow = adFlow;
    this.ivBanner = ivBanner;
    this.lEventCaiJian = lEventCaiJian;
    this.lEventMain = lEventMain;
    this.lEventPinTu = lEventPinTu;
    this.lEventTuYa = lEventTuYa;
    this.lEventXuanZhuan = lEventXuanZhuan;
    this.titleBar = titleBar;
    this.tv1Koutu = tv1Koutu;
    this.tv2Lvjing = tv2Lvjing;
    this.tv3Tiezhi = tv3Tiezhi;
    this.tv4Wenzi = tv4Wenzi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIe0317SelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no container, so attachToParent must stay false here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIe0317SelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the call returns the layout root itself for
    // bind. A non-null parent still supplies the layout params that the root gets.
    View root = inflater.inflate(R.layout.activity_ie_0317_selector, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIe0317SelectorBinding bind(@NonNull View rootView) {
    // Keeps the id currently being looked up, so the failure path can name the exact view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labelled block, which skips the constructor and falls
    // through to the exception. For example, if iv_banner is absent, id still holds R.id.iv_banner
    // when the block is left, and the adFlow already found is discarded.
    missingId: {
      id = R.id.ad_flow;
      // findChildViewById searches the views under rootView, so a child can sit at any depth below
      // the root.
      FrameLayout adFlow = ViewBindings.findChildViewById(rootView, id);
      if (adFlow == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.l_event_cai_jian;
      ShapeLinearLayout lEventCaiJian = ViewBindings.findChildViewById(rootView, id);
      if (lEventCaiJian == null) {
        break missingId;
      }

      id = R.id.l_event_main;
      LinearLayout lEventMain = ViewBindings.findChildViewById(rootView, id);
      if (lEventMain == null) {
        break missingId;
      }

      id = R.id.l_event_pin_tu;
      ShapeLinearLayout lEventPinTu = ViewBindings.findChildViewById(rootView, id);
      if (lEventPinTu == null) {
        break missingId;
      }

      id = R.id.l_event_tu_ya;
      ShapeLinearLayout lEventTuYa = ViewBindings.findChildViewById(rootView, id);
      if (lEventTuYa == null) {
        break missingId;
      }

      id = R.id.l_event_xuan_zhuan;
      ShapeLinearLayout lEventXuanZhuan = ViewBindings.findChildViewById(rootView, id);
      if (lEventXuanZhuan == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar2 titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv1_koutu;
      LinearLayout tv1Koutu = ViewBindings.findChildViewById(rootView, id);
      if (tv1Koutu == null) {
        break missingId;
      }

      id = R.id.tv2_lvjing;
      LinearLayout tv2Lvjing = ViewBindings.findChildViewById(rootView, id);
      if (tv2Lvjing == null) {
        break missingId;
      }

      id = R.id.tv3_tiezhi;
      LinearLayout tv3Tiezhi = ViewBindings.findChildViewById(rootView, id);
      if (tv3Tiezhi == null) {
        break missingId;
      }

      id = R.id.tv4_wenzi;
      LinearLayout tv4Wenzi = ViewBindings.findChildViewById(rootView, id);
      if (tv4Wenzi == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityIe0317SelectorBinding((ConstraintLayout) rootView, adFlow, ivBanner,
          lEventCaiJian, lEventMain, lEventPinTu, lEventTuYa, lEventXuanZhuan, titleBar, tv1Koutu,
          tv2Lvjing, tv3Tiezhi, tv4Wenzi);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
