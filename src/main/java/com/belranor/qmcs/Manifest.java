/*
 * Defines string constants naming three permissions, one each for C2D, JPush and MiPush messages.
 */
package com.belranor.qmcs;

public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "com.belranor.qmcs.delivery.permission.C2D_MESSAGE";
		public static final String JPUSH_MESSAGE = "com.belranor.qmcs.delivery.permission.JPUSH_MESSAGE";
		public static final String MIPUSH_RECEIVE = "com.belranor.qmcs.delivery.permission.MIPUSH_RECEIVE";

	}
}
