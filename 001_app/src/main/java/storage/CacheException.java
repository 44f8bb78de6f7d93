/*
 * Checked exception that keeps its message in a field and returns it from getMessage.
 */
package storage;

public final class CacheException extends Exception {
    public final String message;

    public CacheException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
