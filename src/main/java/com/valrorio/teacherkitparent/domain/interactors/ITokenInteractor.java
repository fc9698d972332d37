/*
 * Callback pair for a token request: the TokenResponse when the request succeeds, or the Throwable
 * when it fails.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;
import com.valrorio.teacherkitparent.domain.models.login.TokenResponse;

public interface ITokenInteractor extends IBaseInteractor {
    void onTokenRetrieved(TokenResponse tokenResponse);

    void onTokenError(Throwable throwable);

}
