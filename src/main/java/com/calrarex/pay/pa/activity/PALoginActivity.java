/*
 * Runs the SDK login screen. One Activity offers tourist login, account and password login, phone
 * dynamic-password login, carrier one-key login, password recovery, account lookup and phone
 * binding, by switching layouts and by swapping inflated panels inside mainLayout. Each panel's
 * buttons build a request DTO and pass it to a static RPCClient method with an HttpCallback. On a
 * successful login the user info goes to startGame, which may show a warm-tip or real-name dialog
 * first. It then reaches onPerfectFinish, which stores the account and starts the float service.
 * From there showFinalLoginTip and loginFinish report a LoginResult to the callback taken from
 * PPayCenter and close the activity. Account history comes from PrefUtil, is keyed by account
 * name, and is mirrored in accountBeanMap and list, which the drop-down adapter reads directly.
 */
package com.calrarex.pay.pa.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.calrarex.pay.R;
import com.calrarex.pay.adapter.GiftItemAdapter;
import com.calrarex.pay.adapter.GiftLoginItemAdapter;
import com.calrarex.pay.callback.PPLoginCallBack;
import com.calrarex.pay.core.DialogUtils;
import com.calrarex.pay.core.ImageLoader;
import com.calrarex.pay.core.IntentUtil;
import com.calrarex.pay.core.MetaUtils;
import com.calrarex.pay.core.PapaCore;
import com.calrarex.pay.core.PrefUtil;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.core.ToastUtils;
import com.calrarex.pay.pa.Utile.AdUtil;
import com.calrarex.pay.pa.Utile.LogUtil;
import com.calrarex.pay.pa.authentication.AuthenticationManager;
import com.calrarex.pay.pa.bean.LoginWelfareInfo;
import com.calrarex.pay.pa.bean.WelfareInfo;
import com.calrarex.pay.pa.business.LoginResult;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.business.StatFactory;
import com.calrarex.pay.pa.dto.AccountBean;
import com.calrarex.pay.pa.dto.AccountCommonResponse;
import com.calrarex.pay.pa.dto.AccountUtil;
import com.calrarex.pay.pa.dto.BindMobileRequest;
import com.calrarex.pay.pa.dto.BuoyBean;
import com.calrarex.pay.pa.dto.CheckIdentityRequest;
import com.calrarex.pay.pa.dto.DynamicPassRequest;
import com.calrarex.pay.pa.dto.FindAccountByMobileRequest;
import com.calrarex.pay.pa.dto.FindAccountByiemiRequest;
import com.calrarex.pay.pa.dto.FindAccountResponse;
import com.calrarex.pay.pa.dto.GetCodeByMobileRequest;
import com.calrarex.pay.pa.dto.GetMobileBody;
import com.calrarex.pay.pa.dto.GetSdkMainRequest;
import com.calrarex.pay.pa.dto.GetSdkMainResponse;
import com.calrarex.pay.pa.dto.GetVerificationCodeRequest;
import com.calrarex.pay.pa.dto.InquiryAccountRequest;
import com.calrarex.pay.pa.dto.InquiryAccountResponse;
import com.calrarex.pay.pa.dto.JverificationLoginRequest;
import com.calrarex.pay.pa.dto.LoginRequest;
import com.calrarex.pay.pa.dto.LoginResponse;
import com.calrarex.pay.pa.dto.LoginRuleBean;
import com.calrarex.pay.pa.dto.MobileLoginRequest;
import com.calrarex.pay.pa.dto.MobileRegisterRequest;
import com.calrarex.pay.pa.dto.MobileResponse;
import com.calrarex.pay.pa.dto.Msg;
import com.calrarex.pay.pa.dto.RegisterInstantRequest;
import com.calrarex.pay.pa.dto.RegisterInstantResponse;
import com.calrarex.pay.pa.dto.ResetPasswordRequest;
import com.calrarex.pay.pa.dto.ResourceIconResponse;
import com.calrarex.pay.pa.dto.ShowMsgRequest;
import com.calrarex.pay.pa.dto.ShowMsgResponse;
import com.calrarex.pay.pa.dto.ThirdRegisterInstantRequest;
import com.calrarex.pay.pa.dto.TouristLoginRequest;
import com.calrarex.pay.pa.dto.UserInfo;
import com.calrarex.pay.pa.dto.VerifyCodeRequest;
import com.calrarex.pay.pa.dto.VerifyCodeResponse;
import com.calrarex.pay.pa.http.HttpCallback;
import com.calrarex.pay.pa.http.RPCClient;
import com.calrarex.pay.pa.service.FloatWindowService;
import com.calrarex.pay.statistics.StatisticsFactory;
import com.calrarex.pay.utils.ConfigUtils;
import com.calrarex.pay.utils.JVerificationUtil;
import com.calrarex.pay.widget.dialog.AuthenticationDialog;
import com.calrarex.pay.widget.dialog.PerfectDialogManger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for buttons that several panels share (phone, accountlogin,
 * backlogin and the title). Routing them through onClick means each panel only calls
 * setOnClickListener(this) and needs no anonymous class of its own.
 */
@SuppressLint("NewApi")
public class PALoginActivity extends Activity implements OnClickListener {

	public static final int TYPE_LOGIN_DEFAULT = 0;
	public static final int TYPE_LOGIN_PHONE = 1;
	public static final int TYPE_LOGIN_ACCOUNT = 2;
	/**
	 * True only when the system property ro.miui.ui.version.name reads exactly V5, V6, V7 or V8.
	 * If the reflective lookup in the static block throws, it keeps its default of false.
	 */
	private static boolean sIsMiui;
	/**
	 * Username box of the change-account panel. Only addChangeAccountStepOne assigns it, and
	 * dellAccount later writes the next remaining account name into it.
	 */
	AutoCompleteTextView autoUsername;
	/**
	 * Login history keyed by account name, reloaded from PrefUtil by several panels before use. A
	 * key containing 游客 marks a tourist record. The drop-down adapter and the item-click handlers
	 * resolve rows by looking up entries of list in this map.
	 */
	private Map<String, AccountBean> accountBeanMap;
	/**
	 * Account names shown in the drop-down. The adapter's getCount, getItem and getView read this
	 * field each time they run, and ArrayFilter.publishResults reassigns it, so whatever list the
	 * field holds at that moment is what the user sees.
	 */
	private ArrayList<String> list;
	/**
	 * Result built by onPerfectFinish. It is then passed to loginFinish, PPayCenter.loadNotice or
	 * the notice activity, depending on which branch ends the login.
	 */
	private LoginResult loginResultSub;
	private ImageView moreUser;
	/**
	 * Taken from PPayCenter in onCreate. loginFinish calls onLoginFinish on it for every outcome:
	 * success, cancel or failure.
	 */
	private PPLoginCallBack loginCallBack;
	private AccountBean autoLoginErrorBean;
	/**
	 * Real-name dialog created while the activity was paused. onResume shows it once and then
	 * clears this field.
	 */
	private Dialog mDialog;
	private Context context;
	/**
	 * Tracks whether the moreUser arrow last opened or closed the drop-down, so the same button
	 * toggles between the two. Picking an item resets it to false.
	 */
	private boolean isdropDown;
	/**
	 * One-key login button. It is visible only when RPCClient.isShanYanOpen is set, and
	 * initThirdLogin attaches its click handler.
	 */
	ImageView txt_4;
	int loginType = 0;
	TextView loginMessage = null;
	/**
	 * Set from the response of a successful tourist login, before startGame runs.
	 */
	UserInfo touristInfo = null;

