package belvinor.openduet.database;
import java.text.DecimalFormat;
import java.util.Vector;
import belvinor.openduet.system.FileReadAccess;

/** 
 *  Energy管理クラス.<br>
 */
public class EnergyManagement extends OpenDuet
{

    /**
     * Energy: 30分レポートを取得する.<br>
     */
    private byte[][] resumeEne30Min( final int pid, final int yyyymm, final int dd )
    {
        // The 30-minute report is chosen by year-month and day. The parameters found are passed
        // straight to the shared reader.
        final EnergyMFileMultiParam[] params = searchFileMultiParam( pid, yyyymm, dd );
        return resumeEneData( params );
    }

    /**
     * Energy: DAYレポートを取得する
     */
    private byte[][] resumeEne1Day( final int pid, final int yyyymm )
    {
        // The day report is chosen by year-month only.
        final EnergyMFileMultiParam[] params = searchFileMultiParam( pid, yyyymm );
        return resumeEneData( params );
    }

    /**
     * Energy: MON1レポートを取得する
     */
    private byte[][] resumeEne1Mon( final int pid )
    {
        // The month report is chosen by id alone.
        final EnergyMFileMultiParam[] params = searchFileMultiParam( pid );
        return resumeEneData( params );
    }

    /**
     * Energy: YEARレポートを取得する
     * @return 読み込んだデータ（ENEのlistチェックNGの場合はnull）
     */
    private byte[] resumeEne1Year()
    {
        // ENEのlistチェックを行う
        if ( !isEMIndexFlagList() ) return null;

        // The yearly report is read from this fixed file only after the list check above has
        // passed.
        FileReadAccess access = new FileReadAccess( "/mnt_sd/iffs/log/", "ENE1YEAR.dat" );
        // The request goes through the shared file manager, and the data is read from the access
        // object once the request is made.
        Manager.InsFileManager.getRequest( access );
        return access.getData();
    }
    

