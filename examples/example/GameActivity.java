/*
 * Acts as the game's host activity for the channel adapter. It builds one ChengchengChannelAPI,
 * configures and initialises it in onCreate, and forwards lifecycle and permission results to it.
 * It also exposes the game's calls as public methods. Every call except uploadUserData hands over
 * the same printer callback, so each result reaches standard output.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.chengcheng.ChengchengChannelAPI;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;

/**
 * Stands for the game: it does the host's part for the channel adapter and prints every answer.
 */
public class GameActivity extends Activity {
    /**
     * Each call on the adapter passes this activity as its first argument.
     */
    private final ChengchengChannelAPI channel = new ChengchengChannelAPI();
    /**
     * The one result callback shared by init and the game's calls; it prints each result code with
     * its JSON data.
     */
    private final IDispatcherCb printer = new IDispatcherCb() {
        @Override
        public void onFinished(int code, JSONObject data) {
            System.out.println("IDispatcherCb " + code + " " + data);
            // A result with code 25 finishes this activity and those below it in its task that
            // share its affinity.
            if (code == 25) {
                finishAffinity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel.config.appName = "Demo Game";
        channel.mChannelId = "chengcheng";
        // The channel id and app name are set before init, and printer receives init's result as
        // well.
        channel.init(this, true, printer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        channel.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        channel.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        channel.onDestroy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        channel.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void login() {
        // The listener is an empty anonymous class, so each of its methods keeps the interface's
        // own behaviour.
        channel.login(this, printer, new IAccountActionListener() {
        });
    }

    public void getPlayerInfo() {
        channel.getPlayerInfo(this, printer);
    }

    public void buy(PayParam payParam) {
        channel.buy(this, payParam, printer);
    }

    /**
     * No callback is passed here, so nothing is printed for a role upload.
     */
    public void uploadUserData(UserUploadParam userUploadParam) {
        channel.uploadUserData(this, userUploadParam);
    }

    public void logout() {
        channel.logout(this, printer);
    }

    public void exit() {
        channel.exit(this, printer);
    }
}
