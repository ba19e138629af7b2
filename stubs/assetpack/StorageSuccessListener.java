// Stand-in for Play Core asset delivery's success listener of the installed-pack sync (not served): the storage drops
// the packs the service did not keep.
package assetpack;

import com.google.android.play.core.assetpacks.c_2;

import java.util.List;

import tasks.SuccessCallback;

public final class StorageSuccessListener implements SuccessCallback {
    private final c_2 storage;

    public StorageSuccessListener(c_2 storage) {
        this.storage = storage;
    }

    @Override
    public void onSuccess(Object result) {
        storage.removePacksExcept((List<String>) result);
    }
}
