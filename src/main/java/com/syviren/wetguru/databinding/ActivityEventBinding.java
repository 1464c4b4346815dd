/*
 * Binds the activity_event layout's text fields, its containers and its scroll view to twelve
 * typed fields under a RelativeLayout root. Both inflate overloads end in bind. bind performs
 * eleven id lookups in a fixed order and takes drawerLayout from the root itself, so no lookup is
 * made for drawerLayout. The first lookup that returns null ends the block, and the method throws
 * a NullPointerException that names that id; the object is built only when every view resolves.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

/**
 * Class providing the view binding for an appropriate activity layout.
 */
public final class ActivityEventBinding implements ViewBinding {
  /**
   * This is the layout root; drawerLayout refers to the same object.
   */
  @NonNull

  private final RelativeLayout rootView;

  @NonNull

  public final LinearLayout contCont;

  @NonNull

  public final TextView date;

  @NonNull

  public final TextView desc;

  /**
   * bind assigns the cast root view here, so no child with this id is searched for.
   */
  @NonNull

  public final RelativeLayout drawerLayout;

  @NonNull

  public final LinearLayout eventcont;

  @NonNull

  public final LinearLayout leftTop;

  @NonNull

  public final TextView organizer;

  @NonNull

  public final ScrollView pagevscroller;

  @NonNull

  public final LinearLayout socialbar;

  @NonNull

  public final TextView time;

  @NonNull

  public final TextView title;

  @NonNull

  public final TextView type;

  private ActivityEventBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout contCont,
      @NonNull TextView date, @NonNull TextView desc, @NonNull RelativeLayout drawerLayout,
      @NonNull LinearLayout eventcont, @NonNull LinearLayout leftTop, @NonNull TextView organizer,
      @NonNull ScrollView pagevscroller, @NonNull LinearLayout socialbar, @NonNull TextView time,
      @NonNull TextView title, @NonNull TextView type) {
    this.rootView = rootView;
    this.contCont = contCont;
    this.date = date;
    this.desc = desc;
    this.drawerLayout = drawerLayout;
    this.eventcont = eventcont;
    this.leftTop = leftTop;
    this.organizer = organizer;
    this.pagevscroller = pagevscroller;
    this.socialbar = socialbar;
    this.time = time;
    this.title = title;
    this.type = type;
  }

  @Override

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull

  public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is the same as passing a null parent and false; the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull

  public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to create layout parameters. Because attachToRoot is false,
    // the returned view is the layout root, which bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull

  public static ActivityEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run from cont_cont through type, and a missing view stops the chain, so views
      // later in the order are never searched once one fails.
      id = R.id.cont_cont;
      LinearLayout contCont = ViewBindings.findChildViewById(rootView, id);
      if (contCont == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // The root is cast here with no id check; a root of any other class fails with
      // ClassCastException instead of reaching the later lookups.
      RelativeLayout drawerLayout = (RelativeLayout) rootView;

      id = R.id.eventcont;
      LinearLayout eventcont = ViewBindings.findChildViewById(rootView, id);
      if (eventcont == null) {
        break missingId;
      }

      id = R.id.left_top;
      LinearLayout leftTop = ViewBindings.findChildViewById(rootView, id);
      if (leftTop == null) {
        break missingId;
      }

      id = R.id.organizer;
      TextView organizer = ViewBindings.findChildViewById(rootView, id);
      if (organizer == null) {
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

      // type is the last of the eleven lookups, so reaching the constructor below means every one
      // of them returned non-null.
      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new ActivityEventBinding((RelativeLayout) rootView, contCont, date, desc, drawerLayout,
          eventcont, leftTop, organizer, pagevscroller, socialbar, time, title, type);
    }
    // For example, if cont_cont, date and desc are found but eventcont is not, id is
    // R.id.eventcont. left_top, organizer and the later ids are never looked up, and the message
    // ends with the eventcont resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
