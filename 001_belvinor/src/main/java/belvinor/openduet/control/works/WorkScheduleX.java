/*
 * Converts the fields of a PatternRecord schedule entry into the code values a request uses, and
 * classifies entries as optimized-schedule or smart-start commands. Every conversion returns null
 * when the record is null, and also when the source code has no case in its switch. A caller
 * therefore cannot tell an unmapped code from a missing record. All methods are static and the
 * private constructor blocks instantiation.
 */
package belvinor.openduet.control.works;

import belvinor.openduet.database.PatternRecord;

/**
 * ワーククラス
 * スケジュール制御指令データX
 */
public class WorkScheduleX {

     /**
      * These three values are produced only by checkDriveReserved.
      */
     private static final int DRIVE_RESERVED_OFF    = 0;
     private static final int DRIVE_RESERVED_ON     = 1;
     private static final int DRIVE_RESERVED_VENT_24H   = 129;

    /**
     *
     *
     * コンストラクタ
     *
     */
     private WorkScheduleX(){
     }


    /**
     *
     *
     * モード要求データに変換する
     *
     */
     public static Integer changeMode(final PatternRecord record){
         // Source code 8 has no case and so returns null. Codes 0 and 2 swap, 1, 3 and 4 keep
         // their value, and 5 to 7 and 9 to 14 map to the larger codes below.
         if(record == null){
             return null;
         }

         // 変換モード値⇒ドミ側　→ DC3
         switch(record.getMode_i()){
             case 0:
                 return new Integer(2);

             case 1:
                 return new Integer(1);

             case 2:
                 return new Integer(0);

             case 3:
                 return new Integer(3);

             case 4:
                 return new Integer(4);

             case 5:
                 return new Integer(128);

             case 6:
                 return new Integer(130);

             case 7:
                 return new Integer(129);

             case 9:
                 return new Integer(144);

             case 10:
                 return new Integer(145);

             case 11:
                 return new Integer(146);

             case 12:
                 return new Integer(147);

             case 13:
                 return new Integer(148);

             case 14:
                 return new Integer(20);

             default:
                 return null;
         }
     }

	public static Integer changeAirDirection(final PatternRecord record) {
   		 // Source codes 0 to 5 map to 4, 5, 3, 2, 1 and 0, while 6 keeps its value.
   		 if(record == null){
            return null;
         }
		 // DOMIから取得結果がリモコンAPIで要求される値に変換する。
         switch(record.getAirDirection_i()){
	         case 0:
	         	return new Integer(4);
	         case 1:
	         	return new Integer(5);
	         case 2:
	         	return new Integer(3);	
	         case 3:
	         	return new Integer(2);	
	         case 4:
	         	return new Integer(1);
	         case 5:
	         	return new Integer(0);
	         case 6:
	         	return new Integer(6);
	         default:
	            return null;
         }
	}
	
	public static Integer changeFanSpeed(final PatternRecord record){
		 if(record == null){
	            return null;
	         }
		 // Source codes 0 to 4 map to 3, 1, 2, 0 and 6.
		 switch(record.getFanSpeed_i()){
	        case 0:
	            return new Integer(3);
	        case 1:
	            return new Integer(1);
	        case 2:
	            return new Integer(2);
	        case 3:
	            return new Integer(0);
	        case 4:
	            return new Integer(6);
	        default:
	            return null;
		 }
	}
     
	/**
	 *
	 *
	 * アイテム要求データをドミ形式からDC3データに変換する
	 *
	 */
     private static Integer changeItem(final int val){
         // ドミ値⇒　→ DC3
         switch(val){
             // changeItem swaps 0 and 1 and returns null for anything else. It is shared by the
             // three item converters below.
             case 0:
                 return new Integer(1);

             case 1:
                 return new Integer(0);

             default:
                 return null;
         }
     }
     
     /**
      *
      *
      * ドライブアイテムをドミ値形式DC3変換する
      *
      */
      public static Integer changeDriveItem(final PatternRecord record){
          if(record == null){
              return null;
          }

          return changeItem(record.getDriveItem_i());
      }

      /**
       *
       *
       * モードアイテムをドミ値形式DC3変換する
       *
       */
       public static Integer changeModeItem(final PatternRecord record){
           if(record == null){
               return null;
           }

           return changeItem(record.getModeItem_i());
       }

      /**
       *
       *
       * 設定温度アイテムをドミ値形式DC3変換する
       *
       */
       public static Integer changeSetTempItem(final PatternRecord record){
           if(record == null){
               return null;
           }
           return changeItem(record.getSetTempItem_i());
       }


      /**
       *
       *
       * 20年換気項目要求をドミ値からDC3値へ変換する
       *
       */
    public static Integer changeVentMode(final PatternRecord record){

        if(record == null){
            return null;
        }

        // ドミ値⇒　→ DC3
        switch(record.getVentMode_i()){
            // Only 5, 6 and 7 are mapped, and they give the same codes changeMode gives for those
            // inputs.
            case 5:
                return new Integer(128);

            case 6:
                return new Integer(130);

            case 7:
                return new Integer(129);

            default:
                return null;
        }
    }


