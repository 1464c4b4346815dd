/*
 * Inflates or wraps the nearbycenters layout and exposes its LinearLayout root, the btnshownear
 * ImageView, the nearlbl TextView, the nearlblcont RelativeLayout and two LinearLayouts. One of
 * those, nearbycentercon, is the root itself, so it and getRoot return the same object. The other
 * children are found by ID under the root. Both inflate overloads end in bind, which either fills
 * every field or throws.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class NearbycentersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnshownear;

  @NonNull
  public final LinearLayout nearbycentercon;

  @NonNull
  public final LinearLayout nearbycenterscnt;

  @NonNull
  public final TextView nearlbl;

  @NonNull
  public final RelativeLayout nearlblcont;

  private NearbycentersBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnshownear,
      @NonNull LinearLayout nearbycentercon, @NonNull LinearLayout nearbycenterscnt,
      @NonNull TextView nearlbl, @NonNull RelativeLayout nearlblcont) {
    this.rootView = rootView;
    this.btnshownear = btnshownear;
    this.nearbycentercon = nearbycentercon;
    this.nearbycenterscnt = nearbycenterscnt;
    this.nearlbl = nearlbl;
    this.nearlblcont = nearlblcont;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbycentersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbycentersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by addView below, so a
    // null parent combined with attachToParent true fails with a NullPointerException.
    View root = inflater.inflate(R.layout.nearbycenters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbycentersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnshownear;
      ImageView btnshownear = ViewBindings.findChildViewById(rootView, id);
      if (btnshownear == null) {
        break missingId;
      }

      // No lookup is done for nearbycentercon: the root view itself is used as that container, so
      // this step cannot report a missing ID and leaves id unchanged. A root that is not a
      // LinearLayout fails here with a ClassCastException.
      LinearLayout nearbycentercon = (LinearLayout) rootView;

      // The remaining children are checked in the order nearbycenterscnt, nearlbl, nearlblcont.
      // The first one missing stops the block with id naming it; for example, a layout lacking
      // nearlbl reports nearlbl even if nearlblcont is also absent.
      id = R.id.nearbycenterscnt;
      LinearLayout nearbycenterscnt = ViewBindings.findChildViewById(rootView, id);
      if (nearbycenterscnt == null) {
        break missingId;
      }

      id = R.id.nearlbl;
      TextView nearlbl = ViewBindings.findChildViewById(rootView, id);
      if (nearlbl == null) {
        break missingId;
      }

      id = R.id.nearlblcont;
      RelativeLayout nearlblcont = ViewBindings.findChildViewById(rootView, id);
      if (nearlblcont == null) {
        break missingId;
      }

      return new NearbycentersBinding((LinearLayout) rootView, btnshownear, nearbycentercon,
          nearbycenterscnt, nearlbl, nearlblcont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
