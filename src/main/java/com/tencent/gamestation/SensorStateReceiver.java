/*
 * Sets the manager's mEnableSensor: true for SENSOR_OPENED, false for any other action received,
 * which under the manager's filter means SENSOR_CLOSED.
 */
package com.tencent.gamestation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.gamestation.common.utils.Log;

class SensorStateReceiver extends BroadcastReceiver
{

	final MainProjectionManager owner;

	SensorStateReceiver(MainProjectionManager owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// Only logged; -2 when the extra is absent.
		int value = intent.getIntExtra("value", -2);

		Log.d("action = " + action + ", handle = " + value);

		if ( "android.intent.action.SENSOR_OPENED".equals(action)) {
			owner.mEnableSensor = true;
		} else {
			owner.mEnableSensor = false;
		}
	}
}
