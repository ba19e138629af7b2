// Stand-in for Play Core's task listener registration (not served): gets the completed task.
package tasks;

public interface TaskRegistration {
    void onComplete(PackTask task);
}
