/*
 * Parses, names, picks and prunes category log files named category + "_" + date text + "." + file
 * number. Directory listings become entries through createFileInfo; nextFileInfo then chooses the
 * file the next batch goes into, searchFileInfo finds a file for reading, and pickupOldFile lists
 * files to delete to stay within count and byte limits. File numbers start at 1 and keep rising
 * across days, so the highest number marks the newest file.
 */
package belvinor.freezer.database.trend;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.Vector;

public class BaseFileInfo {
    /**
     * Lowest valid file number; parsed names with a smaller number are rejected.
     */
    private static final int FILE_NO_MIN = 1;

    private static final String SEPARATOR_CATE = "_";
    private static final String SEPARATOR_FILE_NO = ".";

    private String Cate;
    private BaseYMD Ymd;
    private int FileNo;
    private long Length;

    private BaseFileInfo( String cate, BaseYMD ymd, int fileNo, long length ) {
        Cate = cate;
        Ymd = ymd;
        FileNo = fileNo;
        Length = length;
    }

    /**
     * Returns null unless the name yields a category, a date and a file number of at least 1, so
     * files of another pattern are ignored.
     */
    private static BaseFileInfo createFileInfo( String fileName, long length ) {
        String cate = pickupCate( fileName );
        if( cate == null ) {
            return null;
        }
        BaseYMD ymd = pickupYMD( fileName );
        if( ymd == null ) {
            return null;
        }
        Integer integer = pickupFileNo( fileName );
        if( integer == null ) {
            return null;
        }
        return new BaseFileInfo( cate, ymd, integer.intValue(), length );
    }
    /**
     * The arrays are parallel: length must have at least as many entries as fileName. Unparsable
     * names are dropped rather than failing the whole list.
     */
    public static Vector createFileInfo( String[] fileName, long[] length ) {
        Vector v = new Vector();
        for( int i = 0; i < fileName.length; i++ ) {
            BaseFileInfo info = createFileInfo( fileName[i], length[i] );
            if( info != null ) {
                v.addElement( info );
            }
        }
        return v;
    }

