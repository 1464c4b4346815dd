/*
 * Binds the activity_addsite layout's button, two linear layouts and scroll view to final fields
 * under a RelativeLayout root. Both inflate overloads delegate to bind. bind checks btn_add, cont,
 * contbar and pagevscroller in that order and constructs the binding only when all four resolve;
 * otherwise it throws a NullPointerException that names the first id it did not find.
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
public final class ActivityAddsiteBinding implements ViewBinding {
  /**
   * This is the layout root returned by getRoot; no other field of this class refers to it.
   */
  @NonNull

  private final RelativeLayout rootView;

  @NonNull

  public final Button btnAdd;

  @NonNull

  public final LinearLayout cont;

  @NonNull

  public final LinearLayout contbar;

  @NonNull

  public final ScrollView pagevscroller;

  private ActivityAddsiteBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAdd,
      @NonNull LinearLayout cont, @NonNull LinearLayout contbar,
      @NonNull ScrollView pagevscroller) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.cont = cont;
    this.contbar = contbar;
    this.pagevscroller = pagevscroller;
  }

  @Override

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull

  public static ActivityAddsiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must place getRoot() into a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull

  public static ActivityAddsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater returns the layout root itself, which bind
    // needs. If attachToParent is true, the root is added to parent only after inflation.
    View root = inflater.inflate(R.layout.activity_addsite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

  public static ActivityAddsiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups stop at the first null, so if both btn_add and cont are missing, only btn_add is
      // reported.
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.cont;
      LinearLayout cont = ViewBindings.findChildViewById(rootView, id);
      if (cont == null) {
        break missingId;
      }

      id = R.id.contbar;
      LinearLayout contbar = ViewBindings.findChildViewById(rootView, id);
      if (contbar == null) {
        break missingId;
      }

      id = R.id.pagevscroller;
      ScrollView pagevscroller = ViewBindings.findChildViewById(rootView, id);
      if (pagevscroller == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; if it is not, a ClassCastException
      // is thrown here rather than the missing-view exception.
      return new ActivityAddsiteBinding((RelativeLayout) rootView, btnAdd, cont, contbar,
          pagevscroller);
    }
    // For example, if only pagevscroller is missing, id equals R.id.pagevscroller, and
    // getResourceName turns it into a package:id/pagevscroller string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
