/*
 * Builds an XML request packet from a command string and an array of attribute records, sends it
 * through its HttpClient and passes the reply to an optional callback. toRequestXml writes one
 * self-closing element per non-null record between a Packet, Command and DatabaseManager header
 * and the matching closing tags. send posts that text with sendXML, calls endHttp with this object
 * and the reply, and returns the reply, null when the post failed.
 */
package belvinor.openduet.communication;

import belvinor.openduet.database.AttrRecord;

/**
 * HTTP connection for client
 */
public
class HttpDoc
{

	private static final String CRLF="\r\n";
	/**
	 * Two spaces per nesting level in the generated XML.
	 */
	private static final String JISAGE="  ";	//JISAGE = indentation (Japanese)

	private	HttpClient	HCSetting;
	private	String		Command;
	private	String		TagName;
	private	AttrRecord[]	XmlObjectRecord;
	private	HttpCallBack	CBObject;


	/** 
	 * Constructor
	 */
	public
	HttpDoc( HttpClient hcset, String comd, String jed, AttrRecord[] xrc, HttpCallBack httpCB )
	{
		HCSetting	= hcset;
		Command		= comd;
		TagName		= jed;
		XmlObjectRecord	= xrc;
		CBObject	= httpCB;
	}


	//////////////////////////////////////////////////
	//
	//  Public method
	//
	//////////////////////////////////////////////////

	/**
	 * Make Request XML document
	 *
	 * @return XML document
	 */
	public
	String
	toRequestXml()
	{
		StringBuffer	sb;
		AttrRecord	rc;

		sb	= new StringBuffer();

		////////////////////////////////////////
		// 1.Top
		////////////////////////////////////////

		makeXmlTop( Command, sb );

		////////////////////////////////////////
		// 2.Element
		////////////////////////////////////////

		if ( XmlObjectRecord != null )
		{
			for( int i = 0; i < XmlObjectRecord.length; i ++ )
			{
				try{

				rc	= XmlObjectRecord[ i ];
				// Null entries are skipped; a RuntimeException on one record does not stop the
				// remaining ones.
				if ( rc == null ) continue;

				makeXml( TagName, rc, sb );

				}catch( RuntimeException e ){}
			}
		}

		////////////////////////////////////////
		// 3.Bottom
		////////////////////////////////////////

		makeXmlBottom( sb );

		return sb.toString();
	}


	//////////////////////////////////////////////////
	//
	//  Getter
	//
	//////////////////////////////////////////////////

	/**
	 * Get HttpClient setting
	 *
	 * @return Setting of HttpClient
	 */
	public
	HttpClient
	getHCSetting()
	{
		return HCSetting;
	}


	//////////////////////////////////////////////////
	//
	//  Send method
	//
	//////////////////////////////////////////////////

	/**
	 * Send -> Recv -> Make anwser XML
	 *
	 * @return XML (null is error)
	 */
	public String
	send()
	{
		String		xml;
		HttpClient	hc;

		hc	= HCSetting;

		////////////////////////////////////////
		// 1.Send
		////////////////////////////////////////
	
		xml	= hc.sendXML( toRequestXml() );

		////////////////////////////////////////
		// 2.CallBack

		if ( CBObject != null )
		{
			// The callback runs on the calling thread before send returns, and receives null when
			// sendXML failed.
			CBObject.endHttp( this, xml );
		}

		return xml;
	}


	//////////////////////////////////////////////////
	//
	//  Static method ( xml )
	//
	//////////////////////////////////////////////////

	/**
	 * TOP,TAIL
	 */
	private
	static
	void
	makeXmlTop( String comd, StringBuffer sb )
	{
		if ( sb == null ) return;

		sb.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+CRLF );
		sb.append( "<Packet>"+CRLF );
		sb.append( JISAGE+"<Command>"+comd+"</Command>"+CRLF );
		sb.append( JISAGE+"<DatabaseManager>"+CRLF );
	}

	private
	static
	void
	makeXmlBottom( StringBuffer sb )
	{
		if ( sb == null ) return;

		sb.append( JISAGE+"</DatabaseManager>"+CRLF );	
		sb.append( "</Packet>" );
	}

	/**
	 * MAIN
	 */
	private
	static
	void
	makeXml( String jed, AttrRecord rc, StringBuffer sb )
	{
		if ( sb == null ) return;
		if ( ( jed == null ) || ( rc == null ) ) return;

		// Example: jed PLCRecord with attributes Address=3 and Port=5000 gives four spaces, then
		// <PLCRecord Address="3" Port="5000" /> and CRLF.
		sb.append( JISAGE+JISAGE+"<"+jed );
		for ( int i = 0; i < rc.size(); i ++ )
		{
			String	ax;
			String	av;
			
			ax	= rc.getAttrName( i );
			av	= rc.getAttrValue( i );
			sb.append( " "+ax+"=\""+av+"\"" );
		}
		// A space goes before /> only when there was at least one attribute, so an empty record
		// gives <PLCRecord/>.
		if ( ! rc.isEmpty() ) sb.append( " " );
		sb.append( "/>"+CRLF );
	}

}	// End of HttpDoc class
