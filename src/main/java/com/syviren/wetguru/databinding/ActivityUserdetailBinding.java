/*
 * Gives typed access to the views of R.layout.activity_userdetail: inflate creates the view tree,
 * bind resolves each required child by id, and only a complete set reaches the private
 * constructor. A FrameLayout root is required; getRoot returns it and it is also stored as
 * drawerLayout, so both name one object. A missing child stops bind with a NullPointerException
 * naming that id, and the children after it are not looked up.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityUserdetailBinding implements ViewBinding {
  /**
   * Set from the view given to bind, and the same object as the drawerLayout field.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each field is filled once from a non-null lookup in bind and never reassigned.
   */
  @NonNull
  public final TextView about;

  /**
   * Typed as RoundedImageView from the roundedimageview library, so the view with R.id.avatar must
   * be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView divesince;

  @NonNull
  public final FrameLayout drawerLayout;

  @NonNull
  public final TextView hometown;

  @NonNull
  public final TextView language;

  @NonNull
  public final TextView laston;

  @NonNull
  public final TextView numdives;

  @NonNull
  public final ScrollView pagevscroller;

  @NonNull
  public final TextView username;

  /**
   * Only bind calls this, after checking every argument for null.
   */
  private ActivityUserdetailBinding(@NonNull FrameLayout rootView, @NonNull TextView about,
      @NonNull RoundedImageView avatar, @NonNull TextView divesince,
      @NonNull FrameLayout drawerLayout, @NonNull TextView hometown, @NonNull TextView language,
      @NonNull TextView laston, @NonNull TextView numdives, @NonNull ScrollView pagevscroller,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.about = about;
    this.avatar = avatar;
    this.divesince = divesince;
    this.drawerLayout = drawerLayout;
    this.hometown = hometown;
    this.language = language;
    this.laston = laston;
    this.numdives = numdives;
    this.pagevscroller = pagevscroller;
    this.username = username;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserdetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller places getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root is returned; parent, when given, only
    // supplies layout params until the explicit addView below, and a true attachToParent with a
    // null parent fails at that addView.
    View root = inflater.inflate(R.layout.activity_userdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserdetailBinding bind(@NonNull View rootView) {
    // Leaving the block keeps in id the first view that could not be found.
    int id;
    missingId: {
      // For example, if about is found but avatar is missing, id stays at R.id.avatar and the
      // message below names it; divesince and the later views are not tried.
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.divesince;
      TextView divesince = ViewBindings.findChildViewById(rootView, id);
      if (divesince == null) {
        break missingId;
      }

      // Cast rather than searched, so this step never breaks out; a root that is not a FrameLayout
      // throws ClassCastException here.
      FrameLayout drawerLayout = (FrameLayout) rootView;

      id = R.id.hometown;
      TextView hometown = ViewBindings.findChildViewById(rootView, id);
      if (hometown == null) {
        break missingId;
      }

      id = R.id.language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.laston;
      TextView laston = ViewBindings.findChildViewById(rootView, id);
      if (laston == null) {
        break missingId;
      }

      id = R.id.numdives;
      TextView numdives = ViewBindings.findChildViewById(rootView, id);
      if (numdives == null) {
        break missingId;
      }

      id = R.id.pagevscroller;
      ScrollView pagevscroller = ViewBindings.findChildViewById(rootView, id);
      if (pagevscroller == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed.
      return new ActivityUserdetailBinding((FrameLayout) rootView, about, avatar, divesince,
          drawerLayout, hometown, language, laston, numdives, pagevscroller, username);
    }
    // The integer id is turned into its resource name so the message reads like
    // com.syviren.wetguru:id/avatar instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
