package com.valrorio.teacherkitparent.presentation.utils.callback;

import com.valrorio.teacherkitparent.presentation.presenters.impl.IBaseView;

/**
 * Result callbacks for a change-email request: onSuccess receives the user id as an int, onFailed
 * the thrown error.
 */
public interface IChangeEmail  extends IBaseView{

    public void onSuccess(int pUserId);

    public void onFailed(Throwable error);
}
