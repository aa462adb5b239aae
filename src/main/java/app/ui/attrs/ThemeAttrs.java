/*
 * Holds three constant int arrays, exposed as public static fields and named for badges, tabs and
 * chips; nothing here reads or changes them.
 */
package app.ui.attrs;

public final class ThemeAttrs {
    public static final int[] badgeAttrs = {2130968653, 2130969345};
    public static final int[] tabAttrs = {2130969032, 2130970014};
    public static final int[] chipAttrs = {16842970, 16843039, 16843296, 16843364, 2130968687, 2130968819, 2130968881,
            2130968964, 2130969142, 2130969174, 2130969241, 2130969558, 2130969559, 2130970020, 2130970021, 2130970022,
            2130970023, 2130970146, 2130970155, 2130970360};
}