    /** 
     * Energy ⇒ Oc Display（30分）.
     * <pre>
     * 電力量：次の積算値との差分*10
     * 電力：取得値*10
     * COP：取得値/100
     * </pre>
     * @param pid 対象のID
     * @param byteData 30分毎の生データ
     * @param itemCd 項目コード
     * @return 48件分の文字列（データなしはnull）
     */
    private static Vector changeOcEne30Min( int pid, byte[][] byteData, String itemCd ){
        Vector tmpVcOut = new Vector();
        String[] strData = new String[ 48 ];
        // Vector (48個)のStringData を null　で　クリア
        for(int j=0; j<48; j++){
            strData[j] = null;
        }
        try{
            //--------------------------------------------------
	        // 対象pidのOffsetを取得
	        //--------------------------------------------------
	        int pid_offset  = pid - 51;
        
	        byte[] inBuf2 = null;
        
	        //--------------------------------------------------
	        // 指定されたpidの30min_dataにoffsetする
	        //--------------------------------------------------
	        int id_offset = 0;
	        // Each record starts with a 12-byte header, followed by per-item blocks at byte 0, 200
	        // and 400. Energy and power use 4 bytes per id, and COP uses 2 bytes. Example: pid 53
	        // with ELECTRIC_ENERGY gives (2 * 4) + 12 = 20.
	        if( itemCd.equals("ELECTRIC_ENERGY")){
	            id_offset = ((pid_offset * 4))
	                      + 12 + 0;
	        }else if( itemCd.equals("ELECTRIC_POWER")){
	            id_offset = ((pid_offset * 4))
	                      + 12 + 200;
	        }else if( itemCd.equals("COP")){
	            id_offset = ((pid_offset * 2))
	                      + 12 + 400;
	        }
        
	        //--------------------------------------------------
	        // 48件分処理
	        //--------------------------------------------------
	        for (int i=0; i<48; i++) {
	            //---------------------------------------------------
	            // 電力（積算値）:計算で求める Energy：
	            //   (次の積算値 - 現在の積算値)*10
	            //   (100000000 - 現在の積算値 + 次の積算値)*10 if 
	            //     (次の積算値 - 現在の積算値) < 0
	            //---------------------------------------------------
	            if( itemCd.equals("ELECTRIC_ENERGY")){
	                // データなしの場合はnull
	                DecimalFormat decimal = null;
	                if ((byteData[i] == null) || (byteData[i].length==0)) {
	                    strData[i] = null;
	                } else {
	                    // 次の件のデータがない場合はnull
	                    if ((byteData[i+1] == null) || (byteData[i+1].length==0)) {
	                        strData[i] = null;
	                    } else{
        	            
	                        // 1) 現在値取得
	                        inBuf2 = new byte[4];
	                        // The four bytes are read big-endian, and each byte is masked after
	                        // the shift so that a negative byte cannot sign-extend into the higher
	                        // bytes. For example, the bytes 00 00 01 2C give 300.
	                        inBuf2[0] = byteData[i][id_offset+0];
	                        inBuf2[1] = byteData[i][id_offset+1];
	                        inBuf2[2] = byteData[i][id_offset+2];
	                        inBuf2[3] = byteData[i][id_offset+3];
	                        int currValue = 0;
	                        currValue = currValue | ( (inBuf2[0]<<24) & 0xFF000000 );
	                        currValue = currValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
	                        currValue = currValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
	                        currValue = currValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
	                        // 2) 次の値取得
	                        inBuf2[0] = byteData[i+1][id_offset+0];
	                        inBuf2[1] = byteData[i+1][id_offset+1];
	                        inBuf2[2] = byteData[i+1][id_offset+2];
	                        inBuf2[3] = byteData[i+1][id_offset+3];
	                        int nextValue = 0;
	                        nextValue = nextValue | ( (inBuf2[0]<<24) & 0xFF000000 );
	                        nextValue = nextValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
	                        nextValue = nextValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
	                        nextValue = nextValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
	                        // 3)計算
	                        if ((currValue==-1) || (nextValue == -1)){
	                            // 無効値
	                            strData[i] = null;
	                        }else{
	                            long calcValue = 0;
	                            // The counter wraps back to zero after 100000000. Example: current
	                            // 99999990 and next 5 give 100000000 - 99999990 + 5 = 15, shown as
	                            // "150.0".
	                            if( (nextValue-currValue)<0 ){
	                                // 積算値が一周した場合
	                                calcValue = (100000000 - currValue + nextValue) * 10L ;
	                            }else{
	                                // Example: current 1000 and next 1012 give 12 * 10 = 120,
	                                // formatted as "120.0". The "#0.0" pattern always keeps at
	                                // least one integer digit and one decimal place.
	                                calcValue = (nextValue-currValue) * 10L ;
	                            }
	                            decimal = new DecimalFormat("#0.0");
	                            strData[i] = decimal.format(calcValue).toString();
	                        }
	                    }
	                }
        	            
        	            
	            //----------------------------------------
	            // 電力（瞬時）：取得値*10
	            //----------------------------------------
	            }else if( itemCd.equals("ELECTRIC_POWER")){
	                // データなしの場合はnull
	                if ((byteData[i] == null) || (byteData[i].length==0)) {
	                    strData[i] = null;
	                } else {
	                    // id_offsetのi個目の生データから値を取得
	                    inBuf2 = new byte[4];
	                    inBuf2[0] = byteData[i][id_offset+0];
	                    inBuf2[1] = byteData[i][id_offset+1];
	                    inBuf2[2] = byteData[i][id_offset+2];
	                    inBuf2[3] = byteData[i][id_offset+3];
	                    int currValue = 0;
	                    currValue = currValue | ( (inBuf2[0]<<24) & 0xFF000000 );
	                    currValue = currValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
	                    currValue = currValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
	                    currValue = currValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	            
	                    if (currValue == -1){
	                        // 無効値
	                        strData[i] = null;
	                    }else{
	                        DecimalFormat decimal = new DecimalFormat("#0.0");
	                        // Example: a raw power value of 42 becomes 420, shown as "420.0".
	                        strData[i] = decimal.format(currValue * 10L).toString();
	                    }
	                }
        	            
	            //----------------------------------------
	            // COP
	            //----------------------------------------
	            }else if( itemCd.equals("COP")){
	                // データなしの場合はnull
	                if ((byteData[i] == null) || (byteData[i].length==0)) {
	                    strData[i] = null;
	                } else {
	                    // id_offsetのi個目の生データから値を取得
	                    inBuf2 = new byte[2];
	                    inBuf2[0] = byteData[i][id_offset+0];
	                    inBuf2[1] = byteData[i][id_offset+1];
	                    int currValue = 0;
	                    // COP is read as a 2-byte unsigned value from 0 to 65535, because the
	                    // masks keep the upper bytes at zero. 65535 (FF FF) marks an invalid
	                    // value.
	                    currValue = currValue | ( (inBuf2[0]<< 8) & 0x0000FF00 );
	                    currValue = currValue | ( (inBuf2[1]<< 0) & 0x000000FF );
        	            
	                    if (currValue == 65535){
	                        // 無効値
	                        strData[i] = null;
	                    }else{
	                        DecimalFormat decimal = new DecimalFormat("#0.00");
	                        // Example: a raw value of 250 is divided by 100 and shown as "2.50".
	                        strData[i] = decimal.format(currValue/100f).toString();
	                    }
	                }
	            }
	        }
        }catch(RuntimeException re){
            //---------------------------------------
            // 実行時例外が発生：
            //   strData　に対しての処理続行
            //---------------------------------------
        }
		//---------------------------------------
		// 戻り値の編集
		//---------------------------------------
        for (int i=0; i<48; i++) {
            // The vector always has exactly 48 elements in slot order, and null means no data for
            // that slot.
            tmpVcOut.addElement( strData[i] );
		}
        return tmpVcOut;
    }
    

