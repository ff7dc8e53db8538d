/*
 * Polls a game-process endpoint once a minute for the logged-in account and turns each reply into
 * UI: a delayed top banner, a guide dialog and a risk warning dialog, any of which can end the
 * game through PPayCenter.exitGame. init must receive the Activity context before polling starts,
 * since every request and dialog uses it. startProcess (re)schedules the poll on a single-thread
 * scheduled executor, and pause toggles the shared volatile isRun flag. setDialogCount tracks open
 * dialogs so that no poll is sent while one is showing. Delayed banners and warnings queue on the
 * same executor and then hop to the UI thread through runWithUiThread.
 */
package com.calrarex.pay.pa.bean;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calrarex.pay.core.DialogUtils;
import com.calrarex.pay.core.NetWorkUtils;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountBean;
import com.calrarex.pay.pa.dto.AccountUtil;
import com.calrarex.pay.pa.dto.CommonResponse;
import com.calrarex.pay.pa.dto.CommonResponseIn;
import com.calrarex.pay.pa.dto.GameProcessResponse;
import com.calrarex.pay.pa.dto.SdkBaseRequest;
import com.calrarex.pay.pa.http.HttpCallback;
import com.calrarex.pay.pa.http.RPCClient;
import com.calrarex.pay.widget.dialog.PerfectAccountDialog;
import com.calrarex.pay.widget.dialog.PerfectWarmDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class GameProcessManager {

    /**
     * Created lazily by getInstance; its executor lives as long as this one object, so all callers
     * share one polling thread.
     */
    private static GameProcessManager instance;
    private Context mContext;
    /**
     * Number of open dialogs, kept up to date by callers through setDialogCount; while it is above
     * zero, getProcess sends nothing.
     */
    private int dialogCount = 0;

    /**
     * Event strings matched against the button, close and banner events in replies: crash exits
     * the game, certification and perfect open a follow-up guide, and close only dismisses.
     */
    public static final String EVENT_ACTION_CRASH = "crash";
    public static final String EVENT_ACTION_CERTIFICATION = "certification";
    public static final String EVENT_ACTION_PERFECT = "perfect";
    public static final String EVENT_ACTION_CLOSE = "close";

    /**
     * Adds count as a delta rather than setting it, so an opening dialog should pass a positive
     * value and a closing one a negative value. The sum is floored at zero: for example, +1, -1,
     * -1 leaves 0, and the next +1 gives 1.
     */
    public void setDialogCount(int count) {
        dialogCount += count;
        Log.d("setDialogCount", "dialogCount =" + dialogCount + "  count = " + count);
        if (dialogCount < 0) {
            dialogCount = 0;
        }
    }

    /**
     * Read on the executor thread and written from callers' threads, hence volatile; false makes
     * each scheduled tick skip the poll without cancelling it.
     */
    private volatile boolean isRun = true;

    /**
     * One minute (1000 * 60 = 60,000 ms), used both as the first delay and as the period of the
     * poll.
     */
    private static final long SLEEP_TIME = 1000 * 60;

    /**
     * Twenty minutes in milliseconds: 1000 * 60 * 20 = 1,200,000.
     */
    private static final long TIME_DELAY = 1000 * 60 * 20;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Handle of the current repeating poll, kept so that startProcess can cancel it before
     * scheduling a new one and two polls never run side by side.
     */
    private ScheduledFuture<?> process;

    /**
     * The executor is made once here. Polls, delayed banners, warnings and schedule() tasks all
     * queue on its single thread and run one at a time.
     */
    private GameProcessManager() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

    }

    /**
     * Must be given an Activity before the first poll: getProcess reads the network and account
     * through it, and runWithUiThread casts it to Activity.
     */
    public void init(Context context) {
        this.mContext = context;
    }

    public static GameProcessManager getInstance() {
        if (instance == null) {
            instance = new GameProcessManager();
        }
        return instance;
    }

    public synchronized void startProcess() {
        isRun = true;
        // The first poll runs one minute after this call and then every minute after that; a new
        // login restarts it. pause only flips isRun, so paused ticks still fire but skip getProcess.
        if (process != null) {
            // cancel(false) lets a poll that is already running finish but stops any further
            // ticks.
            process.cancel(false);
        }
        process = scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (isRun) {
                    getProcess();
                }
            }
        }, SLEEP_TIME, SLEEP_TIME, TimeUnit.MILLISECONDS);
    }


    private void stopProcess() {
        isRun = false;
    }


    /**
     * b true pauses polling and false resumes it; the schedule itself keeps firing either way.
     */
    public void pause(boolean b) {
        isRun = !b;
    }

    /**
     * Builds a request from the network type and the stored account's uid and token, then sends
     * it; the reply is handled asynchronously in the callback. Returns false only when skipped
     * because a dialog is open; true means the request was handed to RPCClient, not that it
     * succeeded.
     */
    private boolean getProcess() {
        if (dialogCount > 0) {
            return false;
        }
        SdkBaseRequest request = new SdkBaseRequest();
        String type = NetWorkUtils.getNetworkType(mContext,null);
        AccountBean accountBean = AccountUtil.getInstance(mContext).getAccountData();
        request.setNetwork_type(type);
        // Appending "" turns the uid into the String that the request takes.
        request.setUid(accountBean.getUid() + "");
        request.setToken(accountBean.getToken());
        RPCClient.gameProcess(request, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                CommonResponse<GameProcessResponse> data = (CommonResponse<GameProcessResponse>) result;
                // An error code of 0 marks success; a null at any level (response, data or info)
                // ends handling with nothing shown.
                if (data != null && data.getError() == 0) {
                    CommonResponseIn<GameProcessResponse> dataIn = data.getData();
                    if (dataIn != null) {
                        GameProcessResponse responce = dataIn.getInfo();
                        if (responce == null) {
                            return;
                        } else {
                            // 小提示
                            PrefectTopBannerGuide top_banner_guide = responce.getTop_banner_guide();
                            if (top_banner_guide != null) {
                                // The banner waits pop_window_time milliseconds on the executor,
                                // then moves to the UI thread, because toasts and dialogs must be
                                // built there.
                                scheduledExecutorService.schedule(new Runnable() {
                                    @Override
                                    public void run() {
                                        runWithUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // auto_close_seconds is in seconds while the toast
                                                // takes milliseconds, so 5 becomes 5000.
                                                PPayCenter.ToastAccount3(top_banner_guide.getTop_prompt_banner_text(),
                                                        top_banner_guide.getTop_prompt_banner_icon_text(),
                                                        top_banner_guide.getAuto_close_seconds()*1000,
                                                        new DialogUtils.ConfirmDialogCall() {
                                                            @Override
                                                            public void onLeftClick() {
                                                            }

                                                            @Override
                                                            public void onRightClick() {
                                                                String action = top_banner_guide.getTop_prompt_banner_icon_text_event();
                                                                if (EVENT_ACTION_CRASH.equals(action)) {
                                                                    // crash is ignored for the banner
                                                                } else if (EVENT_ACTION_PERFECT.equals(action)) {
                                                                    // Both perfect and certification open the banner's
                                                                    // own perfect_guide; any other event leaves only the
                                                                    // banner.
                                                                    showPopuDialog(top_banner_guide.getPerfect_guide(), null);
                                                                } else if (EVENT_ACTION_CERTIFICATION.equals(action)) {
                                                                    showPopuDialog(top_banner_guide.getPerfect_guide(), null);
                                                                }
                                                            }
                                                        });
                                            }
                                        });
                                    }
                                }, top_banner_guide.getPop_window_time(), TimeUnit.MILLISECONDS);
                            }

                            // 升档
                            PrefectGuide perfect_guide = responce.getPerfect_guide();
                            if (perfect_guide != null) {
                                // The guide is stamped with the logged-in user's uid from
                                // PPayCenter before it is shown.
                                perfect_guide.setUid(PPayCenter.getUserInfo().getUid());
                                showPopuDialog(perfect_guide, null);
                            }

                            // 风控
                            showWarmInfo(responce.getPop_window());


                        }
                    }
                }

            }

            // Failures are dropped; the next tick, a minute later, sends a fresh request.
            @Override
            public void onFailed(Exception e) {

            }
        });

        return true;
    }

    // 升档
    private void showPopuDialog(PrefectGuide prefectGuide, DialogUtils.ConfirmDialogCall callBack) {
        // Shows the guide at once and wires both buttons. callBack, when not null, is notified
        // after the left-button handling and before the right-button handling.
        final PerfectAccountDialog dialog = DialogUtils.createPerfectAccountDialog(mContext, prefectGuide);
        dialog.show();
        dialog.setCall(new DialogUtils.ConfirmDialogCall() {
            @Override
            public void onLeftClick() {
                // A crash close event exits the game; any other value, including null, just
                // dismisses the dialog.
                String action = prefectGuide.getClose_btn_event();
                if (EVENT_ACTION_CRASH.equals(action)) {
                    PPayCenter.exitGame(0);
                } else {
                    dialog.dismiss();
                }
                if (callBack != null) {
                    callBack.onLeftClick();
                }
            }

            @Override
            public void onRightClick() {
                String action = prefectGuide.getBtn_event();
                if (callBack != null) {
                    callBack.onRightClick();
                }
                // Whether a welfare is present changes the right-button rules. Without one,
                // certification stacks certification_config, when it is set, over this one, and
                // otherwise dismisses. With one, any event other than
                // crash or close dismisses first and then opens certification_config only if it is
                // set.
                if (prefectGuide.getWelfare() == null) {
                    if (EVENT_ACTION_CRASH.equals(action)) { //crash 关闭游戏
                        PPayCenter.exitGame(0);
                    } else if (EVENT_ACTION_CERTIFICATION.equals(action) && prefectGuide.getCertification_config() != null) { //certification 实名认证
                        showPopuDialog(prefectGuide.getCertification_config(), null);
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    if (EVENT_ACTION_CRASH.equals(action)) { //crash 关闭游戏
                        PPayCenter.exitGame(0);
                    } else if (EVENT_ACTION_CLOSE.equals(action)) {
                        dialog.dismiss();
                    } else { //certification 实名认证
                        dialog.dismiss();
                        if (prefectGuide.getCertification_config() != null) {
                            showPopuDialog(prefectGuide.getCertification_config(), null);
                        }
                    }
                }
            }
        });
    }

    // 风险提示
    private void showWarmInfo(final PerfectWarmInfo pop_window) {
        if (pop_window != null) {
            // A delay of 0 still routes through the executor, so the warning waits behind any task
            // already queued there before it reaches the UI thread.
            scheduledExecutorService.schedule(new Runnable() {
                @Override
                public void run() {
                    runWithUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // flash_back exits the game straight away, and no warning dialog is
                            // built.
                            if (pop_window.isFlash_back()) {
                                PPayCenter.exitGame(0);
                                return;
                            }

                            final PerfectWarmDialog dialog = DialogUtils.createPerfectWarmDialog(mContext, pop_window);
                            dialog.setCallBack(new DialogUtils.ConfirmDialogCall() {
                                @Override
                                public void onLeftClick() {
                                    if (EVENT_ACTION_CRASH.equals(pop_window.getClose_btn_event())) {
                                        PPayCenter.exitGame(0);
                                    } else {
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onRightClick() {
                                    if (EVENT_ACTION_CRASH.equals(pop_window.getButton_event())) {
                                        PPayCenter.exitGame(0);
                                    }
                                    // Certification or perfect opens certification_config as a new
                                    // guide dialog when it is set; after that, the warning is
                                    // dismissed in every case.
                                    if ((EVENT_ACTION_CERTIFICATION.equals(pop_window.getButton_event()) ||
                                            EVENT_ACTION_PERFECT.equals(pop_window.getButton_event()))
                                            && pop_window.getCertification_config() != null) {
                                        showPopuDialog(pop_window.getCertification_config(), null);
                                    }
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    });
                }
            }, 0, TimeUnit.MILLISECONDS);
        }
    }


    /**
     * Day of the current month, 1 to 31, taken from the device clock in the default time zone.
     */
    private int getDay() {
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        cal.setTime(date);
        return cal.get(Calendar.DATE);
    }


    /**
     * Calendar.MONTH counts from 0, so one is added: in March it returns 2 + 1 = 3.
     */
    private int getMon() {
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        cal.setTime(date);
        return cal.get(Calendar.MONTH) + 1;
    }

    /**
     * Posts the runnable to the Activity's UI thread; with no context it returns and the runnable
     * never runs.
     */
    private void runWithUiThread(Runnable runnable) {
        Activity mActivity = (Activity) mContext;
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(runnable);
    }

    /**
     * Lets other code run a one-off task delTime milliseconds later on the same single thread as
     * the poll, so the task never overlaps a poll.
     */
    public void schedule(Runnable runnable, int delTime) {
        scheduledExecutorService.schedule(runnable, delTime, TimeUnit.MILLISECONDS);
    }

    /**
     * Exposes the shared executor; shutting it down would also stop polling and any pending
     * banners.
     */
    public ScheduledExecutorService getScheduledExecutorService() {
        return scheduledExecutorService;
    }
}
