/*
 * Binds the layout comshichengxmqgccom_shicheng_xmqgc_tutdvl11_activity_bvfyea0 to a typed holder
 * of its LinearLayout root and its TextView tv_text_dknahp. The inflate overloads create the view
 * tree and add it to a parent only on request. Both then delegate to bind. bind either returns a
 * holder whose two fields are set, or throws if tv_text_dknahp is not under the root.
 */
package com.lansadex.baseproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansadex.baseproject.R;

public final class ComshichengxmqgccomShichengXmqgcTutdvl11ActivityBvfyea0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextDknahp;

  private ComshichengxmqgccomShichengXmqgcTutdvl11ActivityBvfyea0Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextDknahp) {
    this.rootView = rootView;
    this.tvTextDknahp = tvTextDknahp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComshichengxmqgccomShichengXmqgcTutdvl11ActivityBvfyea0Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComshichengxmqgccomShichengXmqgcTutdvl11ActivityBvfyea0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attachment happens only through the addView call below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.comshichengxmqgccom_shicheng_xmqgc_tutdvl11_activity_bvfyea0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComshichengxmqgccomShichengXmqgcTutdvl11ActivityBvfyea0Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.tv_text_dknahp;
      TextView tvTextDknahp = ViewBindings.findChildViewById(rootView, id);
      if (tvTextDknahp == null) {
        break missingId;
      }

      // Casting assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ComshichengxmqgccomShichengXmqgcTutdvl11ActivityBvfyea0Binding((LinearLayout) rootView,
          tvTextDknahp);
    }
    // id still holds the ID that was not found, and getResourceName maps it to a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
