/*
 * Inflates or wraps the logbook_list_item layout and exposes its LinearLayout root, seven
 * TextViews (datelbl, depth, gas, location, note, time, title) and the icontype ImageView. inflate
 * creates the view tree and hands it to bind. bind resolves all eight children in a fixed order
 * and only then calls the private constructor, so either every field is set or no instance is
 * produced.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class LogbookListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView datelbl;

  @NonNull
  public final TextView depth;

  @NonNull
  public final TextView gas;

  @NonNull
  public final ImageView icontype;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private LogbookListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView datelbl,
      @NonNull TextView depth, @NonNull TextView gas, @NonNull ImageView icontype,
      @NonNull TextView location, @NonNull TextView note, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.datelbl = datelbl;
    this.depth = depth;
    this.gas = gas;
    this.icontype = icontype;
    this.location = location;
    this.note = note;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogbookListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogbookListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout
    // parameters without adding it. Adding is left to the branch below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.logbook_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogbookListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order datelbl, depth, gas, icontype, location, note, time, title, and id
    // is overwritten just before each one. For example, if note and title are both missing, the
    // block exits at note and the exception names note, never title.
    missingId: {
      id = R.id.datelbl;
      TextView datelbl = ViewBindings.findChildViewById(rootView, id);
      if (datelbl == null) {
        break missingId;
      }

      id = R.id.depth;
      TextView depth = ViewBindings.findChildViewById(rootView, id);
      if (depth == null) {
        break missingId;
      }

      id = R.id.gas;
      TextView gas = ViewBindings.findChildViewById(rootView, id);
      if (gas == null) {
        break missingId;
      }

      id = R.id.icontype;
      ImageView icontype = ViewBindings.findChildViewById(rootView, id);
      if (icontype == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a LinearLayout. Otherwise a
      // ClassCastException is thrown, and only after all eight child lookups have succeeded.
      return new LogbookListItemBinding((LinearLayout) rootView, datelbl, depth, gas, icontype,
          location, note, time, title);
    }
    // id still holds the ID of the lookup that failed, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
