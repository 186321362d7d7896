package belvinor.freezer.database.mail;

public interface FreezerMailInterface {
	/**
	 * The result is 1 on success and 0 on failure, as produced by changeSendStatus(boolean).
	 */
	public void resultMailDoc(int result, FreezerMailDoc doc);
}
