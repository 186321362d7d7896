/*
 * Runs a background thread that polls a POP3 mailbox for request mails whose subject starts with a
 * fixed marker. It holds the first accepted message's body, reply address and subject, parses the
 * body as XML against the instance list, and mails the XML reply back over SMTP with "Re: " added
 * to the subject. The run loop waits 30 s at start. Each cycle then sends any held request, waits
 * one poll interval while re-reading settings every second, and then either deletes all mail,
 * deletes the handled message and reads on, or reads from message 1. The held fields and the two
 * delete flags are shared by run and the public getters and delete calls. pop3open must come
 * before any delete or read, since those use the socket, streams and mailStock it sets; pop3close
 * ends each session.
 */
package belvinor.openduet.communication;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import belvinor.openduet.database.InstanceListSearch;
import belvinor.openduet.database.MailHead;
import belvinor.openduet.database.XmlManager;
import belvinor.openduet.system.ThreadManager;

/**
 * The private constructor creates the polling thread on this object, but it runs only after
 * start() is called.
 */
public class PopManager implements Runnable {

	private static final String SUBJECT = "XMLRequest";
	/**
	 * Equal to the marker length; used to cut the marker off subjects before logging them.
	 */
	private static final int SVSUBJLEN = SUBJECT.length();

	private static final String RESOK = "+OK";
	private static final String RESERR = "-ERR";

	private static final boolean DspRXTX_Flag = false;

	/**
	 * Limit of 15 * 1024 = 15360 octets; pop3topRead deletes larger messages without retrieving
	 * them.
	 */
	private static final int RECEIVE_LIMIT = 15*1024;

	private XmlDeliverer Manager;

	private Thread PopKick;

	/**
	 * The request that is held (reply address, subject and body); bodyRead sets it and the delete
	 * paths in run clear it.
	 */
	private String		HoldPath = null;
	private String		HoldSubj = null;
	private String		HoldMail = null;

	/**
	 * Set by delAll or by a settings change (DelAllReq) or by delRequest (DelHoldReq); while
	 * either is set the getters return null.
	 */
	private boolean		DelAllReq = false;
	private boolean		DelHoldReq = false;

	private String		localAddress = "";

	private String		popHost = "";
	private int			popPort = 110;
	private String		popUser = "";
	private String		popPass = "";
	/**
	 * popInterval is counted in minutes, because the wait loop runs 60 * popInterval one-second
	 * steps; popIntervalMin is counted in seconds and is used while resetcount is above zero.
	 */
	private int			popInterval = 1;
	private int			popIntervalMin = 10;

	private String		smtpHost = "";
	private int			smtpPort = 25;

	/**
	 * Read timeout in milliseconds for every socket read, so a silent server makes readResponse
	 * throw after 20 s.
	 */
	private int			sockTimeout = 20000;

	private int 		ErrCode = 0;
	private String 		ErrMessage = null;

	private Socket 		soc = null;
	private InputStream in = null;
	private PrintWriter	out = null;

	/**
	 * Message count from the last STAT, or -1 when the last open failed; it bounds the message
	 * numbers that the delete and read methods will use.
	 */
	private int 		mailStock = 0;

	private PopManager() {
		super();
		PopKick = new Thread(this);
	}

	public PopManager(XmlDeliverer manager) {
		this();
		Manager = manager;
	}

	public void start() {
		PopKick.start();
	}

