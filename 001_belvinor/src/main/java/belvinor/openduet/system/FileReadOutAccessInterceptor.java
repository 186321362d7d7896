/*
 * Callback that receives a file's resolved name and length before FileReadOutAccess copies it.
 */
package belvinor.openduet.system;

public interface FileReadOutAccessInterceptor {
	public void beforeOut(String fileName, long length);
}
