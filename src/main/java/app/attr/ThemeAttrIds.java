/*
 * Holds four static int arrays of attribute ids, each kept in ascending order.
 */
package app.attr;

/** Arrays of styleable attribute ids. */
public final class ThemeAttrIds {
    public static final int[] attrsPrimary = {2130968631, 2130968961};

    /**
     * Shares five ids with attrsCompact but adds others, so neither array can replace the other.
     */
    public static final int[] attrsExtended = {2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968993,
            2130969554, 2130970030};

    /**
     * Its second to eighth entries are exactly attrsCompact, in the same order.
     */
    public static final int[] attrsAlternate = {2130968954, 2130968985, 2130968986, 2130968987, 2130968989, 2130968990, 2130968991,
            2130968992, 2130970138};

    public static final int[] attrsCompact = {2130968985, 2130968986, 2130968987, 2130968989, 2130968990, 2130968991, 2130968992};
}
