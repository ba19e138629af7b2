// Stand-in for Play Core asset delivery's pack state store (not served): records a pack version's status.
package assetpack;

public interface PackStateStore {
    void update(String packName, long version, int status);
}
