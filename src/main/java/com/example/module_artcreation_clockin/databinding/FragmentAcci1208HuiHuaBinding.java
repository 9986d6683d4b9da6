/*
 * Turns an inflated fragment_acci_1208_hui_hua layout into 23 typed final view fields plus its
 * ConstraintLayout root. Either inflate overload builds the tree and passes the root to bind. bind
 * looks up the 23 ids in the same order as the fields and reaches the private constructor only if
 * every one is found, so no field of a finished binding is null. The first missing id ends bind
 * with a NullPointerException that names it. Only after all lookups is the root cast to
 * ConstraintLayout.
 */
package com.example.module_artcreation_clockin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.lansadex.lib_base.widget.NonScrollableRecyclerView;
import com.example.module_artcreation_clockin.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public final class FragmentAcci1208HuiHuaBinding implements ViewBinding {
  /**
   * The root layout, private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFlow;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  /**
   * guideline0 and guideline1 are Guideline views, which only position constraints, yet both are
   * required: a layout without either id fails bind.
   */
  @NonNull
  public final Guideline guideline0;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ShapeableImageView ivDaKa;

  /**
   * ivLingGan is bound as a ShapeTextView, so a plain ImageView under iv_lingGan would fail its
   * lookup with ClassCastException.
   */
  @NonNull
  public final ShapeTextView ivLingGan;

  @NonNull
  public final ImageView ivQuDaKa;

  @NonNull
  public final ShapeLinearLayout lSeDiao;

  @NonNull
  public final ShapeLinearLayout lShiJieGuan;

  @NonNull
  public final ShapeLinearLayout lZhuTiWu;

  /**
   * rvXiaoTieShi is a plain RecyclerView while rvZiXun is a NonScrollableRecyclerView; changing
   * either view's class in the layout means changing its type here and in bind.
   */
  @NonNull
  public final RecyclerView rvXiaoTieShi;

  @NonNull
  public final NonScrollableRecyclerView rvZiXun;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ShapeTextView tvQuHuaHua;

  @NonNull
  public final TextView tvSeDiao;

  @NonNull
  public final TextView tvShiJieGuan;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvZhuTiWu;

  /**
   * The three vZiXun fields share a prefix but differ in type: LinearLayout, TextView and
   * ShapeLinearLayout.
   */
  @NonNull
  public final LinearLayout vZiXun0;

  @NonNull
  public final TextView vZiXun1;

  @NonNull
  public final ShapeLinearLayout vZiXun2;

  /**
   * Private; its 24 parameters follow the field order, so adding a view means changing the fields,
   * this signature, the assignments and the call in bind together.
   */
  private FragmentAcci1208HuiHuaBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFlow, @NonNull CalendarLayout calendarLayout,
      @NonNull CalendarView calendarView, @NonNull Guideline guideline0,
      @NonNull Guideline guideline1, @NonNull ShapeableImageView ivDaKa,
      @NonNull ShapeTextView ivLingGan, @NonNull ImageView ivQuDaKa,
      @NonNull ShapeLinearLayout lSeDiao, @NonNull ShapeLinearLayout lShiJieGuan,
      @NonNull ShapeLinearLayout lZhuTiWu, @NonNull RecyclerView rvXiaoTieShi,
      @NonNull NonScrollableRecyclerView rvZiXun, @NonNull TextView tvDesc,
      @NonNull ShapeTextView tvQuHuaHua, @NonNull TextView tvSeDiao, @NonNull TextView tvShiJieGuan,
      @NonNull TextView tvTitle, @NonNull TextView tvToday, @NonNull TextView tvZhuTiWu,
      @NonNull LinearLayout vZiXun0, @NonNull TextView vZiXun1,
      @NonNull ShapeLinearLayout vZiXun2) {
    this.rootView = rootView;
    this.adFlow = adFlow;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.guideline0 = guideline0;
    this.guideline1 = guideline1;
    this.ivDaKa = ivDaKa;
    this.ivLingGan = ivLingGan;
    this.ivQuDaKa = ivQuDaKa;
    this.lSeDiao = lSeDiao;
    this.lShiJieGuan = lShiJieGuan;
    this.lZhuTiWu = lZhuTiWu;
    this.rvXiaoTieShi = rvXiaoTieShi;
    this.rvZiXun = rvZiXun;
    this.tvDesc = tvDesc;
    this.tvQuHuaHua = tvQuHuaHua;
    this.tvSeDiao = tvSeDiao;
    this.tvShiJieGuan = tvShiJieGuan;
    this.tvTitle = tvTitle;
    this.tvToday = tvToday;
    this.tvZhuTiWu = tvZhuTiWu;
    this.vZiXun0 = vZiXun0;
    this.vZiXun1 = vZiXun1;
    this.vZiXun2 = vZiXun2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated root is left detached and its own layout_* attributes are not
   * applied.
   */
  @NonNull
  public static FragmentAcci1208HuiHuaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns a binding whose root is attached to parent only when attachToParent is true; the bind
   * step is the same either way.
   */
  @NonNull
  public static FragmentAcci1208HuiHuaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root rather than parent; when
    // attaching is asked for, the addView below does it, and it throws NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_acci_1208_hui_hua, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcci1208HuiHuaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then holds the first missing view's id.
    int id;
    missingId: {
      // Each lookup writes id first: if, say, l_shiJieGuan is missing, the nine earlier lookups
      // succeed, id is left at R.id.l_shiJieGuan, and the thirteen later ids are never searched.
      id = R.id.ad_flow;
      FrameLayout adFlow = ViewBindings.findChildViewById(rootView, id);
      if (adFlow == null) {
        break missingId;
      }

      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.guideline0;
      Guideline guideline0 = ViewBindings.findChildViewById(rootView, id);
      if (guideline0 == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.iv_daKa;
      ShapeableImageView ivDaKa = ViewBindings.findChildViewById(rootView, id);
      if (ivDaKa == null) {
        break missingId;
      }

      id = R.id.iv_lingGan;
      ShapeTextView ivLingGan = ViewBindings.findChildViewById(rootView, id);
      if (ivLingGan == null) {
        break missingId;
      }

      id = R.id.iv_quDaKa;
      ImageView ivQuDaKa = ViewBindings.findChildViewById(rootView, id);
      if (ivQuDaKa == null) {
        break missingId;
      }

      id = R.id.l_seDiao;
      // The three l_ ids are all bound as ShapeLinearLayout, and each is checked separately so the
      // error names the exact one absent.
      ShapeLinearLayout lSeDiao = ViewBindings.findChildViewById(rootView, id);
      if (lSeDiao == null) {
        break missingId;
      }

      id = R.id.l_shiJieGuan;
      ShapeLinearLayout lShiJieGuan = ViewBindings.findChildViewById(rootView, id);
      if (lShiJieGuan == null) {
        break missingId;
      }

      id = R.id.l_zhuTiWu;
      ShapeLinearLayout lZhuTiWu = ViewBindings.findChildViewById(rootView, id);
      if (lZhuTiWu == null) {
        break missingId;
      }

      id = R.id.rv_xiaoTieShi;
      // A missing rv_xiaoTieShi stops the block here even if later views such as rv_ziXun exist;
      // only the first absence is reported.
      RecyclerView rvXiaoTieShi = ViewBindings.findChildViewById(rootView, id);
      if (rvXiaoTieShi == null) {
        break missingId;
      }

      id = R.id.rv_ziXun;
      NonScrollableRecyclerView rvZiXun = ViewBindings.findChildViewById(rootView, id);
      if (rvZiXun == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_quHuaHua;
      ShapeTextView tvQuHuaHua = ViewBindings.findChildViewById(rootView, id);
      if (tvQuHuaHua == null) {
        break missingId;
      }

      id = R.id.tv_seDiao;
      TextView tvSeDiao = ViewBindings.findChildViewById(rootView, id);
      if (tvSeDiao == null) {
        break missingId;
      }

      id = R.id.tv_shiJieGuan;
      TextView tvShiJieGuan = ViewBindings.findChildViewById(rootView, id);
      if (tvShiJieGuan == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tv_zhuTiWu;
      TextView tvZhuTiWu = ViewBindings.findChildViewById(rootView, id);
      if (tvZhuTiWu == null) {
        break missingId;
      }

      id = R.id.v_ziXun0;
      LinearLayout vZiXun0 = ViewBindings.findChildViewById(rootView, id);
      if (vZiXun0 == null) {
        break missingId;
      }

      id = R.id.v_ziXun1;
      TextView vZiXun1 = ViewBindings.findChildViewById(rootView, id);
      if (vZiXun1 == null) {
        break missingId;
      }

      id = R.id.v_ziXun2;
      ShapeLinearLayout vZiXun2 = ViewBindings.findChildViewById(rootView, id);
      if (vZiXun2 == null) {
        break missingId;
      }

      // Cast after all 23 lookups, so a wrong root class surfaces as ClassCastException only once
      // every child view has been found.
      return new FragmentAcci1208HuiHuaBinding((ConstraintLayout) rootView, adFlow, calendarLayout,
          calendarView, guideline0, guideline1, ivDaKa, ivLingGan, ivQuDaKa, lSeDiao, lShiJieGuan,
          lZhuTiWu, rvXiaoTieShi, rvZiXun, tvDesc, tvQuHuaHua, tvSeDiao, tvShiJieGuan, tvTitle,
          tvToday, tvZhuTiWu, vZiXun0, vZiXun1, vZiXun2);
    }
    // Turns the numeric id into its package:type/entry name so the message names the view, for
    // example Missing required view with ID: <package>:id/l_shiJieGuan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
