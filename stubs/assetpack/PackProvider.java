// Stand-in for Play Core's internal provider type (not served): zza() gives the instance.
package assetpack;

public interface PackProvider<T> {
    T zza();
}
