/*
 * Binds the activity_likes layout, whose root RelativeLayout is exposed both through getRoot and
 * as drawerLayout. bind casts the root first, then looks up likescnt, likeslbl and pagevscroller
 * in that order. It builds the binding only when all three exist, and otherwise reports the first
 * missing id in a NullPointerException.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class ActivityLikesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind takes it from the root itself rather than from a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final LinearLayout likescnt;

  @NonNull
  public final TextView likeslbl;

  @NonNull
  public final ScrollView pagevscroller;

  private ActivityLikesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout drawerLayout, @NonNull LinearLayout likescnt,
      @NonNull TextView likeslbl, @NonNull ScrollView pagevscroller) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.likescnt = likescnt;
    this.likeslbl = likeslbl;
    this.pagevscroller = pagevscroller;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLikesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLikesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_likes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLikesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before any lookup means a root of another type fails with ClassCastException even
      // when every child id is present.
      RelativeLayout drawerLayout = (RelativeLayout) rootView;

      id = R.id.likescnt;
      // The generic result is cast to LinearLayout at this assignment, so a view with this id of
      // another class throws ClassCastException instead of breaking out.
      LinearLayout likescnt = ViewBindings.findChildViewById(rootView, id);
      if (likescnt == null) {
        break missingId;
      }

      id = R.id.likeslbl;
      TextView likeslbl = ViewBindings.findChildViewById(rootView, id);
      if (likeslbl == null) {
        break missingId;
      }

      id = R.id.pagevscroller;
      ScrollView pagevscroller = ViewBindings.findChildViewById(rootView, id);
      if (pagevscroller == null) {
        break missingId;
      }

      return new ActivityLikesBinding((RelativeLayout) rootView, drawerLayout, likescnt, likeslbl,
          pagevscroller);
    }
    // Only reached via break, with id holding the first lookup that returned null, for example
    // R.id.likeslbl when likescnt exists but likeslbl does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
