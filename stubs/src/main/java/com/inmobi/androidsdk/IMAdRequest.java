package com.inmobi.androidsdk;

/** Stand-in for the InMobi ad SDK's request: only its error codes. */
public class IMAdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}
