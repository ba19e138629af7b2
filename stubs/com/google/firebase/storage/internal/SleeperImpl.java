// Stand-in for Firebase Storage's default retry sleeper (not served).
package com.google.firebase.storage.internal;

public class SleeperImpl implements Sleeper {
}
