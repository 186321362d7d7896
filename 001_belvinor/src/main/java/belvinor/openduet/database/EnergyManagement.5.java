package belvinor.openduet.database;

import java.text.DecimalFormat;
import belvinor.ahcfx.database.hct.HCTData;
import belvinor.openduet.database.em.EMMcpData;
import belvinor.openduet.database.em.EMOc30MinData;
import belvinor.openduet.database.emidler.EM30MinHashTableIndexList;
import belvinor.openduet.database.emidler.EM30MinIndexDateRecord;
import belvinor.openduet.database.emidler.EM30MinMaxIndexRecord;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileWriteUpdateAccess;

public class EnergyManagement extends OpenDuet {
    /** 30分エネルギー最大値データ管理オブジェクト */
    private EM30MinMaxIndexRecord EnergyManagement30MinMaxIndex;

    /** 30分エネルギーで使用される日付とデータ番号インデックスクラス */
    private EM30MinIndexDateRecord[] EnergyManagement30MinIndexDateList;

    /** 30分エネルギーの日付とインデックスNoの対応テーブル */
    private EM30MinHashTableIndexList EM30MinHashTableIndexList;

    /** MCPデータ管理クラス */
    private EMMcp EmMcp;

    /** OCデータ管理クラス */
    private EMOc EmOc;


	//============================================================================
	//   ENE30MINデータバックアップメンバメソッド
	//============================================================================

    /** 
     * <b><i>backupENE30MinData</i></b>
     * 引数のENE30MINデータのバイト列をSDカードログのENE30MINファイルに書き込み、
     * 書き込み結果を読み戻して確認した後、ENE30MINインデックス更新メンバメソッドを呼び出す。<br>
     * その後、MCP・OC・HCトレンドの30分データをバックアップする。<br>
     * @param data 最新の30分ENE30MINデータリスト
     */
    private void backupENE30MinData(ENE30MinData data){

        // Any RuntimeException is swallowed here, so a failure in one step silently skips every
        // later step, including the MCP, OC and HC trend backups.
        try{
        	//===================================================================
            //  ENE30MINデータリストからSDカード用のバイト列取得
        	//===================================================================
            byte[] bData = data.getData();
            // A null or empty byte array skips the file write and the index update, but the MCP,
            // OC and HC trend backups below still run.
            if(bData != null && bData.length != 0){
            	//=============== SDカードログのENE30MINファイルに書き込む =============
                long[][] idx = new long[2][2];
                // 新しく追加されたENE30MINデータのNo取得。
                idx[0][0] = data.getNo(0);
                idx[1][0] = data.getNo(1);

                // 上限数37200個で丸めたNoから、ファイル番号とファイル内の位置を求める(1ファイル372件、1件4912バイト)
                int remainder;
                // Nos are folded onto 1..37200, so a multiple of 37200 maps to 37200, never 0. For
                // example, No 37200 gives 37200 and No 37201 gives 1.
                if(((int)idx[0][0] % 37200) == 0)
                    remainder = 37200;
                else
                    remainder = (int)idx[0][0] % 37200;
                int fileIndex;
                int startAddress;
                // Each file holds 372 records of 4912 bytes. For example, remainder 373 gives file
                // 2 at offset 0, and remainder 372 gives file 1.
                if(remainder % 372 == 0){
                    fileIndex = remainder / 372;
                    // 1817440 is 370 × 4912, the start of the 371st record in the file.
                    startAddress = 1817440;
                }
                else{
                    fileIndex = remainder / 372 + 1;
                    // A 1-based position p inside the file starts at (p-1) × 4912 bytes. For
                    // example, position 5 starts at 19648.
                    startAddress = (remainder % 372 - 1) * (4912);
                }
                // ENE30MINファイルに書き込む
        		DecimalFormat df = new DecimalFormat("000");
                String FilePath = "/mnt_sd/iffs/log/";
                // The file number is zero-padded to three digits, from ENE30MIN001.dat up to
                // ENE30MIN100.dat.
                String sdFileName = "ENE30MIN"+ df.format(fileIndex) + ".dat";
                // The byte array is written starting at the record slot of the first No, so the
                // second No's record is expected in the slot after it.
                Manager.InsFileManager.setRequest( new FileWriteUpdateAccess( FilePath, sdFileName, bData, startAddress ) );
                // ENE30MINファイルからもらったデータを書き込んだ後に書き込んだデータを読み込み書き込みが正しく行われたかチェックする。
                boolean write_flag = false;
                int read_idx = 0;

                // The read-back check uses the second No, because its record is the last one
                // written by this request.
                if(((int)idx[1][0] % 37200) == 0)
                    remainder = 37200;
                else
                    remainder = (int)idx[1][0] % 37200;
                if(remainder % 372 == 0){
                    fileIndex = remainder / 372;
                    // 1822352 is 371 × 4912, the start of the 372nd (last) record in the file.
                    startAddress = 1822352;
                }
                else{
                    fileIndex = remainder / 372 + 1;
                    startAddress = (remainder % 372 - 1) * (4912);
                }
                sdFileName = "ENE30MIN"+ df.format(fileIndex) + ".dat";
            	// Only one record length is read, enough to get its leading index No.
            	int iLength = 4912; 
                FileReadAccess fReadAccess = new FileReadAccess(  FilePath, sdFileName,  startAddress, iLength );
                Manager.InsFileManager.getRequest( fReadAccess );
                byte[] sdDataBuf = new byte[iLength]; /* READデータ用バッファ */
                sdDataBuf = fReadAccess.getData();
                
                // A null or empty read counts as a failed write. It is only reported on the
                // console.
                if(sdDataBuf != null && sdDataBuf.length != 0){
                    // 先頭4バイトに書き込まれたインデックスNo
                    read_idx = ((int)(sdDataBuf[0])<< 24) & 0xff000000 |
                    ((int)(sdDataBuf[1] << 16) & 0x00ff0000 )|
                    ((int)(sdDataBuf[2] << 8)  & 0x0000ff00 )|
                    ((int)(sdDataBuf[3] << 0)  & 0x000000ff );
                    // Only the first 4 bytes are compared, read as a big-endian int. The record
                    // body is not checked.
                    if( read_idx == (int)idx[1][0] )
                        write_flag = true;
                }
                if(write_flag != true){
                    // デバッグ
                    System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                    System.out.println("!!                                                        !!");
                    System.out.println("!!   <<< IO ERROR at backupENE30MinData >>>               !!");
                    System.out.println("!!                                                        !!");
                    System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                    if(sdDataBuf != null && sdDataBuf.length != 0)
                        System.out.println("write index:" + idx[1][0] + " read index:" + read_idx);
                    else
                        System.out.println("read error write index:" + idx[1][0]);
                }
                // The index is updated even when the read-back check fails, so the index can point
                // to a record that was not stored correctly.
                updateIndexENE30MinData(data);
            }
        	//==========================================================
            //  ENE30MINデータ詳細登録アクセス
        	//==========================================================
            // MCPデータ
            EMMcpData[][] mCPData = data.getEMMcpData();
            EmMcp.backupMcp30MinData(mCPData);
            // OCデータ
            EMOc30MinData[][] ocData = data.getEMOcData();
            EmOc.backup30MinData(ocData);
            //HC作成データ
            HCTData hctData[] = data.getHctData();
            Manager.insHcTrend().backup30MinData(hctData);
        }catch(RuntimeException e){
        }
    }

