package io.syvotec.android.presentation.premium;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import n7.i_2;

public class PurchaseTokenContinuation implements Continuation {


    public PurchaseTokenContinuation(PremiumActivity premiumActivity) {

    }

    @Override
    public Object then(@NonNull Task task) throws Exception {

        String result = (String) ((i_2) task.getResult()).a;
        return result;
    }

}
