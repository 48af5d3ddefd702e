/*
 * Tests the int-keyed map m on hand-filled arrays read and written through reflection. It covers
 * new maps, the sharing of c's empty arrays at capacity zero, removal with compaction, cloning and
 * clearing.
 */
package android.support.v4.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class MapTest {
	@Test
	public void newMapsAreEmptyAndCapacityZeroSharesTheEmptyArrays() {
		m map = new m();
		assertEquals(0, map.b());
		assertEquals("{}", map.toString());
		assertEquals(0, map.b(9));
		assertNull(map.c(9));
		assertEquals(0, new m(4).b(3));
		m empty = new m(0);
		assertSame(c.a, ReflectionHelpers.getField(empty, "keys"));
		assertSame(c.c, ReflectionHelpers.getField(empty, "values"));
	}

	// m has no put: its entries are laid in as the arrays hold them, keys sorted
	@Test
	public void removeCompactsCopyAndClearStandApart() {
		m map = new m(0);
		ReflectionHelpers.setField(map, "keys", new int[] { 1, 3, 5, 7 });
		ReflectionHelpers.setField(map, "values", new Object[] { "a", "b", map, null });
		ReflectionHelpers.setField(map, "size", 4);
		// A value that is the map itself prints as (this Map), which keeps toString from recursing
		// into itself.
		assertEquals("{1=a, 3=b, 5=(this Map), 7=null}", map.toString());

		map.remove(3);
		// Together with remove(3), these calls must leave only keys 1 and 5 in the printout, with
		// the remaining entries closed up in order.
		map.a(3);
		map.a(4);
		map.a(7);
		assertEquals(2, map.b());
		assertEquals(5, map.b(1));
		assertSame(map, map.c(1));

		m copy = (m) map.clone();
		// Emptying the copy must leave the original printing both entries, so the clone shares no
		// arrays with it.
		copy.c();
		assertEquals("{}", copy.toString());
		assertEquals("{1=a, 5=(this Map)}", map.toString());
	}
}
