/*
 * Binds the fragment_settingsextra layout, whose root is a RelativeLayout. The binding holds three
 * required children: the buttonlogout Button, the lblqrcode TextView and the qrcode ImageView.
 * inflate builds the tree from the layout resource and passes the root to bind. bind looks the
 * children up in that order and constructs the binding only if all are found. Otherwise it throws
 * a NullPointerException naming the first id that was absent, and the returned references stay
 * fixed afterwards.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class FragmentSettingsextraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonlogout;

  @NonNull
  public final TextView lblqrcode;

  @NonNull
  public final ImageView qrcode;

  private FragmentSettingsextraBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonlogout, @NonNull TextView lblqrcode, @NonNull ImageView qrcode) {
    this.rootView = rootView;
    this.buttonlogout = buttonlogout;
    this.lblqrcode = lblqrcode;
    this.qrcode = qrcode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsextraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsextraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attaching deferred to the optional step
    // below.
    View root = inflater.inflate(R.layout.fragment_settingsextra, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, since this runs whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsextraBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the missing view. For example,
    // if lblqrcode and qrcode are both absent, the message names lblqrcode.
    missingId: {
      id = R.id.buttonlogout;
      // A view with this id but a class other than Button throws ClassCastException here rather
      // than being treated as missing.
      Button buttonlogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonlogout == null) {
        break missingId;
      }

      id = R.id.lblqrcode;
      TextView lblqrcode = ViewBindings.findChildViewById(rootView, id);
      if (lblqrcode == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout; this is reached
      // only after all three lookups succeed.
      return new FragmentSettingsextraBinding((RelativeLayout) rootView, buttonlogout, lblqrcode,
          qrcode);
    }
    // The id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
