package belvinor.openduet.database.emidler;

/**
 * Flag and number state for the 5-minute, 30-minute, 1-day, 1-month and 1-year groups. Every flag
 * starts false. Only the 5-minute, 30-minute and 1-day groups carry a number, and each starts at
 * 1.
 */
public class EMIndexFlagList {
	/** 5Ì—Ìƒtƒ‰ƒO */
	private boolean IndexFlg5Min = false;
	/** 5Ìƒt‚M—p–ŒoXOÏçƒƒ”ÔŒ	 */
	private int FileNo5Min = 1;
	/** 0m¯Ìƒtƒ‰ƒO */
	private boolean IndexFlg30Min = false;
	/** 0m¯Ìƒt‚M—p–ŒoXOÏçƒƒ”ÔŒ	 */
	private int FileNo30Min = 1;
	/** 1“úƒ‚Ìƒtƒ‰ƒO */
	private boolean IndexFlg1Day = false;
	/** 1“úƒ‚Ìƒt‚M—p–ŒoXOÏçƒƒ”ÔŒ	 */
	private int FileNo1Day = 1;
	/** 1ÜÌƒtƒ‰ƒO */
	private boolean IndexFlg1Mon = false;
	/** 1”NÌŠÇ—(å˜Ìƒtƒ‰ƒO) */
	private boolean IndexFlg1Year = false;

	/**
	 * 5Ì‚Ìƒtƒ‰ƒO‚ğæ“¾‚·‚é
	 * @return 5Ì‚Ìƒtƒ‰ƒO
	 */
	public boolean getIndexFlg5Min() {
		// Stays false until setIndexFlg5Min is called.
		return this.IndexFlg5Min;
	}
	/**
	 * 5Ì‚ÌŒğŠè«“Iƒuƒƒbƒ‚ì¬—p–ŒÔ‚ğæ“¾‚·‚é
	 * @return 5Ì‚ÌŒğŠè«“Iƒuƒƒbƒ‚ì¬—p–ŒÔ
	 */
	public int getFileNo5Min() {
		// Returns 1 for a fresh instance, not 0.
		return this.FileNo5Min;
	}
	/**
	 * 30Ìƒtƒ‰ƒO‚ğæ“¾‚·‚é
	 * @return 30Ìƒtƒ‰ƒO
	 */
	public boolean getIndexFlg30Min() {
		// False until set.
		return this.IndexFlg30Min;
	}
	/**
	 * 30Ì‚ÌŒğŠè«“Iƒuƒƒbƒ‚ì¬—p–ŒÔ‚ğæ“¾‚·‚é
	 * @return 30Ì‚ÌŒğŠè«“Iƒuƒƒbƒ‚ì¬—p–ŒÔ
	 */
	public int getFileNo30Min() {
		// Returns 1 for a fresh instance.
		return this.FileNo30Min;
	}
	/**
	 * 1“úƒ‚Ìƒtƒ‰ƒO‚ğæ“¾‚·‚é
	 * @return 1“úƒ‚Ìƒtƒ‰ƒO
	 */
	public boolean getIndexFlg1Day() {
		// False until set.
		return this.IndexFlg1Day;
	}
	/**
	 * 1“úƒ‚ÌŒğŠè«“Iƒuƒƒbƒ‚ì¬—p–ŒÔ‚ğæ“¾‚·‚é
	 * @return 1“úƒ‚ÌŒğŠè«“Iƒuƒƒbƒ‚ì¬—p–ŒÔ
	 */
	public int getFileNo1Day() {
		// Returns 1 for a fresh instance.
		return this.FileNo1Day;
	}
	/**
	 * 1ÜÌƒtƒ‰ƒO‚ğæ“¾‚·‚é
	 * @return 1ÜÌƒtƒ‰ƒO
	 */
	public boolean getIndexFlg1Mon() {
		// The month group has a flag but no number field.
		return this.IndexFlg1Mon;
	}
	/**
	 * 1”NÌŠÇ—(å˜Ìƒtƒ‰ƒO)‚ğæ“¾‚·‚é
	 * @return 1”NÌŠÇ—(å˜Ìƒtƒ‰ƒO)
	 */
	public boolean getIndexFlg1Year() {
		// The year group has a flag but no number field.
		return this.IndexFlg1Year;
	}

	/**
	 * 5Ì‚Ìƒtƒ‰ƒO‚ğİ’è‚·‚é@@“Ç‚İV‚°
	 * @param 5Ì‚Ìƒtƒ‰ƒO
	 */
	public void setIndexFlg5Min( boolean indexFlg5Min ) {
		// Plain assignment. Flags and numbers are independent, so setting a flag does not reset
		// its number.
		this.IndexFlg5Min = indexFlg5Min;
	}
	/**
	 * 5Ì‚ÌŒğŠè«“Iƒuƒƒbƒ‚ì¬—p–ŒÔ‚ğİ’è‚·‚é
	 * @param 5Ì‚ÌŒğŠè«“Iƒuƒƒbƒ‚ì¬—p–ŒÔ
	 */
	public void setFileNo5Min( int fileNo5Min ) {
		// Stored as given. Values of 0 or below are not rejected.
		this.FileNo5Min = fileNo5Min;
	}
	/**
	 * 30Ìƒtƒ‰ƒO‚ğİ’è‚·‚é@@“Ç‚İV‚°
	 * @param 30Ìƒtƒ‰ƒO
	 */
	public void setIndexFlg30Min( boolean indexFlg30Min ) {
		this.IndexFlg30Min = indexFlg30Min;
	}
	/**
	 * 30Ì‚ÌŒğŠè«“Iƒuƒƒbƒ‚ì¬—p–ŒÔ‚ğİ’è‚·‚é
	 * @param 30Ì‚ÌŒğŠè«“Iƒuƒƒbƒ‚ì¬—p–ŒÔ
	 */
	public void setFileNo30Min( int fileNo30Min ) {
		// Stored as given, with no range check.
		this.FileNo30Min = fileNo30Min;
	}
	/**
	 * 1“úƒ‚Ìƒtƒ‰ƒO‚ğİ’è‚·‚é
	 * @param 1“úƒ‚Ìƒtƒ‰ƒO
	 */
	public void setIndexFlg1Day( boolean indexFlg1Day ) {
		this.IndexFlg1Day = indexFlg1Day;
	}
	/**
	 * 1“úƒ‚ÌŒğŠè«“Iƒuƒƒbƒ‚ì¬—p–ŒÔ‚ğİ’è‚·‚é
	 * @param 1“úƒ‚ÌŒğŠè«“Iƒuƒƒbƒ‚ì¬—p–ŒÔ
	 */
	public void setFileNo1Day( int fileNo1Day ) {
		// Stored as given, with no range check.
		this.FileNo1Day = fileNo1Day;
	}
	/**
	 * 1ÜÌƒtƒ‰ƒO‚ğİ’è‚·‚é
	 * @param 1ÜÌƒtƒ‰ƒO
	 */
	public void setIndexFlg1Mon( boolean indexFlg1Mon ) {
		this.IndexFlg1Mon = indexFlg1Mon;
	}
	/**
	 * 1”NÌŠÇ—(å˜Ìƒtƒ‰ƒO)‚ğİ’è‚·‚é
	 * @param 1”NÌŠÇ—(å˜Ìƒtƒ‰ƒO)
	 */
	public void setIndexFlg1Year( boolean indexFlg1Year ) {
		this.IndexFlg1Year = indexFlg1Year;
	}
}
