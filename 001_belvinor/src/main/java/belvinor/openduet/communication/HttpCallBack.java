/*
 * Receives a finished HttpDoc and its reply text, null when the exchange failed.
 */
package belvinor.openduet.communication;

/**
 * HTTP(client) end callback
 */
public
interface	HttpCallBack
{
	public
	void
	endHttp( HttpDoc doc, String response );
}
