/*
 * Turns raw TelephonyManager call states into call events by comparing each state with the
 * previous one. One CallEvent is updated in place, and each call returns its copy(). Ringing then
 * idle is missed, ringing then off-hook answered, off-hook then idle ended.
 */
package com.gallarel.powerwatch.shared.alerts;

import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import com.gallarel.powerwatch.shared.alerts.events.CallEvent;

public class PhoneCallResolver {
  @NonNull
  private CallEvent mCallEvent ;
  /**
   * Starts idle to match the initial IDLE event.
   */
  private int mLastState = TelephonyManager.CALL_STATE_IDLE;

  public PhoneCallResolver(){
    mCallEvent = new CallEvent(CallEvent.CALL_STATE.IDLE);
  }

  @NonNull
  public CallEvent getEvent(int state, String incomingNumber){
    // A repeated state returns the current event unchanged.
    if(mLastState == state){
      return mCallEvent.copy();
    }
    switch (state) {
      case TelephonyManager.CALL_STATE_IDLE:
        if (mLastState == TelephonyManager.CALL_STATE_RINGING) {
          mCallEvent.setCallState(CallEvent.CALL_STATE.MISSED);
        } else if (mLastState == TelephonyManager.CALL_STATE_OFFHOOK) {
          mCallEvent.setCallState(CallEvent.CALL_STATE.CALL_ENDED);
        }
        break;
      // Idle to off-hook, such as an outgoing call, leaves the event state unchanged.
      case TelephonyManager.CALL_STATE_OFFHOOK:
        //A call started from the device
        if (mLastState == TelephonyManager.CALL_STATE_RINGING) {
          mCallEvent.setCallState(CallEvent.CALL_STATE.ANSWERED);
        }
        break;
      case TelephonyManager.CALL_STATE_RINGING:
        mCallEvent.setCallState(CallEvent.CALL_STATE.RINGING);
        break;
    }
    // Stored after the switch, even for unmatched values, so the next call compares against it.
    mLastState = state;
    return mCallEvent.copy();
    }

}
