/*
 * Inclusive bounds: groups 1 to 50, areas 1 to 150.
 */
package belvinor.openduet.database;

public interface G50Table {

    public static final int GROUP_MIN = 1;
    public static final int GROUP_MAX = 50;

    public static final int AREA_MIN = 1;
    public static final int AREA_MAX = 150;
}
