// Stand-in for Firebase Storage's TaskListenerImpl (not served): OnRaise raises one listener with a result.
package com.google.firebase.storage;

public class TaskListenerImpl {
    public interface OnRaise<L, R> {
        void raise(L listener, R result);
    }
}
