/*
 * Inflates or wraps the salect_dialog_item layout, whose root is itself a TextView, and exposes
 * that view both through getRoot and as text1. No child lookup is needed, so bind only checks for
 * null and casts.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syviren.wetguru.R;

public final class SalectDialogItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SalectDialogItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SalectDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalectDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.salect_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalectDialogItemBinding bind(@NonNull View rootView) {
    // The explicit check reports a null argument as "rootView" right away. The @NonNull annotation
    // does not stop a null from arriving at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 and rootView refer to the same object. A root that is not a TextView throws a
    // ClassCastException here.
    TextView text1 = (TextView) rootView;

    return new SalectDialogItemBinding((TextView) rootView, text1);
  }
}
