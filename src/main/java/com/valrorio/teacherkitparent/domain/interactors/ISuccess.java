/*
 * Generic callback pair reporting a send outcome as a boolean response or a Throwable.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;

public interface ISuccess extends IBaseInteractor {

    void onSentError(Throwable e);

    void onSentResponse(boolean response);
}
