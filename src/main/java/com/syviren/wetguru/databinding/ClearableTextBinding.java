/*
 * Binds R.layout.clearable_text, whose LinearLayout root must contain a btn, a cont container and
 * a lbl text view. inflate builds the tree and passes it to bind, which looks up the three ids in
 * order and creates the binding only when all are found. If one is missing, bind throws a
 * NullPointerException naming it instead of returning a partial binding.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class ClearableTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageFilterView from the ConstraintLayout utils, so the view with R.id.btn must be
   * that class or bind throws ClassCastException.
   */
  @NonNull
  public final ImageFilterView btn;

  @NonNull
  public final RelativeLayout cont;

  @NonNull
  public final TextView lbl;

  private ClearableTextBinding(@NonNull LinearLayout rootView, @NonNull ImageFilterView btn,
      @NonNull RelativeLayout cont, @NonNull TextView lbl) {
    this.rootView = rootView;
    this.btn = btn;
    this.cont = cont;
    this.lbl = lbl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearableTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearableTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.clearable_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearableTextBinding bind(@NonNull View rootView) {
    // Leaving the block keeps in id the first view that could not be found.
    int id;
    missingId: {
      // If btn is found but cont is not, id stays at R.id.cont and the message below names it; lbl
      // is not tried.
      id = R.id.btn;
      ImageFilterView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.cont;
      RelativeLayout cont = ViewBindings.findChildViewById(rootView, id);
      if (cont == null) {
        break missingId;
      }

      id = R.id.lbl;
      TextView lbl = ViewBindings.findChildViewById(rootView, id);
      if (lbl == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a LinearLayout.
      return new ClearableTextBinding((LinearLayout) rootView, btn, cont, lbl);
    }
    // Converts the int id into its resource name so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
