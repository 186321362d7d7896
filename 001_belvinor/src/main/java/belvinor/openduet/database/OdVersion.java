/*
 * Reads fixed device facts once, when the class loads, by passing a numeric info id and a byte
 * buffer to SystemInfo.GetSystemInfo, and exposes them as static constants: a type code, a model
 * code, a language flag, two sets of dotted addresses, version strings, MAC strings, an ID number
 * and a switch byte. The static fields are filled in declaration order, so later initializers read
 * earlier results: the model fallback uses TYPE and JAPANESE, and the region flag uses the model
 * code. Two parallel tables pair each model name with its integer code. getModel, checkType and
 * checkModel_i use these tables to translate between names, codes and types.
 */
package belvinor.openduet.database;

import belvinor.openduet.system.SystemInfo;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
public class OdVersion{

  /*========================*/
  /*=== TYPE     ===*/
  /*========================*/
  public static final int TYPE_AG = 0;
  /**
   * Type codes run from 0 to 8 with no gaps. initType accepts only these nine values, and
   * checkType maps every model code onto one of them.
   */
  public static final int TYPE_GB = 1;
  public static final int TYPE_EC = 2;
  public static final int TYPE_BM = 3;
  public static final int TYPE_EB = 4;
  public static final int TYPE_RM = 5;
  public static final int TYPE_AE200 = 6;
  public static final int TYPE_AE50 = 7;
  public static final int TYPE_EW50 = 8;


  /*========================*/
  /*=== MODEL    ===*/
  /*========================*/
  // String
  private static final String MODEL_AG_150 = "AG-150";
  private static final String MODEL_AG_150A = "AG-150A";
  private static final String MODEL_AG_150A_A = "AG-150A-A";

  private static final String MODEL_GB_50AD = "GB-50AD";
  private static final String MODEL_GB_50ADA_J = "GB-50ADA-J";
  private static final String MODEL_GB_50ADA_A = "GB-50ADA-A";

  private static final String MODEL_PAC_YG50EC = "PAC-YG50EC";
  private static final String MODEL_PAC_YG50ECA = "PAC-YG50ECA";

  private static final String MODEL_BAC_HD150 = "BAC-HD150";
  private static final String MODEL_BAC_HD150A = "BAC-HD150A";

  private static final String MODEL_EB_50GU = "EB-50GU";
  private static final String MODEL_EB_50GU_J = "EB-50GU-J";
  private static final String MODEL_EB_50GU_A = "EB-50GU-A";

  private static final String MODEL_CMS_RMD = "CMS-RMD";
  private static final String MODEL_CMS_RMD_J = "CMS-RMD-J";
  private static final String MODEL_CMS_RMD_A = "CMS-RMD-A";

  private static final String MODEL_AE_200J = "AE-200J";
  private static final String MODEL_AE_200E = "AE-200E";
  private static final String MODEL_AE_200A = "AE-200A";
  private static final String MODEL_AE_50J = "AE-50J";
  private static final String MODEL_AE_50E = "AE-50E";
  private static final String MODEL_AE_50A = "AE-50A";

  private static final String MODEL_EW_50J = "EW-50J";
  private static final String MODEL_EW_50E = "EW-50E";
  private static final String MODEL_EW_50A = "EW-50A";

  //  int
  public static final int MODEL_AG_150_I        = 0; // JPN
  /**
   * Each type has its own block of model codes (0–2, 50–52, 100–101, 150–151, 60–62, 230–232,
   * 10–12 with 20–22, 70–72). The blocks are not in type order, and every code must stay unique,
   * because checkType switches on them and the lookups stop at the first match.
   */
  public static final int MODEL_AG_150A_I       = 1;
  public static final int MODEL_AG_150A_A_I     = 2;

  public static final int MODEL_GB_50AD_I       = 50; // JPN
  public static final int MODEL_GB_50ADA_J_I    = 51;
  public static final int MODEL_GB_50ADA_A_I    = 52;

  public static final int MODEL_PAC_YG50EC_I    = 100; // JPN
  public static final int MODEL_PAC_YG50ECA_I   = 101;

  public static final int MODEL_BAC_HD150_I     = 150; // JPN
  public static final int MODEL_BAC_HD150A_I    = 151;

