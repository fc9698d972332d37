/*
 * View callbacks giving a code's validity as a boolean, or the error raised.
 */
package com.valrorio.teacherkitparent.presentation.presenters;

import com.valrorio.teacherkitparent.presentation.presenters.impl.IBaseView;

public interface IValidateStudentView extends IBaseView {
    void onValidCode(boolean isValid);

    void onError(Throwable e);
}
