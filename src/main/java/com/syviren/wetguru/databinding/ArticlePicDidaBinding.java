/*
 * Inflates or binds R.layout.article_pic_dida and exposes four required children of its
 * RelativeLayout root as typed fields. Both inflate overloads end in bind, which resolves dida,
 * img, thetext and toolbarlogimg in that order and builds the binding only when all of them are
 * present. Otherwise it throws a NullPointerException naming the first missing id, so a caller
 * never holds a binding with a null field.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class ArticlePicDidaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dida;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView thetext;

  /**
   * Typed as ProgressBar, so the view with R.id.toolbarlogimg must be a ProgressBar or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ProgressBar toolbarlogimg;

  /**
   * Private; bind supplies every argument after its null checks.
   */
  private ArticlePicDidaBinding(@NonNull RelativeLayout rootView, @NonNull TextView dida,
      @NonNull ImageView img, @NonNull TextView thetext, @NonNull ProgressBar toolbarlogimg) {
    this.rootView = rootView;
    this.dida = dida;
    this.img = img;
    this.thetext = thetext;
    this.toolbarlogimg = toolbarlogimg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticlePicDidaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticlePicDidaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back even when parent is given; a true
    // attachToParent then needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.article_pic_dida, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticlePicDidaBinding bind(@NonNull View rootView) {
    // Leaving the block keeps in id the first view that could not be found.
    int id;
    missingId: {
      // If dida is present but img is not, id is left at R.id.img and the exception names it.
      id = R.id.dida;
      TextView dida = ViewBindings.findChildViewById(rootView, id);
      if (dida == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.thetext;
      TextView thetext = ViewBindings.findChildViewById(rootView, id);
      if (thetext == null) {
        break missingId;
      }

      id = R.id.toolbarlogimg;
      ProgressBar toolbarlogimg = ViewBindings.findChildViewById(rootView, id);
      if (toolbarlogimg == null) {
        break missingId;
      }

      // This cast still throws ClassCastException if bind was handed a view that is not a
      // RelativeLayout, even after all four lookups succeed.
      return new ArticlePicDidaBinding((RelativeLayout) rootView, dida, img, thetext,
          toolbarlogimg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
