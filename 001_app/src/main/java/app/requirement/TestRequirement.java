/*
 * A BaseRequirement subclass that passes its number and two flags straight through.
 */
package app.requirement;

public final class TestRequirement extends BaseRequirement {
    public TestRequirement(int number, boolean firstFlag, boolean secondFlag) {
        super(number, firstFlag, secondFlag);
    }
}
