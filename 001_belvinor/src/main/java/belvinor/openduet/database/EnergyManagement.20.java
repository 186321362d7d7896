package belvinor.openduet.database;
import java.text.DecimalFormat;
import belvinor.openduet.database.emidler.EM30MinHashTableIndexList;
import belvinor.openduet.database.emidler.EM30MinIndexDateRecord;
import belvinor.openduet.database.emidler.EM30MinMaxIndexRecord;
import belvinor.openduet.database.emidler.EM5MinIndexDateRecord;
import belvinor.openduet.database.emidler.EM5MinMaxIndexRecord;
import belvinor.openduet.database.emidler.EMIndexFlagList;
import belvinor.openduet.system.FileReadAccess;

/**
 * Builds the index-to-date work tables, the highest index numbers and the per-date index table
 * from the 5-minute and 30-minute energy log files on the SD card, reading one file per call.
 */
public class EnergyManagement extends OpenDuet{

	/**************************************************************************************
	* @detailTitle  データ登録 エネルギー管理(5分) MAXインデックスＮｏ
	**************************************************************************************/
	private EM5MinMaxIndexRecord EnergyManagement5MinMaxIndex;

	/**************************************************************************************
	* @detailTitle  データ登録 エネルギー管理(30分) MAXインデックスＮｏ
	**************************************************************************************/
	private EM30MinMaxIndexRecord EnergyManagement30MinMaxIndex;

	/**************************************************************************************
	* @detailTitle  データ登録 エネルギー管理(5分) インデックス日付ワークテーブル
	**************************************************************************************/
	private EM5MinIndexDateRecord[] EnergyManagement5MinIndexDateList;

	/**************************************************************************************
	* @detailTitle  データ登録 エネルギー管理(30分) インデックス日付ワークテーブル
	**************************************************************************************/
	private EM30MinIndexDateRecord[] EnergyManagement30MinIndexDateList;

	/**************************************************************************************
	* @detailTitle  データ登録 エネルギー管理(30分) ハッシュテーブル
	**************************************************************************************/
	private EM30MinHashTableIndexList EM30MinHashTableIndexList;

	/**************************************************************************************
	* @detailTitle  データ登録 エネルギー管理(5分)(30分) 状態フラグ
	**************************************************************************************/
	private EMIndexFlagList EMIndexFlagList;

