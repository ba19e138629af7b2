// Stand-in for Firestore's util.Function (not served): maps one value to another.
package callbacks;

public interface ResultCallback<T, R> {
    R apply(T input);
}
