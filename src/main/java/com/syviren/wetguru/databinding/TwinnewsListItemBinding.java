/*
 * Inflates or wraps a list-item layout that exposes two numbered sets of the same four view kinds:
 * an image container, a rounded image, a title and a progress bar. bind resolves the eight
 * children pair by pair (containers, images, titles, progress bars). It stops at the first absent
 * one and throws with its resource name. Otherwise it builds a binding whose final fields keep
 * pointing at the same views for its whole life.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class TwinnewsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout imgcnt1;

  @NonNull
  public final RelativeLayout imgcnt2;

  @NonNull
  public final RoundedImageView pic1;

  @NonNull
  public final RoundedImageView pic2;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final ProgressBar toolbarlogimg1;

  @NonNull
  public final ProgressBar toolbarlogimg2;

  /**
   * Private; bind is the only caller, so every field is non-null once the binding exists.
   */
  private TwinnewsListItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout imgcnt1,
      @NonNull RelativeLayout imgcnt2, @NonNull RoundedImageView pic1,
      @NonNull RoundedImageView pic2, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull ProgressBar toolbarlogimg1, @NonNull ProgressBar toolbarlogimg2) {
    this.rootView = rootView;
    this.imgcnt1 = imgcnt1;
    this.imgcnt2 = imgcnt2;
    this.pic1 = pic1;
    this.pic2 = pic2;
    this.title1 = title1;
    this.title2 = title2;
    this.toolbarlogimg1 = toolbarlogimg1;
    this.toolbarlogimg2 = toolbarlogimg2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwinnewsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, inflation supplies no container layout params, and the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwinnewsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the returned view is the item root, not the parent. The addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.twinnews_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwinnewsListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookups go pairwise, so if pic2 and title1 are both absent, the exception names pic2,
    // because it is checked before title1.
    missingId: {
      id = R.id.imgcnt1;
      RelativeLayout imgcnt1 = ViewBindings.findChildViewById(rootView, id);
      if (imgcnt1 == null) {
        break missingId;
      }

      id = R.id.imgcnt2;
      RelativeLayout imgcnt2 = ViewBindings.findChildViewById(rootView, id);
      if (imgcnt2 == null) {
        break missingId;
      }

      id = R.id.pic1;
      RoundedImageView pic1 = ViewBindings.findChildViewById(rootView, id);
      if (pic1 == null) {
        break missingId;
      }

      id = R.id.pic2;
      RoundedImageView pic2 = ViewBindings.findChildViewById(rootView, id);
      if (pic2 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.toolbarlogimg1;
      ProgressBar toolbarlogimg1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarlogimg1 == null) {
        break missingId;
      }

      id = R.id.toolbarlogimg2;
      ProgressBar toolbarlogimg2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarlogimg2 == null) {
        break missingId;
      }

      // The root is cast unchecked; any root that is not a LinearLayout throws ClassCastException
      // after all eight lookups pass.
      return new TwinnewsListItemBinding((LinearLayout) rootView, imgcnt1, imgcnt2, pic1, pic2,
          title1, title2, toolbarlogimg1, toolbarlogimg2);
    }
    // Turns the numeric id back into its resource name, so the message names the absent view
    // rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
