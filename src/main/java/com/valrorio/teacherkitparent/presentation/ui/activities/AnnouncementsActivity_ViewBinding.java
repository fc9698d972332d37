/*
 * Binds AnnouncementsActivity's two annotated views by id and sets them back to null on unbind.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class AnnouncementsActivity_ViewBinding implements Unbinder {
    private AnnouncementsActivity target;

    public AnnouncementsActivity_ViewBinding(AnnouncementsActivity target) {
        // Uses the window's decor view as the root to search for the views.
        this(target, target.getWindow().getDecorView());
    }

    public AnnouncementsActivity_ViewBinding(AnnouncementsActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or of another type, and names the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_notification_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.textViewEmpty = Utils.findRequiredViewAsType(source, R.id.activity_notification_text_view_empty, "field 'textViewEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        AnnouncementsActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.textViewEmpty = null;
    }
}
