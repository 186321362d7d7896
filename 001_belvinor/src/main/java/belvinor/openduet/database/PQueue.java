/*
 * A priority queue of MailBase items, built as a Vector of sub-queues. There is one sub-queue per
 * priority value, kept in ascending order, so the lowest value is served first, and items with the
 * same priority come out in push order. When more than one sub-queue exists, every tenth getTop
 * moves the head of each later sub-queue to the priority one lower. This way, waiting items
 * eventually reach the front. elemCount counts the items, while the Vector's size() counts the
 * sub-queues.
 */
package belvinor.openduet.database;

import java.util.Vector;

public class PQueue extends Vector {
	private static final int  DEFAULT_MAX = 1000;
	private static final int  PROMOTION_TIMING = 10;

	private int  elemCount = 0;
	private int  maxElements = DEFAULT_MAX;
	private long  nextSeq = 0;
	private int  removalCount = 0;

	class Elem {
		public MailBase obj;
		public long seq;
		public Elem(MailBase o, long s) { obj = o; seq = s; }
	}

	class SubQ extends Vector {
		public short priority;
		public SubQ(short p) { super(10, 10); priority = p; }
	}

	public synchronized void push(MailBase o) {
		pushInternal(new Elem(o, nextSeq), o.getPriority());
		nextSeq++;
		elemCount++;
	}

	public synchronized boolean isLimit() {
		// push does not check this limit; callers use isLimit to see whether the count has gone
		// above maxElements.
		if(elemCount > maxElements){
			return true;
		}
		
		return false;
	}

	/**
	 * Returns -1 when the item joins an existing sub-queue, otherwise the index of the new one.
	 * For example, with priorities [1,5], pushing priority 3 inserts a sub-queue at index 1 and
	 * returns 1.
	 */
	private int pushInternal(Elem o, short p) {
		int i;
		for(i = 0; i < size(); i++) {
			SubQ subq = (SubQ)elementAt(i);
			if(p == subq.priority) {
				subq.addElement(o);
				return -1;
			}
			if(p < subq.priority) {
				subq = new SubQ(p);
				subq.addElement(o);
				insertElementAt(subq, i);
				return i;
			}
		}
		SubQ subq = new SubQ(p);
		subq.addElement(o);
		addElement(subq);
		return i;
	}

	public synchronized MailBase getTop() {
		if(isEmpty()) {
			return null;
		}
		SubQ subq = (SubQ)firstElement();
		Elem o = (Elem)subq.firstElement();
		subq.removeElementAt(0);
		elemCount--;
		if(size() == 1){
			removalCount = 0;
		}
		else{
			// Promotion only counts removals made while at least two sub-queues exist.
			if(++removalCount >= PROMOTION_TIMING) {
				for(int i = 1; i < size(); i++) {
					subq = (SubQ)elementAt(i);
					int k = pushInternal((Elem)subq.firstElement(), (short)(subq.priority - 1));
					if(0 <= k) {
						// The moved head either joins the sub-queue just before, or gets a new
						// sub-queue inserted at i. That insert shifts the current one to i+1, so i
						// is increased to skip it.
						i++;
					}
					subq.removeElementAt(0);
				}
				removalCount = 0;
			}
		}
		// A promotion or removal can leave sub-queues empty; they are dropped here so that
		// firstElement always has an item.
		for(int i = size() - 1; 0 <= i; i--) {
			if(((SubQ)elementAt(i)).isEmpty()) {
				removeElementAt(i);
			}
		}
		return o.obj;
	}

	public synchronized void removeAll() {
		for(int i = 0; i < size(); i++) {
			((SubQ)elementAt(i)).removeAllElements();
		}
		removeAllElements();
		elemCount = 0;
	}

	public synchronized void setMaxElements(int max) {
		maxElements = max;
	}

	public synchronized boolean is_empty() {
		return elemCount == 0;
	}
	
	public synchronized int getSize() {
		return elemCount;
	}

}