  public static final int MODEL_EB_50GU_I       = 60; // JPN
  public static final int MODEL_EB_50GU_J_I     = 61;
  public static final int MODEL_EB_50GU_A_I     = 62;

  public static final int MODEL_CMS_RMD_I       = 230; // JPN
  public static final int MODEL_CMS_RMD_J_I     = 231;
  public static final int MODEL_CMS_RMD_A_I     = 232;

  public static final int MODEL_AE_200J_I       = 10; // JPN
  public static final int MODEL_AE_200E_I       = 11;
  public static final int MODEL_AE_200A_I       = 12;
  public static final int MODEL_AE_50J_I        = 20;
  public static final int MODEL_AE_50E_I        = 21;
  public static final int MODEL_AE_50A_I        = 22;

  public static final int MODEL_EW_50J_I        = 70; // JPN
  public static final int MODEL_EW_50E_I        = 71;
  public static final int MODEL_EW_50A_I        = 72;

  /**
   * MODEL_ALL and MODEL_ALL_I are parallel arrays: index i of one pairs with index i of the other,
   * so both hold 25 entries in the same order. A new model must be added at the same position in
   * both.
   */
  private static final String[] MODEL_ALL = { // Model of all
         MODEL_AG_150, MODEL_AG_150A, MODEL_AG_150A_A
      ,MODEL_GB_50AD, MODEL_GB_50ADA_J, MODEL_GB_50ADA_A
      ,MODEL_PAC_YG50EC, MODEL_PAC_YG50ECA
      ,MODEL_BAC_HD150, MODEL_BAC_HD150A
      ,MODEL_EB_50GU, MODEL_EB_50GU_J, MODEL_EB_50GU_A
      ,MODEL_CMS_RMD, MODEL_CMS_RMD_J, MODEL_CMS_RMD_A
      ,MODEL_AE_200J,MODEL_AE_200E, MODEL_AE_200A, MODEL_AE_50J, MODEL_AE_50E, MODEL_AE_50A
      ,MODEL_EW_50J, MODEL_EW_50E, MODEL_EW_50A
  };
  private static final int[] MODEL_ALL_I = {  // Model int of all
    MODEL_AG_150_I, MODEL_AG_150A_I, MODEL_AG_150A_A_I
    ,MODEL_GB_50AD_I, MODEL_GB_50ADA_J_I, MODEL_GB_50ADA_A_I
    ,MODEL_PAC_YG50EC_I, MODEL_PAC_YG50ECA_I
    ,MODEL_BAC_HD150_I, MODEL_BAC_HD150A_I
    ,MODEL_EB_50GU_I, MODEL_EB_50GU_J_I, MODEL_EB_50GU_A_I
    ,MODEL_CMS_RMD_I, MODEL_CMS_RMD_J_I, MODEL_CMS_RMD_A_I
    ,MODEL_AE_200J_I, MODEL_AE_200E_I, MODEL_AE_200A_I, MODEL_AE_50J_I, MODEL_AE_50E_I, MODEL_AE_50A_I
    ,MODEL_EW_50J_I, MODEL_EW_50E_I,  MODEL_EW_50A_I
  };

  /*=== variables  ===*/
  public static final boolean JAPANESE  = initJapanese();
  /**
   * These initializers run top to bottom. initLCD reads TYPE, initModel reads TYPE and JAPANESE,
   * and initNorthAmerica reads MODEL_I. Moving a field above one it reads would make it see 0 or
   * false instead of the device value.
   */
  public static final int TYPE          = initType();
  public static final boolean LCD       = initLCD();
  private static final int MODEL_I      = initModel();
  public static final boolean NorthAmerica = initNorthAmerica();

  public static final String IP          = initIP();
  public static final String NETMASK     = initNETMASK();
  public static final String GATEWAY     = initGATEWAY();

  /**
   * A second set of address values, read from info ids 13, 14 and 15 instead of 6, 7 and 8.
   */
  public static final String IP2         = initIP2();
  public static final String NETMASK2    = initNETMASK2();
  public static final String GATEWAY2    = initGATEWAY2();

  /**
   * Version is the first four bytes of the seven read for VersionAll. Both are empty strings when
   * the info call returns 0.
   */
  public static final String Version        = initVersion();
  public static final String VersionAll     = initVersionAll();

