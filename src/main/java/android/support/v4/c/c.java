/*
 * Every zero-capacity map shares the one pair of empty arrays. The single search both finds a key
 * and, through its complemented result, tells the map where a missing key belongs.
 */
package android.support.v4.c;

/**
 * Helpers for the array-backed map m: the shared empty arrays and the binary search of its keys.
 */
class c {
    static final int[] a = new int[0];
    static final Object[] c = new Object[0];

    /**
     * Returns the array length to allocate for the wanted capacity.
     */
    static int a(int need) {
        return need;
    }

    /**
     * Binary search of value in the first size sorted keys. Returns its index, or the bitwise
     * complement of the index where it would be inserted.
     */
    static int a(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even when lo + hi overflows int.
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // With keys {1, 3, 5} and value 4, the loop ends with lo = 2 and returns ~2 = -3. A
        // negative result always means the key is absent, and ~result gives its slot. An empty
        // range (size 0) returns -1.
        return ~lo;
    }
}
