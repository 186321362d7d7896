package belvinor.openduet.communication;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Random;
import java.util.StringTokenizer;

import belvinor.openduet.database.IPAddress;

/**
 * DNSサーバにホスト名のアドレス (Aレコード) を問い合わせる。
 * <PRE>
 *  The configured servers are asked in turn (primary, then secondary) with one standard UDP
 *  query each, so the answer does not depend on the platform's own resolver settings.
 * </PRE>
 */
public class DnsClient
{
	private static final int DNS_PORT = 53;
	private static final int TIMEOUT = 5000;		// 1サーバあたりの応答待ち時間(ms)
	private static final int MAXPACKETSIZE = 512;	// UDPで受け取るDNS応答の最大長
	private static final int TYPE_A = 1;
	private static final int CLASS_IN = 1;
	private static final int FLAG_RD = 0x0100;		// 再帰問い合わせ要求
	private static final int FLAG_QR = 0x8000;		// 応答
	private static final int MASK_RCODE = 0x000F;

	/**
	 * 問い合わせ先DNSサーバ (プライマリ, セカンダリ)。未設定は ""
	 */
	private String[] Servers;

	/**
	 * コンストラクタ
	 * @param primaryDns	プライマリDNSのIPアドレス (未設定は "")
	 * @param secondaryDns	セカンダリDNSのIPアドレス (未設定は "")
	 */
	public DnsClient(String primaryDns, String secondaryDns)
	{
		// Servers are asked in this array's order.
		Servers = new String[] { primaryDns, secondaryDns };
	}

	/**
	 * ホスト名のIPアドレスを問い合わせる。
	 * An IP address literal is returned as it is, without a query.
	 * @param hostName	ホスト名
	 * @return	"999.999.999.999"形式のアドレス。どのサーバからもアドレスが得られなければ null
	 */
	public String inquire(String hostName)
	{
		if(IPAddress.checkA(hostName) != null)
			return hostName;

		for(int i = 0; i < Servers.length; i++){
			// An empty entry is skipped. A server that fails or has no A record passes the query
			// to the next one.
			if(Servers[i].length() == 0)
				continue;
			String address = query(Servers[i], hostName);
			if(address != null)
				return address;
		}
		return null;
	}

	/**
	 * 1つのDNSサーバにAレコードを問い合わせる。
	 * @param server	DNSサーバのIPアドレス
	 * @param hostName	ホスト名
	 * @return	最初のAレコードのアドレス。応答なし・エラー応答・Aレコードなしは null
	 */
	private static String query(String server, String hostName)
	{
		DatagramSocket socket = null;
		try{
			// A 16-bit id, 0 to 65535, as written by writeShort.
			int id = new Random().nextInt(0x10000);
			byte[] request = makeQuery(id, hostName);
			socket = new DatagramSocket();
			// The timeout applies to each receive. A datagram that does not match restarts the
			// wait, so the total wait can exceed 5 s.
			socket.setSoTimeout(TIMEOUT);
			socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(server), DNS_PORT));

			byte[] response = new byte[MAXPACKETSIZE];
			DatagramPacket dpIn = new DatagramPacket(response, response.length);
			// A datagram that does not carry this query's id is not the answer; keep waiting.
			do{
				// receive shrinks the packet length to the datagram it got, so the length is
				// restored before each wait.
				dpIn.setLength(response.length);
				socket.receive(dpIn);
			}while(dpIn.getLength() < 12 || readShort(response, 0) != id);

			return parseAnswer(response);
		}catch(IOException e){
			return null;
		}finally{
			if(socket != null)
				socket.close();
		}
	}

	/**
	 * 問い合わせパケットを作る (ヘッダ + 質問1件: ホスト名, A, IN)。
	 */
	private static byte[] makeQuery(int id, String hostName) throws IOException
	{
		ByteArrayOutputStream packet = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(packet);
		out.writeShort(id);
		out.writeShort(FLAG_RD);
		out.writeShort(1);			// QDCOUNT
		out.writeShort(0);			// ANCOUNT
		out.writeShort(0);			// NSCOUNT
		out.writeShort(0);			// ARCOUNT
		StringTokenizer st = new StringTokenizer(hostName, ".");
		while(st.hasMoreTokens()){
			// Each label is written as a length byte followed by its bytes: "a.bc" becomes 1 'a' 2
			// 'b' 'c' 0. StringTokenizer drops empty labels, so "a..bc" and "a.bc." give the same
			// query.
			byte[] label = st.nextToken().getBytes("US-ASCII");
			out.writeByte(label.length);
			out.write(label);
		}
		out.writeByte(0);
		out.writeShort(TYPE_A);
		out.writeShort(CLASS_IN);
		out.flush();
		return packet.toByteArray();
	}

	/**
	 * 応答パケットから最初のAレコードのアドレスを取り出す。
	 * Records of other types (such as a CNAME in front of the address) are skipped.
	 */
	private static String parseAnswer(byte[] msg)
	{
		int flags = readShort(msg, 2);
		// Not a response, or any nonzero RCODE (such as 3, name error), gives null.
		if((flags & FLAG_QR) == 0 || (flags & MASK_RCODE) != 0)
			return null;
		int qdCount = readShort(msg, 4);
		int anCount = readShort(msg, 6);

		// The header is 12 bytes and the questions follow it.
		int pos = 12;
		for(int i = 0; i < qdCount; i++)
			pos = skipName(msg, pos) + 4;				// QTYPE, QCLASS
		for(int i = 0; i < anCount; i++){
			pos = skipName(msg, pos);
			int type = readShort(msg, pos);
			int cls = readShort(msg, pos + 2);
			// The fixed part is TYPE 2, CLASS 2, TTL 4 and RDLENGTH 2, which is 10 bytes.
			int rdLength = readShort(msg, pos + 8);		// TYPE, CLASS, TTL(4) の後
			pos += 10;
			if(type == TYPE_A && cls == CLASS_IN && rdLength == 4){
				return (msg[pos] & 0xFF) + "." + (msg[pos + 1] & 0xFF) + "."
					+ (msg[pos + 2] & 0xFF) + "." + (msg[pos + 3] & 0xFF);
			}
			pos += rdLength;
		}
		return null;
	}

	/**
	 * 名前 (ラベル列、または圧縮ポインタで終わるラベル列) を読み飛ばす。
	 * @return	名前の次の位置
	 */
	private static int skipName(byte[] msg, int pos)
	{
		while(true){
			int len = msg[pos] & 0xFF;
			if(len == 0)
				return pos + 1;
			// The top two bits set mark a 2-byte pointer, which ends the name.
			if((len & 0xC0) == 0xC0)
				return pos + 2;
			pos += len + 1;
		}
	}

	private static int readShort(byte[] msg, int pos)
	{
		// Big-endian, as in DNS messages.
		return ((msg[pos] & 0xFF) << 8) | (msg[pos + 1] & 0xFF);
	}
}
