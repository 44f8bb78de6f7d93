/*
 * Single step applied against a source and a target list, returning whether it succeeded.
 */
package app.text.state;

import java.util.ArrayList;

public interface Operation {
    boolean apply(ArrayList source, ArrayList target);
}