  /**
   * Uses the same scheme with info id 11. getNativeVersionDbAll adds one rule: a pattern of '0'
   * characters gives an empty string.
   */
  public static final String VersionDb        = initVersionDb();
  public static final String VersionDbAll     = initVersionDbAll();

  /**
   * Twelve uppercase hex digits with no separators, or an empty string when the read returns 0.
   */
  public static final String MacAddress  = initMacAddress();
  public static final String MacAddress2  = initMacAddress2();

  public static final String Number  = initNumber();

  /**
   * Only its high four bits are exposed, through getSW2.
   */
  private static final byte SW           = initSW();


  /**
   *  Constructor
   */
/*--------------------------------------------------------------------------------*/
	private OdVersion(){
  }

  /**
   *  dsp Data
   */
/*--------------------------------------------------------------------------------*/
	public static void dsp(){

 		String mdl = getModel(); // model
		// The type line shows the numeric code, with " JPN" appended when JAPANESE is true; for
		// example, code 6 prints as "6 JPN".
		String tp = Integer.toString(OdVersion.TYPE);
			if(OdVersion.JAPANESE == true){ tp += " JPN"; } // add "JPN"

		System.out.println("/*===========================================================*");
		System.out.println("/*===               <   OpenDuet   >                          ");
		System.out.println("/*==                              Model   : "+mdl);
		System.out.println("/*=                               Version : Ver"+ VersionAll );
		System.out.println("/*==                              Type    : "+ tp );
		System.out.println("/*===========================================================*");
  }

  /**
   *  initialize country data
   *
   *  @return "JAPANESE ver " = true, "else ver"false
   */
/*--------------------------------------------------------------------------------*/
  private static boolean initJapanese(){
    // setup system info
    byte[] data = new byte[1];
    // Defaults to true. It becomes false only when the call returns nonzero and the first byte is
    // nonzero, so a zero return counts as JAPANESE.
    boolean japs = true; // Japanese

    if(0 != SystemInfo.GetSystemInfo(4, data)){

      if(data.length>0){ if(0x00 != data[0]){ japs = false; }
      }
    }

    return japs;
  }

  /**
   *  initialize type data
   *
   *  @return type
   */
/*--------------------------------------------------------------------------------*/
  private static int initType(){
    // setup system info
    byte[] data = new byte[1];
    int type = TYPE_AG;

    if(0 != SystemInfo.GetSystemInfo(5, data) ){
      // dose nothing
    }

    // Masking turns the signed byte into 0–255; for example, a byte of 0xFF becomes 255, which
    // falls into the default branch below.
    type = data[0] & 0xFF; // to int

    switch(type){ // no convert
        case TYPE_AG:
        case TYPE_GB:
        case TYPE_EC:
        case TYPE_BM:
        case TYPE_EB:
        case TYPE_RM:
        case TYPE_AE200:
        case TYPE_AE50:
        case TYPE_EW50: break;

        // Any value outside 0–8 is logged and replaced by TYPE_AE200, so class loading does not
        // fail on an unknown type.
        default:
          System.out.println("initType() NG");
          type = TYPE_AE200; //  Attunde 200
    }

    return type;
  }




  /**
   *  initialize LCD data
   *
   *  @return TRUE = LCD型 : FALSE = other types
   */
/*--------------------------------------------------------------------------------*/
  private static boolean initLCD(){
    // True only for TYPE_AG, TYPE_AE200 and TYPE_AE50. It depends on TYPE being set before this
    // runs.
    int tp = TYPE;
     if(tp == TYPE_AG){   return true; }
     if(tp == TYPE_AE200){  return true; }
     if(tp == TYPE_AE50){  return true; }

    return false;
  }


  /**
   *  initialize IP address
   *
   *  @return IP address data
   */
/*--------------------------------------------------------------------------------*/
  private static String initIP(){

    byte[] data = new byte[8];

    if(0 == SystemInfo.GetSystemInfo(6, data) ){

    }
    // The 0x00ff mask turns each signed byte into 0–255; for example, a byte of -64 becomes 192.
    // Only the first four of the eight buffer bytes are used.
    int a = data[0] & 0x00ff;
    int b = data[1] & 0x00ff;
    int c = data[2] & 0x00ff;
    int d = data[3] & 0x00ff;

    return (a+"."+b+"."+c+"."+d);
  }

