/*
 * Holds a requirement's number and two flags, fixed at construction in public final fields that
 * subclasses and callers read directly.
 */
package app.requirement;

/** A requirement: its number and two flags, as TestRequirement passes them. */
public abstract class BaseRequirement {
    public final int number;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public BaseRequirement(int number, boolean firstFlag, boolean secondFlag) {
        this.number = number;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
