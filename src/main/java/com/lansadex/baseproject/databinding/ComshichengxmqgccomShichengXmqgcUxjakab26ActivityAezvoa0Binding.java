/*
 * Binds the layout comshichengxmqgccom_shicheng_xmqgc_uxjakab26_activity_aezvoa0 to an object
 * holding its LinearLayout root and the TextView tv_text_ydrzar. The inflate overloads create the
 * views and optionally add them to a parent, then call bind. bind finds the TextView by ID and
 * returns a filled holder. If the TextView is missing, bind throws.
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

public final class ComshichengxmqgccomShichengXmqgcUxjakab26ActivityAezvoa0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextYdrzar;

  private ComshichengxmqgccomShichengXmqgcUxjakab26ActivityAezvoa0Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextYdrzar) {
    this.rootView = rootView;
    this.tvTextYdrzar = tvTextYdrzar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComshichengxmqgccomShichengXmqgcUxjakab26ActivityAezvoa0Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached, because the parent is null and attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComshichengxmqgccomShichengXmqgcUxjakab26ActivityAezvoa0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means attachment only happens through the addView below. That call needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.comshichengxmqgccom_shicheng_xmqgc_uxjakab26_activity_aezvoa0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComshichengxmqgccomShichengXmqgcUxjakab26ActivityAezvoa0Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.tv_text_ydrzar;
      TextView tvTextYdrzar = ViewBindings.findChildViewById(rootView, id);
      if (tvTextYdrzar == null) {
        break missingId;
      }

      // The root passed to bind has to be a LinearLayout, or this cast throws ClassCastException.
      return new ComshichengxmqgccomShichengXmqgcUxjakab26ActivityAezvoa0Binding((LinearLayout) rootView,
          tvTextYdrzar);
    }
    // getResourceName converts the missing numeric id into a name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
