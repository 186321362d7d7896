package belvinor.openduet.communication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketException;
import java.util.Hashtable;

/**
 * Each post opens one HTTP/1.0 connection. The response fields keep only the result of the last
 * post.
 */
public
class	HttpClient
{
	private static final int	MAXBUF	= 2048;
	private final static String DEFAULT_URL="/servlet/MIMEReceiveServlet";
	private static final boolean DEBUG=false;

	// fields...
	private String	Host;
	private int		Port;
	private int		Timeout;
	private String	Url;
	// fields...storing response
	private int				HttpStatus;
	private String			HttpStatusMessage;
	private	Hashtable	headers;
	private	byte[]		body;

	public
	HttpClient( String ip, int port )
	{
		Host	= ip;
		Port	= port;
		Url		= DEFAULT_URL;
		Timeout	= 30000;	// 30 seconds
		HttpStatus	= 0;	// unknown
		HttpStatusMessage	= "";
		headers	= null;
		body	= null;
	}

	public
	HttpClient( String ip, int port, String url )
	{
		this( ip, port );
		Url	= url;
	}

	/**
	 * HttpClient main function. operation returns a status code. 
	 * Response header and body is stored for later processing.
	 *
	 */
	public
	int	post( String path, String type, byte[] data )
	{
		Socket			soc			= null;
		OutputStream	sock_out	= null;
		InputStream		sock_in		= null;

		// Reset first, so any failure below returns 0.
		HttpStatus	= 0;	// Reset to unknown in beginning
		HttpStatusMessage	= ""; 
		headers	= new Hashtable();
		this.body	= null;
		try{
			// A null data array throws here, is caught below, and post returns 0.
			ByteArrayOutputStream content= new ByteArrayOutputStream(data.length+100);
			// Build request
			
			// request line
			content.write( new StringBuffer("POST ")
				.append( path ) 
				// Note: Maybe SHOULD check if path already starts with a '/'. 
				//        Anyway HTTP specification allows omitting the leading '/'
				//        ... so take it easy with the string concatenation
				.append( " HTTP/1.0\r\n" ).toString().getBytes()
				);

			// Request headers
			
			content.write( new StringBuffer()
				.append( "content-type: " )	// "content-type" is case INsensitive
				.append( type	)			// Mime type
				.append( "\r\n" ).toString().getBytes()
				);
			content.write(  new StringBuffer()
				.append( "content-length: ")
				.append( data.length )
				.append( "\r\n" ).toString().getBytes()
				);
			// end of headers
			content.write(  "\r\n".getBytes() );
			content.write( data );
			
			// Establish request
			soc=new Socket( Host, Port );

			soc.setSoTimeout(Timeout);	// Timeout will cause InterruptedIOException
			sock_out=soc.getOutputStream();
			content.writeTo( sock_out );
			sock_out.flush();

			// now receive response
			sock_in=new PushbackInputStream(soc.getInputStream());
			String sl = readLine(sock_in);
			// For "HTTP/1.0 200 OK", w1 = 9 and w2 = 12, giving status 200 and message " OK". A
			// line without a second space throws, and the status stays 0.
			int w1= sl.indexOf(' ')+1;
			int w2= sl.indexOf(' ',w1);

			try
			{
				HttpStatus=Integer.parseInt(sl.substring(w1,w2));
				HttpStatusMessage	= sl.substring(w2);
			}catch( IndexOutOfBoundsException|NumberFormatException e1){
			}

			// this...for each header
			for( ; ; )
			{
				String h=readLine( sock_in );
				int colon;	// colonpos
				// An empty line ends the headers. So does end of stream, since readLine then
				// returns "".
				if( h.length() == 0) break;	// End of headers

				// HTTP/1.0 does not require CRLF termination per line
				colon=h.indexOf(':');
				if(colon<0) continue;	// Incorrectly formatted line; skip processing

				// ...this.headerfield...
				headers.put( 
					/*key*/h.substring(0,colon).trim().toLowerCase(),
					/*value*/h.substring(colon+1).trim() 
					);
			
			}	// end of headers loop

			int bl=Integer.MAX_VALUE;	// body length (read until disconnect)

			// A missing or malformed content-length keeps the default length
			try
			{

				// A missing header makes parseInt(null) throw, so the body is read until
				// disconnect.
				int cl=Integer.parseInt((String)headers.get("content-length"));
				if(cl>=0) bl=cl;

			}catch(NumberFormatException e2){/* bl left intact*/}

			// ...and then contnue receiving the body...
			int	pos=0;	// Position in body
			// The capacity is capped so the MAX_VALUE default never allocates a huge buffer.
			ByteArrayOutputStream received=new ByteArrayOutputStream(Math.min(bl,MAXBUF));
			byte[] chunk=new byte[MAXBUF];

			try
			{
				while(pos<bl)	// End of body, according to content-length 
				{
					int size=sock_in.read( chunk, 0, Math.min(chunk.length, bl-pos) );
					if(size<0) break;	//Premature disconnect
					received.write( chunk, 0, size );
					pos+=size;
				}
			}
			catch(InterruptedIOException e3)
			{
				// For example, 200 becomes 1200. The partial body is still kept, but sendXML then
				// returns null.
				HttpStatus+=1000;	// Indicate that body was incomplete
				System.out.println("HttpClient.post(): Timeout while receiving body");
			}

			// The body holds exactly the bytes received
			body=received.toByteArray();
		}catch(InterruptedIOException e5){
			System.out.println("HttpClient.post(): Timeout");
		}catch(SocketException e6)	{
			// Connection was reset or closed
			System.out.println("HttpClient.post(): Disconnected"); 
		}catch(IOException e7)	{
			e7.printStackTrace();
		}catch(Exception e7)	{
			e7.printStackTrace();
		}finally{
			// These may be null if the connection never opened. The exceptions that causes are
			// swallowed.
			try{	sock_out.close(); }catch(Exception ee){}
			try{	sock_in.close(); }catch(Exception ee){}
			try{	soc.close();	}catch(Exception ee){}
		}

		return HttpStatus;
	}

