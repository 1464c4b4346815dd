/*
 * Inflates or wraps the wrapping layout and exposes a content container, a divider, and error,
 * hint and title text views. bind resolves cont, divider, error, hint_hint and title in that order
 * and throws with the resource name of the first one absent. Otherwise it builds a binding whose
 * final fields keep those references.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class WrappingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cont;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView hintHint;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances exist only after bind has confirmed all five child views.
   */
  private WrappingLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cont,
      @NonNull LinearLayout divider, @NonNull TextView error, @NonNull TextView hintHint,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cont = cont;
    this.divider = divider;
    this.error = error;
    this.hintHint = hintHint;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrappingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot() into a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrappingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so the returned view is the layout root. A true attachToParent adds it
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wrapping_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrappingLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each step writes id before its lookup, so after a break id holds exactly the view that
    // failed. With only title absent, the first four lookups pass and the message names title.
    missingId: {
      id = R.id.cont;
      LinearLayout cont = ViewBindings.findChildViewById(rootView, id);
      if (cont == null) {
        break missingId;
      }

      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.hint_hint;
      TextView hintHint = ViewBindings.findChildViewById(rootView, id);
      if (hintHint == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a LinearLayout throws ClassCastException
      // here.
      return new WrappingLayoutBinding((LinearLayout) rootView, cont, divider, error, hintHint,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
