/*
 * Binds the divesite_list_item layout, a RelativeLayout root holding two TextViews, an ImageView
 * and an inner RelativeLayout. inflate builds the tree and hands it to bind; bind can also be used
 * alone on a tree created elsewhere. Lookups run in a fixed order and the first missing view ends
 * the search with an exception naming it. The five views are kept in final fields set only by the
 * private constructor.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class DivesiteListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView name;

  /**
   * The nested RelativeLayout with id recipe_list_text_layout, distinct from the root returned by
   * getRoot().
   */
  @NonNull
  public final RelativeLayout recipeListTextLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView thumbnail;

  private DivesiteListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView name,
      @NonNull RelativeLayout recipeListTextLayout, @NonNull TextView subtitle,
      @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.name = name;
    this.recipeListTextLayout = recipeListTextLayout;
    this.subtitle = subtitle;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DivesiteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DivesiteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater size the root for that parent
    // without adding it; adding is done below.
    View root = inflater.inflate(R.layout.divesite_list_item, parent, false);
    // With true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DivesiteListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checks go name, recipe_list_text_layout, subtitle, thumbnail; if name is found but the
      // inner layout is not, id is R.id.recipe_list_text_layout when the block exits.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recipe_list_text_layout;
      RelativeLayout recipeListTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipeListTextLayout == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new DivesiteListItemBinding((RelativeLayout) rootView, name, recipeListTextLayout,
          subtitle, thumbnail);
    }
    // Only reached through break, so id holds the view whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
