/*
 * Calls the gift endpoints of an HTTP service and turns their JSON replies into typed results.
 * Each instance method posts a string map to a fixed path under RPCClient.PAPA_ACCOUNTROOT and
 * parses the body into an OemResponse using a Gson TypeToken. The static helpers build the URL:
 * genGiftPath adds the root prefix, genHttpPath fills "{key}" placeholders from a map, and genArgs
 * turns a query template in the action plus positional arguments into such a map. Request and
 * parse exceptions are printed and become null results, not thrown exceptions. The class keeps no
 * instance state, and every HTTP call passes the fixed isDebug flag.
 */
package com.calrarex.pay.pa.http;

import com.google.gson.reflect.TypeToken;
import com.calrarex.pay.core.HttpUtils;
import com.calrarex.pay.core.JsonMapper;
import com.calrarex.pay.core.Logger;
import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.pa.dto.OemData;
import com.calrarex.pay.pa.dto.OemResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The five instance methods differ only in endpoint path and in the OemData payload type given to
 * Gson.
 */
public class RpcOemClient {
	private static final String TAG = "RpcForumClient";
	private static final boolean isDebug = false;

	// 领取礼包激活码
	public OemResponse<OemData.OemReceiveCdkData> receiveCdk(
			Map<String, String> args) {
		// Stays null when the request throws, the body is null or empty, or the JSON fails to
		// parse, so callers must check for null.
		OemResponse<OemData.OemReceiveCdkData> ret = null;
		String action = "/gift/receive_gift";
		String response = doPostRequest(action, args);
		try {
			if (StringUtils.isNotEmpty(response)) {
				// The anonymous TypeToken subclass keeps the full generic type, so Gson can build
				// the data as OemReceiveCdkData and not as a plain map.
				ret = JsonMapper.getInstance().fromJson(
						response,
						new TypeToken<OemResponse<OemData.OemReceiveCdkData>>() {
						}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	// 获取礼包详情
	public OemResponse<OemData.OemGetOemDetailData> getOemDetail(
			Map<String, String> args) {
		// Follows the same request, parse and null-on-failure steps as receiveCdk, using the
		// detail path and payload type.
		OemResponse<OemData.OemGetOemDetailData> ret = null;
		String action = "/gift/gift_detail";
		String response = doPostRequest(action, args);
		try {
			if (StringUtils.isNotEmpty(response)) {
				ret = JsonMapper
						.getInstance()
						.fromJson(
								response,
								new TypeToken<OemResponse<OemData.OemGetOemDetailData>>() {
								}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	// 删除礼包激活码
	public OemResponse<OemData.OemDelCdkData> delCdk(Map<String, String> args) {
		// Follows the same steps as receiveCdk; only the path and the payload type differ.
		OemResponse<OemData.OemDelCdkData> ret = null;
		String action = "/gift/delete_gift";
		String response = doPostRequest(action, args);
		try {
			if (StringUtils.isNotEmpty(response)) {
				ret = JsonMapper.getInstance().fromJson(
						response,
						new TypeToken<OemResponse<OemData.OemDelCdkData>>() {
						}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	// 获取礼包列表
	public OemResponse<OemData.OemGetOmeByGameIdData> getOmeByGameId(
			Map<String, String> args) {
		OemResponse<OemData.OemGetOmeByGameIdData> ret = null;
		String action = "/gift/gift_list";
		String response = doPostRequest(action, args);
		try {
			if (StringUtils.isNotEmpty(response)) {
				ret = JsonMapper
						.getInstance()
						.fromJson(
								response,
								new TypeToken<OemResponse<OemData.OemGetOmeByGameIdData>>() {
								}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	// 获取我的礼包列表
	public OemResponse<OemData.OemMyOemListData> myOemList(
			Map<String, String> args) {
		OemResponse<OemData.OemMyOemListData> ret = null;
		String action = "/gift/gift_box";
		String response = doPostRequest(action, args);
		try {
			if (StringUtils.isNotEmpty(response)) {
				ret = JsonMapper
						.getInstance()
						.fromJson(
								response,
								new TypeToken<OemResponse<OemData.OemMyOemListData>>() {
								}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Posts one fixed sample order to a hard-coded endpoint and returns the raw body. It returns
	 * "" if anything throws, because retJson starts as "".
	 */
	public static String postTest() {
		Logger.log("doGenSafeSign method called.");
		String retJson = "";
		try {
			String requestUrl = "https://testsdk.pay-sdk.example/demo.php";
			Map<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("app_key", "123");
			requestParams.put("product_id", "456");
			requestParams.put("app_order_id", "111");
			requestParams.put("app_district", "");
			requestParams.put("app_server", "");
			requestParams.put("app_user_id", "222");
			requestParams.put("app_user_name", "Mike");
			requestParams.put("product_name", new String("绿宝石".getBytes(),
					"UTF-8"));
			requestParams.put("money_amount", "100");
			requestParams.put("pa_open_id", "10");
			requestParams.put("app_ext1", "11");
			requestParams.put("app_ext2", "12");
			requestParams.put("pa_open_order_id", "1231233123123");
			// The sign is computed from the map after every other field is in place, so any field
			// added below this line is left out of it.
			requestParams.put("sign", MD5Utils.getAccountSign(requestParams));
			Logger.log("requestUrl=" + requestUrl, "requestParams="
					+ requestParams.toString());
			retJson = HttpUtils.doPostRequest(requestUrl, true, requestParams);
			Logger.log("request=" + requestUrl, "response=" + retJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retJson;
	}

	/**
	 * Here the map only fills "{key}" placeholders in the path and is not passed to HttpUtils by
	 * any other route.
	 */
	public static String doGetRequest(String action, Map<String, String> args) {
		String ret = null;
		try {
			ret = HttpUtils.doGetRequest(genGiftPath(action, args),
					isDebug);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Example: the action "/gift/{id}?id=0" with args (42) gives the map {id=42} from genArgs, so
	 * the URL becomes the root + "/gift/42?id=0". The query text stays as written.
	 */
	public static String doGetRequest1(String action, Object... args) {
		String ret = null;
		try {
			ret = HttpUtils.doGetRequest(genGiftPath(action,
					genArgs(action, args)), isDebug);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * genGiftPath gets null, so the path is used without substitution, and the map goes to
	 * HttpUtils.doPostRequest as the request fields.
	 */
	public static String doPostRequest(String action, Map<String, String> args) {
		String ret = null;
		try {
			ret = HttpUtils.doPostRequest(genGiftPath(action, null),
					isDebug, args);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Builds the URL the same way as doPostRequest but sends it through HttpUtils.doPostRequest1.
	 */
	public static String doPostRequest1(String action, Map<String, String> args) {
		String ret = null;
		try {
			ret = HttpUtils.doPostRequest1(
					genGiftPath(action, null), isDebug, args);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Null args returns null. An empty or '?'-free action returns an empty map, so no placeholder
	 * gets filled.
	 */
	private static Map<String, String> genArgs(String action, Object... args) {
		if (args == null) {
			return null;
		}

		HashMap<String, String> ret = new HashMap<String, String>();
		// 检测空
		if (StringUtils.isEmpty(action) || !action.contains("?")) {
			return ret;
		}

		// 检测是否为多个?
		String p = action.split("\\?")[1];
		if (p.contains("&")) {
			String[] params = p.split("&");
			// Keys are matched to arguments by position. If the counts differ, the map stays
			// empty. A key with nothing after '=' gets "", because split drops the trailing empty
			// string. Example: "a=1&b=" with ("x","y") gives {a=x, b=""}.
			if (params.length == args.length) {
				for (int i = 0; i < params.length; i++) {
					String[] kv = params[i].split("=");
					String key = "" + kv[0];
					String val = "";
					if (kv.length > 1) {
						val = ("" + args[i]);
					}
					ret.put(key, val);
				}
			}
		} else {
			// 检测是否为单个?
			if (p.contains("=")) {
				// A lone key without '=' adds nothing. "id=0" with no arguments gives {id=""}.
				String[] kv = p.split("=");
				String key = kv[0];
				String val = "";
				if (kv.length > 1) {
					if (args.length > 0) {
						val = ("" + args[0]);
					}
				}
				ret.put(key, val);
			}
		}

		return ret;
	}

	/**
	 * For each entry, only the first "{key}" in the URL is replaced, and keys the URL lacks are
	 * skipped. Example: "/u/{id}/{id}" with {id=7} gives "/u/7/{id}". The result is trimmed.
	 */
	private static String genHttpPath(String url, Map<String, String> args) {
		StringBuffer sb = new StringBuffer();
		sb.append(url);

		if (args == null || args.size() == 0) {
			return sb.toString().trim();
		}

		Iterator<Map.Entry<String, String>> iterator = args.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			String key = entry.getKey();
			String val = entry.getValue();

			String replace = "{" + key + "}";
			if (sb.toString().trim().contains(replace)) {
				int start = sb.indexOf(replace);
				int end = start + replace.length();
				sb.replace(start, end, val);
			}
		}

		return sb.toString().trim();
	}

	private static String genGiftPath(String action, Map<String, String> args) {
		// Joined as plain text, so the action carries its own leading '/', as the paths above do.
		return genHttpPath(RPCClient.PAPA_ACCOUNTROOT + action, args);
	}

}
