/*
 * Binds the sketch-editing fragment layout, exposing ten children as typed final fields under a
 * LinearLayout root, among them two ImageViews, a SeekBar, a ShapeLinearLayout and five TextViews.
 * Each inflate method hands the new tree to bind, and bind is the only path to the private
 * constructor. bind resolves the children one at a time in declaration order. On the first ID that
 * resolves to nothing it throws a NullPointerException carrying that ID's resource name, so a
 * layout that matches only in part never yields an instance.
 */
package com.example.module_riji_shouhui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.lansadex.lib_base.widget.NonScrollableRecyclerView;
import com.example.module_riji_shouhui.R;

public final class FragmentRjsh0425EditSketchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCeXiao;

  @NonNull
  public final ImageView ivChongZuo;

  @NonNull
  public final ShapeLinearLayout lSize;

  @NonNull
  public final NonScrollableRecyclerView rv;

  @NonNull
  public final SeekBar seekBarPenSize;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHuaBi;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvXiangPi;

  @NonNull
  public final TextView tvYanSe;

  /**
   * Takes the root and the ten children in the same order bind resolves them; it makes no checks
   * of its own.
   */
  private FragmentRjsh0425EditSketchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCeXiao, @NonNull ImageView ivChongZuo,
      @NonNull ShapeLinearLayout lSize, @NonNull NonScrollableRecyclerView rv,
      @NonNull SeekBar seekBarPenSize, @NonNull TextView tvDesc, @NonNull TextView tvHuaBi,
      @NonNull TextView tvValue, @NonNull TextView tvXiangPi, @NonNull TextView tvYanSe) {
    this.rootView = rootView;
    this.ivCeXiao = ivCeXiao;
    this.ivChongZuo = ivChongZuo;
    this.lSize = lSize;
    this.rv = rv;
    this.seekBarPenSize = seekBarPenSize;
    this.tvDesc = tvDesc;
    this.tvHuaBi = tvHuaBi;
    this.tvValue = tvValue;
    this.tvXiangPi = tvXiangPi;
    this.tvYanSe = tvYanSe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attach, so the root's
   * layout_ attributes from the XML have no parent to apply to.
   */
  @NonNull
  public static FragmentRjsh0425EditSketchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRjsh0425EditSketchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this layout's root rather than parent, which is
    // what bind requires; a non-null parent only provides layout params here.
    View root = inflater.inflate(R.layout.fragment_rjsh_0425_edit_sketch, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRjsh0425EditSketchBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing ID is reported below.
    int id;
    // Each break lands after the block with id still holding the ID just tried. For example, a
    // layout lacking seek_bar_pen_size but having the four views before it fails with that name,
    // and the views after it are never searched.
    missingId: {
      id = R.id.iv_ceXiao;
      ImageView ivCeXiao = ViewBindings.findChildViewById(rootView, id);
      if (ivCeXiao == null) {
        break missingId;
      }

      id = R.id.iv_chongZuo;
      ImageView ivChongZuo = ViewBindings.findChildViewById(rootView, id);
      if (ivChongZuo == null) {
        break missingId;
      }

      id = R.id.l_size;
      ShapeLinearLayout lSize = ViewBindings.findChildViewById(rootView, id);
      if (lSize == null) {
        break missingId;
      }

      id = R.id.rv;
      NonScrollableRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.seek_bar_pen_size;
      SeekBar seekBarPenSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPenSize == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_huaBi;
      TextView tvHuaBi = ViewBindings.findChildViewById(rootView, id);
      if (tvHuaBi == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tv_xiangPi;
      TextView tvXiangPi = ViewBindings.findChildViewById(rootView, id);
      if (tvXiangPi == null) {
        break missingId;
      }

      id = R.id.tv_yanSe;
      TextView tvYanSe = ViewBindings.findChildViewById(rootView, id);
      if (tvYanSe == null) {
        break missingId;
      }

      // All ten lookups succeeded; the root cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentRjsh0425EditSketchBinding((LinearLayout) rootView, ivCeXiao, ivChongZuo,
          lSize, rv, seekBarPenSize, tvDesc, tvHuaBi, tvValue, tvXiangPi, tvYanSe);
    }
    // getResourceName gives the failed ID in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
