/*
 * Binds the fragment_settingsprofile layout, whose root is a LinearLayout. The binding holds seven
 * required children: three EditTexts, a RoundedImageView, a TextView, a NumberPicker and a
 * Spinner. inflate builds the tree from the layout resource and then calls bind. bind resolves the
 * children one by one in a fixed order and returns the binding only if every one exists. Otherwise
 * it throws a NullPointerException naming the first missing id. Callers read and write the profile
 * inputs through the public final fields.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentSettingsprofileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText about;

  /**
   * RoundedImageView comes from the imported roundedimageview library, not from the platform
   * widgets.
   */
  @NonNull
  public final RoundedImageView avatar;

  /**
   * Bound from the layout id et_homelocation; the field name is that id in camel case.
   */
  @NonNull
  public final EditText etHomelocation;

  /**
   * Bound from the layout id et_username.
   */
  @NonNull
  public final EditText etUsername;

  @NonNull
  public final TextView lblavatar;

  @NonNull
  public final NumberPicker numdives;

  @NonNull
  public final Spinner yearspinner;

  private FragmentSettingsprofileBinding(@NonNull LinearLayout rootView, @NonNull EditText about,
      @NonNull RoundedImageView avatar, @NonNull EditText etHomelocation,
      @NonNull EditText etUsername, @NonNull TextView lblavatar, @NonNull NumberPicker numdives,
      @NonNull Spinner yearspinner) {
    this.rootView = rootView;
    this.about = about;
    this.avatar = avatar;
    this.etHomelocation = etHomelocation;
    this.etUsername = etUsername;
    this.lblavatar = lblavatar;
    this.numdives = numdives;
    this.yearspinner = yearspinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsprofileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsprofileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; whether the root is attached is decided below.
    View root = inflater.inflate(R.layout.fragment_settingsprofile, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsprofileBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so after a break id holds the view that was missing.
    // Checks run in the order listed, so if both avatar and numdives are absent, avatar is
    // reported.
    missingId: {
      id = R.id.about;
      EditText about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.avatar;
      // Because findChildViewById is generic, a view with this id but a different class throws
      // ClassCastException here instead of breaking out.
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.et_homelocation;
      EditText etHomelocation = ViewBindings.findChildViewById(rootView, id);
      if (etHomelocation == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.lblavatar;
      TextView lblavatar = ViewBindings.findChildViewById(rootView, id);
      if (lblavatar == null) {
        break missingId;
      }

      id = R.id.numdives;
      NumberPicker numdives = ViewBindings.findChildViewById(rootView, id);
      if (numdives == null) {
        break missingId;
      }

      id = R.id.yearspinner;
      Spinner yearspinner = ViewBindings.findChildViewById(rootView, id);
      if (yearspinner == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout, but only after all
      // seven children have been found.
      return new FragmentSettingsprofileBinding((LinearLayout) rootView, about, avatar, etHomelocation,
          etUsername, lblavatar, numdives, yearspinner);
    }
    // Converts the numeric id to its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
