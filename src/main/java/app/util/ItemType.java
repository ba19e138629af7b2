/*
 * Marker interface with one type parameter and no members.
 */
package app.util;

public interface ItemType<IT> {
}
