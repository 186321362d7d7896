/*
 * Relays settings between the GUI layer and the control objects held by an XmlDeliverer. The
 * setter methods pack a boolean or small number into a one- or two-byte array and push it through
 * a static GUIDriver call, whose integer argument selects the item. mainControl must be called
 * repeatedly: it adds up elapsed time from the deliverer's timer manager and, once the total
 * reaches the limit, drains pending GUI requests through update. Each request is an 8-byte record:
 * byte 0 picks a category and byte 1 a sub-item. The matching private method then tells one
 * control object on the deliverer to refresh, passing further bytes as arguments where needed.
 */
package belvinor.openduet.control;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.GUIDriver;

public class GUIManager implements GUITable {
	
	/**
	 * Supplies both the timer read by mainControl and every control object that the update methods
	 * refresh, so it must be set before mainControl runs.
	 */
	private XmlDeliverer Manager;

	/**
	 * Inclusive bounds of the group number accepted by setSchedule, setEnergy and setSetback; a
	 * value outside 1..50 makes those methods return without calling GUIDriver.
	 */
	private static final int GROUP_MIN = 1;
	private static final int GROUP_MAX = 50;
	
	/**
	 * Elapsed time summed across mainControl calls since the last complete drain of GUI requests;
	 * it starts at 0 and is reset only when a drain finishes within the retry cap.
	 */
	private long MainCounter;
	private static final long	MAIN_COUNTER_LIMIT = 1000;

	
	/**
	 * Kept private so that callers must use the constructor that supplies an XmlDeliverer, because
	 * mainControl and every update method go through Manager.
	 */
	private GUIManager() {}
	
	public GUIManager(XmlDeliverer mgr) {
		this();
		this.Manager = mgr;
	}


	// スケジュール時刻設定
	public void setSchedule(int group, boolean on_off) {
		if(group < GROUP_MIN || group > GROUP_MAX) { return;}
		
		// Push Data
		byte[] data = new byte[1];
		if(on_off == true)
		{
			data[0] = 0x01;
		} else {
			data[0] = 0x00;
		}
		
		
		GUIDriver.setGroupInfo(group, 1, data);

	}

	// 空調エネルギー管理ON/OFF設定
	public void setEnergy(int group, boolean on_off) {
		if(group < GROUP_MIN || group > GROUP_MAX) { return;}
		
		// Push Data
		byte[] data = new byte[1];

		if(on_off == true)
		{
			data[0] = 0x01;
		} else {
			data[0] = 0x00;
		}

		GUIDriver.setGroupInfo(group, 2, data);

	}
	
	// セットバックON/OFF設定
	public void setSetback(int group, boolean on_off) {
		if(group < GROUP_MIN || group > GROUP_MAX) { return;}
		
		// Push Data
		byte[] data = new byte[1];

		if(on_off == true)
		{
			data[0] = 0x01;
		} else {
			data[0] = 0x00;
		}

		GUIDriver.setGroupInfo(group, 3, data);

	}
	
	// スケジュール使用ON/OFF設定
	public void setDuSchedule(int group, boolean on_off) {
		
		// Push Data
		byte[] data = new byte[1];

		if(on_off == true)
		{
			data[0] = 0x01;
		} else {
			data[0] = 0x00;
		}

		GUIDriver.setGroupInfo(group,4, data);

	}
	
	
	// AI予熱起動設定
	public void setAISmartStart(int group, boolean on_off) {
		
		// Push Data
		byte[] data = new byte[1];

		if(on_off == true)
		{
			data[0] = 0x01;
		} else {
			data[0] = 0x00;
		}

		GUIDriver.setGroupInfo(group, 5, data);

	}
	
/* ヘルスケアスケジュール */
	public void setHcSchedule(int group, int idx, boolean on_off) {
		
		// Push Data
		byte[] data = new byte[2];
		// The cast keeps only the low 8 bits, so idx 300 is stored as 44 and idx 200 as the signed
		// byte -56.
		data[0] = (byte)idx;
		if(on_off == true)
		{
			data[1] = 0x01;
		} else {
			data[1] = 0x00;
		}	
		GUIDriver.setUnitInfo(group, 1, data);

	}
	
