/*
 * Holds the app's custom permission name for JPush messages as a constant.
 */
package com.dalberix.android.propertyservice;

public final class Manifest {

	public static final class permission {
		public static final String JPUSH_MESSAGE = "net.tianlun.android.propertyservice.permission.JPUSH_MESSAGE";
	}
}
