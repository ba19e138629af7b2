// Stand-in for Firebase Authentication's internal token provider (not served): the type only.
package com.google.firebase.auth.internal;

/**
 * Empty here, unlike Firebase's interface, which declares the uid and token methods.
 */
public interface InternalAuthProvider {
}
