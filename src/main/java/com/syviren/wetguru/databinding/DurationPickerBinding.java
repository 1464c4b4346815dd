/*
 * Binds the duration_picker layout: a LinearLayout root with two NumberPickers, hours and minutes,
 * and cancel and OK Buttons. inflate builds the tree and passes it to bind, which finds the
 * children in a fixed order and builds the binding only if all are present. The root is kept both
 * as the private rootView behind getRoot() and as the public durationpickerCont; both refer to the
 * same view. A missing child ends bind with an exception that names it.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class DurationPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDurationCancel;

  @NonNull
  public final Button btnDurationOk;

  @NonNull
  public final LinearLayout durationpickerCont;

  /**
   * NumberPicker holding the hours value; this binding only locates it, leaving range and value
   * setup to callers.
   */
  @NonNull
  public final NumberPicker hours;

  @NonNull
  public final NumberPicker minutes;

  private DurationPickerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDurationCancel, @NonNull Button btnDurationOk,
      @NonNull LinearLayout durationpickerCont, @NonNull NumberPicker hours,
      @NonNull NumberPicker minutes) {
    this.rootView = rootView;
    this.btnDurationCancel = btnDurationCancel;
    this.btnDurationOk = btnDurationOk;
    this.durationpickerCont = durationpickerCont;
    this.hours = hours;
    this.minutes = minutes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DurationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is neither attached nor given layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DurationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.duration_picker, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DurationPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Order is cancel, OK, root cast, hours, minutes; the first missing view sets the message,
      // e.g. with both pickers absent it names hours.
      id = R.id.btn_duration_cancel;
      Button btnDurationCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDurationCancel == null) {
        break missingId;
      }

      id = R.id.btn_duration_ok;
      Button btnDurationOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDurationOk == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException after the buttons are found but before hours and minutes are checked.
      LinearLayout durationpickerCont = (LinearLayout) rootView;

      id = R.id.hours;
      NumberPicker hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.minutes;
      NumberPicker minutes = ViewBindings.findChildViewById(rootView, id);
      if (minutes == null) {
        break missingId;
      }

      return new DurationPickerBinding((LinearLayout) rootView, btnDurationCancel, btnDurationOk,
          durationpickerCont, hours, minutes);
    }
    // id was last written by the lookup that returned null, so the resource name identifies that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
