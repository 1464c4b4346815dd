/*
 * Binds the cspinner layout, whose LinearLayout root holds six required child views exposed as
 * final fields. inflate creates the view tree and hands it to bind; bind can also be called on a
 * tree that already exists. Each lookup stores its resource id in one shared local before
 * searching, so when a view is missing the exception can name it. The fields are set once in the
 * private constructor, so a binding stays tied to the one tree it was built from.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class CspinnerBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot(), which is how callers add or show the whole
   * layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btn;

  @NonNull
  public final RelativeLayout cont;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final LinearLayout fieldsCnt;

  @NonNull
  public final TextView topHint;

  private CspinnerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btn,
      @NonNull RelativeLayout cont, @NonNull TextView content, @NonNull LinearLayout divider,
      @NonNull LinearLayout fieldsCnt, @NonNull TextView topHint) {
    this.rootView = rootView;
    this.btn = btn;
    this.cont = cont;
    this.content = content;
    this.divider = divider;
    this.fieldsCnt = fieldsCnt;
    this.topHint = topHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CspinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached and gets no parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CspinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cspinner, parent, false);
    // Adding after inflation, not through the inflater, keeps one code path; with attachToParent
    // true a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CspinnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in field order btn, cont, content, divider, fields_cnt, top_hint and stop at
      // the first miss: if btn and cont exist but content does not, id still holds R.id.content
      // when the block is left.
      id = R.id.btn;
      ImageView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.cont;
      // findChildViewById returns whatever type the assignment asks for, so a view with this id
      // but another class fails with ClassCastException here rather than with the missing-view
      // message.
      RelativeLayout cont = ViewBindings.findChildViewById(rootView, id);
      if (cont == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fields_cnt;
      LinearLayout fieldsCnt = ViewBindings.findChildViewById(rootView, id);
      if (fieldsCnt == null) {
        break missingId;
      }

      id = R.id.top_hint;
      TextView topHint = ViewBindings.findChildViewById(rootView, id);
      if (topHint == null) {
        break missingId;
      }

      // All six children were found; the root cast can still throw ClassCastException if the
      // layout root is not a LinearLayout.
      return new CspinnerBinding((LinearLayout) rootView, btn, cont, content, divider, fieldsCnt,
          topHint);
    }
    // getResourceName turns the failed numeric id into its full package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
