/*
 * View callbacks that deliver a list of BehaviorResponse records, or the Throwable that stopped
 * them loading.
 */
package com.valrorio.teacherkitparent.presentation.presenters;

import com.valrorio.teacherkitparent.domain.models.class_summary.behavior.BehaviorResponse;
import com.valrorio.teacherkitparent.presentation.presenters.impl.IBaseView;

import java.util.List;

public interface IClassBehaviorView extends IBaseView {
    void onBehaviorResponse(List<BehaviorResponse> behaviorResponseList);

    void onError(Throwable throwable);
}
