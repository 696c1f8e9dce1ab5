/*
 * Base activity that brings up Bluetooth and the pen service. onCreate stores the default adapter,
 * creates the Handler and reads BLE support. enableBluetoothAndStart either prompts the user to
 * turn Bluetooth on or calls startPenService. startPenService asks the application's pen
 * connection to connect, shows a loading dialog and starts a poll: ServiceStartTask re-checks each
 * second until the service exists, then ReadyFlagTask hides the dialog and sets delayReached. The
 * static fields are shared by every instance.
 */
package com.welvelio.edu.noteshare.pen;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.fremework.NoteApplication;
import com.welvelio.edu.noteshare.player.PlayerActivity;
import com.smart.pen.core.services.PenBaseService;

/**
 * 点阵笔星基础类。用于连接启动蓝牙服务
 *
 */
@SuppressLint("NewApi")
public abstract class BluetoothPenActivity extends PlayerActivity {
	protected PenBaseService penService;
   
    protected static String defaultAddress = "00:00:00:00:00:00";
    public static BluetoothAdapter bluetoothAdapter = null;
    public static BluetoothDevice connectedDevice;
    protected static boolean bleSupported;
    protected static int pendingState = 0;
    public Handler handler;
    /**
     * Static flag that ReadyFlagTask sets once the pen service has been found; every instance sees
     * it.
     */
    public static boolean delayReached = false;
    
   
    
    /*
     * Utility functions for conversions between byte[] and int
     */
    public String byteToHex(byte b) {
        String buf = "0123456789ABCDEF";
        // The mask drops sign extension: for (byte)0xA7, b >> 4 is -6, and & 0x0f turns that into
        // 10, so the result is "A7".
        int high = ((b >> 4) & 0x0f);
        int low = (b & 0x0f);
        return buf.charAt(high) + "" + buf.charAt(low) + "";
    }

    public short bytesToShort(byte[] bytes) {
        // Little-endian: bytes[0] is the low byte, so {0x34, 0x12} gives 0x1234; the array needs
        // at least two elements and any later ones are ignored.
        return (short) (( (bytes[1] & 0xFF) << 8) | (bytes[0] & 0xFF));
    }
  
    // 判断手机是否支持蓝牙，是否支持笔服务
    protected void checkBleAndService() {
       penService = NoteApplication.getPenConnection().getPenService();

       // Use the system feature flag to detect BLE support
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
        	bleSupported = false;
        } else {
            bleSupported = true;
        }
    }
    
    /**停止动画*/
    protected void stopAnimation(View v) {
    	if (v != null)
    		v.clearAnimation();
    }
    
    /**开始闪屏动画*/
    protected void startBlinkAnimation(View v, int duration) {
    	if (v != null) {
    	    // Fades between full and 30% opacity and reverses each cycle without end, so the view
    	    // pulses until stopAnimation clears it.
    	    Animation a = new AlphaAnimation(1.00f, 0.30f); // Change alpha from fully visible to partly transparent
    	    a.setDuration(duration);
    	    a.setInterpolator(new LinearInterpolator()); // do not alter animation rate
    	    a.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
    	    a.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in
    	    v.startAnimation(a);
    	}
    }
    
    protected void startServiceWhenReady(String serviceName) {
    	// Polls on the Handler created in onCreate: a present service ends the poll after 500 ms,
    	// otherwise the check runs again after 1000 ms with the same name.
    	if (NoteApplication.getPenConnection().getPenService() != null) {
            handler.postDelayed(new ReadyFlagTask(this), 500);
        } else {
            handler.postDelayed(new ServiceStartTask(this, serviceName), 1000);
        }
    }
    /**启用蓝牙并启动服务*/
    protected void enableBluetoothAndStart() {
    	if (penService == null)
    		penService = NoteApplication.getPenConnection().getPenService();

        bluetoothAdapter = ((BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

        if (!bluetoothAdapter.isEnabled()) {
        	Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        	// On this path the pen service is not started here; the enable prompt reports back
        	// under request code 200.
        	startActivityForResult(enableBtIntent, 200);
        } else {
        	/**启动蓝牙服务*/
            startPenService();
        }
    }

    protected void startPenService() {
        // Connect to the pen service
    	NoteApplication.getPenConnection().connectPen("com.smart.pen.core.services.SmartPenService");
    	// Display a connect dialog
		showLoading(R.string.penConnecting);
        // Poll until the pen service is available
        startServiceWhenReady("com.smart.pen.core.services.SmartPenService");

    }
        
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		
		handler = new Handler();
		
        /* check for presence of BLE
		 * and fetch the pen service
		 */
		checkBleAndService();
	}
}
