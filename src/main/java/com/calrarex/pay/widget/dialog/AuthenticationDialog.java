/*
 * Real-name verification dialog that collects a name and an ID number, sends them with
 * RPCClient.realnameAuth and reports the outcome through AuthenCallBack. The dialog cannot be
 * cancelled, and the first back press is swallowed; a close button appears only when the login
 * info marks verification as closable. Each successful submission goes to the server twice, first
 * with isComit false and then again with it true, and only the second success updates the user's
 * rule and calls onSuccess. The bottom area shows either a gift or a coupon reward taken from the
 * same login info.
 */
package com.calrarex.pay.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrarex.pay.R;
import com.calrarex.pay.adapter.GiftLoginItemAdapter;
import com.calrarex.pay.core.DialogUtils;
import com.calrarex.pay.core.ImageLoader;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.core.ToastUtils;
import com.calrarex.pay.pa.bean.LoginWelfareInfo;
import com.calrarex.pay.pa.bean.WelfareInfo;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountUtil;
import com.calrarex.pay.pa.dto.AutienticationResponse;
import com.calrarex.pay.pa.dto.CommonResponse;
import com.calrarex.pay.pa.dto.CommonResponseIn;
import com.calrarex.pay.pa.dto.RealnameAuthRequest;
import com.calrarex.pay.pa.http.HttpCallback;
import com.calrarex.pay.pa.http.RPCClient;

public class AuthenticationDialog extends BaseDialog implements View.OnClickListener {

    EditText name;
    EditText code;
    Button btn;
    /**
     * Passed as the last argument to realnameAuth and set true after the first accepted request;
     * nothing here sets it back to false, so later submits go straight to the second stage.
     */
    boolean isComit = false;

    LoginWelfareInfo info;
    AuthenCallBack callBack;

