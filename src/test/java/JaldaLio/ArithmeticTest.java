/*
 * Calls the engine's static helpers and list routines directly, with no Android host. Each test
 * builds its own input; the only shared state is ht2UnixTime's Random, which the random test
 * reseeds first. The list tests use Node, whose dealloc records its name in a list the test holds,
 * so they can check which nodes Clear freed and in what order. walk rebuilds the names from the
 * head and checks every back link on the way. The polygon tests go through HTPolygon.New and
 * Intersect.
 */
package JaldaLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import JaldaLio.Sources.HTObject;
import JaldaLio.Sources.HTObject.HTList;
import JaldaLio.Sources.HTPolygon;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of the engine's Java side that the screens rest on: hit boxes, random ranges, digit
 * counts, the object lists, and polygon intersection.
 */
public class ArithmeticTest
{
	@Test
	public void rectHitsPointCountsItsEdgesAroundTheCentre()
	{
		// 100x50 centred at (10, 20): x from -40 to 60, y from -5 to 45.
		assertTrue(ht2Arithmetic.HT_AC_RectHitsPoint(10, 20, 100, 50, 10, 20));
		// Points exactly on an edge count as inside because the comparison is <=: |60 - 10| = 50,
		// which equals the half width.
		assertTrue(ht2Arithmetic.HT_AC_RectHitsPoint(10, 20, 100, 50, 60, 45));
		assertTrue(ht2Arithmetic.HT_AC_RectHitsPoint(10, 20, 100, 50, -40, -5));
		// Half a unit past each of the four sides is outside: |60.5 - 10| = 50.5, which is more
		// than 50.
		assertFalse(ht2Arithmetic.HT_AC_RectHitsPoint(10, 20, 100, 50, 60.5f, 20));
		assertFalse(ht2Arithmetic.HT_AC_RectHitsPoint(10, 20, 100, 50, -40.5f, 20));
		assertFalse(ht2Arithmetic.HT_AC_RectHitsPoint(10, 20, 100, 50, 10, 45.5f));
		assertFalse(ht2Arithmetic.HT_AC_RectHitsPoint(10, 20, 100, 50, 10, -5.5f));
	}

	@Test
	public void randomReachesBothBoundsAndNeverLeavesThem()
	{
		// The seed comes from nanoTime, so each run draws differently. With 2000 draws, the chance
		// of never seeing one given end of 7..12 is (5/6)^2000, so a missing end points to a range
		// fault.
		ht2UnixTime.HT_UT_InitSeedRandom();
		boolean[] seen01 = new boolean[2];
		boolean[] seen712 = new boolean[6];
		for (int i = 0; i < 2000; i++)
		{
			// nextInt(max - min + 1) makes (0, 1) nextInt(2) and (7, 12) 7 + nextInt(6), so both
			// ends can come up.
			int coin = ht2UnixTime.HT_UT_Random(0, 1);
			int r = ht2UnixTime.HT_UT_Random(7, 12);
			assertTrue("0..1 gave " + coin, coin >= 0 && coin <= 1);
			assertTrue("7..12 gave " + r, r >= 7 && r <= 12);
			seen01[coin] = true;
			// r - 7 maps 7..12 onto the indexes 0..5.
			seen712[r - 7] = true;
		}
		assertTrue(seen01[0] && seen01[1]);
		assertTrue(seen712[0] && seen712[5]);
	}

	@Test
	public void numberUnitCountsDecimalDigits()
	{
		// unit starts at 1 and the loop runs only while n >= 10, so 0 and 9 give 1. 9999 goes
		// through the loop three times (9999, 999, 99), which gives 4.
		assertEquals(1, ht2Arithmetic.HT_AC_NumberUnit(0, 0));
		assertEquals(1, ht2Arithmetic.HT_AC_NumberUnit(9, 0));
		assertEquals(2, ht2Arithmetic.HT_AC_NumberUnit(10, 0));
		assertEquals(4, ht2Arithmetic.HT_AC_NumberUnit(9999, 0));
	}

	private static class Node extends HTObject
	{
		final String name;
		final List<String> freed;

		Node(String name, List<String> freed) { this.name = name; this.freed = freed; }

		@Override
		public void dealloc() { freed.add(name); }
	}

	private static HTList listOf(List<String> freed, String... names)
	{
		HTList list = new HTList();
		for (String name : names) HTObject.AddToList(new Node(name, freed), list);
		return list;
	}

