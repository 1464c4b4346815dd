/*
 * Binds the activity_main layout, which has a RelativeLayout root and twenty views found by id,
 * including an AppBarLayout, a Toolbar, a project SnapHorizontalScrollView and a RoundedImageView
 * from an external library. Both inflate overloads funnel into bind, which checks each id in turn,
 * jumps out at the first one missing and throws with its name. Only when every lookup succeeds
 * does it call the private constructor, so all twenty-one public fields of a returned binding are
 * non-null. drawerLayout is not looked up; it is the root itself.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;
import com.syviren.wetguru.SnapHorizontalScrollView;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout btmline;

  /**
   * The four btn fields are LinearLayouts rather than Button widgets, so only View and ViewGroup
   * methods apply without a cast.
   */
  @NonNull
  public final LinearLayout btnEvents;

  @NonNull
  public final LinearLayout btnLogbook;

  @NonNull
  public final LinearLayout btnMap;

  @NonNull
  public final LinearLayout btnNews;

  /**
   * Holds the root again, so this field and getRoot return one object.
   */
  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final ImageView iconEvents;

  @NonNull
  public final ImageView iconLogbook;

  @NonNull
  public final ImageView iconMap;

  @NonNull
  public final ImageView iconNews;

  @NonNull
  public final LinearLayout pager;

  /**
   * Typed with the external RoundedImageView class, so a profile_pic view of another class would
   * fail the implicit cast in bind.
   */
  @NonNull
  public final RoundedImageView profilePic;

  @NonNull
  public final ImageView qrcodebtn;

  /**
   * Declared as the project's SnapHorizontalScrollView. The layout must use that class or a
   * subclass for the scroller id, or bind throws ClassCastException.
   */
  @NonNull
  public final SnapHorizontalScrollView scroller;

  @NonNull
  public final LinearLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtEvents;

  @NonNull
  public final TextView txtLogbook;

  @NonNull
  public final TextView txtMap;

  @NonNull
  public final TextView txtNews;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout btmline,
      @NonNull LinearLayout btnEvents, @NonNull LinearLayout btnLogbook,
      @NonNull LinearLayout btnMap, @NonNull LinearLayout btnNews,
      @NonNull RelativeLayout drawerLayout, @NonNull ImageView iconEvents,
      @NonNull ImageView iconLogbook, @NonNull ImageView iconMap, @NonNull ImageView iconNews,
      @NonNull LinearLayout pager, @NonNull RoundedImageView profilePic,
      @NonNull ImageView qrcodebtn, @NonNull SnapHorizontalScrollView scroller,
      @NonNull LinearLayout tabs, @NonNull Toolbar toolbar, @NonNull TextView txtEvents,
      @NonNull TextView txtLogbook, @NonNull TextView txtMap, @NonNull TextView txtNews) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btmline = btmline;
    this.btnEvents = btnEvents;
    this.btnLogbook = btnLogbook;
    this.btnMap = btnMap;
    this.btnNews = btnNews;
    this.drawerLayout = drawerLayout;
    this.iconEvents = iconEvents;
    this.iconLogbook = iconLogbook;
    this.iconMap = iconMap;
    this.iconNews = iconNews;
    this.pager = pager;
    this.profilePic = profilePic;
    this.qrcodebtn = qrcodebtn;
    this.scroller = scroller;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.txtEvents = txtEvents;
    this.txtLogbook = txtLogbook;
    this.txtMap = txtMap;
    this.txtNews = txtNews;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attach, so the root is left detached
    // with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false. When attachToParent is true the root is added below, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Twenty lookups share this block, and id is reassigned before each one, so at any break it
    // holds exactly the id whose lookup returned null. For example, it holds R.id.scroller when
    // the first thirteen views exist and scroller does not.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btmline;
      LinearLayout btmline = ViewBindings.findChildViewById(rootView, id);
      if (btmline == null) {
        break missingId;
      }

      id = R.id.btn_events;
      LinearLayout btnEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnEvents == null) {
        break missingId;
      }

      id = R.id.btn_logbook;
      LinearLayout btnLogbook = ViewBindings.findChildViewById(rootView, id);
      if (btnLogbook == null) {
        break missingId;
      }

      id = R.id.btn_map;
      LinearLayout btnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMap == null) {
        break missingId;
      }

      id = R.id.btn_news;
      LinearLayout btnNews = ViewBindings.findChildViewById(rootView, id);
      if (btnNews == null) {
        break missingId;
      }

      // Taken from the root rather than by id, and cast mid-sequence, so a non-RelativeLayout root
      // raises ClassCastException only after the six lookups above have succeeded.
      RelativeLayout drawerLayout = (RelativeLayout) rootView;

      id = R.id.icon_events;
      ImageView iconEvents = ViewBindings.findChildViewById(rootView, id);
      if (iconEvents == null) {
        break missingId;
      }

      id = R.id.icon_logbook;
      ImageView iconLogbook = ViewBindings.findChildViewById(rootView, id);
      if (iconLogbook == null) {
        break missingId;
      }

      id = R.id.icon_map;
      ImageView iconMap = ViewBindings.findChildViewById(rootView, id);
      if (iconMap == null) {
        break missingId;
      }

      id = R.id.icon_news;
      ImageView iconNews = ViewBindings.findChildViewById(rootView, id);
      if (iconNews == null) {
        break missingId;
      }

      id = R.id.pager;
      LinearLayout pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      RoundedImageView profilePic = ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.qrcodebtn;
      ImageView qrcodebtn = ViewBindings.findChildViewById(rootView, id);
      if (qrcodebtn == null) {
        break missingId;
      }

      id = R.id.scroller;
      SnapHorizontalScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_events;
      TextView txtEvents = ViewBindings.findChildViewById(rootView, id);
      if (txtEvents == null) {
        break missingId;
      }

      id = R.id.txt_logbook;
      TextView txtLogbook = ViewBindings.findChildViewById(rootView, id);
      if (txtLogbook == null) {
        break missingId;
      }

      id = R.id.txt_map;
      TextView txtMap = ViewBindings.findChildViewById(rootView, id);
      if (txtMap == null) {
        break missingId;
      }

      id = R.id.txt_news;
      TextView txtNews = ViewBindings.findChildViewById(rootView, id);
      if (txtNews == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several neighbours share a
      // type, so a swap would still compile and bind the wrong view.
      return new ActivityMainBinding((RelativeLayout) rootView, appBarLayout, btmline, btnEvents,
          btnLogbook, btnMap, btnNews, drawerLayout, iconEvents, iconLogbook, iconMap, iconNews,
          pager, profilePic, qrcodebtn, scroller, tabs, toolbar, txtEvents, txtLogbook, txtMap,
          txtNews);
    }
    // getResourceName yields the full package:type/entry name of the failing id, which is appended
    // to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
