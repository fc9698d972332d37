/*
 * Tests UseCase's threading and cancelling through a stub whose buildUseCaseObservable returns a
 * given Observable. A recording Subscriber stores each item tagged with whether it arrived on the
 * main looper. Each test pumps the Robolectric main looper while it waits, because results reach
 * the subscriber only through that looper. The first test checks that the work runs off the main
 * thread and that its result comes back on it. The second checks that unsubscribing while the work
 * runs drops its late answer.
 */
package com.valrorio.teacherkitparent.domain.interactors.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class UseCaseTest {

    private final List<String> received = new ArrayList<>();

    /** Records each item and whether it arrived on the main thread. */
    private Subscriber<String> recorder() {
        return new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors are recorded too, so an unexpected failure shows up in the compared list.
                received.add("error " + e);
            }

            @Override
            public void onNext(String s) {
                received.add(s + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " elsewhere"));
            }
        };
    }

    private static UseCase useCase(Observable<String> source) {
        return new UseCase() {
            @Override
            protected Observable buildUseCaseObservable() {
                return source;
            }
        };
    }

    @Test
    public void requestRunsInTheBackgroundAndResultArrivesOnTheMainThread() throws Exception {
        // The callable reports which thread runs it, so the expected string combines where the
        // item was made with where it was received.
        useCase(Observable.fromCallable(
                () -> Looper.myLooper() == Looper.getMainLooper() ? "made on main" : "made elsewhere"))
                .execute(recorder());

        // Runs up to 500 rounds of 10 ms, about 5 s in all, idling the main looper each round so
        // that the posted result is delivered.
        for (int i = 0; i < 500 && received.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Collections.singletonList("made elsewhere on main"), received);
    }

    @Test
    public void nothingArrivesAfterUnsubscribe() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        UseCase useCase = useCase(Observable.fromCallable(() -> {
            started.countDown();
            try {
                Thread.sleep(200);
                return "late answer";
            } finally {
                done.countDown();
            }
        }));
        useCase.execute(recorder());
        // Waiting on started makes sure unsubscribe happens while the callable sleeps, not before
        // it begins.
        started.await(5, TimeUnit.SECONDS);

        useCase.unsubscribe();

        // Once done fires, the answer has been produced; the 30 idle rounds give any posted
        // delivery time to arrive before the list is checked for emptiness.
        done.await(5, TimeUnit.SECONDS);
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Collections.emptyList(), received);
    }
}
