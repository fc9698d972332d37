/*
 * Callback pair for a user info request: the UserInfoResponse when the request succeeds, or the
 * Throwable when it fails.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;
import com.valrorio.teacherkitparent.domain.models.user_info.UserInfoResponse;

public interface IUserInfoInteractor extends IBaseInteractor {
    void onUserInfoResponse(UserInfoResponse userInfoResponse);

    void onUserInfoError(Throwable throwable);

}
