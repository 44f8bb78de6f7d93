/*
 * Holds an arbitrary object in a binder stub declared with the IObjectWrapper interface
 * descriptor.
 */
package dynamic.wrapper;

import binder.BinderStub;

public final class ObjectWrapperParcel extends BinderStub {
    public final Object wrapped;

    public ObjectWrapperParcel(Object wrapped) {
        super("com.google.android.gms.dynamic.IObjectWrapper", 1);
        this.wrapped = wrapped;
    }
}
