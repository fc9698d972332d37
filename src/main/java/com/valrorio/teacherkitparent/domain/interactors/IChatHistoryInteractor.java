/*
 * Callback contract for loading chat history: the implementer gets the HistoryResponse list on
 * success, or the Throwable when the request fails.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;
import com.valrorio.teacherkitparent.domain.models.chat.history.HistoryResponse;

import java.util.List;

public interface IChatHistoryInteractor extends IBaseInteractor {


    void onSuccessHistoryResponse(List<HistoryResponse> chatHistory);

    void onErrorHistoryResponse(Throwable e);

}
