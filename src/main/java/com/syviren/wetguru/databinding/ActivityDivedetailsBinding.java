/*
 * Binds the activity_divedetails layout, a content container and a scroll view under a
 * RelativeLayout root, to typed fields. The inflate overloads delegate to bind. bind checks only
 * the content and pagevscroller ids; drawerLayout is the root itself, cast rather than looked up.
 * If either lookup fails, bind throws and names the id.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

/**
 * Class providing the view binding for an appropriate activity layout.
 */
public final class ActivityDivedetailsBinding implements ViewBinding {
  @NonNull

  private final RelativeLayout rootView;

  @NonNull

  public final LinearLayout content;

  /**
   * This field holds the same object as rootView, because bind assigns it the cast root.
   */
  @NonNull

  public final RelativeLayout drawerLayout;

  @NonNull

  public final ScrollView pagevscroller;

  private ActivityDivedetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout content, @NonNull RelativeLayout drawerLayout,
      @NonNull ScrollView pagevscroller) {
    this.rootView = rootView;
    this.content = content;
    this.drawerLayout = drawerLayout;
    this.pagevscroller = pagevscroller;
  }

  @Override

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull

  public static ActivityDivedetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent or attachment, so the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull

  public static ActivityDivedetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout root, not the parent;
    // attaching happens separately and only if requested.
    View root = inflater.inflate(R.layout.activity_divedetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

  public static ActivityDivedetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // content is looked up before pagevscroller, so if both are missing the message names
      // content.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a RelativeLayout throws
      // ClassCastException at this point.
      RelativeLayout drawerLayout = (RelativeLayout) rootView;

      id = R.id.pagevscroller;
      ScrollView pagevscroller = ViewBindings.findChildViewById(rootView, id);
      if (pagevscroller == null) {
        break missingId;
      }

      return new ActivityDivedetailsBinding((RelativeLayout) rootView, content, drawerLayout,
          pagevscroller);
    }
    // For example, if content is found but pagevscroller is not, id still holds R.id.pagevscroller
    // when the block is left, and that id's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
