/*
 * Binds the LinearLayout-rooted R.layout.buddies_picker so callers get its button, button
 * container, button label, content area, text field and hint as typed fields. Each inflate
 * overload inflates the layout and passes the root to bind, which resolves the six ids in order
 * and calls the private constructor only if all are present. The first id not found is reported in
 * a NullPointerException and the remaining ids are not tried.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class BuddiesPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btn;

  @NonNull
  public final RelativeLayout btnCont;

  @NonNull
  public final TextView btnLbl;

  @NonNull
  public final LinearLayout content;

  /**
   * Typed as EditText, so the view with R.id.edit must be an EditText or subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView topHint;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private BuddiesPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btn,
      @NonNull RelativeLayout btnCont, @NonNull TextView btnLbl, @NonNull LinearLayout content,
      @NonNull EditText edit, @NonNull TextView topHint) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnCont = btnCont;
    this.btnLbl = btnLbl;
    this.content = content;
    this.edit = edit;
    this.topHint = topHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuddiesPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuddiesPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; attaching happens in the explicit
    // addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.buddies_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuddiesPickerBinding bind(@NonNull View rootView) {
    // Leaving the block keeps in id the first view that could not be found.
    int id;
    missingId: {
      // If btn and btn_cont are found but btn_lbl is not, id is left at R.id.btn_lbl and the
      // exception names it.
      id = R.id.btn;
      ImageView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn_cont;
      RelativeLayout btnCont = ViewBindings.findChildViewById(rootView, id);
      if (btnCont == null) {
        break missingId;
      }

      id = R.id.btn_lbl;
      TextView btnLbl = ViewBindings.findChildViewById(rootView, id);
      if (btnLbl == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.top_hint;
      TextView topHint = ViewBindings.findChildViewById(rootView, id);
      if (topHint == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new BuddiesPickerBinding((LinearLayout) rootView, btn, btnCont, btnLbl, content, edit,
          topHint);
    }
    // getResourceName turns the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
