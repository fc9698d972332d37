package com.valrorio.teacherkitparent.presentation.utils.callback;

/**
 * Implemented by the host of the privacy-policy dialogs; status is one of Constants.GDPR_*.
 */
public interface GDPRListener {
    void onStatusChanged(int status);
}
