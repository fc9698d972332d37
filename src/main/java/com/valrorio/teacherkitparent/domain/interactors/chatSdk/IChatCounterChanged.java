package com.valrorio.teacherkitparent.domain.interactors.chatSdk;

/**
 * Told the total number of unread chat messages whenever it changes.
 */
public interface IChatCounterChanged {
    void onUnreadCounterChanged(int count);
}