	/**************************************************************************************
	* @detailTitle インデックス日付取得処理(5分)
	* @argument	 なし
	* @Return		 なし
	**************************************************************************************/
	private void get5MinIndexDate() {

		// Resumes from the saved file number, so each call handles exactly one log file.
		int AfileName = this.EMIndexFlagList.getFileNo5Min();
		int IndexList = this.EnergyManagement5MinMaxIndex.getMaxIndexNo();

		try{
			// Pads the file number to three digits. For example, 7 gives ENE5MIN007.dat.
			DecimalFormat d = new DecimalFormat("000");
			String name = "ENE5MIN"+d.format(AfileName)+".dat";
	        FileReadAccess fr = new FileReadAccess("/mnt_sd/iffs/log/",name);

	        // ログ操作をリクエスト
			Manager.InsFileManager.getRequest(fr);

			// 取得したログファイルのデータを取得
	        byte[] a_text = fr.getData();

	        // データが無ければ処理終了
			if( a_text != null ){

				// データの長さを取得（１レコードのデータは2512byte）
				int recordSize = a_text.length;
				int n = 0;

				// データを1レコードづつ取り込む
				for (int i = 0; i < recordSize; i+=2512) {

					long[] Data1 = {0, 0};
					byte[] LogDate = new byte[4];
			    	byte[] LogDate1 = new byte[8];

					LogDate[n+0] = a_text[i+0+n];
					LogDate[n+1] = a_text[i+1+n];
					LogDate[n+2] = a_text[i+2+n];
					LogDate[n+3] = a_text[i+3+n];

			    	LogDate1[0] = a_text[i+0+n+4];
			    	LogDate1[1] = a_text[i+1+n+4];
			    	LogDate1[2] = a_text[i+2+n+4];
			    	LogDate1[3] = a_text[i+3+n+4];
			    	LogDate1[4] = a_text[i+4+n+4];
			    	LogDate1[5] = a_text[i+5+n+4];
			    	LogDate1[6] = a_text[i+6+n+4];
			    	LogDate1[7] = a_text[i+7+n+4];

					Data1[0] = 0;
					Data1[1] = 0;

					// ログ日付（8byte ビッグエンディアン）
					Data1[0] |= (((long) LogDate1[0]<<56) & 0xFF00000000000000l);
					Data1[0] |= (((long) LogDate1[1]<<48) & 0x00FF000000000000l);
					Data1[0] |= (((long) LogDate1[2]<<40) & 0x0000FF0000000000l);
					Data1[0] |= (((long) LogDate1[3]<<32) & 0x000000FF00000000l);
					Data1[0] |= ((long) ((LogDate1[4]<<24) & 0x00000000FF000000l));
					Data1[0] |= ((long) ((LogDate1[5]<<16) & 0x0000000000FF0000l));
					Data1[0] |= ((long) ((LogDate1[6]<< 8) & 0x000000000000FF00l));
					Data1[0] |= ((long) ((LogDate1[7]<< 0) & 0x00000000000000FFl));

					// インデックスＮｏ（4byte ビッグエンディアン）
					Data1[1] |= ((long) ((LogDate[0]<<24) & 0xFF000000   ));
					Data1[1] |= ((long) ((LogDate[1]<<16) & 0x00FF0000l   ));
					Data1[1] |= ((long) ((LogDate[2]<<8) & 0x0000FF00l   ));
					Data1[1] |= ((long) ((LogDate[3]<< 0) & 0x000000FFl   ));

					// An index number of 0 or less marks an unused record, so its date and units
					// are skipped.
					if(0 < Data1[1]) {

						// ログ日付１
						int Offset = 0;
						// Index numbers wrap onto a fixed table of 17856 slots, with 1..17856
						// going to slots 0..17855. For example, 17856 goes to slot 17855 and 17857
						// goes back to slot 0. A newer record overwrites the slot of an older one
						// with the same remainder.
						if(0 == (int)Data1[1] % 17856){
							Offset = 17855;
						}
						else{
							Offset = (int)Data1[1] % 17856 -1;
						}
						this.EnergyManagement5MinIndexDateList[Offset].setDate(Data1[0]);
						this.EnergyManagement5MinIndexDateList[Offset].setIndexNo((int)Data1[1]);

						// The local copy keeps the comparison current within this call, while the
						// stored maximum carries it across calls and files.
						if(IndexList < (int)Data1[1]){
							IndexList = (int)Data1[1];
							this.EnergyManagement5MinMaxIndex.setMaxIndexNo((int)Data1[1]);
						}
					}
				}
			}
		}
		catch(RuntimeException e)
        {
			//ログ操作に失敗した場合処理なし
        }

		// The number advances even when the read failed or the file held no data, so a bad file is
		// never retried and never blocks the scan.
		AfileName +=1;

		// ファイル番号の保存
		this.EMIndexFlagList.setFileNo5Min(AfileName);

		// 一度もインデックス取得を行っていないログファイルが無くなった時点で完了
		if(24 < AfileName){
			this.EMIndexFlagList.setIndexFlg5Min(true);
		}
	}

