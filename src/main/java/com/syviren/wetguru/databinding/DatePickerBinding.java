/*
 * Binds the date_picker layout: a LinearLayout root holding a DatePicker and two Buttons, cancel
 * and OK. inflate creates the tree and forwards it to bind; bind looks up the three children in
 * order and stops at the first one missing, throwing with its resource name. The root is stored
 * twice, as the private rootView behind getRoot() and as the public datepickerCont, and both refer
 * to the same object.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class DatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDatepickerCancel;

  @NonNull
  public final Button btnDatepickerOk;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final LinearLayout datepickerCont;

  private DatePickerBinding(@NonNull LinearLayout rootView, @NonNull Button btnDatepickerCancel,
      @NonNull Button btnDatepickerOk, @NonNull DatePicker datePicker,
      @NonNull LinearLayout datepickerCont) {
    this.rootView = rootView;
    this.btnDatepickerCancel = btnDatepickerCancel;
    this.btnDatepickerOk = btnDatepickerOk;
    this.datePicker = datePicker;
    this.datepickerCont = datepickerCont;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the result is not attached and lacks parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_picker, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Order of checks is cancel, OK, then the picker; with cancel present and OK missing, id
      // holds R.id.btn_datepicker_ok at the break and the message names that button.
      id = R.id.btn_datepicker_cancel;
      Button btnDatepickerCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDatepickerCancel == null) {
        break missingId;
      }

      id = R.id.btn_datepicker_ok;
      Button btnDatepickerOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDatepickerOk == null) {
        break missingId;
      }

      id = R.id.date_picker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      // Taken only after every child is found, so a root of the wrong type throws
      // ClassCastException here rather than the missing-view exception.
      LinearLayout datepickerCont = (LinearLayout) rootView;

      return new DatePickerBinding((LinearLayout) rootView, btnDatepickerCancel, btnDatepickerOk,
          datePicker, datepickerCont);
    }
    // id is set before every lookup, so here it names the view whose search returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
