// Stand-in for Firebase Storage's StorageTaskManager (not served): no storage task runs here.
package tasks;

import com.google.firebase.storage.a_2;

public final class TaskRegistry {
    public static final TaskRegistry INSTANCE = new TaskRegistry();

    /**
     * Firebase's StorageTaskManager removes the task from its in-progress map here.
     */
    public void unregister(a_2 task) {
        // nothing is registered: the stand-in runs no uploads or downloads
    }
}