  /**
   *  initialize NETMASK
   *
   *  @return NETMASK data
   */
/*--------------------------------------------------------------------------------*/
  private static String initNETMASK(){

    byte[] data = new byte[8];

    if(0 == SystemInfo.GetSystemInfo(7, data) ){

    }
    // Uses the same four-byte dotted formatting as initIP, but with info id 7.
    int a = data[0] & 0x00ff;
    int b = data[1] & 0x00ff;
    int c = data[2] & 0x00ff;
    int d = data[3] & 0x00ff;

    return (a+"."+b+"."+c+"."+d);
  }


  /**
   *  initialize GATEWAY
   *
   *  @return GATEWAY data, "" if the gateway is 0.0.0.0
   */
/*--------------------------------------------------------------------------------*/
  private static String initGATEWAY(){

    byte[] data = new byte[8];

    if(0 == SystemInfo.GetSystemInfo(8, data) ){
    }
    int a = data[0] & 0x00ff;
    int b = data[1] & 0x00ff;
    int c = data[2] & 0x00ff;
    int d = data[3] & 0x00ff;

    // null check
    if((a==0) && (b==0) && (c==0) && (d==0)){
      return "";
    }

    return (a+"."+b+"."+c+"."+d);
  }


  /**
   *  initialize IP2 address
   *
   *  @return IP address data
   */
/*--------------------------------------------------------------------------------*/
  private static String initIP2(){

    byte[] data = new byte[8];

    if(0 == SystemInfo.GetSystemInfo(13, data) ){

    }
    int a = data[0] & 0x00ff;
    int b = data[1] & 0x00ff;
    int c = data[2] & 0x00ff;
    int d = data[3] & 0x00ff;

    return (a+"."+b+"."+c+"."+d);
  }

  /**
   *  initialize NETMASK2
   *
   *  @return NETMASK2 data
   */
/*--------------------------------------------------------------------------------*/
  private static String initNETMASK2(){

    byte[] data = new byte[8];

    if(0 == SystemInfo.GetSystemInfo(14, data) ){

    }
    int a = data[0] & 0x00ff;
    int b = data[1] & 0x00ff;
    int c = data[2] & 0x00ff;
    int d = data[3] & 0x00ff;

    return (a+"."+b+"."+c+"."+d);
  }


  /**
   *  initialize GATEWAY2
   *
   *  @return GATEWAY data, "" if the gateway is 0.0.0.0
   */
/*--------------------------------------------------------------------------------*/
  private static String initGATEWAY2(){

    byte[] data = new byte[8];

    if(0 == SystemInfo.GetSystemInfo(15, data) ){
    }
    int a = data[0] & 0x00ff;
    int b = data[1] & 0x00ff;
    int c = data[2] & 0x00ff;
    int d = data[3] & 0x00ff;

    // null check

    if((a==0) && (b==0) && (c==0) && (d==0)){
      return "";
    }

    return (a+"."+b+"."+c+"."+d);
  }



    /**
     *  initialize model data
     *
     *  @return model
     */
  /*--------------------------------------------------------------------------------*/
    private static int initModel(){
      // setup system info
      byte[] data = new byte[16];
      int model = MODEL_AG_150_I; // jp

      if(0 != SystemInfo.GetSystemInfo(16, data) ){
        // Only the first of the sixteen bytes is read, and it is kept only if it equals a code in
        // MODEL_ALL_I. Any other value, or a zero return from the call, falls through to the
        // fallback below.
        model = data[0] & 0xFF; // to int

        for(int i=0; i<MODEL_ALL_I.length; i++){
         if(model == MODEL_ALL_I[i]){ //hit model
           return model; // ok
         }
        }
      }


      System.out.println("<<< initModel() GetSystemInfo(16) NG >>>");

      // 該当モデルが無い場合 STAなどの特別初期値とする
  /*-------------------*/
      // AG
      if(TYPE == TYPE_AG){
        if(JAPANESE){  return MODEL_AG_150_I; }
        return MODEL_AG_150A_I;
      }

      // GB
      if(TYPE == TYPE_GB){
        if(JAPANESE){  return MODEL_GB_50AD_I; }
        return MODEL_GB_50ADA_J_I;
      }

      // EC
      if(TYPE == TYPE_EC){
        if(JAPANESE){  return MODEL_PAC_YG50EC_I; }
        return MODEL_PAC_YG50ECA_I;
      }

      // BM
      if(TYPE == TYPE_BM){
        if(JAPANESE){  return MODEL_BAC_HD150_I; }
        return MODEL_BAC_HD150A_I;
      }

      // EB
      if(TYPE == TYPE_EB){
        if(JAPANESE){  return MODEL_EB_50GU_I; }
        // The non-JAPANESE EB fallback is code 62, which initNorthAmerica accepts. An EB device
        // whose model byte is rejected therefore gets NorthAmerica true.
        return MODEL_EB_50GU_A_I;
      }

      // RM
      if(TYPE == TYPE_RM){
        if(JAPANESE){  return MODEL_CMS_RMD_I; }
        return MODEL_CMS_RMD_J_I;
      }

      // AE200
      if(TYPE == TYPE_AE200){
        if(JAPANESE){  return MODEL_AE_200J_I; }
        return MODEL_AE_200E_I;
      }

      // AE50
      if(TYPE == TYPE_AE50){
        if(JAPANESE){  return MODEL_AE_50J_I; }
        return MODEL_AE_50E_I;
      }

      // EW50
      if(TYPE == TYPE_EW50){
        if(JAPANESE){  return MODEL_EW_50J_I; }
        return MODEL_EW_50E_I;
      }

      System.out.println("type ng");

      // STAで異常処理
      if(JAPANESE){  return MODEL_AE_200J_I; }
      return MODEL_AE_200E_I;
    }



