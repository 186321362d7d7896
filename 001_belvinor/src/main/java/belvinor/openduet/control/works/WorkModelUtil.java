/*
 * Answers feature-support questions for an air-conditioning unit from its integer model code and,
 * for some questions, a sub-model code. Each method is a pure switch with no shared state, and any
 * model code a switch does not list yields false. Models 31, 34, 35 and 40 form one group that
 * passes the optimized, setback, changeover, outdoor-temperature and temperature-difference checks
 * unless the sub-model is 12. Every demand-family check first calls checkDemand, so a model must
 * pass it before its narrower demand capability is looked at.
 */
package belvinor.openduet.control.works;

public class WorkModelUtil {
	private WorkModelUtil(){
	}

	/**
	 * True for the ten codes 2, 31, 34, 35, 40, 53, 54, 60, 62 and 66; codes 1 and 98 are listed
	 * but return the same false as any unlisted code.
	 */
	public static boolean checkRemoCon(int model){
		switch(model){
		case 1:
		case 98:
			return false;
		case 2:
		case 31:
		case 34:
		case 35:
		case 40:
		case 53:
		case 54:
		case 60:
		case 62:
		case 66:
			return true;
		default:
			return false;
		}
	}

	public static boolean checkOptimized(int model , int subModel){
		switch(model){
		case 31:
		case 34:
		case 35:
		case 40:
			if(subModel == 12){
				return false;
			}
			return true;
		default:
			return false;
		}
	}

	/**
	 * Setback, changeover and outdoor-temperature control use the same table: 98 is true whatever
	 * the sub-model, and the 31/34/35/40 group is true unless the sub-model is 12. For example,
	 * (34, 12) gives false and (98, 12) gives true.
	 */
	public static boolean checkSetbackControl(int model , int subModel){
		switch(model){
		case 1:
		case 2:
			return false;
		case 31:
		case 34:
		case 35:
		case 40:
			if(subModel == 12){
				return false;
			}
			return true;
		case 98:
			return true;
		default:
			return false;
		}
	}

	public static boolean checkChangeover(int model , int subModel){
		switch(model){
		case 1:
		case 2:
			return false;
		case 31:
		case 34:
		case 35:
		case 40:
			if(subModel == 12){
				return false;
			}
			return true;
		case 98:
			return true;
		default:
			return false;
		}
	}

	public static boolean checkOutTempControl(int model , int subModel){
		switch(model){
		case 1:
		case 2:
			return false;
		case 31:
		case 34:
		case 35:
		case 40:
		    if(subModel == 12){
		        return false;
			}
		    return true;
		case 98:
			return true;

		default:
			return false;
		}
	}

	/**
	 * 温度R吸込温度と設定温度の温度差(Temp_Ei)を取得するかを判断
	 */
	public static boolean checkTempDifference(int model ,int subModel){
		switch(model){
		case 31:
		case 34:
		case 35:
		case 40:
			if(subModel == 12){
				return false;
			}else{
				return true;
			}
		default:
			return false;
		}
	}

	/**
	 * デマンド処理対応状態
	 */
	public static boolean checkDemand(int model){
		// The gate for all demand checks: true for 1, 2, 31, 34, 35, 40, 98, 53 and 54.
		switch(model){
		case 1:
		case 2:
		case 31:
		case 34:
		case 35:
		case 40:
		case 98:
			return true;
		case 53:
		case 54:
			return true;
		default:
			return false;
		}
	}

	/**
	 * デマンド「温度変更」処理対応状態
	 */
	public static boolean checkDemandChangeTemp(int model){
		// Only codes that pass checkDemand reach the switch, so codes such as 1, 2, 53 and 54 get
		// past the gate but still fall to default and return false.
		if(!checkDemand(model)){
			return false;
		}
		switch(model){
		case 31:
		case 34:
		case 35:
		case 40:
			return true;
		case 98:
			return true;
		default:
			return false;
		}
	}
 
	/**
	 * デマンド「モード・FANのみ」処理対応状態
	 */
	public static boolean checkDemandModeFan(int model){
		// After the gate, only 34 and 40 return true.
		if(!checkDemand(model)){
			return false;
		}
		switch(model){
		case 31:
		case 35:
			return false;
		case 34:
		case 40:
			return true;
		case 98:
			return false;
		default:
			return false;
		}
	}

	/**
	 * デマンド温度制限値、湿度制限値処理対応状態
	 */
	public static boolean checkDemandMaxSaveValue(int model){
		// After the gate, this returns true for 31, 35, 53, 54 and 98, and false for 34, 40, 1 and
		// 2.
		if(!checkDemand(model)){
			return false;
		}
		switch(model){
		case 31:
		case 35:
			return true;
		case 34:
		case 40:
			return false;
		case 53:
		case 54:
			return true;
		case 98:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Gives exactly the same answer as checkDemand for every model.
	 */
	public static boolean checkDemandTurnOff(int model){
		if(!checkDemand(model)){
			return false;
		}
		return true;
	}
}
