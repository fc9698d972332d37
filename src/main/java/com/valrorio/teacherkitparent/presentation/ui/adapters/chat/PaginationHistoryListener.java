/*
 * Declares one callback, downloadMore, that a listener implements to load more items.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters.chat;

public interface PaginationHistoryListener {

    void downloadMore();
}
