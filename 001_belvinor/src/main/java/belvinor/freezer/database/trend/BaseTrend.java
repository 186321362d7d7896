/*
 * Drives trend logging from the main control loop: each tick compares the current time with the
 * previous one, takes a sample when a 5- or 30-minute slot starts, and hands dates to a subclass
 * hook that flushes cached samples to category log files. Flushing drains a BaseCache per
 * category, picks the target file with BaseFileInfo.nextFileInfo, writes through the file manager,
 * then removes the oldest files beyond the category's count and byte limits.
 */
package belvinor.freezer.database.trend;

import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.framework.MainControlTime;
import belvinor.framework.MainControllable;
import belvinor.freezer.FreezerMember;
import belvinor.openduet.system.FileDirAccess;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

abstract public class BaseTrend implements MainControllable {
    private FreezerMember Manager;

    protected BaseTrend( FreezerMember member ) {
        Manager = member;
    }

    //**************************************************************************

    protected Vector resumeFileInfo( BaseCate cate ) {
        // Lists the category folder through the file manager and parses the matching names; a
        // listing without names or lengths gives an empty vector.
        String folder = cate.getFolder();
        FilenameFilter filter = cate.createFilter();
        FileDirAccess req = new FileDirAccess( folder, filter );
        Manager.insFileManager().getRequest( req );
        String[] fileNameA = req.getFileNameA();
        long[] lengthA = req.getLengthA();
        if( fileNameA == null || lengthA == null ) {
            return new Vector();
        }
        return BaseFileInfo.createFileInfo( fileNameA, lengthA );
    }
    
    protected byte[] resumeData( BaseCate cate, BaseFileInfo info ) {
        // A null info gives null without touching the file manager.
        if( info == null ) {
            return null;
        }
        String folder = cate.getFolder();
        FileReadAccess req = new FileReadAccess( folder, info.getFileName() );
        Manager.insFileManager().getRequest( req );
        return req.getData();
    }

    //**************************************************************************

    protected void backupData( BaseDomain domain, BaseYMD ymd, BaseCache cache ) {
        // Each category's cache slot is emptied in turn and its bytes written under ymd; an empty
        // or failed drain writes nothing.
        BaseCate[] cateAll = domain.getCateAll();
        for( int i = 0; i < cateAll.length; i++ ) {
            BaseCate cate = cateAll[i];
            byte[] data = cache.removeData( cate );
            backupData( cate, ymd, data );
        }
    }

    private void backupData( BaseCate cate, BaseYMD ymd, byte[] data ) {
        if( data == null ) {
            return;
        }
        int dataLength = data.length;
        if( dataLength == 0 ) {
            return;
        }
        //------------------------------------------------------------------
        Vector v0 = resumeFileInfo( cate );
        BaseFileInfo info = BaseFileInfo.nextFileInfo( v0, cate.getCategory(), ymd, dataLength, cate.getFileSizeMax() );
        backupData( cate, info, data );
        removeOldFile( cate, v0, info, data.length );
    }

    private void backupData( BaseCate cate, BaseFileInfo info, byte[] data ) {
        try {
            String folder = cate.getFolder();
            String fileName = info.getFileName();
            FileWriteAccess req = new FileWriteAccess(
                folder, fileName,
                data,
                true );
            // Runtime exceptions while building or submitting the write are absorbed, and pruning
            // still runs afterwards.
            Manager.insFileManager().setRequest( req );
        }catch( RuntimeException e ) {
            // とにかく出力が無理そうなのでバックアップを諦める。
        }
    }

    private void removeOldFile( BaseCate cate, Vector v0, BaseFileInfo info, int length ) {
        boolean isNewFile = false;
        // contains uses equals, which BaseFileInfo does not override, so only the very entry taken
        // from v0 when a file is reused matches; a freshly created entry never does and counts as
        // a new file.
        if( v0.contains( info ) == false ) {
            isNewFile = true;
        }
        long maxSize = cate.getMaxSize();
        int maxCount = cate.getMaxCount();
        v0 = BaseFileInfo.pickupOldFile( v0, isNewFile, length, maxCount, maxSize );
        removeOldFile( cate, v0 );
    }
    
