/*
 * Argument checks that throw standard unchecked exceptions, plus one shared equality object.
 */
package checks;

import ot.c_2;

public final class Preconditions {
    public static final DefaultEquivalence defaultEquivalence = new DefaultEquivalence();

    public static final class DefaultEquivalence implements c_2<Object, Object> {
        @Override // ot.c_2
        public final boolean b(Object first, Object second) {
            // Two nulls are equal and null against non-null is not; otherwise equals() decides.
            return first == second || (first != null && first.equals(second));
        }
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkPositive(int value, String name) {
        // Zero is rejected too: checkPositive(0, "n") throws with "n > 0 required but it was 0".
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
    }
}