    /** 
     * Energy ⇒ Oc Display（日）.
     * <pre>
     * 電力量：取得値*10
     * COP：取得値/100
     * byteData[1]～[31]を使用する
     * </pre>
     * @param pid 対象のID
     * @param byteData 日毎の生データ
     * @param itemCd 項目コード
     * @return 31件分の文字列（データなしはnull）
     */
    private static Vector changeOcEne1Day( int pid, byte[][] byteData, String itemCd ){
		Vector tmpVcOut = new Vector();
		String[] strData = new String[ 31 ];
		// Vector (31個)のStringData を null　で　クリア
		for(int j=0; j<31; j++){
		    strData[j] = null;
		}
		try{
		    //--------------------------------------------------
		    // 対象pidのOffsetを取得
		    //--------------------------------------------------
		    int pid_offset  = pid - 51;
    
		    byte[] inBuf2 = null;
    
		    //--------------------------------------------------
		    // 指定されたpidの_dataにoffsetする
		    //--------------------------------------------------
		    int id_offset = 0;
		    // The day layout has the energy block at header + 0 and the COP block at header + 200.
		    // There is no power block in this layout.
		    if( itemCd.equals("ELECTRIC_ENERGY")){
		        id_offset = ((pid_offset * 4))
		                  + 12 + 0;
		    }else if( itemCd.equals("COP")){
		        id_offset = ((pid_offset * 2))
		                  + 12 + 200;
		    }
    
		    //--------------------------------------------------
		    // 31件分処理
		    //--------------------------------------------------
		    for (int i=1; i<=31; i++) {
		        
		        //----------------------------------------
		        // 電力（積算値）:
		        //          現在の積算値*10
		        //----------------------------------------
		        if( itemCd.equals("ELECTRIC_ENERGY")){
    	            
		            // データなしの場合はnull
	                if ((byteData[i] == null) || (byteData[i].length==0)) {
	                    strData[i-1] = null;
	                } else{
	                    
	                    // id_offsetのi個目の生データから値を取得
	                    inBuf2 = new byte[4];
	                    inBuf2[0] = byteData[i][id_offset+0];
	                    inBuf2[1] = byteData[i][id_offset+1];
	                    inBuf2[2] = byteData[i][id_offset+2];
	                    inBuf2[3] = byteData[i][id_offset+3];
	                    int currValue = 0;
	                    currValue = currValue | ( (inBuf2[0]<<24) & 0xFF000000 );
	                    currValue = currValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
	                    currValue = currValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
	                    currValue = currValue | ( (inBuf2[3]<< 0) & 0x000000FF );
	                    
	                    if (currValue == -1){
	                        // 無効値
	                        strData[i-1] = null;
	                    }else{
	                        DecimalFormat decimal = new DecimalFormat("#0.0");
	                        // Day values are stored per day rather than as a running total, so no
	                        // difference to a neighbouring row is taken. Example: 57 gives
	                        // "570.0".
	                        strData[i-1] = decimal.format(currValue * 10L).toString();
	                    }
	                    
	                }
		            
		            
		        //----------------------------------------
		        // COP
		        //----------------------------------------
		        }else if( itemCd.equals("COP")){
		            // データなしの場合はnull
	                if ((byteData[i] == null) || (byteData[i].length==0)) {
	                    strData[i-1] = null;
	                } else{
	                    
	                    // id_offsetのi個目の生データから値を取得
	                    inBuf2 = new byte[2];
	                    inBuf2[0] = byteData[i][id_offset+0];
	                    inBuf2[1] = byteData[i][id_offset+1];
	                    int currValue = 0;
	                    currValue = currValue | ( (inBuf2[0]<< 8) & 0x0000FF00 );
	                    currValue = currValue | ( (inBuf2[1]<< 0) & 0x000000FF );
	                    
	                    if (currValue == 65535){
	                        // 無効値
	                        strData[i-1] = null;
	                    }else{
	                        DecimalFormat decimal = new DecimalFormat("#0.00");
	                        strData[i-1] = decimal.format(currValue/100f).toString();
	                    }
	                }
		        }
		    }
		}catch(RuntimeException re){
		    //---------------------------------------
		    // 実行時例外が発生：
		    //   strData　に対しての処理続行
		    //---------------------------------------
		}
		//---------------------------------------
		// 戻り値の編集
		//---------------------------------------
		for (int i=0; i<31; i++) {
		    tmpVcOut.addElement( strData[i] );
		}
		return tmpVcOut;
    }
    

