/*
 * Binds an edit-text layout with a top hint, a length label, an error line and two divider
 * containers around the input. inflate inflates the layout and defers to bind, which requires all
 * six children. The children are checked in the order divider, edit, error, len, smdiv, topHint,
 * and the first absent one ends the lookups with a NullPointerException naming it.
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

public final class HintedEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView len;

  @NonNull
  public final LinearLayout smdiv;

  @NonNull
  public final TextView topHint;

  /**
   * Only bind calls this constructor, after every lookup has returned a non-null view.
   */
  private HintedEdittextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout divider,
      @NonNull EditText edit, @NonNull TextView error, @NonNull TextView len,
      @NonNull LinearLayout smdiv, @NonNull TextView topHint) {
    this.rootView = rootView;
    this.divider = divider;
    this.edit = edit;
    this.error = error;
    this.len = len;
    this.smdiv = smdiv;
    this.topHint = topHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintedEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller receives a detached root and
    // decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintedEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hinted_edittext, parent, false);
    if (attachToParent) {
      // Reached only when the caller asked for attachment; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintedEdittextBinding bind(@NonNull View rootView) {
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

      id = R.id.len;
      TextView len = ViewBindings.findChildViewById(rootView, id);
      if (len == null) {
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

      // The root is cast rather than looked up, so this fails with ClassCastException if the
      // layout's top element is anything but a LinearLayout.
      return new HintedEdittextBinding((LinearLayout) rootView, divider, edit, error, len, smdiv,
          topHint);
    }
    // If smdiv is missing, id equals R.id.smdiv here even though divider, edit, error and len were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