    public AuthenticationDialog(Context context,LoginWelfareInfo info, AuthenCallBack callBack) {
        super(context, R.style.MyDialog2);
        this.info = info;
        this.callBack = callBack;
        // Consumes only the first back key event (repeat count 0) and lets repeats and other keys
        // through, so back never reaches the dialog's default handling.
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                    return true;

                } else {

                    return false;

                }

            }

        };
        setOnKeyListener(keylistener);
        // Touching outside or pressing back therefore never dismisses the dialog; it closes only
        // through the close button or a completed verification.
        setCancelable(false);
    }

    LinearLayout bottomRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papasdk_authentication_dialog);
        name = findViewById(R.id.et_name);
        code = findViewById(R.id.et_code);
        btn = findViewById(R.id.btn_comit);
        bottomRootView = findViewById(R.id.ll_bottom_root);
        setBottomContent();
        btn.setOnClickListener(this);
        ImageView btn_close = findViewById(R.id.btn_close);
        // When verification is not closable the close button is removed, so the user cannot call
        // onCancel from it.
        if(!info.getRealname_authentication().isClose()){
            btn_close.setVisibility(View.GONE);
        }else {
            btn_close.setOnClickListener((v)->{
                callBack.onCancel();
                dismiss();
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_comit) {
            String uName = name.getText().toString();
            String uCode = code.getText().toString();
            // Only emptiness is checked here; the server validates the name and ID number itself.
            if (StringUtils.isEmpty(uName) || StringUtils.isEmpty(uCode)) {
                Toast.makeText(getContext(), "请填写正确的身份信息", Toast.LENGTH_LONG).show();
            } else {
                submitRealName(uName,uCode);
            }
        }
    }

    /**
     * Reports cancellation but does not call super, so the dialog stays open until the caller
     * acts.
     */
    @Override
    public void onBackPressed() {
        callBack.onCancel();
    }

    private void submitRealName(String uName, String uCode) {
        AccountUtil.getInstance(getContext()).getAccountData();
        RealnameAuthRequest request = new RealnameAuthRequest();
        // Concatenating with an empty string turns the uid into the String the request expects.
        request.setUid(""+info.getUid());
        request.setToken(info.getToken());
        request.setReal_name(uName);
        request.setId_card(uCode);
        // The value of isComit at the moment of the call decides which stage this request
        // represents.
        RPCClient.realnameAuth(request, new HttpCallback() {
            @Override
            public void onSuccess(Object body) {
                // The body is expected to be a CommonResponse, and the cast is unchecked.
                CommonResponse<AutienticationResponse> response = (CommonResponse) body;
                if (response == null) {
                    ToastUtils.getInstance(getContext()).showToastSystem("发送失败");
                    return;
                }
                CommonResponseIn<AutienticationResponse> in = response.getData();
                if (in == null) {
                    ToastUtils.getInstance(getContext()).showToastSystem("请求失败");
                    return;
                }
                if (in.isIs_success()) {
                    AutienticationResponse data = in.getInfo();
                    // An audit value of 2 shows the un-audited dialog instead of finishing; only
                    // its left button does anything, and only when data.isClose() is true, in
                    // which case it resubmits as the second stage.
                    if(data.getAduit() == 2){
                        PerfectAccountDialog.showUnAduit(getContext(), data.getAge(), data, new DialogUtils.ConfirmDialogCall() {
                            @Override
                            public void onLeftClick() {
                                if(data.isClose()){
                                    isComit = true;
                                    submitRealName(uName,uCode);
                                }
                            }

                            @Override
                            public void onRightClick() {

                            }
                        });
                       // Returning here means the first-stage resubmission and onSuccess are both
                       // skipped for this response.
                       return;
                    }
                    // After a successful first request the same data is sent again with isComit set
                    if(isComit){
                        // The audit result is copied into the shared user rule, when one exists,
                        // before the caller is told of success.
                        if (PPayCenter.getUserInfo().getRule() != null) {
                            PPayCenter.getUserInfo().getRule().setAutonym(data.getAduit());
                        }
                        // Dismissing before onSuccess lets the callback open other UI without this
                        // dialog still in front.
                        dismiss();
                        callBack.onSuccess();
                    }else {
                        isComit = true;
                        submitRealName(uName,uCode);
                    }

                } else {
                    // A rejected request only shows the server's message; isComit keeps its value,
                    // so a retry resumes at the same stage.
                    ToastUtils.getInstance(getContext()).showToastSystem(in.getError_msg());
                }
            }

            @Override
            public void onFailed(Exception e) {
                // A network failure keeps the dialog open so the user can press submit again.
                ToastUtils.getInstance(getContext()).showToastSystem("连接服务器失败");
            }
        },isComit);
    }

    /**
     * Fills the bottom area and the button label from the welfare info; with no welfare, or with
     * neither a coupon nor a gift, it hides the area and uses the plain label.
     */
    private void setBottomContent() {
        WelfareInfo welfareInfo = info.getRealname_authentication_welfare();
        if(welfareInfo == null || (welfareInfo.getCoupon() == null && welfareInfo.getGift() == null)){
            bottomRootView.setVisibility(View.GONE);
            btn.setText("实名认证");
            return;
        }
        // getType must be non-null once welfare exists; "gift" needs getGift set, and any other
        // type needs getCoupon set.
        if(welfareInfo.getType().equals("gift")){
            btn.setText("实名认证领礼包");
            View view = LayoutInflater.from(getContext()).inflate(R.layout.papasdk_login_gift_view,null);
            LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            bottomRootView.addView(view);
            // This is looked up on the dialog after addView, so the inflated gift view must
            // already be attached for the lookup to find it.
            RecyclerView recyclerView = findViewById(R.id.recylerView_gift);
            ImageView giftIcon = view.findViewById(R.id.gift_icon);
            TextView giftName = view.findViewById(R.id.gift_name);
            ImageLoader.load(giftIcon,welfareInfo.getGift().getIcon());
            giftName.setText(welfareInfo.getGift().getName());
            GiftLoginItemAdapter adapter = new GiftLoginItemAdapter(getContext(), welfareInfo.getGift().getList(), R.layout.papasdk_gift_item);
            recyclerView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutManager.offsetChildrenHorizontal(10);
            recyclerView.setLayoutManager(layoutManager);
        }else {
            // Any type other than "gift" takes this coupon branch, and the view keeps default
            // layout params.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.papasdk_coupon_view,null);
            btn.setText("实名认证领代金劵");
            bottomRootView.addView(view);
            TextView tv_num = view.findViewById(R.id.tv_num);
            TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setText(welfareInfo.getCoupon().getText());
            tv_num.setText(welfareInfo.getCoupon().getMoney());
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Callback for the caller: onSuccess follows the second-stage success, and onCancel follows
     * the close button or a back press.
     */
    public interface AuthenCallBack {
        public void onSuccess();

        public void onCancel();

        public void onFaile();
    }
}
