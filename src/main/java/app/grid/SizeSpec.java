/*
 * Holds a fixed table of 48 size specifications, each with an id, outer and inner dimensions, and
 * a Group2 of terms from which the constructor derives capacity once. capacity sums count × (value
 * + limit) over the group's terms, so it depends only on the Group2 passed in. SPECS lists ids
 * 0x01 to 0x30 in ascending order with no gaps. The first 24 entries are square, and the remaining
 * 24 have a width smaller than their height.
 */
package app.grid;

public final class SizeSpec {
    public final int id;
    public final int width;
    public final int height;

    public final int innerWidth;
    public final int innerHeight;

    public final Group2 groups;

    /**
     * Derived in the constructor: for id 0x01, limit 5 and Term(1, 3) give 1 × (3 + 5) = 8.
     */
    public final int capacity;

    /**
     * A null groups or a null term throws NullPointerException in the capacity loop.
     */
    public SizeSpec(int id, int w, int h, int iw, int ih, Group2 groups) {
        this.id = id;
        this.width = w;
        this.height = h;
        this.innerWidth = iw;
        this.innerHeight = ih;
        this.groups = groups;
        int cap = 0;
        for (Term term : groups.terms) {
            int count = term.count;
            // limit is added to every term's value, not once per group. For id 0x18, limit 62
            // gives 8 × (156 + 62) + 2 × (155 + 62) = 1744 + 434 = 2178.
            int slots = term.value + groups.limit;
            cap += count * slots;
        }
        this.capacity = cap;
    }

    @Override
    public String toString() {
        // Returns the id in decimal, so the entry with id 0x0A prints as 10.
        return String.valueOf(this.id);
    }

    /**
     * One count/value pair; capacity adds count copies of value plus the group's limit.
     */
    public static final class Term {
        public final int count;
        public final int value;

        public Term(int count, int value) {
            this.count = count;
            this.value = value;
        }
    }

    /**
     * Each constructor fixes the terms array at exactly one or two entries, and limit applies to
     * every one of them.
     */
    public static final class Group2 {
        public final int limit;
        public final Term[] terms;

        public Group2(int limit, Term term1) {
            this.limit = limit;
            this.terms = new Term[]{term1};
        }

        /**
         * The two-term form takes no limit and always uses 62; in SPECS only id 0x18 is built this
         * way.
         */
        public Group2(Term term1, Term term2) {
            this.limit = 62;
            this.terms = new Term[]{term1, term2};
        }
    }

