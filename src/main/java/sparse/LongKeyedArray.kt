// R8's name for androidx.collection.LongSparseArray; forwards to it.
package sparse

typealias LongKeyedArray<E> = androidx.collection.LongSparseArray<E>
