// Stand-in for Firebase Storage's StorageTask (not served): its state-change table and snapshot type.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.HashSet;

public class a_2 {
    /** Valid user-initiated state changes. */
    public static final HashMap<Integer, HashSet<Integer>> j = new HashMap<>();

    /** A task's snapshot. */
    public class a_3 {
    }
}
