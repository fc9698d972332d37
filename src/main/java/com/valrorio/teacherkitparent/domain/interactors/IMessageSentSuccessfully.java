/*
 * Single callback reporting whether a message send succeeded, together with an accompanying
 * message string.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;

public interface IMessageSentSuccessfully extends IBaseInteractor {
    void isSentSuccess(boolean isSuccess, String message);
}
