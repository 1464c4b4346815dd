/*
 * Inflates or wraps the twin-checkbox layout and exposes its two check boxes, a divider, and text
 * views for error, hint and title. bind looks up six children in a fixed order (check_1, check_2,
 * divider, error, hint_hint, title) and stops at the first absent one, throwing with its resource
 * name. The binding is built only when all six are found. Callers then reach the views through the
 * public final fields, which are set once in the constructor.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class TwinCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox check1;

  @NonNull
  public final CheckBox check2;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView hintHint;

  @NonNull
  public final TextView title;

  /**
   * Private; reached only from bind after every view has passed its null check.
   */
  private TwinCheckboxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox check1,
      @NonNull CheckBox check2, @NonNull LinearLayout divider, @NonNull TextView error,
      @NonNull TextView hintHint, @NonNull TextView title) {
    this.rootView = rootView;
    this.check1 = check1;
    this.check2 = check2;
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
  public static TwinCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwinCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view equal to the layout root.
    // When attachToParent is true, addView is called, which needs a non-null parent.
    View root = inflater.inflate(R.layout.twin_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwinCheckboxBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Because lookups run in order, a layout missing both error and title reports only error, the
    // earlier one.
    missingId: {
      id = R.id.check_1;
      CheckBox check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.check_2;
      CheckBox check2 = ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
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

      // The root is cast unchecked, so a view that is not a LinearLayout throws ClassCastException
      // here after all lookups succeed.
      return new TwinCheckboxBinding((LinearLayout) rootView, check1, check2, divider, error,
          hintHint, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
