/*
 * Unwraps a callable Cloud Function result into its String payload, which becomes the chained
 * task's value; the activity argument is not kept.
 */
package io.syvotec.android.presentation.main;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.google.firebase.functions.HttpsCallableResult;

public class TokenResultContinuation implements Continuation {


    public TokenResultContinuation(MainActivity activity) {

    }

    @Override
    public Object then(@NonNull Task task) throws Exception {

        String result = (String) ((HttpsCallableResult) task.getResult()).getData();
        return result;
    }
}