    //**************************************************************************
    public static FilenameFilter createFilter( final String cate ) {
        // Accepts a file only when the text before its first underscore equals cate; a name with
        // no underscore has no category and is rejected.
        return new FilenameFilter() {
            public boolean accept( File dir, String name ) {
                if( equalsCate( cate, name ) == true ) {
                    return true;
                }
                return false;
            }
        };
    }
    private static boolean equalsCate( String cate, String fileName ) {
        if( cate.equals( pickupCate( fileName ) ) ) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * No underscore makes indexOf -1 and substring throw, which is turned into null.
     */
    private static String pickupCate( String fileName ) {
        try {
            int length = fileName.indexOf( SEPARATOR_CATE );
            return fileName.substring( 0, length );
        }catch( RuntimeException e ) {
            return null;
        }
    }
    /**
     * The date text lies between the first underscore and the last dot; a missing dot makes
     * substring throw and yields null.
     */
    private static BaseYMD pickupYMD( String fileName ) {
        try {
            int top = fileName.indexOf( SEPARATOR_CATE );
            int bottom = fileName.lastIndexOf( SEPARATOR_FILE_NO );
            String ymd = fileName.substring( top + 1, bottom );
            return BaseYMD.createYMD( ymd );
        }catch( RuntimeException e ) {
            return null;
        }
    }
    /**
     * With no dot, lastIndexOf is -1 and the whole name is parsed as the number.
     */
    private static Integer pickupFileNo( String fileName ) {
        try {
            int top = fileName.lastIndexOf( SEPARATOR_FILE_NO );
            String fileNo = fileName.substring( top + 1 );
            return checkFileNo( fileNo );
        }catch( RuntimeException e ) {
            return null;
        }
    }
    /**
     * Non-numeric text throws NumberFormatException, caught as a RuntimeException, and numbers
     * below 1 are refused: "3" gives 3, while "0" and "x" give null.
     */
    public static Integer checkFileNo( String fileNo ) {
        try {
            Integer integer = new Integer( fileNo );
            if( checkFileNo( integer.intValue() ) == false ) {
                return null;
            }
            return integer;
        }catch( RuntimeException e ) {
            return null;
        }
    }
    private static boolean checkFileNo( int fileNo ) {
        if( fileNo < FILE_NO_MIN ) {
            return false;
        }
        return true;
    }

    //**************************************************************************
    public String getFileName() {
        return changeFileName( Cate, Ymd, FileNo );
    }
    /**
     * Inverse of the parsing above: category "A", date text D and number 3 give "A_" + D + ".3".
     */
    private static String changeFileName( String cate, BaseYMD ymd, int fileNo ) {
        StringBuffer sb = new StringBuffer();
        sb.append( cate );
        sb.append( SEPARATOR_CATE );
        sb.append( ymd.getYMD() );
        sb.append( SEPARATOR_FILE_NO );
        sb.append( fileNo );
        return sb.toString();
    }

    public BaseYMD getYMD() {
        return Ymd;
    }
    public int getFileNo() {
        return FileNo;
    }

    //**************************************************************************
    public static BaseFileInfo nextFileInfo( Vector vector, String cate, BaseYMD ymd, int unitSize, long maxSize ) {
        // A null from createFileInfo means the newest file still has room, so that file is reused;
        // otherwise a new entry with length 0, not yet on disk, is returned.
        BaseFileInfo infoMax = searchFileNoMax( vector );
        BaseFileInfo infoNext = createFileInfo( infoMax, cate, ymd, unitSize, maxSize );
        if( infoNext != null ) {
            return infoNext;
        }
        return infoMax;
    }

    //------------------------------------------------------------------
    private static BaseFileInfo searchFileNoMax( Vector vector ) {
        // Ties keep the first entry seen, since only a strictly larger number replaces max; an
        // empty vector gives null.
        if( vector == null ) {
            return null;
        }
        BaseFileInfo max = null;
        for( Enumeration i = vector.elements(); i.hasMoreElements(); ) {
            BaseFileInfo info = ( BaseFileInfo )i.nextElement();
            int fileNo = info.FileNo;
            if( max == null ) {
                max = info;
            }else if( max.FileNo < fileNo ) {
                max = info;
            }
        }
        return max;
    }
    private static BaseFileInfo createFileInfo( BaseFileInfo infoMax, String cate, BaseYMD ymd, int unitSize, long maxSize ) {
        // With no existing file, numbering starts at 1.
        if( infoMax == null ) {
            return new BaseFileInfo( cate, ymd, FILE_NO_MIN, 0 );
        }
        if( true ) {
            // The newest file is reused only when it is of the same day and unitSize more bytes
            // still fit: length 1,000,000 plus 100,000 exceeds a 1,048,576 limit, so a new file
            // follows. A new day always opens a new file, numbered after the newest of any day.
            if( infoMax.Ymd.same( ymd ) ) {
                if( infoMax.Length + unitSize <= maxSize ) {
                    // 最新ファイルの残量で十分
                    return null;
                }
            }
        }
        int nextFileNo = nextFileNo( infoMax.FileNo );
        return new BaseFileInfo( cate, ymd, nextFileNo, 0 );
    }
    private static int nextFileNo( int fileNo ) {
        // If the increment overflows past Integer.MAX_VALUE into negatives, numbering restarts at
        // FILE_NO_MIN.
        fileNo++;
        if( fileNo < FILE_NO_MIN ) {
            fileNo = FILE_NO_MIN;
        }
        return fileNo;
    }

    //**************************************************************************
    public static BaseFileInfo searchFileInfo( Vector vector, BaseYMD ymd, Integer fileNo ) {
        // Without a number, the highest-numbered file of that day is chosen, or null if the day
        // has none.
        if( fileNo == null ) {
            // 最新ファイルを選択
            return searchFileNoMax( searchYMD( vector, ymd ) );
        }
        BaseFileInfo info = searchFileNo( vector, fileNo.intValue() );
        if( info == null ) {
            return null;
        }
        if( info.Ymd.same( ymd ) == false ) {
            return null;
        }
        return info;
    }
    //------------------------------------------------------------------
    private static Vector searchYMD( Vector vector, BaseYMD ymd ) {
        if( vector == null ) {
            return new Vector();
        }
        Vector ret = new Vector();
        for( Enumeration i = vector.elements(); i.hasMoreElements(); ) {
            BaseFileInfo info = ( BaseFileInfo )i.nextElement();
            if( info.Ymd.same( ymd ) == true ) {
                ret.addElement( info );
            }
        }
        return ret;
    }
    private static BaseFileInfo searchFileNo( Vector vector, int fileNo ) {
        if( vector == null ) {
            return null;
        }
        for( Enumeration i = vector.elements(); i.hasMoreElements(); ) {
            BaseFileInfo info = ( BaseFileInfo )i.nextElement();
            if( fileNo == info.FileNo ) {
                return info;
            }
        }
        return null;
    }

    //**************************************************************************
    public static Vector pickupOldFile(
        Vector vector, boolean isNewFile,
        int length, int maxCount, long maxLength )
    {
        if( vector == null ) {
            return new Vector();
        }
        // Sorting a copy ascending by number puts the oldest files first, so they are the first
        // chosen for deletion.
        vector = sortFileNo( vector, true );    // 旧→新
        int count = vector.size();
        // The file about to be created counts toward maxCount before it exists.
        if( isNewFile == true ) {
            count++;
        }
        // length is the batch about to be written, so the byte limit is checked as it will stand
        // after the write.
        long totalLength = calcSumLength( vector ) + length;
        Vector ret = new Vector();
        for( Enumeration i = vector.elements(); i.hasMoreElements(); ) {
            BaseFileInfo info = ( BaseFileInfo )i.nextElement();
            // Files are taken oldest first until both limits hold: with maxCount 100, 100 files
            // and a new one pending, count 101 drops the oldest file. Only the returned list is
            // built; nothing is deleted here.
            if( count <= maxCount && totalLength <= maxLength ) {
                break;
            }
            ret.addElement( info );
            count--;
            totalLength -= info.Length;
        }
        return ret;
    }
    private static long calcSumLength( Vector vector ) {
        long totalLength = 0;
        for( Enumeration i = vector.elements(); i.hasMoreElements(); ) {
            BaseFileInfo info = ( BaseFileInfo )i.nextElement();
            totalLength += info.Length;
        }
        return totalLength;
    }

    //------------------------------------------------------------------
    private static Vector sortFileNo( Vector v, boolean smallLeft ) {
        // Bubble sort on a clone, so the caller's vector keeps its order; equal numbers never
        // swap, which keeps the sort stable.
        Vector ret = ( Vector )v.clone();
        for( int i = 0; i < ret.size() - 1; ++i ) {
            for( int j = 0; j < ret.size() - i - 1; ++j ) {
                BaseFileInfo temp1 = ( BaseFileInfo )ret.elementAt( j );
                BaseFileInfo temp2 = ( BaseFileInfo )ret.elementAt( j + 1 );
                int v0 = temp1.FileNo;
                int v1 = temp2.FileNo;
                boolean swapFlag = false;
                if( smallLeft ) {
                    if( v0 > v1 ) {
                        swapFlag = true;
                    }
                }else {
                    if( v0 < v1 ) {
                        swapFlag = true;
                    }
                }
                if( swapFlag == true ) {
                    ret.setElementAt( temp2, j );
                    ret.setElementAt( temp1, j + 1 );
                }
            }
        }
        return ret;
    }
}
