// Stand-in for Play Core asset delivery's installed-pack scanner (not served): what PackScanRunnable's scan reads.
package assetpack;

import com.google.android.play.core.assetpacks.c_2;

import java.util.concurrent.Executor;

public final class InstalledPackScanner {
    public final PackProvider<AssetPackBridge> serviceProvider;
    public final c_2 storage;
    public final PackProvider<Executor> executorProvider;

    public InstalledPackScanner(PackProvider<AssetPackBridge> serviceProvider, c_2 storage,
                                PackProvider<Executor> executorProvider) {
        this.serviceProvider = serviceProvider;
        this.storage = storage;
        this.executorProvider = executorProvider;
    }
}
