/*
 * Holds one login attempt: a 256-bit random ticket from SecureRandom, a step that moves from INIT
 * to LOGIN to END, and an expiry fixed five minutes after creation.
 */
package belvinor.openduet;

import java.security.SecureRandom;

public class AutoLoginSession {

	private static final int SESSION_TIME_OUT = 300000;	//  300 sec = 5 min
	public  static final int STEP_INIT  = 0;
	public  static final int STEP_LOGIN = 1;
	public  static final int STEP_END   = 2;

	private static final SecureRandom RANDOM = new SecureRandom();

	private long[] Ticket;		// 256 bit
	private int Step = STEP_INIT;
	private long LifeTimeMillis;

	public AutoLoginSession() {

		LifeTimeMillis = System.currentTimeMillis() + SESSION_TIME_OUT;
		updateTicket();
	}

	public boolean isValid() {

		long life_time = LifeTimeMillis - System.currentTimeMillis();
		// Also false if the clock moved back so that more than the full timeout seems to remain.
		return (life_time > 0 && life_time <= SESSION_TIME_OUT);
	}

	public void updateTicket() {

		long[] ticket = new long[4];
		// Each of the four longs gets four 16-bit random chunks shifted in, filling all 64 bits.
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				ticket[i] <<= 16;
				ticket[i]  |= RANDOM.nextInt(1 << 16);
			}
		}

		Ticket = ticket;
	}

	public int getStep() {

		return Step;
	}

	public void nextStep() {
		switch (Step) {
		case STEP_INIT:
			Step = STEP_LOGIN;
			break;

		default:
			Step = STEP_END;
		}
	}

	/**
	 * Each long becomes 16 hex digits, left-padded with zeros, so 0xabc gives "0000000000000abc",
	 * for 64 characters in total.
	 */
	public String getTicket() {

		StringBuffer sbuf = new StringBuffer(64);
		final String zero = "0000000000000000";

		for (int i = 0; i < 4; i++) {
			final String hex = Long.toHexString(Ticket[i]);

			if (hex.length() < 16) {
				sbuf.append(zero.substring(0,16 - hex.length()));
			}
			sbuf.append(hex);
		}
		return sbuf.toString();
	}
}
