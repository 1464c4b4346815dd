/*
 * Inflates or wraps the list_footer layout and exposes its LinearLayout root and the
 * toolbarprogress ProgressBar. Callers may inflate a fresh copy or bind a view they already hold.
 * Both routes check that the child is present before the private constructor runs.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class ListFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar toolbarprogress;

  private ListFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar toolbarprogress) {
    this.rootView = rootView;
    this.toolbarprogress = toolbarprogress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true the root is added afterwards
    // with addView, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.toolbarprogress;
      ProgressBar toolbarprogress = ViewBindings.findChildViewById(rootView, id);
      if (toolbarprogress == null) {
        break missingId;
      }

      return new ListFooterBinding((LinearLayout) rootView, toolbarprogress);
    }
    // Reached only after a failed lookup. The numeric ID is turned into its resource name so the
    // exception message names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
