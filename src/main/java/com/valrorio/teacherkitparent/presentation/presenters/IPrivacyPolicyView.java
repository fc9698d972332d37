/*
 * View callbacks for reading an Integer status, saving a Boolean status, and reporting errors.
 */
package com.valrorio.teacherkitparent.presentation.presenters;

import com.valrorio.teacherkitparent.presentation.presenters.impl.IBaseView;

public interface IPrivacyPolicyView extends IBaseView {

    void onGetStatus(Integer status);

    void onSaveStatus(Boolean status);

    void onError(Throwable throwable);
}
