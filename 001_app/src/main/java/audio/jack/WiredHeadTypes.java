package audio.jack;

import kotlin.collections.SetsKt;

import java.util.Set;

/**
 * Built once when the class loads and shared by every caller.
 */
public abstract class WiredHeadTypes {
    // Audio device type ids of wired headsets and headphones.
    public static final Set wiredHeadTypes = SetsKt.setOf(new Integer[]{3, 4});
}
