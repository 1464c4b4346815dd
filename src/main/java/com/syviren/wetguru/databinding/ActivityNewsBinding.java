/*
 * Binds the activity_news layout: a RelativeLayout root that doubles as drawerLayout, plus seven
 * views found by id, namely two TextViews, an ImageView, two LinearLayouts, a ScrollView and a
 * ProgressBar. bind tries content, mainimg, newscont, pagevscroller, socialbar, title and
 * toolbarlogimg in that order and returns a binding only when none is missing. Otherwise it throws
 * a NullPointerException carrying the missing id's resource name.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class ActivityNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final ImageView mainimg;

  @NonNull
  public final LinearLayout newscont;

  @NonNull
  public final ScrollView pagevscroller;

  @NonNull
  public final LinearLayout socialbar;

  @NonNull
  public final TextView title;

  /**
   * Typed as ProgressBar, so the view with id toolbarlogimg must be a ProgressBar or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final ProgressBar toolbarlogimg;

  /**
   * Only bind calls this, after every lookup succeeded, so no parameter is ever null.
   */
  private ActivityNewsBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull RelativeLayout drawerLayout, @NonNull ImageView mainimg,
      @NonNull LinearLayout newscont, @NonNull ScrollView pagevscroller,
      @NonNull LinearLayout socialbar, @NonNull TextView title,
      @NonNull ProgressBar toolbarlogimg) {
    this.rootView = rootView;
    this.content = content;
    this.drawerLayout = drawerLayout;
    this.mainimg = mainimg;
    this.newscont = newscont;
    this.pagevscroller = pagevscroller;
    this.socialbar = socialbar;
    this.title = title;
    this.toolbarlogimg = toolbarlogimg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout params without
    // attaching it. The explicit addView below needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast follows the content lookup, so a root of the wrong type still reports a missing
      // content id first.
      RelativeLayout drawerLayout = (RelativeLayout) rootView;

      id = R.id.mainimg;
      ImageView mainimg = ViewBindings.findChildViewById(rootView, id);
      if (mainimg == null) {
        break missingId;
      }

      id = R.id.newscont;
      LinearLayout newscont = ViewBindings.findChildViewById(rootView, id);
      if (newscont == null) {
        break missingId;
      }

      id = R.id.pagevscroller;
      ScrollView pagevscroller = ViewBindings.findChildViewById(rootView, id);
      if (pagevscroller == null) {
        break missingId;
      }

      id = R.id.socialbar;
      LinearLayout socialbar = ViewBindings.findChildViewById(rootView, id);
      if (socialbar == null) {
        break missingId;
      }

      // A layout lacking title but holding the five views before it breaks here with id equal to
      // R.id.title, and the message names that resource.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarlogimg;
      ProgressBar toolbarlogimg = ViewBindings.findChildViewById(rootView, id);
      if (toolbarlogimg == null) {
        break missingId;
      }

      return new ActivityNewsBinding((RelativeLayout) rootView, content, drawerLayout, mainimg,
          newscont, pagevscroller, socialbar, title, toolbarlogimg);
    }
    // Runs only after a break; a successful bind returns inside the labeled block and never
    // reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
