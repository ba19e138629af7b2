// Stand-in for Play Core's Task (com.google.android.play.core.tasks, not served): the result of an asset pack call.
package tasks;

import java.util.concurrent.Executor;

/**
 * Unlike Play Core's Task, this stub has no isComplete, addOnFailureListener or
 * addOnCompleteListener.
 */
public abstract class PackTask {
    public abstract boolean isSuccessful();

    public abstract Object getResult();

    public abstract Exception getException();

    public abstract PackTask addOnSuccessListener(Executor executor, SuccessCallback callback);
}