    /** 
     * Energy ⇒ Oc Display（月）.
     * <pre>
     * 電力量：取得値*10
     * COP：取得値/100
     * byteData[1]～[12]を使用する
     * </pre>
     * @param pid 対象のID
     * @param byteData 月毎の生データ
     * @param itemCd 項目コード
     * @return 12件分の文字列（データなしはnull）
     */
    private static Vector changeOcEne1Mon( int pid, byte[][] byteData, String itemCd ){
		Vector tmpVcOut = new Vector();
		String[] strData = new String[ 12 ];
		// Vector (12個)のStringData を null　で　クリア
		for(int j=0; j<12; j++){
		    strData[j] = null;
		}
		try{
		    //--------------------------------------------------
		    // 対象pidのOffsetを取得
		    //--------------------------------------------------
		    int pid_offset  = pid - 51;
    
		    byte[] inBuf2 = null;
    
		    //--------------------------------------------------
		    // 指定されたpidの_dataにoffsetする
		    //--------------------------------------------------
		    int id_offset = 0;
		    // The month layout uses the same offsets as the day layout: energy at header + 0 and
		    // COP at header + 200.
		    if( itemCd.equals("ELECTRIC_ENERGY")){
		        id_offset = ((pid_offset * 4))
		                  + 12 + 0;
		    }else if( itemCd.equals("COP")){
		        id_offset = ((pid_offset * 2))
		                  + 12 + 200;
		    }
    
		    //--------------------------------------------------
		    // 12件分処理
		    //--------------------------------------------------
		    for (int i=1; i<=12; i++) {
		        
		        //----------------------------------------
		        // 電力（積算値）:
		        //          現在の積算値*10
		        //----------------------------------------
		        if( itemCd.equals("ELECTRIC_ENERGY")){
    	            
		            // データなしの場合はnull
	                if ((byteData[i] == null) || (byteData[i].length==0)) {
	                    strData[i-1] = null;
	                } else{
	                    
	                    // id_offsetのi個目の生データから値を取得
	                    inBuf2 = new byte[4];
	                    inBuf2[0] = byteData[i][id_offset+0];
	                    inBuf2[1] = byteData[i][id_offset+1];
	                    inBuf2[2] = byteData[i][id_offset+2];
	                    inBuf2[3] = byteData[i][id_offset+3];
	                    int currValue = 0;
	                    currValue = currValue | ( (inBuf2[0]<<24) & 0xFF000000 );
	                    currValue = currValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
	                    currValue = currValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
	                    currValue = currValue | ( (inBuf2[3]<< 0) & 0x000000FF );
	                    
	                    if (currValue == -1){
	                        // 無効値
	                        strData[i-1] = null;
	                    }else{
	                        DecimalFormat decimal = new DecimalFormat("#0.0");
	                        strData[i-1] = decimal.format(currValue * 10L).toString();
	                    }
	                    
	                }
		            
		        //----------------------------------------
		        // COP
		        //----------------------------------------
		        }else if( itemCd.equals("COP")){
		            // データなしの場合はnull
	                if ((byteData[i] == null) || (byteData[i].length==0)) {
	                    strData[i-1] = null;
	                } else{
	                    
	                    // id_offsetのi個目の生データから値を取得
	                    inBuf2 = new byte[2];
	                    inBuf2[0] = byteData[i][id_offset+0];
	                    inBuf2[1] = byteData[i][id_offset+1];
	                    int currValue = 0;
	                    currValue = currValue | ( (inBuf2[0]<< 8) & 0x0000FF00 );
	                    currValue = currValue | ( (inBuf2[1]<< 0) & 0x000000FF );
	                    
	                    if (currValue == 65535){
	                        // 無効値
	                        strData[i-1] = null;
	                    }else{
	                        DecimalFormat decimal = new DecimalFormat("#0.00");
	                        strData[i-1] = decimal.format(currValue/100f).toString();
	                    }
	                }
		        }
		    }
		}catch(RuntimeException re){
		    //---------------------------------------
		    // 実行時例外が発生：
		    //   strData　に対しての処理続行
		    //---------------------------------------
		}
		//---------------------------------------
		// 戻り値の編集
		//---------------------------------------
		for (int i=0; i<12; i++) {
		    tmpVcOut.addElement( strData[i] );
		}
		return tmpVcOut;
    }
    

    /** 
     * Energy ⇒ Ic Display.
     * <pre>
     * ocData_Rmon[1]～[50]の値を件毎に合計する
     * </pre>
     * @param ocData_Rmon 合計対象のVector配列
     * @param divSize 件数
     * @return divSize件分の合計値の文字列（該当なしはnull）
     */
    private static Vector calcIcTotalValue( final Vector[] ocData_Rmon
				                          , final int divSize
				                          ){
		//---------------------------------------
		// 合計処理
		//---------------------------------------
        final Long[] rData_calc = new Long[divSize];
        // Only elements 1 to 50 of ocData_Rmon are summed, so element 0 is ignored and the array
        // needs at least 51 entries. A null entry is skipped.
        for (int i=1; i<=50; i++) {
            try {
        	    if( ocData_Rmon[i] != null ){
        	        for (int y=0; y<divSize; y++) {
        	            final String s_tmp = (String)ocData_Rmon[i].elementAt(y);
        	            if ( s_tmp != null ){
        	                // long型で計算 ← String->doubleに変換後に10倍
        	                long targetvalue = (long)( (new Double(s_tmp)).doubleValue() * 10 );
        	                // 件毎の配列に加算して保持
        	                if (rData_calc[y] == null) {
        	                    rData_calc[y] = new Long(targetvalue);
        	                }else{
        	                    rData_calc[y] = new Long(targetvalue + rData_calc[y].longValue());
        	                }
        	            }
        	        }
        	    }
            }catch(RuntimeException re){
        		//---------------------------------------
        		// 実行時例外が発生：
                //   計算処理継続
        		//---------------------------------------
            }
        }

		//---------------------------------------
		// Vectorへのセット＋１０で割る処理
		//---------------------------------------
		DecimalFormat decimal;
		String retvalue;
		Vector allResv = new Vector();
        for (int i=0; i<divSize; i++) {
        	// 該当があった場合のみ実行
        	decimal = null;
        	retvalue = null;
        	if( rData_calc[i] != null ){
        	    try{
        	        decimal = new DecimalFormat("#0.0");
        	        // The total is divided by 10 to undo the earlier scaling. Example: 168 gives
        	        // "16.8".
        	        retvalue = decimal.format( rData_calc[i].doubleValue() / 10 ).toString();
        	        
        	    }catch(RuntimeException re){
            		//---------------------------------------
            		// 実行時例外が発生：
            		//   nullのまま
            		//---------------------------------------
        	    }
        	}
    		// The result always has divSize elements, and null means no source had a value for
    		// that slot.
    		allResv.addElement( retvalue );
        }
		return allResv;
    }
    
    
    
