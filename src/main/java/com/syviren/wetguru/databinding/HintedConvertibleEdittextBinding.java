/*
 * Binds a text input layout with a top hint, an edit field, a unit label, an error line and two
 * divider containers. Either inflate overload inflates the layout and passes it to bind. bind
 * fetches the six children in declaration order and builds the binding only when all are present.
 * A missing child aborts the rest of the lookups and raises a NullPointerException whose message
 * is that child's resource name.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class HintedConvertibleEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView error;

  @NonNull
  public final LinearLayout smdiv;

  @NonNull
  public final TextView topHint;

  @NonNull
  public final TextView unit;

  /**
   * Private so instances come only from bind, which null-checks every field before calling it.
   */
  private HintedConvertibleEdittextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout divider, @NonNull EditText edit, @NonNull TextView error,
      @NonNull LinearLayout smdiv, @NonNull TextView topHint, @NonNull TextView unit) {
    this.rootView = rootView;
    this.divider = divider;
    this.edit = edit;
    this.error = error;
    this.smdiv = smdiv;
    this.topHint = topHint;
    this.unit = unit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintedConvertibleEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintedConvertibleEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root parent-derived layout
    // params without adding it, leaving the add to the branch below.
    View root = inflater.inflate(R.layout.hinted_convertible_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintedConvertibleEdittextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.smdiv;
      LinearLayout smdiv = ViewBindings.findChildViewById(rootView, id);
      if (smdiv == null) {
        break missingId;
      }

      id = R.id.top_hint;
      TextView topHint = ViewBindings.findChildViewById(rootView, id);
      if (topHint == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      return new HintedConvertibleEdittextBinding((LinearLayout) rootView, divider, edit, error,
          smdiv, topHint, unit);
    }
    // getResourceName returns the package-qualified name of the failed id. For example, a missing
    // unit view, after the five earlier lookups succeed, leads to a message ending in id/unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
