/*
 * Binds the activity_login layout, whose root is a ConstraintLayout, exposing a Button, two
 * EditTexts, a LinearLayout, a ProgressBar and three TextViews. The inflate overloads inflate the
 * layout and delegate to bind, which looks up the eight views in the order listed. It returns a
 * binding only if all exist, and otherwise throws a NullPointerException naming the first id that
 * was not found.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. It is typed as ConstraintLayout, so getRoot narrows
   * the View return type declared by ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final LinearLayout llMainLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView resetpw;

  @NonNull
  public final TextView signuplbl;

  @NonNull
  public final TextView warnmsg;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull LinearLayout llMainLayout, @NonNull ProgressBar progress,
      @NonNull TextView resetpw, @NonNull TextView signuplbl, @NonNull TextView warnmsg) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.llMainLayout = llMainLayout;
    this.progress = progress;
    this.resetpw = resetpw;
    this.signuplbl = signuplbl;
    this.warnmsg = warnmsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Inflation never attaches, so this is the only point where the root joins parent. A null
    // parent with attachToParent true fails here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_login;
      // A view with this id that is not a Button fails with ClassCastException at this assignment,
      // since the generic result is cast here.
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ll_main_layout;
      LinearLayout llMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMainLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.resetpw;
      TextView resetpw = ViewBindings.findChildViewById(rootView, id);
      if (resetpw == null) {
        break missingId;
      }

      id = R.id.signuplbl;
      TextView signuplbl = ViewBindings.findChildViewById(rootView, id);
      if (signuplbl == null) {
        break missingId;
      }

      id = R.id.warnmsg;
      TextView warnmsg = ViewBindings.findChildViewById(rootView, id);
      if (warnmsg == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups, so a missing child is reported before
      // a wrong root type would be.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, etEmail, etPassword,
          llMainLayout, progress, resetpw, signuplbl, warnmsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name. For example, a layout that has
    // btn_login and et_email but lacks et_password reports et_password.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
