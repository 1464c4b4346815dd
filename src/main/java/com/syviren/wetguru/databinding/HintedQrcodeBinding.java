/*
 * Binds a layout pairing a hint TextView with an ImageView for a QR code. inflate creates the tree
 * and passes it to bind. bind looks up hint and then qrcode, and returns a binding only when both
 * exist; otherwise it throws with the missing id's resource name.
 */
package com.syviren.wetguru.databinding;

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

import com.syviren.wetguru.R;

public final class HintedQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView qrcode;

  private HintedQrcodeBinding(@NonNull LinearLayout rootView, @NonNull TextView hint,
      @NonNull ImageView qrcode) {
    this.rootView = rootView;
    this.hint = hint;
    this.qrcode = qrcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintedQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintedQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens in the next step, so bind
    // always receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.hinted_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintedQrcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      // Reaching here means both lookups succeeded, but a non-LinearLayout root still fails at
      // this cast.
      return new HintedQrcodeBinding((LinearLayout) rootView, hint, qrcode);
    }
    // When hint is missing, qrcode is never looked up, so the error reports only hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
