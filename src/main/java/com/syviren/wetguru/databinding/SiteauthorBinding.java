/*
 * Inflates or wraps the siteauthor layout and exposes its LinearLayout root, which doubles as
 * authorcnt, and the siteauthor TextView. Both inflate overloads end in bind. bind takes the root
 * as authorcnt by cast, looks up siteauthor by ID, and builds the binding only if that lookup
 * succeeds.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class SiteauthorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout authorcnt;

  @NonNull
  public final TextView siteauthor;

  private SiteauthorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout authorcnt,
      @NonNull TextView siteauthor) {
    this.rootView = rootView;
    this.authorcnt = authorcnt;
    this.siteauthor = siteauthor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SiteauthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiteauthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not done by the inflater; the addView below does it and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.siteauthor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiteauthorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // authorcnt is the root itself, so it cannot be reported as missing. A root that is not a
      // LinearLayout throws a ClassCastException here instead.
      LinearLayout authorcnt = (LinearLayout) rootView;

      id = R.id.siteauthor;
      TextView siteauthor = ViewBindings.findChildViewById(rootView, id);
      if (siteauthor == null) {
        break missingId;
      }

      return new SiteauthorBinding((LinearLayout) rootView, authorcnt, siteauthor);
    }
    // Only a missing siteauthor can reach this line, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
