// Stand-in for Play Core's review.ReviewInfo: a granted in-app review flow, handed back to launch it.
package com.google.android.play.core.review;

public class ReviewInfo {

    ReviewInfo() {
    }
}