    /**
     * Because ids run 0x01 to 0x30 without gaps, entry i has id i + 1, which holds only while that
     * ordering is kept. For a multi-count example, 0x0F with limit 42 and Term(2, 102) gives 2 ×
     * (102 + 42) = 288.
     */
    public static final SizeSpec[] SPECS = {
            new SizeSpec(0x01, 10, 10, 8, 8, new Group2(5, new Term(1, 3))),
            new SizeSpec(0x02, 12, 12, 10, 10, new Group2(7, new Term(1, 5))),
            new SizeSpec(0x03, 14, 14, 12, 12, new Group2(10, new Term(1, 8))),
            new SizeSpec(0x04, 16, 16, 14, 14, new Group2(12, new Term(1, 12))),
            new SizeSpec(0x05, 18, 18, 16, 16, new Group2(14, new Term(1, 18))),
            new SizeSpec(0x06, 20, 20, 18, 18, new Group2(18, new Term(1, 22))),
            new SizeSpec(0x07, 22, 22, 20, 20, new Group2(20, new Term(1, 30))),
            new SizeSpec(0x08, 24, 24, 22, 22, new Group2(24, new Term(1, 36))),
            new SizeSpec(0x09, 26, 26, 24, 24, new Group2(28, new Term(1, 44))),
            new SizeSpec(0x0A, 32, 32, 14, 14, new Group2(36, new Term(1, 62))),
            new SizeSpec(0x0B, 36, 36, 16, 16, new Group2(42, new Term(1, 86))),
            new SizeSpec(0x0C, 40, 40, 18, 18, new Group2(48, new Term(1, 114))),
            new SizeSpec(0x0D, 44, 44, 20, 20, new Group2(56, new Term(1, 144))),
            new SizeSpec(0x0E, 48, 48, 22, 22, new Group2(68, new Term(1, 174))),
            new SizeSpec(0x0F, 52, 52, 24, 24, new Group2(42, new Term(2, 102))),
            new SizeSpec(0x10, 64, 64, 14, 14, new Group2(56, new Term(2, 140))),
            new SizeSpec(0x11, 72, 72, 16, 16, new Group2(36, new Term(4, 92))),
            new SizeSpec(0x12, 80, 80, 18, 18, new Group2(48, new Term(4, 114))),
            new SizeSpec(0x13, 88, 88, 20, 20, new Group2(56, new Term(4, 144))),
            new SizeSpec(0x14, 96, 96, 22, 22, new Group2(68, new Term(4, 174))),
            new SizeSpec(0x15, 104, 104, 24, 24, new Group2(56, new Term(6, 136))),
            new SizeSpec(0x16, 120, 120, 18, 18, new Group2(68, new Term(6, 175))),
            new SizeSpec(0x17, 132, 132, 20, 20, new Group2(62, new Term(8, 163))),
            new SizeSpec(0x18, 144, 144, 22, 22, new Group2(new Term(8, 156), new Term(2, 155))),
            new SizeSpec(0x19, 8, 18, 6, 16, new Group2(7, new Term(1, 5))),
            new SizeSpec(0x1A, 8, 32, 6, 14, new Group2(11, new Term(1, 10))),
            new SizeSpec(0x1B, 12, 26, 10, 24, new Group2(14, new Term(1, 16))),
            new SizeSpec(0x1C, 12, 36, 10, 16, new Group2(18, new Term(1, 22))),
            new SizeSpec(0x1D, 16, 36, 14, 16, new Group2(24, new Term(1, 32))),
            new SizeSpec(0x1E, 16, 48, 14, 22, new Group2(28, new Term(1, 49))),
            new SizeSpec(0x1F, 8, 48, 6, 22, new Group2(15, new Term(1, 18))),
            new SizeSpec(0x20, 8, 64, 6, 14, new Group2(18, new Term(1, 24))),
            new SizeSpec(0x21, 8, 80, 6, 18, new Group2(22, new Term(1, 32))),
            new SizeSpec(0x22, 8, 96, 6, 22, new Group2(28, new Term(1, 38))),
            new SizeSpec(0x23, 8, 120, 6, 18, new Group2(32, new Term(1, 49))),
            new SizeSpec(0x24, 8, 144, 6, 22, new Group2(36, new Term(1, 63))),
            new SizeSpec(0x25, 12, 64, 10, 14, new Group2(27, new Term(1, 43))),
            new SizeSpec(0x26, 12, 88, 10, 20, new Group2(36, new Term(1, 64))),
            new SizeSpec(0x27, 16, 64, 14, 14, new Group2(36, new Term(1, 62))),
            new SizeSpec(0x28, 20, 36, 18, 16, new Group2(28, new Term(1, 44))),
            new SizeSpec(0x29, 20, 44, 18, 20, new Group2(34, new Term(1, 56))),
            new SizeSpec(0x2A, 20, 64, 18, 14, new Group2(42, new Term(1, 84))),
            new SizeSpec(0x2B, 22, 48, 20, 22, new Group2(38, new Term(1, 72))),
            new SizeSpec(0x2C, 24, 48, 22, 22, new Group2(41, new Term(1, 80))),
            new SizeSpec(0x2D, 24, 64, 22, 14, new Group2(46, new Term(1, 108))),
            new SizeSpec(0x2E, 26, 40, 24, 18, new Group2(38, new Term(1, 70))),
            new SizeSpec(0x2F, 26, 48, 24, 22, new Group2(42, new Term(1, 90))),
            new SizeSpec(0x30, 26, 64, 24, 14, new Group2(50, new Term(1, 118))),
    };
}
