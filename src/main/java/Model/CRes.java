/*
 * Static utilities with no state except one shared Random and the weapon table. The random helpers
 * all reduce to random(n); sin, cos and angle convert between degrees and scaled integers; the RMS
 * calls pass through to TemMidlet or the server; the sorts reorder lists in place with stable
 * library sorts.
 */
package Model;

import CLib.mHashtable;
import CLib.mVector;

import GameObjects.MainInfoItem;
import GameObjects.MainItem;

import Map.MainItemMap;

import Skill.Skill;

import com.fensadex.knightage.TemMidlet;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import netcommand.global.GlobalService;

/**
 * Shared helpers: random numbers, fixed-point trigonometry (scale 1000, screen y pointing down),
 * angles in degrees, record storage and the sorts used by lists.
 */
public class CRes {

    /** Weapon part images, keyed (action - 50) + "_" + id_img, values MainImageDataPartChar. */
    public static mHashtable hashWeapon = new mHashtable();

    /**
     * One generator shared by every random helper.
     */
    static Random rnd = new Random();

    /** A value in [0, n); 0 when n is 0 or less (an image with no frames gives n = 0). */
    public static int random(int n) {
        return n <= 0 ? 0 : rnd.nextInt(n);
    }

    /** A value in [a, b). */
    public static int random(int a, int b) {
        // When b is not greater than a, the result is always a.
        return a + random(b - a);
    }

    /** A signed value in (-n, n). */
    public static int random_Am_0(int n) {
        int v = random(n);
        // 0 comes from both branches, so it is twice as likely as any single nonzero value.
        return random(2) == 0 ? v : -v;
    }

    /** random(a, b) with a random sign. */
    public static int random_Am(int a, int b) {
        // Example: random_Am(2, 5) gives one of ±2, ±3, ±4.
        int v = random(a, b);
        return random(2) == 0 ? v : -v;
    }

    public static int abs(int a) {
        // Integer.MIN_VALUE comes back unchanged, since its negation overflows.
        return a < 0 ? -a : a;
    }

    /** sin(deg) * 1000, rounded; sin(90) = 1000 points down the screen. */
    public static int sin(int deg) {
        // sin(30) = 500, and negative angles give negative values.
        return (int) Math.round(Math.sin(Math.toRadians(deg)) * 1000);
    }

    /** cos(deg) * 1000, rounded; cos(60) = 500. */
    public static int cos(int deg) {
        return (int) Math.round(Math.cos(Math.toRadians(deg)) * 1000);
    }

    /** The same angle in [0, 360). */
    public static int fixangle(int deg) {
        // Examples: -90 becomes 270, and 725 becomes 5.
        return (deg % 360 + 360) % 360;
    }

    /** Direction of (dx, dy) in degrees [0, 360), y down: 0 right, 90 down, 180 left, 270 up. */
    public static int angle(int dx, int dy) {
        // atan2 gives (-180, 180] before wrapping; (0, -5) is -90, returned as 270 (up).
        return fixangle((int) Math.round(Math.toDegrees(Math.atan2(dy, dx))));
    }

    /** The stored record, or null when there is none. */
    public static byte[] loadRMS(String name) {
        return TemMidlet.loadRMS(name);
    }

    public static void saveRMS(String name, byte[] data) {
        TemMidlet.saveRMS(name, data);
    }

    /**
     * Records 0..4 (MainRMS SKILL, HELP, BEGIN_GAME, AUTO, TOUCH) are kept by the server: action 0
     * stores them; action 1 asks for one back, and the reply reaches MainRMS.setLoadRMS.
     */
    public static void saveRMSName(byte id, byte[] data) {
        // The action is always 0 here, so this only stores.
        GlobalService.gI().Save_RMS_Server((byte) 0, id, data);
    }

    /** Downloaded resources (images, char parts, effect data) go when the resource index changes. */
    public static boolean CheckDelRMS(String fileName) {
        // A case-sensitive prefix test.
        return fileName.startsWith("img_") || fileName.startsWith("data_eff");
    }

    static void sort(mVector v, Comparator c) {
        // Collections.sort is stable, so items with equal keys keep their previous order.
        Collections.sort(v, c);
    }

    /** Map items by foot y, so nearer ones paint later. */
    public static void quickSort1(mVector v) {
        // Equal y keeps the current order, so overlapping items do not swap between frames.
        sort(v, (a, b) -> Integer.compare(((MainItemMap) a).y, ((MainItemMap) b).y));
    }

    /** Item stats by id, in place. */
    public static void selectionSort(MainInfoItem[] a) {
        // Arrays.sort on objects is stable as well.
        Arrays.sort(a, (x, y) -> Integer.compare(x.id, y.id));
    }

    /** The inventory by IndexSort, in place (equal keys keep their order). */
    public static mVector selectionSortInven(mVector v) {
        sort(v, (a, b) -> Integer.compare(((MainItem) a).IndexSort, ((MainItem) b).IndexSort));
        return v;
    }

    /**
     * Sorts in place and returns the same vector.
     */
    public static mVector selectionSortIDSkill(mVector v) {
        sort(v, (a, b) -> Integer.compare(((Skill) a).Id, ((Skill) b).Id));
        return v;
    }

    /** Skills by the level that unlocks them; equal levels keep the id order. */
    public static mVector selectionSortSkill(mVector v) {
        sort(v, (a, b) -> Integer.compare(((Skill) a).lvMin, ((Skill) b).lvMin));
        return v;
    }
}
