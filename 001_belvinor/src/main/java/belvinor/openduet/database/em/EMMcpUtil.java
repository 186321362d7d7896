/*
 * Selects readings from Vectors of EMMcpData and totals one channel of the selected readings. The
 * filter methods put readings for a day, month or year into fixed slots indexed by half-hour, day
 * or month. They scan from the end of the Vector and fill only empty slots, so the later element
 * wins when two share a slot. The resulting arrays, with nulls for empty slots, go to
 * searchMcpDataUnit to pick a unit and then to deltaMcpData or sumMcpData, which count only
 * readings in that unit. filterAddress narrows a Vector to one address.
 */
package belvinor.openduet.database.em;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

public class EMMcpUtil {
	//
	// Constructor
	//
	private EMMcpUtil() {
	}
	
	//
	// 共通ロジック
	//
	public static int searchMcpDataUnit(EMMcpData[] targetArray, int ch) {
		// Walks from the last slot back, and the first reading with a non-null value decides the
		// unit.
		int iDataUnit = EMMcpData.DATA_UNIT_INIT;
		
		for(int index = targetArray.length - 1; 0 <= index; index--) {
			EMMcpData emMcpData = targetArray[index];
			if (emMcpData == null) {
				continue;
			}
			
			// 単位
			int dataUnit = emMcpData.getDataUnit(ch);
			
			// データ
			Integer data = emMcpData.getData(ch);
			if (data != null) {
				iDataUnit = dataUnit;
				break;
			}
			
			// When no reading has a value, the unit of the latest record whose unit is not
			// DATA_UNIT_INIT is kept.
			if (EMMcpData.DATA_UNIT_INIT == iDataUnit) {
				iDataUnit = dataUnit;
			}
		}
		return iDataUnit;
	}

	public static Integer deltaMcpData(EMMcpData[] targetArray, int ch, int dataUnit) {
		Integer data1 = null;
		Integer data2 = null;
		// Keeps the first matching value in data1 and overwrites data2 with each later one, so the
		// result is last minus first; with fewer than two matches data2 stays null and the result
		// is null.
		for(int index = 0; index < targetArray.length; index++) {
			EMMcpData emMcpData = targetArray[index];
			if (emMcpData == null) {
				continue;
			}
			
			// 単位
			int iUnit = emMcpData.getDataUnit(ch);
			
			// データ
			Integer data = emMcpData.getData(ch);
			if (data == null) {
				continue;
			}

			// 単位
			if (dataUnit != iUnit) {
				continue;
			}

			// 1件目の場合
			if (data1 == null) {
				data1 = data;
				continue;
			}
			
			// 2件目以降の場合(最後の1件を残す)
			data2 = data;
		}
		
		// 計算
		return EMMcpData.deltaData(data1, data2);
	}
	
	public static Integer sumMcpData(EMMcpData[] targetArray, int ch, int dataUnit) {
		// The sum is kept in a long so totals above Integer.MAX_VALUE are caught and reported as
		// null instead of overflowing.
		long lData = 0;
		int found = 0;
		for(int index = 0; index < targetArray.length; index++) {
			EMMcpData emMcpData = targetArray[index];
			if (emMcpData == null) {
				continue;
			}
			
			// 単位
			int iUnit = emMcpData.getDataUnit(ch);

			// データ
			Integer data = emMcpData.getData(ch);
			if (data == null) {
				continue;
			}

			// 単位
			if (dataUnit != iUnit) {
				continue;
			}

			// 加算
			lData += data.intValue();
			found++;
		}
		
		// 計算
		if ((found <= 0) || (lData > Integer.MAX_VALUE)) {
			// No matching reading also gives null, which sets it apart from a real total of 0.
			return null;
		} else {
			return new Integer((int)lData);
		}
	}
	
