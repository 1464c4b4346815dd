/*
 * Inflates or wraps the title-bar layout, whose root is an AppBarLayout holding a Toolbar and a
 * ProgressBar. bind resolves the toolbar, then the progress bar, and throws with the resource name
 * of the first one missing. It builds the binding only when both are present, with appBar taken
 * from the root itself.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;
import com.google.android.material.appbar.AppBarLayout;

public final class TitlebarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Refers to the same AppBarLayout as rootView.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar toolbarprogress;

  private TitlebarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Toolbar toolbar, @NonNull ProgressBar toolbarprogress) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.toolbarprogress = toolbarprogress;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false, so the inflated AppBarLayout is what bind receives; addView below
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not an AppBarLayout fails with
      // ClassCastException even if all its children are present.
      AppBarLayout appBar = (AppBarLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarprogress;
      ProgressBar toolbarprogress = ViewBindings.findChildViewById(rootView, id);
      if (toolbarprogress == null) {
        break missingId;
      }

      return new TitlebarBinding((AppBarLayout) rootView, appBar, toolbar, toolbarprogress);
    }
    // Reached only through a break, when id holds the ID that was not found. For example, a layout
    // without the progress bar reports the toolbarprogress resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
