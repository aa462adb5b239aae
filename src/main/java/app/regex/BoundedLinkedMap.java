package app.regex;

import java.util.LinkedHashMap;
import java.util.Map;

// Access-ordered map that drops its eldest entry once the holder's maxSize is exceeded.
public final class BoundedLinkedMap extends LinkedHashMap<Object, Object> {
    public final PatternCache.CacheHolder holder;

    public BoundedLinkedMap(PatternCache.CacheHolder cacheHolder, int i) {
        // accessOrder true means a get moves the entry to the end, so the eldest entry is the
        // least recently used.
        super(i, 0.75f, true);
        this.holder = cacheHolder;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<Object, Object> entry) {
        // Checked after each put; removes one entry once size exceeds maxSize, so maxSize must be
        // set before the first put.
        return size() > this.holder.maxSize;
    }
}
