/*
 * Binds a horizontal picture gallery whose root is the app's SnapHorizontalScrollView. The root
 * holds an image container, an empty-state image and frame, an upload image and a progress bar.
 * inflate inflates the layout, and bind resolves each child in turn, ending with a
 * NullPointerException naming the first id not found. galleryscroller is not looked up: it is the
 * root itself, so getRoot and galleryscroller return the same object.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;
import com.syviren.wetguru.SnapHorizontalScrollView;

public final class HorizPicGalleryBinding implements ViewBinding {
  /**
   * Typed as SnapHorizontalScrollView rather than a framework layout, so getRoot hands back the
   * custom class directly.
   */
  @NonNull
  private final SnapHorizontalScrollView rootView;

  @NonNull
  public final ImageView defaultemptyimg;

  @NonNull
  public final RelativeLayout emptyimmcnt;

  @NonNull
  public final LinearLayout gallerycontainer;

  @NonNull
  public final SnapHorizontalScrollView galleryscroller;

  @NonNull
  public final ImageView uploadnewimage;

  @NonNull
  public final ProgressBar upprog;

  private HorizPicGalleryBinding(@NonNull SnapHorizontalScrollView rootView,
      @NonNull ImageView defaultemptyimg, @NonNull RelativeLayout emptyimmcnt,
      @NonNull LinearLayout gallerycontainer,
      @NonNull SnapHorizontalScrollView galleryscroller, @NonNull ImageView uploadnewimage,
      @NonNull ProgressBar upprog) {
    this.rootView = rootView;
    this.defaultemptyimg = defaultemptyimg;
    this.emptyimmcnt = emptyimmcnt;
    this.gallerycontainer = gallerycontainer;
    this.galleryscroller = galleryscroller;
    this.uploadnewimage = uploadnewimage;
    this.upprog = upprog;
  }

  @Override
  @NonNull
  public SnapHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizPicGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizPicGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the explicit addView below does it when
    // requested, and bind runs on the root either way.
    View root = inflater.inflate(R.layout.horiz_pic_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizPicGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.defaultemptyimg;
      ImageView defaultemptyimg = ViewBindings.findChildViewById(rootView, id);
      if (defaultemptyimg == null) {
        break missingId;
      }

      id = R.id.emptyimmcnt;
      RelativeLayout emptyimmcnt = ViewBindings.findChildViewById(rootView, id);
      if (emptyimmcnt == null) {
        break missingId;
      }

      id = R.id.gallerycontainer;
      LinearLayout gallerycontainer = ViewBindings.findChildViewById(rootView, id);
      if (gallerycontainer == null) {
        break missingId;
      }

      // Taken from the root by cast, with no lookup or null check; a root of any other class
      // throws ClassCastException here.
      SnapHorizontalScrollView galleryscroller = (SnapHorizontalScrollView) rootView;

      id = R.id.uploadnewimage;
      ImageView uploadnewimage = ViewBindings.findChildViewById(rootView, id);
      if (uploadnewimage == null) {
        break missingId;
      }

      id = R.id.upprog;
      ProgressBar upprog = ViewBindings.findChildViewById(rootView, id);
      if (upprog == null) {
        break missingId;
      }

      // The same cast root fills both rootView and galleryscroller.
      return new HorizPicGalleryBinding((SnapHorizontalScrollView) rootView, defaultemptyimg,
          emptyimmcnt, gallerycontainer, galleryscroller, uploadnewimage, upprog);
    }
    // If uploadnewimage is missing after the first three lookups succeed, id is
    // R.id.uploadnewimage and upprog is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