	/**
	 * run checks this, so calling run() directly from any other thread does nothing.
	 */
	public boolean isPopKick() {
		if (Thread.currentThread() == PopKick) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns null once a delete is pending, so one held request is not sent twice.
	 */
	public String getRequest() {
		if ((!DelHoldReq)&&(!DelAllReq)) {
			return HoldMail;
		} else {
			return null;
		}
	}

	public String getReturnPath() {
		if ((!DelHoldReq)&&(!DelAllReq)) {
			return HoldPath;
		} else {
			return null;
		}
	}

	public String getSubject() {
		if ((!DelHoldReq)&&(!DelAllReq)) {
			return HoldSubj;
		} else {
			return null;
		}
	}

	/**
	 * The interrupt cuts short the sleep in run's wait loop, so the deletion happens in the
	 * current cycle.
	 */
	public void delRequest() {
		DelHoldReq = true;
		PopKick.interrupt();
	}

	public void delAll() {
		DelAllReq = true;
		PopKick.interrupt();
	}

	/**
	 * Copies the current settings into the fields and returns true only if the local address, SMTP
	 * host or port, or POP host, port, user or password changed; interval changes are copied but
	 * not reported. The fields start as "" and default ports, so the first call reports a change
	 * whenever any of these settings differs from those values, and run then deletes all mail
	 * after the first wait. On an exception the connection fields are reset and false is returned.
	 */
	private boolean getSystemData() {

		String 	hostLocalAddress	= Manager.InsSystemData.getLocalAddress();

		String	smtpHostString 		= Manager.InsSystemData.getSmtpServer();
		int		smtpPort_i			= Manager.InsSystemData.getPortNo_i();

		String	popHostString 		= Manager.InsSystemData.getPopServer();
		int		popPort_i			= Manager.InsSystemData.getPopPortNo_i();
		String 	popUserString 		= Manager.InsSystemData.getPopUser();
		String 	popPassString 		= Manager.InsSystemData.getPopPass();
		int		popInt_i			= Manager.InsSystemData.getPopInterval();
		int		popIntMin_i			= Manager.InsSystemData.getPopIntervalMin();

		boolean changed = false;

		try {
			if ((!localAddress.equals(hostLocalAddress)) ||
				(!smtpHost.equals(smtpHostString)) ||
				(smtpPort != smtpPort_i) ||
				(!popHost.equals(popHostString)) ||
				(popPort != popPort_i) ||
				(!popUser.equals(popUserString)) ||
				(!popPass.equals(popPassString))){
				System.out.println("\n[POP] getSystemData() : The setting was changed.");
				changed = true;
			}
			localAddress 		= hostLocalAddress;
			smtpHost 			= smtpHostString;
			smtpPort 			= smtpPort_i;
			popHost 			= popHostString;
			popPort 			= popPort_i;
			popUser 			= popUserString;
			popPass 			= popPassString;
			popInterval 		= popInt_i;
			popIntervalMin 		= popIntMin_i;
		} catch (Exception e) {
			System.out.println("[POP] !!! getSystemData() Exception !!!");

			localAddress = "";
			smtpHost = "";
			smtpPort = 25;
			popHost = "";
			popPort = 110;
			popUser = "";
			popPass = "";
			changed = false;
		}
		return changed;
	}

	public void run() {
		int j = 0;
		int k = 0;
		int resetcount = 0;

		int a = 0;

		try {
			if (isPopKick()) {
				try {
					// Startup delay of 30 s before the first poll; an interrupt only ends the
					// delay early.
					Thread.sleep(30000);
				} catch (InterruptedException e) {}
		
				while (true) {
					try {
						String 	sendString = getRequest();
		
						if(sendString != null) {
							getReturnPath();
							getSubject();
		
							// sendXML returns an empty string when parsing fails, and mailSend
							// still sends that as the body.
							sendString = sendXML(sendString);
		
							if(mailSend(sendString) == false) {
								System.out.println("\n[POP] (run) mailSend --- [NG]");
							}
		
							// Runs on the polling thread itself, so the interrupt flag makes the
							// first Thread.sleep of the wait below throw at once, and the held
							// message is deleted with no wait.
							delRequest();
						}
					} catch (Exception e) {
						System.out.println("[POP] !!! (run) XML -> mailSend Exception !!!");
					}
		
					/*** Retry Wait ***/
					try {
						// After mail activity resetcount is set to 5, so the next five waits last
						// popIntervalMin seconds instead of popInterval minutes.
						if(resetcount > 0) {
							k = popIntervalMin;
							a = 1;
							resetcount--;
						} else {
							k = 60*popInterval;
							a = 0;
						}
		
						// one step per second; seconds lost while asleep are skipped
						long tt0 = System.currentTimeMillis();
						long tt1 = 0L;
		
						for (j = 0; j < k; j++) {
							// A settings change ends the wait and forces a delete-all of the
							// mailbox.
							if(getSystemData() == true) {
								DelAllReq = true;
								break;
							}
		
							// getSystemData may have updated the interval fields without reporting
							// a change; when the value no longer matches k, the wait ends early so
							// the new interval takes effect.
							if (a == 1) {
								if (k != popIntervalMin) break;
							} else {
								if (k != (60*popInterval)) break;
							}
		
							Thread.sleep(1000);
		
							tt1 = System.currentTimeMillis();
							// Counts seconds missed during a slow sleep: if one step took 3500 ms,
							// j gains 3 - 1 = 2, and with the loop's ++ the wait moves 3 steps.
							if((tt1-tt0) >= 2000){
								j = j + (int)((tt1-tt0)/1000) - 1;
							}
							tt0 = tt1;
						}

					} catch (InterruptedException e) {
					}
		
					try {
						// resetcount = 5 shortens the following waits, and continue skips reading
						// in this cycle.
						if (DelAllReq) {
							if(pop3open() > 0) {
								pop3delAll();
								pop3close(true);
							}
							HoldMail = null;
							HoldPath = null;
							HoldSubj = null;
							resetcount = 5;
							DelAllReq = false;
							continue;
						}
		
						// k is the first message number to read in this cycle.
						k = 1;
						int nmail;
						if (HoldMail != null) {
							if(resetcount == 0) resetcount = 1;
				
							// While a held request has not been marked for deletion, no mailbox
							// access happens, and the next cycle tries to send it again.
							if(!DelHoldReq) continue;
							
							HoldMail = null;
							HoldPath = null;
							HoldSubj = null;
							resetcount = 5;
							DelHoldReq = false;

							// message 1 is the handled request; read from message 2 on
							if((nmail = pop3open()) > 0) {
								// If DELE 1 fails, the session ends without reading; the held
								// fields are already cleared, so a later cycle reads from message
								// 1 again.
								if(pop3del1(1) == false) {
									pop3close(true);
									continue;
								}
								k = 2;
							}
						} else {
							nmail = pop3open();
						}

	        			// nmail is -1 or 0 when the open failed or the box is empty, so no read
	        			// happens then.
	        			if(nmail >= k) {
							resetcount = 5;
	        				pop3topRead(k);
						}
	        			// Per POP3, DELE marks take effect only after QUIT, so this call with true
	        			// commits the deletions made in this session; the catch path closes
	        			// without QUIT, and the server keeps the marked messages.
	        			pop3close(true);
					} catch (Exception e) {
						System.out.println("[PopManager] !!! run Exception !!!");
		        		pop3close(false);
					}
				}
			}
		} catch (Error e) {
			// run returns after reporting any Error, so polling stops for the life of this object.
			ThreadManager.TaskmgrEntry(200, 0, 100000);

			long mem = Runtime.getRuntime().freeMemory();
			Runtime.getRuntime().gc();
								
			e.printStackTrace();
			System.out.println("\n");
			System.out.println("\n[!!! FreeMemory : " + mem + " bytes !!!]");

			System.out.println("");
			if (Manager != null) {
				System.out.println("\n[!!! BusyThread : " + Manager.busyThread.size() + " threads !!!]");
			}

			System.out.println("");
			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			System.out.println("!!                                                        !!");
			System.out.println("!!       <<< Fatal ERROR occurred at PopManager >>>       !!");
			System.out.println("!!      ---  G-50 will be reset in 10 seconds.   ---      !!");
			System.out.println("!!                                                        !!");
			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			System.out.println("");

			if(Manager != null && Manager.InsTimerManager != null) {
				String dttm = Manager.InsTimerManager.calndr2str(Manager.InsTimerManager.getCalendarNow());
				System.out.println("[ " + dttm + " ]\n\n");
			}
			return;
		}
	}

	/**
	 * Returns the STAT message count, 0 for an empty box, or -1 on any failure. On a count of 0 or
	 * less it closes the connection, sending QUIT only if the greeting was +OK, and a count below
	 * zero also resets the POP address. On a positive count the session stays open for the caller.
	 * A greeting that holds a <...> timestamp leads to APOP; if the server rejects APOP, the
	 * method reconnects and logs in with USER/PASS.
	 */
	private int pop3open() {
		boolean ok = false;
		String rep = null;
		int nmail = -1;
		String ts = null;

		mailStock = nmail;

		/* socket open */
		pop3close(false);
		String popAddr = Manager.InsSystemData.getPopAddress();

		// Any missing or empty account data gives -1 without connecting.
		if (popAddr == null) 	 			 return nmail;
		if (popPort < 0)					 return nmail;
		if (popUser == null) 			 	 return nmail;
		if (popPass == null) 				 return nmail;

		if (popUser.length() == 0) 			 return nmail;
		if (popPass.length() == 0) 			 return nmail;

		try {
			soc = new Socket(popAddr, popPort);
			soc.setSoTimeout(sockTimeout);
			out = new PrintWriter(soc.getOutputStream());
			in  = soc.getInputStream();
		} catch (Exception e1) {
			System.out.println("[POP] !!! Socket Open Exception !!!");
			ok = false;
			Manager.InsSystemData.resetPopAddress();
		}

		/* connect */
		try {
			// in is null when the socket could not be opened, so ok stays false and the login
			// steps are skipped.
			if(in != null) {
				rep = readResponse(in);
				if (rep.startsWith(RESOK)) {
					ok = true;
					// APOP timestamp from the greeting
					int idx1 = rep.lastIndexOf('<');
					// For a greeting like "+OK ready <12.34@host>", ts becomes "<12.34@host>"
					// followed by the password; idx1 > 0 also rejects a '<' at index 0.
					int idx2 = rep.indexOf('>', idx1 + 1);
					if (idx2 > idx1 && idx1 > 0) {
						ts = rep.substring(idx1, idx2 + 1) + popPass;
					}
				} else {
					ok = false;
					System.out.println("[POP] " + rep);
				}
			}
		} catch (Exception e1) {
			System.out.println("[POP] !!! POP Access(CONECT) Exception !!!");
		}

		/* username/password */
		/* Mailstock Read */
		try {
			if(ok == true) {
				if (ts != null) {
					byte[] d = null;
					try {
						MessageDigest md = MessageDigest.getInstance("MD5");
						d = md.digest(ts.getBytes());

						// The APOP digest is the MD5 of ts, written as 32 lowercase hex digits.
						rep = "APOP " + popUser + " " + hex(d) + "\r\n";
						out.write(rep);
						out.flush();

						rep = readResponse(in);
						if (!rep.startsWith(RESOK)) {
							System.out.println("[APOP] " + rep + " -> retry POP");
							// Clearing ts makes the code below log in with USER/PASS on the new
							// connection.
							ts = null;
							ok = false;
							pop3close(false);

							try {
								soc = new Socket(popAddr, popPort);
								soc.setSoTimeout(sockTimeout);
								out = new PrintWriter(soc.getOutputStream());
								in  = soc.getInputStream();
								rep = readResponse(in);
								if (rep.startsWith(RESOK)) {
									ok = true;
								} else {
									pop3close(ok);
									System.out.println("[POP] " + rep);
									Manager.InsSystemData.resetPopAddress();
									return nmail;
								}
							} catch (Exception e2) {
								System.out.println("[POP] !!! Socket Open (for Retry) Exception !!!");
								pop3close(ok);
								Manager.InsSystemData.resetPopAddress();
								return nmail;
							}
						}
					} catch (NoSuchAlgorithmException e) {
						System.out.println("[APOP] " + rep + " -> retry POP");
						// Without MD5 the login falls back to USER/PASS on the same connection.
						ts = null;
					}
				}

				if (ts == null){

					rep = "USER " + popUser + "\r\n";
					out.write(rep);
					out.flush();
					rep = readResponse(in);
					// A rejected USER is only logged; the PASS reply decides whether login
					// succeeded.
					if (!rep.startsWith(RESOK)) {
						System.out.println("[POP] " + rep);
					}
					rep = "PASS " + popPass + "\r\n";
					out.write(rep);
					out.flush();
					rep = readResponse(in);
				}

				// rep holds the reply to either APOP or PASS here.
				if (rep.startsWith(RESOK)) {
					out.write("STAT " + "\r\n");
					out.flush();
					rep = readResponse(in);
					if (rep.startsWith(RESOK)){
						// For "+OK 3 4520" the count is the text between the first and second
						// spaces, 3; with no second space nmail stays -1.
						int ind1 = rep.indexOf(" ");
						if(ind1 > 0) {
							int ind2 = rep.indexOf(" ", ind1+1);
							if(ind2 > 0) {
								nmail = Integer.parseInt(rep.substring(ind1+1, ind2));
								mailStock = nmail;
							}
						}
					} else {
						System.out.println("[POP] " + rep);
					}
				} else {
					System.out.println("[POP] " + rep);
				}
			}
		} catch (Exception e) {
			System.out.println("[POP] !!! POP Access(USER/PASS/STAT) Exception !!!");
		}

		if(nmail <= 0) {
			pop3close(ok);

			if(nmail < 0) Manager.InsSystemData.resetPopAddress();
		}

		return nmail;
	}

	/**
	 * Collects bytes until both a CR and an LF have been seen, in either order, or until the
	 * stream ends. CR and LF are dropped, and every other byte becomes one char. kc keeps bit 0
	 * for CR and bit 1 for LF. An immediate end of stream gives "", which fails every
	 * startsWith(RESOK) check.
	 */
	private String readResponse(InputStream in2) throws IOException {
		StringBuffer responsebuf = new StringBuffer(50);
		int c = 0;
		int kc = 0;

		while (kc != 0x03) {
			c = in2.read();

			if (c == '\r') {
				kc |= 0x01;
			} else if (c == '\n') {
				kc |= 0x02;
			} else if (c < 0) {
				break;
			} else {
				responsebuf.append((char) c);
			}
		}
        return responsebuf.toString();
    }

	/**
	 * Marks one message for deletion and clears HoldMail. Only numbers 1..mailStock on an open
	 * session are sent. An exception closes the session with QUIT.
	 */
	private boolean pop3del1(int nmail) {
		boolean ok = false;
		String cmd = null;
		String rep = null;

		HoldMail = null;

		if (mailStock < nmail || nmail < 1) return ok;
		if (out == null || in == null) return ok;

		try {
			cmd = "DELE " + nmail + "\r\n";
			out.write(cmd);
			out.flush();
			rep = readResponse(in);
			if (rep.startsWith(RESOK)) {
				ok = true;
System.out.println("\n[POP] pop3del1(" + nmail + ") --- OK");
			} else {
System.out.println("\n[POP] pop3del1(" + nmail + ") --- NG:" + rep);
			}
		} catch (Exception e) {
			System.out.println("[POP] !!! pop3del1 Exception !!!");
			pop3close(true);
		}

		return ok;
	}

	/**
	 * Sends DELE for each message 1..mailStock and returns true only if every reply was +OK.
	 */
	private boolean pop3delAll() {
		boolean ok = false;
		String cmd = null;
		String rep = null;
		boolean ng = false;

		HoldMail = null;

		if (mailStock < 1) 		    return ok;
		if (out == null || in == null) return ok;

System.out.print("\n[POP] pop3delAll ---  ");

		try {
			for (int nmail = 1; nmail <= mailStock; nmail++) {
				cmd = "DELE " + nmail + "\r\n";
				out.write(cmd);
				out.flush();
				rep = readResponse(in);
				if (rep.startsWith(RESOK)) {
					ok = true;
System.out.print(""+nmail+":[OK]");
				} else {
					ng = true;
System.out.print(""+nmail+":[NG] "+rep+"  ");
				}
			}
		} catch (Exception e1) {
			System.out.println("[POP] !!! pop3delAll Exception !!!");
			pop3close(true);
		}
		
System.out.println("");

		if(ng == true) ok = false;

		return ok;
	}

	/**
	 * Walks messages from nmail to mailStock. Each one's size comes from LIST, and it is retrieved
	 * with RETR when it fits RECEIVE_LIMIT. The first message that bodyRead accepts ends the loop
	 * and stays in the held fields. Each message rejected before that (error reply, too large, or
	 * not accepted) is marked for deletion. An exception closes the session and returns false.
	 */
	private boolean pop3topRead(int nmail) {
		boolean ok = false;
		String cmd = null;
		String rep = null;
		int mailSize = 0;
		int nnn = 0;
		int nn2 = 0;

		HoldPath = null;
		HoldSubj = null;
		HoldMail = null;
		int remail = -1;
		String sz = null;

		if (nmail < 1) 				  	return ok;
		if (out == null || in == null) 	return ok;

		int mc = mailStock;
		for (remail = nmail; remail <= mc; remail++) {
		try {
			cmd = "LIST "+ remail +"\r\n";
			out.write(cmd);
			out.flush();
			rep = readResponse(in);
			if (rep.startsWith(RESOK)) {
				// For "+OK 2 1200" the size is the third token: nnn = 3, nn2 = 5, no further
				// space, so sz = "1200".
				nnn = rep.indexOf(" ");
				if(nnn > 0) {
					nn2 = rep.indexOf(" ",nnn+1);
					if(nn2 > 0) {
						nnn = rep.indexOf(" ",nn2+1);
						if(nnn > 0) {
							sz = rep.substring(nn2+1,nnn);
						} else {
							sz = rep.substring(nn2+1);
						}
						try {
							mailSize = Integer.parseInt(sz);
						} catch (Exception e3) {
							// An unparsable size is treated as over the limit, so the message is
							// deleted.
							mailSize = RECEIVE_LIMIT*2;					// too many octets
						}

						if(mailSize <= RECEIVE_LIMIT) {
							cmd = "RETR "+ remail + "\r\n";
							out.write(cmd);
							out.flush();
							rep = readResponse(in);

							if(rep.startsWith(RESOK)) {
								rep = readAll(in);
								if (bodyRead(rep)) {
									ok = true;
System.out.println("[POP] pop3topRead [" +remail+ "] --- OK");
									break;
								} else {
									pop3del1(remail);
								}
							} else {
System.out.println("\n[POP] pop3topRead [" +remail+ "] --- NG:" + rep);
								pop3del1(remail);
							}
						} else {
System.out.println("\n[POP] pop3topRead [" +remail+ "] --- too long (" +mailSize+ ")octets");
							pop3del1(remail);
						}
					} else {
System.out.println("\n[POP] pop3topRead [" +remail+ "] --- NG:" + rep);
						pop3del1(remail);
					}
				} else {
System.out.println("\n[POP] pop3topRead [" +remail+ "] --- NG:" + rep);
					pop3del1(remail);
				}
			} else {
System.out.println("\n[POP] pop3topRead [" +remail+ "] --- NG:" + rep);
				pop3del1(remail);
			}
		} catch (Exception e2) {
			System.out.println("[POP] !!! pop3topRead Exception !!!");
			pop3close(true);
			return ok;
		}
		}

		return ok;
	}

	/**
	 * Splits on LF only, so each line keeps the CR from readAll's CRLF. Header lines set the
	 * Reply-To, Return-Path, From and Subject values until the blank line (a token starting with
	 * CR). There the reply address is chosen, and the body is then collected up to the terminating
	 * "." line. The message is accepted only if an address, a subject and the terminator were all
	 * found; otherwise the held fields are cleared and false is returned.
	 */
	private boolean bodyRead(String buf) {
		boolean                 rep = false;
		StringBuffer            sb = new StringBuffer();
		String s = null;

		String a1= null;		// Return-Path
		String a3= null;		// Reply-To
		String a2= null;		// From
		String t1= null;		// Subject
		boolean tt = false;		// inside the body

		int mck = 0;
		int pathOk = 0;
		int subjOk = 0;
		int end = 0;

		try {
			StringTokenizer      st = new StringTokenizer(buf,"\n", false);
while (st.hasMoreTokens()){
s = st.nextToken();

// Dot-stuffed body lines begin with "..", so a line with a single leading dot is the
// end-of-message marker.
if(s.startsWith(".") && !s.startsWith("..")) {
	HoldMail = sb.toString();
	s = null;
	end = 1;
	break;
}
if(tt == true) {
	if(s.startsWith("..")) {
		s = s.substring(1);
	}
	sb.append(s);

	// Lines end with CR after the split, so adding LF restores CRLF: "abc\r" becomes "abc\r\n".
	if(s.endsWith("\r")) {
		sb.append("\n");
	}

	continue;
}

			String su = new String(s.toUpperCase());
			if(su.startsWith("REPLY-TO: ")) {
				a3 = parsePath(s);
			} else if(su.startsWith("RETURN-PATH: ")) {
				a1 = parsePath(s);
			} else if(su.startsWith("FROM: ")) {
				a2 = parsePath(s);
			} else if(su.startsWith("SUBJECT: ")) {
				// For "Subject: XMLRequest 7\r", t1 is "XMLRequest 7", the text between the first
				// space and the CR; the header name is matched ignoring case, but the marker is
				// matched case-sensitively.
				mck = s.indexOf(" ");
				if(mck > 0 && s.length() > mck+2) {
					int mce = s.indexOf("\r",mck+1);
					if(mce > mck) {
						t1 = s.substring(mck+1,mce);
						if(t1 != null) {
							su = t1;
							if(su.startsWith(SUBJECT)) {
								HoldSubj = t1;
								subjOk = 1;
							}
						}
					}
				}
			} else if(s.getBytes()[0] == '\r'){
				// end of header: choose the reply address
				s = null;
				// Priority for the reply address: Reply-To, then Return-Path, then From; with none
				// of them the message is rejected.
				if (a3 != null && a3.length() > 0) {
					s = a3;
				} else if (a1 != null && a1.length() > 0) {
					s = a1;
				} else if (a2 != null && a2.length() > 0) {
					s = a2;
				} else {
					break;
				}
				if (s != null && s.length() > 0) {
					// A subject that isMailRouter.isSVSubject accepts, together with a Reply-To,
					// is accepted without the sender check below.
					if (t1 != null && Manager.InsMailRouter.isSVSubject(t1)) {
						if (a3 != null && a3.length() > 0) {
							HoldSubj = t1;
							subjOk = 1;
							HoldPath = a3;
							pathOk = 1;
						}
					}
					if(pathOk == 0) {
						if (Manager.InsMailRouter.isFromAddress(s)) {
							HoldPath = s;
							pathOk = 1;
						} else {
							System.out.println("\n[POP] (?) SenderUnknown: " +s);
						}
					}
				}
				if(pathOk != 1 || subjOk != 1) break;
				else tt=true;
			}
		}

			if(pathOk == 1 && subjOk == 1 && end == 1) {
				if(HoldSubj.startsWith(SUBJECT)) {
					if(HoldSubj.length() > SUBJECT.length()) {
						// The marker is logged as "(secret)", and only the text after it is
						// printed.
						System.out.println("\n[POP] ReplySelect: " + HoldPath + "  Subject: (secret)+ " + HoldSubj.substring(SUBJECT.length()));
					} else {
						System.out.println("\n[POP] ReplySelect: " + HoldPath + "  Subject: (secret) ");
					}
				} else {
					if(HoldSubj.length() > SVSUBJLEN) {
						System.out.println("\n[POP] ReplySelect: " + HoldPath + "  Subject(super): (secret)+ " + HoldSubj.substring(SVSUBJLEN));
					} else {
						System.out.println("\n[POP] ReplySelect: " + HoldPath + "  Subject(super): (secret) ");
					}
				}
				rep = true;
			} else {
				HoldPath = null;
				HoldSubj = null;
				HoldMail = null;
			}
		} catch (Exception e) {
			System.out.println("[POP] !!! bodyRead Exception !!!");
		}

		return rep;
	}

	/**
	  * make mail address for return
	  *
	  */
	private String parsePath(String rp) {
		String ans = null;
		int ks = 0;
		int ms = 0;
		int kd = 0;
		int[] chk = { ';', ',', ' ', '(', '\r' };

		if (rp == null) return ans;

		// ks = position of the last '<'
		while (ms >= 0) {
			ks = ms;
			ms = rp.indexOf("<", ks + 1);
		}

		kd = rp.indexOf(">", ks + 1);

		// For "From: Name <a@b>" the text inside the last angle brackets, "a@b", is taken; ks
		// stays 0 when there is no '<', which selects the fallback.
		if(kd > ks && ks > 0) {
			ans = rp.substring(ks + 1, kd);
		} else {
			// Fallback: the text after the first space, cut at the first ';', ',', space, '(' or
			// CR; "Return-Path: a@b\r" gives "a@b".
			kd = rp.indexOf(" ");
			if(kd > 0 && (rp.length()>kd+2)) {
				int ke = rp.length();
				//  cut comment/etc
				for (int kk = 0; kk < chk.length; kk++) {
					ks = rp.indexOf(chk[kk], kd + 1);
					if (ks > kd && ks < ke) ke = ks;
				}
				if (ke > kd) ans = rp.substring(kd + 1, ke);
			}
		}
		return ans;
	}

	/**
	 * With doReq, sends QUIT and reads its reply. Each stream and the socket are then closed and
	 * set to null even if closing fails. Exceptions, including those from fields that are already
	 * null, are ignored.
	 */
	private void pop3close(boolean doReq) {

		if (doReq) {
			try {
				out.write("QUIT" + "\r\n");
				out.flush();
				readResponse(in);
			} catch (Exception e) {
			}
		}
		/* socket close */
		try {
			in.close();
			in = null;
		} catch (Exception e) {
			in = null;
		}

		try {
			out.close();
			out = null;
		} catch (Exception e) {
			out = null;
		}

		try {
			soc.close();
			soc = null;
		} catch (Exception e) {
			soc = null;
		}
	}

	/**
	 * Reads UTF-8 lines after the RETR +OK up to and including the terminating "." line, and ends
	 * each line with CRLF. A timeout, or the end of the stream (readLine returns null), gives "".
	 */
	private String readAll(InputStream in) {
		BufferedReader r;

		try {
			r = new BufferedReader(new InputStreamReader(in, "UTF8"));
		} catch (Exception e) {
System.out.println("[POP] readAll Except 1");
			return "";
		}

		String s;
		StringBuffer sb = new StringBuffer(RECEIVE_LIMIT);

		try {
			do {
				s = r.readLine();
				sb.append(s);
				sb.append("\r\n");
			} while (!(s.startsWith(".") && !s.startsWith("..")));
		} catch (Exception e3) {
System.out.println("[POP] !!! readAll Exception !!!");
			return "";
		}

		return sb.toString();
	}

	private String hex(byte[] b) {
		byte[] s = null;
		int c = 0;
		int d = 0;

		try {
			s = new byte[2 * b.length];
			for (int i = 0; i < b.length; i++) {
				// The mask keeps 4 bits after the byte's sign extension, so 0xA5 becomes "a5",
				// high nibble first.
				c = (b[i] >>> 4) & 0x0f;
				s[d++] = (byte) (c < 10 ? '0' + c : 'a' + c - 10);
				c = b[i] & 0x0f;
				s[d++] = (byte) (c < 10 ? '0' + c : 'a' + c - 10);
			}
			return new String(s);
		} catch (Exception e3) {
			return "";
		}
	}

	/**
	 * Builds the reply from a UTF-8 header (from localAddress, to the held reply path, subject
	 * "Re: " + subject) followed by the body bytes, and streams it to Smtp. Every address and the
	 * subject must be non-empty. Any failure returns false and resets the SMTP address.
	 */
	private boolean mailSend(String mailString) {
		boolean	ret = false;	// result

		String 	motd = null;		// mail send to
		String 	subj = null;		// mail subject

		ByteArrayOutputStream	baos;

		try {
			motd = getReturnPath();
			subj = getSubject();

			String smtpAddr = Manager.InsSystemData.getSmtpAddress();

			if (smtpAddr == null) 	return ret;
			if (smtpPort < 0) 		return ret;
			if (localAddress == null) return ret;
			if (motd == null) 		return ret;
			if (subj == null) 		return ret;
			if (mailString == null) return ret;
			if (localAddress.length() == 0) return ret;
			if (motd.length() == 0) 		return ret;
			if (subj.length() == 0) 		return ret;

			if(subj.startsWith(SUBJECT)) {
				if(subj.length() > SUBJECT.length()) {
					System.out.println("\n[POP] mailSend --- To: " + motd + "  Subject: Re:(secret)+ " + subj.substring(SUBJECT.length()));
				} else {
					System.out.println("\n[POP] mailSend --- To: " + motd + "  Subject: Re:(secret) ");
				}
			} else {
				if(subj.length() > SVSUBJLEN) {
					System.out.println("\n[POP] mailSend --- To: " + motd + "  Subject(super): Re:(secret)+ " + subj.substring(SVSUBJLEN));
				} else {
					System.out.println("\n[POP] mailSend --- To: " + motd + "  Subject(super): Re:(secret) ");
				}
			}

			baos = new ByteArrayOutputStream();

			String[] mds = { motd };

			MailHead.getDataUTF(baos, localAddress, mds, "Re: " + subj);

			byte[] b = mailString.getBytes("UTF8");
			baos.write(b, 0, b.length);

			b = baos.toByteArray();

			ByteArrayInputStream bais = new ByteArrayInputStream(b);

			try {
				Smtp theSmtp = new Smtp(smtpAddr, smtpPort, localAddress, mds, "UTF8");
				
				// SMTP authentication with the POP account
				if(Manager.InsSystemData.getSmtpAuth() == true) {
					// When SMTP authentication is on, the POP account's user and password are
					// reused for it.
					Hashtable ht = new Hashtable();
					ht.put("host", smtpHost);
					ht.put("use-realm", "true");
					theSmtp.setAuthInfo(popUser, popPass, ht);
				}
				
				ret = theSmtp.sendMessage(bais);
			} catch (SmtpException e1) {
			} catch (IOException e2) {
			} catch (Exception e3) {
			}
		} catch (Exception e) {
			System.out.println("[POP] !!! mailSend Exception !!!");
		}
		if (!ret) {
			Manager.InsSystemData.resetSmtpAddress();
		}
		return ret;
	}

	/**
	 * Parses the request through XmlManager over a search of the instance list and returns its
	 * reply XML, or "" on a RuntimeException.
	 */
	private String sendXML(String sendString) {
		String xs = "";

		try {
			InstanceListSearch il = new InstanceListSearch(Manager.ListInstanceList, 1);
			XmlManager xm = new XmlManager(il, "DatabaseManager$LonDevice$");

			xm.doParse(sendString);
			xs = xm.getReturnXML();
		} catch (RuntimeException e) {
			System.out.println("[POP] !!! sendXML Exception !!!");
		}

		return xs;
	}
	
}
