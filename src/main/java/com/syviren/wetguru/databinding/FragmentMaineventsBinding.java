/*
 * Binds the fragment_mainevents layout, exposing its progresscnt RelativeLayout and
 * toolbarprogress ProgressBar alongside the root. inflate builds the tree from the layout
 * resource, then bind resolves both children by id. bind returns a binding only if both are
 * present; otherwise it throws a NullPointerException carrying the first missing id's resource
 * name. The root is cast to LinearLayout only at construction, after both lookups succeed.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class FragmentMaineventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout progresscnt;

  @NonNull
  public final ProgressBar toolbarprogress;

  private FragmentMaineventsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout progresscnt, @NonNull ProgressBar toolbarprogress) {
    this.rootView = rootView;
    this.progresscnt = progresscnt;
    this.toolbarprogress = toolbarprogress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaineventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaineventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the parent only provides layout params; the optional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_mainevents, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, because it runs whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaineventsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it identifies the view that was
    // missing. progresscnt is checked first, so it is reported if both are absent.
    missingId: {
      id = R.id.progresscnt;
      RelativeLayout progresscnt = ViewBindings.findChildViewById(rootView, id);
      if (progresscnt == null) {
        break missingId;
      }

      id = R.id.toolbarprogress;
      ProgressBar toolbarprogress = ViewBindings.findChildViewById(rootView, id);
      if (toolbarprogress == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentMaineventsBinding((LinearLayout) rootView, progresscnt, toolbarprogress);
    }
    // Converts the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
