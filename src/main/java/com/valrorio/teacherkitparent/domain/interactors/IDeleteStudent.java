/*
 * Callback pair for deleting a student: a status string on success, or the Throwable.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;

public interface IDeleteStudent extends IBaseInteractor {
    void onSuccess(String status);

    void onError(Throwable throwable);

}
