/*
 * Error variant of CameraState holding an exception and a required message; it always reports
 * isRetryable=true, and that flag also enters hashCode as a constant.
 */
package camera;

import camera.core.LanguageTag;

import S5.Intrinsics;

public final class ErrorState extends CameraState {
    public final Exception exception;
    public final String message;
    public ErrorState(Exception exc, String str) {
        super();
        Intrinsics.e(str, "message");
        this.exception = exc;
        this.message = str;
    }
    public String toString() {
        return "Error(exception=" + this.exception + ", message=" + this.message + ", isRetryable=true)";
    }
    public int hashCode() {
        // Dereferences exception, so hashing and equality need a non-null exception even though
        // the constructor stores whatever it is given.
        int iB = LanguageTag.b(this.exception.hashCode() * 31, 31, this.message);
        return Boolean.hashCode(true) + iB;
    }
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ErrorState) {
            ErrorState errorState = (ErrorState) obj;
            // Throwable does not override equals, so by default two states match only when they
            // share the same exception object.
            if (this.exception.equals(errorState.exception) && Intrinsics.a(this.message, errorState.message)) {
                return true;
            }
        }
        return false;
    }
}
