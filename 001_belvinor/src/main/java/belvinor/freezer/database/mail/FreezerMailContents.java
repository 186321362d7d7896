/*
 * Supplies a mail's subject and body text; LINE_SEPARATOR is a bare newline.
 */
package belvinor.freezer.database.mail;

public interface FreezerMailContents {
	public static final String LINE_SEPARATOR = "\n";
	
	//
	// 件名作成
	//
	public String createSubject();
	
	//
	// 本文作成
	//
	public String createMessage();
}
