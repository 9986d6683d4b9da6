/*
 * Binds the views of layout fragment_acci_1208_da_ka to typed final fields along the same path as
 * the activity binding: inflate builds the tree, bind looks up nine views by id in a fixed order,
 * and the private constructor stores them only once all are found. The fields match the activity
 * binding's, except that a plain TextView tvTitle takes the place of a TitleBar2 and is looked up
 * between tv_desc and tv_today.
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
import com.example.module_artcreation_clockin.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public final class FragmentAcci1208DaKaBinding implements ViewBinding {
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
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvYearMonth;

  private FragmentAcci1208DaKaBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFlow, @NonNull CalendarLayout calendarLayout,
      @NonNull CalendarView calendarView, @NonNull ShapeableImageView ivDaKa,
      @NonNull NonScrollableRecyclerView rv, @NonNull TextView tvDesc, @NonNull TextView tvTitle,
      @NonNull TextView tvToday, @NonNull TextView tvYearMonth) {
    this.rootView = rootView;
    this.adFlow = adFlow;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.ivDaKa = ivDaKa;
    this.rv = rv;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvToday = tvToday;
    this.tvYearMonth = tvYearMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflated root stays unattached, and its layout_* attributes are not turned
   * into LayoutParams.
   */
  @NonNull
  public static FragmentAcci1208DaKaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcci1208DaKaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because otherwise inflate would return parent and
    // bind would search the wrong view; parent is still passed so the root gets LayoutParams of
    // parent's type.
    View root = inflater.inflate(R.layout.fragment_acci_1208_da_ka, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcci1208DaKaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then holds the first missing view's id.
    int id;
    missingId: {
      id = R.id.ad_flow;
      // findChildViewById is generic, so a view under ad_flow that is not a FrameLayout throws
      // ClassCastException at this assignment instead of yielding null.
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

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Example: if tv_title is absent, the six lookups before it succeed, id is left at
      // R.id.tv_title, the block breaks, and tv_today and tv_yearMonth are never searched.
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

      id = R.id.tv_yearMonth;
      TextView tvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvYearMonth == null) {
        break missingId;
      }

      // The root cast runs only after every lookup, so a missing view is reported before a wrong
      // root class would throw ClassCastException.
      return new FragmentAcci1208DaKaBinding((ConstraintLayout) rootView, adFlow, calendarLayout,
          calendarView, ivDaKa, rv, tvDesc, tvTitle, tvToday, tvYearMonth);
    }
    // getResourceName returns the package:type/entry form, so in the example above the message
    // ends in <package>:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
