/*
 * Adds an avatar load for single-user chat threads on top of the base thread-list binding; the
 * adapter itself only delegates to its superclass.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters;

import android.view.View;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.dialogs.DialogsListAdapter;

import sdk.chat.ui.chat.model.ThreadHolder;
import sdk.chat.ui.chat.model.UserHolder;
import sdk.chat.ui.view_holders.ThreadViewHolder;

public class ChatThreadsAdapter extends DialogsListAdapter {

    public ChatThreadsAdapter(int itemLayoutId, Class<? extends BaseDialogViewHolder> holderClass, ImageLoader imageLoader) {
        super(itemLayoutId, holderClass, imageLoader);
    }

    @Override
    public void onBindViewHolder(BaseDialogViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);

    }


    public static class CustomThreadDialogViewHolder extends ThreadViewHolder {

        public CustomThreadDialogViewHolder(View itemView) {
            super(itemView);
        }
        @Override
        public void onBind(ThreadHolder dialog) {
            super.onBind(dialog);
            // Applies only when an image loader is set and the thread has exactly one user. It
            // runs after super.onBind, so it is the last avatar load issued here, and that user
            // must be a UserHolder or the cast throws.
            if(imageLoader != null && dialog.getUsers().size() == 1){
                imageLoader.loadImage(ivAvatar, ((UserHolder) dialog.getUsers().get(0)).getAvatar(), dialog);
            }
        }
    }

}