	/**************************************************************************************
	* @detailTitle インデックス日付取得処理(30分)
	* @argument	 なし
	* @Return		 なし
	**************************************************************************************/
	private void get30MinIndexDate() {

		int AfileName = this.EMIndexFlagList.getFileNo30Min();
		int IndexList = this.EnergyManagement30MinMaxIndex.getMaxIndexNo();

		try{
			// Same padding. For example, 42 gives ENE30MIN042.dat.
			DecimalFormat d = new DecimalFormat("000");
			String name = "ENE30MIN"+d.format(AfileName)+".dat";
	        FileReadAccess fr = new FileReadAccess("/mnt_sd/iffs/log/",name);

	        // ログ操作をリクエスト
			Manager.InsFileManager.getRequest(fr);

			// 取得したログファイルのデータを取得
	        byte[] a_text = fr.getData();

	        // データが無ければ処理終了
			if( a_text != null ){

				// データの長さを取得（１レコードのデータは4912byte）
				int recordSize = a_text.length;

				// データを1レコードづつ取り込む
				for (int i = 0; i < recordSize; i+=4912) {

					int n = 0;

					long[] Data1 = {0, 0};
			    	byte[] LogDate = new byte[4];
			    	byte[] LogDate1 = new byte[8];

					LogDate[n+0] = a_text[i+0+n];
					LogDate[n+1] = a_text[i+1+n];
					LogDate[n+2] = a_text[i+2+n];
					LogDate[n+3] = a_text[i+3+n];

			    	LogDate1[0] = a_text[i+0+n+4];
			    	LogDate1[1] = a_text[i+1+n+4];
			    	LogDate1[2] = a_text[i+2+n+4];
			    	LogDate1[3] = a_text[i+3+n+4];
			    	LogDate1[4] = a_text[i+4+n+4];
			    	LogDate1[5] = a_text[i+5+n+4];
			    	LogDate1[6] = a_text[i+6+n+4];
			    	LogDate1[7] = a_text[i+7+n+4];

					Data1[0] = 0;
					Data1[1] = 0;

					// ログ日付（8byte ビッグエンディアン）
					Data1[0] |= (((long) LogDate1[0]<<56) & 0xFF00000000000000l);
					Data1[0] |= (((long) LogDate1[1]<<48) & 0x00FF000000000000l);
					Data1[0] |= (((long) LogDate1[2]<<40) & 0x0000FF0000000000l);
					Data1[0] |= (((long) LogDate1[3]<<32) & 0x000000FF00000000l);
					Data1[0] |= ((long) ((LogDate1[4]<<24) & 0x00000000FF000000l));
					Data1[0] |= ((long) ((LogDate1[5]<<16) & 0x0000000000FF0000l));
					Data1[0] |= ((long) ((LogDate1[6]<< 8) & 0x000000000000FF00l));
					Data1[0] |= ((long) ((LogDate1[7]<< 0) & 0x00000000000000FFl));

					// インデックスＮｏ（4byte ビッグエンディアン）
					Data1[1] |= ((long) ((LogDate[0]<<24) & 0xFF000000   ));
					Data1[1] |= ((long) ((LogDate[1]<<16) & 0x00FF0000l   ));
					Data1[1] |= ((long) ((LogDate[2]<<8) & 0x0000FF00l   ));
					Data1[1] |= ((long) ((LogDate[3]<< 0) & 0x000000FFl   ));

					if(0 < Data1[1]) {

						// ログ日付１
						int Offset = 0;
						// Same wrap-around as the 5-minute table but with 37200 slots. For
						// example, 37200 goes to slot 37199 and 37201 goes to slot 0.
						if(0 == (int)Data1[1] % 37200){
							Offset = 37199;
						}
						else{
							Offset = (int)Data1[1] % 37200 -1;
						}
						this.EnergyManagement30MinIndexDateList[Offset].setDate(Data1[0]);
						this.EnergyManagement30MinIndexDateList[Offset].setIndexNo((int)Data1[1]);

						// Unit values are loaded only when a record raises the highest index.
						// After the loop they hold the values of the record with the largest index
						// seen. A record whose index only equals the current maximum does not
						// reload them.
						if(IndexList < (int)Data1[1]){
							IndexList = (int)Data1[1];
							this.EnergyManagement30MinMaxIndex.setMaxIndexNo((int)Data1[1]);
							// 最新レコードの各ユニット(50件)の値を取り込む
							for(int j = 0; j < 50; j++ ){
								int Data2 = 0;
								int Data3 = 0;
								int Data4 = 0;
								int Data5 = 0;
								int Data6 = 0;
								int Data7 = 0;
								int Data8 = 0;
								int Data9 = 0;
								int Data10 = 0;
								int Data11 = 0;
								int Data12 = 0;
								long Data13 = 0;
								int Data14 = 0;
								int Data15 = 0;
								int Data16 = 0;
								int Data17 = 0;
								int Data18 = 0;
								int Data19 = 0;
								int Data20 = 0;
								int Data21 = 0;
								byte[] ByteData2 =  new byte[4];
								byte[] ByteData3 =  new byte[4];
								byte[] ByteData4 =  new byte[4];
								byte[] ByteData5 =  new byte[4];
								byte[] ByteData6 =  new byte[4];
								byte[] ByteData7 =  new byte[4];
								byte[] ByteData8 =  new byte[4];
								byte[] ByteData9 =  new byte[4];
								byte[] ByteData10 =  new byte[4];
								byte[] ByteData11 =  new byte[4];
								byte[] ByteData12 =  new byte[4];
								byte[] ByteData13 =  new byte[8];
								byte[] ByteData14 =  new byte[1];
								byte[] ByteData15 =  new byte[4];
								byte[] ByteData16 =  new byte[1];
								byte[] ByteData17 =  new byte[4];
								byte[] ByteData18 =  new byte[1];
								byte[] ByteData19 =  new byte[4];
								byte[] ByteData20 =  new byte[1];
								byte[] ByteData21 =  new byte[4];

								// Field positions within one 4912-byte record. The per-unit fields
								// start 12 bytes in, after the 4-byte index and 8-byte date. Each
								// 4-byte field is an array of 50 units, indexed by j*4. For
								// example, unit 3's value for Offset3 is at i+12+12+900.
								int Offset2 =  i + j*4 + 12 + 0;
								int Offset3 =  i + j*4 + 12 + 900;
								int Offset4 =  i + j*4 + 12 + 1100;
								int Offset5 =  i + j*4 + 12 + 1300;
								int Offset6 =  i + j*4 + 12 + 1500;
								int Offset7 =  i + j*4 + 12 + 1700;
								int Offset8 =  i + j*4 + 12 + 1900;
								int Offset9 =  i + j*4 + 12 + 2100;
								int Offset10 =  i + j*4 + 12 + 2300;
								int Offset11 =  i + j*4 + 12 + 2500;
								int Offset12 =  i + j*4 + 12 + 2700;
								// The 8-byte field steps by j*8, so its 50 units span 400 bytes
								// from 2900.
								int Offset13 =  i + j*8 + 12 + 2900;
								// From 3300 each unit has a 20-byte group of four pairs, each a
								// 1-byte code followed by a 4-byte power. For example, unit 2's
								// group starts at i+12+3300+40 = i+3352.
								int Offset14 =  i + j*20 + 12 + 3300;
								int Offset15 =  i + j*20 + 12 + 3301;
								int Offset16 =  i + j*20 + 12 + 3305;
								int Offset17 =  i + j*20 + 12 + 3306;
								int Offset18 =  i + j*20 + 12 + 3310;
								int Offset19 =  i + j*20 + 12 + 3311;
								int Offset20 =  i + j*20 + 12 + 3315;
								int Offset21 =  i + j*20 + 12 + 3316;

								ByteData2[0] = a_text[Offset2];
								ByteData2[1] = a_text[Offset2+1];
								ByteData2[2] = a_text[Offset2+2];
								ByteData2[3] = a_text[Offset2+3];

								ByteData3[0] = a_text[Offset3];
								ByteData3[1] = a_text[Offset3+1];
								ByteData3[2] = a_text[Offset3+2];
								ByteData3[3] = a_text[Offset3+3];

								ByteData4[0] = a_text[Offset4];
								ByteData4[1] = a_text[Offset4+1];
								ByteData4[2] = a_text[Offset4+2];
								ByteData4[3] = a_text[Offset4+3];

								ByteData5[0] = a_text[Offset5];
								ByteData5[1] = a_text[Offset5+1];
								ByteData5[2] = a_text[Offset5+2];
								ByteData5[3] = a_text[Offset5+3];

								ByteData6[0] = a_text[Offset6];
								ByteData6[1] = a_text[Offset6+1];
								ByteData6[2] = a_text[Offset6+2];
								ByteData6[3] = a_text[Offset6+3];

								ByteData7[0] = a_text[Offset7];
								ByteData7[1] = a_text[Offset7+1];
								ByteData7[2] = a_text[Offset7+2];
								ByteData7[3] = a_text[Offset7+3];

								ByteData8[0] = a_text[Offset8];
								ByteData8[1] = a_text[Offset8+1];
								ByteData8[2] = a_text[Offset8+2];
								ByteData8[3] = a_text[Offset8+3];

								ByteData9[0] = a_text[Offset9];
								ByteData9[1] = a_text[Offset9+1];
								ByteData9[2] = a_text[Offset9+2];
								ByteData9[3] = a_text[Offset9+3];

								ByteData10[0] = a_text[Offset10];
								ByteData10[1] = a_text[Offset10+1];
								ByteData10[2] = a_text[Offset10+2];
								ByteData10[3] = a_text[Offset10+3];

								ByteData11[0] = a_text[Offset11];
								ByteData11[1] = a_text[Offset11+1];
								ByteData11[2] = a_text[Offset11+2];
								ByteData11[3] = a_text[Offset11+3];

								ByteData12[0] = a_text[Offset12];
								ByteData12[1] = a_text[Offset12+1];
								ByteData12[2] = a_text[Offset12+2];
								ByteData12[3] = a_text[Offset12+3];

								ByteData13[0] = a_text[Offset13];
								ByteData13[1] = a_text[Offset13+1];
								ByteData13[2] = a_text[Offset13+2];
								ByteData13[3] = a_text[Offset13+3];
								ByteData13[4] = a_text[Offset13+4];
								ByteData13[5] = a_text[Offset13+5];
								ByteData13[6] = a_text[Offset13+6];
								ByteData13[7] = a_text[Offset13+7];

								ByteData14[0] = a_text[Offset14];
								ByteData15[0] = a_text[Offset15];
								ByteData15[1] = a_text[Offset15+1];
								ByteData15[2] = a_text[Offset15+2];
								ByteData15[3] = a_text[Offset15+3];

								ByteData16[0] = a_text[Offset16];
								ByteData17[0] = a_text[Offset17];
								ByteData17[1] = a_text[Offset17+1];
								ByteData17[2] = a_text[Offset17+2];
								ByteData17[3] = a_text[Offset17+3];

								ByteData18[0] = a_text[Offset18];
								ByteData19[0] = a_text[Offset19];
								ByteData19[1] = a_text[Offset19+1];
								ByteData19[2] = a_text[Offset19+2];
								ByteData19[3] = a_text[Offset19+3];

								ByteData20[0] = a_text[Offset20];
								ByteData21[0] = a_text[Offset21];
								ByteData21[1] = a_text[Offset21+1];
								ByteData21[2] = a_text[Offset21+2];
								ByteData21[3] = a_text[Offset21+3];

								Data2 |= ByteData2[0]<<24 & 0xFF000000;
								Data2 |= ByteData2[1]<<16 & 0x00FF0000;
								Data2 |= ByteData2[2]<<8  & 0x0000FF00;
								Data2 |= ByteData2[3]<<0   & 0x000000FF;

								Data3 |= ByteData3[0]<<24 & 0xFF000000;
								Data3 |= ByteData3[1]<<16 & 0x00FF0000;
								Data3 |= ByteData3[2]<<8  & 0x0000FF00;
								Data3 |= ByteData3[3]<<0  & 0x000000FF;

								Data4 |= ByteData4[0]<<24 & 0xFF000000;
								Data4 |= ByteData4[1]<<16 & 0x00FF0000;
								Data4 |= ByteData4[2]<<8  & 0x0000FF00;
								Data4 |= ByteData4[3]<<0  & 0x000000FF;

								Data5 |= ByteData5[0]<<24 & 0xFF000000;
								Data5 |= ByteData5[1]<<16 & 0x00FF0000;
								Data5 |= ByteData5[2]<<8  & 0x0000FF00;
								Data5 |= ByteData5[3]<<0  & 0x000000FF;

								Data6 |= ByteData6[0]<<24 & 0xFF000000;
								Data6 |= ByteData6[1]<<16 & 0x00FF0000;
								Data6 |= ByteData6[2]<<8  & 0x0000FF00;
								Data6 |= ByteData6[3]<<0  & 0x000000FF;

								Data7 |= ByteData7[0]<<24 & 0xFF000000;
								Data7 |= ByteData7[1]<<16 & 0x00FF0000;
								Data7 |= ByteData7[2]<<8  & 0x0000FF00;
								Data7 |= ByteData7[3]<<0  & 0x000000FF;

								Data8 |= ByteData8[0]<<24 & 0xFF000000;
								Data8 |= ByteData8[1]<<16 & 0x00FF0000;
								Data8 |= ByteData8[2]<<8  & 0x0000FF00;
								Data8 |= ByteData8[3]<<0  & 0x000000FF;

								Data9 |= ByteData9[0]<<24 & 0xFF000000;
								Data9 |= ByteData9[1]<<16 & 0x00FF0000;
								Data9 |= ByteData9[2]<<8  & 0x0000FF00;
								Data9 |= ByteData9[3]<<0  & 0x000000FF;

								Data10 |= ByteData10[0]<<24& 0xFF000000;
								Data10 |= ByteData10[1]<<16& 0x00FF0000;
								Data10 |= ByteData10[2]<<8 & 0x0000FF00;
								Data10 |= ByteData10[3]<<0 & 0x000000FF;

								Data11 |= ByteData11[0]<<24& 0xFF000000;
								Data11 |= ByteData11[1]<<16& 0x00FF0000;
								Data11 |= ByteData11[2]<<8 & 0x0000FF00;
								Data11 |= ByteData11[3]<<0 & 0x000000FF;

								Data12 |= ByteData12[0]<<24& 0xFF000000;
								Data12 |= ByteData12[1]<<16& 0x00FF0000;
								Data12 |= ByteData12[2]<<8 & 0x0000FF00;
								Data12 |= ByteData12[3]<<0 & 0x000000FF;

								Data13 |= ((long) ByteData13[0]<<56&0xFF00000000000000l);
								Data13 |= ((long) ByteData13[1]<<48&0x00FF000000000000l);
								Data13 |= ((long) ByteData13[2]<<40&0x0000FF0000000000l);
								Data13 |= ((long) ByteData13[3]<<32&0x000000FF00000000l);
								Data13 |= ((long) (ByteData13[4]<<24&0x00000000FF000000l));
								Data13 |= ((long) (ByteData13[5]<<16&0x0000000000FF0000l));
								Data13 |= ((long) (ByteData13[6]<<8 &0x000000000000FF00l));
								Data13 |= ((long) (ByteData13[7]<<0 &0x00000000000000FFl));

								Data14 |= ByteData14[0]<<0   & 0x000000FF;

								Data15 |= ByteData15[0]<<24 & 0xFF000000;
								Data15 |= ByteData15[1]<<16 & 0x00FF0000;
								Data15 |= ByteData15[2]<<8  & 0x0000FF00;
								Data15 |= ByteData15[3]<<0   & 0x000000FF;

								Data16 |= ByteData16[0]<<0   & 0x000000FF;

								Data17 |= ByteData17[0]<<24 & 0xFF000000;
								Data17 |= ByteData17[1]<<16 & 0x00FF0000;
								Data17 |= ByteData17[2]<<8  & 0x0000FF00;
								Data17 |= ByteData17[3]<<0  & 0x000000FF;

								Data18 |= ByteData18[0]<<0   & 0x000000FF;

								Data19 |= ByteData19[0]<<24 & 0xFF000000;
								Data19 |= ByteData19[1]<<16 & 0x00FF0000;
								Data19 |= ByteData19[2]<<8  & 0x0000FF00;
								Data19 |= ByteData19[3]<<0   & 0x000000FF;

								Data20 |= ByteData20[0]<<0   & 0x000000FF;

								Data21 |= ByteData21[0]<<24 & 0xFF000000;
								Data21 |= ByteData21[1]<<16 & 0x00FF0000;
								Data21 |= ByteData21[2]<<8  & 0x0000FF00;
								Data21 |= ByteData21[3]<<0   & 0x000000FF;

								// A value of -1 (all four bytes 0xFF) means no value for that
								// unit, so the stored value is left as it was.
								if(-1 != Data2){
			    					this.EnergyManagement30MinMaxIndex.setOcElectricEnergy(j,Data2);
								}

								if(-1 != Data3){
			    					this.EnergyManagement30MinMaxIndex.setIcFanTime(j,Data3);
								}

								if(-1 != Data4){
			    					this.EnergyManagement30MinMaxIndex.setIcCoolFanTime(j,Data4);
								}

								if(-1 != Data5){
			    					this.EnergyManagement30MinMaxIndex.setIcHeatFanTime(j,Data5);
								}

								if(-1 != Data6){
			    					this.EnergyManagement30MinMaxIndex.setIcThermoTime(j,Data6);
								}

								if(-1 != Data7){
			    					this.EnergyManagement30MinMaxIndex.setIcCoolThermoTime(j,Data7);
								}

								if(-1 != Data8){
			    					this.EnergyManagement30MinMaxIndex.setIcHeatThermoTime(j,Data8);
								}

								if(-1 != Data9){
			    					this.EnergyManagement30MinMaxIndex.setIcThermoStartStopCnt(j,Data9);
								}

								if(-1 != Data10){
			    					this.EnergyManagement30MinMaxIndex.setIcSaveValue(j,Data10);
								}

								if(-1 != Data11){
			    					this.EnergyManagement30MinMaxIndex.setIcCoolSaveValue(j,Data11);
								}

								if(-1 != Data12){
			    					this.EnergyManagement30MinMaxIndex.setIcHeatSaveValue(j,Data12);
								}

								if(-1 != Data13){
			    					this.EnergyManagement30MinMaxIndex.setIcPDElectricPower(j,Data13);
								}

								// The 1-byte unit code is stored only when its paired power value
								// is not -1. Code and power are therefore always updated together.
								if(-1 != Data15){
				    				this.EnergyManagement30MinMaxIndex.setMcpUnitCode1(j,Data14);
			    					this.EnergyManagement30MinMaxIndex.setMcpElectricPower1(j,Data15);
								}

								if(-1 != Data17){
				    				this.EnergyManagement30MinMaxIndex.setMcpUnitCode2(j,Data16);
			    					this.EnergyManagement30MinMaxIndex.setMcpElectricPower2(j,Data17);
								}

								if(-1 != Data19){
				    				this.EnergyManagement30MinMaxIndex.setMcpUnitCode3(j,Data18);
			    					this.EnergyManagement30MinMaxIndex.setMcpElectricPower3(j,Data19);
								}

								if(-1 != Data21){
				    				this.EnergyManagement30MinMaxIndex.setMcpUnitCode4(j,Data20);
			    					this.EnergyManagement30MinMaxIndex.setMcpElectricPower4(j,Data21);
								}
							}
						}

						// ログ日付ごとに最大のインデックスＮｏを保持
						if(this.EM30MinHashTableIndexList.containsKey(Long.toString(Data1[0]))){
							// Keyed by the date's decimal string, this keeps the highest index
							// number seen for each date across all files read. The stored value is
							// a decimal string and is parsed back before comparing.
							if(Integer.parseInt(this.EM30MinHashTableIndexList.get(Long.toString(Data1[0]))) < (int)Data1[1]){
								this.EM30MinHashTableIndexList.put(Long.toString(Data1[0]),Long.toString(Data1[1]));
							}
						}
						else{
							this.EM30MinHashTableIndexList.put(Long.toString(Data1[0]),Long.toString(Data1[1]));
						}
					}
				}
			}
		}
		catch(RuntimeException e)
        {
			//ログ操作に失敗した場合処理なし
        }

		// Advances even on failure, for the same reason as in the 5-minute reader.
		AfileName +=1;

		// ファイル番号の保存
		this.EMIndexFlagList.setFileNo30Min(AfileName);

		// 一度もインデックス取得を行っていないログファイルが無くなった時点で完了
		if(100 < AfileName){
			this.EMIndexFlagList.setIndexFlg30Min(true);
		}
	}

}
