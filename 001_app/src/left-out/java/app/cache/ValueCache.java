/*
 * Wraps a single IdStore, created with the object; the final field is never reassigned.
 */
package app.cache;

import maps.IdStore;

public final class ValueCache {

    public final IdStore store = new IdStore();

}
