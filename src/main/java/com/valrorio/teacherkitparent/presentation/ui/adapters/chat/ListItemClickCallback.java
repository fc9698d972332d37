/*
 * Receives the item of a tapped list row, typed as Object, so the receiver casts it to the row
 * type it expects.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters.chat;

public interface ListItemClickCallback {

    void onListItemClickListener(Object object);
}