	/**
	 * Sends the on/off byte as unit item 2, the same format as the other single-flag setters.
	 */
	public void setOcSchedule1(int group, boolean on_off) {
		
		// Push Data
		byte[] data = new byte[1];

		if(on_off == true)
		{
			data[0] = 0x01;
		} else {
			data[0] = 0x00;
		}

		GUIDriver.setUnitInfo(group, 2, data);

	}
	
	/**
	 * Sends the on/off byte as unit item 3.
	 */
	public void setOcSchedule2(int group, boolean on_off) {
		
		// Push Data
		byte[] data = new byte[1];

		if(on_off == true)
		{
			data[0] = 0x01;
		} else {
			data[0] = 0x00;
		}

		GUIDriver.setUnitInfo(group, 3, data);

	}

/* hp temperature schedule ON/OFF */
	public void setHpTempSchedule(int group, boolean on_off) {
		// Push Data
		byte[] data = new byte[1];

		if(on_off == true)
		{
			data[0] = 0x01;
		} else {
			data[0] = 0x00;
		}

		GUIDriver.setChillerSystemInfo(group, 1, data);
	}
	

	/**
	 * Fills a one-byte buffer with system item 1 and returns it widened as a signed value, so a
	 * stored 0xF6 comes back as -10, and values above 127 read as negative.
	 */
	public int getRoomTemp() {
		byte[] data = new byte[1];
		
		GUIDriver.getSystemInfo(1, data);
		
		return data[0];
	}
	
	/**
	 * Stores the low 8 bits of temp as system item 1; 200 is written as bits 0xC8, and getRoomTemp
	 * later returns it as -56.
	 */
	public void setRoomTemp(int temp){
		byte[] data = new byte[1];
		data[0] = (byte) temp;
		
		GUIDriver.setSystemInfo(1, data);
	}
	
	/**
	 * Called periodically; it processes GUI requests only after the accumulated elapsed time
	 * reaches MAIN_COUNTER_LIMIT. For example, with prev 4500 and now 4750 each call adds 250, so
	 * the fourth such call triggers a drain.
	 */
	public void mainControl() {
		// 現在の時間
		long	now = this.Manager.InsTimerManager.getTimeNow();
		long 	prev = this.Manager.InsTimerManager.getTimePrev();


		// Time is added only when the clock has moved forward; an equal or earlier reading leaves
		// MainCounter unchanged, so it never decreases here.
		if(now > prev) {
			this.MainCounter += now - prev;
		}

		if(this.MainCounter >= MAIN_COUNTER_LIMIT) {
			boolean flag_ready = true;
			// Counts requests handled in this pass, capping a single mainControl call at 50 calls
			// to update.
			int wait = 0;
			
			// GUIからの要求を処理
			while(this.update()) {
				wait++;
				// On the 50th true result the loop stops even if the queue has just emptied.
				// flag_ready stays false, so MainCounter is not reset and the next mainControl
				// call drains again without waiting for another full interval.
				if(wait >= 50) {
					flag_ready = false;
					break;
				}
			}
			
			// Reached only when update reported no request, meaning the queue was emptied; the
			// timer then restarts from zero.
			if(flag_ready == true) {
				this.MainCounter = 0;

			}
		}
	}


