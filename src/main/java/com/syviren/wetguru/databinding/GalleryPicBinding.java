/*
 * Binds a picture layout and gives typed access to its author text, close button, image, frame and
 * progress container. inflate creates the view tree and hands it to bind. bind resolves the
 * children in a fixed order and stops at the first one missing, reporting its resource name in a
 * NullPointerException. The root LinearLayout is stored twice: as rootView for getRoot and again
 * as imgcontainer.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class GalleryPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView authortxt;

  @NonNull
  public final ImageView btnclose;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout imgcnt;

  @NonNull
  public final LinearLayout imgcontainer;

  @NonNull
  public final RelativeLayout toolbarprogress;

  private GalleryPicBinding(@NonNull LinearLayout rootView, @NonNull TextView authortxt,
      @NonNull ImageView btnclose, @NonNull ImageView image, @NonNull FrameLayout imgcnt,
      @NonNull LinearLayout imgcontainer, @NonNull RelativeLayout toolbarprogress) {
    this.rootView = rootView;
    this.authortxt = authortxt;
    this.btnclose = btnclose;
    this.image = image;
    this.imgcnt = imgcnt;
    this.imgcontainer = imgcontainer;
    this.toolbarprogress = toolbarprogress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryPicBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater drops the root's layout_ attributes from the XML, since
    // there is no parent to resolve them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gallery_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryPicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.authortxt;
      TextView authortxt = ViewBindings.findChildViewById(rootView, id);
      if (authortxt == null) {
        break missingId;
      }

      id = R.id.btnclose;
      ImageView btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imgcnt;
      FrameLayout imgcnt = ViewBindings.findChildViewById(rootView, id);
      if (imgcnt == null) {
        break missingId;
      }

      // imgcontainer is the root view itself rather than a looked-up child, so it needs no null
      // check and rests on the same cast as the constructor call below.
      LinearLayout imgcontainer = (LinearLayout) rootView;

      id = R.id.toolbarprogress;
      RelativeLayout toolbarprogress = ViewBindings.findChildViewById(rootView, id);
      if (toolbarprogress == null) {
        break missingId;
      }

      return new GalleryPicBinding((LinearLayout) rootView, authortxt, btnclose, image, imgcnt,
          imgcontainer, toolbarprogress);
    }
    // id still holds the last id tried. For a layout that has authortxt but lacks btnclose, the
    // message names btnclose and the remaining lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