	//
	// Day
	//
	public static EMMcpData[] filterDay(Vector mcpDayVector, int year, int month, int day) {
		// 30分単位 48件 + 翌日0:00の1件
		EMMcpData[] targetArray = new EMMcpData[49];
		
		// A null Vector gives an array of all nulls rather than null.
		if (mcpDayVector != null) {
			for (int index = mcpDayVector.size() - 1; index >= 0; index--) {
				EMMcpData emMcpData = (EMMcpData)mcpDayVector.elementAt(index);
				
				if ((year == emMcpData.getYear()) &&
					(month == emMcpData.getMonth()) &&
					(day == emMcpData.getDay())) {
					
					// The slot is minutes since midnight divided by 30: 13:45 gives 825 / 30 = 27,
					// while 13:00 to 13:29 all fall in slot 26.
					int i = emMcpData.getHour() * 60
							+ emMcpData.getMinute();
					int offset = i / 30;
						
					if (targetArray[offset] == null) {
						targetArray[offset] = emMcpData;
					}
				}
				else if (EMMcpUtil.isNextDatetime(emMcpData, year, month, day)) {
					// The last slot holds the reading at 0:00 of the next day, so last minus first
					// over the array spans the whole day.
					int offset = targetArray.length - 1;
					if (targetArray[offset] == null) {
						targetArray[offset] = emMcpData;
					}
				}
			}
		}
		
		return targetArray;
	}
	
	public static boolean isNextDatetime(EMMcpData emMcpData, int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// clear resets every field, including the time of day, so only the date set below counts.
		calendar.clear();
		
		// 指定された日付の翌日を取得する
		calendar.set(year, month - 1, day);
		// Calendar handles the rollover, so month 12 day 31 becomes month 1 day 1 of the next
		// year.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		
		int year1 = calendar.get(Calendar.YEAR);
		// Calendar months start at 0, hence the -1 when setting and the +1 here.
		int month1 = calendar.get(Calendar.MONTH) + 1;
		int day1 = calendar.get(Calendar.DAY_OF_MONTH);
		
		if ((year1 == emMcpData.getYear()) &&
			(month1 == emMcpData.getMonth()) &&
			(day1 == emMcpData.getDay()) &&
			(0 == emMcpData.getHour()) &&
			(0 == emMcpData.getMinute())) {
			return true;
		} else {
			return false;
		}
	}
	
	//
	// Month
	//
	public static EMMcpData[] filterMonth(Vector mcpMonthVector, int year, int month) {
		// Slots are indexed directly by day, so days 1-31 use slots 1-31.
		EMMcpData[] targetArray = new EMMcpData[32];
		
		if (mcpMonthVector != null) {
			for (int index = mcpMonthVector.size() - 1; index >= 0; index--) {
				EMMcpData emMcpData = (EMMcpData)mcpMonthVector.elementAt(index);
			
				if ((year == emMcpData.getYear()) &&
					(month == emMcpData.getMonth())) {

					int offset = emMcpData.getDay();
					if (targetArray[offset] == null) {
						targetArray[offset] = emMcpData;
					}
				}
			}
		}
		
		return targetArray;
	}
	
	//
	// Year
	//
	public static EMMcpData[] filterYear(Vector mcpYearVector, int year) {
		// Slots are indexed directly by month, so months 1-12 use slots 1-12.
		EMMcpData[] targetArray = new EMMcpData[13];
		
		if (mcpYearVector != null) {
			for (int index = mcpYearVector.size() - 1; index >= 0; index--) {
				EMMcpData emMcpData = (EMMcpData)mcpYearVector.elementAt(index);
			
				if (year == emMcpData.getYear()) {
					int offset = emMcpData.getMonth();
					if (targetArray[offset] == null) {
						targetArray[offset] = emMcpData;
					}
				}
			}
		}
		
		return targetArray;
	}
	
	//
	// アドレス
	//
	public static Vector filterAddress(Vector mcpVector, int address) {
		// Returns null, not an empty Vector, when the input is null or nothing matches; the filter
		// methods above accept a null Vector.
		Vector vReturn = null;
		
		if (mcpVector != null) {
			// Matching readings keep their input order.
			for (Enumeration eMcp = mcpVector.elements(); eMcp.hasMoreElements();) {
				EMMcpData emMcpData = (EMMcpData)eMcp.nextElement();
				
				if (address == emMcpData.getAddress()) {
					if (vReturn == null) {
						vReturn = new Vector();
					}
					
					vReturn.addElement(emMcpData);
				}
			}
		}
		
		return vReturn;
	}
}
