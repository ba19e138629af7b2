// Stand-in for Firebase Cloud Functions' HttpsCallableReference (not served). The app's functions:
// validatePremium {purchaseToken} -> "yes" when the billing stand-in holds a purchase with that token, else "no";
// handlePurchase {purchaseToken, accessToken} -> checks them and stores nothing: fails when the caller is not signed in
// (no access token) or the billing stand-in holds no such purchase. Other names: NOT_FOUND.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

import billing.PurchaseDetails;
import billing.PurchaseHelper;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        // Data that is not a Map counts as no arguments here, whereas Firebase sends any supported
        // value to the function as its data.
        Map<?, ?> args = data instanceof Map ? (Map<?, ?>) data : java.util.Collections.emptyMap();
        Object token = args.get("purchaseToken");
        PurchaseDetails purchase = PurchaseHelper.findPurchase(token == null ? null : token.toString());
        switch (name) {
            case "validatePremium":
                return Tasks.forResult(new HttpsCallableResult(purchase != null ? "yes" : "no"));
            case "handlePurchase":
                Object accessToken = args.get("accessToken");
                if (accessToken == null || "".equals(accessToken) || "notset".equals(accessToken)) {
                    return Tasks.forException(new FirebaseFunctionsException("The caller is not signed in.",
                            FirebaseFunctionsException.Code.UNAUTHENTICATED, null));
                }
                if (purchase == null) {
                    return Tasks.forException(new FirebaseFunctionsException("No such purchase.",
                            FirebaseFunctionsException.Code.NOT_FOUND, null));
                }
                return Tasks.forResult(new HttpsCallableResult("Purchase saved: " + purchase.productId));
            default:
                return Tasks.forException(new FirebaseFunctionsException("Function not found: " + name,
                        FirebaseFunctionsException.Code.NOT_FOUND, null));
        }
    }
}