 /**
  *  get mdel data
  *
  *  @return MODEL
  */
/*--------------------------------------------------------------------------------*/
  public static String getModel(){ // static

    int  mdl;
      mdl = MODEL_I; // get fixed model data
    String mdlStr = "";
     // Linear search: the position of MODEL_I in MODEL_ALL_I picks the name at the same position.
     // For example, code 51 is at index 4, so MODEL_ALL[4] is returned. An absent code gives "".
     for(int i =0; i< MODEL_ALL_I.length; i++){
       if(mdl == MODEL_ALL_I[i]){
         mdlStr = MODEL_ALL[i];
         return mdlStr;
       }
     }

    return ""; //def
  }



  /**
   *  get mdel Int data
   *
   *  @return MODEL_i
   */
/*--------------------------------------------------------------------------------*/
  public static int getModel_i(){ // static

    int  mdl;
      mdl = MODEL_I; // get fixed model data


   // Returns the code fixed at class load; the device is not read again.
   return mdl;
  }




/*========================================================*/
/*=== check model  ==*/
/*========================================================*/
  public static Integer checkType(String target) {

    // The name is first turned into its model code. A null or unknown name gives null, which is
    // passed straight back.
    Integer tg = checkModel_i(target);
    if (tg == null) {
      return null;
    }

    int i = tg.intValue();

    // Each model code maps to the type of its block; for example, code 61 becomes type 4 and code
    // 21 becomes type 7. A code added to MODEL_ALL_I without a case here would give null.
    switch (i) {
      case MODEL_AG_150_I:
      case MODEL_AG_150A_I:       // AG 3
      case MODEL_AG_150A_A_I:       i = TYPE_AG; break;

      case MODEL_GB_50AD_I:
      case MODEL_GB_50ADA_J_I:        // GB
      case MODEL_GB_50ADA_A_I: i = TYPE_GB; break;

      case MODEL_PAC_YG50EC_I:
      case MODEL_PAC_YG50ECA_I: i = TYPE_EC; break;        // EC

      case MODEL_BAC_HD150_I:
      case MODEL_BAC_HD150A_I:    i = TYPE_BM; break;       // BM

      case MODEL_EB_50GU_I:
      case MODEL_EB_50GU_J_I:
      case MODEL_EB_50GU_A_I:  i = TYPE_EB; break; // EB

      case MODEL_CMS_RMD_I:
      case MODEL_CMS_RMD_J_I:
      case MODEL_CMS_RMD_A_I:   i = TYPE_RM; break;        // RM

      case MODEL_AE_200J_I:
      case MODEL_AE_200E_I:
      case MODEL_AE_200A_I:       i = TYPE_AE200; break;

      case MODEL_AE_50J_I:
      case MODEL_AE_50E_I:
    case MODEL_AE_50A_I:       i = TYPE_AE50; break;


    case MODEL_EW_50J_I:
    case MODEL_EW_50E_I:
    case MODEL_EW_50A_I:       i = TYPE_EW50; break;

      default: return null;
    }
    return (new Integer(i));
  }

