/*
 * Maps an ErrorCode string to its English message by a linear search of a fixed table. XmlError
 * uses it to fill the Message attribute of each ERROR element.
 */
package belvinor.framework;

/**
 *  ErrorMessage<BR><BR>
 *  
 *  エラーコードに対応するエラーメッセージ。 <BR><BR>
 *
 */
class ErrorMessage {
	private static final String ERROR_MESSAGE_TABLE[][] = {
		{"0001", "Unknown Object"},
		{"0101", "Unknown Attribute"},
		{"0102", "Insufficiency Attribute"},
		{"0201", "Invalid Value"},
		{"0202", "Mistake of Selection"},
	};
	
	private ErrorMessage() {
	}

	protected static String changeErrorMessage(String code) {
		try {
			// A null or unknown code matches no row and gives an empty string rather than an
			// exception.
			for (int i = 0; i < ERROR_MESSAGE_TABLE.length; i++) {
				if (ERROR_MESSAGE_TABLE[i][0].equals(code)) {
					return ERROR_MESSAGE_TABLE[i][1];
				}
			}
			return "";
		}
		catch (RuntimeException e) {
			return "";
		}
	}
}
