/*
 * Binds the activity_fscreenimg layout, a TouchImageView picture and a toolbarprogress
 * RelativeLayout under a LinearLayout root, to typed fields. The inflate overloads delegate to
 * bind. bind assigns the root to cnt and then looks up picture and toolbarprogress in that order,
 * throwing with the first missing id's name if either is absent.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;
import com.ortiz.touchview.TouchImageView;

/**
 * Class providing the view binding for an appropriate activity layout.
 */
public final class ActivityFscreenimgBinding implements ViewBinding {
  /**
   * The root here is a LinearLayout, so getRoot returns that type; cnt refers to the same object.
   */
  @NonNull

  private final LinearLayout rootView;

  @NonNull

  public final LinearLayout cnt;

  /**
   * A TouchImageView from com.ortiz.touchview, so the picture id must be declared with that class
   * in the layout.
   */
  @NonNull

  public final TouchImageView picture;

  @NonNull

  public final RelativeLayout toolbarprogress;

  private ActivityFscreenimgBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cnt,
      @NonNull TouchImageView picture, @NonNull RelativeLayout toolbarprogress) {
    this.rootView = rootView;
    this.cnt = cnt;
    this.picture = picture;
    this.toolbarprogress = toolbarprogress;
  }

  @Override

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull

  public static ActivityFscreenimgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull

  public static ActivityFscreenimgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, which must be a LinearLayout, comes back
    // for bind; attaching to parent is done afterwards and only on request.
    View root = inflater.inflate(R.layout.activity_fscreenimg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

  public static ActivityFscreenimgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // cnt is the root itself, obtained by a cast rather than a lookup; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout cnt = (LinearLayout) rootView;

      id = R.id.picture;
      TouchImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.toolbarprogress;
      RelativeLayout toolbarprogress = ViewBindings.findChildViewById(rootView, id);
      if (toolbarprogress == null) {
        break missingId;
      }

      return new ActivityFscreenimgBinding((LinearLayout) rootView, cnt, picture, toolbarprogress);
    }
    // If picture is found but toolbarprogress is not, id holds R.id.toolbarprogress, so that id's
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
