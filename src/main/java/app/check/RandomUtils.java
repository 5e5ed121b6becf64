/*
 * Math.random-based draws: chance(25) holds about a quarter of the time, and randomInt(1, 6)
 * yields 1 to 6.
 */
package app.check;

/**
 * Random numbers generator
 */
public final class RandomUtils {

    public static boolean chance(int percents) {
        return Math.random() < (percents / 100f);
    }

    public static int randomInt(int min, int max) {
        return (int) (Math.random() * (max - min + 1) + min);
    }

}