    /** 
     * Energy ⇒ Ic Display.
     * <pre>
     * IC用、30分
     * </pre>
     * @param pid 対象のID
     * @param byteData 30分毎の生データ
     * @param itemCd 項目コード
     * @return 48件分の文字列（データなしはnull）
     */
    private static Vector changeIcEne30Min( int pid, byte[][] byteData, String itemCd ){
		Vector tmpVcOut = new Vector();
		String[] strData = new String[ 48 ];
		// Vector (48個)のStringData を null　で　クリア
		for(int j=0; j<48; j++){
		    strData[j] = null;
		}
		try{
		    //--------------------------------------------------
		    // 対象pidのOffsetを取得
		    //--------------------------------------------------
		    int pid_offset  = pid - 1;
    
		    byte[] inBuf2 = null;
    
		    //--------------------------------------------------
		    // 指定されたpidの30min_dataにoffsetする
		    //--------------------------------------------------
		    int id_offset = 0;
		    	// The per-item blocks start after the 12-byte header. Temperatures use 2 bytes per
		    	// id, times and save values use 4, and electric energy uses 8. Example: pid 3 with
		    	// ROOM_TEMP gives (2 * 2) + 12 + 800 = 816.
		    	if( itemCd.equals("COOL_SET_TEMP")){
		    		id_offset = ((pid_offset * 2))
		    		+ 12 + 600;
		    	}else if( itemCd.equals("HEAT_SET_TEMP")){
		    		id_offset = ((pid_offset * 2))
		    		+ 12 + 700;
		    	}else if( itemCd.equals("ROOM_TEMP")){
		    		id_offset = ((pid_offset * 2))
		    		+ 12 + 800;
		    	}else if( itemCd.equals("FAN_TIME")){
		    		id_offset = ((pid_offset * 4))
		    		+ 12 + 900;
		    	}
		    	else if( itemCd.equals("THERMO_TIME")){
		    		id_offset = ((pid_offset * 4))
		    		+ 12 + 1500;
		    	}
		    	else if( itemCd.equals("COOL_THERMO_TIME")){
		    		id_offset = ((pid_offset * 4))
		    		+ 12 + 1700;
		    	}
		    	else if( itemCd.equals("HEAT_THERMO_TIME")){
		    		id_offset = ((pid_offset * 4))
		    		+ 12 + 1900;
		    	}
		    	else if( itemCd.equals("SAVE_VALUE")){
		    		id_offset = ((pid_offset * 4))
		    		+ 12 + 2300;
		    	}
		    	else if( itemCd.equals("ELECTRIC_ENERGY")){
		    		id_offset = ((pid_offset * 8))
		    		+ 12 + 2900;
		    	}
    
		    //--------------------------------------------------
		    // 48件分処理
		    //--------------------------------------------------
		    for (int i=0; i<48; i++) {
		    	//----------------------------------------
		    	// 冷房設定温度：取得値/10
		    	//----------------------------------------
		    	if( itemCd.equals("COOL_SET_TEMP")){
		    		// データなしの場合はnull
		    		if ((byteData[i] == null) || (byteData[i].length==0)) {
		    			strData[i] = null;
		    		} else{
    	            
		    			// id_offsetのi個目の生データから値を取得
		    			inBuf2 = new byte[2];
		    			inBuf2[0] = byteData[i][id_offset+0];
		    			inBuf2[1] = byteData[i][id_offset+1];
		    			short currValue = 0;
		    			// Casting to short keeps the sign, so temperatures can be negative.
		    			// Example: FF 38 gives -200, shown as "-20.0".
		    			currValue = (short)(currValue | ( (inBuf2[0]<< 8) & 0x0000FF00 ));
		    			currValue = (short)(currValue | ( (inBuf2[1]<< 0) & 0x000000FF ));
    	            
		    			// 32767 (7F FF) marks an invalid temperature.
		    			if (currValue == 32767){
		    				// 無効値
		    				strData[i] = null;
		    			}else{
		    				DecimalFormat decimal = new DecimalFormat("#0.0");	
		    				// Example: a raw value of 235 is divided by 10 and shown as "23.5".
		    				strData[i] = decimal.format(currValue/10f).toString();

		    			}
		    		}
            	            
                //----------------------------------------
                // 暖房設定温度：取得値/10
                //----------------------------------------
            }else if( itemCd.equals("HEAT_SET_TEMP")){
                // データなしの場合はnull
                if ((byteData[i] == null) || (byteData[i].length==0)) {
                    strData[i] = null;
                } else{
                    // id_offsetのi個目の生データから値を取得
                    inBuf2 = new byte[2];
                    inBuf2[0] = byteData[i][id_offset+0];
                    inBuf2[1] = byteData[i][id_offset+1];
                    short currValue = 0;
                    currValue = (short)(currValue | ( (inBuf2[0]<< 8) & 0x0000FF00 ));
                    currValue = (short)(currValue | ( (inBuf2[1]<< 0) & 0x000000FF ));
        	            
                    if (currValue == 32767){
                        // 無効値
                        strData[i] = null;
                    }else{
                        DecimalFormat decimal = new DecimalFormat("#0.0");
                        strData[i] = decimal.format(currValue/10f).toString();
                    }
                }
        	            
            //----------------------------------------
            // 室温：取得値/10
            //----------------------------------------
            }else if( itemCd.equals("ROOM_TEMP")){
                // データなしの場合はnull
                if ((byteData[i] == null) || (byteData[i].length==0)) {
                    strData[i] = null;
                } else{
                    // id_offsetのi個目の生データから値を取得
                    inBuf2 = new byte[2];
                    inBuf2[0] = byteData[i][id_offset+0];
                    inBuf2[1] = byteData[i][id_offset+1];
                    short currValue = 0;
                    currValue = (short)(currValue | ( (inBuf2[0]<< 8)& 0x0000FF00 ));
                    currValue = (short)(currValue | ( (inBuf2[1]<< 0)     & 0x000000FF ));
        	            
                    if (currValue == 32767){
                        // 無効値
                        strData[i] = null;
                    }else{
                        DecimalFormat decimal = new DecimalFormat("#0.0");
                        strData[i] = decimal.format(currValue/10f).toString();
                    }
                }
		    	//----------------------------------------
		    	// ファン時間：次の積算値 - 現在の積算値（負の場合はnull）
		    	//----------------------------------------
		    	}else if( itemCd.equals("FAN_TIME")){
		    		// データなしの場合はnull
		    		if ((byteData[i] == null) || (byteData[i].length==0)) {
		    			strData[i] = null;
		    		} else {
		    			// 次の件のデータがない場合はnull
		    			if ((byteData[i+1] == null) || (byteData[i+1].length==0)) {
		    				strData[i] = null;
		    			} else{
    	        	            
		    				// 1) 現在値取得
		    				inBuf2 = new byte[4];
		    				inBuf2[0] = byteData[i][id_offset+0];
		    				inBuf2[1] = byteData[i][id_offset+1];
		    				inBuf2[2] = byteData[i][id_offset+2];
		    				inBuf2[3] = byteData[i][id_offset+3];
		    				int currValue = 0;
		    				currValue = currValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				currValue = currValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				currValue = currValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				currValue = currValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 2) 次の値取得
		    				inBuf2[0] = byteData[i+1][id_offset+0];
		    				inBuf2[1] = byteData[i+1][id_offset+1];
		    				inBuf2[2] = byteData[i+1][id_offset+2];
		    				inBuf2[3] = byteData[i+1][id_offset+3];
		    				int nextValue = 0;
		    				nextValue = nextValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				nextValue = nextValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				nextValue = nextValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				nextValue = nextValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 3)計算
		    				if ((currValue==-1) || (nextValue == -1)){
		    					// 無効値
		    					strData[i] = null;
		    				}else{
		    					long calcValue = 0;
		    					// The time counters have no wrap handling. A negative difference,
		    					// such as after a counter reset, makes the slot null instead of
		    					// being corrected.
		    					calcValue = nextValue-currValue;
		    					if( calcValue<0 ){
		    						strData[i] = null;
		    					}else{
		    						// The difference is written as a plain integer string without
		    						// decimal formatting. Example: current 3600 and next 5400 give
		    						// "1800".
		    						strData[i] = String.valueOf(calcValue);
		    					}
		    				}
		    			}
		    		}
		    		//----------------------------------------
		    		// サーモ時間：次の積算値 - 現在の積算値（負の場合はnull）
		    		//----------------------------------------
		    	}else if( itemCd.equals("THERMO_TIME")){
		    		// データなしの場合はnull
		    		if ((byteData[i] == null) || (byteData[i].length==0)) {
		    			strData[i] = null;
		    		} else {
		    			// 次の件のデータがない場合はnull
		    			if ((byteData[i+1] == null) || (byteData[i+1].length==0)) {
		    				strData[i] = null;
		    			} else{
    	        	            
		    				// 1) 現在値取得
		    				inBuf2 = new byte[4];
		    				inBuf2[0] = byteData[i][id_offset+0];
		    				inBuf2[1] = byteData[i][id_offset+1];
		    				inBuf2[2] = byteData[i][id_offset+2];
		    				inBuf2[3] = byteData[i][id_offset+3];
		    				int currValue = 0;
		    				currValue = currValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				currValue = currValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				currValue = currValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				currValue = currValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 2) 次の値取得
		    				inBuf2[0] = byteData[i+1][id_offset+0];
		    				inBuf2[1] = byteData[i+1][id_offset+1];
		    				inBuf2[2] = byteData[i+1][id_offset+2];
		    				inBuf2[3] = byteData[i+1][id_offset+3];
		    				int nextValue = 0;
		    				nextValue = nextValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				nextValue = nextValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				nextValue = nextValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				nextValue = nextValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 3)計算
		    				if ((currValue==-1) || (nextValue == -1)){
		    					// 無効値
		    					strData[i] = null;
		    				}else{
		    					long calcValue = 0;
		    					calcValue = nextValue-currValue;
		    					if( calcValue<0 ){
		    						strData[i] = null;
		    					}else{
		    						strData[i] = String.valueOf(calcValue);
		    					}
		    				}
		    			}
		    		}
		    		//----------------------------------------
		    		// 冷房サーモ時間：次の積算値 - 現在の積算値（負の場合はnull）
		    		//----------------------------------------
		    	}else if( itemCd.equals("COOL_THERMO_TIME")){
		    		// データなしの場合はnull
		    		if ((byteData[i] == null) || (byteData[i].length==0)) {
		    			strData[i] = null;
		    		} else {
		    			// 次の件のデータがない場合はnull
		    			if ((byteData[i+1] == null) || (byteData[i+1].length==0)) {
		    				strData[i] = null;
		    			} else{
    	        	            
		    				// 1) 現在値取得
		    				inBuf2 = new byte[4];
		    				inBuf2[0] = byteData[i][id_offset+0];
		    				inBuf2[1] = byteData[i][id_offset+1];
		    				inBuf2[2] = byteData[i][id_offset+2];
		    				inBuf2[3] = byteData[i][id_offset+3];
		    				int currValue = 0;
		    				currValue = currValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				currValue = currValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				currValue = currValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				currValue = currValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 2) 次の値取得
		    				inBuf2[0] = byteData[i+1][id_offset+0];
		    				inBuf2[1] = byteData[i+1][id_offset+1];
		    				inBuf2[2] = byteData[i+1][id_offset+2];
		    				inBuf2[3] = byteData[i+1][id_offset+3];
		    				int nextValue = 0;
		    				nextValue = nextValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				nextValue = nextValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				nextValue = nextValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				nextValue = nextValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 3)計算
		    				if ((currValue==-1) || (nextValue == -1)){
		    					// 無効値
		    					strData[i] = null;
		    				}else{
		    					long calcValue = 0;
		    					calcValue = nextValue-currValue;
		    					if( calcValue<0 ){
		    						strData[i] = null;
		    					}else{
		    						strData[i] = String.valueOf(calcValue);
		    					}
		    				}
		    			}
		    		}
		    		//----------------------------------------
		    		// 暖房サーモ時間：次の積算値 - 現在の積算値（負の場合はnull）
		    		//----------------------------------------
		    	}else if( itemCd.equals("HEAT_THERMO_TIME")){
		    		// データなしの場合はnull
		    		if ((byteData[i] == null) || (byteData[i].length==0)) {
		    			strData[i] = null;
		    		} else {
		    			// 次の件のデータがない場合はnull
		    			if ((byteData[i+1] == null) || (byteData[i+1].length==0)) {
		    				strData[i] = null;
		    			} else{
    	        	            
		    				// 1) 現在値取得
		    				inBuf2 = new byte[4];
		    				inBuf2[0] = byteData[i][id_offset+0];
		    				inBuf2[1] = byteData[i][id_offset+1];
		    				inBuf2[2] = byteData[i][id_offset+2];
		    				inBuf2[3] = byteData[i][id_offset+3];
		    				int currValue = 0;
		    				currValue = currValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				currValue = currValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				currValue = currValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				currValue = currValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 2) 次の値取得
		    				inBuf2[0] = byteData[i+1][id_offset+0];
		    				inBuf2[1] = byteData[i+1][id_offset+1];
		    				inBuf2[2] = byteData[i+1][id_offset+2];
		    				inBuf2[3] = byteData[i+1][id_offset+3];
		    				int nextValue = 0;
		    				nextValue = nextValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				nextValue = nextValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				nextValue = nextValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				nextValue = nextValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 3)計算
		    				if ((currValue==-1) || (nextValue == -1)){
		    					// 無効値
		    					strData[i] = null;
		    				}else{
		    					long calcValue = 0;
		    					calcValue = nextValue-currValue;
		    					if( calcValue<0 ){
		    						strData[i] = null;
		    					}else{
		    						strData[i] = String.valueOf(calcValue);
		    					}
		    				}
		    			}
		    		}
		    		//----------------------------------------
		    		// 省エネ値：(次の積算値 - 現在の積算値)/100（負の場合はnull）
		    		//----------------------------------------
		    	}else if( itemCd.equals("SAVE_VALUE")){
		    		// データなしの場合はnull
		    		if ((byteData[i] == null) || (byteData[i].length==0)) {
		    			strData[i] = null;
		    		} else {
		    			// When the next slot is missing, nothing is assigned here, and the slot
		    			// keeps the null set at the start.
		    			if ((byteData[i+1] == null) || (byteData[i+1].length==0)) {
		    				// 次の件のデータがない場合はnullのまま
		    			} else{
    	        	            
		    				// 1) 現在値取得
		    				inBuf2 = new byte[4];
		    				inBuf2[0] = byteData[i][id_offset+0];
		    				inBuf2[1] = byteData[i][id_offset+1];
		    				inBuf2[2] = byteData[i][id_offset+2];
		    				inBuf2[3] = byteData[i][id_offset+3];
		    				int currValue = 0;
		    				currValue = currValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				currValue = currValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				currValue = currValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				currValue = currValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 2) 次の値取得
		    				inBuf2[0] = byteData[i+1][id_offset+0];
		    				inBuf2[1] = byteData[i+1][id_offset+1];
		    				inBuf2[2] = byteData[i+1][id_offset+2];
		    				inBuf2[3] = byteData[i+1][id_offset+3];
		    				int nextValue = 0;
		    				nextValue = nextValue | ( (inBuf2[0]<<24) & 0xFF000000 );
		    				nextValue = nextValue | ( (inBuf2[1]<<16) & 0x00FF0000 );
		    				nextValue = nextValue | ( (inBuf2[2]<< 8) & 0x0000FF00 );
		    				nextValue = nextValue | ( (inBuf2[3]<< 0) & 0x000000FF );
        	                
		    				// 3)計算
		    				if ((currValue==-1) || (nextValue == -1)){
		    					// 無効値
		    					strData[i] = null;
		    				}else{
		    					long calcValue = 0;
		    					calcValue = nextValue-currValue;
		    					if( calcValue<0 ){
		    						strData[i] = null;
		    					}else{
		    						// 戻り値の編集
		    						DecimalFormat decimal = new DecimalFormat("#0.00");	
		    						// Example: a difference of 1234 is divided by 100 and shown as
		    						// "12.34".
		    						strData[i] = decimal.format(calcValue/100.0000000000).toString();
		    					}
		    				}
		    			}
		    		}
		    		//----------------------------------------
		    		// 電力（積算値）：
		    		//          (次の積算値 - 現在の積算値)/10
		    		//          負の場合は10000000000を加算する
		    		//----------------------------------------
		    	}else if( itemCd.equals("ELECTRIC_ENERGY")){
		    		// データなしの場合はnull
		    		if ((byteData[i] == null) || (byteData[i].length==0)) {
		    			strData[i] = null;
		    		} else {
		    			// 次の件のデータがない場合はnull
		    			if ((byteData[i+1] == null) || (byteData[i+1].length==0)) {
		    				strData[i] = null;
		    			} else{
    	        	            
		    				// 1) 現在値取得
		    				inBuf2 = new byte[8];
		    				inBuf2[0] = byteData[i][id_offset+0];
		    				inBuf2[1] = byteData[i][id_offset+1];
		    				inBuf2[2] = byteData[i][id_offset+2];
		    				inBuf2[3] = byteData[i][id_offset+3];
		    				inBuf2[4] = byteData[i][id_offset+4];
		    				inBuf2[5] = byteData[i][id_offset+5];
		    				inBuf2[6] = byteData[i][id_offset+6];
		    				inBuf2[7] = byteData[i][id_offset+7];
		    				long currValue = 0;
		    				// Eight bytes are combined big-endian into a long. Each byte is cast
		    				// to long before shifting so that shifts of 32 bits and more do not
		    				// wrap, and the masks stop sign extension.
		    				currValue = currValue | ( ((long)inBuf2[0]<<56) & 0xFF00000000000000L );
		    				currValue = currValue | ( ((long)inBuf2[1]<<48) & 0x00FF000000000000L );
		    				currValue = currValue | ( ((long)inBuf2[2]<<40) & 0x0000FF0000000000L );
		    				currValue = currValue | ( ((long)inBuf2[3]<<32) & 0x000000FF00000000L );
		    				currValue = currValue | ( ((long)inBuf2[4]<<24) & 0x00000000FF000000L );
		    				currValue = currValue | ( ((long)inBuf2[5]<<16) & 0x0000000000FF0000L );
		    				currValue = currValue | ( ((long)inBuf2[6]<< 8) & 0x000000000000FF00L );
		    				currValue = currValue | ( ((long)inBuf2[7]<< 0) & 0x00000000000000FFL );
        	                
		    				// 2) 次の値取得
		    				inBuf2[0] = byteData[i+1][id_offset+0];
		    				inBuf2[1] = byteData[i+1][id_offset+1];
		    				inBuf2[2] = byteData[i+1][id_offset+2];
		    				inBuf2[3] = byteData[i+1][id_offset+3];
		    				inBuf2[4] = byteData[i+1][id_offset+4];
		    				inBuf2[5] = byteData[i+1][id_offset+5];
		    				inBuf2[6] = byteData[i+1][id_offset+6];
		    				inBuf2[7] = byteData[i+1][id_offset+7];
		    				long nextValue = 0;
		    				nextValue = nextValue | ( ((long)inBuf2[0]<<56) & 0xFF00000000000000L );
		    				nextValue = nextValue | ( ((long)inBuf2[1]<<48) & 0x00FF000000000000L );
		    				nextValue = nextValue | ( ((long)inBuf2[2]<<40) & 0x0000FF0000000000L );
		    				nextValue = nextValue | ( ((long)inBuf2[3]<<32) & 0x000000FF00000000L );
		    				nextValue = nextValue | ( ((long)inBuf2[4]<<24) & 0x00000000FF000000L );
		    				nextValue = nextValue | ( ((long)inBuf2[5]<<16) & 0x0000000000FF0000L );
		    				nextValue = nextValue | ( ((long)inBuf2[6]<< 8) & 0x000000000000FF00L );
		    				nextValue = nextValue | ( ((long)inBuf2[7]<< 0) & 0x00000000000000FFL );
        	                
		    				// 3)計算
		    				if ((currValue==-1) || (nextValue == -1)){
		    					// 無効値
		    					strData[i] = null;
		    				}else{
		    					long calcValue = 0;
		    					calcValue = nextValue-currValue;
		    					if( calcValue<0 ){
		    						// フォーマット
		    						DecimalFormat decimal = new DecimalFormat("#0.0");
		    						// The 8-byte counter wraps at 10000000000. Example: current
		    						// 9999999995 and next 20 give a difference of -9999999975.
		    						// Adding 10000000000 gives 25, shown as "2.5".
		    						strData[i] = decimal.format((calcValue+10000000000L)/10.0000000000).toString();
		    					}else{
		    						// フォーマット
		    						DecimalFormat decimal = new DecimalFormat("#0.0");
		    						// Here the difference is divided by 10, which is the opposite
		    						// of the Oc energy scaling that multiplies by 10. Example: a
		    						// difference of 125 gives "12.5".
		    						strData[i] = decimal.format((calcValue)/10.0000000000).toString();
		    					}
		    				}
		    			}
		    		}
		    	}
		    }
		}catch(RuntimeException re){
			//---------------------------------------
			// 実行時例外が発生：
			//   strData　に対しての処理続行
			//---------------------------------------
		}
		//---------------------------------------
		// 戻り値の編集
		//---------------------------------------
		for (int i=0; i<48; i++) {
			// The result always has 48 entries in slot order, and null means no data or an invalid
			// value.
			tmpVcOut.addElement( strData[i] );
		}
		return tmpVcOut;
    }
}
