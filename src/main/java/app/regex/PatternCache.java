/*
 * Caches compiled regular expressions by their source string in an access-ordered map capped at
 * 100 entries. Once a 101st entry is added, the least recently used pattern is dropped.
 */
package app.regex;

import java.util.regex.Pattern;

public final class PatternCache {
    public final CacheHolder<String, Pattern> cache;

    public PatternCache() {
        CacheHolder cacheHolder = new CacheHolder<>();
        cacheHolder.maxSize = 100;
        // Initial capacity large enough to hold maxSize entries without rehashing.
        cacheHolder.map = new BoundedLinkedMap(cacheHolder, 134);
        cache = cacheHolder;
    }

    public final Pattern getPattern(String regex) {
        Object cached;
        synchronized (cache) {
            cached = cache.map.get(regex);
        }
        Pattern pattern = (Pattern) cached;
        // Lookup and insert take the lock separately and compile runs unlocked, so two threads
        // that miss on the same regex can both compile it; the later put replaces the earlier one.
        // An invalid regex throws from Pattern.compile and nothing is cached.
        if (pattern == null) {
            pattern = Pattern.compile(regex);
            synchronized (cache) {
                cache.map.put(regex, pattern);
            }
        }
        return pattern;
    }

    public static final class CacheHolder<K, V> {
        public BoundedLinkedMap map;
        public int maxSize;
    }
}
