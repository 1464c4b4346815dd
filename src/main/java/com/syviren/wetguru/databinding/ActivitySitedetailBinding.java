/*
 * Holds typed references to the views of the R.layout.activity_sitedetail layout so callers can
 * reach them without doing their own id lookups. Control runs from either inflate overload into
 * bind, which resolves each required child by id and only then calls the private constructor, so
 * an instance never exists with a missing view. If a child is absent, bind throws a
 * NullPointerException naming the first id it failed to find, and no binding is returned. The root
 * RelativeLayout is exposed both through getRoot and as the drawerLayout field, which refer to the
 * same object.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class ActivitySitedetailBinding implements ViewBinding {
  /**
   * Set from the view passed to bind; it is never null because bind takes a non-null view and
   * casts it rather than looking it up.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is assigned once in the constructor from a view that bind has already
   * checked for null, so callers can use them without null checks for the life of the binding.
   */
  @NonNull
  public final ImageView btndirection;

  @NonNull
  public final RelativeLayout contAddevent;

  @NonNull
  public final RelativeLayout contLogdive;

  @NonNull
  public final LinearLayout contbar;

  @NonNull
  public final LinearLayout desccont;

  @NonNull
  public final TextView directionslabel;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it is the same object as
   * rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final ImageView galslider;

  @NonNull
  public final ImageView iconAddevent;

  @NonNull
  public final ImageView iconLogdive;

  @NonNull
  public final TextView lblAddevent;

  @NonNull
  public final TextView lblLogdive;

  @NonNull
  public final RelativeLayout locationcnt;

  @NonNull
  public final ScrollView pagevscroller;

  @NonNull
  public final LinearLayout ratingcont;

  @NonNull
  public final TextView sitedesc;

  @NonNull
  public final TextView sitename;

  @NonNull
  public final LinearLayout socialbar;

  /**
   * Private so that bind is the only way to build an instance; it stores the arguments as given
   * and does no checks of its own.
   */
  private ActivitySitedetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btndirection, @NonNull RelativeLayout contAddevent,
      @NonNull RelativeLayout contLogdive, @NonNull LinearLayout contbar,
      @NonNull LinearLayout desccont, @NonNull TextView directionslabel,
      @NonNull RelativeLayout drawerLayout, @NonNull ImageView galslider,
      @NonNull ImageView iconAddevent, @NonNull ImageView iconLogdive, @NonNull TextView lblAddevent,
      @NonNull TextView lblLogdive, @NonNull RelativeLayout locationcnt,
      @NonNull ScrollView pagevscroller, @NonNull LinearLayout ratingcont,
      @NonNull TextView sitedesc, @NonNull TextView sitename, @NonNull LinearLayout socialbar) {
    this.rootView = rootView;
    this.btndirection = btndirection;
    this.contAddevent = contAddevent;
    this.contLogdive = contLogdive;
    this.contbar = contbar;
    this.desccont = desccont;
    this.directionslabel = directionslabel;
    this.drawerLayout = drawerLayout;
    this.galslider = galslider;
    this.iconAddevent = iconAddevent;
    this.iconLogdive = iconLogdive;
    this.lblAddevent = lblAddevent;
    this.lblLogdive = lblLogdive;
    this.locationcnt = locationcnt;
    this.pagevscroller = pagevscroller;
    this.ratingcont = ratingcont;
    this.sitedesc = sitedesc;
    this.sitename = sitename;
    this.socialbar = socialbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySitedetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivitySitedetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent; a non-null parent still supplies layout params for that root, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_sitedetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so views are checked the same way whether the tree was inflated
    // by this class or by a caller.
    return bind(root);
  }

  /**
   * Resolves the required children of an already inflated view; rootView must be a RelativeLayout,
   * or the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivitySitedetailBinding bind(@NonNull View rootView) {
    // Leaving the block keeps in id the first view that could not be found.
    int id;
    // For example, if btndirection is found but cont_addevent is not, the break leaves id at
    // R.id.cont_addevent and the exception names it; the lookups after it are never tried.
    missingId: {
      id = R.id.btndirection;
      // findChildViewById yields null when no view carries this id, while a view with the id but a
      // type other than ImageView fails with ClassCastException at this assignment instead.
      ImageView btndirection = ViewBindings.findChildViewById(rootView, id);
      if (btndirection == null) {
        break missingId;
      }

      id = R.id.cont_addevent;
      RelativeLayout contAddevent = ViewBindings.findChildViewById(rootView, id);
      if (contAddevent == null) {
        break missingId;
      }

      id = R.id.cont_logdive;
      RelativeLayout contLogdive = ViewBindings.findChildViewById(rootView, id);
      if (contLogdive == null) {
        break missingId;
      }

      id = R.id.contbar;
      LinearLayout contbar = ViewBindings.findChildViewById(rootView, id);
      if (contbar == null) {
        break missingId;
      }

      id = R.id.desccont;
      LinearLayout desccont = ViewBindings.findChildViewById(rootView, id);
      if (desccont == null) {
        break missingId;
      }

      id = R.id.directionslabel;
      TextView directionslabel = ViewBindings.findChildViewById(rootView, id);
      if (directionslabel == null) {
        break missingId;
      }

      // Cast rather than searched, so this step never breaks out; a root that is not a
      // RelativeLayout throws ClassCastException here, not the missing-view error.
      RelativeLayout drawerLayout = (RelativeLayout) rootView;

      id = R.id.galslider;
      ImageView galslider = ViewBindings.findChildViewById(rootView, id);
      if (galslider == null) {
        break missingId;
      }

      id = R.id.icon_addevent;
      ImageView iconAddevent = ViewBindings.findChildViewById(rootView, id);
      if (iconAddevent == null) {
        break missingId;
      }

      id = R.id.icon_logdive;
      ImageView iconLogdive = ViewBindings.findChildViewById(rootView, id);
      if (iconLogdive == null) {
        break missingId;
      }

      id = R.id.lbl_addevent;
      TextView lblAddevent = ViewBindings.findChildViewById(rootView, id);
      if (lblAddevent == null) {
        break missingId;
      }

      id = R.id.lbl_logdive;
      TextView lblLogdive = ViewBindings.findChildViewById(rootView, id);
      if (lblLogdive == null) {
        break missingId;
      }

      id = R.id.locationcnt;
      RelativeLayout locationcnt = ViewBindings.findChildViewById(rootView, id);
      if (locationcnt == null) {
        break missingId;
      }

      id = R.id.pagevscroller;
      ScrollView pagevscroller = ViewBindings.findChildViewById(rootView, id);
      if (pagevscroller == null) {
        break missingId;
      }

      id = R.id.ratingcont;
      LinearLayout ratingcont = ViewBindings.findChildViewById(rootView, id);
      if (ratingcont == null) {
        break missingId;
      }

      id = R.id.sitedesc;
      TextView sitedesc = ViewBindings.findChildViewById(rootView, id);
      if (sitedesc == null) {
        break missingId;
      }

      id = R.id.sitename;
      TextView sitename = ViewBindings.findChildViewById(rootView, id);
      if (sitename == null) {
        break missingId;
      }

      id = R.id.socialbar;
      LinearLayout socialbar = ViewBindings.findChildViewById(rootView, id);
      if (socialbar == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; rootView and drawerLayout are passed as
      // the same object.
      return new ActivitySitedetailBinding((RelativeLayout) rootView, btndirection, contAddevent,
          contLogdive, contbar, desccont, directionslabel, drawerLayout, galslider, iconAddevent,
          iconLogdive, lblAddevent, lblLogdive, locationcnt, pagevscroller, ratingcont, sitedesc,
          sitename, socialbar);
    }
    // getResourceName gives the package:type/entry form, for example
    // com.syviren.wetguru:id/cont_addevent, so the message shows the id's name rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's non-null result: a caller gets either a complete binding or an
    // exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
