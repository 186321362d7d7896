/*
 * Polls a remote unit for a control level at most once a minute and caches the answer for
 * getControlLevel. mainControl moves request_state from NOT_YET to IN_PROGRESS when it enqueues
 * the RPC, rpcResult moves it to DONE, and mainControl moves DONE back to NOT_YET once the second
 * falls below POLLING_TIME.
 */
package belvinor.openduet.database;

import java.util.Calendar;

import belvinor.openduet.communication.RpcObject;
import belvinor.openduet.communication.RpcResultHandler;
import belvinor.openduet.communication.XmlDeliverer;

public class RemoteEnergyManager
  implements RpcResultHandler
{
  private static final boolean DEBUG = false;

  private static final int  INVALID  = -1;
  private static final int NOT_YET  = 0;
  private static final int IN_PROGRESS = 1;
  private static final int    DONE  = 2;

  /**
   * Second of the minute at or after which the request is sent.
   */
  private static final int POLLING_TIME = 50;
  
  private XmlDeliverer manager;
  private int controlLevel = INVALID;
  private int request_state = NOT_YET;
  
  public RemoteEnergyManager (XmlDeliverer manager) {
    this.manager = manager;
  }
  
  /**
   * A disabled option 11, a demand unit other than the expected one, or an empty address clears
   * the cached level; for TYPE 2 or 3 it returns without touching it. A time change only rearms
   * DONE and skips polling on that pass.
   */
  public void mainControl () {
    if ((OdVersion.TYPE == 2) ||
        (OdVersion.TYPE == 3))
    {
      return;
    }
    int demandOption = 11;
    if ( !(manager.InsFunctionControl.isEnabled(demandOption)) ) {
      controlLevel = INVALID;
      return;
    }
    String demandUnit = manager.InsSystemData.getDemandUnit();
    String G50Ip = manager.InsSystemData.getIPDemandG50();
    if ( !("G50".equals(demandUnit)) || (G50Ip == null) || (G50Ip.length() == 0) ) {
      controlLevel = INVALID;
      return;
    }
    if (manager.InsTimerManager.isTimeChange()) {
      if (request_state == DONE)
      {
        request_state = NOT_YET;
      }
      return;
    }
    int second = manager.InsTimerManager.getCalendarNow().get(Calendar.SECOND);
    if ( (second < POLLING_TIME) && 
         (request_state == DONE) )
    {
      request_state = NOT_YET;
    }
    if ( (second >= POLLING_TIME) &&
         (request_state == NOT_YET) )
    {
      // State becomes IN_PROGRESS before enqueueing, so no second request is queued while this one
      // is pending.
      int timeout = 60000;
      RpcObject rpc = new RpcObject(G50Ip,
                  timeout, "get", "[\"ControlLevel\"]",this);
      request_state = IN_PROGRESS;
      manager.InsRpcClient.enqueue(rpc);
    }
    return;
  }
  /**
   * Null means no valid level, because polling is off or the last request failed.
   */
  public synchronized Integer getControlLevel () {
    if (this.controlLevel == INVALID) {
      return null;
    } else {
      return new Integer(this.controlLevel);
    }
  }
  /**
   * A nonzero error code invalidates the cached level; either way the state becomes DONE, so
   * polling can resume after the next minute rollover.
   */
  public synchronized void rpcResult(RpcObject rpc)
  {
    if (rpc.getErrorCode()==0)
    {
      controlLevel = rpc.getIntResult();
    }
    else
    {
      controlLevel = INVALID;
    }
    request_state = DONE;
  }
}
