/*
 * Binds item_music, a LinearLayout root with a play-state ImageView and two TextViews. container
 * is the root itself, not a separate child. Only iv_play_state, tv_music_name and tv_time are
 * looked up, by their snake_case IDs, and stored in camelCase fields. If any of the three is
 * missing, bind throws with that view's resource name.
 */
package com.zaltabex.module_minxiang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltabex.module_minxiang.R;

public final class ItemMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivPlayState;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final TextView tvTime;

  private ItemMusicBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView ivPlayState, @NonNull TextView tvMusicName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.container = container;
    this.ivPlayState = ivPlayState;
    this.tvMusicName = tvMusicName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView attaches the view afterwards when asked, and
    // fails if parent is null.
    View root = inflater.inflate(R.layout.item_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast is the only check on container. A root that is not a LinearLayout throws
      // ClassCastException here, before any ID lookup.
      LinearLayout container = (LinearLayout) rootView;

      // Each ID is stored before its lookup so the throw below can name the first missing view.
      // For example, if the image is found but the name text is not, the message names
      // tv_music_name.
      id = R.id.iv_play_state;
      ImageView ivPlayState = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayState == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemMusicBinding((LinearLayout) rootView, container, ivPlayState, tvMusicName,
          tvTime);
    }
    // id holds the ID that failed, and getResourceName turns it into readable text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
