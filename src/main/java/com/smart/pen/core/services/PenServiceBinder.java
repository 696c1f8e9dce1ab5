package com.smart.pen.core.services;

import android.os.Binder;

public class PenServiceBinder extends Binder {
	private final PenBaseService service;

	public PenServiceBinder(PenBaseService service) {
		this.service = service;
	}

	public PenBaseService getService() {
		return service;
	}
}
