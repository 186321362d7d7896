/*
 * Buffers trend samples in memory, one Vector per category, until each category is drained as one
 * byte block for writing. The slot array is sized from the domain's category count and indexed by
 * BaseCate.getIndex, so each category's index must lie in 0..count-1.
 */
package belvinor.freezer.database.trend;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Vector;

public class BaseCache {
    private Vector[] Data;

    public BaseCache( BaseDomain domain ) {
        Data = new Vector[ domain.getCateAll().length ];
        for( int i = 0; i < Data.length; i++ )
            Data[i] = new Vector();
    }

    /**
     * Appends every element of v to the category's slot; a bad index or a null argument is
     * absorbed and nothing is added.
     */
    public void addData( BaseCate cate, Vector v ) {
        try {
            int index = cate.getIndex();
            for( Enumeration i = v.elements(); i.hasMoreElements(); ) {
                Data[index].addElement( i.nextElement() );
            }
        }catch( RuntimeException e ) {
        }
    }

    public byte[] removeData( BaseCate cate ) {
        try {
            int index = cate.getIndex();
            Vector v = Data[index];
            Data[index] = new Vector();
            return changeStorageStyle( v );
        }catch( RuntimeException e ) {
        }
        return null;
    }

    /**
     * Concatenates each element's storage bytes in insertion order; every element must be a
     * BaseData, and removeData turns a failure here into null.
     */
    private static byte[] changeStorageStyle( Vector v ) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        for( Enumeration i = v.elements(); i.hasMoreElements(); ) {
            BaseData data = ( BaseData )i.nextElement();
            byte[] a = data.getStorageStyle();
            os.write( a, 0, a.length );
        }
        return os.toByteArray();
    }
}
