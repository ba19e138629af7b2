// Stand-in for Firebase Storage's retry sleeper (not served).
package com.google.firebase.storage.internal;

public interface Sleeper {
}
