/*
 * Throws IndexOutOfBoundsException, naming the bounds, when an element index or a half-open range
 * lies outside a list of the given size.
 */
package com.torleren.ble;

/**
 * Index checks for the list views in {@link Bytes}.
 */
final class IndexChecks {
    private IndexChecks() {
    }

    static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }

    /**
     * end may equal size, so [2, 5) passes for size 5.
     */
    static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("[" + start + ", " + end + ") is not within [0, " + size + "]");
        }
    }
}
