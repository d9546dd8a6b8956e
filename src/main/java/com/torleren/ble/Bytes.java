/*
 * Converts between primitive bytes and java.util.List. asList wraps the caller's array in a
 * ByteList without copying, so set on the list writes into that array, and later writes to the
 * array show through the list. A ByteList covers the half-open range [start, end) of its array,
 * and every lookup, sublist and copy is offset by start. The private indexOf and lastIndexOf
 * helpers scan that range using absolute indexes. For an empty range, asList and subList return
 * Collections.emptyList() rather than an empty ByteList.
 */
package com.torleren.ble;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class Bytes {
    public static List<Byte> asList(final byte... backingArray) {
        if (backingArray.length == 0) {
            return Collections.emptyList();
        }
        return new ByteList(backingArray);
    }

    /**
     * Converts a raw list of boxed numbers to bytes by narrowing each element with byteValue, so
     * an Integer 300 becomes 44 (300 − 256) and -1 stays -1; elements that are not Number
     * instances throw ClassCastException.
     */
    public static byte[] toByteArray(ArrayList arrayList) {
        Object[] boxedArray = arrayList.toArray();
        int len = boxedArray.length;
        byte[] array = new byte[len];
        for (int i = 0; i < len; i++) {
            Object e = boxedArray[i];
            // The result is discarded; a null element throws NullPointerException at this call,
            // before the cast.
            e.getClass();
            array[i] = ((Number) e).byteValue();
        }
        return array;
    }

    /**
     * Returns the first absolute index in [start, end) that holds target, or -1; callers subtract
     * start to get a list index.
     */
    private static int indexOf(byte[] array, byte target, int start, int end) {
        for (int i = start; i < end; i++) {
            if (array[i] == target) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans [start, end) backwards, so the highest matching absolute index wins; returns -1 when
     * target is absent.
     */
    private static int lastIndexOf(byte[] array, byte target, int start, int end) {
        for (int i = end - 1; i >= start; i--) {
            if (array[i] == target) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fixed-size list view over array[start, end) with size end − start; it has no add or remove
     * overrides, so AbstractList's defaults throw UnsupportedOperationException and elements can
     * only be replaced through set.
     */
    public static final class ByteList extends AbstractList<Byte> implements RandomAccess, Serializable {
        public final byte[] array;
        public final int start;
        public final int end;

        public ByteList(byte[] array) {
            this(array, 0, array.length);
        }

        public ByteList(byte[] array, int start, int end) {
            this.array = array;
            this.start = start;
            this.end = end;
        }

        @Override
        public int size() {
            return end - start;
        }

        @Override
        public boolean isEmpty() {
            // Returns false without checking size; lists built by asList and subList always hold
            // at least one element.
            return false;
        }

        @Override
        public Byte get(int index) {
            // The index is relative to start: with start 2, get(0) reads array[2].
            IndexChecks.checkElementIndex(index, size());
            return array[start + index];
        }

        @Override
        public boolean contains(Object target) {
            // Only Byte targets can match, so an Integer 5 is not found even when a byte 5 is
            // present.
            return target instanceof Byte
                    && Bytes.indexOf(array, (Byte) target, start, end) != -1;
        }

        @Override
        public int indexOf(Object target) {
            if (target instanceof Byte) {
                int i = Bytes.indexOf(array, (Byte) target, start, end);
                if (i >= 0) {
                    // Converts the absolute hit to a list index: with start 3, a hit at 7 gives 4.
                    return i - start;
                }
            }
            return -1;
        }

        @Override
        public int lastIndexOf(Object target) {
            if (target instanceof Byte) {
                int i = Bytes.lastIndexOf(array, (Byte) target, start, end);
                if (i >= 0) {
                    return i - start;
                }
            }
            return -1;
        }

        @Override
        public Byte set(int index, Byte element) {
            IndexChecks.checkElementIndex(index, size());
            byte oldValue = array[start + index];
            // Writes through to the shared backing array; unboxing a null element throws
            // NullPointerException.
            array[start + index] = (byte) element;
            return oldValue;
        }

        @Override
        public List<Byte> subList(int fromIndex, int toIndex) {
            int size = size();
            IndexChecks.checkPositionIndexes(fromIndex, toIndex, size);
            if (fromIndex == toIndex) {
                return Collections.emptyList();
            }
            // The sublist shares this array and its bounds shift by start, so with start 4,
            // subList(1, 3) covers array[5] and array[6].
            return new ByteList(array, start + fromIndex, start + toIndex);
        }

        @Override
        public boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            // Two ByteLists compare their bytes directly, each from its own offset. Any other
            // object goes through AbstractList's element-by-element comparison, so a List<Byte>
            // with equal values also compares equal.
            if (object instanceof ByteList) {
                ByteList that = (ByteList) object;
                int size = this.size();
                if (that.size() != size) {
                    return false;
                }
                for (int i = 0; i < size; i++) {
                    if (this.array[start + i] != that.array[that.start + i]) {
                        return false;
                    }
                }
                return true;
            }
            return super.equals(object);
        }

        @Override
        public int hashCode() {
            // Follows the List.hashCode formula, with Byte.hashCode equal to the byte value, so
            // the hash matches any equal List<Byte>: [1, 2] hashes to 31 × (31 × 1 + 1) + 2 = 994.
            int result = 1;
            for (int i = start; i < end; i++) {
                result = 31 * result + Byte.hashCode(array[i]);
            }
            return result;
        }

        @Override
        public String toString() {
            // Reserves five characters per element; array[start] is read before the loop, so the
            // view must hold at least one byte.
            StringBuilder builder = new StringBuilder(size() * 5);
            builder.append('[').append(array[start]);
            for (int i = start + 1; i < end; i++) {
                builder.append(", ").append(array[i]);
            }
            return builder.append(']').toString();
        }

        public byte[] copyToArray() {
            // Returns a new array holding only the viewed range, detached from the backing array.
            return Arrays.copyOfRange(array, start, end);
        }

        private static final long serialVersionUID = 0;
    }
}
