/*
 * Binds the activity_logdive layout, holding its root RelativeLayout, a Button and six containers
 * found by id. bind looks up btn_add, contbar, overlay, pagecont, pagecontainer, pagevscroller and
 * toplayer in that order and takes drawerLayout from the root itself. It constructs the binding
 * only when all seven lookups succeed, and otherwise throws with the first missing id.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class ActivityLogdiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final LinearLayout contbar;

  /**
   * Refers to the same view as rootView, not to a child found by id.
   */
  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final RelativeLayout overlay;

  @NonNull
  public final LinearLayout pagecont;

  @NonNull
  public final FrameLayout pagecontainer;

  @NonNull
  public final ScrollView pagevscroller;

  @NonNull
  public final RelativeLayout toplayer;

  /**
   * Private, so instances come only from bind, which passes only non-null arguments.
   */
  private ActivityLogdiveBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAdd,
      @NonNull LinearLayout contbar, @NonNull RelativeLayout drawerLayout,
      @NonNull RelativeLayout overlay, @NonNull LinearLayout pagecont,
      @NonNull FrameLayout pagecontainer, @NonNull ScrollView pagevscroller,
      @NonNull RelativeLayout toplayer) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.contbar = contbar;
    this.drawerLayout = drawerLayout;
    this.overlay = overlay;
    this.pagecont = pagecont;
    this.pagecontainer = pagecontainer;
    this.pagevscroller = pagevscroller;
    this.toplayer = toplayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogdiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogdiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent.
    // When attachToParent is true the root is then added explicitly, and parent must not be null.
    View root = inflater.inflate(R.layout.activity_logdive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogdiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.contbar;
      LinearLayout contbar = ViewBindings.findChildViewById(rootView, id);
      if (contbar == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type surfaces as ClassCastException
      // only after btn_add and contbar were found. If either of those is missing, the
      // NullPointerException comes first.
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

      id = R.id.pagecontainer;
      FrameLayout pagecontainer = ViewBindings.findChildViewById(rootView, id);
      if (pagecontainer == null) {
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

      // Reached only with all seven locals non-null, so callers can dereference every public field
      // without null checks.
      return new ActivityLogdiveBinding((RelativeLayout) rootView, btnAdd, contbar, drawerLayout,
          overlay, pagecont, pagecontainer, pagevscroller, toplayer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view. For example, it names the entry toplayer when that is the first lookup to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
