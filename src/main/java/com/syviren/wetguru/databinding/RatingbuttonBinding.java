/*
 * Inflates or wraps the ratingbutton layout and exposes its LinearLayout root, the img ImageView
 * and the score_hint and top_hint TextViews as scoreHint and topHint. Both inflate overloads end
 * in bind, which finds each child by ID. bind then either calls the private constructor with all
 * three children or throws, naming the first one it could not find.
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

public final class RatingbuttonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView scoreHint;

  @NonNull
  public final TextView topHint;

  private RatingbuttonBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull TextView scoreHint, @NonNull TextView topHint) {
    this.rootView = rootView;
    this.img = img;
    this.scoreHint = scoreHint;
    this.topHint = topHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is a separate addView call, so a null
    // parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.ratingbutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingbuttonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are searched in the order img, score_hint, top_hint, with id set just before each
    // search. If img and top_hint are both missing, the exception names img.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.score_hint;
      TextView scoreHint = ViewBindings.findChildViewById(rootView, id);
      if (scoreHint == null) {
        break missingId;
      }

      id = R.id.top_hint;
      TextView topHint = ViewBindings.findChildViewById(rootView, id);
      if (topHint == null) {
        break missingId;
      }

      return new RatingbuttonBinding((LinearLayout) rootView, img, scoreHint, topHint);
    }
    // id holds the failed lookup's ID here, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
