/*
 * Map built on BaseArrayMap's index-addressed storage, adding the java.util.Map views and bulk
 * operations on top of it. keySet, values and entrySet each create one inner view on first call
 * and return that same object afterward. The views hold no data and read size and the base
 * accessors on every call, so they reflect the map, and removals through them change it. Iteration
 * walks indexes 0 to size-1: the key and value iterators extend IndexedIterator, while
 * EntryIterator is its own iterator and reuses itself as the Map.Entry for the current index.
 * Adding through any view is unsupported.
 */
package util.collections;

import java.lang.reflect.Array;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class ArrayMap<K, V> extends BaseArrayMap<K, V> implements Map<K, V> {

    /**
     * Lazily created view caches, each null until the matching accessor is first called.
     */
    public ArrayMap<K, V>.KeySetView keySetView;
    public ArrayMap<K, V>.ValuesView valuesView;
    public ArrayMap<K, V>.EntrySetView entrySetView;

    /**
     * Create a new empty Map
     */
    public ArrayMap() {
        super();
    }

    /**
     * Create a new Map with a given initial capacity
     */
    public ArrayMap(int capacity) {
        super(capacity);
    }

    /**
     * Create a new Map containing mappings from a given Map.
     */
    public ArrayMap(ArrayMap map) {
        // A null argument leaves the map empty instead of throwing.
        super(0);
        if (map != null) {
            copyFrom(map);
        }
    }

    /**
     * Take the whole set of keys
     */
    @Override
    public final Set<K> keySet() {
        ArrayMap<K, V>.KeySetView view = keySetView;
        if (view != null) {
            return view;
        }
        view = keySetView = new ArrayMap<K, V>.KeySetView();
        return view;
    }

    /**
     * Take the whole set of entries
     */
    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        ArrayMap<K, V>.EntrySetView view = entrySetView;
        if (view != null) {
            return view;
        }
        view = entrySetView = new ArrayMap<K, V>.EntrySetView();
        return (Set<Map.Entry<K, V>>) view;
    }

    /**
     * Take the whole set of values
     */
    @Override
    public final Collection<V> values() {
        ArrayMap<K, V>.ValuesView view = valuesView;
        if (view != null) {
            return view;
        }
        view = valuesView = new ArrayMap<K, V>.ValuesView();
        return (Collection<V>) view;
    }

    /**
     * Supplies per-index access and removal for IndexedIterator; the map size is read once, when
     * the iterator is built.
     */
    public final class ValueIterator extends IndexedIterator<V> {

        public ValueIterator() {
            super(ArrayMap.this.size);
        }

        @Override
        public final V elementAt(int index) {
            return valueAt(index);
        }

        @Override
        public final void removeAt(int index) {
            ArrayMap.this.removeAt(index);
        }
    }

    public final class KeyIterator extends IndexedIterator<K> {

        public KeyIterator() {
            super(ArrayMap.this.size);
        }

        @Override
        public final K elementAt(int index) {
            return ArrayMap.this.keyAt(index);
        }

        @Override
        public final void removeAt(int index) {
            ArrayMap.this.removeAt(index);
        }
    }

    /**
     * Only size and iterator are defined here; AbstractSet derives contains, remove and the rest
     * by walking EntryIterator.
     */
    public final class EntrySetView extends AbstractSet<Map.Entry<K, V>> {

        /**
         * Answer the number of entries in the Map
         */
        @Override
        public final int size() {
            return size;
        }

        /**
         * Return a new Iterator for this Collection
         */
        @Override
        public final Iterator<Map.Entry<K, V>> iterator() {
            return new EntryIterator();
        }
    }

    /**
     * A View for the Collection of all of the values in the Map
     */
    public final class ValuesView implements Collection<V> {

        /**
         * Answer the number of values in the Map
         */
        @Override
        public final int size() {
            return size;
        }

        /**
         * Answer true if this Collection is empty
         */
        @Override
        public final boolean isEmpty() {
            return ArrayMap.this.isEmpty();
        }

        /**
         * Answer true if this Collection contains any value equal to value
         */
        @Override
        public final boolean contains(Object value) {
            // The unchecked cast to V is erased, so any object is passed to indexOfValue
            // unchanged.
            return ArrayMap.this.indexOfValue((V) value) >= 0;
        }

        /**
         * Not implemented
         */
        @Override
        public final boolean add(V object) {
            throw new UnsupportedOperationException();
        }

        /**
         * Not implemented
         */
        @Override
        public final boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        /**
         * Remove all of the mappings from the current Map
         */
        @Override
        public final void clear() {
            ArrayMap.this.clear();
        }

        /**
         * Return a new Iterator for this Collection
         */
        @Override
        public final Iterator<V> iterator() {
            return new ValueIterator();
        }

        /**
         * Remove the mapping found for value o from the current Map
         */
        @Override
        public final boolean remove(Object o) {
            // Removes only the one mapping at the index indexOfValue reports, even if other keys
            // hold an equal value.
            int index = indexOfValue(o);
            if (index >= 0) {
                removeAt(index);
                return true;
            }
            return false;
        }

        /**
         * Answer true if this Collection does not contain any value which is not also contained in collection.
         */
        @Override
        public final boolean containsAll(Collection<?> collection) {
            // An empty argument yields true; each element is tested with contains, which goes
            // through indexOfValue.
            for (Object object : collection) {
                if (!contains(object)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Remove from the current Collection all of the values which are also contained in collection
         */
        @Override
        public final boolean removeAll(Collection<?> collection) {
            int count = size;
            boolean result = false;
            // After a removal, i and count both step back, so index i is checked again and the
            // loop ends one slot earlier. With values a, b, b, c and the collection {b}, both b
            // entries go and the loop stops after c.
            for (int i = 0; i < count; i++) {
                if (collection.contains(valueAt(i))) {
                    removeAt(i);
                    i--;
                    count--;
                    result = true;
                }
            }
            return result;
        }

        /**
         * Remove from the current Collection all of the value which are not also contained in collection
         */
        @Override
        public final boolean retainAll(Collection<?> collection) {
            int count = size;
            boolean result = false;
            for (int i = 0; i < count; i++) {
                // Same stepping as removeAll, with the test inverted so that values the collection
                // lacks are dropped.
                if (!collection.contains(valueAt(i))) {
                    removeAt(i);
                    i--;
                    count--;
                    result = true;
                }
            }
            return result;
        }

        /**
         * Return the array corresponding to values of the current Collection
         */
        @Override
        public final Object[] toArray() {
            Object[] array = new Object[size()];
            for (int i = 0, length = array.length; i < length; ++i) {
                array[i] = valueAt(i);
            }
            return array;
        }

        /**
         * Return the array corresponding to values of the current Collection. array
         * is filled from the first position if small enough, otherwise a new array
         * is created and returned.
         */
        @Override
        public final <T> T[] toArray(T[] array) {
            T[] newArray;
            // A too-small array is replaced by a new one of the same component type with exactly
            // size slots.
            if (array.length < size) {
                @SuppressWarnings("unchecked")
                Class<? extends Object[]> newType = array.getClass();
                newArray = (T[]) Array.newInstance(newType.getComponentType(), size);
            } else {
                newArray = array;
            }

            for (int i = 0; i < size; ++i) {
                newArray[i] = (T) valueAt(i);
            }
            // Extra room gets a single null right after the last value, as the Collection contract
            // asks. With length 5 and size 3, slot 3 becomes null and slot 4 is left alone.
            if (newArray.length > size) {
                newArray[size] = null;
            }
            return newArray;
        }
    }

    /**
     * The iterator object is itself the Map.Entry returned by next, so every entry from one
     * iteration is the same object pointing at the current index. An entry kept past the next call
     * to next reads the new position.
     */
    public final class EntryIterator implements Iterator, Entry<K, V> {
        public int remaining;
        public int index;

        // Is the current element (defined by index) valid for remove()/set()
        public boolean found;

        /**
         * Starting at -1 with remaining set to size - 1 makes the first next land on index 0. An
         * empty map gives remaining -1, so hasNext is false at once.
         */
        public EntryIterator() {
            remaining = size - 1;
            index = -1;
        }

        @Override
        public final boolean equals(Object object) {
            if (!found) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }

            if (!(object instanceof Entry)) {
                return false;
            }
            Entry<?, ?> entry = (Entry<?, ?>) object;
            // For a Map.Entry, the key and then the value at index are each passed with the other
            // entry's to uu.k_2.a, and both calls must return true.
            return uu.k_2.a(entry.getKey(), keyAt(index))
                    && uu.k_2.a(entry.getValue(), valueAt(index));
        }

        @Override
        @SuppressWarnings("unchecked")
        public final K getKey() {
            if (!found) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            return (K) keyAt(index);
        }

        @Override
        @SuppressWarnings("unchecked")
        public final V getValue() {
            if (!found) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            return (V) valueAt(index);
        }

        @Override
        public final int hashCode() {
            if (!found) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            Object key = keyAt(index);
            Object value = valueAt(index);
            // Key hash XOR value hash, with null counted as 0, is the formula Map.Entry specifies,
            // so these entries hash like other Map.Entry implementations.
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }

        @Override
        public final boolean hasNext() {
            return index < remaining;
        }

        @Override
        public final Object next() {
            // Running off the end throws NoSuchElementException; next also sets found, which makes
            // the entry accessors usable.
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            index++;
            found = true;
            return this;
        }

        @Override
        public final void remove() {
            if (!found) {
                throw new IllegalStateException();
            }
            // Example with three entries: after two calls to next, index is 1. remove deletes that
            // entry, index drops to 0 and remaining drops from 2 to 1, so the next call to next
            // returns index 1, which now holds the former third entry.
            removeAt(index);
            index--;
            remaining--;
            // Clearing found makes a second remove, or any entry access, throw until next is
            // called again.
            found = false;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final V setValue(V object) {
            if (!found) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }

            // Replaces the value at index in place and returns whatever setValueAt returns.
            return (V) setValueAt(index, object);
        }

        @Override
        public final String toString() {
            return getKey() + "=" + getValue();
        }
    }

    public final class KeySetView implements Set<K> {

        @Override
        public final boolean add(K key) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void clear() {
            ArrayMap.this.clear();
        }

        @Override
        public final boolean contains(Object key) {
            return ArrayMap.this.containsKey(key);
        }

        @Override
        public final boolean containsAll(Collection<?> collection) {
            return ArrayMap.this.containsAllKeys(collection);
        }

        /**
         * Set equality needs the same size and every element of the other set present as a key. A
         * NullPointerException or ClassCastException from that check counts as unequal, matching
         * the Set contract.
         */
        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object instanceof Set) {
                Set<?> bucket = (Set<?>) object;
                try {
                    return size() == bucket.size() && containsAll(bucket);
                } catch (NullPointerException ignored) {
                } catch (ClassCastException ignored) {
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Sum of key hash codes with null counted as 0, as the Set contract requires, so that
            // equal sets hash alike.
            int i = 0;
            for (int j = size - 1; j >= 0; --j) {
                Object elem = keyAt(j);
                i += (elem == null ? 0 : elem.hashCode());
            }
            return i;
        }

        @Override
        public final boolean isEmpty() {
            return ArrayMap.this.isEmpty();
        }

        @Override
        public final Iterator<K> iterator() {
            return new KeyIterator();
        }

        @Override
        public final boolean remove(Object key) {
            int index = indexOfKey(key);
            if (index >= 0) {
                removeAt(index);
                return true;
            }
            return false;
        }

        @Override
        public final boolean removeAll(Collection<?> collection) {
            return removeAllKeys(collection);
        }

        @Override
        public final boolean retainAll(Collection<?> collection) {
            return retainAllKeys(collection);
        }

        @Override
        public final int size() {
            return size;
        }

        @Override
        public final Object[] toArray() {
            int size = ArrayMap.this.size;
            Object[] result = new Object[size];
            for (int i = 0; i < size; ++i) {
                result[i] = keyAt(i);
            }
            return result;
        }

        @Override
        public final <T> T[] toArray(T[] array) {
            int size = ArrayMap.this.size;
            // Same sizing rule as ValuesView.toArray: a new exact-size array when the given one is
            // too small, and a single null after the last key when it is too large.
            if (array.length < size) {
                @SuppressWarnings("unchecked")
                Class<? extends Object[]> newType = array.getClass();
                @SuppressWarnings("unchecked")
                T[] newArray = (T[]) Array.newInstance(newType.getComponentType(), size);
                array = newArray;
            }
            for (int i = 0; i < size; ++i) {
                @SuppressWarnings("unchecked")
                T tKeyAt = (T) keyAt(i);
                array[i] = tKeyAt;
            }
            if (array.length > size) {
                array[size] = null;
            }
            return array;
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        // These casts are unchecked and erased, so keys and values of any type are forwarded to
        // the base methods unchanged and no ClassCastException is raised here.
        return super.containsKey((K) key);
    }

    @Override
    public final boolean containsValue(Object value) {
        return super.containsValue((V) value);
    }

    @Override
    public final V get(Object key) {
        return super.get((K) key);
    }

    @Override
    public final V remove(Object key) {
        return super.remove((K) key);
    }

    public final boolean containsAllKeys(Collection<?> collection) {
        // An empty collection returns true; the first absent key ends the scan with false.
        for (Object key : collection) {
            if (!super.containsKey((K) key)) {
                return false;
            }
        }
        return true;
    }

    public final boolean removeAllKeys(Collection<?> collection) {
        // Success is judged by a change in size, so absent keys and repeats in the collection do
        // not count. With size 4 and the collection {a, a, z}, where only a is present, size ends
        // at 3 and true is returned.
        int oldSize = size;
        for (Object key : collection) {
            super.remove((K) key);
        }
        return oldSize != size;
    }

    public final boolean retainAllKeys(Collection<?> collection) {
        int oldSize = size;
        // Walking down from the last index means a removal does not disturb the indices still to
        // be checked.
        for (int i = size - 1; i >= 0; i--) {
            if (!collection.contains(keyAt(i))) {
                removeAt(i);
            }
        }
        return oldSize != size;
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        int oldSize = size;
        // Asks ensureCapacity for the current size plus all incoming entries, a size reached only
        // if no incoming key is already present; each entry is then inserted through put.
        ensureCapacity(map.size() + oldSize);
        for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }
}
