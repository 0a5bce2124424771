package JaldaLio;

/**
 * Hit tests and number helpers of the engine's Java side. Rectangles are centred on (x, y), as
 * the engine places layers; polygon vertices are interleaved as x0,y0,x1,y1,...
 */
public class ht2Arithmetic
{
	/**
	 * Edges count as inside.
	 */
	public static boolean HT_AC_RectHitsPoint(float x, float y, float width, float height, float px, float py)
	{
		return Math.abs(px - x) <= width * 0.5f && Math.abs(py - y) <= height * 0.5f;
	}

	/**
	 * The number of decimal digits of num, at least minUnit: 1234 gives 4, 0 gives 1.
	 */
	public static int HT_AC_NumberUnit(long num, int minUnit)
	{
		int unit = 1;
		for (long n = Math.abs(num); n >= 10; n /= 10)
			unit++;
		return Math.max(unit, minUnit);
	}

	/**
	 * True when an edge of one polygon crosses or touches an edge of the other, or one lies inside
	 * the other.
	 */
	public static boolean HT_AC_PolygonHitsPolygon(float[] vertex1, int count1, float[] vertex2, int count2)
	{
		for (int i = 0; i < count1; i++)
		{
			int i2 = (i + 1) % count1;
			for (int j = 0; j < count2; j++)
			{
				int j2 = (j + 1) % count2;
				if (__SegmentsHit(vertex1[i * 2], vertex1[i * 2 + 1], vertex1[i2 * 2], vertex1[i2 * 2 + 1],
						vertex2[j * 2], vertex2[j * 2 + 1], vertex2[j2 * 2], vertex2[j2 * 2 + 1]))
					return true;
			}
		}
		return (count2 > 0 && __PolygonHasPoint(vertex1, count1, vertex2[0], vertex2[1]))
			|| (count1 > 0 && __PolygonHasPoint(vertex2, count2, vertex1[0], vertex1[1]));
	}

	/**
	 * True when the centre lies inside the polygon or an edge comes within the radius of it.
	 */
	public static boolean HT_AC_PolygonHitsCircle(float[] vertex, int count, float x, float y, float radius)
	{
		if (__PolygonHasPoint(vertex, count, x, y))
			return true;

		for (int i = 0; i < count; i++)
		{
			int i2 = (i + 1) % count;
			float ax = vertex[i * 2], ay = vertex[i * 2 + 1];
			float dx = vertex[i2 * 2] - ax, dy = vertex[i2 * 2 + 1] - ay;
			float length = dx * dx + dy * dy;
			float t = (length > 0) ? ((x - ax) * dx + (y - ay) * dy) / length : 0;
			t = Math.max(0, Math.min(1, t));
			float cx = ax + t * dx - x, cy = ay + t * dy - y;
			if (cx * cx + cy * cy <= radius * radius)
				return true;
		}
		return false;
	}

	// Even-odd rule: a ray to the right crosses the edges an odd number of times.
	private static boolean __PolygonHasPoint(float[] vertex, int count, float x, float y)
	{
		boolean inside = false;
		for (int i = 0, j = count - 1; i < count; j = i++)
		{
			float xi = vertex[i * 2], yi = vertex[i * 2 + 1];
			float xj = vertex[j * 2], yj = vertex[j * 2 + 1];
			if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi)
				inside = !inside;
		}
		return inside;
	}

	private static boolean __SegmentsHit(float ax, float ay, float bx, float by, float cx, float cy, float dx, float dy)
	{
		float d1 = __Cross(cx, cy, dx, dy, ax, ay);
		float d2 = __Cross(cx, cy, dx, dy, bx, by);
		float d3 = __Cross(ax, ay, bx, by, cx, cy);
		float d4 = __Cross(ax, ay, bx, by, dx, dy);

		if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0)))
			return true;

		return (d1 == 0 && __OnSegment(cx, cy, dx, dy, ax, ay))
			|| (d2 == 0 && __OnSegment(cx, cy, dx, dy, bx, by))
			|| (d3 == 0 && __OnSegment(ax, ay, bx, by, cx, cy))
			|| (d4 == 0 && __OnSegment(ax, ay, bx, by, dx, dy));
	}

	// Which side of the line a-b the point p lies on.
	private static float __Cross(float ax, float ay, float bx, float by, float px, float py)
	{
		return (bx - ax) * (py - ay) - (by - ay) * (px - ax);
	}

	private static boolean __OnSegment(float ax, float ay, float bx, float by, float px, float py)
	{
		return Math.min(ax, bx) <= px && px <= Math.max(ax, bx) && Math.min(ay, by) <= py && py <= Math.max(ay, by);
	}
}
