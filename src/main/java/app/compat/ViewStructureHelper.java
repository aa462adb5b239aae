/*
 * Holds a ViewStructure in a public final field and groups static pass-throughs that forward class
 * name, text, dimensions and content description to whatever ViewStructure is passed in; the
 * static methods never read the held field.
 */
package app.compat;

import android.view.ViewStructure;

// Wraps a ViewStructure.
public final class ViewStructureHelper {
    public final ViewStructure structure;

    public ViewStructureHelper(ViewStructure structure) {
        this.structure = structure;
    }

    public static final class ViewStructureApi {
        public static void setClassName(ViewStructure structure, String className) {
            structure.setClassName(className);
        }

        public static void setText(ViewStructure structure, CharSequence text) {
            structure.setText(text);
        }

        /**
         * Arguments reach the platform call unchanged and in its order: position, then scroll
         * offsets, then size.
         */
        public static void setDimens(ViewStructure structure, int left, int top, int scrollX, int scrollY, int width, int height) {
            structure.setDimens(left, top, scrollX, scrollY, width, height);
        }

        public static void setContentDescription(ViewStructure structure, CharSequence text) {
            structure.setContentDescription(text);
        }
    }
}