	/**
	 * Asserting o.next.prior == o at each step makes a broken back link fail here, not only a
	 * wrong order.
	 */
	private static String walk(HTList list)
	{
		StringBuilder s = new StringBuilder();
		for (HTObject o = list.pHead; o != null; o = o.next)
		{
			s.append(((Node)o).name);
			if (o.next != null) assertSame(o, o.next.prior);
		}
		return s.toString();
	}

	@Test
	public void removingDuringAWalkVisitsEveryNodeAndKeepsTheLinks()
	{
		List<String> freed = new ArrayList<>();
		HTList list = listOf(freed, "a", "b", "c", "d");
		StringBuilder visited = new StringBuilder();
		for (HTObject o = list.pHead, next; o != null; o = next)
		{
			// next must be read before RemoveFromList, which nulls o.next; read afterwards, the
			// walk would stop after "a".
			next = o.next;
			visited.append(((Node)o).name);
			HTObject.RemoveFromList(o, list);
		}
		assertEquals("abcd", visited.toString());
		assertNull(list.pHead);
		assertNull(list.pTail);

		// Removing the head, a middle node and the tail of five covers each branch of
		// RemoveFromList.
		list = listOf(freed, "a", "b", "c", "d", "e");
		HTObject a = list.pHead, c = a.next.next, e = list.pTail;
		HTObject.RemoveFromList(a, list);
		HTObject.RemoveFromList(c, list);
		HTObject.RemoveFromList(e, list);
		assertEquals("bd", walk(list));
		assertNull(list.pHead.prior);
		assertNull(list.pTail.next);
		assertEquals("d", ((Node)list.pTail).name);
		assertNull(c.prior);
		assertNull(c.next);

		HTObject.Clear(list);
		// Only b and d are freed: RemoveFromList never calls dealloc, so the removed nodes of both
		// lists stay out of freed. Clear goes head first, so b comes before d.
		assertEquals(List.of("b", "d"), freed);
		assertNull(list.pHead);
		assertNull(list.pTail);
	}

	@Test
	public void polygonsIntersectWhenOverlappingOrNestedNotWhenApart()
	{
		HTPolygon big = HTPolygon.New(0, 0, 10, 0, 0, 10);
		assertTrue(HTPolygon.Intersect(big, HTPolygon.New(5, -2, 8, 6, 2, 6)));
		// The small triangle lies wholly inside, so no edges cross. Only the point-inside check
		// can make this true, and the next line covers it with the arguments swapped.
		assertTrue(HTPolygon.Intersect(big, HTPolygon.New(1, 1, 3, 1, 1, 3)));
		assertTrue(HTPolygon.Intersect(HTPolygon.New(1, 1, 3, 1, 1, 3), big));
		// Every vertex of the second triangle has x + y >= 16, beyond the hypotenuse x + y = 10.
		assertFalse(HTPolygon.Intersect(big, HTPolygon.New(8, 8, 12, 8, 8, 12)));

		// Rectangles centred at (x, y): a corner reaching in (x from 9 to 13), around the whole
		// triangle, and apart.
		assertTrue(HTPolygon.Intersect(big, 11, 1, 4, 4));
		assertTrue(HTPolygon.Intersect(big, 5, 5, 40, 40));
		// The box spans x 10..14 and y 3..7. At y 3 the hypotenuse is at x 7, so the shapes are
		// apart.
		assertFalse(HTPolygon.Intersect(big, 12, 5, 4, 4));
		assertFalse(HTPolygon.Intersect(big, -3, -3, 4, 4));
	}

	@Test
	public void polygonHitsCircleByTouchOrCentre()
	{
		HTPolygon triangle = HTPolygon.New(0, 0, 10, 0, 0, 10);
		// The centre is 2 below the base edge, so radius 2 just touches it and 1.9 falls short.
		assertTrue(HTPolygon.Intersect(triangle, 5, -2, 2));
		assertFalse(HTPolygon.Intersect(triangle, 5, -2, 1.9f));
		// The centre is inside and is 2 from the nearest leg, so the 0.5 circle touches no edge;
		// only the centre check makes this true.
		assertTrue(HTPolygon.Intersect(triangle, 2, 2, 0.5f));
		assertFalse(HTPolygon.Intersect(triangle, 20, 20, 1));
	}
}
