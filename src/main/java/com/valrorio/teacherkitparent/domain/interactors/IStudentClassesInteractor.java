/*
 * Callback contract for a student's class list: the ClassItem list on success, or the Throwable
 * when the request fails.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;
import com.valrorio.teacherkitparent.domain.models.classes.ClassItem;

import java.util.List;

public interface IStudentClassesInteractor extends IBaseInteractor {

    void onClassesList(List<ClassItem> body);

    void onError(Throwable e);
}
