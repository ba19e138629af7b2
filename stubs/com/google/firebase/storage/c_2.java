// Stand-in for Firebase Storage's TaskListenerImpl (not served): a_2 raises one listener with a result.
package com.google.firebase.storage;

public class c_2 {
    public interface a_2<L, R> {
        void b(L listener, R result);
    }
}
