/*
 * Drives a Wi-Fi power-save setting through reflection on a runtime-loaded class named
 * android.net.wifi.WifiNative. The constructor builds one instance bound to "wlan0" and caches
 * three Method handles, and setPowerSave then calls them in a fixed order on that shared instance.
 * Any lookup or invocation failure is only logged.
 */
package com.tencent.gamestation;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class PowerSaveReflect {
	private static final String TAG = "PowerSaveReflect";
	/**
	 * All reflective state is filled once by initClass and only read afterwards; a field left null
	 * means its step is skipped.
	 */
	private Class<?> mWifiNativeClass = null;
	private Constructor mConstructor = null;
	private Object mWifiNativeInstance = null;
	private Method mSetPowerSaveMethod = null;
	private Method mSaveConfigMethod = null;
	private Method mSetConcurrencyPriorityMethod = null;
	public PowerSaveReflect()
	{
		Log.e(TAG, "-------PowerSaveReflect---");
		initClass();
	}
	private void initClass()
	{
		try {
			  mWifiNativeClass = Class.forName("android.net.wifi.WifiNative");
			  Class[] parameterTypes = new Class[1];
			  parameterTypes[0] =   String.class;
			  // The lookup needs a public constructor taking exactly one String.
			  mConstructor=mWifiNativeClass.getConstructor(parameterTypes);//要注意是getConstructor而不是getConstrutors
			  Object[] parameters = new Object[1];
			  parameters[0]="wlan0";
			  mWifiNativeInstance=mConstructor.newInstance(parameters);
			  if (mSetPowerSaveMethod == null)
			  {
				  parameterTypes = new Class[1];
				  parameterTypes[0] = boolean.class;
				  mSetPowerSaveMethod = mWifiNativeClass.getMethod("setPowerSave", parameterTypes);
			  }
			  if (mSaveConfigMethod == null)
			  {
				  mSaveConfigMethod = mWifiNativeClass.getMethod("saveConfig");
			  }
			  if (mSetConcurrencyPriorityMethod == null)
			  {
				  parameterTypes = new Class[1];
				  parameterTypes[0] = String.class;
				  mSetConcurrencyPriorityMethod = mWifiNativeClass.getMethod("setConcurrencyPriority",parameterTypes);
			  }
			  Log.e(TAG, "-------initClass end---");
		}
		catch (Exception e) {
			// The first failure stops every later lookup, so fields below the failing step stay
			// null; for example, a missing saveConfig also leaves mSetConcurrencyPriorityMethod
			// unset.
			e.printStackTrace();
			Log.e(TAG, "-------1---");
		}
	}
	public void setPowerSave(boolean bPowerSave)
	{
		// The calls run in order: power save, then concurrency priority, then saveConfig. An
		// exception from any invoke skips the remaining calls.
		try {
			if (mSetPowerSaveMethod != null)
			{
				Log.e(TAG, "setPowerSave "+bPowerSave);
				Object[] invokeParameters = new Object[1];
				// The boolean is autoboxed; Method.invoke unboxes it for the boolean parameter.
				invokeParameters[0] = bPowerSave;
				mSetPowerSaveMethod.invoke(mWifiNativeInstance, invokeParameters);
				Log.e(TAG, "setPowerSave end");
			}
			if (mSetConcurrencyPriorityMethod != null)
			{
				Object[] invokeParameters = new Object[1];
				invokeParameters[0] = "sta";
				Object ret=mSetConcurrencyPriorityMethod.invoke(mWifiNativeInstance, invokeParameters);
				Log.e(TAG, "SetConcurrencyPriority "+ret);
				Log.e(TAG, "SetConcurrencyPriority end");
			}
			Log.e(TAG, "saveConfig");
			if (mSaveConfigMethod != null)
			{

				Object ret=mSaveConfigMethod.invoke(mWifiNativeInstance);
				Log.e(TAG, "saveConfig "+ret);
				Log.e(TAG, "saveConfig end");
			}
			
		} catch (Exception e) {
			Log.e(TAG, "-------2---");
			e.printStackTrace();
		}
	}
}
