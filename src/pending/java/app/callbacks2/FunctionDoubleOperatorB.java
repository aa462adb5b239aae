/*
 * Wraps an OffsetFunction, held as a Kotlin Function1, as a DoubleUnaryOperator, boxing each input
 * and unboxing the returned Number.
 */
package app.callbacks2;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class FunctionDoubleOperatorB implements DoubleUnaryOperator {
    public final Function1 function;

    public FunctionDoubleOperatorB(OffsetFunction offsetFunction) {
        this.function = offsetFunction;
    }

    @Override
    public final double applyAsDouble(double d) {
        Function1 function = this.function;
        // A result that is not a Number throws ClassCastException, and a null result throws
        // NullPointerException.
        return ((Number) function.invoke(Double.valueOf(d))).doubleValue();
    }
}
