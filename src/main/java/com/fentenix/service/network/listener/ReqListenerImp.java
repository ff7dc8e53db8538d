/*
 * Turns a JSON reply into a ReqResponse for a ResponseListener, choosing how by the request type
 * given at construction. Upload results carry the code and message set on this object through its
 * setters rather than anything read from the reply. IP check replies carry the request id and the
 * reply's "response" string. Errors reach the listener as onError with null.
 */
package com.fentenix.service.network.listener;

import android.content.Context;

import com.fentenix.service.network.ReqResponse;
import com.fentenix.service.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqListenerImp extends ReqListener {

	private static String LOG_TAG = "ReqListenerImp";
	private Context context;
	private ResponseListener listener;

	private String resultCode;
	private String resultMessage;
	private String requestId;
	private ReqType reqType;
	private ReqResponse response = new ReqResponse();

	/**
	 * Must be called before onResponse for an upload request, because notifyUploadResult copies
	 * this value instead of reading the reply.
	 */
	public void setResultCode(String aResultCode) {
		resultCode = aResultCode;
	}

	public void setResultMessage(String aResultMessage) {
		resultMessage = aResultMessage;
	}

	public ReqListenerImp(Context aContext, ResponseListener aListener,
			ReqType aType) {
		context = aContext;
		listener = aListener;
		reqType = aType;
	}

	@Override
	public void onResponse(JSONObject respObj) throws JSONException {
		// A null type makes onResponse do nothing, so the listener is not called at all.
		if (reqType != null) {
			switch (reqType) {
			case UPLOAD_DATA:
				notifyUploadResult(respObj);
				break;
			case CHECK_IP:
				notifyCheckIp(respObj);
				break;
			case TENCENT_IP:
				notifyTencentIp(respObj);
				break;
			default:
				break;
			}
		}
	}

	private void notifyUploadResult(JSONObject respObj) {
		ReqResponse response = new ReqResponse();
		response.setResultCode(resultCode);
		response.setResultMessage(resultMessage);
		listener.onResp(response);
	}

	private void notifyCheckIp(JSONObject respObj) {
		ReqResponse response = new ReqResponse();
		response.setRequestId(requestId);
		try {

			// A missing "response" key leaves the result unset, but the listener is still called,
			// so it must cope with a response that holds only the request id.
			if (respObj.has("response"))
				response.setCheckIpResult(respObj.getString("response"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listener.onResp(response);
	}

	private void notifyTencentIp(JSONObject respObj) {
		ReqResponse response = new ReqResponse();
		response.setRequestId(requestId);
		try {

			if (respObj.has("response"))
				response.setTencentIpResult(respObj.getString("response"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listener.onResp(response);
	}

	public enum ReqType {
		UPLOAD_DATA, CHECK_IP, TENCENT_IP;
	}

	public void setRequestId(String id) {
		requestId = id;
	}

	@Override
	public void onError(JSONObject errCode) {
		// The JSON error body is dropped, so the listener always receives null here and must
		// handle it.
		listener.onError(null);
	}
}
