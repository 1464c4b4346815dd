/*
 * Gives typed access to the views of R.layout.comment_item, a LinearLayout root holding comment
 * text, date, like button, like label, user name and user picture. Either inflate overload
 * inflates the layout and hands the root to bind, which resolves the six ids in a fixed order and
 * calls the private constructor only when every one is found. The first missing id ends bind with
 * a NullPointerException carrying its resource name, so no binding with a null field is ever
 * returned.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class CommentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView likecmtbtn;

  @NonNull
  public final TextView likelbl;

  @NonNull
  public final TextView username;

  /**
   * Typed as RoundedImageView from the roundedimageview library; the view with R.id.userpic must
   * be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView userpic;

  /**
   * Private; bind is its only caller and has already rejected null views.
   */
  private CommentItemBinding(@NonNull LinearLayout rootView, @NonNull TextView comment,
      @NonNull TextView date, @NonNull ImageView likecmtbtn, @NonNull TextView likelbl,
      @NonNull TextView username, @NonNull RoundedImageView userpic) {
    this.rootView = rootView;
    this.comment = comment;
    this.date = date;
    this.likecmtbtn = likecmtbtn;
    this.likelbl = likelbl;
    this.username = username;
    this.userpic = userpic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back; parent, when given, only supplies
    // layout params, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    // Leaving the block keeps in id the first view that could not be found.
    int id;
    missingId: {
      // If comment and date are found but likecmtbtn is not, id is left at R.id.likecmtbtn and the
      // exception names it; likelbl and the later views are never looked up.
      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.likecmtbtn;
      ImageView likecmtbtn = ViewBindings.findChildViewById(rootView, id);
      if (likecmtbtn == null) {
        break missingId;
      }

      id = R.id.likelbl;
      TextView likelbl = ViewBindings.findChildViewById(rootView, id);
      if (likelbl == null) {
        break missingId;
      }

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

      // Reached only after all six lookups succeed; the root cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new CommentItemBinding((LinearLayout) rootView, comment, date, likecmtbtn, likelbl,
          username, userpic);
    }
    // getResourceName gives a readable id name, so the message shows which view the layout lacks
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
