/*
 * Shared item names and inclusive numeric ranges for group, address, floor and X/Y coordinates;
 * WebUtil implements this interface so its checks and conversions use them unqualified.
 */
package belvinor.advancedweb;

interface WebTable
{
    // ITEM
    public static final String GROUP = "Group";
    public static final String ADDRESS = "Address";
    public static final String FLOOR = "Floor";
    public static final String XX = "X";
    public static final String YY = "Y";

    // MIN & MAX
    public static final int GROUP_MIN = 1;
    public static final int GROUP_MAX = 50;

    public static final int ADDRESS_MIN = 0;
    public static final int ADDRESS_MAX = 250;

    public static final int FLOOR_MIN = 1;
    public static final int FLOOR_MAX = 99;
    /**
     * WebUtil.changeFloor turns floor 0 into FLOOR_ZERO_S instead of a number.
     */
    public static final int FLOOR_ZERO = 0;
    public static final String FLOOR_ZERO_S = "";

    public static final int X_MIN = 0;
    public static final int X_MAX = 1889;
    /**
     * 0x7fff lies above X_MAX, so it marks an unset coordinate: changeX prints it as "" and checkX
     * maps "" back to it; Y_NONE works the same way.
     */
    public static final int X_NONE = 0x7fff;

    public static final int Y_MIN = 0;
    public static final int Y_MAX = 899;
    public static final int Y_NONE = 0x7fff;
}
