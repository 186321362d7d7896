/*
 * Declares one check that accepts or rejects a username and password pair.
 */
package belvinor.openduet;

public interface UserAuthInterface {
	/** Authentication. **/
	public boolean authenticate(String username, String password);
}
