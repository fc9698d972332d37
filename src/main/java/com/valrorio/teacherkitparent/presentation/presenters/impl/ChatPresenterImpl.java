/*
 * Sends a chat message as a push notification request and reports the result to a send-message
 * view. sendMessage builds the endpoint from the given Retrofit instance and hands it, with the
 * message body and this presenter as listener, to an interactor. The response, error and
 * unauthorized callbacks are forwarded to the view. onDestroy unsubscribes the most recent send.
 */
package com.valrorio.teacherkitparent.presentation.presenters.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.ISuccess;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.impl.SendMessageInteractorImpl;
import com.valrorio.teacherkitparent.domain.models.chat.MessageBody;
import com.valrorio.teacherkitparent.presentation.presenters.ISendMessageView;
import com.valrorio.teacherkitparent.presentation.presenters.base.MainPresenter;

import retrofit2.Retrofit;

public class ChatPresenterImpl implements MainPresenter, ISuccess {
    /**
     * Holds only the latest send. Sending twice before destroy leaves the first send's handle
     * untracked.
     */
    ResponseCallback responseCallback;
    private ISendMessageView iSendMessageView;

    public ChatPresenterImpl(ISendMessageView iSendMessageView) {
        this.iSendMessageView = iSendMessageView;
    }

    public void sendMessage(Retrofit retrofit, MessageBody messageBody) {
        Controller.SendMessagePushNotification sendMessage = retrofit.create(Controller.SendMessagePushNotification.class);
        responseCallback = new SendMessageInteractorImpl(sendMessage, messageBody, this);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        if (responseCallback != null)
            responseCallback.unsubscribe();
    }

    @Override
    public void onSentResponse(boolean s) {
        // The boolean from the interactor goes to onSentSuccess as is, so a false value still
        // arrives through the success path.
        iSendMessageView.onSentSuccess(s);
    }

    @Override
    public void onSentError(Throwable throwable) {
        // Errors are forwarded without inspection; unauthorized responses arrive separately
        // through unAuthorized.
        iSendMessageView.onSentError(throwable);
    }

    @Override
    public void unAuthorized(Throwable throwable) {
        iSendMessageView.unAuthorized(throwable);
    }
}
