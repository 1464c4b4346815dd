/*
 * Wraps the connectionissue layout so callers reach its views through typed fields instead of
 * repeated lookups. A binding comes from inflate, which builds the view tree and passes it to
 * bind, or from bind called directly on a tree inflated elsewhere. bind checks for the one
 * required child, warninglbl, and throws if it is absent, so a constructed binding never holds a
 * null field. The root serves twice: getRoot() and errorCnt return the same RelativeLayout.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class ConnectionissueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout errorCnt;

  @NonNull
  public final TextView warninglbl;

  private ConnectionissueBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout errorCnt,
      @NonNull TextView warninglbl) {
    this.rootView = rootView;
    this.errorCnt = errorCnt;
    this.warninglbl = warninglbl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionissueBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params;
    // whoever adds the view later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionissueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for that parent without
    // adding the view; adding happens below, so both cases share one path. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.connectionissue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionissueBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is this container itself; the cast throws ClassCastException before warninglbl is
      // even looked up if the root is not a RelativeLayout.
      RelativeLayout errorCnt = (RelativeLayout) rootView;

      id = R.id.warninglbl;
      TextView warninglbl = ViewBindings.findChildViewById(rootView, id);
      if (warninglbl == null) {
        break missingId;
      }

      return new ConnectionissueBinding((RelativeLayout) rootView, errorCnt, warninglbl);
    }
    // Reached only through break, with id still holding the failed lookup, so the message names
    // that view, e.g. "Missing required view with ID: com.syviren.wetguru:id/warninglbl".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
