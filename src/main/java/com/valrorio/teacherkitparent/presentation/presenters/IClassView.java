/*
 * View callbacks that receive the retrieved list of ClassItem entries, or the Throwable when
 * retrieval fails.
 */
package com.valrorio.teacherkitparent.presentation.presenters;

import com.valrorio.teacherkitparent.domain.models.classes.ClassItem;
import com.valrorio.teacherkitparent.presentation.presenters.impl.IBaseView;

import java.util.List;

public interface IClassView extends IBaseView {
    void onError(Throwable ex);

    void onClassesListRetrieve(List<ClassItem> testsItems);
}
