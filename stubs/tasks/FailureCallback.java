// Stand-in for Play Core's OnFailureListener (not served).
package tasks;

public interface FailureCallback {
    void onFailure(Exception e);
}
