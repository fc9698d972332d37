/*
 * A single callback that hands the view an email string.
 */
package com.valrorio.teacherkitparent.presentation.presenters;

import com.valrorio.teacherkitparent.presentation.presenters.impl.IBaseView;

public interface IForgotPassView extends IBaseView {
    void onEmail(String email);
}