   /**
    *
    *
    * 加湿項目要求をドミ値からDC3値へ変換する
    *
    */
   public static Integer changeHumid(final PatternRecord record){

       if(record == null){
           return null;
       }

       // ドミ値⇒ → DC3
       switch(record.getHumid_i()){
           // Codes 0 and 1 pass through unchanged, 2 becomes 32, and anything else becomes null.
           case 1:     // ドミ値＝1→　DC3値＝1
               return new Integer(1);

           case 2:          // ドミ値＝2→ DC3値＝32
               return new Integer(32);

           case 0:                  // ドミ値＝0 → DC3値＝0
               return new Integer(0);

           default:
         	  return null;
       }
   }


    /**
     *
     *
     * ドライブ項目要求をドミ値からDC3値へ変換する
     *
     */
    public static Integer checkDCDrive(final PatternRecord record){

        if(record == null){
            return null;
        }

        // ドミ値⇒　→ DC3
        switch(record.getDrive_i()){
            // The drive field is mapped the same way as the items: 0 and 1 swap, and any other
            // code gives null.
            case 0:
                return new Integer(1);

            case 1:
                return new Integer(0);

            default:
                return null;
        }
    }
    
    
     /**
      *
      *
      * ドライブ項目要求をドミ値からDC3値へ変換する
      *
      */
     public static Integer checkDriveReserved(final PatternRecord record){

         if(record == null){
             return null;
         }

         // ドミ値⇒　→ DC3
         switch(record.getDrive_i()){
             // Drive codes 3 and 5 mark optimized and smart-start entries, and here they map to
             // plain ON like 0. Drive code 4 maps to the 24-hour ventilation value.
             case 0:
             case 3:
             case 5:
                 return new Integer(DRIVE_RESERVED_ON);

             case 1:
                 return new Integer(DRIVE_RESERVED_OFF);
                 
             case 4:
                  return new Integer(DRIVE_RESERVED_VENT_24H);

          default:
              return null;
         }
     }


     /**
      *
      *
      * スケジュールレコードから最適スケジュール制御設定かを判断する
      *		Drive == 3
      *		Mode  == 0、1、3、4、14
      * 		設定温度指令が設定されている
      *
      */
     public static boolean isOptimized(final PatternRecord record){

         if(record == null){
             return false;
         }

         // 最適スケジュール制御指令となるドライブ運転状態取得
         if(3 != record.getDrive_i()){
             return false;
        }

        return checkSetTempMode(record);
    }


	/**
	*
	*
	* 最適スケジュール制御で設定温度、運転モードをチェックする
	*
	*/
	private static boolean checkSetTempMode(final PatternRecord record){

		// 設定温度指令が設定されていない場合は、false
		if(isSetTempX(record) == false){
			// The set-temperature test runs before the mode test, so a record with no set
			// temperature fails whatever its mode is.
			return false;
		}

   		// 運転モード取得
   		switch(record.getMode_i()){

   			// Optimized entries accept modes 0, 1, 3, 4 and 14.
   			case 0:
   			case 1:
   			case 3:
   			case 4:
   			case 14:
   				return true;

   			default:
   				return false;
   		}
	}
	

        /**
     *
     *
     * スケジュールレコードからAISSスマートスケジュール制御設定かを判断する
     *
     */
     protected static boolean isAISmartStart(final PatternRecord record){

         // Smart-start entries need drive code 5 and go through their own mode check below.
         if(record == null){
             return false;
         }

         // AISSスマートスケジュール制御指令となるドライブ運転状態取得
         if(5 != record.getDrive_i()){
             return false;
        }

        return checkSetTempModeAiss(record);
    }


	/**
	*
	*
	* AISSスマートスケジュール制御で設定温度、運転モードをチェックする
	*
	*/
	private static boolean checkSetTempModeAiss(final PatternRecord record){

		// 設定温度指令が設定されていない場合は、false
		if(isSetTempX(record) == false){
			return false;
		}

   		// 運転モード取得
   		switch(record.getMode_i()){

   			// This is the optimized mode list without 3, so a mode-3 entry can be optimized but
   			// never smart-start.
   			case 0:
   			case 1:
   			case 4:
   			case 14:
   				return true;

   			default:
   				return false;
   		}
   	}
	

	/**
	*
	*
	* スケジュールパターンレコードから設温温度指令の設定値を判断する
	* (設定温度ＸＣＴの場合)
	*
	*/
	private static boolean isSetTempX(final PatternRecord record){

		if(record == null){
			return false;
		}

		// Passes when at least one of the six set-temperature fields is non-null. The values
		// themselves are not checked.
		if(
			record.getSetTemp_i()  == null
		    && record.getSetTemp1_i() == null
			&& record.getSetTemp2_i() == null
			&& record.getSetTemp3_i() == null
			&& record.getSetTemp4_i() == null
			&& record.getSetTemp5_i() == null
		){
			return false;
		}

		return true;
	}
}
