package com.valrorio.teacherkitparent.domain.interactors.base;

import android.content.SharedPreferences;

import com.valrorio.teacherkitparent.ParentApplication;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * A request run on the io scheduler whose results arrive on the main thread. The preferences are
 * injected here, before a subclass constructor calls execute(), because buildUseCaseObservable()
 * reads the token from them.
 */
public abstract class UseCase {

    @Inject
    protected SharedPreferences preferences;

    private Subscription subscription = Subscriptions.empty();

    protected UseCase() {
        ParentApplication.getInstance().getAppComponent().inject(this);
    }

    protected abstract Observable buildUseCaseObservable();

    @SuppressWarnings("unchecked")
    public void execute(Subscriber useCaseSubscriber) {
        this.subscription = this.buildUseCaseObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(useCaseSubscriber);
    }

    /**
     * After this, no result or error of the running request reaches the subscriber.
     */
    public void unsubscribe() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
