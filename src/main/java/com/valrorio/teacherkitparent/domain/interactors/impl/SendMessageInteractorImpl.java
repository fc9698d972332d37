/*
 * Posts messageBody to the push-notification endpoint with no authorization header, starting from
 * the constructor. A 401 goes to unAuthorized and other failures to onSentError.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.ISuccess;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.base.UseCase;
import com.valrorio.teacherkitparent.domain.models.chat.MessageBody;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends the push notification that tells the receiver of a chat message about it. The answer has
 * no body, so success is reported on completion.
 */
public class SendMessageInteractorImpl extends UseCase implements ResponseCallback {

    private Controller.SendMessagePushNotification sendMessage;
    private MessageBody messageBody;
    private ISuccess iSuccess;

    public SendMessageInteractorImpl(Controller.SendMessagePushNotification controller, MessageBody messageBody, ISuccess callback) {
        this.sendMessage = controller;
        this.messageBody = messageBody;
        this.iSuccess = callback;
        execute(new SendMessageSubscriber());
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The token in the preferences is not used; messageBody is sent unchanged.
        return sendMessage.sendMessage(messageBody);
    }

    private final class SendMessageSubscriber extends Subscriber<Void> {

        @Override
        public void onCompleted() {
            // In RxJava, onCompleted never follows onError, so a failed send does not also report
            // success.
            iSuccess.onSentResponse(true);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (e instanceof HttpException) {
                if (((HttpException) e).code() == 401)
                    iSuccess.unAuthorized(e);
                else
                    iSuccess.onSentError(e);
            } else
                iSuccess.onSentError(e);
        }

        @Override
        public void onNext(Void aVoid) {

        }
    }
}
