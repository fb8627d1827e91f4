package com.evmevel.silprodabas.utils;

class CrashReporter implements Thread.UncaughtExceptionHandler {

	final AttendanceApplication application;

	CrashReporter(AttendanceApplication app) {
		application = app;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		application.handleUncaughtException(thread, ex);
	}
}
