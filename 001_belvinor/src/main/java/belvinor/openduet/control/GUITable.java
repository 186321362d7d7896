package belvinor.openduet.control;

// Display state
public interface GUITable
{
  // Panel common code
  int ST_NOP        =  0; // Screen main
  /**
   * Item values below are numbered per screen, so the same number means different items under
   * different ST_ screens; read an item value only together with its screen state.
   */
  int ST_SCH        =  1; // Schedule
  int ST_ALARM	    =  2; // Alarm
  int ST_CG		    =  3; // ContGroup
  int ST_FUNC	    =  4; // Function 
  int ST_USER	    =  5; // User list
  int ST_AVAI	    =  6; // Cont availability
  int ST_SYS	    =  7; // System
  int ST_SUMMER     =  8; // Summer control
  int ST_OUT	    =  9; // Outside temp control
  int ST_SETBACK    = 10; // Setback
  int ST_NIGHTPURGE = 11; // Night purge
  int ST_ETSHIFT    = 12; // Ex.Temp shift
  int ST_POWERSAVE  = 13; // Powersave
  int ST_EM		    = 14; // EE management
  /**
   * Screen state numbers are not contiguous: 15 to 19, 22 to 27 and 29 are unused, so code must
   * not size tables or loop by the highest state.
   */
  int ST_ENERGYCONTROL = 20; // Peak verification
  int ST_MEASURESELF   = 21; // Load Expectation self-confirmation
  int ST_MEASURE    = 28; // Load Expectation measuring
  int ST_HCCON	    = 30; // Heating control
  int ST_HCSCH	    = 31; // Heating schedule
  int ST_DUSCH	    = 32; // DefrostUnit Sch
  int ST_HPCON	    = 33; // Hot point control
  int ST_HPTSCH	    = 34; // Hot point Tsch
  int ST_HPSSCH	    = 35; // Hot point Ssch
  int ST_OCSCH1	    = 36; // Night off curve sch1
  int ST_OCSCH2	    = 37; // Night off curve sch2
  int ST_RCSCH      = 38; // PartialAir Sch
  int ST_HCTREND    = 39; // Trend Log
  // Schedule item value [public]
  int ST_SCH_ALL  = 0; // SCH ALL
  int ST_SCH_TL   = 1; // Timer list
  int ST_SCH_WPL  = 2; // Weekly pattern list
  int ST_SCH_YPL  = 3; // Yearly pattern list
  int ST_SCH_YL   = 4; // Yearly list
  int ST_SCH_WSL  = 5; // Weekly schedule list
  int ST_SCH_ST   = 6; // Special timer
  int ST_SCH_SA   = 7; // Schedule array
  // Alarm item value [public]
  int ST_ALARM_AL  = 1; // Alarm list
  // ContGroup item value [public]
  int ST_CG_AGL   = 1; // All group list
  int ST_CG_AL    = 2; // All list
  int ST_CG_ML    = 3; // Model list
  int ST_CG_VIL   = 4; // Version information list
  int ST_CG_DC    = 5; // Dual connect
  int ST_CG_DIL   = 6; // Drive information
  int ST_CG_MCNL  = 7; // Max cont number
  int ST_CG_OCNL  = 8; // Own cont number 
  int ST_CG_FGL   = 9; // Foward group list
  int ST_CG_FL    =10; // Forwarding Addr
  // Function item value [public]
  int ST_FUNC_ALL = 0; // FUNC ALL
  int ST_FUNC_FL  = 1; // First Code List
  int ST_FUNC_UK  = 2; // UnifiedKeytop(Title Only)
  // User item value [public]
  int ST_USER_UL  = 1; // User list
  // Cont availability item value [public]
  int ST_AVAI_SET = 1; // Address settable item
  // System item value [public]
  int ST_SYS_SET  = 1; // Setting item
  // Summer control item value [public]
  int ST_SUMMER_SET = 1; // Setting item
  // Outside temp control item value [public]
  int ST_OUT_OTCL   = 1; // Outdoor temp chenge Group
  // Setback item value [public]
  int ST_SETBACK_SET = 1; // Setting item
  /**
   * Setback is the only single-setting screen that also has a second item, the setback controller
   * group.
   */
  int ST_SETBACK_SCL = 2; // Setback Cont group
  // Night purge item value [public]
  int ST_NIGHTPURGE_NPTL  = 1; // NightPurge target list
  // Ex.Temp shift item value [public]
  int ST_ETSHIFT_ETSL = 1; // Ex.Temp Shift list
  // Powersave item value [public]
  int ST_POWERSAVE_PSL = 1; // Powersave list
  // EE management item value [public]
  int ST_EM_TEL = 1; // Term list
  /**
   * EE management has six items, numbered 1 to 6 in this order.
   */
  int ST_EM_MRL = 2; // Movement range list
  int ST_EM_DRL = 3; // Demand Ratio List
  int ST_EM_ARL = 4; // Allow Ratio List
  int ST_EM_SET = 5; // Setting item
  int ST_EM_USL = 6; // Unit state list
  // PeakVerification item value [public]
  int ST_ENERGYCONTROL_SET    = 1; // Setting item
  int ST_ENERGYCONTROL_CONPL  = 2; // Contact point list
  int ST_ENERGYCONTROL_CAPPL  = 3; // CPower API point list
  // Load Expectation self-confirmation item value [public]
  int ST_MEASURESELF_NAMES  = 1; // Setting item
  /**
   * ST_MEASURESELF_MO and ST_MEASURE_MO both name the measuring outline but hold different
   * numbers, 2 and 1, because they belong to different screens.
   */
  int ST_MEASURESELF_MO     = 2; // Measuring outline
  
