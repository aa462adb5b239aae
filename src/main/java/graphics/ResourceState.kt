package graphics

import android.graphics.Typeface

/** A font resource as loaded for a view: [source] is the typeface, null where the font can't be read. */
class ResourceState(val source: Typeface?)
