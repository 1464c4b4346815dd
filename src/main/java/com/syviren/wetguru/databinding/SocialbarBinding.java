/*
 * Inflates or wraps the socialbar layout and exposes its LinearLayout root, two ImageViews
 * (commentbutton, likebutton) and two TextViews (commentsLabel, likesLabel). Both inflate
 * overloads pass the view tree to bind. bind resolves all four children by ID and calls the
 * private constructor only when every one was found, so each public field of a returned binding is
 * non-null.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class SocialbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commentbutton;

  @NonNull
  public final TextView commentsLabel;

  @NonNull
  public final ImageView likebutton;

  @NonNull
  public final TextView likesLabel;

  private SocialbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView commentbutton,
      @NonNull TextView commentsLabel, @NonNull ImageView likebutton,
      @NonNull TextView likesLabel) {
    this.rootView = rootView;
    this.commentbutton = commentbutton;
    this.commentsLabel = commentsLabel;
    this.likebutton = likebutton;
    this.likesLabel = likesLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater apply the parent's layout parameters. The
    // addView below then attaches the root, and that call fails with a NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.socialbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is commentbutton, comments_label, likebutton, likes_label, and id is set before
    // each lookup. For example, a layout missing both comments_label and likes_label reports
    // comments_label, because the block exits at the first failure.
    missingId: {
      id = R.id.commentbutton;
      ImageView commentbutton = ViewBindings.findChildViewById(rootView, id);
      if (commentbutton == null) {
        break missingId;
      }

      id = R.id.comments_label;
      TextView commentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentsLabel == null) {
        break missingId;
      }

      id = R.id.likebutton;
      ImageView likebutton = ViewBindings.findChildViewById(rootView, id);
      if (likebutton == null) {
        break missingId;
      }

      id = R.id.likes_label;
      TextView likesLabel = ViewBindings.findChildViewById(rootView, id);
      if (likesLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise a ClassCastException is thrown after all four
      // children have been found.
      return new SocialbarBinding((LinearLayout) rootView, commentbutton, commentsLabel, likebutton,
          likesLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
