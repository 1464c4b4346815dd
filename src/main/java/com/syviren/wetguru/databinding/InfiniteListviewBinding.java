/*
 * Binds a list layout made of a top container, a ListView and a ProgressBar spinner under a
 * LinearLayout root. inflate builds the view tree, and bind looks up listview, spinner and topcont
 * in that order, returning the binding only when all three are found. A missing one stops the
 * search and raises a NullPointerException naming its resource.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class InfiniteListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listview;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final RelativeLayout topcont;

  private InfiniteListviewBinding(@NonNull LinearLayout rootView, @NonNull ListView listview,
      @NonNull ProgressBar spinner, @NonNull RelativeLayout topcont) {
    this.rootView = rootView;
    this.listview = listview;
    this.spinner = spinner;
    this.topcont = topcont;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfiniteListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; the inflater drops the XML root's layout_ attributes, since no
    // parent is given to resolve them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfiniteListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.infinite_listview, parent, false);
    // attachToParent true with a null parent makes the addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfiniteListviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.topcont;
      RelativeLayout topcont = ViewBindings.findChildViewById(rootView, id);
      if (topcont == null) {
        break missingId;
      }

      // A ClassCastException here means the layout's root is not a LinearLayout.
      return new InfiniteListviewBinding((LinearLayout) rootView, listview, spinner, topcont);
    }
    // With listview missing, id is R.id.listview and spinner and topcont are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
