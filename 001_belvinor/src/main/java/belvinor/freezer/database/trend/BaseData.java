/*
 * Base for one timestamped trend record that can serialize itself to bytes, plus static helpers
 * that pack and unpack big-endian integers and the marker bytes that stand for a missing value.
 */
package belvinor.freezer.database.trend;

abstract public class BaseData {
    private BaseDateTime DateTime;

    public BaseData( BaseDateTime dateTime ) {
        DateTime = dateTime;
    }
    public BaseDateTime getDateTime() {
        return DateTime;
    }

    public abstract byte[] getStorageStyle();

    //**************************************************************************

    public static byte[] changeTemp( Integer intTemp ) {
        // A null temperature is written as the two-byte marker {127, -1}; otherwise the low 16
        // bits go out high byte first, so -5 becomes {-1, -5}.
        if( intTemp == null ) {
            return getShortInValidValue();
        }
        return changeByte2Array( intTemp.intValue() );
    }
    /**
     * Reverses changeTemp: the marker pair gives null and anything else is read as a signed short,
     * so {-1, -5} gives -5; the marker shares its bits with 32767, so that value reads back as
     * null.
     */
    public static Integer changeTemp( byte byte0, byte byte1 ) {
        if( isShortInValidValue( byte0, byte1 ) ) {
            return null;
        }
        short shortTemp = changeShort( byte0, byte1 );
        return new Integer( shortTemp );
    }

    public static short changeShort( byte byte0, byte byte1 ) {
        return ( short )(
            ( ( ( short )byte0 << 8 )&0xFF00 ) |
            ( ( ( short )byte1 << 0 )&0x00FF )
            );
    }
    public static byte[] changeByte2Array( int val ) {
        byte[] a = new byte[ 2 ];
        a[0] = ( byte )( ( val&0xFF00 )>>>8 );
        a[1] = ( byte )( ( val&0x00FF )>>>0 );
        return a;
    }
    /**
     * Big-endian: 0x01020304 gives {1, 2, 3, 4}.
     */
    public static byte[] changeByte4Array( int val ) {
        byte[] a = new byte[ 4 ];
        a[0] = ( byte )( ( val&0xFF000000 )>>>24 );
        a[1] = ( byte )( ( val&0x00FF0000 )>>>16 );
        a[2] = ( byte )( ( val&0x0000FF00 )>>>8 );
        a[3] = ( byte )( ( val&0x000000FF )>>>0 );
        return a;
    }
    /**
     * Reads the byte as unsigned, 0..255.
     */
    public static int changeInt( byte b0 ) {
        return 
            ( ( ( int )b0 << 0 )&0x000000FF );
    }
    /**
     * Unlike changeShort this does not sign-extend: {-1, -5} gives 65531.
     */
    public static int changeInt( byte b0, byte b1 ) {
        return 
            ( ( ( int )b0 << 8 )&0x0000FF00 ) |
            ( ( ( int )b1 << 0 )&0x000000FF );
    }
    public static int changeInt( byte b0, byte b1, byte b2, byte b3 ) {
        return 
            ( ( ( int )b0 << 24 )&0xFF000000 ) |
            ( ( ( int )b1 << 16 )&0x00FF0000 ) |
            ( ( ( int )b2 << 8 )&0x0000FF00 ) |
            ( ( ( int )b3 << 0 )&0x000000FF );
    }

    /**
     * 0xFF, which Java's signed byte reads as -1, marks an invalid single-byte value.
     */
    public static byte getByteInValidValue() {
        return ( byte )0xFF;
    }
    public static boolean isByteInValidValue( byte b ) {
        if( ( byte )0xFF == b ) {
            return true;
        }else {
            return false;
        }
    }
    public static byte[] getShortInValidValue() {
        byte[] a = new byte[]{ 127, -1 };
        return a;
    }
    public static boolean isShortInValidValue( byte b0, byte b1 ) {
        if( ( byte )127 == b0 && ( byte )0xFF == b1 ) {
            return true;
        }else {
            return false;
        }
    }
}
