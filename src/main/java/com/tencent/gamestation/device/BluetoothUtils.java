/*
 * Helpers for Bluetooth devices, in two groups. The first group maps device kinds, profile states
 * and bond states to drawable, string and colour resources for display. The second group calls
 * createBond, removeBond, setAlias, getAliasName and cancelBondProcess on BluetoothDevice by
 * reflection, looked up by name at run time. Each reflective call is wrapped in a try/catch that
 * prints the stack trace and returns a fallback value instead of throwing.
 */
package com.tencent.gamestation.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.tencent.gamestation.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BluetoothUtils {
    /**
     * Local icon-kind codes 0 to 6, compared against the majorClass argument of getDeviceDrawable.
     */
    private final static int DEVICE_ICON_COMPUTER = 0;
    private final static int DEVICE_ICON_PHONE = 1;
    private final static int DEVICE_ICON_IMAGING = 2;
    private final static int DEVICE_ICON_HEADSET = 3;
    private final static int DEVICE_ICON_KEYBOARD = 4;
    private final static int DEVICE_ICON_POINTING = 5;
    private final static int DEVICE_ICON_MISC= 6;

    /**
     * Returns the icon for the given device icon type, using the "connected" variant
     * when state is 2 or BOND_BONDING.
     */
    public static int getDeviceDrawable(int majorClass, int state) {
        int resource = R.drawable.bt_unknown;
        // STATE_CONNECTED and BOND_BONDING both pick the dark, connected icon set. For example,
        // state 2 with majorClass 3 yields bt_dev_headset_connected.
        if (state == BluetoothProfile.STATE_CONNECTED || state == BluetoothDevice.BOND_BONDING) {
            switch (majorClass) {
            case DEVICE_ICON_COMPUTER:
                resource = R.drawable.bt_dev_computer_connected;
                break;
            case DEVICE_ICON_PHONE:
                resource = R.drawable.bt_dev_mobilephone_connected;
                break;
            case DEVICE_ICON_HEADSET:
                resource = R.drawable.bt_dev_headset_connected;
                break;
            case DEVICE_ICON_IMAGING:
                resource = R.drawable.bt_dev_screen_connected;
                break;
            case DEVICE_ICON_KEYBOARD:
                resource = R.drawable.bt_dev_keyboard_connected;
                break;
            case DEVICE_ICON_POINTING:
                resource = R.drawable.bt_dev_mouse_connected;
                break;
            case DEVICE_ICON_MISC:
                resource = R.drawable.bt_dev_misc_connected;
                break;
            default:
                // In the connected set, an unknown kind falls back to the phone icon.
                resource = R.drawable.bt_dev_mobilephone_connected;
                break;
            }
        } else {
            // The disconnected set has no phone case, so DEVICE_ICON_PHONE (1) falls to the
            // default and yields bt_unknown.
            switch (majorClass) {
            case DEVICE_ICON_COMPUTER:
                resource = R.drawable.bt_dev_computer_disconnected;
                break;
            case DEVICE_ICON_HEADSET:
                resource = R.drawable.bt_dev_headset_disconnected;
                break;
            case DEVICE_ICON_IMAGING:
                resource = R.drawable.bt_dev_screen_disconnected;
                break;
            case DEVICE_ICON_KEYBOARD:
                resource = R.drawable.bt_dev_keyboard_disconnected;
                break;
            case DEVICE_ICON_POINTING:
                resource = R.drawable.bt_dev_mouse_disconnected;
                break;
            case DEVICE_ICON_MISC:
                resource = R.drawable.bt_dev_misc_disconnected;
                break;
            default:
                resource = R.drawable.bt_unknown;
                break;
            }
        }

        return resource;
    }

    /**
     * Maps a BluetoothProfile state to a status string. A value outside the four listed states
     * keeps the disconnected string.
     */
    public static int getConnectionState(int profileState) {
        int resource = R.string.bluetooth_gamestation_disconnected;
        switch (profileState) {
        case BluetoothProfile.STATE_CONNECTED:
            resource = R.string.bluetooth_gamestation_connected;
            break;
        case BluetoothProfile.STATE_CONNECTING:
            resource = R.string.bluetooth_gamestation_connecting;
            break;
        case BluetoothProfile.STATE_DISCONNECTING:
            resource = R.string.bluetooth_gamestation_disconnecting;
            break;
        case BluetoothProfile.STATE_DISCONNECTED:
            resource = R.string.bluetooth_gamestation_disconnected;
            break;
        }
        return resource;
    }
    
    /**
     * Only BOND_BONDING gives the pairing string; both BOND_BONDED and BOND_NONE give "unpaired".
     */
    public static int getBondState(int bondState) {
        int resource = R.string.bluetooth_gamestation_unpaired;
        switch (bondState) {
        case BluetoothDevice.BOND_BONDING:
            resource = R.string.bluetooth_gamestation_paring;
            break;
        }
        return resource;
    }
    
    /**
     * Uses the same connected-or-bonding test as getDeviceDrawable, so the text colour matches the
     * icon set.
     */
    public static int getStateColor(int state) {
        if (state == BluetoothProfile.STATE_CONNECTED || state == BluetoothDevice.BOND_BONDING) {
            return R.color.theme_color_black;
        } else {
            return R.color.theme_color_grey;
        }
    }
    
    /**
     * Starts pairing only from BOND_NONE; any other state returns false without calling
     * createBond. Any exception, including the method not being found, is caught and gives false.
     */
    public static boolean createBond(BluetoothDevice gameStation) {
        if (gameStation.getBondState() != BluetoothDevice.BOND_NONE) {
            return false;
        }
        
        boolean value = false;
        try {
            Method createBond = BluetoothDevice.class.getMethod("createBond");
            value = (Boolean)createBond.invoke(gameStation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    
    /**
     * Unpairs only a device that is BOND_BONDED; in any other state it returns false without
     * reflection.
     */
    public static boolean removeBond(BluetoothDevice gameStation) {
        if (gameStation.getBondState() != BluetoothDevice.BOND_BONDED) {
            return false;
        }
        
        boolean value = false;
        try {
            Method removeBond = BluetoothDevice.class.getMethod("removeBond");
            value = (Boolean)removeBond.invoke(gameStation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return value;
    }
    
    /**
     * Returns a boxed Boolean; the early false and any caught exception both give Boolean.FALSE.
     * Only bonded devices are renamed.
     */
    public static Boolean setAlias(BluetoothDevice device, String alias) {
    	if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
    		return false;
    	}
    
    	Boolean value = false;
    	try {
    		Method setAlias = BluetoothDevice.class.getMethod("setAlias", String.class);
    		value = (Boolean)setAlias.invoke(device, alias);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    
    	return value;
    }
    

    /**
     * Starts from getName and replaces it with the result of getAliasName when the call succeeds.
     * If that call returns null, the result is null. The three reflection exceptions keep the
     * getName value.
     */
    public static String getAlias(BluetoothDevice device) {
        Method method;
        String name = device.getName();
        try {
            method = device.getClass().getMethod("getAliasName");
            if (method != null) {
                name = (String) method.invoke(device);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return name;
    }
    
    /**
     * Checks no bond state first, and ignores the result of the call.
     */
    public static void cancelBondProcess(BluetoothDevice gameStation) {
        try {
            Method cancelBondProcess = BluetoothDevice.class.getMethod("cancelBondProcess");
            cancelBondProcess.invoke(gameStation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
