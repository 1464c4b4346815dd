/*
 * Binds the field_email layout to typed references for its text view, its icon and its root.
 * inflate creates the tree from the layout resource and then defers to bind. bind resolves each
 * child by id and returns a binding only when all of them are present; otherwise it throws with
 * the name of the first missing id. emailcnt and the private rootView are the same LinearLayout
 * object.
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

public final class FieldEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView email;

  @NonNull
  public final LinearLayout emailcnt;

  @NonNull
  public final ImageView emailicon;

  private FieldEmailBinding(@NonNull LinearLayout rootView, @NonNull TextView email,
      @NonNull LinearLayout emailcnt, @NonNull ImageView emailicon) {
    this.rootView = rootView;
    this.email = email;
    this.emailcnt = emailcnt;
    this.emailicon = emailicon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens separately below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.field_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldEmailBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out of this block reports the view that
    // failed.
    missingId: {
      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // This cast runs after the email lookup. A non-LinearLayout root with no email child
      // therefore throws the missing-view error rather than ClassCastException.
      LinearLayout emailcnt = (LinearLayout) rootView;

      id = R.id.emailicon;
      ImageView emailicon = ViewBindings.findChildViewById(rootView, id);
      if (emailicon == null) {
        break missingId;
      }

      return new FieldEmailBinding((LinearLayout) rootView, email, emailcnt, emailicon);
    }
    // The numeric id is turned into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
