/*
 * Takes the exponent-th root of its input, floored at zero; with exponent 2, 9 gives 3 and -9
 * gives 0.
 */
package app.dispatch2;

public final class RootFunction implements ProductListApi {
    public final double exponent;

    public RootFunction(double d) {
        this.exponent = d;
    }

    @Override // functions.ProductListApi
    public final double evaluate(double d) {
        double d2 = this.exponent;
        if (d < 0.0d) {
            d = 0.0d;
        }
        return Math.pow(d, 1.0d / d2);
    }
}
