/*
 * Binds the fragment_mainnews layout, giving typed access to its progresscnt RelativeLayout, its
 * toolbarprogress ProgressBar and its root. inflate builds the tree from the layout resource and
 * then calls bind. bind looks up both children by id, returning the binding when both exist and
 * otherwise throwing a NullPointerException with the first missing id's resource name. The root
 * must be a LinearLayout, but that is checked only at the final cast.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class FragmentMainnewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout progresscnt;

  @NonNull
  public final ProgressBar toolbarprogress;

  private FragmentMainnewsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout progresscnt, @NonNull ProgressBar toolbarprogress) {
    this.rootView = rootView;
    this.progresscnt = progresscnt;
    this.toolbarprogress = toolbarprogress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainnewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainnewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the flag below decides whether the root is attached.
    View root = inflater.inflate(R.layout.fragment_mainnews, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainnewsBinding bind(@NonNull View rootView) {
    int id;
    // Storing each id before its lookup lets the code after this block name the view that broke
    // out. progresscnt is checked first, so it is reported when both are absent.
    missingId: {
      id = R.id.progresscnt;
      RelativeLayout progresscnt = ViewBindings.findChildViewById(rootView, id);
      if (progresscnt == null) {
        break missingId;
      }

      id = R.id.toolbarprogress;
      ProgressBar toolbarprogress = ViewBindings.findChildViewById(rootView, id);
      if (toolbarprogress == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentMainnewsBinding((LinearLayout) rootView, progresscnt, toolbarprogress);
    }
    // The resource name makes the message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
