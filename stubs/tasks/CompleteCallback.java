// Stand-in for Play Core's OnCompleteListener (not served).
package tasks;

public interface CompleteCallback {
    void onComplete(PackTask task);
}
