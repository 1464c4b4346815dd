/*
 * Binds the divetype_picker layout, a LinearLayout root containing one required ListView. inflate
 * creates the tree and passes it to bind, which confirms the list exists and builds the binding or
 * throws naming the missing id. The root is exposed twice, through getRoot() and through
 * divetypepickerCont, which are the same object.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class DivetypePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout divetypepickerCont;

  @NonNull
  public final ListView listDivetype;

  private DivetypePickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout divetypepickerCont, @NonNull ListView listDivetype) {
    this.rootView = rootView;
    this.divetypepickerCont = divetypepickerCont;
    this.listDivetype = listDivetype;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DivetypePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is returned unattached, without parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DivetypePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.divetype_picker, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DivetypePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast happens before the list lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before the ListView is checked.
      LinearLayout divetypepickerCont = (LinearLayout) rootView;

      id = R.id.list_divetype;
      // Searched for under rootView only, so the same id elsewhere in the app has no effect.
      ListView listDivetype = ViewBindings.findChildViewById(rootView, id);
      if (listDivetype == null) {
        break missingId;
      }

      return new DivetypePickerBinding((LinearLayout) rootView, divetypepickerCont, listDivetype);
    }
    // id still holds R.id.list_divetype, the only lookup that can fail here, and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
