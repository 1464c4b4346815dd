/*
 * Exposes typed references to the views of the LinearLayout-rooted R.layout.block_textview:
 * btnToggle, cont, content and lblcnt. inflate creates the tree and hands it to bind, which looks
 * the four ids up in a fixed order and constructs the binding only when each is found. A missing
 * id aborts bind with a NullPointerException carrying that id's resource name.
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

public final class BlockTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnToggle;

  @NonNull
  public final LinearLayout cont;

  @NonNull
  public final TextView content;

  @NonNull
  public final RelativeLayout lblcnt;

  /**
   * Private; only bind calls it, after checking every argument for null.
   */
  private BlockTextviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnToggle,
      @NonNull LinearLayout cont, @NonNull TextView content, @NonNull RelativeLayout lblcnt) {
    this.rootView = rootView;
    this.btnToggle = btnToggle;
    this.cont = cont;
    this.content = content;
    this.lblcnt = lblcnt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent only lends layout
    // params until addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.block_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockTextviewBinding bind(@NonNull View rootView) {
    // Leaving the block keeps in id the first view that could not be found.
    int id;
    missingId: {
      // If btn_toggle is found but cont is not, id stays at R.id.cont and the exception below
      // names it.
      id = R.id.btn_toggle;
      ImageView btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.cont;
      LinearLayout cont = ViewBindings.findChildViewById(rootView, id);
      if (cont == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblcnt;
      RelativeLayout lblcnt = ViewBindings.findChildViewById(rootView, id);
      if (lblcnt == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a LinearLayout.
      return new BlockTextviewBinding((LinearLayout) rootView, btnToggle, cont, content, lblcnt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