	/**
	 * Reads one 8-byte request from GUIDriver and dispatches on byte 0. It returns false only when
	 * byte 0 is 0, the marker for no pending request.
	 */
	private boolean update() {

		try{
			byte[] data = new byte[8];
			
			GUIDriver.getUpdateInfo(data);
			// The byte is widened as signed, so a code of 0x80 or above would come through as
			// negative and fall to the default branch.
			int st0 = data[0];
			if(st0 == 0) {	/* No request */
				return false;
			}
			// Printed without a newline so that each handler's st1 output completes the same log
			// line.
			System.out.print("GUIManager st0=" + st0 + " ");
			
			switch(st0) {
				case 0x01:		/* 運転時間帯設定データ */
					this.updateScheduleControl(data);
					break;
					
				case 0x02:		/* アラーム設定データ */
					this.updateAlarm(data);
					break;
					
				case 0x03:		/* 制御グループ設定データ */
					this.updateControlGroup(data);
					break;
					
				case 0x04:		/* 機能設定データ */
					this.updateFunctionControl(data);
					break;

				case 0x05:		/* 認証設定データ */
					this.updateUserAuth(data);
					break;
					
				case 0x06:		/* 使用可不可設定データ */
					this.updateAvailableSet(data);
					break;
					
				case 0x07:		/* システムデータ */
					this.updateSystemData(data);
					break;
					
				case 0x08:		/* サマータイム設定データ */
					this.updateSummerTime(data);
					break;
					
				case 0x09:		/* 外気吸込風量優先制御データ */
					this.updateOutTempControl(data);
					break;
					
				case 0x0A:		/* セットバック制御データ */
					this.updateSetbackControl(data);
					break;
					
				case 0x0B:		/* 夜間ファンオートOAパージデータ */
					this.updateNightPurge(data);
					break;
					
				case 0x0C:		/* ETシフト設定データ (for CM) */
					this.updateETShift(data);
					break;
					
				case 0x0D:		/* パワーセーブ設定データ (for CM) */
					this.updatePowerSave(data);
					break;
					
				case 0x0E:		/* エネルギーマネージメント設定データ (for CM) */
					this.updateEnergyManagement(data);
					break;
					
				case 0x14:		/* エネルギーコントロール設定 (for CM) */
					this.updateEnergyControl(data);
					break;
					
				case 0x15:		/* 計測器校正データ */
					this.updateMeasureSelf(data);
					break;
					
				case 0x1C:		/* コモンフィールド設定 */
					this.updateMeasure(data);
					break;
					
				case 0x1E:		/* ヘルスケア1 制御設定 */
					this.updateHcControl(data);
					break;
					
				case 0x1F:		/* ヘルスケア1 スケジュール設定 */
					this.updateHcSchedule(data);
					break;
					
				case 0x20:		/* ヘルスケア2 スケジュール設定 */
					this.updateDuSchedule(data);
					break;
					
				case 0x21:		/* チラー制御設定 */
					this.updateHpControl(data);
					break;
					
				case 0x22:		/* 蓄熱制御 蓄熱温度設定 */
					this.updateHpTempSchedule(data);
					break;

				case 0x24: 		/* OC1 スケジュール設定 */
					this.updateOcSchedule1(data);
					break;

				case 0x25: 		/* OC2 スケジュール設定 */
					this.updateOcSchedule2(data);
					break;

				case 0x26: 		/* 冷媒漏洩しきい値設定 */
					this.updateRefCheckSchedule(data);
					break;

				case 0x27: 		/* 室内外温度トレンド設定 */
					this.updateHcTrend(data);
					break;

				// Unknown category codes are logged and still count as a handled request, because
				// the method falls through to return true.
				default:
					System.out.println("default");
					break;
			}
		}
		catch(RuntimeException e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	
	/**
	 * 運転時間帯設定データ
	 * @param data
	 */
	private void updateScheduleControl(byte[] data) {
		// Byte 1 picks the schedule sub-item and byte 2 is its first argument; both are read as
		// signed values.
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		int st2 = data[2];
		
		switch(st1) {
			case 1:		/* TimeGroup */
				this.Manager.InsScheduleControl.updateTL(st2);
				break;
			
			case 2:	/* Day of Week */
				// For the day-of-week case, bytes 3 and 4 are passed as two further arguments
				// after st2.
				int st3 = data[3];
				int st4 = data[4];
				this.Manager.InsScheduleControl.updateWPL(st2, st3, st4);				
				break;

			case 3:
				// Holds byte 3, the second argument for the case 3 update.
				int st6 = data[3];
				this.Manager.InsScheduleControl.updateYPL(st2, st6);
				break;

				
			case 4:
				this.Manager.InsScheduleControl.updateYL(st2);
				break;
				
			case 5:
				this.Manager.InsScheduleControl.updateWSL();
				break;
			
			case 6:
				this.Manager.InsScheduleControl.updateST();
				break;
			
			case 7:
				this.Manager.InsScheduleControl.updateSA(st2);
				break;
	
			// Sub-item 0 requests a full refresh of every schedule list instead of a single one.
			case 0:		/* All */
				this.Manager.InsScheduleControl.updateALL();
				break;
			
			default:
				System.out.println("default");
				break;
		}
	}
	
	/**
	 * アラーム設定データ
	 * @param data
	 */
	private void updateAlarm(byte[] data) {
		// Only sub-item 1 is handled; its argument comes from byte 2, which is read only in that
		// case.
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		
		switch(st1) {
			case 1:
				int st2 = data[2];
				this.Manager.InsAlarm.updateAL(st2);
				break;
				
			default:
				System.out.println("default");
				break;
		}
	}
	

	/**
	 * 制御グループ設定データ
	 * @param data
	 */
	private void updateControlGroup(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		
		// All ten sub-items take no argument, so only bytes 0 and 1 of the record matter for this
		// category.
		switch(st1) {
			case 1:
				this.Manager.InsControlGroup.updateAGL();
				break;
			
			case 2:
				this.Manager.InsControlGroup.updateAL();								//Active List
				break;
			
			case 3:
				this.Manager.InsControlGroup.updateML();
				break;
			
			case 4:
				this.Manager.InsControlGroup.updateVIL();
				break;
			
			case 5:
				this.Manager.InsControlGroup.updateDC();
				break;
			
			case 6:
				this.Manager.InsControlGroup.updateDIL();
				break;
			
			case 7:
				this.Manager.InsControlGroup.updateMCNL();
				break;
			
			case 8:
				this.Manager.InsControlGroup.updateOCNL();
				break;
			
			case 9:
				this.Manager.InsControlGroup.updateFGL();
				break;
				
			case 10:
				this.Manager.InsControlGroup.updateFL();								//Floor List
				break;
	
			default:
				System.out.println("default");
				break;
		}
	}
	
	
	/**
	 * 機能設定データ
	 * @param data
	 */
	private void updateFunctionControl(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		
		// Sub-item 0 refreshes everything, 1 and 2 refresh single parts; no further bytes are
		// read.
		switch(st1) {
			case 0:		/* All */
				this.Manager.InsFunctionControl.updateALL();
				break;
				
			case 1:			/* Functions */
				this.Manager.InsFunctionControl.updateFL();
				break;
				
			case 2:			/* Users Key */
				this.Manager.InsFunctionControl.updateUK();
				break;
				
			default:
				System.out.println("default");
				break;
		}
	}
	
	
	/**
	 * Builds an outgoing record in the same layout update reads, with category 0x04 and sub-item
	 * info. Values other than 0, 1 or 2 are dropped before anything is sent.
	 */
	public void setUpdatetFunctionControl(int info) {
		switch(info) {
		case 0:
		case 1:
		case 2:
			break;
			
		default:
			return;			
		}
		
		// Unused bytes 2 to 7 stay 0, since a new Java array is zero-filled.
		byte[] data = new byte[8];

		data[0] = 0x04;		// ST0
		data[1] = (byte) info;		// ST1

		GUIDriver.setUpdateInfo(data);
	}
	

	/**
	 * 蓄熱制御 蓄熱温度・推定熱量設定データ
	 */
	public void setUpdateHpStorageSchedule(int info1, int info2, Integer info3) {
		
		// Only sub-items 0 to 3 are sent; any other info1 returns without calling GUIDriver.
		switch(info1) {
		case 0:
		case 1:
		case 2:
		case 3:
			break;
			
		default:
			return;			
		}
		
		byte[] data = new byte[8];

		data[0] = 0x23;		// ST0
		data[1] = (byte) info1;		// ST1
		data[2] = (byte) info2;		// ST2
		
		// When info3 is null, byte 3 stays 0; otherwise it is unboxed and truncated to its low 8
		// bits, so 260 is sent as 4.
		if(info3 != null) {
			data[3] = (byte)(int)info3;	// ST3
		}
		
		GUIDriver.setUpdateInfo(data);
	}
	
	
	/**
	 * ユーザ認証設定データ
	 * @param data
	 */
	private void updateUserAuth(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		
		// Only sub-item 1 is handled, with byte 2 passed as its argument.
		switch(st1) {
			case 1:
				int st2 = data[2];
				this.Manager.InsUserAuth.updateUL(st2);
				break;
				
			default:
				System.out.println("default");
				break;
		}
	}
	

	/**
	 * 使用可不可設定データ
	 * @param data
	 */
	private void updateAvailableSet(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		
		// A single sub-item exists, and it takes no argument.
		switch(st1) {
			case 1:
				this.Manager.InsAvailableSet.updateSET();
				break;
				
			default:
				System.out.println("default");
				break;
		}
	}
	

	/**
	 * システムデータ
	 * @param data
	 */
	private void updateSystemData(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		
		// Same single-sub-item pattern: value 1 refreshes and anything else is logged.
		switch(st1) {
			case 1:
				this.Manager.InsSystemData.updateSET();
				break;
				
			default:
				System.out.println("default");
				break;
		}
	}
	

	/**
	 * サマータイム設定データ
	 * @param data
	 */
	private void updateSummerTime(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		
		// Same single-sub-item pattern with no argument.
		switch(st1) {
			case 1:
				this.Manager.InsSummerTime.updateSET();
				break;
				
			default:
				System.out.println("default");
				break;
		}
	}
	

	/**
	 * 外気吸込風量優先制御データ
	 * @param data
	 */
	private void updateOutTempControl(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		
		// Same single-sub-item pattern with no argument.
		switch(st1) {
			case 1:
				this.Manager.InsOutTempControl.updateOTCL();
				break;
				
			default:
				System.out.println("default");
				break;
		}
	}
	

	/**
	 * セットバック制御データ
	 * @param data
	 */
	private void updateSetbackControl(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		
		// Two sub-items, neither of which reads bytes beyond byte 1.
		switch(st1) {
			case 1:
				this.Manager.InsSetbackControl.updateSET();
				break;
			
			case 2:
				this.Manager.InsSetbackControl.updateSCL();
				break;
				
			default:
				System.out.println("default");
				break;
		}
	}
	

	/**
	 * 夜間ファンオートOAパージデータ
	 * @param data
	 */
	private void updateNightPurge(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		
		// Same single-sub-item pattern with no argument.
		switch(st1) {
			case 1:
				this.Manager.InsNightPurge.updateNPTL();
				break;
				
			default:
				System.out.println("default");
				break;
		}
	}
	

	/**
	 * ETシフト設定データ (for CM)
	 * @param data
	 */
	private void updateETShift(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		
		// Same single-sub-item pattern with no argument.
		switch(st1) {
			case 1:
				this.Manager.InsETShift.updateETSL();
				break;
				
			default:
				System.out.println("default");
				break;
		}
	}
	

	/**
	 * パワーセーブ設定データ (for CM)
	 * @param data
	 */
	private void updatePowerSave(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		
		// Same single-sub-item pattern with no argument.
		switch(st1) {
			case 1:
				this.Manager.InsPowerSave.updatePSL();
				break;
				
			default:
				System.out.println("default");
				break;
		}
	}
	

	/**
	 * エネルギーマネージメント設定データ (for CM)
	 * @param data
	 */
	private void updateEnergyManagement(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		
		// Six argument-free sub-items numbered 1 to 6, each refreshing a different list.
		switch(st1) {
			case 1:
				this.Manager.InsEnergyManagement.updateTEL();
				break;
			
			case 2:
				this.Manager.InsEnergyManagement.updateMRL();								//Measure Record List
				break;
			
			case 3:
				this.Manager.InsEnergyManagement.updateDRL();
				break;
			
			case 4:
				this.Manager.InsEnergyManagement.updateARL();								//Active Record List
				break;
			
			case 5:
				this.Manager.InsEnergyManagement.updateSET();								//Settings
				break;
			
			case 6:
				this.Manager.InsEnergyManagement.updateUSL();								//Usage Summary List
				break;
			
				
			default:
				System.out.println("default");
				break;
		}
	}
	/**
	 * エネルギーコントロール設定データ (for CM)
	 * @param data
	 */
	private void updateEnergyControl(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		
		switch(st1) {
			case 1:
				this.Manager.InsEnergyControl.updateSET();			
				break;
				
			case 2:
				// Declared inside case 2 but in scope for the whole switch block, which lets case
				// 3 assign it without a new declaration. Each path assigns it before use, so no
				// value carries over between cases.
				int st2 = data[2];
				this.Manager.InsEnergyControl.updateConPL(st2);						/* Consumption Plan List */
				break;

				
			case 3:
				st2 = data[2];
				this.Manager.InsEnergyControl.updateCapPL(st2);								/* Capacity Plan List */
				break;
				
			default:
				System.out.println("default");
				break;
		}
	}
	
	
	/**
	 * 計測器校正データ
	 * @param data
	 */
	private void updateMeasureSelf(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		
		// Two argument-free sub-items: 1 for names and 2 for meter offsets.
		switch(st1) {
			case 1:
				this.Manager.InsMeasureSelf.updateNames();
				break;
			
			case 2:
				this.Manager.InsMeasureSelf.updateMeterOffset();								/* Meter Offset List */
				break;
				
			default:
				System.out.println("default");
				break;
		}
	}
	

	/**
	 * コモンフィールド設定
	 * @param data
	 */
	private void updateMeasure(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		// Byte 2 is read before the switch and passed signed to the only handled sub-item.
		int st2 = data[2];
		
		switch(st1) {
			case 1:
				this.Manager.InsMeasure.updateMeterOffset(st2);				/* Meter Offset List */
				break;
				
			default:
				System.out.println("default");
				break;
		}
	}
	

	/**
	 * ヘルスケア1 制御設定
	 * @param data
	 */
	private void updateHcControl(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		switch(st1) {
			case 1:
				this.Manager.insHcControl().updateFVL();
				break;
			
			case 2:
				// Masked with 0xFF so the argument ranges from 0 to 255; a byte of 0xC8 gives 200,
				// not -56.
				int st2 = data[2] & 0xFF;
				this.Manager.insHcControl().updateFMO(st2);
				break;
				
			default:
				System.out.println("default");
				break;
		}
	}

	
	/**
	 * ヘルスケア1 スケジュール設定
	 * @param data
	 */
	private void updateHcSchedule(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		// Bytes 2 and 3 are masked to 0..255 before dispatch, but bytes 4 and 5, read in the later
		// cases, are passed signed.
		int st2 = data[2] & 0xFF;
		int st3 = data[3] & 0xFF;
		switch(st1) {
			// Sub-items start at 0 here, unlike the general schedule category, where 0 means
			// refresh all.
			case 0:
				this.Manager.insHcSchedule().updateFSL(st2);
				break;
			
			case 1:
				this.Manager.insHcSchedule().updateFSPTL(st2, st3);
				break;
			
			case 2:
				int st4 = data[4];
				int st5 = data[5];
				this.Manager.insHcSchedule().updateFSPWL(st2, st3, st4, st5);
				break;
			
			case 3:
				st4 = data[4];
				this.Manager.insHcSchedule().updateFSPYL(st2, st3, st4);
				break;
				
			case 4:
				this.Manager.insHcSchedule().updateFSYL(st2, st3);
				break;
			
			case 5:
				this.Manager.insHcSchedule().updateSA(st2, st3);
				break;
				
			default:
				System.out.println("default");
				break;
		}
	}


	/**
	 * ヘルスケア2 スケジュール設定
	 * @param data
	 */
	private void updateDuSchedule(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		// Unlike the other healthcare category, byte 2 is passed signed, from -128 to 127.
		int st2 = data[2];
		switch(st1) {
			case 0:
				this.Manager.insDuSchedule().updateDSL(st2);
				break;
			
			case 1:
				this.Manager.insDuSchedule().updateDSPTL(st2);
				break;
			
			case 2:
				// Bytes 3 and 4 are read only for this case and are signed.
				int st3 = data[3];
				int st4 = data[4];
				this.Manager.insDuSchedule().updateDSPWL(st2, st3, st4);
				break;
			
			case 3:
				st3 = data[3];
				this.Manager.insDuSchedule().updateDSPYL(st2, st3);
				break;
				
			case 4:
				this.Manager.insDuSchedule().updateDSYL(st2);
				break;
			
			case 5:
				this.Manager.insDuSchedule().updateSA(st2);
				break;
			
			case 6:
				this.Manager.insDuSchedule().updateDWSL();
				break;
			
			default:
				System.out.println("default");
				break;
		}
	}

	
	/**
	 * チラー制御設定
	 * @param data
	 */
	private void updateHpControl(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		switch(st1) {
			case 1:
				this.Manager.InsHpControl.updateHVL();
				break;
			
			default:
				System.out.println("default");
				break;
		}
	}

	
	/**
	 * 蓄熱時間帯設定データ
	 * @param data
	 */
	private void updateHpTempSchedule(byte[] data) {
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		// Byte 2 is masked to 0..255, while bytes 3 and 4 used by cases 2 and 3 remain signed.
		int st2 = data[2] & 0xFF;
		
		switch(st1) {
			case 0:   /* 蓄熱ヒートパンプ渡された時間帯設定 */
				this.Manager.InsHpTempSchedule.updateHTL(st2);
				break;			

			case 1:
				this.Manager.InsHpTempSchedule.updateHTTPL(st2);
				break;

			case 2:   /* 蓄熱ヒートパンプ渡された曜日時刻設定 */
				int st3 = data[3];
				int st4 = data[4];
				this.Manager.InsHpTempSchedule.updateHTWPL(st2, st3, st4);
				break;			

			case 3:   /* 蓄熱ヒートパンプ渡された例外日時刻設定 */
				st3 = data[3];
				this.Manager.InsHpTempSchedule.updateHTYPL(st2, st3);
				break;			
				
			case 4:   /* 蓄熱ヒートパンプ渡された例外日設定 */
				this.Manager.InsHpTempSchedule.updateHTYL(st2);
				break;			
				
			case 5:   /* 蓄熱ヒートパンプ渡されたACTIVE時間帯設定 */
				this.Manager.InsHpTempSchedule.updateSA(st2);
				break;			


			/* Undefined */
			default:
				System.out.println("default");
				break;
		}
	}
	

	
	/**
	 * OC1 スケジュール設定
	 * @param data
	 */
	private void updateOcSchedule1(byte[] data) {

		// Here the sub-item byte is also masked, so a value like 0x80 arrives as 128 and reaches
		// the default branch, not a negative case.
		int st1 = data[1] & 0xFF;
		System.out.println(" st1=" + st1);
		int st2 = data[2] & 0xFF;
		
		switch(st1) {
			case 0:   /* O/C渡された時間帯設定 */
				this.Manager.InsOcSchedule1.updateOSL(st2);
				break;			

			case 1:   /* O/C渡された例外日設定 */
				this.Manager.InsOcSchedule1.updateOTPL(st2);
				break;			
				
			case 2:   /* O/C渡された曜日時刻設定 */
				// Both extra arguments are masked to 0..255, so every value passed to this
				// schedule object is unsigned.
				int st3 = data[3] & 0xFF;
				int st4 = data[4] & 0xFF;
				this.Manager.InsOcSchedule1.updateOWPL(st2, st3, st4);
				break;			
				
				/* Undefined */
			default:
				System.out.println("default");
				break;

		}
	}

	
	/**
	 * OC2 スケジュール設定
	 * @param data
	 */
	private void updateOcSchedule2(byte[] data) {

		// Same decoding as updateOcSchedule1, but applied to the second schedule object.
		int st1 = data[1] & 0xFF;
		System.out.println(" st1=" + st1);
		int st2 = data[2] & 0xFF;
		
		switch(st1) {
			case 0:   /* O/C渡された時間帯設定 */
				this.Manager.InsOcSchedule2.updateOSL(st2);
				break;			

			case 1:   /* O/C渡された例外日設定 */
				this.Manager.InsOcSchedule2.updateOTPL(st2);
				break;			
				
			case 2:   /* O/C渡された曜日時刻設定 */
				int st3 = data[3] & 0xFF;
				int st4 = data[4] & 0xFF;
				this.Manager.InsOcSchedule2.updateOWPL(st2, st3, st4);
				break;			
				
				/* Undefined */
			default:
				System.out.println("default");
				break;

		}
	}

	
	/**
	 * 冷媒漏洩しきい値設定
	 * @param data
	 */
	private void updateRefCheckSchedule(byte[] data) {

		// Only sub-item 1 is handled, with byte 2 masked to 0..255 as its argument.
		int st1 = data[1] & 0xFF;
		System.out.println(" st1=" + st1);
		int st2 = data[2] & 0xFF;
		
		switch(st1) {

			case 1:   /* 冷媒漏洩しきい値設定 */
				this.Manager.InsRefCheckSchedule.updateORCL(st2);
				break;			

			default:
				System.out.println("default");
				break;

		}
	}

	/**
	 * トレンド温度設定
	 * @param data
	 */
	private void updateHcTrend(byte[] data) {
		// The sub-item is read signed while its argument in byte 2 is masked to 0..255 before use.
		int st1 = data[1];
		System.out.println(" st1=" + st1);
		int st2 = data[2] & 0xFF;
		switch(st1) {
			case 1:   /* 外気温還属性設定 */
				this.Manager.insHcTrend().updateTAL(st2);
				break;
			
			default:
				System.out.println("default");
				break;
		}
	}

}
