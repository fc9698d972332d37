/*
 * Requests chat history through the controller and delivers the list of history entries to a
 * callback. The constructor stores the controller and callback and immediately runs the use case
 * with its subscriber. Unlike the token-based requests, buildUseCaseObservable passes a fixed
 * empty string and never reads the preferences. Results go to onSuccessHistoryResponse, HTTP 401
 * failures to unAuthorized, and all other failures to onErrorHistoryResponse.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IChatHistoryInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.models.chat.history.HistoryResponse;

import java.util.List;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

public class ChatHistoryInteractorImpl extends UseCase implements ResponseCallback {

    private Controller.ChatHistory chatHistory;
    private IChatHistoryInteractor iChatHistoryInteractor;

    public ChatHistoryInteractorImpl(Controller.ChatHistory controller, IChatHistoryInteractor callback) {
        this.chatHistory = controller;
        this.iChatHistoryInteractor = callback;
        // The last statement, so the controller and callback are set before the use case runs.
        execute(new ChatHistorySubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The same empty-string argument is used on every call; no per-user value is read here.
        return chatHistory.getChatHistory("");
    }

    private final class ChatHistorySubscriber extends Subscriber<List<HistoryResponse>> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401)
                    iChatHistoryInteractor.unAuthorized(e);
                else
                    iChatHistoryInteractor.onErrorHistoryResponse(e);
            } else
                iChatHistoryInteractor.onErrorHistoryResponse(e);
        }

        @Override
        public void onNext(List<HistoryResponse> response) {
            iChatHistoryInteractor.onSuccessHistoryResponse(response);
        }
    }

}