  /**
   *  check model data
   *
   *  @param target  check model string
   *  @return target int model or null
   */
  private static Integer checkModel_i(String target) {

    Integer tg = null;

    // Matching is exact and case-sensitive through String.equals. A null target matches no entry,
    // so tg stays null.
    for (int i = 0; i < MODEL_ALL.length; i++) {
      if (MODEL_ALL[i].equals(target)) {
        tg = new Integer(MODEL_ALL_I[i]);
        return tg;
      }
    }

    return tg; // null
  }


  /**
   *  North American model check
   *
   *  @return TRUE(hit) : model is a North American (-A) variant
   */
  /*--------------------------------------------------------------------------------*/
  private static boolean initNorthAmerica(){

    // Reads MODEL_I, so NorthAmerica must stay declared after it. Only six codes give true: 2, 12,
    // 22, 52, 62 and 72.
    int mdl = MODEL_I;
    if(mdl == MODEL_AG_150A_A_I){ return true; } //hit model

    if(mdl == MODEL_AE_200A_I){ return true; }
    if(mdl == MODEL_AE_50A_I){ return true; }
    if(mdl == MODEL_GB_50ADA_A_I){ return true; }
    if(mdl == MODEL_EB_50GU_A_I){ return true; }
    if(mdl == MODEL_EW_50A_I){ return true; }

    return false;
  }


  /**
   *  get system version
   *
   *  @return version
   */
/*--------------------------------------------------------------------------------*/
  private static String initVersion(){
   String ver = "";
   byte[] data = getNativeVersion();

   if(null != data){

     // convert to string
        char[] chr = new char[data.length];         // char変数の初期化
        for (int i=0; data.length>i; i++) {        // for文全要素に対して繰り返す
            chr[i] = (char) data[i];                // 各要素をchar型に代入
        }

        ver = new String(chr);  // ver
   }

   return ver;
  }

  private static String initVersionAll(){

   String ver = "";
   // Applies the same byte-to-char conversion to all seven bytes, so a successful read gives a
   // seven-character string.
   byte[] data = getNativeVersionAll();

   if(null != data){

     // convert to string
        char[] chr = new char[data.length];         // char変数の初期化
        for (int i=0; data.length>i; i++) {        // for文全要素に対して繰り返す
            chr[i] = (char) data[i];                // 各要素をchar型に代入
        }

        ver = new String(chr);  // ver
   }

   return ver;
  }

  private static byte[] getNativeVersion(){
    // Takes the first four of the seven bytes. A zero return from the read gives null here, and so
    // an empty Version.
    byte[] data = getNativeVersionAll();

    if(null != data){
      if(data.length == 7){

        byte[] ret = new byte[4];
        System.arraycopy(data, 0, ret, 0, ret.length);
        return ret;
      }
    }

    return null;
  }


  private static byte[] getNativeVersionAll(){
    byte[] data = new byte[7];

    // A zero return counts as failure and gives null instead of the buffer.
    if(0 == SystemInfo.GetSystemInfo(3, data) ){
      return null;
    }

    return data;
  }



  private static String initVersionDb(){
   String ver = "";
   // Same conversion as initVersion, applied to the four-byte DB version cut.
   byte[] data = getNativeVersionDb();

   if(null != data){

     // convert to string
        char[] chr = new char[data.length];         // char変数の初期化
        for (int i=0; data.length>i; i++) {        // for文全要素に対して繰り返す
            chr[i] = (char) data[i];                // 各要素をchar型に代入
        }

        ver = new String(chr);  // ver
   }

   return ver;
  }

  private static String initVersionDbAll(){

   String ver = "";
   byte[] data = getNativeVersionDbAll();

   if(null != data){

     // convert to string
        char[] chr = new char[data.length];         // char変数の初期化
        for (int i=0; data.length>i; i++) {        // for文全要素に対して繰り返す
            chr[i] = (char) data[i];                // 各要素をchar型に代入
        }

        ver = new String(chr);  // ver
   }

   return ver;
  }

  private static byte[] getNativeVersionDb(){
    // Makes the same four-byte cut as getNativeVersion, but from the DB version bytes.
    byte[] data = getNativeVersionDbAll();

    if(null != data){
      if(data.length == 7){

        byte[] ret = new byte[4];
        System.arraycopy(data, 0, ret, 0, ret.length);
        return ret;
      }
    }

    return null;
  }


