package com.evmevel.silprodabas.utils;

class CrashReporter implements Thread.UncaughtExceptionHandler {

	final AttendanceApplication application;
	// the handler that was there before: it ends the process, as for any crash
	final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

	CrashReporter(AttendanceApplication app) {
		application = app;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		application.handleUncaughtException(thread, ex);
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
