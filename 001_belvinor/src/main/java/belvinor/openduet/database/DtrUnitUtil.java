/*
 * Static converters that turn raw integer readings from a DTR unit into the strings written into
 * request attributes. Each one checks its raw value against the inclusive range in DtrUnitValTable
 * and returns "" when the value falls outside it. Temperatures and flow rates are divided by ten
 * through Float.toString, while pressures and unit values are formatted with exactly two decimals
 * by toStringFixedPoint.
 */
package belvinor.openduet.database;

/**
 * Being abstract and having only a private constructor, the class cannot be instantiated; it is
 * used through its static methods only.
 */
public abstract class DtrUnitUtil implements DtrUnitValTable{
// 抽象クラスでインスタンス生成不可の設定…。インスタンス生成不可はfinalではない
private DtrUnitUtil(){}

/**
 * Raw values are tenths, so -123 gives "-12.3" and 200 gives "20.0"; the range -7999 to 7999
 * covers -799.9 to 799.9.
 */
public static String changeTemp( int temp ){
	String ret="";
	if( temp < TEMP_MIN || temp > TEMP_MAX ){
		ret="";
	}else{
		ret=Float.toString( (float)((float)temp/(float)10.0) );		// 浮動小数点だよね = 10.0
	}
	return(ret);
}

public static String changeFrequency( int frequency ){
	String ret="";
	if( frequency < FREQUENCY_MIN || frequency > FREQUENCY_MAX ){
		ret="";
	}else{
		ret = Integer.toString(frequency);
	}
	return(ret);
}

public static String changeDriveRatio( int drive_ratio ){
	String ret="";
	if( drive_ratio < DRIVE_RATIO_MIN || drive_ratio > DRIVE_RATIO_MAX ){
		ret="";
	}else{
		ret = Integer.toString(drive_ratio);
	}
	return(ret);
}

/**
 * The other three status converters below follow this pattern: 0 maps to OFF, 1 maps to ON, and
 * any other code gives "".
 */
public static String changeDriveStatus( int drive_status ){
	String ret="";
	switch( drive_status ){
	case DRIVE_STATUS_OFF_I:
		ret=DRIVE_STATUS_OFF;
		break;

	case DRIVE_STATUS_ON_I:
		ret=DRIVE_STATUS_ON;
		break;

	default:
		ret="";
		break;
	}
	return(ret);
}

public static String changeDefrostStatus( int defrost_status ){
	String ret="";
	switch( defrost_status ){
	case DEFROST_STATUS_OFF_I:
		ret=DEFROST_STATUS_OFF;
		break;

	case DEFROST_STATUS_ON_I:
		ret=DEFROST_STATUS_ON;
		break;

	default:
		ret="";
		break;
	}
	return(ret);
}

public static String changeWaterStatus( int water_status ){
	String ret="";
	switch( water_status ){
	case WATER_STATUS_OFF_I:
		ret=WATER_STATUS_OFF;
		break;

	case WATER_STATUS_ON_I:
		ret=WATER_STATUS_ON;
		break;

	default:
		ret="";
		break;
	}
	return(ret);
}

public static String changeErrorSign( int error_sign ){
	String ret="";
	switch( error_sign ){
	case ERROR_SIGN_OFF_I:
		ret=ERROR_SIGN_OFF;
		break;

	case ERROR_SIGN_ON_I:
		ret=ERROR_SIGN_ON;
		break;

	default:
		ret="";
		break;
	}
	return(ret);
}

/**
 * Two fixed decimals are kept regardless of size, so 1234 gives "12.34" and 7 gives "0.07".
 */
public static String changePressure( int pressure ){
	String ret="";
	if( pressure < PRESSURE_MIN || pressure > PRESSURE_MAX ){
		ret="";
	}else{
		//上の位２桁 ‘.’ 下の位２桁
		ret = toStringFixedPoint(pressure,2,'.');
	}
	return(ret);
}

public static String changeCompTime( int comp_time ){
	String ret="";
	if( comp_time < COMP_TIME_MIN || comp_time > COMP_TIME_MAX ){
		ret="";
	}else{
		ret = Integer.toString( comp_time );
	}
	return(ret);
}

public static String changeCompStarts( int comp_starts ){
	String ret="";
	if( comp_starts < COMP_STARTS_MIN || comp_starts > COMP_STARTS_MAX ){
		ret="";
	}else{
		ret = Integer.toString( comp_starts );
	}
	return(ret);
}

public static String changeFlowRate( int flow_rate ){
	String ret="";
	if( flow_rate < FLOW_RATE_MIN || flow_rate > FLOW_RATE_MAX ){
		ret="";
	}else{
		// Like temperatures, flow rates are tenths, so 15 gives "1.5".
		ret=Float.toString( (float)((float)flow_rate/(float)10.0) );
	}
	return(ret);
}

public static String changeUnitPerformance( int unit_performance ){
	String ret="";
	if( unit_performance < UNIT_PERFORMANCE_MIN || unit_performance > UNIT_PERFORMANCE_MAX ){
		ret="";
	}else{
		//上の位４桁 ‘.’ 下の位２桁
		ret = toStringFixedPoint(unit_performance,2,'.');
	}
	return(ret);
}

public static String changeUnitPower( int unit_power ){
	String ret="";
	if( unit_power < UNIT_POWER_MIN || unit_power > UNIT_POWER_MAX ){
		ret="";
	}else{
		//上の位４桁 ‘.’ 下の位２桁
		ret=toStringFixedPoint(unit_power,2,'.');
	}
	return(ret);
}

public static String changeUnitCop( int unit_cop ){
	String ret="";
	if( unit_cop < UNIT_COP_MIN || unit_cop > UNIT_COP_MAX ){
		ret="";
	}else{
		//上の位２桁 ‘.’ 下の位２桁
		ret=toStringFixedPoint(unit_cop,2,'.');
	}
	return(ret);
}

/**
 * Builds the digits backwards, starting with the lowest, and reverses them at the end. With val -5
 * and two decimals: the sign is removed, "50" is stacked, then the dot, then a "0" for the integer
 * part, then "-", and the reverse gives "-0.05". The do-while guarantees at least one integer
 * digit.
 */
private static String toStringFixedPoint( long val,int decimalpoint,char dot_char){
	StringBuffer	buf=new StringBuffer();			// バッファ
	boolean			minus=false;					// マイナスフラグ

	if( val<0 ){ val=-val; minus=true; }



	// 小数点以下出力
	for (int ix=0; ix < decimalpoint; ix++){
		long ww = val % 10;
		buf.append((char)('0'+ww));
		val /= 10;
	}
	// 小数点
	buf.append( dot_char );

	// 小数点以上出力
	do{
		long ww = val % 10;
		buf.append((char)('0'+ww));
		val /= 10;
	}while( val>0 );

	// マイナス記号
	if(minus==true) buf.append('-');

	// 逆順に積んだので反転して返す
	return( buf.reverse().toString() );
}




}
