/*
 * Plain JUnit checks, without Robolectric, of CRes's random ranges, angles and scaled sin/cos, of
 * Vector2.substract and normalize, and of the language tables TE, TIndo and TSpain overwriting T's
 * static fields until new T() restores them.
 */
package Model;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import org.junit.Test;

/** CRes's random ranges and angles, Vector2's direction, and switching the text tables. */
public class ModelRulesTest {

    @Test
    public void randomValuesStayInTheirRanges() {
        boolean[] seen = new boolean[5];
        int min = 0, max = 0;
        // 5000 draws make it near certain that all five values of random(5) appear and that
        // random_Am gives both signs.
        for (int i = 0; i < 5000; i++) {
            // Ranges checked: random(5) in [0,5), random(74,85) in [74,85), random_Am_0(3) in
            // (-3,3), and random_Am(5,12) with magnitude in [5,12) and either sign.
            int r = CRes.random(5), ab = CRes.random(74, 85), am = CRes.random_Am_0(3), sign = CRes.random_Am(5, 12);
            seen[r] = true;
            assertTrue(ab >= 74 && ab < 85);
            assertTrue(am > -3 && am < 3);
            assertTrue(Math.abs(sign) >= 5 && Math.abs(sign) < 12);
            min = Math.min(min, sign);
            max = Math.max(max, sign);
        }
        for (boolean s : seen) assertTrue(s);
        assertTrue("both signs", min < 0 && max > 0);
        assertEquals(0, CRes.random(0)); // an image without frames
    }

    /** Screen y points down; a point set at angle(d) and radius |d| lands on d (ListSkill's orbit). */
    @Test
    public void anglesAndTheirSinCosAgree() {
        // y points down, so (0,1) is 90 degrees and (0,-1) is 270.
        assertEquals(90, CRes.angle(0, 1));
        assertEquals(270, CRes.angle(0, -1));
        // A negative angle wraps into [0,360): -30 becomes 330.
        assertEquals(330, CRes.fixangle(-30));
        int[][] pts = {{30, 40}, {-40, -30}, {-50, 0}};
        for (int[] p : pts) {
            int a = CRes.angle(p[0], p[1]);
            // sin and cos are scaled by 1000 and every point has radius 50, so for (30,40) cos
            // gives about 600 and 50*600/1000 = 30; the delta of 1 absorbs rounding.
            assertEquals(p[0], 50 * CRes.cos(a) / 1000, 1);
            assertEquals(p[1], 50 * CRes.sin(a) / 1000, 1);
        }
    }

    /** TabLottery moves its reward along normalize(substract(pos, target)). */
    @Test
    public void substractPointsFromTheFirstToTheSecond() {
        // The result is the second point minus the first, (3,4), which normalizes to (0.6,0.8).
        Vector2 d = Vector2.substract(new Vector2(1, 2), new Vector2(4, 6));
        d.normalize();
        assertEquals(0.6f, d.x, 1e-6);
        assertEquals(0.8f, d.y, 1e-6);
        // A zero vector normalizes to (0,0), not NaN.
        Vector2 z = Vector2.substract(d, d);
        z.normalize();
        assertTrue(z.x == 0 && z.y == 0);
    }

    /**
     * Snapshots every public field of T by reflection, read as statics, in getFields order.
     */
    static Object[] texts() throws Exception {
        Field[] f = T.class.getFields();
        Object[] v = new Object[f.length];
        for (int i = 0; i < f.length; i++) v[i] = f[i].get(null);
        return v;
    }

    @Test
    public void anotherTableChangesTheTextsAndTRestoresThem() throws Exception {
        new T();
        Object[] vi = texts();
        String close = T.close;
        for (Class<?> table : new Class<?>[] {TE.class, TIndo.class, TSpain.class}) {
            // Each table's constructor overwrites T's fields; T.close must then differ from the
            // default.
            table.getConstructor().newInstance();
            assertNotEquals(table.getName(), close, T.close);
            new T();
            // After new T() every field equals the first snapshot again; array fields are compared
            // by content.
            assertArrayEquals(vi, texts());
        }
    }
}
