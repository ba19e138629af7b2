// Stand-in for Transport's work run inside a critical section (not served).
package persistence;

public interface Worker {
    Object perform();
}
