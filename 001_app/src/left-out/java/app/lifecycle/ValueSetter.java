/*
 * Flow collector that writes each emitted value into a mutable value and returns Unit without
 * suspending; all four branches set the value in the same way.
 */
package app.lifecycle;

import lang.Unit;

import app.ui2.MutableValue;

import H5.Continuation;

import flow.FlowCollector;

public final class ValueSetter implements FlowCollector {
    public final int kind;
    public final MutableValue state;

    public ValueSetter(MutableValue state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // Overwrites unconditionally, so an equal value emitted twice still calls setValue
                // both times.
                this.state.setValue(value);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(value);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(value);
                return Unit.INSTANCE;
            default:
                this.state.setValue(value);
                return Unit.INSTANCE;
        }
    }
}
