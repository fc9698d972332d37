// Stand-in for Play Core's tasks.OnCompleteListener: told when a Task completes.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
