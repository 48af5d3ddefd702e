package android.support.v4.c;

/**
 * Map from int keys to objects, kept in parallel key and value arrays.
 * Removed entries are only marked and the arrays are compacted on the
 * next indexed access.
 */
public class m implements Cloneable {
    /**
     * Marker stored in place of a removed value. It is compared by identity, so no caller value,
     * not even null, can be mistaken for it.
     */
    private static final Object DELETED = new Object();
    private boolean needsGc  = false;
    private int size;
    private int[] keys;
    private Object[] values;

    /**
     * Creates a new map containing no mappings.
     */
    public m() {
        this(10);
    }

    /**
     * Creates a new map containing no mappings with room for the specified
     * number of mappings. A capacity of 0 allocates no new arrays.
     */
    public m(int capacity) {
        if (capacity == 0) {
            keys = c.a;
            values = c.c;
        } else {
            capacity = c.a(capacity);
            keys = new int[capacity];
            values = new Object[capacity];
        }
        size = 0;
    }

    /**
     * Compacts the arrays, dropping the entries marked as deleted.
     */
    private void gc() {
        // Slides each live entry down to the next free slot o, keeping key order, and nulls the
        // slots it vacates so they hold no references. Example: values [A, DELETED, B] with size 3
        // become [A, B, null] with size 2.
        int n = size;
        int o = 0;
        int[] keys = this.keys;
        Object[] vals = this.values;
        for (int i = 0; i < n; i++) {
            Object val = vals[i];
            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    vals[o] = val;
                    vals[i] = null;
                }
                o++;
            }
        }
        needsGc = false;
        size = o;
    }

    /**
     * Returns a copy of this map. The key and value arrays are copied,
     * the values themselves are shared.
     */
    public m a() {
    	m clone = null;
		try {
			clone = (m) super.clone();
			clone.keys = keys.clone();
			clone.values = values.clone();
		} catch (CloneNotSupportedException e) {
			/*
			 * This exception will never be thrown since we are Cloneable and the
			 * array's clone() methods never throw this exception.
			 */
		}
        return clone;
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     */
    public void a(int key) {
        int i = c.a(keys, size, key);
        if (i >= 0) {
            // An entry already marked is left alone, so needsGc is set only when a live mapping is
            // actually removed.
            if (values[i] != DELETED) {
                values[i] = DELETED;
                needsGc = true;
            }
        }
    }

    /**
     * @see #a(int)
     */
    public void remove(int key) {
        a(key);
    }
    /**
     * Returns the number of key-value mappings that this map
     * currently stores.
     */
    public int b() {
        // Compacts before answering, so the count excludes marked entries.
        if (needsGc) {
            gc();
        }
        return size;
    }

    /**
     * Given an index in the range <code>0...b()-1</code>, returns
     * the key from the <code>index</code>th key-value mapping that this
     * map stores.
     */
    public int b(int index) {
        // Indexes count live entries only, so the arrays must be compacted before reading.
        if (needsGc) {
            gc();
        }
        return keys[index];
    }

    /**
     * Given an index in the range <code>0...b()-1</code>, returns
     * the value from the <code>index</code>th key-value mapping that this
     * map stores.
     */
    public Object c(int index) {
        if (needsGc) {
            gc();
        }
        return values[index];
    }

    /**
     * Removes all key-value mappings from this map.
     */
    public void c() {
        // Only value slots are nulled to drop references. Old keys may stay, since reads never go
        // past size.
        int n = size;
        Object[] values = this.values;
        for (int i = 0; i < n; i++) {
            values[i] = null;
        }
        size = 0;
        needsGc = false;
    }

    /**
     * Returns a copy of this m. The values in the array
     * are shared.
     */
	@Override
    public Object clone() {
        return a();
    }

    /**
     * Returns a string representation of this object.
     */
    @Override
    public String toString() {
        // b() compacts first, so the size used below counts only live entries, and the b(i) and
        // c(i) calls in the loop find nothing left to compact.
        if (b() <= 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = b(i);
            buffer.append(key);
            buffer.append('=');
			Object value = c(i);
            // A map that contains itself is printed as a placeholder, because appending it would
            // call this toString again without end.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
