/*
 * Holds one PLC connection setting (station address, IPv4 address as four shorts, port) and
 * converts it between input text, an 8-byte stored form and an AttrRecord of name/value pairs. The
 * check methods validate user text before a record is built. getStorageStyle and getPLCRecord are
 * inverses of each other, so their byte layouts must change together.
 */
package belvinor.openduet.communication;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;
import belvinor.openduet.database.IPAddress;

/**
 　PLCの接続設定（アドレス、IP、ポート）を保持するクラス。
   保存用のバイト列との相互変換と、属性レコードへの変換を行う。
 */
public class PLCRecord implements Serializable{
	
	public final static String PLC_RECORD = "PLCRecord";
	
	public final static String ADDRESS = "Address";
	public final static String IP = "IP";
	public final static String PORT = "Port";

	/**
	 * Valid address range. The address is stored in a single byte, so any value above 255 would
	 * not survive getStorageStyle.
	 */
	public final static int ADDRESS_MIN = 1;
	public final static int ADDRESS_MAX = 20;
	
	private final static int PORT_MIN = 0;
	private final static int PORT_MAX = 65535;
	
	private int Address;
	private short[] Ip;
	private int Port;

	
	public PLCRecord(int address,short[] ip,int port){
		Address=address;
		Ip=ip;
		Port=port;
	}

	/**
	 * Parses decimal text and returns it only when it lies inside ADDRESS_MIN..ADDRESS_MAX. Null
	 * or non-numeric text makes the Integer constructor throw, and the catch turns that into null,
	 * so callers get null for every rejection.
	 */
	public static Integer checkAddress(String txt){
		try{
			Integer i = new Integer(txt);
			if(i.intValue()<ADDRESS_MIN||
				i.intValue()>ADDRESS_MAX) return null;
			return i;
		}
		catch(RuntimeException e){
			return null;
		}
	}
	
	public static short[] checkIp(String txt){
		return IPAddress.checkA(txt);
	}

	private static String changeIp(short[] ip){
		return IPAddress.change(ip);
	}

	public static Integer checkPort(String txt){
		try{
			Integer i = new Integer(txt);
			if(i.intValue()<PORT_MIN||i.intValue()>PORT_MAX) return null;
			return i;
		}
		catch(RuntimeException e){
			return null;
		}
	}
	
	public int getAddress(){
		return Address;
	}
	
	public String getIp(){
		return changeIp(Ip);
	}
	
	public int getPort(){
		return Port;
	}
	

	public static PLCRecord getPLCRecord(ByteArrayInputStream in){
		try{
			// A leading zero byte marks a record; any other value, or -1 at end of stream, rejects
			// it.
			if(in.read()!=0) return null;
			byte[] buf = new byte[7];
			if(in.read(buf,0,buf.length)!=buf.length) return null;

			int Addr = buf[0]&0xff;
			short[] Ip = new short[4];
			Ip[0] = (short)(buf[1]&0xff);
			Ip[1] = (short)(buf[2]&0xff);
			Ip[2] = (short)(buf[3]&0xff);
			Ip[3] = (short)(buf[4]&0xff);
			int port = 0;
			// The port is rebuilt big-endian and masked so that signed bytes do not sign-extend:
			// bytes 0xC0,0x00 give 0xC000 = 49152.
			port|=(buf[5]<<8)&0xff00;
			port|=(buf[6]<<0)&0x00ff;

			return new PLCRecord(Addr,Ip,port);
		}
		catch(RuntimeException e){
			return null;
		}
	}
	
	public byte[] getStorageStyle(){
		
		byte[] compact = new byte[8];
		// Layout is marker 0, address, four IP octets, then port high byte and low byte, matching
		// what getPLCRecord reads.
		compact[0] = (byte)0;
		compact[1] = (byte)Address;
		compact[2] = (byte)Ip[0];
		compact[3] = (byte)Ip[1];
		compact[4] = (byte)Ip[2];
		compact[5] = (byte)Ip[3];
		compact[6] = (byte)((Port&0xff00)>>>8);
		compact[7] = (byte)((Port&0x00ff)>>>0);
		return compact;
	}
	
	public AttrRecord getAttrRecord(){
		AttrRecord attr = new AttrRecord();
		attr.addElement(new Attr(ADDRESS,Integer.toString(Address)));
		attr.addElement(new Attr(IP,changeIp(Ip)));
		attr.addElement(new Attr(PORT,Integer.toString(Port)));
		return attr;
	}
	
}
