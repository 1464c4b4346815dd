/*
 * Binds the activity_comments layout to typed fields: an avatar image, a post button, a comment
 * container, an edit field, a bar container and a scroll view, all under a RelativeLayout root
 * that also serves as drawerLayout. Callers either inflate through the two inflate overloads or
 * pass an inflated root to bind. bind looks up six ids in a fixed order, and the first one it
 * cannot find stops it and produces a NullPointerException that carries that id's resource name.
 * The instance is built only after every lookup has succeeded.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Class providing the view binding for an appropriate activity layout.
 */
public final class ActivityCommentsBinding implements ViewBinding {
  @NonNull

  private final RelativeLayout rootView;

  /**
   * A RoundedImageView from the com.makeramen library, so the view with id avatar must be declared
   * with that class for the typed lookup to fit.
   */
  @NonNull

  public final RoundedImageView avatar;

  @NonNull

  public final Button btnpost;

  @NonNull

  public final LinearLayout commentcont;

  @NonNull

  public final EditText commentedit;

  @NonNull

  public final LinearLayout contbar;

  /**
   * bind fills this field with the root view, not with a lookup, so it is the same object that
   * getRoot returns.
   */
  @NonNull

  public final RelativeLayout drawerLayout;

  @NonNull

  public final ScrollView pagevscroller;

  /**
   * The constructor is private, so it is reached only from bind once all lookups are non-null;
   * callers cannot assemble a partial binding.
   */
  private ActivityCommentsBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull Button btnpost, @NonNull LinearLayout commentcont,
      @NonNull EditText commentedit, @NonNull LinearLayout contbar,
      @NonNull RelativeLayout drawerLayout, @NonNull ScrollView pagevscroller) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnpost = btnpost;
    this.commentcont = commentcont;
    this.commentedit = commentedit;
    this.contbar = contbar;
    this.drawerLayout = drawerLayout;
    this.pagevscroller = pagevscroller;
  }

  @Override

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull

  public static ActivityCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull

  public static ActivityCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout parameters. Because attachToRoot is false,
    // it returns the layout root, and the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

  public static ActivityCommentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookup order is avatar, btnpost, commentcont, commentedit, contbar, pagevscroller. This
      // order decides which id is reported when several are absent: with both avatar and
      // commentedit missing, only avatar is named.
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnpost;
      Button btnpost = ViewBindings.findChildViewById(rootView, id);
      if (btnpost == null) {
        break missingId;
      }

      id = R.id.commentcont;
      LinearLayout commentcont = ViewBindings.findChildViewById(rootView, id);
      if (commentcont == null) {
        break missingId;
      }

      id = R.id.commentedit;
      EditText commentedit = ViewBindings.findChildViewById(rootView, id);
      if (commentedit == null) {
        break missingId;
      }

      id = R.id.contbar;
      LinearLayout contbar = ViewBindings.findChildViewById(rootView, id);
      if (contbar == null) {
        break missingId;
      }

      // The root is cast here without any lookup, so a root that is not a RelativeLayout fails
      // with ClassCastException before pagevscroller is even checked.
      RelativeLayout drawerLayout = (RelativeLayout) rootView;

      id = R.id.pagevscroller;
      ScrollView pagevscroller = ViewBindings.findChildViewById(rootView, id);
      if (pagevscroller == null) {
        break missingId;
      }

      return new ActivityCommentsBinding((RelativeLayout) rootView, avatar, btnpost, commentcont,
          commentedit, contbar, drawerLayout, pagevscroller);
    }
    // If, say, commentedit is missing, id equals R.id.commentedit, and the message reads "Missing
    // required view with ID: " followed by the package:id/commentedit name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
