/*
 * View callbacks reporting whether a send succeeded, or the Throwable that failed it.
 */
package com.valrorio.teacherkitparent.presentation.presenters;

import com.valrorio.teacherkitparent.presentation.presenters.impl.IBaseView;

public interface ISendMessageView extends IBaseView {
    void onSentSuccess(boolean isSentSuccessfully);

    void onSentError(Throwable ex);
}
