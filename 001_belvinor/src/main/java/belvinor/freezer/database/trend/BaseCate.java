/*
 * Describes one trend category: its log folder, its file-name filter, and the size and count
 * limits that bound the log files it may keep. Subclasses supply the sampling span (5 or 30
 * minutes; any other value makes both limits zero), the record count per sample and the byte
 * length per record, which getMaxSize multiplies out.
 */
package belvinor.freezer.database.trend;

import java.io.File;
import java.io.FilenameFilter;

public abstract class BaseCate {
    private static final String FOLDER_TOP = "/mnt_sd/iffs/log/";
    private static final char FILE_SEPARATOR = File.separatorChar;

    public static final int SAMPLING_SPAN_5 = 5;
    public static final int SAMPLING_SPAN_30 = 30;

    private String FolderTag;
    private String Category;
    private int Index;

    public BaseCate( String folderTag, String category ,
                     int index )
    {
        FolderTag = folderTag;
        Category = category;
        Index = index;
        printDebug( this );
    }

    private static void printDebug( BaseCate cate ) {
        boolean FLAG_DEBUG = false;
        if( FLAG_DEBUG == true ) {
            System.out.println( "-----" );
            System.out.println( "Folder " + cate.getFolder() );
            System.out.println( "FileSizeMax " + cate.getFileSizeMax() );
            System.out.println( "MaxSize " + cate.getMaxSize() );
            System.out.println( "MaxCount " + cate.getMaxCount() );
        }
    }

    public String getCategory() {
        return Category;
    }

    public int getIndex() {
        return Index;
    }

    //**************************************************************************

    protected abstract int getSamplingSpan();

    public String getFolder() {
        // With tag "T" and category "C" on a '/' system this is FOLDER_TOP followed by "T/C/".
        return FOLDER_TOP + FolderTag + FILE_SEPARATOR + Category + FILE_SEPARATOR;
    }
    public FilenameFilter createFilter() {
        return BaseFileInfo.createFilter( Category );
    }
    public long getFileSizeMax() {
        return 1*1024*1024;         // 1MB
    }
    public long getMaxSize() {
        return calcMaxSize( calcFileNum(), calcDayNum(), calcUnitMax(), calcDataLen() );
    }
    public int getMaxCount() {
        return calcMaxCount();
    }

    //**************************************************************************

    private static long calcMaxSize( int fileNum, int dayNum,
                                     int unitMax, int dataLen )
    {
        // Widening fileNum to long first keeps the product from overflowing int; for a 30-minute
        // span it is 776 * 48 * unitMax * dataLen.
        return ( ( long )fileNum )*dayNum*unitMax*dataLen;
    }

    private int calcFileNum() {
        switch( getSamplingSpan() ) {
        case SAMPLING_SPAN_5:
            return 63;
        case SAMPLING_SPAN_30:
            return 776;                             //  2年分とちょっと
        default:
            return 0;
        }
    }
    /**
     * Samples per day: 1440 minutes divided by the span, so 288 for 5 minutes and 48 for 30.
     */
    private int calcDayNum() {
        switch( getSamplingSpan() ) {
        case SAMPLING_SPAN_5:
            return 24*60/SAMPLING_SPAN_5;           // 5分間隔
        case SAMPLING_SPAN_30:
            return 24*60/SAMPLING_SPAN_30;          // 30分間隔
        default:
            return 0;
        }
    }

    protected abstract int calcUnitMax();
    protected abstract int calcDataLen();

    /**
     * File-count limit is the file allowance plus a margin, 63 + 37 = 100 for a 5-minute span and
     * 776 + 24 = 800 for 30 minutes; other spans fall through to fileNum, which is 0.
     */
    private int calcMaxCount() {
        int fileNum = calcFileNum();
        switch( getSamplingSpan() ) {
        case SAMPLING_SPAN_5:
            return fileNum + 37;
        case SAMPLING_SPAN_30:
            return fileNum + 24;
        default:
            break;
        }
        return fileNum;
    }

    //**************************************************************************

    protected BaseDateTime selectDateTime( BaseDateTime dateTime5, BaseDateTime dateTime30 ) {
        // Of the two timestamps made by one sampling tick, returns the one matching this
        // category's span, or null for an unknown span; either argument may itself be null when
        // that span has no new slot.
        switch( getSamplingSpan() ) {
        case SAMPLING_SPAN_5:
            return dateTime5;
        case SAMPLING_SPAN_30:
            return dateTime30;
        default:
            break;
        }
        return null;
    }

}
