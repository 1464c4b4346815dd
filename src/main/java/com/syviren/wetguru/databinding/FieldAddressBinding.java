/*
 * Binds the field_address layout to typed view references. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind looks up each required child by id and either
 * returns a binding that holds all of them or throws with the name of the first id it could not
 * find. The root must be a LinearLayout, and addrcnt is that same root object, not a child.
 * Callers reach the tree through getRoot and the children through the public final fields, which
 * are fixed once the binding is built.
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

public final class FieldAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addrcnt;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView iconpos;

  private FieldAddressBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addrcnt,
      @NonNull TextView address, @NonNull TextView distance, @NonNull ImageView iconpos) {
    this.rootView = rootView;
    this.addrcnt = addrcnt;
    this.address = address;
    this.distance = distance;
    this.iconpos = iconpos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a parent and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given here only so it can supply layout params for the root. Attaching is
    // always deferred to the step below, so the root is never added twice.
    View root = inflater.inflate(R.layout.field_address, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldAddressBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break out of this block leaves it holding the id of
    // the view that was absent. For example, if address and distance are both missing, the message
    // names address because it is checked first.
    missingId: {
      // Throws ClassCastException if the root is not a LinearLayout.
      LinearLayout addrcnt = (LinearLayout) rootView;

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.iconpos;
      ImageView iconpos = ViewBindings.findChildViewById(rootView, id);
      if (iconpos == null) {
        break missingId;
      }

      return new FieldAddressBinding((LinearLayout) rootView, addrcnt, address, distance, iconpos);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
