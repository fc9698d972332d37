/*
 * View callbacks for the subscription-expiration check: a boolean status on completion, a failure
 * signal with no argument, and a Throwable error.
 */
package com.valrorio.teacherkitparent.presentation.presenters;

import com.valrorio.teacherkitparent.presentation.presenters.impl.IBaseView;

public interface IGetSchoolSubscriptionExpirationView extends IBaseView {
    void onGetSchoolSubscriptionExpirationFailure();

    void onGetSchoolSubscriptionExpirationComplete(boolean status);

    void onError(Throwable throwable);
}
