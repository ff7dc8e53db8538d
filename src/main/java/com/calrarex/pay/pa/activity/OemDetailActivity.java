/*
 * Shows one gift at once from the JSON passed in the Intent, refreshes it on a worker thread, and
 * fetches its code on another worker thread when the user claims it. Both requests are built from
 * the app key, the gift id, the stored account and the IMEI. Results are posted back through
 * mHandler, so the views and the bean change only on the main thread. Once the gift is claimed,
 * the button copies the code, and the claimed gift goes back to the caller as JSON with result
 * code 1.
 */
package com.calrarex.pay.pa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.DateUtils;
import com.calrarex.pay.core.ForumUtil;
import com.calrarex.pay.core.ImageLoader;
import com.calrarex.pay.core.JsonMapper;
import com.calrarex.pay.core.RequestBeanUtil;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.core.ToastUtils;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountBean;
import com.calrarex.pay.pa.dto.OemBean;
import com.calrarex.pay.pa.dto.OemData;
import com.calrarex.pay.pa.dto.OemRequestBean;
import com.calrarex.pay.pa.dto.OemResponse;
import com.calrarex.pay.pa.http.RpcOemClient;

/**
 * Detail of one gift ("key_oem_detail", the OemDetailBean as JSON), refreshed from the server.
 * Claiming its code answers result 1 with the claimed gift as JSON under "receivedOemDetail".
 */
public class OemDetailActivity extends BaseFragmentActivity {
    /**
     * One client serves both the detail request and the claim request.
     */
    private final RpcOemClient rpcOemClient = new RpcOemClient();
    /**
     * Created on the main thread, so the Runnables that worker threads post through it run there.
     */
    private final Handler mHandler = new Handler();
    private OemBean.OemDetailBean bean;
    private ImageView oemIcon;
    private TextView oemName, oemTitle, oemContent, oemTime, oemCode;
    private Button receiveButton;
    /**
     * Prevents a second claim from starting while one is running; it is set on the main thread and
     * cleared in the worker's finally block.
     */
    private boolean receiving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papasdk_oem_detail_activity);
        ((TextView) findViewById(R.id.layout_title)).setText("礼包详情");
        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        oemIcon = findViewById(R.id.oemIcon);
        oemName = findViewById(R.id.oemName);
        oemTitle = findViewById(R.id.oemTitle);
        oemContent = findViewById(R.id.oemContent);
        oemTime = findViewById(R.id.oemTime);
        oemCode = findViewById(R.id.oemCode);
        receiveButton = findViewById(R.id.receiveButton);
        receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReceiveClick();
            }
        });
        bean = JsonMapper.getInstance().fromJson(getIntent().getStringExtra("key_oem_detail"), OemBean.OemDetailBean.class);
        // Missing or unreadable JSON still gives an empty bean, so show() and the requests always
        // have a bean to read.
        if (bean == null) bean = new OemBean.OemDetailBean();
        show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadDetail();
            }
        }).start();
    }

    private void show() {
        ImageLoader.load(oemIcon, bean.getOem_icon());
        oemName.setText(bean.getOem_name());
        oemTitle.setText(bean.getOem_title());
        // A missing description becomes "", and the usage method is added on its own line only
        // when present.
        String content = StringUtils.isNotEmpty(bean.getOem_content()) ? bean.getOem_content() : "";
        if (StringUtils.isNotEmpty(bean.getOem_use_method())) content += "\n使用方法：" + bean.getOem_use_method();
        oemContent.setText(content);
        try {
            // The end time is a numeric string turned into a date; a missing or non-numeric value
            // blanks the field instead of failing.
            oemTime.setText("有效期至：" + DateUtils.longToStrTime(Long.parseLong(bean.getOem_end_time())));
        } catch (Exception e) {
            oemTime.setText("");
        }
        // The code line and the copy action appear only once the gift is marked as received.
        oemCode.setText(bean.isReceive() ? "礼包码：" + bean.getCdk_code() : "");
        receiveButton.setText(bean.isReceive() ? "复制礼包码" : "领取");
    }

    private void onReceiveClick() {
        if (bean.isReceive()) {
            ForumUtil.copyToClickBoard(this, bean.getCdk_code());
        } else if (!ForumUtil.isLogined(this)) {
            ToastUtils.getInstance(this).showToastSystem(getString(R.string.forum_user_not_login));
        } else if (!receiving) {
            receiving = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    receive();
                }
            }).start();
        }
    }

    private void loadDetail() {
        AccountBean account = ForumUtil.getAccountBeann(this);
        boolean logined = ForumUtil.isLogined(this);
        OemRequestBean.GetOemDetailRequestBean request = new OemRequestBean.GetOemDetailRequestBean();
        request.setApp_key(PPayCenter.getAppKey());
        request.setOem_id(bean.getId());
        // A guest is sent uid "0" and an empty token instead of the stored account's values.
        request.setUid(logined ? account.getUid() + "" : "0");
        request.setToken(logined ? account.getToken() : "");
        request.setImei(RequestBeanUtil.getImei());
        OemResponse<OemData.OemGetOemDetailData> response = rpcOemClient.getOemDetail(request.getParams());
        final OemData.OemGetOemDetailData data = response == null ? null : response.getData();
        // is_success arrives as a string and only "true", in any case, counts. A null response, a
        // failure or missing user_info leaves the shown bean unchanged.
        if (data != null && Boolean.parseBoolean(data.getIs_success()) && data.getUser_info() != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // If a claim has already finished, the refreshed detail is dropped so the
                    // received code is not replaced.
                    if (!bean.isReceive()) {
                        bean = data.getUser_info();
                        show();
                    }
                }
            });
        }
    }

    private void receive() {
        // This default text is kept when the request throws, or when the server returns neither
        // success nor an error message.
        String message = "礼包码获取失败";
        try {
            AccountBean account = ForumUtil.getAccountBeann(this);
            OemRequestBean.ReceiveCdkRequestBean request = new OemRequestBean.ReceiveCdkRequestBean();
            request.setApp_key(PPayCenter.getAppKey());
            request.setOem_id(bean.getId());
            request.setUid(account.getUid() + "");
            request.setToken(account.getToken());
            request.setImei(RequestBeanUtil.getImei());
            OemResponse<OemData.OemReceiveCdkData> response = rpcOemClient.receiveCdk(request.getParams());
            final OemData.OemReceiveCdkData data = response == null ? null : response.getData();
            if (data != null && Boolean.parseBoolean(data.getIs_success()) && data.getUser_info() != null) {
                message = "礼包码获取成功";
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        OemData.OemReceiveCdkUserInfoData info = data.getUser_info();
                        // The bean is updated in place on the main thread, then shown and
                        // returned, so the caller sees the claimed state without reloading.
                        bean.setReceive(true);
                        bean.setCdk_code(info.getCdk_code());
                        // An empty remaining count leaves the previous one in place.
                        if (StringUtils.isNotEmpty(info.getSurplusCount())) bean.setSurplusCount(info.getSurplusCount());
                        show();
                        setResult(1, new Intent().putExtra("receivedOemDetail", JsonMapper.getInstance().toJson(bean)));
                    }
                });
            } else if (data != null && StringUtils.isNotEmpty(data.getError_msg())) {
                message = data.getError_msg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in every outcome, including an exception, so the button can start a new
            // claim.
            receiving = false;
        }
        final String toast = message;
        // Posted after the success update on the same handler, so the code is already shown when
        // this toast appears.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.getInstance(OemDetailActivity.this).showToastSystem(toast);
            }
        });
    }
}
