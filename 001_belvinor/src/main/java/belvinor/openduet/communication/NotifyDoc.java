/*
 * Holds a queue of batches of NotifyObject items and sends them as UDP datagrams to hosts and
 * ports paired by index. addData appends batches under the object lock. send drains the batches
 * one at a time through removeData, opens one DatagramSocket, and stamps every packet with one
 * date line taken at the start. Each batch's XML fragments are packed into packets kept under
 * NotifyUtil.XML_MID_LEN_MAX bytes of fragment data, wrapped by NotifyUtil.makeAll, and each
 * packet goes to every address in turn. Errors are printed or ignored and nothing is retried.
 */
package belvinor.openduet.communication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

public class NotifyDoc
{
	private	static final boolean	DEBUG_PRINT	= false;


	/**
	 * IpA[i] is sent to on PortA[i]; a missing port for an address makes that address fail alone,
	 * caught as a RuntimeException in the per-address loop.
	 */
	private String[]	IpA;
	private int[]		PortA;
	/**
	 * Vector of batch Vectors, null whenever nothing is queued.
	 */
	private Vector		Data;


////////////////////////////////////////////////////////////////////////////////
//	コンストラクタ																												//
////////////////////////////////////////////////////////////////////////////////
	public NotifyDoc(String[] ipa, int[] ports)
	{
		IpA		= ipa;
		PortA	= ports;
		Data	= null;
	}


////////////////////////////////////////////////////////////////////////////////
//	そのほかのメソッド																												//
////////////////////////////////////////////////////////////////////////////////
	public synchronized boolean isInitDt()
	{
		// True when no batch is waiting, whether Data is null or empty.
		if (Data == null)		return true;
		if (Data.isEmpty())		return true;

		return false;
	}

	public void addData(NotifyObject notifyObject)
	{
		if (notifyObject == null)	return;

		// A single object is sent as a one-element batch.
		Vector dataVector = new Vector();
		dataVector.addElement(notifyObject);
		addData(dataVector);
		return;
	}

	public synchronized void addData(Vector Dt)
	{
		if (Dt == null)		return;
		if (Data == null)	Data = new Vector();

		Data.addElement(Dt);

		return;
	}

	private synchronized Enumeration removeData()
	{
		if (Data == null)				return null;
		if (Data.isEmpty())
		{
			Data = null;
			return null;
		}

		Vector data = (Vector) Data.firstElement();
		Data.removeElement(data);
		// Back to null once drained so isInitDt and removeData see the empty state.
		if (Data.isEmpty())	Data = null;

		return maskData(data);
	}
	private static Enumeration maskData(Vector data)
	{
		Vector vector = new Vector();
		try
		{
			//--- データオブジェクトをベクターの中身に追加していく
			Enumeration	rElms = data.elements();

			while (rElms.hasMoreElements())
			{
				NotifyObject cnt = null;
				try
				{
					// An element that is not a NotifyObject fails the cast and is skipped like a
					// null one.
					cnt = (NotifyObject) rElms.nextElement();
				}
				catch (RuntimeException e) {}
				if (cnt == null)
				{
					continue;
				}
				vector.addElement(cnt);
			}
		}
		catch (RuntimeException e) {}
		return vector.elements();
	}

	protected void send()
	{
		InetAddress[] ipa = changeInet(IpA);
		int[] ports = PortA;
		if (ipa == null)	return;
		if (ports == null)	return;

		// Taken once so every packet in this call carries the same date line.
		Calendar calendar = Calendar.getInstance();
		DatagramSocket socket = null;
		Enumeration	data  = null;

		try
		{
			// Runs exactly once; the break after the inner loop ends it.
			while (true)
			{
				String dateTime	= NotifyUtil.makeDateTime(calendar);
				socket	= new DatagramSocket();
				while (true)
				{
					data	= removeData();
					if (data == null)	break;
					send(ipa, ports, socket, dateTime, data);
				}
				break;
			}
		}
		catch (SocketException e)
		{
			System.out.println(e);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The socket is closed on every path once it has been opened.
			if (socket != null)
			{
				try
				{
					socket.close();
				}
				catch (Exception e)
				{
				}
			}
		}
		return;
	}

	private static InetAddress[] changeInet(String[] IPA)
	{
		if (IPA == null)	return null;

		InetAddress[] ipa = new InetAddress[IPA.length];

		for (int i=0; i<ipa.length; i++)
		{
			try
			{
				ipa[i] = InetAddress.getByName(IPA[i]);
			}
			catch (UnknownHostException e)
			{
				System.out.println(e);
			}
			catch (RuntimeException e) {}
		}
		return ipa;
	}

	private static void send(InetAddress[] ipa, int[] ports, DatagramSocket socket, String dateTime, Enumeration data)
	{

		if (data == null)	return;

		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream(NotifyUtil.PACKET_LEN_MAX);
			// Bytes of fragments currently buffered in out, waiting to become one packet.
			int nowXmlMidLen = 0;
			while (true)
			{
				NotifyObject cnt =null;
				byte[] xmlMid = null;

				if (data.hasMoreElements())
				{
					cnt = (NotifyObject) data.nextElement();
				}
				// Input exhausted with nothing buffered ends the batch.
				if (cnt == null && nowXmlMidLen == 0)	return;

				if (cnt != null)
				{
					xmlMid	= cnt.toXml();

					if (xmlMid == null)				continue;

					// The sum must stay strictly below the limit; if it would not, the buffer is
					// sent and this fragment starts a new one. A fragment that alone reaches the
					// limit with an empty buffer is buffered by itself and sent later as one
					// packet, since the empty flush is skipped below.
					int len	= nowXmlMidLen + xmlMid.length;
					if (len < NotifyUtil.XML_MID_LEN_MAX)
					{
						out.write(xmlMid, 0, xmlMid.length);
						nowXmlMidLen = len;
						continue;
					}

					byte[] cntXml	= xmlMid;
					xmlMid	= out.toByteArray();
					out.reset();
					out.write(cntXml, 0, cntXml.length);
					nowXmlMidLen = cntXml.length;
				}
				else
				{
					// End of input flushes whatever is still buffered.
					xmlMid	= out.toByteArray();
					out.reset();
					nowXmlMidLen = 0;
				}

				if (xmlMid == null)				continue;
				// Skips flushing an empty buffer, which happens when the first fragment already
				// reaches the limit.
				if (xmlMid.length == 0)			continue;

				byte[] bytes	= NotifyUtil.makeAll(dateTime, xmlMid);

				send(ipa, ports, socket, bytes);
			}
		}
		catch (RuntimeException e)
		{
			System.out.println(e);
		}

		return;
	}

	private static void send(InetAddress[] ipa, int[] ports, DatagramSocket socket, byte[] buf)
	{
		// One datagram per address; an IOException or RuntimeException on one address does not
		// stop the rest.
		for (int i=0; i<ipa.length; i++)
		{
			try
			{
				InetAddress cIpa = ipa[i];
				int			cPort  =  ports[i];

				DatagramPacket packet = new DatagramPacket(buf, buf.length, cIpa, cPort);

				try
				{
					socket.send(packet);
				}
				catch (IOException e)
				{
					System.out.println(e.toString());
				}
			}
			catch (RuntimeException e) {}
		}
		return;
	}


}
