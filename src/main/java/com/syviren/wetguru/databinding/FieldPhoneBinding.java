/*
 * Binds the field_phone layout so callers can reach its telephone text, its icon and its root
 * without repeated lookups. inflate builds the tree from the layout and then calls bind. bind
 * checks each required child in a fixed order and constructs the binding only when every one is
 * found; otherwise it throws a NullPointerException naming the first id that was absent.
 * telephonecnt refers to the root LinearLayout itself.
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

public final class FieldPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView telephone;

  @NonNull
  public final LinearLayout telephonecnt;

  @NonNull
  public final ImageView telephoneicon;

  private FieldPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView telephone,
      @NonNull LinearLayout telephonecnt, @NonNull ImageView telephoneicon) {
    this.rootView = rootView;
    this.telephone = telephone;
    this.telephonecnt = telephonecnt;
    this.telephoneicon = telephoneicon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so the parent only supplies layout params. The
    // explicit addView below then attaches the root once.
    View root = inflater.inflate(R.layout.field_phone, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldPhoneBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the missing view. For
    // example, if only telephoneicon is absent, the message names telephoneicon.
    missingId: {
      id = R.id.telephone;
      TextView telephone = ViewBindings.findChildViewById(rootView, id);
      if (telephone == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, but only after the telephone
      // lookup has succeeded.
      LinearLayout telephonecnt = (LinearLayout) rootView;

      id = R.id.telephoneicon;
      ImageView telephoneicon = ViewBindings.findChildViewById(rootView, id);
      if (telephoneicon == null) {
        break missingId;
      }

      return new FieldPhoneBinding((LinearLayout) rootView, telephone, telephonecnt, telephoneicon);
    }
    // The id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