  // Load Expectation measuring item value [public]
  int ST_MEASURE_MO = 1; // Measuring outline

  // HeatingControl item value [public]
  int ST_HCCON_FVL  = 1; // Freeze point list
  int ST_HCCON_FMO  = 2; // Fixed measuring outline
  // Heating Schedule item value [public]
  int ST_HCSCH_FSL    = 0; // Fuzzy schedule list
  int ST_HCSCH_FSPTL  = 1; // Freeze point table list
  int ST_HCSCH_FSPWL  = 2; // Freeze point week list
  int ST_HCSCH_FSPYL  = 3; // Freeze point year list
  int ST_HCSCH_FSYL   = 4; // Fuzzy schedule year list
  int ST_HCSCH_SA     = 5; // Schedule array
  // DefrostUnit Sch item value [public]
  int ST_DUSCH_DSL    = 0; // Defrost status list
  /**
   * Several defrost items share the comment "Defrost Week list", but each constant has its own
   * value, so tell them apart by name, not by comment.
   */
  int ST_DUSCH_DSPTL  = 1; // Defrost table list
  int ST_DUSCH_DSPWL  = 2; // Defrost Week list
  int ST_DUSCH_DSPYL  = 3; // Defrost Year list
  int ST_DUSCH_DSYL   = 4; // Defrost Week list
  int ST_DUSCH_SA	  = 5; // Schedule array
  /**
   * ST_DUSCH_DWSL (6) comes after the schedule array entry (5), so the defrost items are not in
   * comment order.
   */
  int ST_DUSCH_DWSL   = 6; // Defrost Week list
  // HotPointControlDetail item value [public]
  int ST_HPCON_HVL    = 1; // Hotpoint list
  // HotPoint Timer Sch item value [public]
  int ST_HPTSCH_HTL   = 0; // HotPointTimerList
  int ST_HPTSCH_HTTPL = 1; // Table pattern table
  int ST_HPTSCH_HTWPL = 2; // HotPoint Week list
  int ST_HPTSCH_HTYPL = 3; // Hp year pattern list
  int ST_HPTSCH_HTYL  = 4; // Timer Year list
  int ST_HPTSCH_SA    = 5; // Schedule array

  // HotPoint Seasonal Sch item value [public]
  int ST_HPSSCH_HSL   = 0; // HotPointSeasonalList
  int ST_HPSSCH_HSWPL = 1; // Hp Week pattern list
  int ST_HPSSCH_HSYPL = 2; // Hp year pattern list
  int ST_HPSSCH_HSYL  = 3; // Seasonal Year list
  // Off curve sch1 item value [public]
  int ST_OCSCH1_OSL   = 0; // OC Status List
  int ST_OCSCH1_OTPL  = 1; // OC Table pattern table
  int ST_OCSCH1_OWPL  = 2; // OC Week patern list
  // Off curve sch2 item value [public]
  int ST_OCSCH2_OSL   = 0; // OC Status List
  int ST_OCSCH2_OTPL  = 1; // OC Table pattern table
  int ST_OCSCH2_OWPL  = 2; // OC Week patern list
  // Room comfort Sch item value [public]
  int ST_RCSCH_ORCL   = 1; // Office Room comfort list
  // Trend Log item value [public]
  int ST_HCTREND_TAL   = 1; // Trend Log First Address
}
