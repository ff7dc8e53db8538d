package example;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calrarex.pay.widget.LJWebView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;
import stubs.server.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the example game headless under Robolectric, with the SDK pointed at the platform server's
 * stand-in (meta-data PA_SERVER_URL), and reads one command a line on standard input:
 * <pre>
 * login | playerinfo | logout | exit                 the game's calls to the channel adapter
 * buy realPayMoney=600 productID=p1 productName=Gold orderId=o1 serverId=s1 roleId=r1 roleName=Hero notifyUrl=http://127.0.0.1/n
 * role actionType=2 serverId=s1 serverName=S1 roleId=r1 roleName=Hero roleLevel=1
 * grant                                              allow the permissions the SDK asked for
 * type ID_NAME TEXT | tap ID_NAME [N] | back | shot FILE.png    a person's part (N: the Nth shown with that id;
 *                                                    tap and drag also take a shown text in place of an id name)
 * drag ID_NAME PIXELS                                a finger from the view's centre moves up that far (down if < 0)
 * wait SECONDS                                       let the time pass
 * server setLogin {"rule":{"play_game":1}}           the platform's rules for the game, as its operator sets them:
 *                                                    the stand-in's set*, add* or queue* hook, JSON values (those
 *                                                    waiting at the start, before the game's init reads them)
 * page papaPayInterface wechat false ""              a button of the shown web page: the call it makes on the
 *                                                    page's bridge (page scripts don't run under Robolectric)
 * </pre>
 * After each line it runs the main looper until the screen is quiet and prints the windows from the
 * top Activity up with their visible texts, each new Toast and each IDispatcherCb result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameConsole {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private ShadowActivity.PermissionsRequest permissionsShown;
    private int toastsShown;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(GameConsole.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        app.getApplicationInfo().metaData.putString("PA_SERVER_URL", PlatformServer.start(0));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        in.mark(1 << 16); // server lines waiting at the start set the rules the game starts with (read at its init)
        for (String line; in.ready() && (line = in.readLine()) != null && line.startsWith("server "); in.mark(1 << 16)) {
            System.out.println("> " + line + "\n= " + server(line.trim().split(" +", 3)));
        }
        in.reset();
        activities.add(Robolectric.buildActivity(GameActivity.class).setup());
        settle(windows());
        for (String line; !activities.isEmpty() && (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            List<View> before = windows();
            try {
                perform(line.trim().split(" +", 3), line.trim().split(" +"));
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle(before);
        }
        PlatformServer.stop();
    }

    private void perform(String[] parts, String[] words) throws Exception {
        GameActivity game = (GameActivity) activities.get(0).get();
        switch (parts[0]) {
            case "login":
                game.login();
                break;
            case "playerinfo":
                game.getPlayerInfo();
                break;
            case "buy":
                game.buy(fill(new PayParam(), words));
                break;
            case "role":
                game.uploadUserData(fill(new UserUploadParam(), words));
                break;
            case "logout":
                game.logout();
                break;
            case "exit":
                game.exit();
                break;
            case "grant":
                ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                permissionsShown = request;
                break;
            case "type":
                ((TextView) find(parts[1], 1)).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "tap": // a shown text may hold spaces; a number after it picks the Nth
                int end = words.length > 2 && words[words.length - 1].matches("\\d+") ? words.length - 1 : words.length;
                touch(find(String.join(" ", Arrays.copyOfRange(words, 1, end)),
                        end < words.length ? Integer.parseInt(words[end]) : 1), 0);
                break;
            case "drag":
                touch(find(String.join(" ", Arrays.copyOfRange(words, 1, words.length - 1)), 1),
                        Integer.parseInt(words[words.length - 1]));
                break;
            case "back":
                View top = null;
                for (View window : windows()) { // the key goes to the top window that takes focus
                    if (top == null || (((WindowManager.LayoutParams) window.getLayoutParams()).flags
                            & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                        top = window;
                    }
                }
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "shot":
                shot(parts[1]);
                break;
            case "wait":
                Thread.sleep(Integer.parseInt(parts[1]) * 1000L);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Integer.parseInt(parts[1])));
                break;
            case "server":
                System.out.println("= " + server(parts));
                break;
            case "page": // a button of the shown web page: its call on the page's bridge (no page script runs here)
                System.out.println("= " + page(words));
                break;
            default:
                System.out.println("? login | playerinfo | buy k=v.. | role k=v.. | logout | exit | grant"
                        + " | type ID TEXT | tap ID|TEXT [N] | drag ID|TEXT PIXELS | back | shot FILE.png | wait S"
                        + " | server HOOK JSON.. | page METHOD ARGS..");
        }
    }

    /** Calls the platform stand-in's rule hook of that name with the JSON values given; none marks an order paid. */
    private static Object server(String[] parts) throws Exception {
        String name = parts[1], args = parts.length > 2 ? parts[2] : "";
        if (!name.matches("(set|add|queue)[A-Z].*")) {
            throw new IllegalArgumentException("not a rule of the platform: " + name + " (only a test marks orders paid)");
        }
        JsonReader in = new JsonReader(new StringReader(args));
        in.setLenient(true); // several values, words without quotes
        JsonArray values = new JsonArray();
        while (!args.trim().isEmpty() && in.peek() != JsonToken.END_DOCUMENT) {
            values.add(JsonParser.parseReader(in));
        }
        for (Method hook : PlatformServer.class.getMethods()) {
            Class<?>[] types = hook.getParameterTypes();
            int fixed = types.length - (hook.isVarArgs() ? 1 : 0);
            if (hook.getName().equals(name) && (values.size() == types.length || hook.isVarArgs() && values.size() >= fixed)) {
                Object[] call = new Object[types.length];
                JsonArray rest = new JsonArray();
                for (int i = 0; i < values.size(); i++) {
                    if (i < fixed) {
                        call[i] = new Gson().fromJson(values.get(i), types[i]);
                    } else {
                        rest.add(values.get(i));
                    }
                }
                if (fixed < types.length) {
                    call[fixed] = new Gson().fromJson(rest, types[fixed]);
                }
                return hook.invoke(null, call);
            }
        }
        throw new IllegalArgumentException("no " + name + " for " + values.size() + " values");
    }

    /** Calls the method of that name on the bridge of the top shown web page, with the words as its arguments. */
    private Object page(String[] words) throws Exception {
        List<View> found = new ArrayList<>();
        for (View window : windows()) {
            shown(window, view -> view instanceof WebView, found);
        }
        Object bridge = shadowOf((WebView) found.get(found.size() - 1)).getJavascriptInterface(LJWebView.JS_NAME);
        for (Method method : bridge.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(words[1]) && types.length == words.length - 2) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 2].equals("\"\"") ? "" : words[i + 2];
                    args[i] = types[i] == int.class ? (Object) Integer.parseInt(word)
                            : types[i] == boolean.class ? (Object) Boolean.parseBoolean(word) : word;
                }
                method.setAccessible(true); // the bridges are package-private classes
                return method.invoke(bridge, args);
            }
        }
        throw new IllegalArgumentException("the page has no " + words[1] + " with " + (words.length - 2) + " arguments");
    }

    /** Sets the bean's public fields from "name=value" words. */
    private static <T> T fill(T bean, String[] words) throws Exception {
        for (int i = 1; i < words.length; i++) {
            String[] kv = words[i].split("=", 2);
            Field field = bean.getClass().getField(kv[0]);
            field.set(bean, field.getType() == int.class ? (Object) Integer.parseInt(kv[1]) : kv[1]);
        }
        return bean;
    }

    /** The nth (from 1) shown view with this id name or text, from the top window down (a list's rows share their ids). */
    private View find(String name, int nth) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            shown(windows.get(i), view -> id != 0 && view.getId() == id
                    || view instanceof TextView && ((TextView) view).getText().toString().equals(name), found);
        }
        if (found.size() < nth) {
            throw new IllegalArgumentException("no view shown with id or text " + name + (nth > 1 ? " " + nth : ""));
        }
        return found.get(nth - 1);
    }

    /** The shown views in this window that match, in the tree's order. */
    private static void shown(View view, Predicate<View> match, List<View> found) {
        if (view.isShown() && match.test(view)) {
            found.add(view);
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i), match, found);
        }
    }

    /**
     * A finger through the view's window: down at the view's centre, up the distance in steps (a tap: none), and off;
     * the view under it takes the touch as on a device.
     */
    private static void touch(View view, int distance) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        int steps = distance == 0 ? 1 : 10;
        for (int step = 0; step <= steps; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + step * 50, action, x, y - distance * step / steps, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private void shot(String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(app.getResources().getDisplayMetrics().widthPixels,
                app.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        Rect screen = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect at = new Rect();
        for (View window : windows()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            // placed as the window manager would
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), screen, params.x, params.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    /**
     * Runs the main looper, in step with the clock, until the screen has not changed for a second (at most 20 s),
     * or for 0.3 s once a dialog with texts shows that was not there before the line, for the person to answer.
     */
    private void settle(List<View> before) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        String last = null;
        for (int round = 0, quiet = 0; round < 200 && quiet < (asks(before) ? 3 : 10) && !activities.isEmpty(); round++) {
            try {
                looper.idleFor(Duration.ofMillis(100));
                startAndFinish();
            } catch (RuntimeException e) {
                System.out.println("! " + e); // where a device would stop the app
            }
            Thread.sleep(100);
            String now = screen() + shadowOf(app).getShownToasts().size();
            quiet = now.equals(last) ? quiet + 1 : 0;
            last = now;
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            Toast toast = toasts.get(toastsShown);
            String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            System.out.println("Toast: " + (text != null ? text : texts(toast.getView(), new StringBuilder())));
        }
        System.out.print(activities.isEmpty() ? "(the game has closed)\n" : screen());
    }

    private boolean asks(List<View> before) {
        for (View window : windows()) {
            if (!before.contains(window) && title(window).startsWith("dialog ") && !texts(window, new StringBuilder()).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Does what the system would: starts the activities and services asked for, ends the finished ones. */
    private void startAndFinish() throws Exception {
        ShadowApplication shadowApp = shadowOf(app);
        for (Intent intent; (intent = shadowApp.getNextStartedActivity()) != null; ) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                continue; // shown as the permission request
            }
            if (intent.getComponent() == null) {
                System.out.println("(opens outside the game: " + intent + ")");
                continue;
            }
            activities.get(activities.size() - 1).pause();
            activities.add(Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> finished = activities.get(i);
            if (!finished.get().isFinishing() && !activities.get(0).get().isFinishing()) {
                continue; // the game's finishAffinity closes all its screens
            }
            activities.remove(i);
            boolean wasTop = i == activities.size();
            (wasTop ? finished.pause() : finished).stop().destroy();
            if (i > 0) {
                try {
                    shadowOf(activities.get(i - 1).get()).receiveResult(finished.getIntent(),
                            shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without asking for a result
                }
                if (wasTop) {
                    activities.get(i - 1).resume();
                }
            }
        }
        for (Intent intent; (intent = shadowApp.getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
            }
            services.get(name).withIntent(intent).startCommand(0, 1);
        }
        for (Intent intent; (intent = shadowApp.getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
    }

    /** The shown windows, bottom first, from the top Activity's up. */
    private List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.isAttachedToWindow() && window.getVisibility() == View.VISIBLE) {
                if (!activities.isEmpty() && window == activities.get(activities.size() - 1).get().getWindow().getDecorView()) {
                    shown.clear();
                }
                shown.add(window);
            }
        }
        return shown;
    }

    private String screen() {
        StringBuilder out = new StringBuilder();
        for (View window : windows()) {
            out.append('[').append(title(window)).append("]\n");
            texts(window, out);
        }
        ShadowActivity.PermissionsRequest request = activities.isEmpty() ? null
                : shadowOf(activities.get(0).get()).getLastRequestedPermission();
        if (request != null && request != permissionsShown) {
            out.append("[permission request] ").append(Arrays.toString(request.requestedPermissions)).append('\n');
        }
        return out.toString();
    }

    private String title(View window) {
        for (ActivityController<? extends Activity> activity : activities) {
            if (activity.get().getWindow().getDecorView() == window) {
                return activity.get().getClass().getSimpleName();
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow().getDecorView() == window) {
                return "dialog " + dialog.getClass().getName();
            }
        }
        CharSequence title = ((WindowManager.LayoutParams) window.getLayoutParams()).getTitle();
        return "window " + (title.length() > 0 ? title : window.getClass().getSimpleName());
    }

    /** One line a shown text ("id: text", an empty field's hint in brackets), and "[id]" for a clickable view without text. */
    private String texts(View view, StringBuilder out) {
        if (view == null || !view.isShown()) {
            return out.toString();
        }
        String id = "";
        try {
            id = view.getId() != View.NO_ID ? app.getResources().getResourceEntryName(view.getId()) + ": " : "";
        } catch (RuntimeException notOurs) {
            // an id from the framework or generated
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getTransformationMethod() == null ? textView.getText()
                    : textView.getTransformationMethod().getTransformation(textView.getText(), textView);
            if (text.length() > 0) {
                out.append("  ").append(id).append(text.toString().replace('\n', ' ')).append('\n');
            } else if (view instanceof EditText) {
                out.append("  ").append(id).append('[').append(textView.getHint()).append("]\n");
            }
        } else if (view instanceof WebView) {
            out.append("  ").append(id).append(((WebView) view).getUrl()).append('\n');
        } else if (view.isClickable() && !id.isEmpty()) {
            out.append("  [").append(id, 0, id.length() - 2).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out.toString();
    }
}
