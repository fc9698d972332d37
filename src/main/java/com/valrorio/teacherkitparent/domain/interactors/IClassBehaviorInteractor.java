/*
 * Callback contract for a class behavior request, handing the implementer the BehaviorResponse
 * list, or the Throwable when the request fails.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;
import com.valrorio.teacherkitparent.domain.models.class_summary.behavior.BehaviorResponse;

import java.util.List;

public interface IClassBehaviorInteractor extends IBaseInteractor {

    void onBehaviorResponse(List<BehaviorResponse> body);

    void onError(Throwable e);
}
