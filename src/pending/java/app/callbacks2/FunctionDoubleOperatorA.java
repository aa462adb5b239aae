/*
 * Wraps a ScaleFunction, held as a Kotlin Function1, as a DoubleUnaryOperator by boxing the input
 * and unboxing the Number result.
 */
package app.callbacks2;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class FunctionDoubleOperatorA implements DoubleUnaryOperator {
    public final Function1 function;

    public FunctionDoubleOperatorA(ScaleFunction function) {
        this.function = function;
    }

    @Override
    public final double applyAsDouble(double d) {
        Function1 function = this.function;
        // A result that is not a Number throws ClassCastException, and a null result throws
        // NullPointerException.
        return ((Number) function.invoke(Double.valueOf(d))).doubleValue();
    }
}
