/*
 * Binds the views of the activity_addevent layout to typed final fields, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind, and bind can also be called
 * directly with a layout root that has already been inflated. bind resolves each required child in
 * a fixed order and builds the instance only if all of them are found; otherwise it throws and
 * names the first id it could not find. The RelativeLayout root also fills drawerLayout, so those
 * two fields point to the same object.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
public final class ActivityAddeventBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that bind stores in drawerLayout.
   */
  @NonNull

  private final RelativeLayout rootView;

  @NonNull

  public final Button btnPost;

  @NonNull

  public final LinearLayout contbar;

  /**
   * This field is not found by an id lookup: bind casts the root view itself into it, so it always
   * equals rootView.
   */
  @NonNull

  public final RelativeLayout drawerLayout;

  @NonNull

  public final RelativeLayout overlay;

  @NonNull

  public final LinearLayout pagecont;

  @NonNull

  public final ScrollView pagevscroller;

  @NonNull

  public final RelativeLayout toplayer;

  /**
   * The constructor is private, so instances come only from bind, which passes no argument until
   * its lookup has returned non-null.
   */
  private ActivityAddeventBinding(@NonNull RelativeLayout rootView, @NonNull Button btnPost,
      @NonNull LinearLayout contbar, @NonNull RelativeLayout drawerLayout,
      @NonNull RelativeLayout overlay, @NonNull LinearLayout pagecont,
      @NonNull ScrollView pagevscroller, @NonNull RelativeLayout toplayer) {
    this.rootView = rootView;
    this.btnPost = btnPost;
    this.contbar = contbar;
    this.drawerLayout = drawerLayout;
    this.overlay = overlay;
    this.pagecont = pagecont;
    this.pagevscroller = pagevscroller;
    this.toplayer = toplayer;
  }

  @Override

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull

  public static ActivityAddeventBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull

  public static ActivityAddeventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters from it, but attaching is always
    // deferred with false. Inflating with true would return the parent instead of the layout root,
    // and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.activity_addevent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

  public static ActivityAddeventBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_post;
      Button btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.contbar;
      LinearLayout contbar = ViewBindings.findChildViewById(rootView, id);
      if (contbar == null) {
        break missingId;
      }

      // This step needs no id check, so it can never trigger the missing-view exception; the cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout drawerLayout = (RelativeLayout) rootView;

      id = R.id.overlay;
      RelativeLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.pagecont;
      LinearLayout pagecont = ViewBindings.findChildViewById(rootView, id);
      if (pagecont == null) {
        break missingId;
      }

      id = R.id.pagevscroller;
      ScrollView pagevscroller = ViewBindings.findChildViewById(rootView, id);
      if (pagevscroller == null) {
        break missingId;
      }

      id = R.id.toplayer;
      RelativeLayout toplayer = ViewBindings.findChildViewById(rootView, id);
      if (toplayer == null) {
        break missingId;
      }

      // This line is reached only after all six lookups have returned non-null views.
      return new ActivityAddeventBinding((RelativeLayout) rootView, btnPost, contbar, drawerLayout,
          overlay, pagecont, pagevscroller, toplayer);
    }
    // id still holds the value from the lookup that failed. For example, if btn_post and contbar
    // are found but overlay is not, id is R.id.overlay and the message ends with a resource name
    // of the form package:id/overlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
