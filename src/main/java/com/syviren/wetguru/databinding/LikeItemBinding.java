/*
 * Inflates or wraps the like_item layout and exposes its RelativeLayout root plus the username
 * TextView and userpic RoundedImageView. Both inflate overloads pass the new view tree to bind,
 * which looks up each child by ID. It then either builds the instance through the private
 * constructor or throws, so the public fields are never null once an instance exists.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class LikeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView username;

  @NonNull
  public final RoundedImageView userpic;

  private LikeItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView username,
      @NonNull RoundedImageView userpic) {
    this.rootView = rootView;
    this.username = username;
    this.userpic = userpic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.like_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so breaking out leaves id naming the first
    // missing view. For example, if both username and userpic are absent, only username is
    // reported.
    missingId: {
      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.userpic;
      RoundedImageView userpic = ViewBindings.findChildViewById(rootView, id);
      if (userpic == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException instead of the missing-ID message.
      return new LikeItemBinding((RelativeLayout) rootView, username, userpic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
