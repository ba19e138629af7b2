/*
 * Unwraps the "handlePurchase" callable result into its String payload, so the task returned by
 * submitPurchase yields that String; the activity argument is not kept.
 */
package io.syvotec.android.presentation.premium;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.google.firebase.functions.HttpsCallableResult;

public class PurchaseTokenContinuation implements Continuation {


    public PurchaseTokenContinuation(PremiumActivity premiumActivity) {

    }

    @Override
    public Object then(@NonNull Task task) throws Exception {

        String result = (String) ((HttpsCallableResult) task.getResult()).getData();
        return result;
    }

}
