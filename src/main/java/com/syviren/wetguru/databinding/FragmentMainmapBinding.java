/*
 * Binds the fragment_mainmap layout, whose root is a FrameLayout. The binding holds seven required
 * children, including an osmdroid MapView, an EditText, a ListView, two ImageViews, a TextView and
 * a LinearLayout. inflate builds the tree from the layout resource and passes the root to bind.
 * bind resolves the children one at a time in a fixed order and constructs the binding only if
 * every lookup succeeds. Otherwise it throws a NullPointerException naming the first id that was
 * absent. The fields are public and final, so a binding keeps the same view references for its
 * whole life.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

import org.osmdroid.views.MapView;

public final class FragmentMainmapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backhome;

  @NonNull
  public final LinearLayout btncont;

  /**
   * The MapView type comes from the osmdroid library rather than the platform widgets.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final ImageView mapviewstyle;

  @NonNull
  public final TextView mapviewstylelbl;

  @NonNull
  public final EditText searchlocation;

  /**
   * Bound from the layout id verbose_map_list_view; the field name is the camel-case form of that
   * id.
   */
  @NonNull
  public final ListView verboseMapListView;

  private FragmentMainmapBinding(@NonNull FrameLayout rootView, @NonNull ImageView backhome,
      @NonNull LinearLayout btncont, @NonNull MapView map, @NonNull ImageView mapviewstyle,
      @NonNull TextView mapviewstylelbl, @NonNull EditText searchlocation,
      @NonNull ListView verboseMapListView) {
    this.rootView = rootView;
    this.backhome = backhome;
    this.btncont = btncont;
    this.map = map;
    this.mapviewstyle = mapviewstyle;
    this.mapviewstylelbl = mapviewstylelbl;
    this.searchlocation = searchlocation;
    this.verboseMapListView = verboseMapListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. Attaching happens below, and only when asked for.
    View root = inflater.inflate(R.layout.fragment_mainmap, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainmapBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the missing view. The order
    // decides what is reported when several are absent. For example, if both map and
    // searchlocation are missing, map is named because it is checked earlier.
    missingId: {
      id = R.id.backhome;
      // findChildViewById is generic, so a view that has this id but a different class throws
      // ClassCastException at this assignment instead of breaking out.
      ImageView backhome = ViewBindings.findChildViewById(rootView, id);
      if (backhome == null) {
        break missingId;
      }

      id = R.id.btncont;
      LinearLayout btncont = ViewBindings.findChildViewById(rootView, id);
      if (btncont == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mapviewstyle;
      ImageView mapviewstyle = ViewBindings.findChildViewById(rootView, id);
      if (mapviewstyle == null) {
        break missingId;
      }

      id = R.id.mapviewstylelbl;
      TextView mapviewstylelbl = ViewBindings.findChildViewById(rootView, id);
      if (mapviewstylelbl == null) {
        break missingId;
      }

      id = R.id.searchlocation;
      EditText searchlocation = ViewBindings.findChildViewById(rootView, id);
      if (searchlocation == null) {
        break missingId;
      }

      id = R.id.verbose_map_list_view;
      ListView verboseMapListView = ViewBindings.findChildViewById(rootView, id);
      if (verboseMapListView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout; this is checked only
      // after all seven lookups pass.
      return new FragmentMainmapBinding((FrameLayout) rootView, backhome, btncont, map,
          mapviewstyle, mapviewstylelbl, searchlocation, verboseMapListView);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
