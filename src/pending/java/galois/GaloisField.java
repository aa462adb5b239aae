/*
 * Does arithmetic modulo 929 through exponent tables. The constructor fills powers and logs once,
 * multiply and inverse then replace multiplication and division with index lookups, and zero and
 * one are built afterwards as constant polynomials.
 */
package galois;

import polynomial.GfPolynomial;

public final class GaloisField {
    public static final GaloisField instance = new GaloisField();
    public final GfPolynomial one;
    public final int[] powers = new int[929];
    public final int[] logs = new int[929];
    public final GfPolynomial zero;

    public GaloisField() {
        // powers[i] holds 3^i mod 929, logs maps each power back to its exponent
        int x = 1;
        for (int i = 0; i < 929; i++) {
            this.powers[i] = x;
            x = (x * 3) % 929;
        }
        // Only exponents 0 to 927 are recorded, so powers[928], which also equals 1, never
        // overwrites logs[1] = 0.
        for (int i2 = 0; i2 < 928; i2++) {
            this.logs[this.powers[i2]] = i2;
        }
        this.zero = new GfPolynomial(this, new int[]{0});
        this.one = new GfPolynomial(this, new int[]{1});
    }

    public final int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // Example: inverse(3) reads logs[3] = 1 and returns powers[927], the value that multiplies
        // 3 up to 3^928 mod 929 = 1.
        return this.powers[928 - this.logs[a]];
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Example: multiply(3, 9) adds logs 1 and 2 and returns powers[3] = 27. The sum is reduced
        // mod 928 because the powers of 3 repeat with that period.
        return this.powers[(this.logs[a] + this.logs[b]) % 928];
    }
}