	/**
	 * Reads a line from the (socket) InputStream. CR or LF,
	 * or a combination of both marks the end of the line.
	 *
	 * Original CR & LF characters are discarded, and not
	 * part of the return String.
	 */
	private	String readLine(InputStream in)
		throws IOException, InterruptedIOException
	{
		int ch;
		int fl=0;
		StringBuffer buf=new StringBuffer(50);	// This will normally be enough
		// CR, LF or CRLF ends a line. A byte after CR that is not LF is pushed back, which needs
		// the PushbackInputStream created in post.
		while(fl!=0x03)
		{
			ch=in.read();
			if(ch<0) break;
			switch( ch )
			{
				case 0x0a:		fl=0x03;	break;
				case 0x0d:		fl=0x03;
					ch=in.read();
					if(ch>=0 && ch!=0x0a) ((PushbackInputStream)in).unread(ch);
					break;
				default:		buf.append((char)ch); break;
			}
		}
		return buf.toString();
	}


	//////////////////////////////////////////////////
	//
	//  XML interfaces
	//
	//////////////////////////////////////////////////

	/**
	 *
	 * Send XML data, return the response document (xml, null or error)
	 */
	public	String	sendXML( String xml )
	{
		// Request
		// UTF-8 encode  (the try..catch is mainly for at compile time)
		byte[] b;
		try{
			b = xml.getBytes("UTF8");
		}catch(UnsupportedEncodingException e){
			b = xml.getBytes();
		}

		post(Url, "text/xml", b);
		// No body or any status other than 200 gives null.
		if(body==null||HttpStatus!=200) return null;

		// UTF-8 decode (the try..catch is mainly for at compile time)
		String xmldoc;
		try{
			xmldoc = new String(body, "UTF8");
		}catch(UnsupportedEncodingException e){
			xmldoc = new String(body);
		}
		// The body is released after decoding, so getBody returns null afterwards.
		body=null;
		return xmldoc;
	}

	public	void	clearResponse()
	{
		HttpStatus	= 0;	// Reset to unknown 
		HttpStatusMessage	= ""; 
		headers	= null;
		body	= null;
	}


	//////////////////////////////////////////////////
	//
	//  Setter
	//
	//////////////////////////////////////////////////

	public	void	setTimeout( int t ){	Timeout = t;	}


	//////////////////////////////////////////////////
	//
	//  Getter
	//
	//////////////////////////////////////////////////

	public	String	getHost()	{ return Host;	}
	public	int	getPort()		{ return Port;	}
	public	int	getTimeout()	{ return Timeout;	}
	public	String getUrl()		{ return Url;	}


	/**
	 * headers is null before the first post and after clearResponse.
	 */
	public	String	getHeader( String key )
	{
		// key is assumed already in lowercase
		return (String) headers.get( key );
	}

	/**
	 * Returns reference-to-array or null.
	 *
	 */		
	public	byte[]	getBody(){ return body; }

	public	int		getHttpStatus()			{ return HttpStatus; }	

	public	String	getHttpStatusMessage()	{ return HttpStatusMessage; }

}	// End of HttpClient class
