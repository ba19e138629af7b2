// Stand-in for Play Core asset delivery's AssetPackLocation (not served): where an installed pack and its assets are.
package assetpack;

public final class AssetLocation {
    public final int packStorageMethod;
    public final String path;
    public final String assetsPath;

    public AssetLocation(int packStorageMethod, String path, String assetsPath) {
        this.packStorageMethod = packStorageMethod;
        this.path = path;
        this.assetsPath = assetsPath;
    }
}
