/*
 * Binds the field_website layout to typed references for its web text view, its icon and its root.
 * inflate creates the tree from the layout resource and passes the root to bind. bind looks up the
 * required children in order, building the binding when all exist and otherwise throwing with the
 * first missing id's resource name. webcnt is not a separate child; it is the root LinearLayout
 * itself.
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

public final class FieldWebsiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView web;

  @NonNull
  public final LinearLayout webcnt;

  @NonNull
  public final ImageView webicon;

  private FieldWebsiteBinding(@NonNull LinearLayout rootView, @NonNull TextView web,
      @NonNull LinearLayout webcnt, @NonNull ImageView webicon) {
    this.rootView = rootView;
    this.web = web;
    this.webcnt = webcnt;
    this.webicon = webicon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldWebsiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The root is attached afterwards and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.field_website, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldWebsiteBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after this block know which view broke out. If
    // both web and webicon are missing, web is the one reported.
    missingId: {
      id = R.id.web;
      TextView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException once web has been
      // found.
      LinearLayout webcnt = (LinearLayout) rootView;

      id = R.id.webicon;
      ImageView webicon = ViewBindings.findChildViewById(rootView, id);
      if (webicon == null) {
        break missingId;
      }

      return new FieldWebsiteBinding((LinearLayout) rootView, web, webcnt, webicon);
    }
    // getResourceName supplies the readable id name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
