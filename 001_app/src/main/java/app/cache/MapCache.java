/*
 * Holds a single raw HashMap, created with the object; callers read and write the field directly.
 */
package app.cache;

import java.util.HashMap;

public final class MapCache {

    public final HashMap entries = new HashMap();

}
