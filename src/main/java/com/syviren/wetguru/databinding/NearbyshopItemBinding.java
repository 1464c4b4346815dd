/*
 * Inflates or wraps the nearbyshop_item layout and exposes its LinearLayout root with the distlbl
 * and namelbl TextViews. inflate builds the view tree and passes it to bind. bind checks both
 * labels before the private constructor runs, so a returned binding always has both fields set.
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

public final class NearbyshopItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView distlbl;

  @NonNull
  public final TextView namelbl;

  private NearbyshopItemBinding(@NonNull LinearLayout rootView, @NonNull TextView distlbl,
      @NonNull TextView namelbl) {
    this.rootView = rootView;
    this.distlbl = distlbl;
    this.namelbl = namelbl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyshopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyshopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching happens afterwards through addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nearbyshop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyshopItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // distlbl is checked before namelbl, and id is updated before each lookup. When both labels
    // are missing, the message names distlbl.
    missingId: {
      id = R.id.distlbl;
      TextView distlbl = ViewBindings.findChildViewById(rootView, id);
      if (distlbl == null) {
        break missingId;
      }

      id = R.id.namelbl;
      TextView namelbl = ViewBindings.findChildViewById(rootView, id);
      if (namelbl == null) {
        break missingId;
      }

      return new NearbyshopItemBinding((LinearLayout) rootView, distlbl, namelbl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
