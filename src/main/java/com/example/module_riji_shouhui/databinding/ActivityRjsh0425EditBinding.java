/*
 * Binds the edit-screen layout to typed view references, so callers do not have to look views up
 * by ID again. A caller either inflates the layout with one of the two inflate methods or hands an
 * already-inflated root to bind. Both routes end in bind, which finds every child by ID and passes
 * them all to the private constructor. The resulting object holds fourteen child views plus the
 * root, all fixed at construction. If any expected child is absent, no object is made and a
 * NullPointerException naming that ID is thrown instead.
 */
package com.example.module_riji_shouhui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeFrameLayout;
import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.lansadex.lib_base.widget.TitleBar2;
import com.example.module_riji_shouhui.R;
import com.example.module_riji_shouhui.widget.sketch.ScaleSketchView;
import com.example.module_riji_shouhui.widget.sticker.StickerView;

public final class ActivityRjsh0425EditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFlow;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final FrameLayout lBottom;

  @NonNull
  public final ShapeFrameLayout lMain;

  @NonNull
  public final ShapeLinearLayout lMenu;

  @NonNull
  public final ScaleSketchView sketch;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final TitleBar2 titleBar;

  @NonNull
  public final TextView tvBackground;

  @NonNull
  public final TextView tvDraw;

  @NonNull
  public final ShapeTextView tvEdit;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tvText;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null; the constructor itself just stores the references.
   */
  private ActivityRjsh0425EditBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adFlow,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ImageView ivBg,
      @NonNull FrameLayout lBottom, @NonNull ShapeFrameLayout lMain,
      @NonNull ShapeLinearLayout lMenu, @NonNull ScaleSketchView sketch,
      @NonNull StickerView stickerView, @NonNull TitleBar2 titleBar,
      @NonNull TextView tvBackground, @NonNull TextView tvDraw, @NonNull ShapeTextView tvEdit,
      @NonNull TextView tvImage, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.adFlow = adFlow;
    this.fragmentContainer = fragmentContainer;
    this.ivBg = ivBg;
    this.lBottom = lBottom;
    this.lMain = lMain;
    this.lMenu = lMenu;
    this.sketch = sketch;
    this.stickerView = stickerView;
    this.titleBar = titleBar;
    this.tvBackground = tvBackground;
    this.tvDraw = tvDraw;
    this.tvEdit = tvEdit;
    this.tvImage = tvImage;
    this.tvText = tvText;
  }

  /**
   * Meets the ViewBinding contract by returning the top view of the bound layout, the one to add
   * to a window or a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, the same as the three-argument form with null and
   * false, so the root's own layout_ attributes get no parent to apply to.
   */
  @NonNull
  public static ActivityRjsh0425EditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is dereferenced
   * to add the view.
   */
  @NonNull
  public static ActivityRjsh0425EditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns this layout's own root rather than
    // parent, while parent still supplies layout params for that root. Attaching is done by hand
    // on the next lines, which keeps the returned view castable in bind.
    View root = inflater.inflate(R.layout.activity_rjsh_0425_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated instance of this layout; the root must be a ConstraintLayout, or
   * the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityRjsh0425EditBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing ID is reported below.
    int id;
    // The labeled block lets every failed lookup leave with one break, with id still set to the ID
    // that failed so the code after the block can name it. Lookups run in field order, so if both
    // iv_bg and tv_text were missing, only iv_bg would be reported.
    missingId: {
      id = R.id.ad_flow;
      FrameLayout adFlow = ViewBindings.findChildViewById(rootView, id);
      if (adFlow == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.l_bottom;
      FrameLayout lBottom = ViewBindings.findChildViewById(rootView, id);
      if (lBottom == null) {
        break missingId;
      }

      id = R.id.l_main;
      ShapeFrameLayout lMain = ViewBindings.findChildViewById(rootView, id);
      if (lMain == null) {
        break missingId;
      }

      id = R.id.l_menu;
      ShapeLinearLayout lMenu = ViewBindings.findChildViewById(rootView, id);
      if (lMenu == null) {
        break missingId;
      }

      id = R.id.sketch;
      ScaleSketchView sketch = ViewBindings.findChildViewById(rootView, id);
      if (sketch == null) {
        break missingId;
      }

      id = R.id.stickerView;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar2 titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_background;
      TextView tvBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvBackground == null) {
        break missingId;
      }

      id = R.id.tv_draw;
      TextView tvDraw = ViewBindings.findChildViewById(rootView, id);
      if (tvDraw == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      ShapeTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_image;
      TextView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root is cast here, after the
      // children were found.
      return new ActivityRjsh0425EditBinding((ConstraintLayout) rootView, adFlow, fragmentContainer,
          ivBg, lBottom, lMain, lMenu, sketch, stickerView, titleBar, tvBackground, tvDraw, tvEdit,
          tvImage, tvText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing iv_bg
    // yields a message ending in id/iv_bg and the absent view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
