/*
 * Binds the fragment_mainlogbook layout, giving typed access to its progresscnt RelativeLayout,
 * its toolbarprogress ProgressBar and its root LinearLayout. inflate builds the tree from the
 * layout and then calls bind. bind checks both children by id and either constructs the binding or
 * throws naming the first absent one. Because the root cast happens only in the final constructor
 * call, a missing child is reported before a wrong root type would be.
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

public final class FragmentMainlogbookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout progresscnt;

  @NonNull
  public final ProgressBar toolbarprogress;

  private FragmentMainlogbookBinding(@NonNull LinearLayout rootView,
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
  public static FragmentMainlogbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainlogbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it set layout params without attaching; attaching is
    // decided by the flag below.
    View root = inflater.inflate(R.layout.fragment_mainlogbook, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since this runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainlogbookBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id pointing at the missing view. If only
    // toolbarprogress is absent, the message names toolbarprogress.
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
      return new FragmentMainlogbookBinding((LinearLayout) rootView, progresscnt, toolbarprogress);
    }
    // The resource name, not the raw number, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