  private static byte[] getNativeVersionDbAll(){
    byte[] data = new byte[7];

    if(0 == SystemInfo.GetSystemInfo(11, data) ){
      return null;
     }
    // all-zero version digits are treated as "no DB version"
    if(data[0] == '0'){
      // Bytes 1 and 4 are not checked, so null comes back only when positions 0, 2, 3, 5 and 6 all
      // hold the character '0'.
      if(data[2] == '0'){
        if(data[3] == '0'){
          if(data[5] == '0'){
            if(data[6] == '0'){
      return null;
            }
          }
        }
      }
    }

    return data;
  }




  /**
   *  get MAC address
   *
   *  @return MAC address data, I can't get MAC address is return ""
   */
/*--------------------------------------------------------------------------------*/
  private static String initMacAddress(){

    String addr = "";
    byte[] mac = new byte[6];

    // Each of the six bytes becomes two hex digits, in buffer order.
    if(0 != SystemInfo.GetSystemInfo(1, mac) ){

     for(int i =0; mac.length > i; i++){ // 0~5

         addr += byteToHexString(mac[i]);
     }
    }

    return addr;
  }

  private static String byteToHexString(byte data) {
    String hex = Integer.toHexString(data);   // 一旦intに変換して16進の文字列に変換する
    String zero = "";
     // Integer.toHexString sign-extends the byte, so (byte)0xAB gives "ffffffab" and the
     // two-character cut below yields "AB". A small value such as 0x0A gives "a", is padded here
     // to "0a", and returns as "0A".
     for(int i =0; 2-hex.length()> i; i++){ // bytes check
        zero += "0";
     }
    hex = zero + hex;
    hex=hex.substring(hex.length()-2,hex.length()); // byteで表記するため、後ろ2桁の文字列を取り出す
    return hex.toUpperCase();
  }




  /**
 *  get MAC address(2)
 *
 *  @return MAC address data, I can't get MAC address is return ""
 */
/*--------------------------------------------------------------------------------*/
private static String initMacAddress2(){

  String addr = "";
  byte[] mac = new byte[6];

  // Same format as initMacAddress, but read from info id 12.
  if(0 != SystemInfo.GetSystemInfo(12, mac) ){

   for(int i =0; mac.length > i; i++){ // 0~5

       addr += byteToHexString(mac[i]);
   }
  }


  return addr;
}


  /**
   *  get ID number
   *
   *  @return ID number data, I can't get ID number is return 00000-000
   */
/*--------------------------------------------------------------------------------*/
  private static String initNumber(){

    // Stays "00000-000" when the call returns 0 or all nine bytes are 0xFF. Otherwise the nine
    // bytes become nine chars by plain cast.
    String idNum = "00000-000";
    byte[] data = new byte[9];
    boolean err2 = true;

    if(0 != SystemInfo.GetSystemInfo(2, data) ){

    // check fff...fff  (0xff == 255(dec))
    for(int i=0; data.length>i; i++){
      // The first byte that is not 0xFF clears err2 and ends the scan.
      if(data[i] != (byte) 0xff){ // not 0xff
        err2 = false;
        break;
      }
    }

    if(!err2){ // not dsp
      // convert to string
            char[] idNum_chr = new char[data.length]; // char変数の初期化
            for (int i=0; data.length>i; i++) { // for文全要素に対して繰り返す
                idNum_chr[i] = (char) data[i];  // 各要素をchar型に代入
            }
            idNum = new String(idNum_chr);  // trancecode data
    }
    }

    return idNum;
  }

  /*===================================================================
    | sw
    *===================================================================*/

  private static byte initSW(){

    byte[] data = new byte[8];
    if(0 == SystemInfo.GetSystemInfo(9, data) ){

    }

    // Only the first of the eight bytes is kept, whatever the call returns.
    byte sw = data[0];

    return sw;
  }

  /*===================================================================
    | sw 2
    *===================================================================*/
  public static int getSW2(){
    // The byte is sign-extended before the shift, so the 0x000F mask is what keeps the result in
    // 0–15; for example, an SW of (byte)0xA5 gives 10.
    return ((SW >>> 4) & 0x000F);
  }
}
