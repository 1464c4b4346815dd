/*
 * Inflates or wraps the news_list_item layout and exposes its LinearLayout root, the imgcnt
 * RelativeLayout, the pic RoundedImageView, the title TextView and the toolbarlogimg ProgressBar.
 * Both inflate overloads call bind, which resolves all four children by ID. The private
 * constructor runs only once each child has been found, so no field of a returned binding is null.
 */
package com.syviren.wetguru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syviren.wetguru.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class NewsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout imgcnt;

  @NonNull
  public final RoundedImageView pic;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar toolbarlogimg;

  private NewsListItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout imgcnt,
      @NonNull RoundedImageView pic, @NonNull TextView title,
      @NonNull ProgressBar toolbarlogimg) {
    this.rootView = rootView;
    this.imgcnt = imgcnt;
    this.pic = pic;
    this.title = title;
    this.toolbarlogimg = toolbarlogimg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout
    // parameters. The branch below then attaches it, and that branch needs parent to be non-null.
    View root = inflater.inflate(R.layout.news_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the order imgcnt, pic, title, toolbarlogimg. Because id is reassigned before
    // each search, a missing pic together with a missing toolbarlogimg reports pic, the earlier of
    // the two.
    missingId: {
      id = R.id.imgcnt;
      RelativeLayout imgcnt = ViewBindings.findChildViewById(rootView, id);
      if (imgcnt == null) {
        break missingId;
      }

      id = R.id.pic;
      RoundedImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarlogimg;
      ProgressBar toolbarlogimg = ViewBindings.findChildViewById(rootView, id);
      if (toolbarlogimg == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; any other root type raises a
      // ClassCastException after the child lookups have passed.
      return new NewsListItemBinding((LinearLayout) rootView, imgcnt, pic, title, toolbarlogimg);
    }
    // Only a failed lookup reaches this point, with id still naming that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