	static {
		// 通过系统属性判断是否为 MIUI V5~V8
		try {
			// SystemProperties is a hidden framework class, so it is reached by reflection.
			// Passing the class as the receiver works because get is static. A missing class or
			// method lands in the catch and leaves the flag false.
			Class<?> sysClass = Class.forName("android.os.SystemProperties");
			Method getStringMethod = sysClass.getDeclaredMethod("get", String.class);
			String miui = (String) getStringMethod.invoke(sysClass, "ro.miui.ui.version.name");
			sIsMiui = "V5".equals(miui) || "V6".equals(miui) || "V7".equals(miui) || "V8".equals(miui);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets up the window first, then loads the saved account sources, then builds the first panel.
	 * Statistics are reported last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		autoLoginErrorBean = (AccountBean) getIntent().getSerializableExtra("autoLoginBean");
		// requestFeature has to run before any setContentView call, and addFirst calls
		// setContentView further down.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// From Lollipop on, the layout extends under transparent status and navigation bars
		// instead of the translucent system overlays.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window
					.clearFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}
		// On every API level except 26 (O), PPayCenter.screenType picks the orientation: 1 locks
		// sensor portrait, 2 locks sensor landscape, and any other value leaves it unchanged.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {

			if (PPayCenter.screenType == 1) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);// 竖屏
			} else if (PPayCenter.screenType == 2) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);// 横屏
			}
		}
		context = PALoginActivity.this;
		// selectAccount starts as the last account, so the change-account login button can use the
		// token path for a type-5 account even before the user picks anything from the drop-down.
		accountlast = PrefUtil.getInstance(context).getLastAccount();
		selectAccount = accountlast;
		accountSdcard = AccountUtil.getInstance(context).getAccountFromeSdcard();
		loginCallBack = PPayCenter.getLoginCallBack();
		accountBeanMap = PrefUtil.getInstance(context).getAllAccountHistory();

		// addFirst is also where intentTo is read from the intent, so it must run before the check
		// below. When the intentToBindPhone extra is true and account data exists, addFirst has
		// already shown the bind-phone panel, and skipping initLoginView keeps that panel in
		// place.
		addFirst();
		if (!intentTo) {
			initLoginView();
		}
		RPCClient.statisticStartSDK(context);
	}

	private LayoutInflater inflater;
	/**
	 * Static flag for the unread-message dot. onPerfectFinish and the showMsg callback update it
	 * from unread counts and from PrefUtil.
	 */
	public static boolean showMsgPoint;
	private FrameLayout mainLayout;
	private TextView titleText;
	/**
	 * Static forum id copied from any successful login or registration response whose bbs_id is
	 * not empty.
	 */
	public static String bbs_id;
	public static String[] mGuang;
	/**
	 * Row that holds the welfare (gift or coupon) view. It is rebound every time addFirst, or one
	 * of its variants, sets the base layout.
	 */
	private LinearLayout bottomRootView;
	/**
	 * Last account from PrefUtil. It is used to pre-fill the login panels. addChangeAccountStepOne
	 * sets it to null after consuming it, and dellAccount reloads it.
	 */
	private AccountBean accountlast;

	/**
	 * Dismisses the shared loading dialog before the window goes away. Clearing the field makes
	 * any later showLoadingDialog build a fresh dialog.
	 */
	@Override
	protected void onDestroy() {
		dismisDialog();
		loadingDialog = null;
		super.onDestroy();
	}

	/**
	 * One loading dialog shared by every request. showLoadingDialog opens it before each RPC call,
	 * and the success and failure callbacks both close it.
	 */
	Dialog loadingDialog;

	/**
	 * Creates the dialog lazily and shows it only if it is not already showing. Overlapping
	 * requests therefore share one dialog, and whichever callback arrives first hides it for all
	 * of them.
	 */
	private void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = DialogUtils.createLoadingDialog(context, "");
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private void dismisDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * True when the history map has at least one entry, or when an account was read from the
	 * sdcard copy, even if the map is null or empty.
	 */
	private boolean hasAccount() {
		if (accountBeanMap == null || accountBeanMap.size() == 0) {
			if (accountSdcard != null)
				return true;
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Replaces the whole content view with the login-type chooser. mainLayout and titleText now
	 * point to views that are no longer on screen, so a button that leads to another panel calls
	 * addFirst before that panel's builder.
	 */
	private void addTouristLoginMainView() {
		setContentView(R.layout.papasdk_login_type_select);
		bottomRootView.setVisibility(View.GONE);
		TextView agreement = findViewById(R.id.agreement);
		agreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goagreementWeb();

			}
		});
		final ImageView txt_2 = findViewById(R.id.txt_2);
		final ImageView txt_3 = findViewById(R.id.txt_3);
		ImageView txt_1 = findViewById(R.id.txt_1);
		txt_4 = findViewById(R.id.txt_4);
		txt_4.setVisibility(RPCClient.isShanYanOpen ? View.VISIBLE : View.GONE);
		ImageView titleIcon = findViewById(R.id.titleIcon);
		// Uses the server-supplied brand logo when RPCClient has an icon response, and falls back
		// to the bundled title drawable when it does not. The same pattern appears wherever a logo
		// is shown.
		ResourceIconResponse iconBean = RPCClient.getIconResponce(context);
		if (iconBean == null) {
			titleIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.papasdk_login_first_title));
		} else {
			ImageLoader.loadAsBitmap(titleIcon, R.drawable.papasdk_login_first_title, iconBean.getBrand_logo());
		}
		if (txt_1 != null) {
			txt_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 200 ms debounce on clickTime, which is shared by several buttons. For
					// example, a tap at 1000 ms followed by one at 1150 ms gives 150 < 200, so the
					// second tap is ignored and clickTime stays at 1000.
					if (System.currentTimeMillis() - clickTime < 200) {
						return;
					}
					clickTime = System.currentTimeMillis();
					StatFactory.clickFastGameIcon(context);
					startTouristLogin();
				}
			});
		}
		if (txt_2 != null) {
			txt_2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (System.currentTimeMillis() - clickTime < 200) {
						return;
					}
					clickTime = System.currentTimeMillis();
					StatFactory.clickMobileIcon(context);
					// addFirst restores the base layout and rebinds mainLayout before
					// addPhoneRegin replaces its panel. addFirst itself first shows the account
					// panel, which is then immediately replaced.
					addFirst();
					addPhoneRegin(true);
				}
			});
		}

		if (txt_3 != null) {
			txt_3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					StatFactory.clickPapaIcon(context);
					addFirst();
					addLoginMainView(null);
				}
			});
		}
		// When welfare info is present, the chooser's gift image switches to the second
		// no-register icon.
		if (AuthenticationManager.getInstance().getWelfareInfo() != null) {
			ImageView iv_gift = findViewById(R.id.iv_gift);
			iv_gift.setBackground(getResources().getDrawable(R.drawable.papasdk_no_register_icon_2));
		}
		initThirdLogin();
	}

	/**
	 * Attaches the one-key login handler to txt_4 when the current layout has one. The buoy lookup
	 * is wrapped in try/catch, so a bad stored buoy cannot stop the handler from being attached.
	 */
	private void initThirdLogin() {
		BuoyBean buoyBean = PrefUtil.getInstance(this).getBuoy();
		try {
			if (buoyBean != null) {
				if (buoyBean.getThird_login_status() == 1) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (txt_4 != null) {
			txt_4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The auth theme has to be set before openLoginAuth, so that the carrier page
					// uses the portrait and landscape configs that ConfigUtils builds from the
					// application context.
					OneKeyLoginManager.getInstance().setAuthThemeConfig(
							ConfigUtils.getDialogUiConfig(getApplicationContext()),
							ConfigUtils.getLandscapeUiConfig(getApplicationContext()));

					openLoginActivity();

				}
			});
		}
	}

	/**
	 * Opens the one-key auth page with two listeners. The first reports whether the page opened;
	 * code 1000 is the case the log marks as success, and isOpenAuth is set then. The second
	 * reports the user's action on the page; code 1011 is the back press, and code 1000 returns a
	 * JSON result with a token. That token goes to getMobileByToken, which ends in
	 * startOneKeyLoginRegin.
	 */
	private void openLoginActivity() {
		/* 开启一键登录 */
		OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {

			@Override
			public void getOpenLoginAuthStatus(int code, String result) {
				if (1000 == code) {
					isOpenAuth = true;
					Log.e("VVV", "拉起授权页成功：" + " _code==" + code + "   _result==" + result);
				} else {
					showToast(result);
					Log.e("VVV", "拉起授权页失败：" + " _code==" + code + "   _result==" + result);
				}
			}
		}, new OneKeyLoginListener() {
			@Override
			public void getOneKeyLoginStatus(int code, String result) {

				if (1011 == code) {
					isOpenAuth = false;
					showToast(result);
					Log.e("VVV", "用户点击授权页返回：" + " _code==" + code + "   _result==" + result);

				} else if (1000 == code) {
					Log.e("VVV", "用户点击登录获取token成功：" + " _code==" + code + "   _result==" + result);
					// Hides the SDK's own spinner while the token is exchanged. The auth page
					// stays open until startOneKeyLoginRegin succeeds and calls
					// finishAuthActivity.
					OneKeyLoginManager.getInstance().setLoadingVisibility(false);

					try {
						// The success result is JSON with a token field. If parsing fails, only
						// the stack trace is printed and nothing is shown to the user.
						JSONObject json = new JSONObject(result);
						String token = json.optString("token");
						getMobileByToken(token);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					showToast(result);
					Log.e("VVV", "用户点击登录获取token失败：" + " _code==" + code + "   _result==" + result);
				}
			}
		});
	}

	/**
	 * Shows the innerDesc field of an SDK result string as a long toast. A result that is not
	 * JSON, or that has an empty innerDesc, shows nothing.
	 */
	private void showToast(String result) {
		try {
			JSONObject json = new JSONObject(result);
			String msg = json.optString("innerDesc");
			if (!TextUtils.isEmpty(msg)) {
				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置福利
	 */
	private void setBottomContent() {
		// The row is hidden when there is no welfare info, or when it has neither a coupon nor a
		// gift. Otherwise one view is appended. Because addFirst inflates a fresh layout each
		// time, the row starts empty before this call.
		WelfareInfo welfareInfo = AuthenticationManager.getInstance().getWelfareInfo();
		if (welfareInfo == null || (welfareInfo.getCoupon() == null && welfareInfo.getGift() == null)) {
			bottomRootView.setVisibility(View.GONE);
		} else {
			bottomRootView.setVisibility(View.VISIBLE);
			bottomRootView.addView(getGiftView());
		}
	}

	/**
	 * 获取礼物视图
	 */
	private View getGiftView() {
		// Only called by setBottomContent after its null check, so welfareInfo is not null here.
		// Type "gift" builds an icon, a name and a horizontal list of gift items. Type "coupon"
		// shows text and an amount. Any other type returns an empty View.
		View view;
		final WelfareInfo welfareInfo = AuthenticationManager.getInstance().getWelfareInfo();
		if ("gift".equals(welfareInfo.getType())) {
			view = LayoutInflater.from(context).inflate(R.layout.papasdk_gift_view, null);
			ImageView gift_icon = view.findViewById(R.id.gift_icon);
			TextView gift_name = view.findViewById(R.id.gift_name);
			ImageLoader.load(gift_icon, welfareInfo.getGift().getIcon());
			gift_name.setText(welfareInfo.getGift().getName());
			RecyclerView recyclerView = view.findViewById(R.id.recylerView_gift);
			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerView.setLayoutManager(layoutManager);
			GiftItemAdapter adapter = new GiftItemAdapter(context, welfareInfo.getGift().getList());
			recyclerView.setAdapter(adapter);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(params);

		} else if ("coupon".equals(welfareInfo.getType())) {
			view = LayoutInflater.from(this).inflate(R.layout.papasdk_coupon_view, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(params);
			TextView tv_num = view.findViewById(R.id.tv_num);
			TextView tv_name = view.findViewById(R.id.tv_name);

			tv_name.setText(welfareInfo.getCoupon().getText());
			tv_num.setText(welfareInfo.getCoupon().getMoney());
		} else {
			view = new View(this);
		}
		return view;
	}

	/**
	 * 极光登录页获取礼物视图
	 */
	private View getJverGiftView() {
		// Same choice as getGiftView, but it returns an empty View when there is no welfare info,
		// and the gift case uses the one-key layer layout and item layout.
		final WelfareInfo welfareInfo = AuthenticationManager.getInstance().getWelfareInfo();
		if (welfareInfo == null) {
			return new View(this);
		}
		// 领取礼包
		View view;
		if ("gift".equals(welfareInfo.getType())) {
			view = LayoutInflater.from(this).inflate(R.layout.papasdk_jverify_layer, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(params);

			RecyclerView recyclerView = view.findViewById(R.id.recylerView_gift);
			ImageView giftIcon = view.findViewById(R.id.gift_icon);
			TextView giftName = view.findViewById(R.id.gift_name);
			ImageLoader.load(giftIcon, welfareInfo.getGift().getIcon());
			giftName.setText(welfareInfo.getGift().getName());

			GiftLoginItemAdapter adapter = new GiftLoginItemAdapter(this, welfareInfo.getGift().getList(), R.layout.papasdk_jverify_gift_item);
			recyclerView.setAdapter(adapter);
			LinearLayoutManager layoutManager = new LinearLayoutManager(this);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			layoutManager.offsetChildrenHorizontal(10);
			recyclerView.setLayoutManager(layoutManager);
		}
		// 领取福利 金额
		else if ("coupon".equals(welfareInfo.getType())) {
			view = LayoutInflater.from(this).inflate(R.layout.papasdk_coupon_view, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(params);
			TextView tv_num = view.findViewById(R.id.tv_num);
			TextView tv_name = view.findViewById(R.id.tv_name);

			tv_name.setText(welfareInfo.getCoupon().getText());
			tv_num.setText(welfareInfo.getCoupon().getMoney());
		} else {
			view = new View(this);
		}
		return view;
	}

	// 登录首页
	private void addFirst() {
		// Sets the base layout and rebinds the shared view fields (mainLayout, titleText,
		// bottomRootView, the ad image and the inflater). Every panel builder that calls
		// mainLayout.removeAllViews depends on these fields belonging to the layout currently on
		// screen.
		setContentView(R.layout.papasdk_papa_login_main);
		mainLayout = findViewById(R.id.mainLayout);
		titleText = findViewById(R.id.titleText);
		bottomRootView = findViewById(R.id.ll_bottom_root);
		imageView = findViewById(R.id.adview);
		inflater = LayoutInflater.from(this);
		intentTo = getIntent().getBooleanExtra("intentToBindPhone", false);
		Button back = findViewById(R.id.backlogin);
		back.setOnClickListener(this);
		titleText.setOnClickListener(this);
		AccountBean accountBean = AccountUtil.getInstance(this).getAccountData();
		// The bind-phone panel is shown only when the intent asked for it and AccountUtil has
		// saved account data. In every other case the account login panel is the default.
		if (intentTo && accountBean != null) {
			addBindPhone(accountBean);
		} else {
			addLoginMainView(null);
		}

		ResourceIconResponse iconBean = RPCClient.getIconResponce(context);
		if (iconBean == null) {
			imageView.setImageDrawable(this.getResources().getDrawable(R.drawable.papasdk_papa_title_icon));
		} else {
			ImageLoader.loadAsBitmap(imageView, R.drawable.papasdk_papa_title_icon, iconBean.getRight_brand_logo());
		}

		// 判断是否领取福利
		setBottomContent();
	}

	private void addFirstPlan4() {
		// Variant of addFirst with a different layout and an underlined link that starts a
		// debounced tourist login. Unlike addFirst, it does not attach the back button or the
		// title click listener.
		setContentView(R.layout.papasdk_papa_login_plan_4main);
		mainLayout = findViewById(R.id.mainLayout);
		titleText = findViewById(R.id.titleText);
		bottomRootView = findViewById(R.id.ll_bottom_root);
		imageView = findViewById(R.id.adview);
		inflater = LayoutInflater.from(this);
		intentTo = getIntent().getBooleanExtra("intentToBindPhone", false);
		AccountBean accountBean = AccountUtil.getInstance(this).getAccountData();
		TextView tv_tur = findViewById(R.id.tv_tur);
		tv_tur.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_tur.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - clickTime < 200) {
					return;
				}
				clickTime = System.currentTimeMillis();
				StatFactory.clickFastGameIcon(context);
				startTouristLogin();
			}
		});
		if (intentTo && accountBean != null) {
			addBindPhone(accountBean);
		} else {
			addLoginMainView(null);
		}

		ResourceIconResponse iconBean = RPCClient.getIconResponce(context);
		if (iconBean == null) {
			imageView.setImageDrawable(this.getResources().getDrawable(R.drawable.papasdk_papa_title_icon));
		} else {
			ImageLoader.loadAsBitmap(imageView, R.drawable.papasdk_papa_title_icon, iconBean.getRight_brand_logo());
		}

		setBottomContent();
	}

	private void addThirdType() {
		setContentView(R.layout.papasdk_papa_login_main);
		mainLayout = findViewById(R.id.mainLayout);
		titleText = findViewById(R.id.titleText);
		imageView = findViewById(R.id.adview);
		inflater = LayoutInflater.from(this);
		addThirdLoginView();
		ResourceIconResponse iconBean = RPCClient.getIconResponce(context);
		if (iconBean == null) {
			imageView.setImageDrawable(this.getResources().getDrawable(R.drawable.papasdk_papa_title_icon));
		} else {
			ImageLoader.loadAsBitmap(imageView, R.drawable.papasdk_papa_title_icon, iconBean.getRight_brand_logo());
		}
	}

	/**
	 * Panel whose only action goes to phone login. As elsewhere, addFirst runs first so that
	 * mainLayout is current.
	 */
	private void addThirdLoginView() {
		mainLayout.removeAllViews();
		titleText.setText("第三方登录");
		View view = inflater.inflate(R.layout.papasdk_login_thrid_main_include, null);
		mainLayout.addView(view);
		view.findViewById(R.id.loginByPhoneNum).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				addFirst();
				addPhoneRegin(true);
			}
		});
	}

	private ImageView imageView;

	/**
	 * Pre-fills the account panel. The last account wins over the sdcard copy, and an account_type
	 * of 2 leaves both boxes empty. A non-empty argument then replaces only the username. For
	 * example, a last account "abc" with password "p" and the argument "xyz" ends as username
	 * "xyz" with password "p".
	 */
	private void addLoginMainView(String usernameAccount) {
		// An empty argument falls back to the sdcard account name. When that account exists, the
		// name always ends up in the username box, even if the last account had filled it
		// differently.
		if (StringUtils.isEmpty(usernameAccount) && accountSdcard != null) {
			usernameAccount = accountSdcard.getAccount();
		}
		mainLayout.removeAllViews();
		titleText.setText("账号登录");
		View view = inflater.inflate(R.layout.papasdk_login_main_include, null);
		final AutoCompleteTextView username = view.findViewById(R.id.username);
		final EditText passEdit = view.findViewById(R.id.passEdit);
		TextView forgetPass = view.findViewById(R.id.forgetPass);
		Button onekeyRegin = view.findViewById(R.id.onekeyRegin);
		Button login = view.findViewById(R.id.login);
		moreUser = view.findViewById(R.id.moreUser);
		ImageView phone = view.findViewById(R.id.phone);
		// INVISIBLE rather than GONE, so the welfare row keeps its space and the panel's layout
		// does not shift.
		bottomRootView.setVisibility(View.INVISIBLE);
		// useAcccount is the bean that the login button compares the typed name against, to decide
		// whether to take the token path.
		if (accountlast != null) {
			useAcccount = accountlast;
		} else {
			useAcccount = accountSdcard;
		}
		if (accountlast != null) {
			if (accountlast.getAccount_type() != 2) {
				username.setText(accountlast.getAccount());
				passEdit.setText(accountlast.getPass());
			}
		} else if (accountSdcard != null) {
			if (accountSdcard.getAccount_type() != 2) {
				username.setText(accountSdcard.getAccount());
				passEdit.setText(accountSdcard.getPass());
			}
		}
		if (!TextUtils.isEmpty(usernameAccount)) {
			username.setText(usernameAccount);
		}
		username.setDropDownBackgroundResource(R.drawable.papasdk_spinner_back_drawable);
		username.setDropDownVerticalOffset(3);
		username.setDropDownHorizontalOffset(0);
		// A threshold of 1 lets a single typed character open the drop-down. The adapter's filter
		// returns every account whatever was typed.
		username.setThreshold(1);
		forgetPass.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addForgetPass();
			}
		});
		onekeyRegin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				addOnekeyRegin();
			}
		});
		isdropDown = false;
		moreUser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isdropDown) {
					username.showDropDown();
					isdropDown = true;
				} else {
					username.dismissDropDown();
					isdropDown = false;
				}

			}
		});
		login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.logVerbos("e--------");
				String name = username.getText().toString();
				String pass = passEdit.getText().toString();
				// A type-5 account whose userName equals the typed text logs in with its stored
				// token, and the password box is ignored. Any other case needs both boxes filled,
				// and then goes to password login.
				if (useAcccount != null && useAcccount.getAccount_type() == 5 && name.equals(useAcccount.getUserName())) {
					loginFromJverificationAccount(useAcccount);
				} else if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pass)) {
					ToastUtils.getInstance(PALoginActivity.this).showToastSystem("请正确填写账号、密码");
				} else {
					startLogin(name, pass);
				}
			}
		});
		// The adapter reads the list field when it renders, so the new ArrayList assigned just
		// below is what it shows, even though the adapter was created first.
		accountAdapter = new AccountListSpinnerAdapter(this);
		accountBeanMap = PrefUtil.getInstance(context).getAllAccountHistory();
		list = new ArrayList<String>();
		if (accountBeanMap == null) {
			accountBeanMap = new HashMap<>();
		} else {
			// Builds list from the history keys, skipping tourist keys, empty account names and
			// duplicates. For example, keys "abc" and "游客123" whose beans hold "abc" and "t1" give
			// ["abc"].
			for (String s : accountBeanMap.keySet()) {
				if (!s.contains("游客")) {
					String acount = accountBeanMap.get(s).getAccount();
					if (StringUtils.isNotEmpty(acount)) {
						if (!list.contains(acount)) {
							list.add(acount);
						}
					}
				}
			}
		}

		accountAdapter.notifyDataSetChanged();
		if (list.size() == 0) {
			moreUser.setVisibility(View.GONE);
		} else {
			moreUser.setVisibility(View.VISIBLE);
		}
		username.setAdapter(accountAdapter);
		// Any history entry at all makes the arrow visible again. This includes a history made
		// only of tourist records, where list is empty.
		if (accountBeanMap != null && accountBeanMap.size() != 0) {
			moreUser.setVisibility(View.VISIBLE);
		}
		username.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				isdropDown = false;
				// Resolves the picked row through list, so the position has to index the same list
				// the adapter displays. publishResults keeps the two in step by replacing the
				// field.
				username.setText(accountBeanMap.get(list.get(position)).getAccount());
				passEdit.setText(accountBeanMap.get(list.get(position)).getPass());
			}
		});
		phone.setOnClickListener(this);

		mainLayout.addView(view);
	}
	/**
	 * 切换账号面板1
	 */
	private void addChangeAccountStepOne() {
		mainLayout.removeAllViews();
		bottomRootView.setVisibility(View.GONE);
		titleText.setText("账号");
		View view = inflater.inflate(R.layout.papasdk_login_change_account, null);
		Button textView3 = view.findViewById(R.id.textView3);
		LinearLayout layout1 = view.findViewById(R.id.ll_show);
		textView3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				/*
				查出缓存里是否存在游客登录记录
				 */
				boolean hasTouristAccount;
				// The history is re-read at click time. Any key containing 游客 sends the user to
				// the second chooser; otherwise the plain tourist chooser is shown.
				accountBeanMap = PrefUtil.getInstance(context).getAllAccountHistory();
				if (accountBeanMap == null) {
					hasTouristAccount = false;
				} else {
					hasTouristAccount = false;
					for (String s : accountBeanMap.keySet()) {
						if (s.contains("游客")) {
							hasTouristAccount = true;
						}
					}
				}
				if (hasTouristAccount) {
					addChangeAccountStepTwo();
				} else {
					addTouristLoginMainView();
				}
			}
		});


		autoUsername = view.findViewById(R.id.username);
		Button login = view.findViewById(R.id.login);
		moreUser = view.findViewById(R.id.moreUser);
		// Both account sources are reloaded here. The source that was used is then set to null, so
		// a later addLoginMainView in this activity falls back to the other source, or leaves the
		// boxes empty.
		accountlast = PrefUtil.getInstance(context).getLastAccount();
		accountSdcard = AccountUtil.getInstance(context).getAccountFromeSdcard();
		if (accountlast != null) {
			autoUsername.setText(accountlast.getAccount());
			// changeName and changePassword hold the credentials the login button sends. Item
			// clicks and dellAccount overwrite them.
			changeName = accountlast.getAccount();
			changePassword = accountlast.getPass();
			isPhoneLogin = accountlast.isFromPhone();
			if (isPhoneLogin) {
				phoneNUmber = accountlast.getMobile();
				phonecode = accountlast.getPhoneCode();
			}
			accountlast = null;
		} else if (accountSdcard != null) {
			autoUsername.setText(accountSdcard.getAccount());
			changeName = accountSdcard.getAccount();
			changePassword = accountSdcard.getPass();
			isPhoneLogin = accountSdcard.isFromPhone();
			if (isPhoneLogin) {
				phoneNUmber = accountSdcard.getMobile();
				phonecode = accountSdcard.getPhoneCode();
			}
			accountSdcard = null;
		}
		autoUsername.setDropDownBackgroundResource(R.drawable.papasdk_spinner_back_drawable);
		autoUsername.setDropDownVerticalOffset(3);
		autoUsername.setDropDownHorizontalOffset(0);
		autoUsername.setThreshold(1);
		isdropDown = false;
		moreUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isdropDown) {
					autoUsername.showDropDown();
					isdropDown = true;
				} else {
					autoUsername.dismissDropDown();
					isdropDown = false;
				}
			}
		});
		changeAccountAdapter = new AccountListSpinnerAdapter(this);
		accountBeanMap = PrefUtil.getInstance(context).getAllAccountHistory();
		list = new ArrayList<String>();
		if (accountBeanMap == null) {
			accountBeanMap = new HashMap<>();
		} else {
			// Unlike the account login panel, this list keeps tourist entries, so a tourist
			// account can be chosen here and is then routed to startTouristLogin.
			for (String s : accountBeanMap.keySet()) {
				String acount = accountBeanMap.get(s).getAccount();
				if (StringUtils.isNotEmpty(acount)) {
					if (!list.contains(acount)) {
						list.add(acount);
					}
				}
			}
		}

		changeAccountAdapter.notifyDataSetChanged();
		if (list.size() == 0) {
			moreUser.setVisibility(View.GONE);
		} else {
			moreUser.setVisibility(View.VISIBLE);
		}
		autoUsername.setAdapter(changeAccountAdapter);
		login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lookup order: the history entry for changeName, then the last account. A
				// phone-sourced bean logs in with its stored mobile and dynamic code. A 游客 name
				// starts tourist login. A type-5 selectAccount uses its token. An empty password
				// only shows a toast. Anything else goes to password login.
				AccountBean accountBean = accountBeanMap.get(changeName);
				if (System.currentTimeMillis() - clickTime < 200) {
					return;
				}
				clickTime = System.currentTimeMillis();
				if (accountBean == null) {
					accountBean = PrefUtil.getInstance(context).getLastAccount();
				}
				if (accountBean != null && accountBean.isFromPhone()) {
					startPhoneLoginRegin(accountBean.getMobile(), accountBean.getPhoneCode());
				} else if (changeName.contains("游客")) {
					startTouristLogin();
				} else if (selectAccount != null && selectAccount.getAccount_type() == 5) {
					loginFromJverificationAccount(selectAccount);
				} else if (StringUtils.isEmpty(changePassword)) {
					ToastUtils.getInstance(context).showToastSystem("请重新登录");
				} else {
					startLogin(changeName, changePassword);
				}
			}
		});
		if (accountBeanMap != null && accountBeanMap.size() != 0) {
			moreUser.setVisibility(View.VISIBLE);
		}
		autoUsername.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				isdropDown = false;
				autoUsername.setText(accountBeanMap.get(list.get(position)).getAccount());
				changeName = accountBeanMap.get(list.get(position)).getAccount();
				changePassword = accountBeanMap.get(list.get(position)).getPass();
				selectAccount = accountBeanMap.get(list.get(position));
				// An item with no password but with a stored phone code is marked as a phone login
				// and its mobile and code are copied. Every other item clears isPhoneLogin.
				if (StringUtils.isEmpty(changePassword) && StringUtils.isNotEmpty(accountBeanMap.get(list.get(position)).getPhoneCode())) {
					isPhoneLogin = true;
					phoneNUmber = accountBeanMap.get(list.get(position)).getMobile();
					phonecode = accountBeanMap.get(list.get(position)).getPhoneCode();
				} else {
					isPhoneLogin = false;
				}
			}
		});

		mainLayout.addView(view);
	}

	/**
	 * Opens the user-agreement page through IntentUtil's web activity.
	 */
	private void goagreementWeb() {
		IntentUtil.getInstance(context).goShareWebActivity(context, RPCClient.HTML_AGREEMENT);
	}

	private AccountListSpinnerAdapter changeAccountAdapter;
	private AccountBean accountSdcard;

	/**
	 * 切换账号面板2
	 */
	private void addChangeAccountStepTwo() {
		// When one-key verification is usable, or a login token already exists, and the server
		// reports no tourist account, the user goes straight to the tourist chooser instead of
		// this screen.
		if ((JVerificationUtil.getInstance().useJverficationLogin() || JVerificationUtil.getInstance().getStatusInfo()
				.isLogin_token_exists()) && !JVerificationUtil.getInstance().getStatusInfo().getTourist_exists()) {
			addTouristLoginMainView();
			return;
		}
		// Replaces the whole content view, so the back button has to rebuild the base layout with
		// addFirst before it can show step one again.
		setContentView(R.layout.papasdk_login_change_account_2);
		TextView back = findViewById(R.id.back);
		ImageView titleIcon = findViewById(R.id.titleIcon);
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addFirst();
				addChangeAccountStepOne();
			}
		});
		TextView agreement = findViewById(R.id.agreement);
		agreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goagreementWeb();

			}
		});
		final ImageView txt_2 = findViewById(R.id.txt_2);
		final ImageView txt_3 = findViewById(R.id.txt_3);
		txt_4 = findViewById(R.id.txt_4);
		txt_4.setVisibility(RPCClient.isShanYanOpen ? View.VISIBLE : View.GONE);
		ResourceIconResponse iconBean = RPCClient.getIconResponce(context);
		if (iconBean == null) {
			titleIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.papasdk_login_first_title));
		} else {
			ImageLoader.loadAsBitmap(titleIcon, R.drawable.papasdk_login_first_title, iconBean.getBrand_logo());
		}

		// 添加监听事件处理
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.txt_2) {
					StatFactory.clickMobileIcon(context);
					addFirst();
					addPhoneRegin(true);
				} else if (id == R.id.txt_3) {
					StatFactory.clickPapaIcon(context);
					addFirst();
					addLoginMainView(null);
				}
			}
		};

		if (txt_2 != null) {
			txt_2.setOnClickListener(listener);
		}

		if (txt_3 != null) {
			txt_3.setOnClickListener(listener);
		}

		// 判断是否领取福利
		if (AuthenticationManager.getInstance().getWelfareInfo() != null) {
			ImageView iv_gift = findViewById(R.id.iv_gift);
			iv_gift.setBackground(getResources().getDrawable(R.drawable.papasdk_no_register_icon_2));
		}
		initThirdLogin();
	}

	private AccountBean useAcccount;

	/**
	 * Removes the named account from list and from the history map, saves the map and refreshes
	 * the drop-down. It then has three outcomes. If list is now empty and a single map entry
	 * remains, that entry becomes the last account when its type is 2. If list is empty otherwise,
	 * the arrow is hidden and the tourist chooser is shown. If names remain, the first one becomes
	 * the shown and last account. Any exception is caught and printed.
	 */
	public void dellAccount(String account) {
		try {
			// Removes through the iterator so that entries can be deleted while the list is being
			// walked, without a concurrent modification error.
			Iterator<String> iterator = list.iterator();
			while (iterator.hasNext()) {
				String s = iterator.next();
				if (s.equals(account)) {
					iterator.remove();
				}
			}
			accountBeanMap.remove(account);
			PrefUtil.getInstance(context).setAllAccountHistory(accountBeanMap);
			accountAdapter.notifyDataSetChanged();
			accountlast = PrefUtil.getInstance(context).getLastAccount();
			// list can be empty while the map still holds one entry, because list left out that
			// entry's key (a tourist key, or a blank account name).
			if (list.size() == 0 && accountBeanMap.size() == 1) {
				Iterator<String> keySet = accountBeanMap.keySet().iterator();
				String key = keySet.next();
				AccountBean accountBean = accountBeanMap.get(key);
				if (accountBean.getAccount_type() == 2) {
					PrefUtil.getInstance(context).setLastAccount(accountBean);
				}
			} else if (list.size() == 0 && moreUser != null) {
				moreUser.setVisibility(View.GONE);
				addTouristLoginMainView();
				accountlast = null;
			} else {
				// Only the first remaining name is used, because of the break. For example,
				// deleting "a" from ["a","b"] makes "b" the shown name and the saved last account.
				// If the first name has no bean, nothing is updated.
				for (String account1 : list) {
					AccountBean accountBean = accountBeanMap.get(account1);
					if (accountBean != null) {
						autoUsername.setText(accountBean.getAccount());
						changeName = accountBean.getAccount();
						changePassword = accountBean.getPass();
						PrefUtil.getInstance(context).setLastAccount(accountBean);
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a freshly logged-in account to the drop-down and to the saved history. It does nothing
	 * when the bean is null, when no panel has built list yet, or when the name is already listed.
	 */
	public void addAccount(AccountBean accountBean) {
		try {
			if (accountBean == null) {
				return;
			}
			if(list==null){
				return;
			}
			if (list.contains(accountBean.getAccount())) {
				return;
			}
			// The arrow is shown only if list already had names before this add, because the check
			// runs before the new name is appended.
			if (list.size() > 0 && moreUser != null) {
				moreUser.setVisibility(View.VISIBLE);
			}
			// A bean without a password takes fastRegisterPass, which is the last password typed
			// on the quick-game form.
			if (StringUtils.isEmpty(accountBean.getPass())) {
				accountBean.setPass(fastRegisterPass);
			}
			list.add(accountBean.getAccount());
			accountBeanMap.put(accountBean.getAccount(), accountBean);
			PrefUtil.getInstance(context).setAllAccountHistory(accountBeanMap);
			accountAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 快速游戏
	private void addOnekeyRegin() {
		// Quick-game registration form. registerGetaccount asks the server to pre-fill a suggested
		// account and password after the view is added.
		mainLayout.removeAllViews();
		titleText.setText("快速游戏");
		View view = inflater.inflate(R.layout.papasdk_login_transport_register_include, null);
		final EditText accountEdit = view.findViewById(R.id.accountEdit);
		final EditText passEdit = view.findViewById(R.id.passEdit);
		Button reginFinish = view.findViewById(R.id.reginFinish);
		ImageView accountlogin = view.findViewById(R.id.accountlogin);
		TextView backlogin = view.findViewById(R.id.backlogin);
		accountlogin.setOnClickListener(this);
		backlogin.setOnClickListener(this);
		reginFinish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = accountEdit.getText().toString();
				String pass = passEdit.getText().toString();
				// The password is remembered before validation, so addAccount can attach it even
				// if this attempt fails.
				fastRegisterPass = pass;
				// An 11-digit all-number account such as 12345678901 is refused outright. Any
				// other value needs both boxes filled and must pass checkUsernameAccount before
				// the register call.
				if (account.length() != 11 || !account.matches("[0-9]+")) {
					if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pass)) {
						ToastUtils.getInstance(context).showToastSystem("请正确填写账号、密码");
					} else {
						if (checkUsernameAccount(account, pass)) {
							startOnekeyRegin(account, pass);
						}
					}
				} else {
					ToastUtils.getInstance(context).showToastSystem("帐号不能为十一位纯数字");
				}
			}
		});
		mainLayout.addView(view);
		registerGetaccount(accountEdit, passEdit);
		bottomRootView.setVisibility(View.VISIBLE);
	}

	/**
	 * First step of password recovery. A code of type "2" is sent to the phone, and the phone and
	 * code are checked with startVerify, which opens the second step.
	 */
	private void addForgetPass() {
		mainLayout.removeAllViews();
		titleText.setText("找回密码");
		View view = inflater.inflate(R.layout.papasdk_login_find_password_step_1_include, null);
		final EditText phone = view.findViewById(R.id.phone);
		final EditText verifyCode = view.findViewById(R.id.verifyCode);
		// Stored in a field because FindPassCodeTimer writes its countdown into this view.
		verificationCodeGet = view.findViewById(R.id.verificationCodeGet);
		Button verify = view.findViewById(R.id.verify);
		Button forgetAccount = view.findViewById(R.id.forgetAccount);
		TextView accountAppeal = view.findViewById(R.id.accountAppeal);
		TextView backlogin = view.findViewById(R.id.backlogin);
		verificationCodeGet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the countdown label containing 重新获取 is shown, taps are ignored, so no
				// second code is requested before the timer ends.
				if (verificationCodeGet.getText().toString().contains("重新获取")) {
					return;
				}
				if (TextUtils.isEmpty(phone.getText().toString())) {
					ToastUtils.getInstance(context).showToastSystem("手机号为空");
				} else {
					String phoneS = phone.getText().toString();
					startGetCode(phoneS, "2", null);
				}
			}
		});
		verify.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneS = phone.getText().toString();
				String verifyCodeS = verifyCode.getText().toString();
				if (TextUtils.isEmpty(phoneS) || TextUtils.isEmpty(verifyCodeS)) {
					ToastUtils.getInstance(context).showToastSystem("手机号码、动态密码不能为空");
				} else {
					startVerify(phoneS, verifyCodeS);
				}
			}
		});
		forgetAccount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks up accounts for this device's own IMEI with the literal "sdkx" as the
				// code. startFindAccountBYImei uses that literal to pick the list title.
				startFindAccountBYImei(PPayCenter.getImei(), "sdkx");
			}
		});
		accountAppeal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the appeal page to whatever app handles ACTION_VIEW for the URI.
				Uri uri = Uri.parse("https://service.sdkvendor.example/shensu.html");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});
		backlogin.setOnClickListener(this);
		mainLayout.addView(view);
	}

	/**
	 * Second step of password recovery. It carries forward the verified code and phone and sends
	 * the new password with them.
	 */
	private void addFinishBackPass(String verifyCode, String phone) {
		mainLayout.removeAllViews();
		titleText.setText("找回密码");
		View view = inflater.inflate(R.layout.papasdk_login_find_password_step_2_include, null);
		final EditText newPass1 = view.findViewById(R.id.newPass1);
		final EditText newPass2 = view.findViewById(R.id.newPass2);
		Button finishResetPass = view.findViewById(R.id.finishResetPass);
		TextView backlogin = view.findViewById(R.id.backlogin);
		finishResetPass.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String pass1 = newPass1.getText().toString();
				String pass2 = newPass2.getText().toString();
				if (StringUtils.isNotEmpty(pass1) && StringUtils.isNotEmpty(pass2)) {
					// Only the first box is length-checked (6 to 16 characters). Because the
					// second box must equal it, both end up in range. For example, "12345" is
					// refused as too short.
					if (pass1.length() < 6 || pass1.length() > 16) {
						ToastUtils.getInstance(context).showToastSystem("密码长度为6-16位");
						return;
					}
					if (pass1.equals(pass2)) {
						startResetPass(pass1, verifyCode, phone);
					} else {
						ToastUtils.getInstance(context).showToastSystem("密码输入不一致");
					}
				} else {
					ToastUtils.getInstance(context).showToastSystem("密码不能为空");
				}
			}
		});
		backlogin.setOnClickListener(this);
		mainLayout.addView(view);
	}

	/**
	 * Phone login without registration. startGetPhonePass sends a dynamic password by SMS, and the
	 * typed phone and password go to startPhoneLoginRegin.
	 */
	private void addPhoneRegin(boolean isPhoneReg) {
		mainLayout.removeAllViews();
		bottomRootView.setVisibility(View.VISIBLE);
		titleText.setText("手机登录(免注册)");
		View view = inflater.inflate(R.layout.papasdk_login_phone_login_include, null);
		final EditText phoneEdit = view.findViewById(R.id.phoneEdit);
		final EditText passEdit = view.findViewById(R.id.passEdit);
		// Stored in the verifyCode field because PhoneLoginPassTimer writes its countdown there.
		verifyCode = view.findViewById(R.id.verifyCode);
		Button startGame = view.findViewById(R.id.startGame);
		ImageView accountlogin = view.findViewById(R.id.accountlogin);

		// 判断礼包
		WelfareInfo welfareInfo = AuthenticationManager.getInstance().getWelfareInfo();
		// The button label reflects the welfare type (gift pack or voucher). Other types keep the
		// layout's default label.
		if (welfareInfo != null) {
			if ("gift".equals(welfareInfo.getType())) {
				startGame.setText("登录领礼包");
			} else if ("coupon".equals(welfareInfo.getType())) {
				startGame.setText("登录领代金劵");
			}

		}

		accountlogin.setOnClickListener(this);
		startGame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StatFactory.clickEnterGameForMobile(context);
				String phone = phoneEdit.getText().toString();
				String pass = passEdit.getText().toString();
				if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pass)) {
					ToastUtils.getInstance(context).showToastSystem("手机号码、动态密码不能为空");
				} else {
					startPhoneLoginRegin(phone, pass);
				}
			}
		});
		verifyCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StatFactory.clickGetVerifyCodeIcon(context);
				String phone = phoneEdit.getText().toString();
				if (TextUtils.isEmpty(phone)) {
					ToastUtils.getInstance(context).showToastSystem("手机号码不能为空");
				} else {
					if (verifyCode.getText().toString().contains("重新获取")) {
						return;
					}
					startGetPhonePass(phone);
				}
			}
		});
		mainLayout.addView(view);
	}

	/**
	 * Sets the first password for a phone account. The trimmed password must be 6 to 16 characters
	 * before startPhoneLoginReginPassWord is called.
	 */
	private void addPhoneReginFisrtSetPassword(final String phone, final String code) {
		mainLayout.removeAllViews();
		titleText.setText("手机登录(免注册)");
		View view = inflater.inflate(R.layout.papasdk_login_phone_login_include_password, null);
		ImageView accountlogin = view.findViewById(R.id.accountlogin);
		final EditText passEdit = view.findViewById(R.id.passEdit);
		accountlogin.setOnClickListener(this);
		Button startGame = view.findViewById(R.id.startGame);
		startGame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				StatFactory.clickEnterGameForMobileInitPass(context);
				if (StringUtils.isNotEmpty(passEdit.getText().toString().trim())) {
					if (passEdit.getText().toString().trim().length() < 6 || passEdit.getText().toString().trim().length() > 16) {
						ToastUtils.getInstance(context).showToastSystem("密码长度为6-16位");
						return;
					}
					startPhoneLoginReginPassWord(phone, code, passEdit.getText().toString().trim());
				} else {
					ToastUtils.getInstance(context).showToastSystem("密码不能为空");
				}
			}
		});
		mainLayout.addView(view);
	}

	/**
	 * Shows accounts returned by a lookup. A null response, a null user list or an empty user list
	 * shows the empty-state layout instead. Both buttons lead to the other lookup methods.
	 */
	private void addLocalAccount(FindAccountResponse findACountBean, String title) {

		mainLayout.removeAllViews();
		titleText.setText(title);
		View view = inflater.inflate(R.layout.papasdk_login_account_list_include, null);
		ListView listView = view.findViewById(R.id.accountListview);
		LinearLayout no_data_lay = view.findViewById(R.id.no_data_lay);
		if (findACountBean != null && findACountBean.getUser_info() != null && findACountBean.getUser_info().size() > 0) {
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(new UserAdapter(findACountBean.getUser_info()));
		} else {
			listView.setVisibility(View.GONE);
			no_data_lay.setVisibility(View.VISIBLE);
		}
		Button imei = view.findViewById(R.id.imei);
		Button phone = view.findViewById(R.id.phone);
		imei.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addFindAccountByImei();
			}
		});
		phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addFindAccountByPhone();
			}
		});
		mainLayout.addView(view);
	}

	/**
	 * Account lookup by phone. A code of type "5" is requested through startGetCodeByMobile, whose
	 * success starts FindAccountCodeTimer on the verityCodeButn field assigned here.
	 */
	private void addFindAccountByPhone() {
		mainLayout.removeAllViews();
		titleText.setText("手机找回账号");
		View view = inflater.inflate(R.layout.papasdk_login_phone_find_account_include, null);
		final EditText verifyCodeEdit = view.findViewById(R.id.verifyCodeEdit);
		final EditText phoneEdit = view.findViewById(R.id.phoneEdit);
		verityCodeButn = view.findViewById(R.id.verityCodeButn);
		Button findAccount = view.findViewById(R.id.findAccount);
		Button imei = view.findViewById(R.id.imei);
		Button history = view.findViewById(R.id.history);
		TextView backlogin = view.findViewById(R.id.backlogin);
		verityCodeButn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneS = phoneEdit.getText().toString();
				if (verityCodeButn.getText().toString().contains("重新获取")) {
					return;
				}
				if (TextUtils.isEmpty(phoneS)) {
					ToastUtils.getInstance(context).showToastSystem("手机号为空");
				} else {
					startGetCodeByMobile(phoneS, "5", null);
				}
			}
		});
		findAccount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneS = phoneEdit.getText().toString();
				String verifyCode = verifyCodeEdit.getText().toString();
				if (StringUtils.isEmpty(phoneS) || StringUtils.isEmpty(verifyCode)) {
					ToastUtils.getInstance(context).showToastSystem("手机号码、动态密码不能为空");
				} else {
					startFindAccountBYPhone(phoneS, verifyCode);
				}
			}
		});
		history.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startFindAccountBYImei(PPayCenter.getImei(), "sdkx");
			}
		});
		imei.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addFindAccountByImei();
			}
		});
		backlogin.setOnClickListener(this);
		mainLayout.addView(view);
	}

	/**
	 * Account lookup by an IMEI the user types. The local verityCodeButn hides the field of the
	 * same name. startGetVerify writes the server's check code into that button, and is called
	 * once right away after the view is added.
	 */
	private void addFindAccountByImei() {
		mainLayout.removeAllViews();
		titleText.setText("IMEI找回账号");
		View view = inflater.inflate(R.layout.papasdk_login_find_account_include, null);
		final EditText imeiNumber = view.findViewById(R.id.imeiNumber);
		final EditText verifyCode = view.findViewById(R.id.verifyCode);
		final TextView verityCodeButn = view.findViewById(R.id.verityCodeButn);
		Button findAccount = view.findViewById(R.id.findAccount);
		Button phone = view.findViewById(R.id.phone);
		Button history = view.findViewById(R.id.history);
		TextView backlogin = view.findViewById(R.id.backlogin);
		findAccount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneS = imeiNumber.getText().toString();
				String verifyCode1 = verifyCode.getText().toString();
				if (TextUtils.isEmpty(phoneS) || TextUtils.isEmpty(verifyCode1)) {
					ToastUtils.getInstance(context).showToastSystem("IMEI码、验证码不能为空");
				} else {
					// checkImei allows only letters, digits and underscore. It shows its own toast
					// on failure, so a failed check just stops here.
					if (checkImei(phoneS)) {
						startFindAccountBYImei(phoneS, verifyCode1);
					}
				}
			}
		});
		verityCodeButn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startGetVerify(verityCodeButn);
			}
		});
		phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addFindAccountByPhone();
			}
		});
		history.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startFindAccountBYImei(PPayCenter.getImei(), "sdkx");
			}
		});
		backlogin.setOnClickListener(this);
		mainLayout.addView(view);
		startGetVerify(verityCodeButn);
	}

	/**
	 * 绑定手机
	 */
	private void addBindPhone(final AccountBean info) {
		mainLayout.removeAllViews();
		titleText.setText("绑定手机");
		View view = inflater.inflate(R.layout.papasdk_login_bind_phone_step_1_include, null);
		final EditText phoneNumber = view.findViewById(R.id.phoneNumber);
		Button bind = view.findViewById(R.id.bind);
		Button cancel = view.findViewById(R.id.cancel);
		bind.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = phoneNumber.getText().toString();
				if (TextUtils.isEmpty(phone)) {
					ToastUtils.getInstance(context).showToastSystem("手机号码不能为空");
				} else {
					startGetCode(phone, "4", info);
				}
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mainLayout.addView(view);
	}

	/**
	 * 绑定手机 输入验证码
	 */
	private void addBindPhoneFinish(final String phone, final AccountBean info) {
		mainLayout.removeAllViews();
		titleText.setText("绑定手机");
		View view = inflater.inflate(R.layout.papasdk_login_bind_phone_step_2_include, null);
		TextView showText = view.findViewById(R.id.showText);
		final EditText verifyCode = view.findViewById(R.id.verifyCode);
		regetVerifyCode = view.findViewById(R.id.regetVerifyCode);
		Button startGame = view.findViewById(R.id.startGame);
		showText.setText("已向你的号码" + phone + "发送验证码");
		// A 30-second countdown with 1-second ticks. The label shows whole seconds left, so a tick
		// at 29500 ms reads "重新获取: (29)". onFinish restores the 获取验证码 label.
		final BindPhoneCodeTimer bindPhoneTimer = new BindPhoneCodeTimer(30 * 1000, 1000, "重新获取", "获取验证码");
		regetVerifyCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (regetVerifyCode.getText().toString().contains("重新获取")) {
					return;
				}
				startGetCodeBindPhone(phone, "4", info);
				bindPhoneTimer.start();
			}
		});
		startGame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = verifyCode.getText().toString();
				// Codes shorter than 5 characters are refused before any request is sent.
				if (TextUtils.isEmpty(code) || code.length() < 5) {
					ToastUtils.getInstance(context).showToastSystem("请正确填写验证码");
				} else {
					startFinishBind(phone, code, info);
				}
			}
		});
		mainLayout.addView(view);
		bindPhoneTimer.start();
	}

	/**
	 * Credentials for the change-account login button. addChangeAccountStepOne, its item clicks
	 * and dellAccount set them.
	 */
	String changeName = "";
	String changePassword = "";
	String phoneNUmber = "";
	String phonecode = "";
	boolean isPhoneLogin = false;
	/**
	 * Password last typed on the quick-game form. addAccount uses it for beans that arrive without
	 * a password.
	 */
	String fastRegisterPass = "";
	private boolean isTourists = false;

	/**
	 * Drop-down adapter over the outer list and accountBeanMap. Each row shows an account name and
	 * a delete icon that opens the delete dialog for that name.
	 */
	class AccountListSpinnerAdapter extends BaseAdapter implements Filterable {
		private LayoutInflater inflater;
		private PALoginActivity contextApp;

		public AccountListSpinnerAdapter(PALoginActivity context) {
			contextApp = context;
			inflater = LayoutInflater.from(context);
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, and convertView is not reused.
			convertView = inflater.inflate(R.layout.papasdk_spinner_item, null);
			TextView acountId = convertView.findViewById(R.id.acountId);
			ImageView dellAccount = convertView.findViewById(R.id.dellAccount);
			try {
				// Rows whose name or bean cannot be found keep the layout's default text. Any
				// exception is caught, so a stale position cannot break rendering.
				if (accountBeanMap != null && list != null && list.size() > 0) {
					String key = list.get(position);
					if (StringUtils.isNotEmpty(key)) {
						AccountBean ab = accountBeanMap.get(key);
						if (ab != null) {
							if (StringUtils.isNotEmpty(ab.getAccount())) {
								acountId.setText(ab.getAccount());
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			dellAccount.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is captured when the row is bound, so the dialog names the
					// account that was at that index when the row was drawn.
					Dialog dialog = DialogUtils.createDellAccountDialog(contextApp, list.get(position));
					dialog.show();
				}
			});
			return convertView;
		}

		@Override
		public Filter getFilter() {
			// One filter instance per adapter, created on first use.
			if (mFilter == null) {
				mFilter = new ArrayFilter();
			}
			return mFilter;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		/**
		 * Snapshot of list, taken the first time filtering runs and never refreshed after that.
		 * Every later filter result is this same snapshot.
		 */
		private ArrayList<String> mUnfilteredData;
		private ArrayFilter mFilter;

		private class ArrayFilter extends Filter {
			/**
			 * Filter runs this method on a worker thread. An empty or non-empty prefix both yield
			 * the full snapshot.
			 */
			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				FilterResults results = new FilterResults();
				if (mUnfilteredData == null) {
					mUnfilteredData = new ArrayList<String>(list);
				}
				if (prefix == null || prefix.length() == 0) {
					ArrayList<String> list = mUnfilteredData;
					results.values = list;
					results.count = list.size();
				} else {
					String prefixString = prefix.toString().toLowerCase();

					final ArrayList<String> unfilteredValues = mUnfilteredData;
					int count = unfilteredValues.size();

					// 不按前缀过滤，始终返回全部账号
					results.values = unfilteredValues;
					results.count = unfilteredValues.size();
				}

				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Runs on the UI thread and points the outer list field at the snapshot. A zero
				// count invalidates the adapter instead of refreshing it.
				list = (ArrayList<String>) results.values;
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		}
	}

	/**
	 * The history bean last picked in the change-account drop-down, first set to the last account
	 * in onCreate. A type-5 value sends the login button to loginFromJverificationAccount.
	 */
	private AccountBean selectAccount;

	/**
	 * Logs in with a previously saved one-key account, using its stored token, mobile and uid
	 * instead of a password. On success, startGame runs first, and then the history, last account
	 * and sdcard copy are updated, and the one-key state is refreshed.
	 */
	public void loginFromJverificationAccount(AccountBean accountBean) {
		//使用所选账号信息进入登录接口
		JverificationLoginRequest request = new JverificationLoginRequest();
		request.setAd_id(MetaUtils.getQdCode(context));
		request.setApp_key(PPayCenter.getAppKey());
		request.setImei(PPayCenter.getImei());
		request.setMac(PPayCenter.getMac());
		request.setToken(accountBean.getToken());
		request.setMobile(accountBean.getMobile());
		request.setUid(accountBean.getUid());
		Log.d("loginFromJverit",request.getArgs().toString());
		showLoadingDialog();
		RPCClient.jverificationMobileTokenLogin(request, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {
					final AccountCommonResponse<LoginResponse> data = (AccountCommonResponse<LoginResponse>) o;
					if (data != null && data.getError() == 0) {
						if (data.getData().isIs_success()) {
							final UserInfo userinfo = data.getData().getUser_info();
							if (userinfo != null) {
								startGame(userinfo);
							}
							if (!TextUtils.isEmpty(data.getData().getUser_info().getBbs_id())) {
								bbs_id = data.getData().getUser_info().getBbs_id();
							}
							Map<String, AccountBean> accountBeanHistory = PrefUtil.getInstance(context).getAllAccountHistory();
							if (accountBeanHistory == null) {
								accountBeanHistory = new HashMap<>();
							}
							// Any old entry for the account is dropped before the fresh bean from
							// the response is stored under the same name.
							if (accountBeanHistory.containsKey(userinfo.getAccount())) {
								accountBeanHistory.remove(userinfo.getAccount());
							}
							AccountBean accountBean = data.getData().getUser_info().getAccountBean();
							accountBeanHistory.put(userinfo.getAccount(), accountBean);
							PrefUtil.getInstance(context).setAllAccountHistory(accountBeanHistory);
							PrefUtil.getInstance(context).setLastAccount(accountBean);
							AccountUtil.getInstance(context).setAccountToSdcard(accountBean);
							JVerificationUtil.getInstance().setJverificationState(context);
						} else {
							// A response that is not a success rebuilds the base layout before the
							// server's message is shown.
							addFirst();
							Toast.makeText(context, data.getData().getError_msg(), Toast.LENGTH_LONG).show();
						}
					} else {
						// A null response makes this lookup throw, so the catch below shows the
						// generic connection-failure toast instead.
						LogUtil.logVerbos("3----" + data.getData().getError_msg());
						Toast.makeText(context, data.getData().getError_msg(), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
			}
		});
	}

	/**
	 * Logs in with a login token from the one-key verification service. Unlike the saved-account
	 * path, startGame is posted to the UI thread. The history and sdcard copy are updated the same
	 * way.
	 */
	private void jverificationTokenLogin(String login_token) {
		JverificationLoginRequest request = new JverificationLoginRequest();
		request.setAd_id(MetaUtils.getQdCode(context));
		request.setApp_key(PPayCenter.getAppKey());
		request.setImei(PPayCenter.getImei());
		request.setMac(PPayCenter.getMac());
		request.setLogin_token(login_token);
		showLoadingDialog();
		RPCClient.jverificationLogin(request, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {
					final AccountCommonResponse<LoginResponse> data = (AccountCommonResponse<LoginResponse>) o;
					if (data != null && data.getError() == 0) {
						Log.d("jverificationLogin", data.getData().toString());

						if (data.getData().isIs_success()) {
							final UserInfo userinfo = data.getData().getUser_info();
							if (userinfo != null) {
								runOnUiThread(new Runnable() {
									public void run() {
										startGame(userinfo);
									}
								});
							}
							if (!TextUtils.isEmpty(data.getData().getUser_info().getBbs_id())) {
								bbs_id = data.getData().getUser_info().getBbs_id();
							}
							Map<String, AccountBean> accountBeanHistory = PrefUtil.getInstance(context).getAllAccountHistory();
							if (accountBeanHistory == null) {
								accountBeanHistory = new HashMap<>();
							}
							if (accountBeanHistory.containsKey(userinfo.getAccount())) {
								accountBeanHistory.remove(userinfo.getAccount());
							}
							AccountBean accountBean = data.getData().getUser_info().getAccountBean();
							accountBeanHistory.put(userinfo.getAccount(), accountBean);
							PrefUtil.getInstance(context).setAllAccountHistory(accountBeanHistory);
							PrefUtil.getInstance(context).setLastAccount(accountBean);
							AccountUtil.getInstance(context).setAccountToSdcard(accountBean);
						} else {
							Toast.makeText(context, data.getData().getError_msg(), Toast.LENGTH_LONG).show();
						}
					} else {
						LogUtil.logVerbos("3----" + data.getData().getError_msg());
						Toast.makeText(context, data.getData().getError_msg(), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
			}
		});
	}

	/**
	 * Exchanges the one-key token for the phone number and a verify code, then registers or logs
	 * in with them through startOneKeyLoginRegin. Server-side failures are counted as failed
	 * account logins.
	 */
	private void getMobileByToken(String token) {
		GetMobileBody request = new GetMobileBody();
		request.setToken(token);
		request.setAd_id(MetaUtils.getQdCode(context));
		request.setAppKey(PPayCenter.getAppKey());
		request.setImei(PPayCenter.getImei());
		request.setMac(PPayCenter.getMac());
		showLoadingDialog();
		RPCClient.getMobileByToken(request, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {
					final AccountCommonResponse<MobileResponse> data = (AccountCommonResponse<MobileResponse>) o;
					if (data != null && data.getError() == 0) {
						if (data.getData().isIs_success()) {
							final MobileResponse.MobileBean userinfo = data.getData().getUser_info();
							startOneKeyLoginRegin(userinfo.getMobile(), userinfo.getVerify_code());
						} else {
							Toast.makeText(context, data.getData().getError_msg(), Toast.LENGTH_LONG).show();
							StatFactory.accountLogin(false);
						}
					} else {
						LogUtil.logVerbos("3----" + data.getData().getError_msg());
						Toast.makeText(context, data.getData().getError_msg(), Toast.LENGTH_LONG).show();
						StatFactory.accountLogin(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
					StatFactory.accountLogin(false);
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
			}
		});
	}

	/**
	 * Password login. On success the typed password is attached to both the UserInfo and the saved
	 * AccountBean, so later quick switches can resend it. The history, last account and sdcard
	 * copy are written, and a successful account login is recorded.
	 */
	private void startLogin(final String account, final String pass) {
		LoginRequest requet = new LoginRequest();
		requet.setAccount(account);
		requet.setAd_id(MetaUtils.getQdCode(context));
		requet.setPassword(pass);
		requet.setAppKey(PPayCenter.getAppKey());
		requet.setImei(PPayCenter.getImei());
		requet.setMac(PPayCenter.getMac());
		showLoadingDialog();
		RPCClient.login(requet, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {
					AccountCommonResponse<LoginResponse> data = (AccountCommonResponse<LoginResponse>) o;
					if (data != null && data.getError() == 0) {
						if (data.getData().isIs_success()) {
							UserInfo userinfo = data.getData().getUser_info();
							// The password is set before startGame, so anything that reads the
							// user info during startGame already sees it.
							userinfo.setPassword(pass);
							startGame(userinfo);
							if (!TextUtils.isEmpty(data.getData().getUser_info().getBbs_id())) {
								bbs_id = data.getData().getUser_info().getBbs_id();
							}
							Map<String, AccountBean> accountBeanHistory = PrefUtil.getInstance(context).getAllAccountHistory();
							if (accountBeanHistory == null) {
								accountBeanHistory = new HashMap<>();
							}
							if (accountBeanHistory.containsKey(userinfo.getAccount())) {
								accountBeanHistory.remove(userinfo.getAccount());
							}
							AccountBean accountBean = data.getData().getUser_info().getAccountBean();
							accountBean.setPass(pass);
							accountBeanHistory.put(userinfo.getAccount(), accountBean);
							PrefUtil.getInstance(context).setAllAccountHistory(accountBeanHistory);
							PrefUtil.getInstance(context).setLastAccount(accountBean);
							AccountUtil.getInstance(context).setAccountToSdcard(accountBean);
							StatFactory.accountLogin(true);
						} else {
							Toast.makeText(context, data.getData().getError_msg(), Toast.LENGTH_LONG).show();
							StatFactory.accountLogin(false);
						}
					} else {
						LogUtil.logVerbos("3----" + data.getData().getError_msg());
						Toast.makeText(context, data.getData().getError_msg(), Toast.LENGTH_LONG).show();
						StatFactory.accountLogin(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
					StatFactory.accountLogin(false);
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				StatFactory.accountLogin(false);
			}
		});
	}

	/**
	 * Set when the one-key auth page opens, and cleared when the user backs out of it.
	 */
	private boolean isOpenAuth = false;

	private void startJverificationLogin() {
		showLoadingDialog();
		jverificationLoing = true;
		tryCount = 0;
		Configuration mConfiguration = getResources().getConfiguration();
		int orientation = mConfiguration.orientation;
	}

	/**
	 * 登录页面初始化
	 */
	private void initLoginView() {
		hasLoginLayer = true;
		if (accountBeanMap != null && accountBeanMap.size() != 0) {
			addChangeAccountStepOne();
		} else if (accountSdcard != null) {
			addLoginMainView(accountSdcard.getAccount());
		} else {
			addTouristLoginMainView();
		}
	}

	boolean jverificationLoing = false;

	private void onJVerificationToLoginAactivityFaile() {
		initLoginView();
	}

	boolean hasLoginLayer = false;

	int tryCount = 0;

	/**
	 * Tourist login. The password is PapaCore.encode of the IMEI joined with the app key, so it
	 * depends only on the device and app values that PPayCenter reports. On success the tourist is
	 * remembered in history, but no sdcard copy is written.
	 */
	private void startTouristLogin() {
		final String password = PapaCore.encode(PPayCenter.getImei() + PPayCenter.getAppKey());
		final TouristLoginRequest touristLoginReq = new TouristLoginRequest();
		touristLoginReq.setApp_key(PPayCenter.getAppKey());
		touristLoginReq.setAd_id(MetaUtils.getQdCode(context));
		touristLoginReq.setDevice_type(PPayCenter.getVendor());
		touristLoginReq.setNetwork_type(PPayCenter.getCurrentNetType(context) + "");
		touristLoginReq.setPassword(password);
		touristLoginReq.setReg_type("4");
		touristLoginReq.setMac(PPayCenter.getMac());
		touristLoginReq.setImei(PPayCenter.getImei());
		touristLoginReq.setNew_imei(MetaUtils.getIDFinal());
		showLoadingDialog();

		RPCClient.touristLogin(touristLoginReq, new HttpCallback() {

			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {
					AccountCommonResponse<LoginResponse> data = (AccountCommonResponse<LoginResponse>) o;
					// The response is used without a null check. A null response throws here, and
					// the catch shows the failure toast.
					if (data.getError() == 0) {
						if (data.getData().isIs_success()) {
							if (!TextUtils.isEmpty(data.getData().getUser_info().getBbs_id())) {
								bbs_id = data.getData().getUser_info().getBbs_id();
							}
							// Computed again from the same IMEI and app key and saved as the
							// history password, so a later tourist switch can reuse it.
							final String pass = PapaCore.encode(PPayCenter.getImei() + PPayCenter.getAppKey());
							final UserInfo userinfo = data.getData().getUser_info();
							if (userinfo != null) {
								touristInfo = userinfo;
								userinfo.setPassword(password);
								isTourists = true;
								startGame(userinfo);
							}
							if (!TextUtils.isEmpty(data.getData().getUser_info().getBbs_id())) {
								bbs_id = data.getData().getUser_info().getBbs_id();
							}
							Map<String, AccountBean> accountBeanHistory = PrefUtil.getInstance(context).getAllAccountHistory();
							if (accountBeanHistory == null) {
								accountBeanHistory = new HashMap<>();
							}
							if (accountBeanHistory.containsKey(userinfo.getAccount())) {
								accountBeanHistory.remove(userinfo.getAccount());
							}
							AccountBean accountBean = data.getData().getUser_info().getAccountBean();
							accountBean.setPass(pass);
							accountBeanHistory.put(userinfo.getAccount(), accountBean);
							PrefUtil.getInstance(context).setAllAccountHistory(accountBeanHistory);
							PrefUtil.getInstance(context).setLastAccount(accountBean);
							StatFactory.fastLogin(true);
						} else {
							Toast.makeText(context, data.getData().getError_msg(), Toast.LENGTH_LONG).show();
							StatFactory.fastLogin(false);
						}
					} else {
						dismisDialog();
						Toast.makeText(context, data.getData().getError_msg(), Toast.LENGTH_LONG).show();
						StatFactory.fastLogin(false);
					}
				} catch (Exception e) {
					dismisDialog();
					e.printStackTrace();
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
					StatFactory.fastLogin(false);
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
			}
		});
	}

	long clickTime = 0;

	/**
	 * Quick-game registration. On success the account becomes the last account and is copied to
	 * the sdcard with the typed password. The history map is updated later, through addAccount in
	 * onPerfectFinish.
	 */
	private void startOnekeyRegin(String account, String pass) {
		RegisterInstantRequest requet = new RegisterInstantRequest();
		requet.setImei(PPayCenter.getImei());
		requet.setAppKey(PPayCenter.getAppKey());
		requet.setDeviceType(PPayCenter.getVendor());
		requet.setNetworktype(PPayCenter.getCurrentNetType(context) + "");
		requet.setAccount(account);
		requet.setPassword(pass);
		requet.setMac(PPayCenter.getMac());
		requet.setRegType("4");
		requet.setAd_id(MetaUtils.getQdCode(context));
		showLoadingDialog();
		RPCClient.registerInstant(requet, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {
					AccountCommonResponse<RegisterInstantResponse> data = (AccountCommonResponse<RegisterInstantResponse>) o;
					if (data.getError() == 0) {
						RegisterInstantResponse respond = data.getData();
						if (respond.isIs_success()) {
							UserInfo info = respond.getUser_info();
							if (!TextUtils.isEmpty(info.getBbs_id())) {
								bbs_id = info.getBbs_id();
							}
							AccountBean accountBean = info.getAccountBean();
							accountBean.setPass(pass);
							PrefUtil.getInstance(context).setLastAccount(accountBean);
							AccountUtil.getInstance(context).setAccountToSdcard(accountBean);
							info.setPassword(pass);
							startGame(info);
						} else {
							ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
						}
					} else {
						ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
					}
				} catch (Exception e) {
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
			}
		});
	}

	/**
	 * Checks the recovery code for a phone. Only a successful check moves on to the new-password
	 * step, carrying the code and phone with it.
	 */
	public void startVerify(final String phone, final String verifyCode) {
		CheckIdentityRequest requet = new CheckIdentityRequest();
		requet.setMobile(phone);
		requet.setCode(verifyCode);
		requet.setAppKey(PPayCenter.getAppKey());
		requet.setImei(PPayCenter.getImei());
		showLoadingDialog();
		requet.setAd_id(MetaUtils.getQdCode(context));
		RPCClient.checkIdentity(requet, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();

				try {
					AccountCommonResponse<VerifyCodeResponse> data = (AccountCommonResponse<VerifyCodeResponse>) o;
					if (data.getError() == 0) {
						VerifyCodeResponse respond = data.getData();
						if (respond.isIs_success()) {
							addFinishBackPass(verifyCode, phone);
						} else {
							ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
						}
					} else {
						ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
					}
				} catch (Exception e) {
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
			}
		});
	}

	/**
	 * Sets the new password. Success returns to the account panel. Error code "102" goes back to
	 * the first recovery step before the server message is shown.
	 */
	public void startResetPass(String pass, String verifyCode, String mobile) {
		ResetPasswordRequest requet = new ResetPasswordRequest();
		requet.setCode(verifyCode);
		requet.setPassword(pass);
		requet.setMobile(mobile);
		requet.setImei(PPayCenter.getImei());
		requet.setAppKey(PPayCenter.getAppKey());
		showLoadingDialog();
		requet.setAd_id(MetaUtils.getQdCode(context));
		RPCClient.resetPassword(requet, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {

					AccountCommonResponse<VerifyCodeResponse> data = (AccountCommonResponse<VerifyCodeResponse>) o;
					if (data.getError() == 0) {
						VerifyCodeResponse respond = data.getData();
						if (respond.isIs_success()) {
							ToastUtils.getInstance(context).showToastSystem("重置密码成功");
							addLoginMainView(null);
						} else {
							if (data.getData().getError_code().equals("102")) {
								addForgetPass();
							}
							ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
						}
					} else {
						ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
					}
				} catch (Exception e) {
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
			}
		});
	}

	/**
	 * 获取验证码
	 */
	private void startGetCodeBindPhone(final String phone, final String type, final AccountBean account) {
		VerifyCodeRequest verificationCodeRequest = new VerifyCodeRequest();
		verificationCodeRequest.setMobile(phone);
		verificationCodeRequest.setAppKey(PPayCenter.getAppKey());
		verificationCodeRequest.setImei(PPayCenter.getImei());
		verificationCodeRequest.setType(type);
		showLoadingDialog();
		verificationCodeRequest.setAd_id(MetaUtils.getQdCode(context));
		RPCClient.getVerifyCode(verificationCodeRequest, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {
					AccountCommonResponse<VerifyCodeResponse> data = (AccountCommonResponse<VerifyCodeResponse>) o;
					if (data.getError() == 0) {
						ToastUtils.getInstance(context).showToastSystem("验证码发送成功");
					} else {
						ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
					}
				} catch (Exception e) {
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
			}
		});
	}

	/**
	 * Requests an SMS code and routes the response by type. "1" does nothing more. "2" starts the
	 * recovery countdown only after the server accepts, so the label changes on success. "4" and
	 * "6" open the bind-code step on success. For "6", error code "101" shows the already-bound
	 * message and closes the activity. Unknown types show nothing.
	 */
	private void startGetCode(final String phone, final String type, final AccountBean account) {
		VerifyCodeRequest verificationCodeRequest = new VerifyCodeRequest();
		verificationCodeRequest.setMobile(phone);
		verificationCodeRequest.setAppKey(PPayCenter.getAppKey());
		verificationCodeRequest.setImei(PPayCenter.getImei());
		verificationCodeRequest.setType(type);
		showLoadingDialog();
		verificationCodeRequest.setAd_id(MetaUtils.getQdCode(context));
		RPCClient.getVerifyCode(verificationCodeRequest, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {
					AccountCommonResponse<VerifyCodeResponse> data = (AccountCommonResponse<VerifyCodeResponse>) o;
					if (data.getError() == 0) {
						if ("1".equals(type)) {
						} else if ("2".equals(type)) {
							FindPassCodeTimer myCount = new FindPassCodeTimer(30 * 1000, 1000, "重新获取", "获取验证码");
							myCount.start();
							ToastUtils.getInstance(context).showToastSystem("验证码发送成功");
						} else if ("4".equals(type)) {
							if (data.getData().isIs_success()) {
								ToastUtils.getInstance(context).showToastSystem("验证码发送成功");
								addBindPhoneFinish(phone, account);
							} else {
								ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
							}
						} else if ("6".equals(type)) {
							if (data.getData().isIs_success()) {
								ToastUtils.getInstance(context).showToastSystem("验证码发送成功");
								addBindPhoneFinish(phone, account);
							} else {
								if (data.getData().getError_code().equals("101")) {
									Toast.makeText(PALoginActivity.this, "手机号已被绑定，请在账号->账号安全中绑定号码", Toast.LENGTH_LONG).show();
									finish();
								} else {
									ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
								}
							}

						}
					} else {
						ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
					}
				} catch (Exception e) {
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
			}
		});
	}

	/**
	 * Requests a code for account lookup by phone. Only type "5" starts FindAccountCodeTimer, and
	 * every accepted request shows the sent toast.
	 */
	private void startGetCodeByMobile(final String phone, final String type, final UserInfo account) {
		GetCodeByMobileRequest verificationCodeRequest = new GetCodeByMobileRequest();
		verificationCodeRequest.setMobile(phone);
		verificationCodeRequest.setAppKey(PPayCenter.getAppKey());
		verificationCodeRequest.setImei(PPayCenter.getImei());
		verificationCodeRequest.setType(type);
		showLoadingDialog();
		verificationCodeRequest.setAd_id(MetaUtils.getQdCode(context));
		RPCClient.getCodeByMobile(verificationCodeRequest, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {
					AccountCommonResponse<VerifyCodeResponse> data = (AccountCommonResponse<VerifyCodeResponse>) o;
					if (data.getError() == 0) {
						// 发送验证码成功
						if (type.equals("5")) {
							FindAccountCodeTimer myCount = new FindAccountCodeTimer(30 * 1000, 1000, "重新获取", "获取验证码");
							myCount.start();
						}
						ToastUtils.getInstance(context).showToastSystem("验证码发送成功");
					} else {
						ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
					}
				} catch (Exception e) {
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
			}
		});
	}

	/**
	 * Looks up accounts bound to a phone after checking its code. A successful lookup opens the
	 * account list with a fixed title.
	 */
	private void startFindAccountBYPhone(final String phone, final String verify) {
		FindAccountByMobileRequest mobileRequest = new FindAccountByMobileRequest();
		mobileRequest.setMobile(phone);
		mobileRequest.setCode(verify);
		mobileRequest.setAppKey(PPayCenter.getAppKey());
		mobileRequest.setImei(PPayCenter.getImei());
		showLoadingDialog();
		mobileRequest.setAd_id(MetaUtils.getQdCode(context));
		RPCClient.findAccountByMobile(mobileRequest, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {

					AccountCommonResponse<FindAccountResponse> data = (AccountCommonResponse<FindAccountResponse>) o;
					if (data.getError() == 0) {
						FindAccountResponse respond = data.getData();
						if (respond.isIs_success()) {
							addLocalAccount(respond, "曾经绑定过的示例帐号");
						} else {
							ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
						}
					} else {
						ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
					}
				} catch (Exception e) {
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
			}
		});
	}

	/**
	 * Looks up accounts by IMEI. The device's own IMEI is always sent as device_id. The literal
	 * code "sdkx" means a lookup of this device's history and selects the matching list title; any
	 * other code is an IMEI lookup typed by the user.
	 */
	private void startFindAccountBYImei(final String imei, final String verify) {
		FindAccountByiemiRequest mobileRequest = new FindAccountByiemiRequest();
		mobileRequest.setImei(imei);
		mobileRequest.setCode(verify);
		mobileRequest.setDevice_id(PPayCenter.getImei());
		mobileRequest.setAppKey(PPayCenter.getAppKey());
		showLoadingDialog();
		mobileRequest.setAd_id(MetaUtils.getQdCode(context));
		RPCClient.findAccountByIemi(mobileRequest, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {
					AccountCommonResponse<FindAccountResponse> data = (AccountCommonResponse<FindAccountResponse>) o;
					if (data.getError() == 0) {
						FindAccountResponse respond = data.getData();
						if ("sdkx".equals(verify)) {
							addLocalAccount(respond, "本机曾登录过的帐号");
						} else {
							addLocalAccount(respond, "IMEI码找回帐号");
						}
					} else {
						ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
					}
				} catch (Exception e) {
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
			}
		});
	}

	/**
	 * Phone login with a dynamic password. The user info is marked as phone-sourced and carries
	 * the phone and the code as phoneCode, which the quick-switch panel later reads back from the
	 * saved bean to log in again.
	 */
	private void startPhoneLoginRegin(final String phone, final String pass) {
		MobileLoginRequest requet = new MobileLoginRequest();
		requet.setMobile(phone);
		requet.setPassword(pass);
		requet.setImei(PPayCenter.getImei());
		requet.setDeviceType(PPayCenter.getVendor());
		requet.setNetworktype(PPayCenter.getCurrentNetType(context) + "");
		requet.setAppKey(PPayCenter.getAppKey());
		requet.setMac(PPayCenter.getMac());
		requet.setRegType("4");
		showLoadingDialog();
		requet.setAd_id(MetaUtils.getQdCode(context));


		RPCClient.mobileRegisterLogin(requet, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {
					AccountCommonResponse<LoginResponse> data = (AccountCommonResponse<LoginResponse>) o;
					if (data.getError() == 0) {
						if (data.getData().isIs_success()) {
							if (!TextUtils.isEmpty(data.getData().getUser_info().getBbs_id())) {
								bbs_id = data.getData().getUser_info().getBbs_id();
							}
							UserInfo userInfo = data.getData().getUser_info();
							userInfo.setFromPhone(true);
							userInfo.setPhoneCode(pass);
							userInfo.setMobile(phone);
							if (userInfo != null) {
								startGame(data.getData().getUser_info());
								StatFactory.mobileLogin(true);
							} else {
								ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
								StatFactory.mobileLogin(false);
							}
						} else {
							ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
							StatFactory.mobileLogin(false);
						}
					} else {
						ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
						StatFactory.mobileLogin(false);
					}
				} catch (Exception e) {
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
					StatFactory.mobileLogin(false);
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				StatFactory.mobileLogin(false);
			}
		});
	}

	/**
	 * Same as phone login, but uses the one-key register call and sets account_type 6. After any
	 * successful login it closes the carrier auth page.
	 */
	private void startOneKeyLoginRegin(final String phone, final String pass) {
		MobileLoginRequest requet = new MobileLoginRequest();
		requet.setMobile(phone);
		requet.setPassword(pass);
		requet.setImei(PPayCenter.getImei());
		requet.setDeviceType(PPayCenter.getVendor());
		requet.setNetworktype(PPayCenter.getCurrentNetType(context) + "");
		requet.setAppKey(PPayCenter.getAppKey());
		requet.setMac(PPayCenter.getMac());
		requet.setRegType("4");
		showLoadingDialog();
		requet.setAd_id(MetaUtils.getQdCode(context));
		RPCClient.oneKeyRegisterLogin(requet, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {
					AccountCommonResponse<LoginResponse> data = (AccountCommonResponse<LoginResponse>) o;
					if (data.getError() == 0) {
						if (data.getData().isIs_success()) {
							if (!TextUtils.isEmpty(data.getData().getUser_info().getBbs_id())) {
								bbs_id = data.getData().getUser_info().getBbs_id();
							}
							UserInfo userInfo = data.getData().getUser_info();
							userInfo.setFromPhone(true);
							userInfo.setPhoneCode(pass);
							userInfo.setMobile(phone);
							userInfo.setAccount_type(6);
							if (userInfo != null) {
								startGame(data.getData().getUser_info());
								StatFactory.mobileLogin(true);
							} else {
								ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
								StatFactory.mobileLogin(false);
							}
							OneKeyLoginManager.getInstance().finishAuthActivity();
						} else {
							ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
							StatFactory.mobileLogin(false);
						}
					} else {
						ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
						StatFactory.mobileLogin(false);
					}
				} catch (Exception e) {
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
					StatFactory.mobileLogin(false);
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				StatFactory.mobileLogin(false);
			}
		});
	}

	/**
	 * Registers a phone account with its first password. On success it writes the history, last
	 * account and sdcard copy. Error code "102" returns to the phone login panel before the
	 * message is shown.
	 */
	private void startPhoneLoginReginPassWord(String phone, String verifyCode, String pass) {
		MobileRegisterRequest requet = new MobileRegisterRequest();
		requet.setMobile(phone);
		requet.setPassword(pass);
		requet.setCode(verifyCode);
		requet.setImei(PPayCenter.getImei());
		requet.setDevice_type(PPayCenter.getVendor());
		requet.setNetwork_type(PPayCenter.getCurrentNetType(context) + "");
		requet.setApp_key(PPayCenter.getAppKey());
		requet.setMac(PPayCenter.getMac());
		requet.setReg_type("4");
		showLoadingDialog();
		requet.setAd_id(MetaUtils.getQdCode(context));
		RPCClient.mobileRegister(requet, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {
					AccountCommonResponse<LoginResponse> data = (AccountCommonResponse<LoginResponse>) o;
					if (data.getError() == 0) {
						if (data.getData().isIs_success()) {
							UserInfo userinfo = data.getData().getUser_info();
							if (userinfo != null) {
								userinfo.setPassword(pass);
								startGame(userinfo);
							}
							if (!TextUtils.isEmpty(data.getData().getUser_info().getBbs_id())) {
								bbs_id = data.getData().getUser_info().getBbs_id();
							}
							Map<String, AccountBean> accountBeanHistory = PrefUtil.getInstance(context).getAllAccountHistory();
							if (accountBeanHistory == null) {
								accountBeanHistory = new HashMap<>();
							}
							if (accountBeanHistory.containsKey(userinfo.getAccount())) {
								accountBeanHistory.remove(userinfo.getAccount());
							}
							AccountBean accountBean = data.getData().getUser_info().getAccountBean();
							accountBean.setPass(pass);
							accountBeanHistory.put(userinfo.getAccount(), accountBean);
							PrefUtil.getInstance(context).setAllAccountHistory(accountBeanHistory);
							PrefUtil.getInstance(context).setLastAccount(accountBean);
							AccountUtil.getInstance(context).setAccountToSdcard(accountBean);
						} else {
							if (data.getData().getError_code().equals("102")) {
								addPhoneRegin(true);
							}
							ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
						}
					} else {
						ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
					}
				} catch (Exception e) {
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
			}
		});
	}

	/**
	 * Sends a dynamic login password by SMS. On success a 30-second PhoneLoginPassTimer runs, and
	 * its end label 获取动态密码 is restored when it finishes.
	 */
	private void startGetPhonePass(final String phone) {
		DynamicPassRequest dynamicPassWord = new DynamicPassRequest();
		dynamicPassWord.setMobile(phone);
		dynamicPassWord.setMac(PPayCenter.getMac());
		dynamicPassWord.setAppKey(PPayCenter.getAppKey());
		dynamicPassWord.setImei(PPayCenter.getImei());
		showLoadingDialog();
		dynamicPassWord.setAd_id(MetaUtils.getQdCode(context));
		RPCClient.getDynamicPass(dynamicPassWord, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {
					AccountCommonResponse<VerifyCodeResponse> data = (AccountCommonResponse<VerifyCodeResponse>) o;
					if (data.getError() == 0) {
						if (data.getData().isIs_success()) {
							ToastUtils.getInstance(context).showToastSystem("发送成功");
							PhoneLoginPassTimer myCount = new PhoneLoginPassTimer(30 * 1000, 1000, "重新获取", "获取动态密码");
							myCount.start();
						} else {
							ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
						}
					} else {
						ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
					}
				} catch (Exception e) {
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
			}
		});
	}

	/**
	 * 完成绑定
	 */
	private void startFinishBind(String phone, String verifCode, AccountBean info) {
		BindMobileRequest bindMobileReq = new BindMobileRequest();
		bindMobileReq.setMobile(phone);
		bindMobileReq.setCode(verifCode);
		bindMobileReq.setImei(PPayCenter.getImei());
		bindMobileReq.setAppKey(PPayCenter.getAppKey());
		bindMobileReq.setToken(info.getToken());
		bindMobileReq.setUid(info.getUid() + "");
		showLoadingDialog();
		bindMobileReq.setAd_id(MetaUtils.getQdCode(context));
		RPCClient.bindMobile(bindMobileReq, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {
					AccountCommonResponse<VerifyCodeResponse> data = (AccountCommonResponse<VerifyCodeResponse>) o;
					if (data.getError() == 0) {
						VerifyCodeResponse respond = data.getData();
						if (respond.isIs_success()) {
							Toast.makeText(context, "完成绑定", Toast.LENGTH_LONG).show();
							PALoginActivity.this.finish();
						} else {
							ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
						}
					} else {
						ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
					}
				} catch (Exception e) {
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("绑定失败");
			}
		});
	}

	/**
	 * Asks for a 4-character check code and writes it straight into the given view. A response
	 * that is not a success leaves the view unchanged and shows nothing.
	 */
	private void startGetVerify(final TextView editText) {
		GetVerificationCodeRequest requet = new GetVerificationCodeRequest();
		requet.setImei(PPayCenter.getImei());
		requet.setAppKey(PPayCenter.getAppKey());
		requet.setLength("4");
		showLoadingDialog();
		requet.setAd_id(MetaUtils.getQdCode(context));
		RPCClient.getVerificationCode(requet, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {

					AccountCommonResponse<LoginResponse> data = (AccountCommonResponse<LoginResponse>) o;
					if (data.getError() == 0) {
						LoginResponse respond = data.getData();
						if (respond.isIs_success()) {
							UserInfo backBean = respond.getUser_info();
							editText.setText(backBean.getCode());
						}
					} else {
						ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
					}
				} catch (Exception e) {
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
			}
		});
	}

	/**
	 * Asks the server for a suggested account and password and puts them into the quick-game boxes
	 * when the response arrives.
	 */
	private void registerGetaccount(final EditText editText, final EditText passTxt) {
		InquiryAccountRequest request = new InquiryAccountRequest();
		request.setAppKey(PPayCenter.getAppKey());
		request.setImei(PPayCenter.getImei());
		request.setAd_id(MetaUtils.getQdCode(context));
		showLoadingDialog();
		RPCClient.inquiryAccount(request, new HttpCallback() {
			@Override
			public void onSuccess(Object o) {
				dismisDialog();
				try {
					AccountCommonResponse<InquiryAccountResponse> data = (AccountCommonResponse<InquiryAccountResponse>) o;
					if (data.getError() == 0) {
						InquiryAccountResponse respond = data.getData();
						if (respond.isIs_success()) {
							UserInfo info = respond.getUser_info();
							editText.setText(info.getAccount());
							passTxt.setText(info.getPassword());
						} else {
							ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
						}
					} else {
						ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
					}
				} catch (Exception e) {
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
			}
		});
	}

	/**
	 * Third-party register and login. No loading dialog is opened, but the failure path still
	 * dismisses it. Success only records the forum id.
	 */
	private void startLoginThird(String uniqueid, String regType, String gender, String userIcon, String name) {
		ThirdRegisterInstantRequest request = new ThirdRegisterInstantRequest();
		request.setAccount(name);
		request.setAppKey(PPayCenter.getAppKey());
		request.setImei(PPayCenter.getImei());
		request.setAvatarSrc(userIcon);
		request.setGender(gender);
		request.setMac(PPayCenter.getMac());
		request.setPassword("");
		request.setRegType(regType);
		request.setUniqueId(uniqueid);
		request.setAd_id(MetaUtils.getQdCode(context));
		RPCClient.thirdRegisterLogin(request, new HttpCallback() {

			@Override
			public void onSuccess(Object o) {
				try {
					AccountCommonResponse<RegisterInstantResponse> data = (AccountCommonResponse<RegisterInstantResponse>) o;
					if (data.getError() == 0) {
						if (!TextUtils.isEmpty(data.getData().getUser_info().getBbs_id())) {
							bbs_id = data.getData().getUser_info().getBbs_id();
						}
					} else {
						ToastUtils.getInstance(context).showToastSystem(data.getData().getError_msg());
					}
				} catch (Exception e) {
					ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
				}
			}

			@Override
			public void onFailed(Exception ex) {
				dismisDialog();
				ToastUtils.getInstance(context).showToastSystem("连接服务器失败");
			}
		});
	}

	/**
	 * 完成认证后重新设置用户信息
	 */
	private void onPerfectFinish(UserInfo userinfo) {
		// 刷新广告
		AdUtil.requestData(context);

		// Per-uid record in PrefUtil's separate account map, which is keyed by uid, unlike the
		// login history, which is keyed by account name.
		AccountBean accountBeanhis = new AccountBean();
		accountBeanhis.setUserName(userinfo.getAccount());
		accountBeanhis.setRegisterTime(System.currentTimeMillis());
		accountBeanhis.setFromPhone(userinfo.isFromPhone());
		accountBeanhis.setGameName("");
		Map<String, AccountBean> maps = PrefUtil.getInstance(context).getAllAccount();
		if (maps == null) {
			maps = new HashMap<String, AccountBean>();
		}
		maps.put(userinfo.getUid(), accountBeanhis);
		PrefUtil.getInstance(context).setAllAccount(maps);
		AccountBean accountBean = userinfo.getAccountBean();
		AccountUtil.getInstance(context).saveAccountData(accountBean);
		PrefUtil.getInstance(context).setBuoy(userinfo.getBuoy());
		// Adds the account to the drop-down and the history if it is not already there. This is
		// how quick-game and phone logins reach the history map.
		addAccount(accountBean);
		loginResultSub = new LoginResult();
		loginResultSub.setCode(LoginResult.LOGIN_CODE_SUCCESS);
		loginResultSub.setMessage("登录成功2" + accountBean.getAccount());
		if (PPayCenter.getUserInfo().getRule() != null) {
			loginResultSub.setRealNameStatus(PPayCenter.getUserInfo().getRule().getAutonym());
		}
		if (StringUtils.isNotEmpty(userinfo.getUid())) {
			StatisticsFactory.getInfo().onRegisterEvent();
			// Integer.parseInt turns the string uid into the open uid. A non-numeric uid would
			// throw here.
			loginResultSub.setOpenUid(Integer.parseInt(userinfo.getUid()));
		}
		loginResultSub.setToken(userinfo.getToken());
		startService(new Intent(context, FloatWindowService.class));
		boolean first = PrefUtil.getInstance(context).getPapaNoticeFirst();
		Msg msg = userinfo.getMsg();
		if (msg != null) {
			String unread_count = userinfo.getMsg().getUnread_count();
			PrefUtil.setUnread_count(context, unread_count);
			if (msg.getUnread_count().equals("0")) {
				showMsgPoint = false;
			} else {
				showMsgPoint = true;
			}
		}
		// This result always replaces the unread-count value set just above.
		if (PrefUtil.getInstance(context).isShowUnreadIcon(userinfo.getBuoy())) {
			showMsgPoint = true;
		} else {
			showMsgPoint = false;
		}
		LoginRuleBean ruleBean = userinfo.getRule();
		// When the rule's play_game is 1, the notice activity receives the result and shows it
		// with type 1, and this activity finishes. Otherwise showFinalLoginTip ends the flow. The
		// only difference on the first login is that the stored first-notice flag is cleared.
		if (ruleBean != null && ruleBean.getPlay_game() == 1) {
			Intent intent = new Intent(PALoginActivity.this, PANoticeDialogActivity.class);
			intent.putExtra("papaResult", loginResultSub);
			intent.putExtra("showType", 1);
			startActivity(intent);
			finish();
		} else {
			if (first) {
				// 登录后提示弹窗
				PrefUtil.getInstance(context).setPapaNoticeFirst(false);
				showFinalLoginTip(userinfo, false);
			} else {
				showFinalLoginTip(userinfo, false);
			}
		}
		GetSdkMainRequest getSdkMainRequest = new GetSdkMainRequest();
		getSdkMainRequest.setAppKey(PPayCenter.getAppKey());
		getSdkMainRequest.setAdId(MetaUtils.getQdCode(context));
		getSdkMainRequest.setToken(accountBean.getToken());
		getSdkMainRequest.setUid(accountBean.getUid() + "");
		getSdkMainRequest.setImei(PPayCenter.getImei());
		RPCClient.getSdkMain(getSdkMainRequest, new HttpCallback() {
			@Override
			public void onSuccess(Object bean) {
				if (bean == null) return;
				try {
					AccountCommonResponse<GetSdkMainResponse> data = (AccountCommonResponse<GetSdkMainResponse>) bean;
					if (data != null && data.getError() == 0) {
						if (data != null && data.getData() != null && data.getData().isIs_success()) {
							// accountIndex counts the entries before the first one with icon
							// "account" and is never reset, so the count builds up across logins.
							// For example, icons [home, gift, account] add 2.
							for (int i = 0; i < data.getData().getUser_info().size(); i++) {
								if (data.getData().getUser_info().get(i).getIcon().equals("account")) {
									break;
								}
								accountIndex++;
							}
							PrefUtil.getInstance(context).setSdkMain(data.getData().getUser_info());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(Exception ex) {

			}
		});
		processAd(userinfo);
	}

	/**
	 * Publishes the user to PPayCenter, then picks one of three paths. If a pop_window is present,
	 * the warm dialog continues on either button. If login certification is required, the
	 * real-name dialog is used. Otherwise onPerfectFinish runs at once.
	 */
	private void startGame(UserInfo userinfo) {
		if (userinfo != null) {
			PPayCenter.setUserInfo(userinfo);
			LoginWelfareInfo welfareInfo = userinfo.getCertification();
			if (welfareInfo != null) {
				// The certification info receives the uid and token so the real-name dialog can
				// act for this user.
				welfareInfo.setUid(userinfo.getUid() + "");
				welfareInfo.setToken(userinfo.getToken());
			}

			if (welfareInfo != null && welfareInfo.getPop_window() != null) {
				final PerfectDialogManger manger = new PerfectDialogManger();
				manger.showWarmDialog(this, welfareInfo.getPop_window(), new DialogUtils.ConfirmDialogCall() {
					@Override
					public void onLeftClick() {
						onPerfectFinish(userinfo);
					}

					@Override
					public void onRightClick() {
						onPerfectFinish(userinfo);
					}
				});
			} else if (welfareInfo != null && welfareInfo.getRealname_authentication().isLogin_certification()) {
				Dialog dialog = DialogUtils.createAuthenticationDialog(this, welfareInfo, new AuthenticationDialog.AuthenCallBack() {
					@Override
					public void onSuccess() {
						if (welfareInfo.getRealname_authentication_welfare() == null) {
							onPerfectFinish(userinfo);
							return;
						}
						// After a successful real-name check with a welfare reward, only the right
						// button continues the login. The left button just closes the dialog.
						DialogUtils.ConfirmDialogCall call = new DialogUtils.ConfirmDialogCall() {
							@Override
							public void onRightClick() {
								onPerfectFinish(userinfo);
							}

							@Override
							public void onLeftClick() {
							}
						};
						Dialog dialog = DialogUtils.onAuthenticationFinish(context,
								welfareInfo.getRealname_authentication_welfare().getIcon_tag_copy(),
								welfareInfo.getRealname_authentication_welfare().getPopo_window_copy(), call);
						dialog.show();
					}

					@Override
					public void onFaile() {
						onPerfectFinish(userinfo);
					}

					@Override
					public void onCancel() {
						onPerfectFinish(userinfo);
					}
				});
				// A dialog built while the activity is paused is kept in mDialog and shown by
				// onResume.
				if (activityIsRuning) {
					dialog.show();
				} else {
					mDialog = dialog;
				}
			} else {
				onPerfectFinish(userinfo);
			}
		}
	}

	int accountIndex = 0;
	boolean jerState = true;

	/**
	 * 处理广告
	 */
	private void processAd(UserInfo userinfo) {
		if (userinfo.getLogin_ad() != null) {
			String idKey = userinfo.getUid() + userinfo.getLogin_ad().getSk_id();
			// 获取原始播放数据
			String showData = PrefUtil.getInstance(this).getString(idKey, "");
			if (TextUtils.isEmpty(showData)) {
				// 载入广告页播放广告
				Intent intent = new Intent(this, AdvertActivity.class);
				intent.putExtra("ad", userinfo.getLogin_ad());
				intent.putExtra("show_time", userinfo.getLogin_ad().getShow_millisecond());
				startActivity(intent);
				// 可显示次数/当前系统时间戳/已显示次数
				showData = userinfo.getLogin_ad().getShow_num() + "/" + System.currentTimeMillis() + "/1";
				PrefUtil.getInstance(this).putString(idKey, showData);
			} else {
				String[] showDataArray = showData.split("/");
				int time = Integer.parseInt(showDataArray[0]);
				long timestamp = Long.parseLong(showDataArray[1]);
				int count = Integer.parseInt(showDataArray[2]);
				// Whole days since the last stored show, with integer division by 86,400,000 ms.
				// Each show refreshes the timestamp, so the one-day window restarts after every
				// show.
				long passedDays = (System.currentTimeMillis() - timestamp) / (1000 * 3600 * 24);
				if (passedDays >= 1) {
					// 载入广告页播放广告
					Intent intent = new Intent(this, AdvertActivity.class);
					intent.putExtra("ad", userinfo.getLogin_ad());
					intent.putExtra("show_time", userinfo.getLogin_ad().getShow_millisecond());
					startActivity(intent);
					// 可显示次数/当前系统时间戳/已显示次数
					showData = userinfo.getLogin_ad().getShow_num() + "/" + System.currentTimeMillis() + "/1";
					PrefUtil.getInstance(this).putString(idKey, showData);
				} else {
					if (count < time) {
						// 播放广告页
						count++;
						Intent intent = new Intent(this, AdvertActivity.class);
						intent.putExtra("ad", userinfo.getLogin_ad());
						intent.putExtra("show_time", userinfo.getLogin_ad().getShow_millisecond());
						startActivity(intent);
						showData = userinfo.getLogin_ad().getShow_num() + "/" + System.currentTimeMillis() + "/" + count;
						PrefUtil.getInstance(this).putString(idKey, showData);
					}
				}
			}
		}
	}

	/**
	 * 登录提示
	 */
	private void showFinalLoginTip(final UserInfo userinfo, final boolean shouProcessAd) {
		if (userinfo != null && userinfo.getMsg() != null && userinfo.getMsg().getMessage() != null
				&& userinfo.getMsg().getMessage().getShow_type() == 2
				&& StringUtils.isNotEmpty(userinfo.getMsg().getMessage().getH5_url())) {
			String message = userinfo.getMsg().getMessage().getH5_url();
			// finish runs before the launch, and the launch still goes ahead through context.
			// loginFinish runs whether or not the launch throws.
			finish();
			try {
				final Intent intent = new Intent(context, AdvertActivity.class);
				intent.putExtra("message", message);
				intent.putExtra("show_time", userinfo.getLogin_ad() == null ? 0 : userinfo.getLogin_ad().getShow_millisecond());
				context.startActivity(intent);
				loginFinish(loginResultSub);
			} catch (Exception e) {
				e.printStackTrace();
				loginFinish(loginResultSub);
			}
		} else if (userinfo.getMsg() == null || userinfo.getMsg().getMessage() == null
				|| TextUtils.isEmpty(userinfo.getMsg().getMessage().getTitle())) {
			finish();
			if (shouProcessAd) {
				PPayCenter.loadNotice(loginResultSub);
			} else {
				loginFinish(loginResultSub);
			}
		} else if (userinfo.getMsg().getMessage().getIs_test().equals("2")) {
			// An unread count of "1" broadcasts the change action and clears the dot before this
			// message is reported as shown.
			if (userinfo.getMsg().getUnread_count().equals("1")) {
				context.sendBroadcast(new Intent("com.calrarex.android.sdk.change"));
				showMsgPoint = false;
			}
			ShowMsgRequest request = new ShowMsgRequest();
			request.setAppKey(PPayCenter.getAppKey());
			request.setAd_id(MetaUtils.getQdCode(context));
			request.setId(userinfo.getMsg().getMessage().getId());
			request.setImei(PPayCenter.getImei());
			request.setUid(userinfo.getUid());
			RPCClient.showMsg(request, new HttpCallback() {
				@Override
				public void onSuccess(Object o) {
					AccountCommonResponse<ShowMsgResponse> data = (AccountCommonResponse<ShowMsgResponse>) o;
					if (data.getError() == 0) {
						ShowMsgResponse respond = data.getData();
						if (respond.isIs_success()) {
							if (data.getData().getUserInfo().getUnread_count().equals("0")) {
								showMsgPoint = false;
							} else {
								showMsgPoint = true;
							}
						}
					}
				}

				@Override
				public void onFailed(Exception ex) {
				}
			});
			StatFactory.mandatoryMsgShow(context);
			// 标记上报
			StatFactory.showMsg(context,userinfo.getMsg().getMessage().getSk_id());
			// Replaces the whole content with the tip layout. btn_1 continues the login. btn_2
			// opens url_v23 and is hidden when that URL is empty. Its label comes from
			// rbtn_copywriting when one is set.
			setContentView(R.layout.papasdk_login_final_tip);
			TextView titleText = findViewById(R.id.titleText);
			TextView txt_1 = findViewById(R.id.txt_1);
			titleText.setText(userinfo.getMsg().getMessage().getTitle());
			String s = userinfo.getMsg().getMessage().getRich_text();
			if (s != null) {
				txt_1.setText(Html.fromHtml(s), BufferType.SPANNABLE);
			}
			Button btn_1 = findViewById(R.id.btn_1);
			btn_1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (shouProcessAd) {
						PPayCenter.loadNotice(loginResultSub);
					} else {
						loginFinish(loginResultSub);
					}
				}
			});
			Button btn_2 = findViewById(R.id.btn_2);
			try {
				String rbtn_copywriting = userinfo.getMsg().getMessage().getRbtn_copywriting();
				if (StringUtils.isNotEmpty(rbtn_copywriting)) {
					btn_2.setText(rbtn_copywriting);
				}
				String url_v23 = userinfo.getMsg().getMessage().getUrl_v23();
				if (StringUtils.isEmpty(url_v23)) {
					btn_2.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			btn_2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					StatFactory.clickMandatoryMsgToSee(context);
					StatFactory.clickMsg(context,userinfo.getMsg().getMessage().getSk_id());
					// The message id is stored in PPayCenter before the link opens, so whatever
					// handles the link can read it.
					PPayCenter.sk_id = userinfo.getMsg().getMessage().getSk_id();
					IntentUtil.getInstance(context).start(context, userinfo.getMsg().getMessage().getUrl_v23());
					loginFinish(loginResultSub);
					finish();
				}
			});
		} else {
			finish();
			if (shouProcessAd) {
				PPayCenter.loadNotice(loginResultSub);
			} else {
				loginFinish(loginResultSub);
			}
		}

	}

	private boolean activityIsRuning;

	/**
	 * Posts the callback to the UI thread because network callbacks may call it from elsewhere. It
	 * reports the result, closes the loading dialog and finishes the activity.
	 */
	private void loginFinish(final LoginResult loginResultSub) {
		Log.d("loginFinish", "loginfinish");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("loginFinish", "loginfinish");
				loginCallBack.onLoginFinish(loginResultSub);
				dismisDialog();
				finish();
			}
		});
	}

	/**
	 * 取消登陆
	 */
	private void loginCancle() {
		// Reports a cancel result. Exceptions are caught, so a back press can still finish the
		// activity.
		try {
			LoginResult loginResult = new LoginResult();
			loginResult.setCode(LoginResult.LOGIN_CODE_CANCEL);
			loginResult.setMessage("取消登录");
			loginFinish(loginResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登陆失败
	 */
	private void loginFailed() {
		LoginResult loginResult = new LoginResult();
		loginResult.setCode(LoginResult.LOGIN_CODE_FAILED);
		loginResult.setMessage("登录失败");
		loginFinish(loginResult);
	}

	/**
	 * Countdown targets written by the panels. Each timer writes to whatever view its field holds
	 * when it ticks.
	 */
	TextView verifyCode;
	TextView regetVerifyCode;
	TextView verificationCodeGet;
	TextView verityCodeButn;
	private AccountListSpinnerAdapter accountAdapter;

	/**
	 * In bind-phone mode the back press closes the activity without a cancel result. Otherwise the
	 * caller gets a cancel before super finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		if (!intentTo) {
			loginCancle();
		}
		super.onBackPressed();

	}

	private boolean intentTo;

	/**
	 * Shared click handler. The back and title buttons use the same tourist-history check as the
	 * quick-switch panel's other-method button.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.phone) {
			addPhoneRegin(true);
		} else if (id == R.id.web) {
		} else if (id == R.id.onekeyRegin) {
			addOnekeyRegin();
		} else if (id == R.id.accountlogin || id == R.id.backlogin || id == R.id.titleText) {
			/*
			查出缓存里是否存在游客登录记录
			 */
			boolean hasTouristAccount;
			accountBeanMap = PrefUtil.getInstance(context).getAllAccountHistory();
			if (accountBeanMap == null) {
				hasTouristAccount = false;
			} else {
				hasTouristAccount = false;
				for (String s : accountBeanMap.keySet()) {
					if (s.contains("游客")) {
						hasTouristAccount = true;
					}
				}
			}
			if (hasTouristAccount) {
				addChangeAccountStepTwo();
			} else {
				addTouristLoginMainView();
			}
		}

	}

	/**
	 * Copies the trimmed text to the clipboard and confirms with a toast.
	 */
	public void copy(String content) {

		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		cmb.setText(content.trim());
		ToastUtils.getInstance(context).showToastSystem("已复制");
	}

	private boolean checkUsernameAccount(String usernameT, String passwordT) {
		String reg = "^[a-zA-Z0-9_\u4e00-\u9fa5]*$";

		String reg2 = "^[a-zA-Z0-9_]*$";

		if (StringUtils.isEmpty(passwordT) || StringUtils.isEmpty(usernameT)) {
			ToastUtils.getInstance(this).showToastSystem("用户名和密码不能为空");
			return false;
		}

		boolean matches = Pattern.matches(reg, usernameT);
		if (!matches) {
			ToastUtils.getInstance(this).showToastSystem("用户名为中文/字母/数字/下划线\n请检查后重新输入");
			return false;
		}

		if (usernameT.length() > 12 || usernameT.length() < 1) {
			ToastUtils.getInstance(this).showToastSystem("用户名为1~12个字符，中文为2个字符\n请检查后重新输入");
			return false;
		}

		if (usernameT.length() == 11 && usernameT.matches("[0-9]+")) {
			ToastUtils.getInstance(this).showToastSystem("为保护你的信息安全，用户名不能类似手机号哦");
			return false;
		}

		boolean matches2 = Pattern.matches(reg2, passwordT);
		if (!matches2 || (passwordT.length() < 6 || passwordT.length() > 16)) {
			ToastUtils.getInstance(this).showToastSystem("密码格式有误，输入6至16位字母或数字");
			return false;
		}
		return true;

	}

	/**
	 * 检查imei是否只含字母、数字和下划线
	 */
	private boolean checkImei(String imei) {
		// The pattern uses *, so an empty string would match. The lookup handler already refuses
		// empty input before calling this check.
		String reg2 = "^[a-zA-Z0-9_]*$";

		boolean matches2 = Pattern.matches(reg2, imei);
		if (!matches2) {
			ToastUtils.getInstance(this).showToastSystem("IMEI号不合法");
			return false;
		}
		return true;
	}

	/**
	 * Countdown for the recovery code. The labels are written as literals, and the begin and end
	 * arguments are stored but not read. While the label contains 重新获取, the click handler ignores
	 * taps.
	 */
	class FindPassCodeTimer extends CountDownTimer {

		String begin;
		String end;

		public FindPassCodeTimer(long millisInFuture, long countDownInterval, String begin, String end) {
			super(millisInFuture, countDownInterval);
			this.begin = begin;
			this.end = end;
		}
		@Override
		public void onFinish() {
			verificationCodeGet.setBackgroundResource(R.drawable.papasdk_papalogin_greenbutn_seleter);
			verificationCodeGet.setText("获取验证码");
		}
		@Override
		public void onTick(long millisUntilFinished) {
			verificationCodeGet.setBackgroundResource(R.drawable.papasdk_login_grey_bg);
			verificationCodeGet.setText("重新获取: (" + millisUntilFinished / 1000 + ")");
		}
	}

	/**
	 * Countdown for the account-lookup code. It writes into the verityCodeButn field that
	 * addFindAccountByPhone sets.
	 */
	class FindAccountCodeTimer extends CountDownTimer {

		String begin;
		String end;

		public FindAccountCodeTimer(long millisInFuture, long countDownInterval, String begin, String end) {
			super(millisInFuture, countDownInterval);
			this.begin = begin;
			this.end = end;
		}
		@Override
		public void onFinish() {
			verityCodeButn.setBackgroundResource(R.drawable.papasdk_papalogin_greenbutn_seleter);
			verityCodeButn.setText("获取验证码");
		}
		@Override
		public void onTick(long millisUntilFinished) {
			verityCodeButn.setText("重新获取: (" + millisUntilFinished / 1000 + ")");
			verityCodeButn.setBackgroundResource(R.drawable.papasdk_login_grey_bg);
		}
	}

	/**
	 * Countdown for the bind-phone code. It writes into regetVerifyCode, whose click handler
	 * checks the label.
	 */
	class BindPhoneCodeTimer extends CountDownTimer {

		String begin;
		String end;

		public BindPhoneCodeTimer(long millisInFuture, long countDownInterval, String begin, String end) {
			super(millisInFuture, countDownInterval);
			this.begin = begin;
			this.end = end;
		}
		@Override
		public void onFinish() {
			regetVerifyCode.setBackgroundResource(R.drawable.papasdk_papalogin_greenbutn_seleter);
			regetVerifyCode.setText("获取验证码");
		}
		@Override
		public void onTick(long millisUntilFinished) {
			regetVerifyCode.setText("重新获取: (" + millisUntilFinished / 1000 + ")");
			regetVerifyCode.setBackgroundResource(R.drawable.papasdk_login_grey_bg);

		}
	}

	/**
	 * Countdown for the dynamic login password. Unlike the other timers, it restores its end
	 * argument as the label when it finishes.
	 */
	class PhoneLoginPassTimer extends CountDownTimer {

		String begin;
		String end;

		public PhoneLoginPassTimer(long millisInFuture, long countDownInterval, String begin, String end) {
			super(millisInFuture, countDownInterval);
			this.begin = begin;
			this.end = end;
		}
		@Override
		public void onFinish() {
			verifyCode.setBackgroundResource(R.drawable.papasdk_papalogin_greenbutn_seleter);
			verifyCode.setText(end);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			verifyCode.setText("重新获取: (" + millisUntilFinished / 1000 + ")");
			verifyCode.setBackgroundResource(R.drawable.papasdk_login_grey_bg);

		}
	}

	/**
	 * Rows for the account-lookup results. Each row shows the login name, last login time and
	 * business id, and a copy button that puts the account name on the clipboard.
	 */
	private class UserAdapter extends BaseAdapter {
		private List<UserInfo> list;

		public UserAdapter(List<UserInfo> accountBeans) {
			this.list = accountBeans;
		}
		@Override
		public View getView(final int i, View view2, ViewGroup viewGroup) {
			View view = LayoutInflater.from(context).inflate(R.layout.papasdk_login_account_list_item_include, null);
			String account = list.get(i).getAccount();
			TextView textview = view.findViewById(R.id.name);
			textview.setText("登录名:" + account);
			String time = list.get(i).getTime();
			TextView timeview = view.findViewById(R.id.time);
			timeview.setText("最后一次登录:" + time);
			String businessid = list.get(i).getBusinessid();
			TextView gameview = view.findViewById(R.id.game);
			gameview.setText("登录业务:" + businessid);
			Button copy = view.findViewById(R.id.copy);
			copy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					copy(list.get(i).getAccount());
				}
			});
			return view;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int i) {
			return list.get(i);
		}
		@Override
		public long getItemId(int i) {
			return i;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
				int orientation = getResources().getConfiguration().orientation;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Closes any loading dialog left open while the activity was in the background, and shows a
	 * real-name dialog that was deferred while paused, once. The running flag is set last.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		dismisDialog();
		if (mDialog != null) {
			mDialog.show();
			mDialog = null;
		}
		activityIsRuning = true;
	}

	@Override
	protected void onPause() {
		// Cleared so that startGame keeps a new real-name dialog in mDialog instead of showing it
		// while paused.
		super.onPause();
		activityIsRuning = false;
	}
}
