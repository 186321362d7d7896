package belvinor.openduet.database;
import java.text.DecimalFormat;
import java.util.Calendar;
import belvinor.ahcfx.database.hct.HCTData;
import belvinor.openduet.database.em.EMMcpData;
import belvinor.openduet.database.em.EMOcDayData;
import belvinor.openduet.database.emidler.EM1DayIndexDateRecord;
import belvinor.openduet.database.emidler.EM1DayMaxIndexRecord;
import belvinor.openduet.database.emidler.EM30MinHashTableIndexList;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileWriteUpdateAccess;

public class EnergyManagement extends OpenDuet{
	
	private EM1DayMaxIndexRecord EnergyManagement1DayMaxIndex;
	private EM1DayIndexDateRecord[] EnergyManagement1DayIndexDateList;
	private EM30MinHashTableIndexList EM30MinHashTableIndexList;
	private EMMcp EmMcp;
	private EMOc EmOc;
	
	
	/**
	 * <p>1日集計データのバックアップ
	 * @param dateYear
	 * @param dateMonth
	 * @param dateDay
	 */
	private void backup1DayDataRecord(int dateYear, int dateMonth, int dateDay){
		
		int maxIndexNo = EnergyManagement1DayMaxIndex.getMaxIndexNo();
		long wDate = 0;
		
		//対象日付（yyyyMMdd0000）
		wDate = ((long)dateYear * 100000000 + (long)dateMonth * 1000000 + dateDay * 10000);
		
		//設定された日付の翌日を取得
		Calendar cal = Calendar.getInstance();
		// Calendar months are zero-based, so one is subtracted on the way in and added back at 42.
		// Adding one DATE rolls over month and year ends, which the next-day 00:00 key at 135
		// relies on.
		cal.set(dateYear, dateMonth-1, dateDay);
		cal.add(Calendar.DATE, 1);
		int ntyy = cal.get(Calendar.YEAR);
		int ntmm = cal.get(Calendar.MONTH)+1;
		int ntdd = cal.get(Calendar.DATE);
		
		//集計用ワーク領域定義
		int[] work12ENESENMIN = new int[50];
		int[] work13ENESENMIN = new int[50];
		int[][] work14ENESENMIN = new int[50][3];
		int[][] work51ENESENMIN = new int[50][2];
		int[][] work53ENESENMIN = new int[50][2];
		int[][] work55ENESENMIN = new int[50][2];
		int[][] work57ENESENMIN = new int[50][2];
		int[] work69ENESENMIN = new int[50];
		int[] work70ENESENMIN = new int[50];
		int[] work72ENESENMIN = new int[50];
		int[] work73ENESENMIN = new int[50];
		int[] work75ENESENMIN = new int[50];
		int[] work76ENESENMIN = new int[50];
		int[] work78ENESENMIN = new int[50];
		int[] work79ENESENMIN = new int[50];
		int[] work81ENESENMIN = new int[50];
		int[] work82ENESENMIN = new int[50];
		int[] work84ENESENMIN = new int[50];
		int[] work85ENESENMIN = new int[50];
		int[] work87ENESENMIN = new int[50];
		int[] work88ENESENMIN = new int[50];
		int[] work90ENESENMIN = new int[50];
		int[] work91ENESENMIN = new int[50];
		int[] work95ENESENMIN = new int[50];
		int[] work96ENESENMIN = new int[50];
		long[] work98ENESENMIN = new long[50];
		long[] work99ENESENMIN = new long[50];
		long[] work100ENESENMIN = new long[50];
		int[] work101ENESENMIN = new int[50];
		int[] work102ENESENMIN = new int[50];
		int[] work110ENESENMIN = new int[50];
		int[] work111ENESENMIN = new int[50];
		int[] work112ENESENMIN = new int[50];
		int[] work113ENESENMIN = new int[50];
		int[] work114ENESENMIN = new int[50];
		int[] work115ENESENMIN = new int[50];
		int[] work116ENESENMIN = new int[50];
		int[] work117ENESENMIN = new int[50];
		int[] work118ENESENMIN = new int[50];
		int[] work119ENESENMIN = new int[50];
		int[] work121ENESENMIN = new int[50];
		int[][] work122ENESENMIN = new int[50][2];
		int[] work124ENESENMIN = new int[50];
		int[][] work125ENESENMIN = new int[50][2];
		int[] work128ENESENMIN = new int[50];
		int[][] work129ENESENMIN = new int[50][2];
		int[] work131ENESENMIN = new int[50];
		int[][] work132ENESENMIN = new int[50][2];

		//前回書き込みレコードと日付が異なる場合は次のレコード番号を使う
		int lastIndex;
		// The day index is a ring of 776 slots numbered 1..776, so a multiple of 776 maps to the
		// last slot (array index 775). For example, maxIndexNo 776 gives slot 775 and 777 gives
		// slot 0.
		if(maxIndexNo % 776 == 0){
			lastIndex = 775;
		}else{
			lastIndex = maxIndexNo % 776 - 1;
		}
		// A new record number is used only when the last written slot holds a different date.
		// Re-running for the same date reuses maxIndexNo, so the earlier record for that date is
		// overwritten in place instead of taking a new slot.
		if(wDate != EnergyManagement1DayIndexDateList[lastIndex].getDate()){
			maxIndexNo++;
		}

		//背景用配列定義
		byte[][] bgEmBackUp = new byte[49][4912];
		// Counts only the records actually found. Rows are packed from 0 without gaps, so every
		// later loop must stop at bgcount, not 49. Rows at or beyond bgcount are not read.
		int bgcount = 0;
		try {
		//30分データのレコード№を取得する
		int[][] keyinfo = new int[49][3];
		DecimalFormat nf4 = new DecimalFormat("0000");
		DecimalFormat nf2 = new DecimalFormat("00");
		// Slot i covers HHmm = (i/2)*100 plus 30 when i is odd. For example, i=0 is 0000, i=3 is
		// 0130 and i=47 is 2330.
		for(int i = 0; i < 48; i++){

			int ttime = (i/2)*100;
			if(i%2 != 0){
				ttime += 30;
			}
			StringBuffer bf = new StringBuffer();
			bf.append(nf4.format(dateYear));
			bf.append(nf2.format(dateMonth));
			bf.append(nf2.format(dateDay));
			// The lookup key is yyyyMMddHHmm as 12 zero-padded digits. It must match the format
			// the half-hour hash table was filled with.
			bf.append(nf4.format(ttime));

			// A missing key leaves keyinfo[i][1] at 0, and that slot is skipped when the records
			// are read.
			if(EM30MinHashTableIndexList.containsKey(bf.toString()) == true){
				keyinfo[i][0] = Integer.parseInt(
						EM30MinHashTableIndexList.get(bf.toString()));
				keyinfo[i][1] = 1; //レコードあり 0:レコードなし
				keyinfo[i][2] = i; //対象時刻
			}
		}

		//翌日の0:00データを取り込む
		StringBuffer bf = new StringBuffer();
		bf.append(nf4.format(ntyy));
		bf.append(nf2.format(ntmm));
		bf.append(nf2.format(ntdd));
		bf.append(nf4.format(0));
		if(EM30MinHashTableIndexList.containsKey(bf.toString()) == true){
			keyinfo[48][0] = Integer.parseInt(
					EM30MinHashTableIndexList.get(bf.toString()));
			keyinfo[48][1] = 1; //レコードあり 0:レコードなし
			keyinfo[48][2] = 48; //対象時刻
		}


		//レコードが存在する場合、データ領域を読み込む
		FileReadAccess bgFPMain;
		for(int i = 0; i < 49; i++){
			// Clears the next free row before a possible read. If nothing more is found, the row
			// stays null, but it is never indexed because later loops stop at bgcount.
			bgEmBackUp[ bgcount ] = null;
			int rsegno;
			int wposition;
			if(keyinfo[i][1] == 1){
				// Half-hour record numbers map to 100 files of 372 records (37200 in all). Numbers
				// above 37200 wrap back onto the same files. For example, 373 gives file 2, and
				// 37573 (37573 % 37200 = 373) also gives file 2. An exact multiple of 37200 goes
				// to file 100.
				if(keyinfo[i][0] <= 37200){
					if(keyinfo[i][0]%372 == 0){
						rsegno = keyinfo[i][0]/372;
					}else{
						rsegno = keyinfo[i][0]/372+1;
					}
				}else{
					if(keyinfo[i][0]%37200 == 0){
						rsegno = 100;
					}else{
						//筆頭レコード
						if((keyinfo[i][0]%37200)%372 == 0){
							//ファイル番号
							rsegno = (keyinfo[i][0]%37200)/372;
						}else{
							//ファイル番号
							rsegno = (keyinfo[i][0]%37200)/372+1;
						}
					}
				}

				String fileName = null;
				DecimalFormat nf = new DecimalFormat("000");
				StringBuffer rfName = new StringBuffer();
				rfName.append("ENE30MIN");
				rfName.append(nf.format(rsegno));
				rfName.append(".dat");
				fileName = rfName.toString();

				// The position inside the file is ((n % 372) - 1) * 4912, with a remainder of 0
				// meaning the last record, (372-1)*4912. For example, record 373 is read from
				// offset 0 of file 2.
				if(keyinfo[i][0]%372 == 0){
					wposition = (372-1)*4912;
					bgFPMain = new FileReadAccess(
							"/mnt_sd/iffs/log/",
							fileName,
							wposition,
							0
					);
				}else{
					wposition =
						(keyinfo[i][0]%372-1)*4912;
					bgFPMain = new FileReadAccess(
							"/mnt_sd/iffs/log/",
							fileName,
							wposition,
							4912
					);
				}
				// The read is carried out through the shared file manager, and getData is taken
				// only after this request returns. Records keep time order because rows are filled
				// in slot order.
				Manager.InsFileManager.getRequest(bgFPMain);
				bgEmBackUp[ bgcount++ ] = bgFPMain.getData();
			}
		}
		} catch (RuntimeException e){

		}

		try {
		if(bgEmBackUp != null){

		// Fifty channels are aggregated independently. Channel i uses 4-byte fields at base + i*4,
		// 8-byte fields at base + i*8, 20-byte groups from 3312, and 6-byte groups from 4312 and
		// 4612.
		for(int i=0; i < 50; i++){
			//先頭・末尾の有効値を取得（オフセット12）
			int last12 = 0;
			work12ENESENMIN[i] = -1;
			work13ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				// Big-endian 32-bit decoding. Each byte is masked after shifting because Java
				// bytes are signed and would otherwise spread sign bits into the upper bytes. All
				// bytes 0xFF (read as -1) marks an empty field.
				int work12 = ( bgEmBackUp[bg][(12+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(13+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(14+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(15+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work13ENESENMIN[i] = work12;
					last12 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last12; bg++) {
				int work12 = ( bgEmBackUp[bg][(12+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(13+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(14+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(15+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work12ENESENMIN[i] = work12;
					break;
				}
			}

			// The same first/last search as above, for the 4-byte counters at input offsets 912,
			// 1112, 1312, 1512, 1712, 1912, 2312, 2512 and 2712. Note that the output offsets
			// written below differ from these input offsets.
			int last69 = 0;
			work69ENESENMIN[i] = -1;
			work70ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work12 = ( bgEmBackUp[bg][(912+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(913+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(914+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(915+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work70ENESENMIN[i] = work12;
					last69 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last69; bg++) {
				int work12 = ( bgEmBackUp[bg][(912+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(913+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(914+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(915+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work69ENESENMIN[i] = work12;
					break;
				}
			}

			int last72 = 0;
			work72ENESENMIN[i] = -1;
			work73ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work12 = ( bgEmBackUp[bg][(1112+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1113+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1114+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1115+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work73ENESENMIN[i] = work12;
					last72 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last72; bg++) {
				int work12 = ( bgEmBackUp[bg][(1112+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1113+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1114+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1115+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work72ENESENMIN[i] = work12;
					break;
				}
			}

			int last75 = 0;
			work75ENESENMIN[i] = -1;
			work76ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work12 = ( bgEmBackUp[bg][(1312+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1313+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1314+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1315+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work76ENESENMIN[i] = work12;
					last75 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last75; bg++) {
				int work12 = ( bgEmBackUp[bg][(1312+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1313+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1314+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1315+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work75ENESENMIN[i] = work12;
					break;
				}
			}

			int last78 = 0;
			work78ENESENMIN[i] = -1;
			work79ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work12 = ( bgEmBackUp[bg][(1512+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1513+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1514+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1515+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work79ENESENMIN[i] = work12;
					last78 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last78; bg++) {
				int work12 = ( bgEmBackUp[bg][(1512+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1513+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1514+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1515+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work78ENESENMIN[i] = work12;
					break;
				}
			}

			int last81 = 0;
			work81ENESENMIN[i] = -1;
			work82ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work12 = ( bgEmBackUp[bg][(1712+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1713+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1714+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1715+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work82ENESENMIN[i] = work12;
					last81 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last81; bg++) {
				int work12 = ( bgEmBackUp[bg][(1712+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1713+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1714+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1715+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work81ENESENMIN[i] = work12;
					break;
				}
			}

			int last84 = 0;
			work84ENESENMIN[i] = -1;
			work85ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work12 = ( bgEmBackUp[bg][(1912+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1913+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1914+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1915+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work85ENESENMIN[i] = work12;
					last84 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last84; bg++) {
				int work12 = ( bgEmBackUp[bg][(1912+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(1913+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(1914+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(1915+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work84ENESENMIN[i] = work12;
					break;
				}
			}

			int last87 = 0;
			work87ENESENMIN[i] = -1;
			work88ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work12 = ( bgEmBackUp[bg][(2312+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(2313+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(2314+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(2315+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work88ENESENMIN[i] = work12;
					last87 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last87; bg++) {
				int work12 = ( bgEmBackUp[bg][(2312+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(2313+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(2314+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(2315+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work87ENESENMIN[i] = work12;
					break;
				}
			}

			int last90 = 0;
			work90ENESENMIN[i] = -1;
			work91ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work12 = ( bgEmBackUp[bg][(2512+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(2513+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(2514+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(2515+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work91ENESENMIN[i] = work12;
					last90 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last90; bg++) {
				int work12 = ( bgEmBackUp[bg][(2512+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(2513+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(2514+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(2515+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work90ENESENMIN[i] = work12;
					break;
				}
			}

			int last95 = 0;
			work95ENESENMIN[i] = -1;
			work96ENESENMIN[i] = -1;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work12 = ( bgEmBackUp[bg][(2712+i*4)]   << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(2713+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(2714+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(2715+i*4)] << 0  & 0x000000ff );
				if(work12 != 0xFFFFFFFF){
					work96ENESENMIN[i] = work12;
					last95 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last95; bg++) {
				int work12 = ( bgEmBackUp[bg][(2712+i*4)]  << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(2713+i*4)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(2714+i*4)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(2715+i*4)] << 0  & 0x000000ff );
				if (work12 != 0xFFFFFFFF) {
					work95ENESENMIN[i] = work12;
					break;
				}
			}

			//64bit型integer
			int last98 = 0;
			work98ENESENMIN[i] = -1L;
			work99ENESENMIN[i] = -1L;
			for(int bg=bgcount-1; bg>=0; bg--){
				long work12 = ( (long)bgEmBackUp[bg][(2912+i*8)] << 56 & 0xff00000000000000L )
						| ( (long)bgEmBackUp[bg][(2913+i*8)] << 48 & 0x00ff000000000000L )
						| ( (long)bgEmBackUp[bg][(2914+i*8)] << 40 & 0x0000ff0000000000L )
						| ( (long)bgEmBackUp[bg][(2915+i*8)] << 32 & 0x000000ff00000000L )
						| ( (long)bgEmBackUp[bg][(2916+i*8)] << 24 & 0x00000000ff000000L )
						| ( (long)bgEmBackUp[bg][(2917+i*8)] << 16 & 0x0000000000ff0000L )
						| ( (long)bgEmBackUp[bg][(2918+i*8)] << 8  & 0x000000000000ff00L )
						| ( (long)bgEmBackUp[bg][(2919+i*8)] << 0  & 0x00000000000000ffL );
				if(work12 != 0xFFFFFFFFFFFFFFFFL){
					work99ENESENMIN[i] = work12;
					last98 = bg;
					break;
				}
			}
			for (int bg = 0; bg < last98; bg++) {
				long work12 = ( (long)bgEmBackUp[bg][(2912+i*8)] << 56 & 0xff00000000000000L )
						| ( (long)bgEmBackUp[bg][(2913+i*8)] << 48 & 0x00ff000000000000L )
						| ( (long)bgEmBackUp[bg][(2914+i*8)] << 40 & 0x0000ff0000000000L )
						| ( (long)bgEmBackUp[bg][(2915+i*8)] << 32 & 0x000000ff00000000L )
						| ( (long)bgEmBackUp[bg][(2916+i*8)] << 24 & 0x00000000ff000000L )
						| ( (long)bgEmBackUp[bg][(2917+i*8) ]<< 16 & 0x0000000000ff0000L )
						| ( (long)bgEmBackUp[bg][(2918+i*8)] << 8  & 0x000000000000ff00L )
						| ( (long)bgEmBackUp[bg][(2919+i*8)] << 0  & 0x00000000000000ffL );
				if (work12 != 0xFFFFFFFFFFFFFFFFL) {
					work98ENESENMIN[i] = work12;
					break;
				}
			}

			//項目コード（0xFF:未設定）
			work101ENESENMIN[i] = 0xFF;
			work111ENESENMIN[i] = 0xFF;
			work114ENESENMIN[i] = 0xFF;
			work117ENESENMIN[i] = 0xFF;
			//先頭値
			work102ENESENMIN[i] = -1;
			work112ENESENMIN[i] = -1;
			work115ENESENMIN[i] = -1;
			work118ENESENMIN[i] = -1;
			//末尾値
			work110ENESENMIN[i] = -1;
			work113ENESENMIN[i] = -1;
			work116ENESENMIN[i] = -1;
			work119ENESENMIN[i] = -1;
			//積算値１（オフセット3312）
			int last101 = 0;
			// Scanning backward, the first record with a valid code and a value other than -1
			// supplies the code and last value. Before that, the first code seen (valid or not,
			// but not 0xFF) is kept, so a channel reporting another item still carries that code
			// into the output.
			for(int bg=bgcount-1; bg>=0; bg--){
				int work = ( bgEmBackUp[bg][(3312+i*20)] << 0  & 0x000000ff );
				int time = ( bgEmBackUp[bg][(3313+i*20)] << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(3314+i*20)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(3315+i*20)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(3316+i*20)] << 0  & 0x000000ff );
				//有効積算
				if(       (work==87 )
						||(work==101)
						||(work==114)
						||(work==253) ){
					if(time != -1){
						//末尾
						work101ENESENMIN[i] = work;
						work110ENESENMIN[i] = time;
						last101 = bg;
						break;
					}
					if(work101ENESENMIN[i] == 0xFF){
						work101ENESENMIN[i] = work;
					}
				}else if(work != 0xFF){
					//保存項目が未設定の場合
					if(work101ENESENMIN[i] == 0xFF){
						work101ENESENMIN[i] = work;
					}
				}
			}
			//先頭
			if(   (work101ENESENMIN[i] == 87 )
					||(work101ENESENMIN[i] == 101)
					||(work101ENESENMIN[i] == 114)
					||(work101ENESENMIN[i] == 253) ){
				// The first value must carry the same code as the last value. A record whose code
				// changed during the day is skipped instead of being subtracted from a different
				// item.
				for (int bg = 0; bg < last101; bg++) {
					int work = ( bgEmBackUp[bg][(3312+i*20)] << 0  & 0x000000ff );
					int time = ( bgEmBackUp[bg][(3313+i*20)] << 24 & 0xff000000 )
							| ( bgEmBackUp[bg][(3314+i*20)] << 16 & 0x00ff0000 )
							| ( bgEmBackUp[bg][(3315+i*20)] << 8  & 0x0000ff00 )
							| ( bgEmBackUp[bg][(3316+i*20)] << 0  & 0x000000ff );
					if((work101ENESENMIN[i] == work)&&(time != -1)){
						work102ENESENMIN[i] = time;
						break;
					}
				}
			}

			//積算値２（オフセット3317）
			int last111 = 0;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work = ( bgEmBackUp[bg][(3317+i*20)] << 0  & 0x000000ff );
				int time = ( bgEmBackUp[bg][(3318+i*20)] << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(3319+i*20)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(3320+i*20)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(3321+i*20)] << 0  & 0x000000ff );
				//有効積算
				if(       (work==87 )
						||(work==101)
						||(work==114)
						||(work==253) ){
					if(time != -1){
						//末尾
						work111ENESENMIN[i] = work;
						work113ENESENMIN[i] = time;
						last111 = bg;
						break;
					}
					if(work111ENESENMIN[i] == 0xFF){
						work111ENESENMIN[i] = work;
					}
				}else if(work != 0xFF){
					//保存項目が未設定の場合
					if(work111ENESENMIN[i] == 0xFF){
						work111ENESENMIN[i] = work;
					}
				}
			}
			//先頭
			if(   (work111ENESENMIN[i] == 87 )
					||(work111ENESENMIN[i] == 101)
					||(work111ENESENMIN[i] == 114)
					||(work111ENESENMIN[i] == 253) ){
				for (int bg = 0; bg < last111; bg++) {
					int work = ( bgEmBackUp[bg][(3317+i*20)] << 0  & 0x000000ff );
					int time = ( bgEmBackUp[bg][(3318+i*20)] << 24 & 0xff000000 )
							| ( bgEmBackUp[bg][(3319+i*20)] << 16 & 0x00ff0000 )
							| ( bgEmBackUp[bg][(3320+i*20)] << 8  & 0x0000ff00 )
							| ( bgEmBackUp[bg][(3321+i*20)] << 0  & 0x000000ff );
					if((work111ENESENMIN[i] == work)&&(time != -1)){
						work112ENESENMIN[i] = time;
						break;
					}
				}
			}

			//積算値３（オフセット3322）
			int last114 = 0;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work = ( bgEmBackUp[bg][(3322+i*20)] << 0  & 0x000000ff );
				int time = ( bgEmBackUp[bg][(3323+i*20)] << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(3324+i*20)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(3325+i*20)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(3326+i*20)] << 0  & 0x000000ff );
				//有効積算
				if(       (work==87 )
						||(work==101)
						||(work==114)
						||(work==253) ){
					if(time != -1){
						//末尾
						work114ENESENMIN[i] = work;
						work116ENESENMIN[i] = time;
						last114 = bg;
						break;
					}
					if(work114ENESENMIN[i] == 0xFF){
						work114ENESENMIN[i] = work;
					}
				}else if(work != 0xFF){
					//保存項目が未設定の場合
					if(work114ENESENMIN[i] == 0xFF){
						work114ENESENMIN[i] = work;
					}
				}
			}
			//先頭
			if(   (work114ENESENMIN[i] == 87 )
					||(work114ENESENMIN[i] == 101)
					||(work114ENESENMIN[i] == 114)
					||(work114ENESENMIN[i] == 253) ){
				for (int bg = 0; bg < last114; bg++) {
					int work = ( bgEmBackUp[bg][(3322+i*20)] << 0  & 0x000000ff );
					int time = ( bgEmBackUp[bg][(3323+i*20)] << 24 & 0xff000000 )
							| ( bgEmBackUp[bg][(3324+i*20)] << 16 & 0x00ff0000 )
							| ( bgEmBackUp[bg][(3325+i*20)] << 8  & 0x0000ff00 )
							| ( bgEmBackUp[bg][(3326+i*20)] << 0  & 0x000000ff );
					if((work114ENESENMIN[i] == work)&&(time != -1)){
						work115ENESENMIN[i] = time;
						break;
					}
				}
			}

			//積算値４（オフセット3327）
			int last117 = 0;
			for(int bg=bgcount-1; bg>=0; bg--){
				int work = ( bgEmBackUp[bg][(3327+i*20)] << 0  & 0x000000ff );
				int time = ( bgEmBackUp[bg][(3328+i*20)] << 24 & 0xff000000 )
						| ( bgEmBackUp[bg][(3329+i*20)] << 16 & 0x00ff0000 )
						| ( bgEmBackUp[bg][(3330+i*20)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(3331+i*20)] << 0  & 0x000000ff );
				//有効積算
				if(       (work==87 )
						||(work==101)
						||(work==114)
						||(work==253) ){
					if(time != -1){
						//末尾
						work117ENESENMIN[i] = work;
						work119ENESENMIN[i] = time;
						last117 = bg;
						break;
					}
					if(work117ENESENMIN[i] == 0xFF){
						work117ENESENMIN[i] = work;
					}
				}else if(work != 0xFF){
					//保存項目が未設定の場合
					if(work117ENESENMIN[i] == 0xFF){
						work117ENESENMIN[i] = work;
					}
				}
			}
			//先頭
			if(   (work117ENESENMIN[i] == 87 )
					||(work117ENESENMIN[i] == 101)
					||(work117ENESENMIN[i] == 114)
					||(work117ENESENMIN[i] == 253) ){
				for (int bg = 0; bg < last117; bg++) {
					int work = ( bgEmBackUp[bg][(3327+i*20)] << 0  & 0x000000ff );
					int time = ( bgEmBackUp[bg][(3328+i*20)] << 24 & 0xff000000 )
							| ( bgEmBackUp[bg][(3329+i*20)] << 16 & 0x00ff0000 )
							| ( bgEmBackUp[bg][(3330+i*20)] << 8  & 0x0000ff00 )
							| ( bgEmBackUp[bg][(3331+i*20)] << 0  & 0x000000ff );
					if((work117ENESENMIN[i] == work)&&(time != -1)){
						work118ENESENMIN[i] = time;
						break;
					}
				}
			}

			// Average groups use item codes 17 or 26 at offsets 4312/4315, and 17 or 27 at offsets
			// 4612/4615. A 16-bit value of 0x7FFF means unset. Codes are picked from the newest
			// record with a set value, or else from the newest code seen.
			work121ENESENMIN[i] = 0xFF;
			work124ENESENMIN[i] = 0xFF;
			//平均値の項目コード（オフセット4312/4315）
			for(int bg=bgcount-1; bg>=0; bg--){
				int work = ( bgEmBackUp[bg][(4312+i*6)] << 0  & 0x000000ff );
				int wVal = ( bgEmBackUp[bg][(4313+i*6)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(4314+i*6)] << 0  & 0x000000ff );
				if((work == 17)||(work == 26)){
					if(wVal != 0x7FFF){
						work121ENESENMIN[i] = work;
						break;
					}else{
						if(work121ENESENMIN[i] == 0xFF){
							work121ENESENMIN[i] = work;
						}
					}
				}else if(work != 0xFF){
					//保存項目が未設定の場合
					if(work121ENESENMIN[i] == 0xFF){
						work121ENESENMIN[i] = work;
					}
				}
			}
			for(int bg=bgcount-1; bg>=0; bg--){
				int work = ( bgEmBackUp[bg][(4315+i*6)] << 0  & 0x000000ff );
				int wVal = ( bgEmBackUp[bg][(4316+i*6)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(4317+i*6)] << 0  & 0x000000ff );
				if((work == 17)||(work == 26)){
					if(wVal != 0x7FFF){
						work124ENESENMIN[i] = work;
						break;
					}else{
						if(work124ENESENMIN[i] == 0xFF){
							work124ENESENMIN[i] = work;
						}
					}
				}else if(work != 0xFF){
					//保存項目が未設定の場合
					if(work124ENESENMIN[i] == 0xFF){
						work124ENESENMIN[i] = work;
					}
				}
			}
			work128ENESENMIN[i] = 0xFF;
			work131ENESENMIN[i] = 0xFF;
			//平均値の項目コード（オフセット4612/4615）
			for(int bg=bgcount-1; bg>=0; bg--){
				int work = ( bgEmBackUp[bg][(4612+i*6)] << 0  & 0x000000ff );
				int wVal = ( bgEmBackUp[bg][(4613+i*6)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(4614+i*6)] << 0  & 0x000000ff );
				if((work == 17)||(work == 27)){
					if(wVal != 0x7FFF){
						work128ENESENMIN[i] = work;
						break;
					}else{
						if(work128ENESENMIN[i] == 0xFF){
							work128ENESENMIN[i] = work;
						}
					}
				}else if(work != 0xFF){
					//保存項目が未設定の場合
					if(work128ENESENMIN[i] == 0xFF){
						work128ENESENMIN[i] = work;
					}
				}
			}
			for(int bg=bgcount-1; bg>=0; bg--){
				int work = ( bgEmBackUp[bg][(4615+i*6)] << 0  & 0x000000ff );
				int wVal = ( bgEmBackUp[bg][(4616+i*6)] << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(4617+i*6)] << 0  & 0x000000ff );
				if((work == 17)||(work == 27)){
					if(wVal != 0x7FFF){
						work131ENESENMIN[i] = work;
						break;
					}else{
						if(work131ENESENMIN[i] == 0xFF){
							work131ENESENMIN[i] = work;
						}
					}
				}else if(work != 0xFF){
					//保存項目が未設定の場合
					if(work131ENESENMIN[i] == 0xFF){
						work131ENESENMIN[i] = work;
					}
				}
			}

			// Bytes 4..11 of each half-hour record hold its yyyyMMddHHmm stamp. ttl4 % 100 == 0
			// therefore selects the on-the-hour records, and only those feed the averages below.
			for(int bg=0; bg<bgcount; bg++){
				long ttl4 = ( (long)bgEmBackUp[bg][ 4 ] << 56 & 0xff00000000000000L )
						| ( (long)bgEmBackUp[bg][ 5 ] << 48 & 0x00ff000000000000L )
						| ( (long)bgEmBackUp[bg][ 6 ] << 40 & 0x0000ff0000000000L )
						| ( (long)bgEmBackUp[bg][ 7 ] << 32 & 0x000000ff00000000L )
						| ( (long)bgEmBackUp[bg][ 8 ] << 24 & 0x00000000ff000000L )
						| ( (long)bgEmBackUp[bg][ 9 ] << 16 & 0x0000000000ff0000L )
						| ( (long)bgEmBackUp[bg][ 10 ]<< 8  & 0x000000000000ff00L )
						| ( (long)bgEmBackUp[bg][ 11 ]<< 0  & 0x00000000000000ffL );

				//データが未設定（0xFFFF）の場合
				int w51 = ( bgEmBackUp[bg][(412 + i * 2)]  << 8  & 0x0000ff00 )
						| ( bgEmBackUp[bg][(413 + i * 2)]  << 0  & 0x000000ff );
				if(w51 != 0xFFFF){
					work14ENESENMIN[i][2]++;
					//値が０以外の場合は加算対象
					if(w51 != 0){
						work14ENESENMIN[i][0] += w51;
						work14ENESENMIN[i][1]++;
					}
				}
				//正時のレコードのみ平均の対象
				if(ttl4 % 100 == 0){
					// Cast to short so the 16-bit field is read as signed; for example, bytes FF
					// FE give -2. 32767 (0x7FFF) marks an unset reading and is left out of both
					// sum and count.
					short w52 = (short)(((short)( bgEmBackUp[bg][(512 + i * 2)]  << 8  & 0x0000ff00 ) )
							| ( bgEmBackUp[bg][(513 + i * 2)]  << 0  & 0x000000ff ));
					if(w52 != 32767){
						//加算対象
						work51ENESENMIN[i][0] += w52;
						work51ENESENMIN[i][1]++;
					}
					short w53 = (short)(((short)( bgEmBackUp[bg][(612 + i * 2)]  << 8  & 0x0000ff00 ) )
							| ( bgEmBackUp[bg][(613 + i * 2)]  << 0  & 0x000000ff ));
					if(w53 != 32767){
						//加算対象
						work53ENESENMIN[i][0] += w53;
						work53ENESENMIN[i][1]++;
					}
					short w54 = (short)(((short)( bgEmBackUp[bg][(712 + i * 2)]  << 8  & 0x0000ff00 ) )
							| ( bgEmBackUp[bg][(713 + i * 2)]  << 0  & 0x000000ff ));
					if(w54 != 32767){
						//加算対象
						work55ENESENMIN[i][0] += w54;
						work55ENESENMIN[i][1]++;
					}
					short w56 = (short)(((short)( bgEmBackUp[bg][(812 + i * 2)]  << 8  & 0x0000ff00 ) )
							| ( bgEmBackUp[bg][(813 + i * 2)]  << 0  & 0x000000ff ));
					if(w56 != 32767){
						//加算対象
						work57ENESENMIN[i][0] += w56;
						work57ENESENMIN[i][1]++;
					}

					// A reading enters an average only when its own code matches the code chosen
					// for the channel. Hours reporting a different item are left out.
					if((work121ENESENMIN[i] == 17)||(work121ENESENMIN[i] == 26)){
						int wVal = ( bgEmBackUp[bg][(4312+i*6)] << 0  & 0x000000ff );
						short wstr = (short)(((short)( bgEmBackUp[bg][(4313+i*6)] << 8  & 0x0000ff00 ))
								| ( bgEmBackUp[bg][(4314+i*6)] << 0  & 0x000000ff ));
						//有効値
						if(       (wVal == work121ENESENMIN[i])
								&&(wstr != 32767) ){
							//加算対象
							work122ENESENMIN[i][0] += wstr;
							work122ENESENMIN[i][1]++;
						}
					}
					if((work124ENESENMIN[i] == 17)||(work124ENESENMIN[i] == 26)){
						int wVal = ( bgEmBackUp[bg][(4315+i*6)] << 0  & 0x000000ff );
						short wstr = (short)(((short)( bgEmBackUp[bg][(4316+i*6)] << 8  & 0x0000ff00 ))
								| ( bgEmBackUp[bg][(4317+i*6)] << 0  & 0x000000ff ));
						//有効値
						if(       (wVal == work124ENESENMIN[i])
								&&(wstr != 32767) ){
							//加算対象
							work125ENESENMIN[i][0] += wstr;
							work125ENESENMIN[i][1]++;
						}
					}
					if((work128ENESENMIN[i] == 17)||(work128ENESENMIN[i] == 27)){
						int wVal = ( bgEmBackUp[bg][(4612+i*6)] << 0  & 0x000000ff );
						short wstr = (short)(((short)( bgEmBackUp[bg][(4613+i*6)] << 8  & 0x0000ff00 ))
								| ( bgEmBackUp[bg][(4614+i*6)] << 0  & 0x000000ff ));
						//有効値
						if(       (wVal == work128ENESENMIN[i])
								&&(wstr != 32767) ){
							//加算対象
							work129ENESENMIN[i][0] += wstr;
							work129ENESENMIN[i][1]++;
						}
					}
					if((work131ENESENMIN[i] == 17)||(work131ENESENMIN[i] == 27)){
						int wVal = ( bgEmBackUp[bg][(4615+i*6)] << 0  & 0x000000ff );
						short wstr = (short)(((short)( bgEmBackUp[bg][(4616+i*6)] << 8  & 0x0000ff00 ))
								| ( bgEmBackUp[bg][(4617+i*6)] << 0  & 0x000000ff ));
						//有効値
						if(       (wVal == work131ENESENMIN[i])
								&&(wstr != 32767) ){
							//加算対象
							work132ENESENMIN[i][0] += wstr;
							work132ENESENMIN[i][1]++;
						}
					}
				}
			}
		}
		//＊＊＊＊ICターゲット電力の取得
		long [] emp1day = getIcTargetElectricPower(dateYear, dateMonth, dateDay);

		// The output is written in a separate layout of the same 4912-byte record size. Bytes 0..3
		// hold the record number and 4..11 the date, both big-endian.
		byte[] outDataEmMin = new byte[4912];

		//エントリNo.セット
		outDataEmMin[0] = (byte)(( maxIndexNo & 0xFF000000L ) >>> 24 );
		outDataEmMin[1] = (byte)(( maxIndexNo & 0x00FF0000L ) >>> 16 );
		outDataEmMin[2] = (byte)(( maxIndexNo & 0x0000FF00L ) >>>  8 );
		outDataEmMin[3] = (byte)(( maxIndexNo & 0x000000FFL ) >>>  0 );

		//対象日付をセット
		outDataEmMin[ 4] = (byte)((  wDate & 0xFF00000000000000L ) >>> 56 );
		outDataEmMin[ 5] = (byte)((  wDate & 0x00FF000000000000L ) >>> 48 );
		outDataEmMin[ 6] = (byte)((  wDate & 0x0000FF0000000000L ) >>> 40 );
		outDataEmMin[ 7] = (byte)((  wDate & 0x000000FF00000000L ) >>> 32 );
		outDataEmMin[ 8] = (byte)((  wDate & 0x00000000FF000000L ) >>> 24 );
		outDataEmMin[ 9] = (byte)((  wDate & 0x0000000000FF0000L ) >>> 16 );
		outDataEmMin[10] = (byte)((  wDate & 0x000000000000FF00L ) >>>  8 );
		outDataEmMin[11] = (byte)((  wDate & 0x00000000000000FFL ) >>>  0 );

		// Counter differences wrap at 100000000. For example, first 99999990 and last 10 give
		// (100000000 - 99999990) + 10 = 20. -1 is written when either end is missing.
		for(int i=0; i < 50; i++){
			//末尾−先頭（桁あふれ時は1億で折り返し）
			int value12ENESENMIN = -1;
			if((work12ENESENMIN[i] != -1) && (work13ENESENMIN[i] != -1)){
				int w = work13ENESENMIN[i] - work12ENESENMIN[i];
				if(w < 0){
					w = (100000000 - work12ENESENMIN[i]) + work13ENESENMIN[i];
				}
				value12ENESENMIN = w;
			}
			outDataEmMin[(12+i*4)] = (byte)(( value12ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(13+i*4)] = (byte)(( value12ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(14+i*4)] = (byte)(( value12ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(15+i*4)] = (byte)(( value12ENESENMIN & 0x000000FFL ) >>>  0 );

			//０以外の値の平均
			int work11ENESENMIN = 0;
			// The average of non-zero readings uses integer division. A channel whose set readings
			// were all zero writes 0. 0xFFFF is written only when no set reading was found at all.
			if((work14ENESENMIN[i][0] > 0) && (work14ENESENMIN[i][1] > 0)){
				work11ENESENMIN = work14ENESENMIN[i][0]/work14ENESENMIN[i][1];
			}else if((work14ENESENMIN[i][0] == 0) && (work14ENESENMIN[i][1] > 0)){
				work11ENESENMIN = 0;
			}else if((work14ENESENMIN[i][0] > 0) && (work14ENESENMIN[i][1] == 0)){
				work11ENESENMIN = 0;
			}else if((work14ENESENMIN[i][0] == 0) && (work14ENESENMIN[i][1] == 0)){
				//有効レコードがなければ未設定（0xFFFF）
				if(work14ENESENMIN[i][2] != 0){
					work11ENESENMIN = 0;
				}else{
					work11ENESENMIN = 0xFFFF;
				}
			}

			outDataEmMin[(212+i*2)] = (byte)(( work11ENESENMIN & 0x0000FF00 ) >>>  8 );
			outDataEmMin[(213+i*2)] = (byte)(( work11ENESENMIN & 0x000000FF ) >>>  0 );

			// Hourly averages use integer division, truncated toward zero. They stay 32767 when no
			// on-the-hour record had a set value.
			short value51ENESENMIN = 32767;
			if(work51ENESENMIN[i][1] > 0){
				value51ENESENMIN = (short)(work51ENESENMIN[i][0]/work51ENESENMIN[i][1]);
			}
			outDataEmMin[(312+i*2)] = (byte)(( value51ENESENMIN & 0x0000FF00 ) >>>  8 );
			outDataEmMin[(313+i*2)] = (byte)(( value51ENESENMIN & 0x000000FF ) >>>  0 );

			short value53ENESENMIN = 32767;
			if(work53ENESENMIN[i][1] > 0){
				value53ENESENMIN = (short)(work53ENESENMIN[i][0]/work53ENESENMIN[i][1]);
			}
			outDataEmMin[(412+i*2)] = (byte)(( value53ENESENMIN & 0x0000FF00 ) >>>  8 );
			outDataEmMin[(413+i*2)] = (byte)(( value53ENESENMIN & 0x000000FF ) >>>  0 );

			short value55ENESENMIN = 32767;
			if(work55ENESENMIN[i][1] > 0){
				value55ENESENMIN = (short)(work55ENESENMIN[i][0]/work55ENESENMIN[i][1]);
			}
			outDataEmMin[(512+i*2)] = (byte)(( value55ENESENMIN & 0x0000FF00 ) >>>  8 );
			outDataEmMin[(513+i*2)] = (byte)(( value55ENESENMIN & 0x000000FF ) >>>  0 );

			short value57ENESENMIN = 32767;
			if(work57ENESENMIN[i][1] > 0){
				value57ENESENMIN = (short)(work57ENESENMIN[i][0]/work57ENESENMIN[i][1]);
			}
			outDataEmMin[(612+i*2)] = (byte)(( value57ENESENMIN & 0x0000FF00 ) >>>  8 );
			outDataEmMin[(613+i*2)] = (byte)(( value57ENESENMIN & 0x000000FF ) >>>  0 );

			// These differences have no wrap handling, so a counter that wrapped during the day
			// gives a negative result.
			int value69ENESENMIN = -1;
			if((work69ENESENMIN[i] != -1) && (work70ENESENMIN[i] != -1)){
				value69ENESENMIN = work70ENESENMIN[i] - work69ENESENMIN[i];
			}
			outDataEmMin[(712+i*4)] = (byte)(( value69ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(713+i*4)] = (byte)(( value69ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(714+i*4)] = (byte)(( value69ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(715+i*4)] = (byte)(( value69ENESENMIN & 0x000000FFL ) >>>  0 );

			int value72ENESENMIN = -1;
			if((work72ENESENMIN[i] != -1) && (work73ENESENMIN[i] != -1)){
				value72ENESENMIN = work73ENESENMIN[i] - work72ENESENMIN[i];
			}
			outDataEmMin[(912+i*4)] = (byte)(( value72ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(913+i*4)] = (byte)(( value72ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(914+i*4)] = (byte)(( value72ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(915+i*4)] = (byte)(( value72ENESENMIN & 0x000000FFL ) >>>  0 );

			int value75ENESENMIN = -1;
			if((work75ENESENMIN[i] != -1) && (work76ENESENMIN[i] != -1)){
				value75ENESENMIN = work76ENESENMIN[i] - work75ENESENMIN[i];
			}
			outDataEmMin[(1112+i*4)] = (byte)(( value75ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(1113+i*4)] = (byte)(( value75ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(1114+i*4)] = (byte)(( value75ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(1115+i*4)] = (byte)(( value75ENESENMIN & 0x000000FFL ) >>>  0 );

			int value78ENESENMIN = -1;
			if((work78ENESENMIN[i] != -1) && (work79ENESENMIN[i] != -1)){
				value78ENESENMIN = work79ENESENMIN[i] - work78ENESENMIN[i];
			}
			outDataEmMin[(1312+i*4)] = (byte)(( value78ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(1313+i*4)] = (byte)(( value78ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(1314+i*4)] = (byte)(( value78ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(1315+i*4)] = (byte)(( value78ENESENMIN & 0x000000FFL ) >>>  0 );

			int value81ENESENMIN = -1;
			if((work81ENESENMIN[i] != -1) && (work82ENESENMIN[i] != -1)){
				value81ENESENMIN = work82ENESENMIN[i] - work81ENESENMIN[i];
			}
			outDataEmMin[(1512+i*4)] = (byte)(( value81ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(1513+i*4)] = (byte)(( value81ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(1514+i*4)] = (byte)(( value81ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(1515+i*4)] = (byte)(( value81ENESENMIN & 0x000000FFL ) >>>  0 );

			int value84ENESENMIN = -1;
			if((work84ENESENMIN[i] != -1) && (work85ENESENMIN[i] != -1)){
				value84ENESENMIN = work85ENESENMIN[i] - work84ENESENMIN[i];
			}
			outDataEmMin[(1712+i*4)] = (byte)(( value84ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(1713+i*4)] = (byte)(( value84ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(1714+i*4)] = (byte)(( value84ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(1715+i*4)] = (byte)(( value84ENESENMIN & 0x000000FFL ) >>>  0 );

			int value87ENESENMIN = -1;
			if((work87ENESENMIN[i] != -1) && (work88ENESENMIN[i] != -1)){
				value87ENESENMIN = work88ENESENMIN[i] - work87ENESENMIN[i];
			}
			outDataEmMin[(1912+i*4)] = (byte)(( value87ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(1913+i*4)] = (byte)(( value87ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(1914+i*4)] = (byte)(( value87ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(1915+i*4)] = (byte)(( value87ENESENMIN & 0x000000FFL ) >>>  0 );

			int value90ENESENMIN = -1;
			if((work90ENESENMIN[i] != -1) && (work91ENESENMIN[i] != -1)){
				value90ENESENMIN = work91ENESENMIN[i] - work90ENESENMIN[i];
			}
			outDataEmMin[(2112+i*4)] = (byte)(( value90ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(2113+i*4)] = (byte)(( value90ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(2114+i*4)] = (byte)(( value90ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(2115+i*4)] = (byte)(( value90ENESENMIN & 0x000000FFL ) >>>  0 );

			int value95ENESENMIN = -1;
			if((work95ENESENMIN[i] != -1) && (work96ENESENMIN[i] != -1)){
				value95ENESENMIN = work96ENESENMIN[i] - work95ENESENMIN[i];
			}
			outDataEmMin[(2312+i*4)] = (byte)(( value95ENESENMIN & 0xFF000000L ) >>> 24 );
			outDataEmMin[(2313+i*4)] = (byte)(( value95ENESENMIN & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(2314+i*4)] = (byte)(( value95ENESENMIN & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(2315+i*4)] = (byte)(( value95ENESENMIN & 0x000000FFL ) >>>  0 );

			//64bit値（桁あふれ時は100億で折り返し）
			long value98ENESENMIN = -1L;
			if((work98ENESENMIN[i] != -1L) && (work99ENESENMIN[i] != -1L)){
				long w = work99ENESENMIN[i] - work98ENESENMIN[i];
				if(w < 0){
					w = (10000000000L - work98ENESENMIN[i]) + work99ENESENMIN[i];
				}
				value98ENESENMIN = w;
			}
			outDataEmMin[(2512+i*8)] = (byte)(( value98ENESENMIN & 0xFF00000000000000L ) >>> 56 );
			outDataEmMin[(2513+i*8)] = (byte)(( value98ENESENMIN & 0x00FF000000000000L ) >>> 48 );
			outDataEmMin[(2514+i*8)] = (byte)(( value98ENESENMIN & 0x0000FF0000000000L ) >>> 40 );
			outDataEmMin[(2515+i*8)] = (byte)(( value98ENESENMIN & 0x000000FF00000000L ) >>> 32 );
			outDataEmMin[(2516+i*8)] = (byte)(( value98ENESENMIN & 0x00000000FF000000L ) >>> 24 );
			outDataEmMin[(2517+i*8)] = (byte)(( value98ENESENMIN & 0x0000000000FF0000L ) >>> 16 );
			outDataEmMin[(2518+i*8)] = (byte)(( value98ENESENMIN & 0x000000000000FF00L ) >>>  8 );
			outDataEmMin[(2519+i*8)] = (byte)(( value98ENESENMIN & 0x00000000000000FFL ) >>>  0 );

			//ICターゲット電力
			outDataEmMin[(2912+i*8)] = (byte)((emp1day[i] & 0xFF00000000000000L ) >>> 56 );
			outDataEmMin[(2913+i*8)] = (byte)((emp1day[i] & 0x00FF000000000000L ) >>> 48 );
			outDataEmMin[(2914+i*8)] = (byte)((emp1day[i] & 0x0000FF0000000000L ) >>> 40 );
			outDataEmMin[(2915+i*8)] = (byte)((emp1day[i] & 0x000000FF00000000L ) >>> 32 );
			outDataEmMin[(2916+i*8)] = (byte)((emp1day[i] & 0x00000000FF000000L ) >>> 24 );
			outDataEmMin[(2917+i*8)] = (byte)((emp1day[i] & 0x0000000000FF0000L ) >>> 16 );
			outDataEmMin[(2918+i*8)] = (byte)((emp1day[i] & 0x000000000000FF00L ) >>>  8 );
			outDataEmMin[(2919+i*8)] = (byte)((emp1day[i] & 0x00000000000000FFL ) >>>  0 );

			//積算値１〜４
			int value82ENESENMIN = -1;
			int value85ENESENMIN = -1;
			int value88ENESENMIN = -1;
			int value91ENESENMIN = -1;
			// A difference is produced only for a valid integrated code with both ends found. The
			// code byte is still written when the value stays -1.
			if(       ((work101ENESENMIN[i] == 87 )
					||(work101ENESENMIN[i] == 101)
					||(work101ENESENMIN[i] == 114)
					||(work101ENESENMIN[i] == 253))
					&&(work102ENESENMIN[i] != -1)
					&&(work110ENESENMIN[i] != -1) ){
				int w = work110ENESENMIN[i] - work102ENESENMIN[i];
				if(w < 0){
					w = (100000000 - work102ENESENMIN[i]) + work110ENESENMIN[i];
				}
				value82ENESENMIN = w;
			}
			if(       ((work111ENESENMIN[i] == 87 )
					||(work111ENESENMIN[i] == 101)
					||(work111ENESENMIN[i] == 114)
					||(work111ENESENMIN[i] == 253))
					&&(work112ENESENMIN[i] != -1)
					&&(work113ENESENMIN[i] != -1) ){
				int w = work113ENESENMIN[i] - work112ENESENMIN[i];
				if(w < 0){
					w = (100000000 - work112ENESENMIN[i]) + work113ENESENMIN[i];
				}
				value85ENESENMIN = w;
			}
			if(       ((work114ENESENMIN[i] == 87 )
					||(work114ENESENMIN[i] == 101)
					||(work114ENESENMIN[i] == 114)
					||(work114ENESENMIN[i] == 253))
					&&(work115ENESENMIN[i] != -1)
					&&(work116ENESENMIN[i] != -1) ){
				int w = work116ENESENMIN[i] - work115ENESENMIN[i];
				if(w < 0){
					w = (100000000 - work115ENESENMIN[i]) + work116ENESENMIN[i];
				}
				value88ENESENMIN = w;
			}
			if(       ((work117ENESENMIN[i] == 87 )
					||(work117ENESENMIN[i] == 101)
					||(work117ENESENMIN[i] == 114)
					||(work117ENESENMIN[i] == 253))
					&&(work118ENESENMIN[i] != -1)
					&&(work119ENESENMIN[i] != -1) ){
				int w = work119ENESENMIN[i] - work118ENESENMIN[i];
				if(w < 0){
					w = (100000000 - work118ENESENMIN[i]) + work119ENESENMIN[i];
				}
				value91ENESENMIN = w;
			}
			outDataEmMin[(3312+i*20)] = (byte)(( work101ENESENMIN[i] & 0x000000FF ) >>>  0 );
			outDataEmMin[(3313+i*20)] = (byte)(( value82ENESENMIN    & 0xFF000000L ) >>> 24 );
			outDataEmMin[(3314+i*20)] = (byte)(( value82ENESENMIN    & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(3315+i*20)] = (byte)(( value82ENESENMIN    & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(3316+i*20)] = (byte)(( value82ENESENMIN    & 0x000000FFL ) >>>  0 );
			outDataEmMin[(3317+i*20)] = (byte)(( work111ENESENMIN[i] & 0x000000FF ) >>>  0 );
			outDataEmMin[(3318+i*20)] = (byte)(( value85ENESENMIN    & 0xFF000000L ) >>> 24 );
			outDataEmMin[(3319+i*20)] = (byte)(( value85ENESENMIN    & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(3320+i*20)] = (byte)(( value85ENESENMIN    & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(3321+i*20)] = (byte)(( value85ENESENMIN    & 0x000000FFL ) >>>  0 );
			outDataEmMin[(3322+i*20)] = (byte)(( work114ENESENMIN[i] & 0x000000FF ) >>>  0 );
			outDataEmMin[(3323+i*20)] = (byte)(( value88ENESENMIN    & 0xFF000000L ) >>> 24 );
			outDataEmMin[(3324+i*20)] = (byte)(( value88ENESENMIN    & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(3325+i*20)] = (byte)(( value88ENESENMIN    & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(3326+i*20)] = (byte)(( value88ENESENMIN    & 0x000000FFL ) >>>  0 );
			outDataEmMin[(3327+i*20)] = (byte)(( work117ENESENMIN[i] & 0x000000FF ) >>>  0 );
			outDataEmMin[(3328+i*20)] = (byte)(( value91ENESENMIN    & 0xFF000000L ) >>> 24 );
			outDataEmMin[(3329+i*20)] = (byte)(( value91ENESENMIN    & 0x00FF0000L ) >>> 16 );
			outDataEmMin[(3330+i*20)] = (byte)(( value91ENESENMIN    & 0x0000FF00L ) >>>  8 );
			outDataEmMin[(3331+i*20)] = (byte)(( value91ENESENMIN    & 0x000000FFL ) >>>  0 );

			//平均値（オフセット4312/4315）
			short wVal94ENESENMIN = 32767;
			short wVal96ENESENMIN = 32767;
			if(((work121ENESENMIN[i] == 17)||(work121ENESENMIN[i] == 26))&&(work122ENESENMIN[i][1] > 0)){
				wVal94ENESENMIN = (short)(work122ENESENMIN[i][0]/work122ENESENMIN[i][1]);
			}
			if(((work124ENESENMIN[i] == 17)||(work124ENESENMIN[i] == 26))&&(work125ENESENMIN[i][1] > 0)){
				wVal96ENESENMIN = (short)(work125ENESENMIN[i][0]/work125ENESENMIN[i][1]);
			}

			outDataEmMin[(4312+i*6)] = (byte)((work121ENESENMIN[i]   & 0x000000FF ) >>>  0 );
			outDataEmMin[(4313+i*6)] = (byte)((wVal94ENESENMIN       & 0x0000FF00 ) >>>  8 );
			outDataEmMin[(4314+i*6)] = (byte)((wVal94ENESENMIN       & 0x000000FF ) >>>  0 );
			outDataEmMin[(4315+i*6)] = (byte)((work124ENESENMIN[i]   & 0x000000FF ) >>>  0 );
			outDataEmMin[(4316+i*6)] = (byte)((wVal96ENESENMIN       & 0x0000FF00 ) >>>  8 );
			outDataEmMin[(4317+i*6)] = (byte)((wVal96ENESENMIN       & 0x000000FF ) >>>  0 );

			//平均値（オフセット4612/4615）
			short wVal97ENESENMIN = 32767;
			short wVal98ENESENMIN = 32767;
			if(((work128ENESENMIN[i] == 17)||(work128ENESENMIN[i] == 27))&&(work129ENESENMIN[i][1] > 0)){
				wVal97ENESENMIN = (short)(work129ENESENMIN[i][0]/work129ENESENMIN[i][1]);
			}
			if(((work131ENESENMIN[i] == 17)||(work131ENESENMIN[i] == 27))&&(work132ENESENMIN[i][1] > 0)){
				wVal98ENESENMIN = (short)(work132ENESENMIN[i][0]/work132ENESENMIN[i][1]);
			}

			outDataEmMin[(4612+i*6)] = (byte)((work128ENESENMIN[i]   & 0x000000FF ) >>>  0 );
			outDataEmMin[(4613+i*6)] = (byte)((wVal97ENESENMIN       & 0x0000FF00 ) >>>  8 );
			outDataEmMin[(4614+i*6)] = (byte)((wVal97ENESENMIN       & 0x000000FF ) >>>  0 );
			outDataEmMin[(4615+i*6)] = (byte)((work131ENESENMIN[i]   & 0x000000FF ) >>>  0 );
			outDataEmMin[(4616+i*6)] = (byte)((wVal98ENESENMIN       & 0x0000FF00 ) >>>  8 );
			outDataEmMin[(4617+i*6)] = (byte)((wVal98ENESENMIN       & 0x000000FF ) >>>  0 );

		}
		// Day records are placed in two files of 388 slots (776 in all). Slots 1..388 go to file 1
		// and 389..776 to file 2, at offset ((slot % 388) - 1) * 4912. A remainder of 0 means the
		// last position, 387*4912 = 1900944.
		if((outDataEmMin != null)&&(outDataEmMin.length != 0)){
			//ファイル番号・書き込み位置取得
			int wfNo;
			int wposition;
			int rfNo;
			int rposition;
			FileWriteUpdateAccess fp12ENESENMIN ;

			int rfile = 0;
			if(maxIndexNo % 776 == 0){
				rfile = 776;
			}else{
				rfile = maxIndexNo % 776;
			}
			if(rfile%388 == 0){
				wfNo = rfile/388;
				wposition = 1900944; //(388-1)*4912
			}else{
				wfNo = rfile/388+1;
				wposition = ((rfile%388)-1)*4912;
			}

			String fileName = null;
			DecimalFormat nf = new DecimalFormat("000");
			StringBuffer wfName = new StringBuffer();
			wfName.append("ENE1DAY");
			wfName.append(nf.format(wfNo));
			wfName.append(".dat");
			fileName = wfName.toString();


			fp12ENESENMIN = new FileWriteUpdateAccess("/mnt_sd/iffs/log/",fileName,outDataEmMin,wposition);
			// The write is queued through the shared file manager. The read-back at 1256 goes
			// through the same manager and expects to see this record.
			Manager.InsFileManager.setRequest( fp12ENESENMIN );
			boolean wflg = false;

			//書き込んだレコードを読み戻して確認
			rfile = 0;
			if(maxIndexNo%776 == 0){
				rfile = 776;
			}else{
				rfile = maxIndexNo%776;
			}
			if(rfile%388 == 0){
				rfNo = rfile/388;
				rposition = 1900944; //(388-1)*4912
			}else{
				rfNo = rfile/388+1;
				rposition = ((rfile%388)-1)*4912;
			}
			String rfName = null;
			StringBuffer rffName = new StringBuffer();
			rffName.append("ENE1DAY");
			rffName.append(nf.format(rfNo));
			rffName.append(".dat");
			rfName = rffName.toString();

			FileReadAccess rfpMIN44 = new FileReadAccess("/mnt_sd/iffs/log/",rfName,rposition,4912);

			Manager.InsFileManager.getRequest(rfpMIN44);
			//レスポンスを受け取る
			byte[] rdata = new byte[4912];
			rdata = rfpMIN44.getData();
			int rIndex = 0;
			if((rdata == null)||(rdata.length == 0)){

			}else{
				// Only the record number in bytes 0..3 is compared. A matching number confirms the
				// slot was written, not that the rest of the record is correct.
				rIndex = ( rdata[0] << 24 & 0xFF000000 )
						| ( rdata[1] << 16 & 0x00FF0000 )
						| ( rdata[2] << 8  & 0x0000FF00 )
						| ( rdata[3] << 0  & 0x000000FF );
				if(rIndex == (int)maxIndexNo){
					wflg = true;
				}
			}
			// A failed check is only printed. The index list and the maximum index are still
			// advanced below, so the slot counts as written.
			if(wflg == false){

				System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
				System.out.println("!!                                                        !!");
				System.out.println("!!   <<< IO ERROR at backup1DayDataRecord >>>             !!");
				System.out.println("!!                                                        !!");
				System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
				if((rdata == null)||(rdata.length == 0)){
					System.out.println("read error write index:"+maxIndexNo);
				}else{
					System.out.println("write index:"+maxIndexNo+" read index:"+rIndex);
				}

			}

			//＊＊＊＊対象レコード№・対象日付・更新
			int windex = 0;
			// The same 1..776 to 0..775 slot mapping as at 97. The stored date here is what the
			// next call compares against to decide whether to reuse or advance the record number.
			if(maxIndexNo % 776 == 0){
				windex = 776-1;
			}else{
				windex = maxIndexNo % 776-1;
			}
			EnergyManagement1DayIndexDateList[windex].setIndexNo(
					maxIndexNo);
			EnergyManagement1DayIndexDateList[windex].setDate(
					wDate);
			//１日集計レコード末尾情報更新処理
			EnergyManagement1DayMaxIndex.setMaxIndexNo(maxIndexNo);
		}
		}

		//１日データの算出とバックアップ
		EMMcpData[] mCPDD = EmMcp.calcDayData(dateYear, dateMonth, dateDay);
		EmMcp.backupMcpDayData(mCPDD);

		EMOcDayData[] oCDD = EmOc.calcDayData(dateYear, dateMonth, dateDay);
		EmOc.backupDayData(oCDD);

		HCTData hIHD = Manager.insHcTrend().calcDayData(dateYear, dateMonth, dateDay);
		Manager.insHcTrend().backupDayData(hIHD);
		} catch (RuntimeException e){

		}
	}

	
}
