/*
 * Computes, for one group snapshot, how far the inlet air temperature is from the set temperature
 * in the direction the current mode acts. It returns null when the model, group type or mode gives
 * no answer. calc first filters with WorkModelUtil.checkTempDifference, then picks the old or new
 * mode table by group type 0 or 1. Cooling returns inlet minus set temperature and heating returns
 * set minus inlet, so a positive result means the room has not yet reached the target.
 */
package belvinor.openduet.control.works;

import belvinor.openduet.control.MnetGroupBulk;
import belvinor.openduet.control.SetTempXICTb;

public class WorkTempDifference {
	private WorkTempDifference(){
	}

	public static Integer calc(final MnetGroupBulk groupBulk){
		if(groupBulk == null){
			return null;
		}

		//すべての機種が温度差の算出対象ではない
		if(!WorkModelUtil.checkTempDifference(groupBulk.getModel_i(), groupBulk.getSubModel_i())){
			return null;
		}

		// Any group type other than 0 or 1 falls through to the final null.
		int defTypeGroup = groupBulk.getGroupType_i();

		//旧MNET
		if(defTypeGroup == 0){
			return calcTypeOLD(groupBulk.getMode_i(), groupBulk.getInletTemp_s(), groupBulk.getSetTemp_i());

		//NEWMNET
		} else if(defTypeGroup == 1){
			// For the new type, each set temperature goes through a SetTempXICTb converter first,
			// while the old type uses getSetTemp_i as read.
			return calcTypeNEW(
				//運転モード
				groupBulk.getMode_i(),
				//自動モード切換SW優先順フラグ
				groupBulk.getAutoModeSWEx_i(),
				//吸込み温度
				groupBulk.getInletTemp_s(),
				//設定温度
				SetTempXICTb.changeSetTemp1_i(groupBulk.getSetTemp1_i()),
				//設定温度２
				SetTempXICTb.changeSetTemp2_i(groupBulk.getSetTemp2_i()),
				//設定温度３
				SetTempXICTb.changeSetTemp3_i(groupBulk.getSetTemp3_i()),
				//冷房設定温度A
				SetTempXICTb.changeSetTemp4_i(groupBulk.getSetTemp4_i()),
				// 暖房設定温度A
				SetTempXICTb.changeSetTemp5_i(groupBulk.getSetTemp5_i())
			);
		}
		return null;
	}

	private static Integer calcTypeNEW(
		final int operationMode,final int autoModeSWEx,final int inletAir,final int setTemp1,final int setTemp2,
		final int setTemp3,final int coolSetTempA,final int heatSetTempA
	){
		switch (operationMode) {
			//冷房
			case 1:
			case 3:
				return calcCool(inletAir, setTemp1);

			//暖房
			case 2:
				return calcHeat(inletAir, setTemp2);

			// Modes 4, 6 and 7 give a result only for the autoModeSWEx values listed; any other
			// value breaks out to null. For example, mode 4 with autoModeSWEx 1 returns null.
			case 4:
				switch(autoModeSWEx){
					//自動（冷暖房）
					case 2:
						return calcCoolHeat(inletAir, setTemp1, setTemp2);
				}
				break;

			case 6:
				switch(autoModeSWEx){
					case 1:
						//設定温度３にて温度差Rを算出
						return calcCool(inletAir, setTemp3);

					//自動（冷暖房）
					case 2:
						//冷暖房設定温度（上下限）から温度差Rを算出
						return calcCoolHeat(inletAir, setTemp1, setTemp2);
				}
				break;

			case 7:
				switch(autoModeSWEx){
					case 1:
						//設定温度３にて温度差Rを算出
						return calcHeat(inletAir, setTemp3);

					//自動（冷暖房）
					case 2:
						//冷暖房設定温度（上下限）から温度差Rを算出
						return calcCoolHeat(inletAir, setTemp1, setTemp2);
				}
				break;
			// Modes 20 to 22 use the A pair of set temperatures rather than setTemp1 and setTemp2.
			case 20:
			case 21:
			case 22:
				//冷暖房設定温度（上下限）から温度差を算出
				return calcCoolHeat(inletAir, coolSetTempA, heatSetTempA);
		}
		return null;
	}

	private static Integer calcTypeOLD(
		final int operationMode,
		final int inletAir, 
		final int setTemp
	){
		switch (operationMode) {
			//冷房
			case 1:
			case 3:
			case 6:
				return calcCool(inletAir, setTemp);

			//暖房
			case 2:
			case 7:
				return calcHeat(inletAir, setTemp);
		}
		return null;
	}

	private static Integer calcCool(final int dataInlet, final int dataSetTemp){
		return new Integer(dataInlet - dataSetTemp);
	}

	private static  Integer calcHeat(final int dataInlet, final int dataSetTemp){
		return new Integer(dataSetTemp - dataInlet);
	}

	private static Integer calcCoolHeat(
		final int dataInlet, final int dataSettempCool, final int dataSettempHeat
	){
		//冷房
		if(dataInlet > dataSettempCool){
			return calcCool(dataInlet, dataSettempCool);

		//暖房
		} else if(dataSettempHeat >= dataInlet){
			return calcHeat(dataInlet, dataSettempHeat);
		}

		return null;
	}
}
