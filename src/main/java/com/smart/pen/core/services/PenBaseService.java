package com.smart.pen.core.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.List;

import com.smart.pen.core.common.SceneType;
import com.smart.pen.core.listener.OnDeviceListener;
import com.smart.pen.core.listener.OnLocationListener;
import com.smart.pen.core.listener.OnPenDataListener;
import com.smart.pen.core.listener.OnPointListener;
import com.smart.pen.core.model.PenEvent;
import com.smart.pen.core.type.LocationType;
import com.smart.pen.core.type.PaperSize;
import com.smart.pen.core.type.PenConnectState;

/**
 * 笔服务基类：保存监听器、场景和纸张大小，向监听器分发连接状态和坐标点
 */
public abstract class PenBaseService extends Service {
	/**
	 * True while a search (BLE) or a connection attempt (USB) runs.
	 */
	protected boolean isConnecting;
	/**
	 * Length of a search or connection attempt, in milliseconds.
	 */
	protected int scanTime = 5000;
	protected OnDeviceListener onDeviceListener;
	protected OnPenDataListener onPenDataListener;
	protected OnPointListener onPointListener;
	protected OnLocationListener locationListener;
	protected SceneType sceneType;
	protected PaperSize paperSize;
	protected int sceneWidth;
	protected int sceneHeight;
	/**
	 * Device callbacks are handed to the listeners on the main thread.
	 */
	protected final Handler handler = new Handler(Looper.getMainLooper());
	private final IBinder binder = new PenServiceBinder(this);

	public abstract PenConnectState disconnect();

	public abstract void bindListener(OnPointListener listener);

	public abstract void notifyStatus(LocationType locationType);

	/**
	 * Starts looking for the pen; found devices go to the listener.
	 */
	public abstract boolean startConnecting(OnDeviceListener listener);

	public abstract void cancelConnecting();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void setScanTime(int time) {
		scanTime = time;
	}

	public void searchDevices(OnDeviceListener listener) {
		startConnecting(listener);
	}

	public void stopSearch() {
		cancelConnecting();
	}

	public void setOnPointListener(OnPointListener listener) {
		bindListener(listener);
	}

	protected void registerPenEvent(OnPointListener listener) {
		onPointListener = listener;
	}

	public void setSceneType(SceneType type) {
		sceneType = type;
		sceneWidth = type.getWidth();
		sceneHeight = type.getHeight();
	}

	public void setPaperSize(PaperSize size) {
		paperSize = size;
	}

	public void sendConnectState(String address, PenConnectState state) {
		if (onPenDataListener != null) {
			onPenDataListener.onPenData(address, state);
		}
	}

	public void sendPointData(List points) {
		if (onPointListener != null) {
			for (Object point : points) {
				onPointListener.onPoint((PenEvent) point);
			}
		}
	}
}
