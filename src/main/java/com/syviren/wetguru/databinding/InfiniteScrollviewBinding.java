/*
 * Binds a scrolling layout with a top container, a ScrollView, a content LinearLayout and a
 * ProgressBar spinner, all under a LinearLayout root. Both inflate overloads pass the inflated
 * root to bind. bind looks up content, scrollview, spinner and topcont in turn and constructs the
 * binding only when each is present. The first missing child ends the lookups with a
 * NullPointerException whose message carries that child's resource name.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class InfiniteScrollviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final LinearLayout topcont;

  /**
   * Private, so bind is the only path that creates instances, after null-checking all four
   * children.
   */
  private InfiniteScrollviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull ScrollView scrollview, @NonNull ProgressBar spinner, @NonNull LinearLayout topcont) {
    this.rootView = rootView;
    this.content = content;
    this.scrollview = scrollview;
    this.spinner = spinner;
    this.topcont = topcont;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfiniteScrollviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfiniteScrollviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false lets the root take layout params from parent,
    // while the explicit addView below decides attachment.
    View root = inflater.inflate(R.layout.infinite_scrollview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfiniteScrollviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.topcont;
      LinearLayout topcont = ViewBindings.findChildViewById(rootView, id);
      if (topcont == null) {
        break missingId;
      }

      return new InfiniteScrollviewBinding((LinearLayout) rootView, content, scrollview, spinner,
          topcont);
    }
    // For example, a layout lacking spinner leaves id at R.id.spinner, so topcont is not checked
    // and the message ends in id/spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