	//============================================================================
	//   ENE30MINインデックス更新メンバメソッド
	//============================================================================

    /** 
     * <b><i>updateIndexENE30MinData</i></b>
     * 30分ENE30MINデータをバックアップした後、インデックス情報を更新する。<br>
     * EnergyManagement30MinIndexDateList : 上限数37200個で丸めた位置ごとのインデックスNoと日付時刻。<br>
     * EM30MinHashTableIndexList : 日付時刻からインデックスNoを引くテーブル。上書きされる古い日付の登録は削除する。<br>
     * EnergyManagement30MinMaxIndex : 最大インデックスNoと、OC・IC・MCPの最新値。<br>
     * @param data 最新の30分ENE30MINデータリスト
     */
    private void updateIndexENE30MinData(ENE30MinData data){
        // Any RuntimeException is swallowed, which can leave the index tables partly updated.
        try{    	
        	int i,j;
            int endIndex;
            Integer indexInt;
            int unitCode;
        	
            // 追加されたENE30MINデータのNo, Date取得
            long[][] idx = new long[2][2];
            idx[0][0] = data.getNo(0);
            idx[0][1] = data.getDateTime(0);
            idx[1][0] = data.getNo(1);
            idx[1][1] = data.getDateTime(1);

            // Both new records are registered in order, so the maximum index No ends up as the
            // second record's No.
            for(i = 0; i < 2 ; i++){
                // 上限数37200個で丸めたENE30MINデータNo取得
                if(((int)idx[i][0] % 37200) == 0)
                    endIndex = 37199;
                else
                    endIndex = ((int)idx[i][0] % 37200) -1;
                // 同じ位置に登録済みのENE30MINインデックスNo
                j = EnergyManagement30MinIndexDateList[endIndex].getIndexNo();
                // 上書きされる登録済みの日付がテーブルにあり、インデックスNoが一致すれば削除する
                if(EM30MinHashTableIndexList.containsKey((Long.toString(EnergyManagement30MinIndexDateList[endIndex].getDate())))
                        && Integer.parseInt(EM30MinHashTableIndexList.get(Long.toString(EnergyManagement30MinIndexDateList[endIndex].getDate()))) == j){
                    // The old date is removed only while it still maps to the No being
                    // overwritten. A date already re-registered to another No keeps its entry.
                    EM30MinHashTableIndexList.remove((Long.toString(EnergyManagement30MinIndexDateList[endIndex].getDate())));
                }
                // 新しい日付とインデックスNoを登録
                EM30MinHashTableIndexList.put((Long.toString(idx[i][1])), (Long.toString(idx[i][0])));
                // Slot endIndex runs from 0 to 37199. For example, No 37200 uses slot 37199 and No
                // 37201 reuses slot 0.
                EnergyManagement30MinIndexDateList[endIndex].setIndexNo((int)idx[i][0]);
                EnergyManagement30MinIndexDateList[endIndex].setDate(idx[i][1]);
                // ENE30MIN最大インデックスNo更新
                EnergyManagement30MinMaxIndex.setMaxIndexNo((int)idx[i][0]);
            }
			////////// ENE30MIN最大値アクセス //////////
			for(i = 0;i < 50;i++){
				// OCのデータ取得、データがある場合のみUPDATE
				indexInt = data.getOcElectricEnergy(i+51);
				// The OC getter is read from key 51 upward, while the IC and MCP getters below
				// start at key 1. Slot i of the maximum record always gets 0-based storage.
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setOcElectricEnergy(i,indexInt);
				// ICデータ取得
				indexInt = data.getIcFanTime(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcFanTime(i,indexInt);
				indexInt = data.getIcFanTimeCool(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcCoolFanTime(i,indexInt);
				indexInt = data.getIcFanTimeHeat(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcHeatFanTime(i,indexInt);
				indexInt = data.getIcThermoTime(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcThermoTime(i,indexInt);
				indexInt = data.getIcThermoTimeCool(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcCoolThermoTime(i,indexInt);
				indexInt = data.getIcThermoTimeHeat(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcHeatThermoTime(i,indexInt);
				indexInt = data.getIcThermoStartStopCnt(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcThermoStartStopCnt(i,indexInt);
				indexInt = data.getIcSaveValue(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcSaveValue(i,indexInt);
				indexInt = data.getIcSaveValueCool(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcCoolSaveValue(i,indexInt);
				indexInt = data.getIcSaveValueHeat(i+1);
				if(indexInt != null)
					EnergyManagement30MinMaxIndex.setIcHeatSaveValue(i,indexInt);
				Long indexLong = data.getIcElectricEnergy(i+1);
				if(indexLong != null)
					EnergyManagement30MinMaxIndex.setIcPDElectricPower(i,indexLong);
				// MCPデータ取得、電力データがある場合のみ単位コードと共にUPDATE
				unitCode = data.getMcpDataUnit1(i+1);
				indexInt = data.getMcpData1(i+1);
				// The unit code is stored only together with a present power value, so a unit code
				// is never kept without its power value.
				if(indexInt != null){
					EnergyManagement30MinMaxIndex.setMcpUnitCode1(i,unitCode);
					EnergyManagement30MinMaxIndex.setMcpElectricPower1(i,indexInt);
				}
				unitCode = data.getMcpDataUnit2(i+1);
				indexInt = data.getMcpData2(i+1);
				if(indexInt != null){
					EnergyManagement30MinMaxIndex.setMcpUnitCode2(i,unitCode);
					EnergyManagement30MinMaxIndex.setMcpElectricPower2(i,indexInt);
				}
				unitCode = data.getMcpDataUnit3(i+1);
				indexInt = data.getMcpData3(i+1);
				if(indexInt != null){
					EnergyManagement30MinMaxIndex.setMcpUnitCode3(i,unitCode);
					EnergyManagement30MinMaxIndex.setMcpElectricPower3(i,indexInt);
				}
				unitCode = data.getMcpDataUnit4(i+1);
				indexInt = data.getMcpData4(i+1);
				if(indexInt != null){
					EnergyManagement30MinMaxIndex.setMcpUnitCode4(i,unitCode);
					EnergyManagement30MinMaxIndex.setMcpElectricPower4(i,indexInt);
				}
			}
        }catch(RuntimeException e){
        }
    }
}
