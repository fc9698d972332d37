// Stand-in for Play Core's review.ReviewManager: the store's in-app review service, whose flows complete.
package com.google.android.play.core.review;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.Task;

/**
 * Each call answers asynchronously on the main thread.
 */
public class ReviewManager {

    /** How many review flows were launched in this process (read by tests). */
    public static int launchedFlows;

    private final Handler main = new Handler(Looper.getMainLooper());

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        Task<ReviewInfo> task = new Task<>();
        main.post(() -> task.setResult(new ReviewInfo()));
        return task;
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Task<Void> task = new Task<>();
        main.post(() -> {
            launchedFlows++;
            task.setResult(null);
        });
        return task;
    }
}
