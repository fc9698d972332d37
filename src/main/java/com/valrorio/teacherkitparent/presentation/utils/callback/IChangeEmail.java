package com.valrorio.teacherkitparent.presentation.utils.callback;

import com.valrorio.teacherkitparent.presentation.presenters.impl.IBaseView;

/**
 * Result callbacks for a change-email request: onSuccess receives the server's status code (one of
 * Utils.CHANGE_EMAIL_*), onFailed the thrown error.
 */
public interface IChangeEmail  extends IBaseView{

    public void onSuccess(int statusCode);

    public void onFailed(Throwable error);
}
