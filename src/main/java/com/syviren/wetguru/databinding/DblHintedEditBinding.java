/*
 * Binds the dbl_hinted_edit layout, a LinearLayout root with seven required children: an EditText
 * for input plus text views and LinearLayout dividers around it. inflate creates the tree and
 * passes it to bind, which finds each child under the root in turn and stops at the first absent
 * one. Each lookup writes its id to a shared local first, so the exception names exactly the view
 * that was missing. A constructed binding holds all seven views and the root, none of them null.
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

public final class DblHintedEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btmHint;

  @NonNull
  public final EditText content;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final TextView error;

  @NonNull
  public final LinearLayout smdiv;

  @NonNull
  public final TextView topHint;

  @NonNull
  public final TextView unit;

  private DblHintedEditBinding(@NonNull LinearLayout rootView, @NonNull TextView btmHint,
      @NonNull EditText content, @NonNull LinearLayout divider, @NonNull TextView error,
      @NonNull LinearLayout smdiv, @NonNull TextView topHint, @NonNull TextView unit) {
    this.rootView = rootView;
    this.btmHint = btmHint;
    this.content = content;
    this.divider = divider;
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
  public static DblHintedEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left unattached and its layout_ attributes go unapplied until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DblHintedEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dbl_hinted_edit, parent, false);
    // A null parent with attachToParent true throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DblHintedEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Seven lookups in field order: btm_hint, content, divider, error, smdiv, top_hint, unit. If
      // the first four exist but smdiv does not, id is R.id.smdiv at the break.
      id = R.id.btm_hint;
      TextView btmHint = ViewBindings.findChildViewById(rootView, id);
      if (btmHint == null) {
        break missingId;
      }

      id = R.id.content;
      // Here content must be an EditText; cspinner uses the same id for a TextView, and since
      // lookups are scoped to rootView the two layouts do not interfere.
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      // The root cast throws ClassCastException if the layout root is not a LinearLayout, even
      // when every child was found.
      return new DblHintedEditBinding((LinearLayout) rootView, btmHint, content, divider, error,
          smdiv, topHint, unit);
    }
    // The failed id is turned into its full package:type/name form so the message identifies the
    // view in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
