// Stand-in for Firebase Cloud Functions (not served): the app's two callable functions, answered in process
// from the billing stand-in's purchases (billing.PurchaseHelper); no server, no canned answer.
package com.google.firebase.functions;

public class FirebaseFunctions {
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
