/*
 * Inflates or wraps the time-picker layout and exposes its two buttons, the TimePicker and its
 * RelativeLayout container. bind looks up the cancel button, the OK button and the picker in that
 * order, and throws a NullPointerException naming the first ID not found. Only when all three
 * exist does it build the binding. The container needs no lookup because it is the root view
 * itself.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class TimePickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTimepickerCancel;

  @NonNull
  public final Button btnTimepickerOk;

  @NonNull
  public final TimePicker timePicker;

  /**
   * Refers to the same object as rootView, so getRoot() and this field return one view.
   */
  @NonNull
  public final RelativeLayout timepickerCont;

  private TimePickerBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTimepickerCancel,
      @NonNull Button btnTimepickerOk, @NonNull TimePicker timePicker,
      @NonNull RelativeLayout timepickerCont) {
    this.rootView = rootView;
    this.btnTimepickerCancel = btnTimepickerCancel;
    this.btnTimepickerOk = btnTimepickerOk;
    this.timePicker = timePicker;
    this.timepickerCont = timepickerCont;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the returned view is the layout root. The addView below does the
    // attaching, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_timepicker_cancel;
      Button btnTimepickerCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnTimepickerCancel == null) {
        break missingId;
      }

      id = R.id.btn_timepicker_ok;
      Button btnTimepickerOk = ViewBindings.findChildViewById(rootView, id);
      if (btnTimepickerOk == null) {
        break missingId;
      }

      id = R.id.time_picker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // The root doubles as the container, so it is cast rather than looked up; passing a view
      // that is not a RelativeLayout throws ClassCastException.
      RelativeLayout timepickerCont = (RelativeLayout) rootView;

      return new TimePickerBinding((RelativeLayout) rootView, btnTimepickerCancel, btnTimepickerOk,
          timePicker, timepickerCont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
