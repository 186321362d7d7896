/*
 * Holds the attribute names, string and byte codes, and initial values for the second set of IPv6
 * address settings.
 */
package belvinor.openduet.database;

/**
 * IPv6Tb
 *
 *
 */
public interface IPv6Tb {

	//属性名
	String    IPV6_SELECT2                   = "IPv6Select2";
	String    IPV6_LINK_LOCAL_ADRS_MODE_2    = "IPv6LinkLocalAdrsMode2";
	String    IPV6_LINK_LOCAL_ADRS_2         = "IPv6LinkLocalAdrs2";
	String    IPV6_GLOBAL_ADRS_MODE_2        = "IPv6GlobalAdrsMode2";
	String    IPV6_GLOBAL_ADRS_2             = "IPv6GlobalAdrs2";
	String    IPV6_SUBNET_MASK_PREFIX_LEN_2  = "IPv6SubnetMaskPrefixLen2";
	String    IPV6_DEFAULT_GATEWAY_2         = "IPv6DefaultGateway2";

	//IPv4/IPv6選択値
	String    IPV6_SELECT_IPV4  = "IPV4";
	String    IPV6_SELECT_IPV6  = "IPV6";

	//アドレスモード値
	String    IPV6_ADRS_MODE_AUTO    = "AUTO";
	String    IPV6_ADRS_MODE_MANUAL  = "MANUAL";

	//IPv4/IPv6選択値(byte)
	byte	IPV6_SELECT_IPV4_BYTE    = (byte)0x00;  //IPV4
	/**
	 * The byte codes match the string values above: 0x00 stands for IPv4 or AUTO, and 0xF0 for
	 * IPv6 or MANUAL.
	 */
	byte	IPV6_SELECT_IPV6_BYTE    = (byte)0xF0;  //IPV6

	//アドレスモード値(byte)
	byte	IPV6_ADRS_MODE_AUTO_BYTE    = (byte)0x00;  //AUTO
	byte	IPV6_ADRS_MODE_MANUAL_BYTE  = (byte)0xF0;  //MANUAL

	// IPv6アドレス初期値
	short[] IPV6_ADRS_INIT   = {0, 0, 0, 0, 0, 0, 0, 0};	//全て0
	/**
	 * The initial address is empty in text form, while the array form holds eight zero groups.
	 */
	String	IPV6_ADRS_INIT_S = "";							//空文字列

}
