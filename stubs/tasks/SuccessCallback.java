// Stand-in for Play Core's OnSuccessListener (not served).
package tasks;

public interface SuccessCallback {
    void onSuccess(Object result);
}
