/*
 * Binds the views of layout activity_acci_0425_da_ka to typed final fields, so callers reach them
 * without their own lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind finds nine views by id in a fixed order and only then calls the private constructor,
 * so every instance holds all nine fields non-null. A missing view stops bind with a
 * NullPointerException that names it.
 */
package com.example.module_artcreation_clockin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansadex.lib_base.widget.NonScrollableRecyclerView;
import com.lansadex.lib_base.widget.TitleBar2;
import com.example.module_artcreation_clockin.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public final class ActivityAcci0425DaKaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFlow;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ShapeableImageView ivDaKa;

  @NonNull
  public final NonScrollableRecyclerView rv;

  @NonNull
  public final TitleBar2 titleBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvYearMonth;

  private ActivityAcci0425DaKaBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFlow, @NonNull CalendarLayout calendarLayout,
      @NonNull CalendarView calendarView, @NonNull ShapeableImageView ivDaKa,
      @NonNull NonScrollableRecyclerView rv, @NonNull TitleBar2 titleBar, @NonNull TextView tvDesc,
      @NonNull TextView tvToday, @NonNull TextView tvYearMonth) {
    this.rootView = rootView;
    this.adFlow = adFlow;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.ivDaKa = ivDaKa;
    this.rv = rv;
    this.titleBar = titleBar;
    this.tvDesc = tvDesc;
    this.tvToday = tvToday;
    this.tvYearMonth = tvYearMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root stays detached, and its own layout_* attributes are not
   * turned into LayoutParams.
   */
  @NonNull
  public static ActivityAcci0425DaKaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcci0425DaKaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root, not parent,
    // which is what bind needs; parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_acci_0425_da_ka, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcci0425DaKaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then holds the first missing view's id.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves id naming the view that failed:
      // if calendarView is absent, adFlow and calendarLayout are found, the block exits with id
      // equal to R.id.calendarView, and later views are never searched.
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

      id = R.id.iv_daKa;
      ShapeableImageView ivDaKa = ViewBindings.findChildViewById(rootView, id);
      if (ivDaKa == null) {
        break missingId;
      }

      id = R.id.rv;
      NonScrollableRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar2 titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tv_yearMonth;
      TextView tvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvYearMonth == null) {
        break missingId;
      }

      // The cast comes last, so missing views are reported first; a root of another class throws
      // ClassCastException here.
      return new ActivityAcci0425DaKaBinding((ConstraintLayout) rootView, adFlow, calendarLayout,
          calendarView, ivDaKa, rv, titleBar, tvDesc, tvToday, tvYearMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
