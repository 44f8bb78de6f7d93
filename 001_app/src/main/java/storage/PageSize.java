/*
 * Immutable wrapper around one int size.
 */
package storage;

public final class PageSize {
    public final int size;
    public PageSize(int i) {
        this.size = i;
    }
}
