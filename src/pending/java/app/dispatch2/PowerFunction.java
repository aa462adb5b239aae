/*
 * Raises its input, floored at zero, to a fixed exponent, so -4 with exponent 2 gives 0 rather
 * than 16.
 */
package app.dispatch2;

public final class PowerFunction implements ProductListApi {
    public final double exponent;

    public PowerFunction(double d) {
        this.exponent = d;
    }

    @Override // functions.ProductListApi
    public final double evaluate(double d) {
        double d2 = this.exponent;
        if (d < 0.0d) {
            d = 0.0d;
        }
        return Math.pow(d, d2);
    }
}
