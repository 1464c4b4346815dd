/*
 * Binds the event_list_item layout, a LinearLayout root with five TextViews and one ImageView.
 * inflate creates the tree and passes it to bind; bind can also wrap a tree inflated elsewhere.
 * bind checks each required child in turn, recording its id first, and throws on the first one
 * absent so the message can name it. Once built, a binding holds non-null references to all six
 * children and the root, fixed for its lifetime.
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

public final class EventListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Required TextView found by id address; like the other fields, bind guarantees it is
     * non-null.
     */
    @NonNull
    public final TextView address;

    @NonNull
    public final TextView distance;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView lbltype;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView timelbl;

    private EventListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
                                 @NonNull TextView distance, @NonNull ImageView icon,
                                 @NonNull TextView lbltype, @NonNull TextView name,
                                 @NonNull TextView timelbl) {
        this.rootView = rootView;
        this.address = address;
        this.distance = distance;
        this.icon = icon;
        this.lbltype = lbltype;
        this.name = name;
        this.timelbl = timelbl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the view comes back unattached and its root layout_ attributes are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventListItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater build layout params for it; adding is
        // done separately just below.
        View root = inflater.inflate(R.layout.event_list_item, parent, false);
        // A null parent with attachToParent true throws on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventListItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Lookups follow field order: address, distance, icon, lbltype, name, timelbl. If
            // everything up to icon exists but lbltype is missing, id equals R.id.lbltype when the
            // block is left.
            id = R.id.address;
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.distance;
            TextView distance = ViewBindings.findChildViewById(rootView, id);
            if (distance == null) {
                break missingId;
            }

            id = R.id.icon;
            // findChildViewById casts to the assigned type, so a view with id icon that is not an
            // ImageView fails here with ClassCastException, not with the missing-view message.
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.lbltype;
            TextView lbltype = ViewBindings.findChildViewById(rootView, id);
            if (lbltype == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.timelbl;
            TextView timelbl = ViewBindings.findChildViewById(rootView, id);
            if (timelbl == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a LinearLayout.
            return new EventListItemBinding((LinearLayout) rootView, address, distance, icon, lbltype,
                    name, timelbl);
        }
        // Reached only via break; the failed id becomes its full resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
