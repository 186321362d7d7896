package belvinor.openduet.database;

/**
 * Temperature unit conversion for values held in tenths of a degree Celsius.
 */
public class TempConverter {

    /**
     * Converts tenths of a degree Celsius to whole degrees Fahrenheit, rounded to the nearest
     * degree: F = C × 1.8 + 32, so F×100 = C×10×18 + 3200, with +50 to round. For example, 215
     * (21.5 °C) gives (3870 + 3200 + 50) / 100 = 71.
     *
     * @param celsius10th temperature in tenths of a degree Celsius
     * @return temperature in whole degrees Fahrenheit
     */
    public static int CtoF_Ext(int celsius10th) {
        // floorDiv rounds below zero the same way as above it: -200 (-20.0 °C) gives floor(-350 /
        // 100) = -4, where plain division would give -3.
        return Math.floorDiv(celsius10th * 18 + 3200 + 50, 100);
    }
}
