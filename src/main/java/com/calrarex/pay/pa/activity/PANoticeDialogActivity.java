/*
 * Fills a two-button notice from one of two sources. With no showType it uses the login message in
 * PPayCenter's user info; otherwise it uses the play or pay guide texts parsed from the stored
 * account's rule JSON. The first button only closes the notice; the second opens the chosen link
 * and is hidden when there is none. The LoginResult handed over in "papaResult" is delivered to
 * the login callback from finish, so it arrives once whichever button or the back key closes the
 * notice.
 */
package com.calrarex.pay.pa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.callback.PPLoginCallBack;
import com.calrarex.pay.core.IntentUtil;
import com.calrarex.pay.core.JsonMapper;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.pa.business.LoginResult;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountBean;
import com.calrarex.pay.pa.dto.AccountUtil;
import com.calrarex.pay.pa.dto.LoginRuleBean;
import com.calrarex.pay.pa.dto.Message;

/**
 * Notice in place of the game. Extra "showType": 1 = play refused at login, 2 = pay refused (texts of
 * the stored account's LoginRuleBean), none = the post-login notice (the login message). The login
 * callers hand their result over in "papaResult": the game gets it when the notice closes, as a
 * failure when play was refused.
 */
public class PANoticeDialogActivity extends Activity {

    /**
     * Set only in onCreate and cleared in finish, so a second call to finish reports nothing.
     */
    private LoginResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papasdk_login_final_tip);
        int showType = getIntent().getIntExtra("showType", 0);
        result = (LoginResult) getIntent().getSerializableExtra("papaResult");
        String title = null, content = null, button = null, url = null;
        if (showType == 0) {
            // Either msg or its message may be missing; then every text stays null.
            Message message = PPayCenter.getUserInfo().getMsg() == null ? null : PPayCenter.getUserInfo().getMsg().getMessage();
            if (message != null) {
                title = message.getTitle();
                content = message.getRich_text();
                button = message.getRbtn_copywriting();
                url = message.getUrl_v23();
            }
        } else {
            AccountBean account = AccountUtil.getInstance(this).getAccountData();
            // A missing account or an empty rule leaves every text null, so the notice shows a
            // blank title and no link button.
            LoginRuleBean rule = account == null || StringUtils.isEmpty(account.getRule()) ? null
                    : JsonMapper.getInstance().fromJson(account.getRule(), LoginRuleBean.class);
            if (rule != null && showType == 1) {
                title = rule.getPlay_guide_title();
                content = rule.getPlay_guide_content();
                button = rule.getPlay_guide_btn_copywriting();
                url = rule.getPlay_guide_url();
            } else if (rule != null) {
                title = rule.getPay_guide_title();
                content = rule.getPay_guide_content();
                button = rule.getPay_guide_btn_copywriting();
                url = rule.getPay_guide_url();
            }
            // When play is refused, the handed-over result is turned into a failure with the
            // message "登录失败" before the game receives it.
            if (result != null && showType == 1) {
                result.setCode(LoginResult.LOGIN_CODE_FAILED);
                result.setMessage("登录失败");
            }
        }
        ((TextView) findViewById(R.id.titleText)).setText(title);
        // The content is HTML and is shown as styled text; with no content, the layout's own text
        // stays.
        if (content != null) {
            ((TextView) findViewById(R.id.txt_1)).setText(Html.fromHtml(content), TextView.BufferType.SPANNABLE);
        }
        findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button btn_2 = findViewById(R.id.btn_2);
        // Without a caption from the source, the button keeps its layout label.
        if (StringUtils.isNotEmpty(button)) {
            btn_2.setText(button);
        }
        if (StringUtils.isEmpty(url)) {
            btn_2.setVisibility(View.GONE);
        }
        final String link = url;
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden when url is empty, so link is non-empty whenever this runs.
                IntentUtil.getInstance(PANoticeDialogActivity.this).start(PANoticeDialogActivity.this, link);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        PPLoginCallBack callBack = PPayCenter.getLoginCallBack();
        // Without a callback the result is dropped.
        if (result != null && callBack != null) {
            callBack.onLoginFinish(result);
        }
        result = null;
        super.finish();
    }
}
