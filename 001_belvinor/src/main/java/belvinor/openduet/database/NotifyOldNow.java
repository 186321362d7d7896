/*
 * Pairs the previous and current entries of one kind when the current entry reports a change
 * against the previous one. isChange returns null when either side is missing or nothing changed.
 * toXml asks the current entry to render against the old one and returns null if that throws a
 * RuntimeException.
 */
package belvinor.openduet.database;

import belvinor.openduet.communication.NotifyObject;

////////////////////////////////////////////////////////////////////////
// NotifyOldNow;				//Notify差分生成Class
////////////////////////////////////////////////////////////////////////
public class NotifyOldNow implements NotifyObject{
    private NotifyBase Old;	// 変更前Notify
    private NotifyBase Now;	// 変更後Notify

    // Notify変更前後class設定
    private NotifyOldNow( NotifyBase o, NotifyBase n )
    {
	Old = o;
	Now = n;
	return;
    }

    // 変更の有無を検出( nullは検出不能)
    public static NotifyOldNow isChange( NotifyBase o, NotifyBase n )
    {
	if( o == null ) return null;		// 変更前Notify無し
	if( n == null ) return null;		// 変更後Notify無し

	boolean ret = n.isChange( o );
	if( ret )
	    return new NotifyOldNow( o, n );
	else
	    return null;
    }

    // NotifyXML補充
    public byte[] toXml()
    {
	byte[] ret = null;
	try{
	    ret = Now.toXml( Old );
	}catch( RuntimeException e ){
	    ret = null;
	}
	
	return ret;
    }
}
