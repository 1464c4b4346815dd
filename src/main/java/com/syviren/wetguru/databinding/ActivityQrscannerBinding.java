/*
 * Ties the views of the activity_qrscanner layout to typed fields. inflate builds the view tree
 * and passes it to bind. bind looks up the barcode line and the camera SurfaceView by id and
 * builds the binding, or throws if either view is absent. getRoot returns the FrameLayout the tree
 * was bound from.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

/**
 * Binds activity_qrscanner: a FrameLayout root with the camera's SurfaceView and the moving
 * barcode line.
 */
public final class ActivityQrscannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View barcodeLine;

  @NonNull
  public final SurfaceView cameraSurfaceView;

  private ActivityQrscannerBinding(@NonNull FrameLayout rootView, @NonNull View barcodeLine,
      @NonNull SurfaceView cameraSurfaceView) {
    this.rootView = rootView;
    this.barcodeLine = barcodeLine;
    this.cameraSurfaceView = cameraSurfaceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrscannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrscannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so root is the layout's own top view
    // rather than the parent; it is added to the parent by hand below.
    View root = inflater.inflate(R.layout.activity_qrscanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrscannerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the view it was looking for,
    // so the exception below names exactly that view.
    missingId: {
      id = R.id.barcode_line;
      View barcodeLine = ViewBindings.findChildViewById(rootView, id);
      if (barcodeLine == null) {
        break missingId;
      }

      id = R.id.cameraSurfaceView;
      SurfaceView cameraSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (cameraSurfaceView == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; a root of any other type fails this cast.
      return new ActivityQrscannerBinding((FrameLayout) rootView, barcodeLine, cameraSurfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