    private void removeOldFile( BaseCate cate, Vector v0 ) {
        for( Enumeration i = v0.elements(); i.hasMoreElements(); ) {
            BaseFileInfo info = ( BaseFileInfo )i.nextElement();
            String folder = cate.getFolder();
            FileRemoveAccess req = new FileRemoveAccess( folder, info.getFileName() );
            Manager.insFileManager().setRequest( req );
        }
    }

    //**************************************************************************

    public void mainControl( MainControlTime time ) {
        // The order matters: a date change first hands the previous day's date to backupData, then
        // the sample is taken, and since timingHour also fires on a date change, backupData runs
        // again with today's date.
        if( timingDate( time ) == true ) {
            backupData( new BaseYMD( time.getPrevYear(), time.getPrevMonth(), time.getPrevDay() ) );
        }

        if( timingSampling( time ) == true ) {
            sampling( time );
        }

        if( timingHour( time ) == true ) {
            backupData( new BaseYMD( time.getYear(), time.getMonth(), time.getDay() ) );
        }
    }

    private static boolean timingDate( MainControlTime time ) {
        if( time.getYear() != time.getPrevYear() ) {
            return true;
        }
        if( time.getMonth() != time.getPrevMonth() ) {
            return true;
        }
        if( time.getDay() != time.getPrevDay() ) {
            return true;
        }
        return false;
    }

    private static boolean timingHour( MainControlTime time ) {
        if( timingDate( time ) == true ) {
            return true;
        }
        // An hour change alone also triggers the today-dated hook, so it runs at least hourly.
        if( time.getHour() != time.getPrevHour() ) {
            return true;
        }
        return false;
    }

    protected abstract void backupData( BaseYMD ymd );

    //**************************************************************************

    private static boolean timingSampling( MainControlTime time ) {
        // No sample is taken on a tick flagged by isTimeChange, or when the minute has not moved.
        if( time.isTimeChange() == true ) {
            return false;
        }
        if( time.getMinute() == time.getPrevMinute() ) {
            return false;
        }
        return true;
    }

    private void sampling( MainControlTime time ) {
        // Each span yields a slot minute only when the current minute enters a new slot: going
        // from minute 34 to 37 gives 35 for the 5-minute span and null for the 30-minute span,
        // since both minutes floor to 30.
        Integer smpMinute5 = calcSmpMinute( time, 5 );
        Integer smpMinute30 = calcSmpMinute( time, 30 );

        if( smpMinute5 == null && smpMinute30 == null ) {
            return;
        }
        // Both timestamps share one count from the count manager; a null slot gives a null
        // timestamp for that span.
        int count = getCount();
        BaseDateTime dateTime5 = createDateTime( count, time, smpMinute5 );
        BaseDateTime dateTime30 = createDateTime( count, time, smpMinute30 );
        sampling( dateTime5, dateTime30 );
    }
    protected abstract void sampling( BaseDateTime dateTime5, BaseDateTime dateTime30 );

    private static Integer calcSmpMinute( MainControlTime time, int sampling ) {
        int smpMinute = calcSmpMinute( time.getMinute(), sampling );
        if( smpMinute == calcSmpMinute( time.getPrevMinute(), sampling ) ) {
            return null;
        }
        return new Integer( smpMinute );
    }
    private static int calcSmpMinute( int minute, int sampling ) {
        // Floors to a multiple of the span: minute 37 gives 35 for a span of 5 and 30 for a span
        // of 30.
        return ( minute - ( minute%sampling ) );
    }
    private int getCount() {
        return Manager.insCountManager().getCountEM();
    }
    private static BaseDateTime createDateTime( int count, MainControlTime time, Integer i ) {
        if( i == null ) {
            return null;
        }
        return new BaseDateTime( count, time.getYear(), time.getMonth(), time.getDay(), time.getHour(), i.intValue() );
    }
}
