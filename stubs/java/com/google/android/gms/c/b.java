/*
 * Stand-in for the Play Services task completion source: completed once, with a result or
 * with an exception.
 */
package com.google.android.gms.c;

public class b<TResult> {
    private boolean complete;

    private void complete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
    }

    /**
     * The result is dropped here; Play Services' completion source hands it on to its task.
     */
    public void a(TResult result) {
        complete();
    }

    public void a(Exception exception) {
        complete();
    }
}
