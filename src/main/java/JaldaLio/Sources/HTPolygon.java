/*
 * Stores a polygon as a flat float array of interleaved x,y pairs, with a separate vertex count.
 * It tests that polygon for overlap against another polygon, an axis-aligned rectangle or a circle
 * by passing the array and count to ht2Arithmetic. Vertices come from the three-point factory New,
 * or one at a time from AddPoint, which regrows the array. dealloc drops both fields.
 */
package JaldaLio.Sources;

import JaldaLio.ht2Arithmetic;

public class HTPolygon extends HTObject {

    // 顶点缓存
    public float[] pVertices = null;
    public int mVertexCount = 0;

    @Override
    public void dealloc() {
        // Leaves the object in the same state as a fresh one, so a later AddPoint rebuilds from an
        // empty array.
        pVertices = null;
        mVertexCount = 0;
    }

    public static HTPolygon New( float x1, float y1, float x2, float y2, float x3, float y3) {
        HTPolygon pPolygon = new HTPolygon();

        pPolygon.mVertexCount = 3;
        pPolygon.pVertices = new float[pPolygon.mVertexCount * 2];

        pPolygon.pVertices[0] = x1;
        pPolygon.pVertices[1] = y1;

        pPolygon.pVertices[2] = x2;
        pPolygon.pVertices[3] = y2;

        pPolygon.pVertices[4] = x3;
        pPolygon.pVertices[5] = y3;

        return pPolygon;
    }

    /**
     * Allocates an array one vertex longer and copies the old pairs in, so n additions cost O(n²)
     * copying. After New (count 3) a call gives count 4 and length 8, with the point at indices 6
     * and 7. On a fresh object the copy is skipped.
     */
    public void AddPoint(float x, float y) {
        float[] pTemp = pVertices;

        mVertexCount++;
        pVertices = new float[mVertexCount * 2];
        if (pTemp != null) {
            for (int i = 0; i < mVertexCount - 1; i++) {
                pVertices[i * 2 + 0] = pTemp[i * 2 + 0];
                pVertices[i * 2 + 1] = pTemp[i * 2 + 1];
            }
        }

        pVertices[(mVertexCount - 1) * 2 + 0] = x;
        pVertices[(mVertexCount - 1) * 2 + 1] = y;
    }

    public static boolean Intersect( HTPolygon pPolygon1, HTPolygon pPolygon2 ) {
        return ht2Arithmetic.HT_AC_PolygonHitsPolygon(pPolygon1.pVertices,
                pPolygon1.mVertexCount,
                pPolygon2.pVertices,
                pPolygon2.mVertexCount);
    }

    public static boolean Intersect( HTPolygon pPolygon, float x, float y, float width, float height ) {
        HTPolygon pPolygon2 = new HTPolygon();

        // Builds the rectangle's four corners around the centre (x, y), in order around the edge.
        // With x=10, y=20, width=4, height=2 they are (8,21), (12,21), (12,19) and (8,19).
        pPolygon2.AddPoint(x - width * 0.5f, height * 0.5f + y);
        pPolygon2.AddPoint(width * 0.5f + x, height * 0.5f + y);
        pPolygon2.AddPoint(width * 0.5f + x, y - height * 0.5f);
        pPolygon2.AddPoint(x - width * 0.5f, y - height * 0.5f);

        return ht2Arithmetic.HT_AC_PolygonHitsPolygon(pPolygon.pVertices,
                pPolygon.mVertexCount,
                pPolygon2.pVertices,
                pPolygon2.mVertexCount);
    }

    public static boolean Intersect( HTPolygon pPolygon, float x, float y, float radius ) {
        return ht2Arithmetic.HT_AC_PolygonHitsCircle(pPolygon.pVertices,
                pPolygon.mVertexCount,
                x, y, radius);
    }

}
