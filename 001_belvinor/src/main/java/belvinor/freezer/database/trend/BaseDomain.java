/*
 * Holds a fixed set of categories and looks them up by name. getCateAll hands out a copy of the
 * array so callers cannot reorder it; check returns the first name match or null; getFolders maps
 * each name to its folder, a later duplicate name overwriting an earlier one.
 */
package belvinor.freezer.database.trend;

import java.util.Hashtable;

public abstract class BaseDomain {
    private BaseCate[] CateAll;

    public BaseDomain( BaseCate[] cateAll ) {
        CateAll = cateAll;
    }

    public BaseCate[] getCateAll() {
        return ( BaseCate[] )CateAll.clone();
    }

    public BaseCate check( String category ) {
        for( int i = 0; i < CateAll.length; i++ ) {
            BaseCate set = CateAll[i];
            if( set.getCategory().equals( category ) ) {
                return set;
            }
        }
        return null;
    }

    public Hashtable getFolders() {
        Hashtable hashtable = new Hashtable();
        for( int i = 0; i < CateAll.length; i++ ) {
            BaseCate set = CateAll[i];
            hashtable.put( set.getCategory(), set.getFolder() );
        }
        return hashtable;
    }
}
