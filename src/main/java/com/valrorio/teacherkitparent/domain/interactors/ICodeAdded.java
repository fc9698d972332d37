/*
 * Single callback that hands the implementer an entered code as a String.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;

public interface ICodeAdded extends IBaseInteractor {
    void onCodeAddedFromDialog(String code);
}
