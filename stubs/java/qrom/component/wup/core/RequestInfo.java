// Stand-in for the WUP client library (qrom.component.wup.core): what one request carries (its
// packet, kind, environment and timeout).
package qrom.component.wup.core;

import com.qq.jce.wup.UniPacket;

import qrom.component.wup.base.RunEnvType;

public class RequestInfo {
	public enum RequestType {
		NORMAL_REQUEST, ASYM_ENCRPT_REQUEST
	}

	public RequestType requestType = RequestType.NORMAL_REQUEST;
	public RunEnvType runEnvType = RunEnvType.RELEASE;
	public UniPacket packet;
	public int timeout = 10000;
}
