// Stand-in for the push SDK's AlarmReceiver: the receiver the alarms are sent to; BaseAlarmReceiver runs the listener they name.
package com.ralnevan.sdk.wi;

public class AlarmReceiver extends BaseAlarmReceiver {
}
