/*
 * Copies one WorkPatternRecord into a flat set of nullable Integer request fields, which the
 * getters return unchanged. The constructor does all the work. Tag values of -1 are left as null.
 * The model code and the masked group type decide which set-temperature fields get filled; the
 * rest stay null. Any RuntimeException while copying is printed, and every field not yet reached
 * stays null.
 */
package belvinor.openduet.control;

import belvinor.openduet.control.works.WorkReqX;
import belvinor.openduet.control.works.WorkUtil;

class WorkReqWPR extends WorkReqX
	{
	// 運転項目／動作モード項目／温度項目
	private Integer DriveItem;
	private Integer ModeItem;
	private Integer SetTempItem;
	// リモコン選択
	private Integer RemoCon;
	// 共通
	private Integer AirDirection;
	private Integer FanSpeed;
	private Integer Mode;
	private Integer SetTemp;
	private Integer SetTemp1;
	private Integer SetTemp2;
	private Integer SetTemp3;
	private Integer SetTemp4;
	private Integer SetTemp5;
	// 次世代セントラル用
	private Integer ControlValue;
	private Integer VentMode;
	private Integer Humid;
	private Integer Vent24h;
	private Integer Drive;

	/**
	 * Fields are filled in declaration order, so a failure partway through leaves the later groups
	 * of fields null while the object is still built and returned.
	 */
	public WorkReqWPR(WorkPatternRecord wpr)
		{
		try
			{
			// 個別設定
			DriveItem = wpr.getDriveItem();
			ModeItem = wpr.getModeItem();
			SetTempItem = wpr.getSetTempItem();
			// リモコン選択
			RemoCon = wpr.getRemoCon();
			// 設定内容
			AirDirection = wpr.getAirDirection();
			FanSpeed = wpr.getFanSpeed();
			// モードタグ
			int tag_mode = wpr.getTagMode();
			// A tag mode of -1 means no mode, so Mode stays null; the raw tag_mode is still used
			// below to route SetTemp10.
			if (-1 != tag_mode)
				{
				Mode = new Integer(tag_mode);
				}
			// 設定温度
			MnetGroupBulk bulk = wpr.getMnetGroupBulk();
			int model = bulk.getModel_i();
			// For model 60 the single SetTemp10 value is routed by mode: 144 fills SetTemp1 and
			// 146 fills SetTemp3. Any other mode drops the value and leaves all set temperatures
			// null.
			if (60 == model)
				{
				Integer set_temp_10 = wpr.getSetTemp10();
				if (null != set_temp_10)
					{
					if (144 == tag_mode) // 冷房
						{
						SetTemp1 = set_temp_10;
						}
					else if (146 == tag_mode) // 自動
						{
						SetTemp3 = set_temp_10;
						}
					}
				}
			else if (   62 == model
			         || 66 == model
			         || 70 == model )
				{
				// For models 62, 66 and 70 the routing differs only in the second case: mode 148
				// fills SetTemp5 instead of SetTemp3.
				Integer set_temp_10 = wpr.getSetTemp10();
				if (null != set_temp_10)
					{
					if (144 == tag_mode) // 冷房
						{
						SetTemp1 = set_temp_10;
						}
					else if (148 == tag_mode)
						{
						SetTemp5 = set_temp_10;
						}
					}
				}
			else
				{
				// All other models go by the masked group type. Type 0, or model 98 whatever its
				// type, fills only SetTemp. Type 1 fills SetTemp1..5 one by one, skipping null
				// values. Any other type leaves every set temperature null.
				int group_type_i = WorkUtil.maskGroupType(bulk.getGroupType_i());
				if (   0 == group_type_i
				    || 98 == model )
					{
					Integer set_temp = wpr.getSetTemp_times10();
					if (null != set_temp)
						{
						SetTemp = set_temp;
						}
					}
				else if (1 == group_type_i)
					{
					Integer set_temp1 = wpr.getSetTemp1_times10();
					Integer set_temp2 = wpr.getSetTemp2_times10();
					Integer set_temp3 = wpr.getSetTemp3_times10();
					Integer set_temp4 = wpr.getSetTemp4_times10();
					Integer set_temp5 = wpr.getSetTemp5_times10();
					if (null != set_temp1)
						{
						SetTemp1 = set_temp1;
						}
					if (null != set_temp2)
						{
						SetTemp2 = set_temp2;
						}
					if (null != set_temp3)
						{
						SetTemp3 = set_temp3;
						}
					if (null != set_temp4)
						{
						SetTemp4 = set_temp4;
						}
					if (null != set_temp5)
						{
						SetTemp5 = set_temp5;
						}
					}
				}
			// 次世代セントラル用
			int control_value = wpr.getControlValue();
			// A control value of -1 means none, so ControlValue stays null.
			if (-1 != control_value)
				{
				ControlValue = new Integer(control_value);
				}
			VentMode = wpr.getVentMode();
			Humid = wpr.getHumid();
			int tag_vent_24_mode = wpr.getTagVent24Md();
			// Vent24h and Drive exclude each other. With a vent-24 tag of 1, Drive stays null even
			// when a drive tag exists, and Vent24h is only ever 1 or null.
			if(1 == tag_vent_24_mode)
				{
				Vent24h = new Integer(tag_vent_24_mode);
				}
			else
				{
				int tag_drive = wpr.getTagDrive();
				if (-1 != tag_drive)
					{
					Drive = new Integer(tag_drive);
					}
				}
			}
		catch (RuntimeException e)
			{
			// The exception is swallowed, so callers cannot tell a partial copy from a record that
			// simply had empty fields.
			e.printStackTrace();
			}
		}

	public Integer getDriveItem()
		{
		return DriveItem;
		}

	public Integer getModeItem()
		{
		return ModeItem;
		}

	public Integer getSetTempItem()
		{
		return SetTempItem;
		}

	public Integer getRemoCon()
		{
		return RemoCon;
		}

	public Integer getSetTemp()
		{
		return SetTemp;
		}

	public Integer getSetTemp1()
		{
		return SetTemp1;
		}

	public Integer getSetTemp2()
		{
		return SetTemp2;
		}

	public Integer getSetTemp3()
		{
		return SetTemp3;
		}

	public Integer getSetTemp4()
		{
		return SetTemp4;
		}

	public Integer getSetTemp5()
		{
		return SetTemp5;
		}

	public Integer getDrive()
		{
		return Drive;
		}

	public Integer getMode()
		{
		return Mode;
		}

	public Integer getVentMode()
		{
		return VentMode;
		}

	public Integer getHumid()
		{
		return Humid;
		}

	public Integer getVent24h()
		{
		return Vent24h;
		}

	public Integer getControlValue()
		{
		return ControlValue;
		}

	public Integer getAirDirection()
		{
		return AirDirection;
		}

	public Integer getFanSpeed()
		{
		return FanSpeed;
		}
	}
