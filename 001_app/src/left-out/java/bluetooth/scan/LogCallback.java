package bluetooth.scan;

import functions.UnaryFunction;

import lang.Checks;

import screen.EmptyResult;

/**
 * Singleton callback that casts its argument to String, checks it with Checks.requireParam and
 * returns EmptyResult.
 */
public final class LogCallback implements UnaryFunction {
    public static final LogCallback INSTANCE;

    static {
        INSTANCE = new LogCallback();
    }

    @Override
    public final Object invoke(Object arg) {
        String it;
        it = (String) arg;
        Checks.requireParam(it, "it");
        return EmptyResult.INSTANCE;
    }
}
