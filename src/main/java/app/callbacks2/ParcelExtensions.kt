package app.callbacks2

import android.os.Parcel

/** Writes the collection's size to the parcel and returns an iterator over it, for writing the items. */
fun <T> writeSizeAndIterator(collection: Collection<T>, out: Parcel): Iterator<T> {
    out.writeInt(collection.size)
    return collection.iterator()
}

@JvmName("writeSizeAndIteratorOf")
fun <T> Collection<T>.writeSizeAndIterator(out: Parcel): Iterator<T> = writeSizeAndIterator(this, out)
