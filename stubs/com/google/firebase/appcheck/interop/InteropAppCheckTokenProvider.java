// Stand-in for Firebase App Check's interop token provider (not served).
package com.google.firebase.appcheck.interop;

public interface InteropAppCheckTokenProvider {
}
