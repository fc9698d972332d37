/*
 * Callbacks for a subscription-expiration check with three outcomes: a completed check carrying a
 * validity flag, a failure without details, or an error Throwable.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;

public interface IGetSchoolSubscriptionExpirationInteractor extends IBaseInteractor {
    void onGetSchoolSubscriptionExpirationFailure();

    void onGetSchoolSubscriptionExpirationComplete(boolean isValid);

    void onError(Throwable e);
}
