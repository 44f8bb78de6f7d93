package audio.jack;

import collections.ResourceCollections;

import java.util.Set;

/**
 * Built once when the class loads and shared by every caller.
 */
public abstract class WiredHeadTypes {
    // Audio device type ids of wired headsets and headphones.
    public static final Set wiredHeadTypes = ResourceCollections.setOf(new Integer[]{3, 4});
}
