/*
 * Collects the forum screens' helpers in one class: styling of post tags, question rewards and
 * comment names, compact number formatting, list-height measuring, account lookups,
 * request-parameter builders, JSON conversion through JsonMapper, and activity launches. Most
 * helpers are static, but the image-compression queue and the observer lists live on the single
 * instance from getInstance, so callers must queue work and register listeners on that instance.
 * compressImage records each source path in compressMap (source to target JPEG) and compressState
 * (source to 0 queued, 1 done or 2 failed). It then shrinks the file, by Java re-encoding or the
 * native JPEG compressor, until it is under UPLOAD_PIC_LIMIT_SIZE_UPPER. Once no entry is left at
 * 0, both maps go to every registered CompressListener. Forum events are pushed to ForumObserver
 * subscribers through the nofityOn methods.
 */
package com.calrarex.pay.core;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.calrarex.pay.R;
import com.calrarex.pay.pa.activity.MGMainActivity;
import com.calrarex.pay.pa.activity.OemDetailActivity;
import com.calrarex.pay.pa.activity.OemListActivity;
import com.calrarex.pay.pa.activity.PALoginActivity;
import com.calrarex.pay.pa.activity.ShareWebActivity;
import com.calrarex.pay.pa.activity.ShareWebBackDirectActivity;
import com.calrarex.pay.pa.dto.AccountBean;
import com.calrarex.pay.pa.dto.AccountUtil;
import com.calrarex.pay.pa.dto.ForumBannerBean;
import com.calrarex.pay.pa.dto.ForumBean;
import com.calrarex.pay.pa.dto.ForumData;
import com.calrarex.pay.pa.dto.ForumRequestBean;
import com.calrarex.pay.pa.dto.OemBean;
import com.calrarex.pay.pa.http.RPCClient;
import com.calrarex.pay.widget.VerticalImageSpan;
import com.calrarex.pay.widget.photoviewer.ImagePagerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.bither.util.JpegOptimizer;
import net.bither.util.NativeUtil;

public class ForumUtil {


    static String TAG = ForumUtil.class.getSimpleName();
    /**
     * Created lazily by getInstance; it owns compressMap, compressState, the compress listeners
     * and the forum observers.
     */
    private static ForumUtil instance;
    public static int interval4RefreshWelcomeFragment = 20 * 60 * 1000;// 20分钟
    public static int limit = 10;
    public static int preloadCount = 2;
    public static int threshold = 2;

    /**
     * Size target for upload images in bytes: 3 × 1,048,576 / 10 = 314,572 with integer division.
     * Every compression loop below repeats until the output is under this value or the quality
     * floor is reached.
     */
    public static long UPLOAD_PIC_LIMIT_SIZE_UPPER = (1024 * 1024 * 3) / 10;
    /**
     * 1,048,576 / 10 = 104,857 bytes, by integer division as above.
     */
    public static long UPLOAD_PIC_LIMIT_SIZE_LOWER = 1024 * 1024 / 10;
    /**
     * Format used by saveRevitionImage when writing the resampled bitmap; its quality is fixed at
     * 100 there.
     */
    public static Bitmap.CompressFormat UPLOAD_PIC_FORMATE = Bitmap.CompressFormat.JPEG;

    public static int FORUM_ICON_ROUND = 6;

    /**
     * Overwritten by each compressImage call, so it holds the context of the most recent caller.
     */
    public Context context;

    /**
     * Per-source task state: 0 queued, 1 finished, 2 failed. A removal (state 3) deletes the entry
     * instead of keeping 3, so only 0, 1 and 2 remain stored. Hashtable makes each single put or
     * get synchronized.
     */
    public Hashtable<String, Integer> compressState = new Hashtable<>();
    /**
     * Maps each queued source path to its output path inside a directory named by the queuing
     * time; that directory is deleted when the task is removed.
     */
    public Hashtable<String, String> compressMap = new Hashtable<>();

    /**
     * Lazy creation without locking: the first call creates the instance and later calls return
     * the same one.
     */
    public static ForumUtil getInstance() {
        if (instance == null) {
            instance = new ForumUtil();
        }
        return instance;
    }

    /**
     * Parses PALoginActivity.bbs_id as an int and returns 0 when it is empty; a non-numeric value
     * makes Integer.parseInt throw NumberFormatException.
     */
    public static int getForumId() {
        int ret = 0;
        String forumId = PALoginActivity.bbs_id;
        if (StringUtils.isNotEmpty(forumId))
            ret = Integer.parseInt(forumId);

        return ret;
    }

    /**
     * Contexts registered through putBackToGame so that backToGame can finish them together; the
     * list is created on the first add.
     */
    public static List<Context> contexts;

    /**
     * No duplicate check, so registering the same context twice stores it twice.
     */
    public static void putBackToGame(Context context) {
        if (contexts == null) contexts = new ArrayList<>();
        contexts.add(context);
    }

    /**
     * contains followed by remove drops only the first matching entry, so a context added twice
     * needs two removals.
     */
    public static void removeBackToGame(Context context) {
        if (contexts == null || contexts.size() == 0) return;
        if (contexts.contains(context)) contexts.remove(context);
    }

    /**
     * Finishes every registered Activity in insertion order and skips other contexts. The list is
     * not cleared here, so entries stay until removeBackToGame drops them.
     */
    public static void backToGame() {
        if (contexts == null || contexts.size() == 0) return;
        for (int i = 0; i < contexts.size(); i++) {
            Context context = contexts.get(i);
            if (context instanceof Activity)
                ((Activity) context).finish();
        }

    }


    /**
     * Empty text and the literal word "null", as a null field can show up after string conversion,
     * both fall back to defaultValue.
     */
    public static void setTextViewValue(TextView textView, String value, String defaultValue) {
        if (StringUtils.isEmpty(value) || value.equals("null")) {
            textView.setText(defaultValue);
            return;
        }
        textView.setText(value);

    }

    /**
     * The listener only acts when href is empty; it then treats a pid of "-1" the same as an empty
     * pid.
     */
    public static void setViewAction(View view, final String href, final String pid) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(href)) {
                    // Integer.parseInt below throws on a pid that is not numeric, so pid must be
                    // digits or "-1".
                    if (!StringUtils.isEmpty(pid) && !pid.equals("-1")) {

                        ForumBean.ForumPostsBean forumPostsBean = new ForumBean.ForumPostsBean();
                        forumPostsBean.setPid(Integer.parseInt(pid));
                    }
                    return;
                }
            }
        });
    }


    /**
     * @param message
     * @param tagInfos
     * @return 给的帖子的message添加上标签
     */
    public static String attachPostBeanTag(String message,
                                           List<ForumBean.ForumPostsBean.TagInfo> tagInfos) {
        // Without tags the message comes back unchanged, not as a new string.
        if (tagInfos == null || tagInfos.size() == 0)
            return message;

        // Each non-empty tag name is followed by one space, then the message comes last: tags "A"
        // and "B" with message "hi" give "A B hi". These are the names that setPostBeanTag
        // searches for when it places the tag spans.
        String ret = "";
        for (int i = 0; i < tagInfos.size(); i++) {
            ForumBean.ForumPostsBean.TagInfo tagInfo = tagInfos.get(i);
            String name = tagInfo.getName();
            if (StringUtils.isEmpty(name)) continue;
            ret += name + " ";
        }
        return ret + message;

    }

    /**
     * 给帖子显示对应的tag标签
     *
     * @param message             从服务器拿到的未处理的message
     * @param tagInfos
     */
    public static void setPostBeanTag(TextView tv, String message,
                                      List<ForumBean.ForumPostsBean.TagInfo> tagInfos) {
        // A null view, an empty message or no tags leaves the view untouched; the text is only
        // replaced when there are tags to style.
        if (tv == null || StringUtils.isEmpty(message))
            return;
        if (tagInfos == null || tagInfos.size() == 0)
            return;
        try {
            Context mContext = tv.getContext();
            String text = message;
            SpannableString ss = new SpannableString(text);
            for (int i = 0; i < tagInfos.size(); i++) {
                ForumBean.ForumPostsBean.TagInfo tagInfo = tagInfos.get(i);
                String name = tagInfo.getName();

                String color = tagInfo.getColor();
                if (StringUtils.isEmpty(name))
                    continue;
                // Only the first occurrence of each name is styled. If a name is not in the text,
                // indexOf returns -1, setSpan throws, and the catch below leaves the view as it
                // was.
                int start = text.indexOf(name);
                int end = start + name.length();

                // The tag background is a drawable built from the tag's color string; "" + color
                // turns a null color into the text "null" before the lookup.
                Drawable bg = TipViewUtil.getDrawableUseColor(mContext, "" + color);// 获取的是Drawable
                // The span replaces the name's glyphs with the colored background and redraws the
                // same characters in white on top, so the name stays readable.
                ss.setSpan(generateTagSpan(bg), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            tv.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param tv
     * @param ss
     * @param tagInfos
     */
    public static void setPostBeanTag(TextView tv, SpannableString ss,
                                      List<ForumBean.ForumPostsBean.TagInfo> tagInfos) {
        if (tv == null) return;
        if (tagInfos == null || tagInfos.size() == 0)
            return;
        try {
            Context mContext = tv.getContext();
            String text;
            // A null ss means the caller has no span text yet: the tag names are prefixed to
            // whatever the view already shows, the same way attachPostBeanTag builds its prefix.
            if (ss == null) {
                //对于传过来的为空值的ss..先附上对应的tag..
                String tagText = "";
                for (int i = 0; i < tagInfos.size(); i++) {
                    ForumBean.ForumPostsBean.TagInfo tagInfo = tagInfos.get(i);
                    String name = tagInfo.getName();
                    if (StringUtils.isEmpty(name))
                        continue;
                    tagText += name + " ";
                }

                text = tagText + tv.getText().toString();

                ss = new SpannableString(text);

            } else {
                // Precondition: ss must hold the same text the view currently shows, because the
                // indices come from tv.getText() while the spans are set on ss.
                text = tv.getText().toString();


            }

            // Same span loop as the String overload, and only the first occurrence of each name is
            // styled.
            for (int i = 0; i < tagInfos.size(); i++) {
                ForumBean.ForumPostsBean.TagInfo tagInfo = tagInfos.get(i);
                String name = tagInfo.getName();

                String color = tagInfo.getColor();
                if (StringUtils.isEmpty(name))
                    continue;
                int start = text.indexOf(name);
                int end = start + name.length();

                Drawable bg = TipViewUtil.getDrawableUseColor(mContext, "" + color);// 获取的是Drawable
                ss.setSpan(generateTagSpan(bg), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            tv.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @return SpannableString 用于显示我的问题后面的奖励的钱
     */
    public static SpannableString setTextViewSpan(TextView tv, String message, boolean best,
                                                  boolean ask, String moneyForAnswer) {

        // Returns null for a null view. Otherwise it returns the spanned text it also sets on the
        // view, or null if an exception happened before ss was built.
        if (tv == null) return null;
        SpannableString ss = null;
        try {
            Context mContext = tv.getContext();
            ImageSpan bestSpan = null;
            ImageSpan askSpan = null;
            ForegroundColorSpan moneySpan = null;
            StringBuilder sb = new StringBuilder();// 备选的文本..
            String money = "";
            float lineSpacing = 1.2f;

            // getLineSpacingMultiplier only exists from API 16, so older devices use the fixed 1.2
            // for the icon's vertical placement.
            if (Build.VERSION.SDK_INT >= 16)
                lineSpacing = tv.getLineSpacingMultiplier();
            // For a question the text becomes "[ask] " + amount + "铜板 " + message, and the "[ask]"
            // placeholder is later covered by an icon as wide and high as the text size. For
            // example, moneyForAnswer "50" gives the prefix "[ask] 50铜板 ".
            if (ask) {
                Drawable askIcon = mContext.getResources().getDrawable(R.drawable.papasdk_icon_ask);
                int w = (int) tv.getTextSize();
                askIcon.setBounds(0, 0, w, w);
                askSpan = new VerticalImageSpan(askIcon, lineSpacing);
                moneySpan = new ForegroundColorSpan(Color.parseColor("#d92a0c"));
                money = moneyForAnswer + "铜板";
                sb.append("[ask] " + money + " ");

            }

            sb.append(message);
            String text = sb.toString();

            ss = new SpannableString(text);

            // 设置best的icon
            if (bestSpan != null) {
                String bestStr = "[best]";
                int start = text.indexOf(bestStr);
                int end = start + bestStr.length();
                ss.setSpan(bestSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // 设置ask的icon
            if (askSpan != null) {
                // Both lookups take the first occurrence; because the prefix is placed before the
                // message, they find the inserted placeholder and amount even if the message
                // repeats them.
                String askStr = "[ask]";
                int start = text.indexOf(askStr);
                int end = start + askStr.length();
                ss.setSpan(askSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 设置ask后面的钱的颜色
                start = text.indexOf(money);
                end = start + money.length();
                ss.setSpan(moneySpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ss;
    }


    /**
     * Rebuilds the layout's children from scratch: each tag becomes a single-line TextView with
     * white 9 sp text on a background drawable from the tag's color. A null tip list returns
     * without clearing the old tips.
     */
    public static void addTipsInView(List<ForumBean.GameInfo.GameTagInfo> tipBeans, LinearLayout view, Context context) {
        if (tipBeans == null) return;
        try {
            view.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            for (ForumBean.GameInfo.GameTagInfo tipBean : tipBeans) {
                // Tags with a null or empty id, or one of the ids listed here, produce no view.
                if (tipBean.getId() == null || tipBean.getId().equals("") || tipBean.getId().equals("44")
                        || tipBean.getId().equals("45") || tipBean.getId().equals("47") || tipBean.getId().equals("48")) continue;// id为44,45...的过滤掉

                TextView tip = new TextView(context);

                tip.setLayoutParams(params);

                tip.setGravity(Gravity.CENTER);
                tip.setText("" + tipBean.getName());
                tip.setTextColor(Color.WHITE);
                tip.setPadding(0, 0, 0, 0);
                tip.setSingleLine(true);
                tip.setTextSize(9);
                tip.setBackgroundDrawable(TipViewUtil.getDrawableUseColor(context, "" + tipBean.getColor()));
                view.addView(tip);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param view
     * @param dataBean 给首页按钮添加监听
     */
    public static void setViewAction(View view, final IntentDateBean dataBean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean == null) return;
            }
        });
    }

    /**
     * Counts below 0 give "0" and below 1000 the number itself. Below 10,000 the result is one
     * decimal of thousands plus "K", below 100,000 one decimal of ten-thousands plus "W", and
     * below 1,000,000 whole ten-thousands plus "W". Larger counts give "99W+". Digits are cut off,
     * not rounded.
     */
    public static String formateFraction(int num) {
        String ret = "0";
        String dot = ".";
        if (num < 0) {
            return ret;
        } else if (num < 1000) {
            ret = String.valueOf(num);
        } else if (num < 10000) {
            // Example: 2,567 / 100 = 25, giving exDot 5 and preDot 2, so the result is "2.5K";
            // 9,999 gives "9.9K".
            int exchange = num / 100;
            int exDot = exchange % 10;
            int preDot = exchange / 10 % 10;

            ret = String.valueOf(preDot + dot + exDot + "K");
        } else if (num < 100000) {
            // Example: 45,678 / 1,000 = 45, giving "4.5W".
            int exchange = num / 1000;
            int exDot = exchange % 10;
            int preDot = exchange / 10 % 10;
            ret = String.valueOf(preDot + dot + exDot + "W");
        } else if (num < 1000000) {
            // Example: 345,678 / 10,000 = 34, giving "34W".
            int exchange = num / 10000;
            ret = String.valueOf(exchange + "W");
        } else {
            ret = "99W+";
        }
        return ret;
    }

    /**
     * 根据listview的值设置其高度,用于在scrollview中
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        if (listView == null) return;
        ListAdapter listAdapter = listView.getAdapter();

        // Without an adapter or with no items the current height is kept.
        if (listAdapter == null || listAdapter.getCount() == 0) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()，返回数据项的数目
            // Each row is created fresh through getView without a recycled view, and measure(0, 0)
            // passes UNSPECIFIED specs, so each row reports its natural height regardless of the
            // list width.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // One divider per gap between rows: 3 rows of 50 px with a 2 px divider give 150 + 2 × 2 =
        // 154 px.
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // height最后得到整个ListView完整显示需要的高度
        setListViewHeight(listView, height);
    }

    /**
     * 拼装评论的内容
     *
     * @param textView
     * @param from     评论的发布者
     * @param to       被评论的人
     * @param msg      评论的内容
     */
    public static void setCommentReplyText(TextView textView, String from, String to, String msg) {

        // The reply template needs both names in the resource string; the plain template uses only
        // from and msg.
        Context context = textView.getContext();
        String text;
        int[] startIndex = new int[1];
        int[] endIndex = new int[1];
        // With a reply target both names are colored, so the index arrays grow to two slots;
        // otherwise only from is colored.
        if (!StringUtils.isEmpty(to)) {
            startIndex = new int[2];
            endIndex = new int[2];
            text = context.getString(R.string.f_comment_content_2, from, to, msg);

            // from is searched in the whole formatted text and its first occurrence is taken, so
            // from must be non-null and present in the template output.
            startIndex[0] = text.indexOf(from);
            endIndex[0] = startIndex[0] + from.length();

            // to is searched only after the end of from, so a to that also occurs inside from is
            // not matched early; the substring index is shifted back by endIndex[0].
            String text0 = text.substring(endIndex[0]);
            startIndex[1] = endIndex[0] + text0.indexOf(to);
            endIndex[1] = startIndex[1] + to.length();

        } else {
            text = context.getString(R.string.f_comment_content_1, from, msg);

            startIndex[0] = text.indexOf(from);
            endIndex[0] = startIndex[0] + from.length();

        }
        SpannableString ss = new SpannableString(text);
        // Each range gets a new ForegroundColorSpan because setting one span object twice on a
        // Spannable moves it rather than duplicating it.
        for (int i = 0; i < startIndex.length; i++) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2a72cb")), startIndex[i], endIndex[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(ss);

    }

    /**
     * 按消息类型设置消息显示的格式
     *
     * @param textView
     * @param type     消息的类型
     * @param to       发布者自己
     * @param msg      消息具体内容
     */
    public static void setProfileMessageText(TextView textView, String type, String to, String msg) {
        Context context = textView.getContext();
        String text = "";
        int[] startIndex = new int[1];
        int[] endIndex = new int[1];
        // type must be non-null because equals is called on it. Praise and comment texts color
        // nothing useful: their index arrays stay at {0}. An unknown type leaves the text empty.
        if (type.equals("praise") || type.equals("bestanswer") || type.equals("best")) {
            text = context.getString(R.string.profile_message_item_content_praise, msg);

        } else if (type.equals("comment")) {
            text = context.getString(R.string.profile_message_item_content_comment, msg);
        } else if (type.equals("reply")) {
            text = context.getString(R.string.profile_message_item_content_reply, to, msg);
            startIndex[0] = text.indexOf(to);
            endIndex[0] = startIndex[0] + to.length();
        }
        SpannableString ss = new SpannableString(text);
        for (int i = 0; i < startIndex.length; i++) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2a72cb")), startIndex[i], endIndex[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
    }

    // 设置listview的高度

    public static void setListViewHeight(ListView listView, int height) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }

    /**
     * No listener is set for a null or empty list, so the image keeps any click listener it
     * already had.
     */
    public static void setShowLargeImagePreviwer(ImageView img, final int imgIndex, final List<String> rawList) {
        if (rawList == null || rawList.size() == 0) return;
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is copied at click time, so changes made to rawList before the click
                // are what the pager shows.
                String[] urls = new String[rawList.size()];
                rawList.toArray(urls);
                goImagePagerActivity(v.getContext(),imgIndex,urls);
            }
        });

    }






    /**
     * Entry point of the queue: true queues src as state 0 and starts compression at once, and
     * false removes it as state 3 and deletes its output. The Java re-encoding path runs entirely
     * on the calling thread.
     */
    public void compressImage(Context context, String src, boolean flag) {
        Logger.log("compressImage-->start notify task.." + src + " addTask=" + flag);
        this.context = context;
        if (flag) {
            // 添加压缩任务
            notifyCompressSate(src, 0);
        } else {
            notifyCompressSate(src, 3);
        }
        Logger.log("compressImage-->finish notify task.." + src + " addTask=" + flag);


    }


    /**
     * State machine keyed by source path. For a known source the new state is stored first. Then 0
     * queues and compresses, 1 and 2 check whether all tasks are done, and 3 deletes the output
     * directory and both entries.
     */
    public void notifyCompressSate(final String src, final int state) { //state:(0,进入队列;1,完成;2,失败;3,移除)
        Logger.log("notifyCompressSate-->start notifyCompressSate.." + src + " state=" + state);

        // States for unknown sources are not stored, so a late result for a removed source does
        // not bring its entry back.
        if (compressMap.containsKey(src))
            compressState.put(src, state);
        if (state == 0) {
            if (!compressMap.containsKey(src)) {
                // The output path is the forum image cache directory, then the current time in
                // milliseconds, then getNameNoExt(src) with ".jpg". The timestamp directory keeps
                // re-queued tasks of the same name apart.
                String destPath = getMGCacheForumImageDir() + "/" + System.currentTimeMillis() + "/"
                        + StringUtils.getNameNoExt(src) + ".jpg";
                Logger.log("notifyCompressSate-->put target to map.. destPath=" + destPath);
                compressMap.put(src, destPath);
                compressState.put(src, 0);

                try {
                    // getFileSize creates an empty file when src is missing and returns 0, which
                    // sends such a path down the small-image branch.
                    long size = getFileSize(new File(src));
                    Logger.log("notifyCompressSate-->src file size=" + size);

                    // The limit here is 314,572 + 734,003.2 (0.7 MiB), cast to 1,048,575 bytes.
                    // Smaller files are re-encoded in Java and larger ones go to the native
                    // compressor.
                    if (size < (long) (UPLOAD_PIC_LIMIT_SIZE_UPPER + 1024 * 1024 * 0.7)) {//说明这张图不大,使用系统压缩工具
                        Logger.log("notifyCompressSate-->use system compress tool..");
                        //使用系统压缩工具
                        int quality = 100;
                        // Each pass re-encodes the original at 90, 80, … 10 and measures the
                        // written file. For example, a 600,000-byte source is saved at 90 and then
                        // again at 80 if still over 314,572. If it is still too large after
                        // quality 10 the task is marked 2 and the method stops.
                        while (size > UPLOAD_PIC_LIMIT_SIZE_UPPER) {
                            Logger.log("notifyCompressSate-->system compress tool start..", "quality=" + quality + " size=" + size);
                            if (quality > 10) {
                                quality -= 10;
                                PictureUtil.saveBitmap2File(PictureUtil.getimage(src), destPath, quality);
                                size = getFileSize(new File(destPath));
                            } else {
                                Logger.log("notifyCompressSate-->system compress tool start..", "result=fail");
                                notifyCompressSate(src, 2);
                                return;
                            }
                        }
                        // A source already under the limit never entered the loop, so it is still
                        // written once at quality 100 and every successful task has an output
                        // file.
                        if (quality==100){
                            PictureUtil.saveBitmap2File(PictureUtil.getimage(src), destPath, quality);
                        }
                        Logger.log("notifyCompressSate-->system compress tool start..", "result=success");
                        // Marking 1 stores the state and can trigger the all-done check, which may
                        // call the listeners before this method returns.
                        notifyCompressSate(src, 1);

                    } else {
                        Logger.log("notifyCompressSate-->use jpegbither compress tool..");
                        //大图 使用jpegbither压缩
                        int quality = 40;
                        doCompress1(src, destPath, quality);
                    }
                } catch (Exception e) {
                    // An exception here is only printed, so the task keeps state 0 and
                    // checkAllTaskState stays false until the task is removed or queued again.
                    e.printStackTrace();
                }
            } else {
                //重复添加的task..先移除再重新添加
                notifyCompressSate(src, 3);
                // The removal above deleted the entry, so this call takes the fresh-queue branch
                // with a new timestamp directory and a new compression run.
                notifyCompressSate(src, 0);
            }


        } else if (state == 1 || state == 2) {
            // Only known sources run the all-done check, so a result for a removed task notifies
            // nobody.
            if (compressMap.containsKey(src)) {
                // 全部任务都完成后通知回调
                pullCompressState();
            }
        } else if (state == 3) {
            if (compressMap.containsKey(src)) {
                // The whole timestamp directory is deleted, not just the file, so no empty
                // directories are left in the cache.
                String taget = compressMap.get(src);
                File file = new File(taget);
                if (file.getParentFile().exists()) deleteDir(file.getParentFile());
                compressMap.remove(src);
                compressState.remove(src);
            }

        }
        Logger.log("notifyCompressSate-->finished notifyCompressSate.." + src + " state=" + state);
    }

    /**
     * Listeners fire only when checkAllTaskState is true, so the flag they receive from here is
     * always true.
     */
    public void pullCompressState() {
        Boolean flag = checkAllTaskState();
        if (flag)
            notifyAllTaskFinished(flag, compressMap, compressState);
    }

    /**
     * Listeners get the live Hashtables that the queue keeps changing, not snapshots.
     */
    private void notifyAllTaskFinished(Boolean flag, Map<String, String> compressMap, Map<String, Integer> compressState) {
        if (mCompressListener != null)
            for (Iterator<CompressListener> iterator = mCompressListener.iterator(); iterator.hasNext(); )
                iterator.next().onCompress(flag, compressMap, compressState);
    }

    /**
     * True when every stored state is 1 or 2, and also when there are no tasks; any 0 makes it
     * false. For example {a:1, b:2} gives true and {a:1, b:0} gives false.
     */
    public Boolean checkAllTaskState() {
        Boolean flag = true;
        Iterator<Map.Entry<String, Integer>> iterator = compressState.entrySet().iterator();
        if (!iterator.hasNext()) return flag;
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            int state = entry.getValue();
            if (state != 1 && state != 2) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * Native compression loop. After each success the output size is checked, and a file still at
     * or over the limit is compressed again from the source at quality − 10, as long as that stays
     * above 20. Starting from 40 this tries 40 and then 30, and then reports 2.
     */
    public void doCompress1(final String src, final String destPath, final Integer quality) {
        Logger.log("doCompress1-->start compress.." + src);
        try {
            NativeUtil.compressImage(src, destPath, quality, true, new NativeUtil.NativeCompressListener() {
                @Override
                public void onSuccess(String src) {
                    Logger.log("doCompress1-->onSuccess==>finish compress.. success ", src);
                    try {
                        long size = getFileSize(new File(destPath));
                        if (size < UPLOAD_PIC_LIMIT_SIZE_UPPER) {//说明通过压缩后达到了要求、
                            Logger.log("doCompress1-->finish compress.. success. size=" + size);
                            notifyCompressSate(src, 1);
                        } else {// 未达到要求,降低质量重新压缩
                            // Example: quality 30 with an output still too large gives 20, which
                            // is not above 20, so the task is marked failed.
                            int newQuality = quality - 10;
                            if (newQuality > 20) {
                                int newInt = Integer.valueOf(quality);
                                Logger.log("doCompress1-->re-compress.. size=" + size, " newQuality=" + newQuality, " newInt=" + newInt);
                                doCompress1(src, destPath, newQuality);
                            } else {
                                Logger.log("doCompress1-->finish compress.. fail. size=" + size);
                                notifyCompressSate(src, 2); //当quality过低的时候返回压缩失败,说明该张图片无法被压缩
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String src) {
                    Logger.log("doCompress1-->onFailed==>finish compress.. fail");
                    notifyCompressSate(src, 2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses through the jpegoptim binary. The tool is extracted into the app's files
     * directory on first use, writes into destDir, and reports a comma-separated result line to
     * the handler, which may start another pass.
     */
    public void doCompress(final Context context, final String src, final String destDir, final int quality) {

        // The tool is extracted only when its file is absent, so later calls reuse the extracted
        // binary.
        String tool = context.getFilesDir() + "/jpegoptim";
        if (!new File(tool).exists()) {
            JpegOptimizer.extract(context, tool);
        }

        File destDirFile = new File(destDir);
        // destDir is created before the tool runs, because the tool writes its output there.
        if (!destDirFile.exists()) {
            destDirFile.mkdirs();
        }


        boolean preserve = true;
        JpegOptimizer optimizer = new JpegOptimizer(
                tool,
                src,
                destDir,
                1,
                quality,
                preserve
        );
        JpegOptimizer.OptimResultHandler optimHandler = new JpegOptimizer.OptimResultHandler() {

            @Override
            public void onResult(boolean success, String msg) {
                Logger.log("OptimResultHandler-->msg:" + msg);
                if (success) {
                    // The result line is split on commas: field 0 is read as the source path and
                    // field 5 as a size in bytes compared with the limit. A complete result has 8
                    // fields.
                    String[] msgs = msg.split(",");
                    String src = msgs[0];
                    String dest = destDir + "/" + new File(src).getName();
                    if (msgs.length == 8 && Integer.parseInt(msgs[5]) < UPLOAD_PIC_LIMIT_SIZE_UPPER) {
                        optimSuccess(src);
                    } else if (quality > 10) {
                        // The quality drops by 5 when the result is less than 1 MiB over the
                        // limit, and by 10 otherwise. For example, 500,000 bytes is 185,428 over,
                        // so quality 60 becomes 55.
                        int q = Integer.parseInt(msgs[5]) - UPLOAD_PIC_LIMIT_SIZE_UPPER < 1024 * 1024 * 1 ? quality - 5 : quality - 10;
                        doCompress(context, src, destDir, q);
                    } else {
                        // quality已过低,不再继续压缩
                        optimSuccess(src);
                    }
                } else {
                    optimFailure(src);
                }
            }

            // Marks the task done, then checks the stored output size with
            // checkSizeAndResizeImage, which can replace the 1 with 2.
            private void optimSuccess(String src) {
                Logger.log("OptimResultHandler-->optimSuccess");
                notifyCompressSate(src, 1);
                if (compressMap.containsKey(src))
                    checkSizeAndResizeImage(src, compressMap.get(src));
            }

            void optimFailure(String src) {
                Logger.log("OptimResultHandler-->optimFailure");
                notifyCompressSate(src, 2);
            }


        };
        optimizer.doOptim(optimHandler);
    }

    /**
     * 检查文件是否小于 UPLOAD_PIC_LIMIT_SIZE_UPPER  如果小于则直接返回.否则 使用java重新保存图片后再检查
     */
    private void checkSizeAndResizeImage(String src, String target) {
        try {
            // A task removed in the meantime is skipped, so nothing is written for it.
            if (compressMap.containsKey(src)) {
                long size = getFileSize(new File(target));
                if (size < UPLOAD_PIC_LIMIT_SIZE_UPPER) {
                    notifyCompressSate(src, 1);
                } else {
                    // An output that is too large is overwritten with a bitmap saved from the
                    // source by PictureUtil. The new size then decides between 1 and 2.
                    PictureUtil.saveBitmap2File(PictureUtil.getimage(src), target);
                    if (getFileSize(new File(target)) < UPLOAD_PIC_LIMIT_SIZE_UPPER) {
                        notifyCompressSate(src, 1);
                    } else {
                        notifyCompressSate(src, 2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the children before the directory, because File.delete cannot remove a directory
     * that still has files. The first failure stops the walk and returns false, and the directory
     * is kept.
     */
    public static boolean deleteDir(File dir) {
        Logger.log("deleteDir-->start delete dir " + dir + " ...");
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                Logger.log("deleteDir-->delete dir sub file " + children[i] + " ...");
                // Recursion handles nested directories; plain files return directly from delete.
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        Logger.log("deleteDir-->finished delete dir " + dir + " ...");
        return dir.delete();
    }

    /**
     * Listeners for the all-done compression event; the list is created on the first add.
     */
    List<CompressListener> mCompressListener;

    /**
     * A listener already in the list is not added again, so each one is called once per
     * notification.
     */
    public void addCompressListener(CompressListener l) {
        if (mCompressListener == null) mCompressListener = new ArrayList<>();
        if (!mCompressListener.contains(l)) mCompressListener.add(l);
    }

    /**
     * Removing a listener that is absent, or when no list exists yet, does nothing.
     */
    public void removeCompressListener(CompressListener l) {
        if (!(mCompressListener == null || !mCompressListener.contains(l))) mCompressListener.remove(l);
    }

    /**
     * flag is true when called from the queue. compressMap maps each source to its output path and
     * compressState maps it to 1 or 2.
     */
    public interface CompressListener {
        void onCompress(Boolean flag, Map<String, String> compressMap, Map<String, Integer> compressState);
    }



    /**
     * Returns 80 when size is less than 1 MiB over the upload limit and 20 otherwise. For example,
     * 900,000 bytes is 585,428 over, which gives 80.
     */
    private static int calculateOptimQuality(long size) {
        int ret = 100;
        if (size - UPLOAD_PIC_LIMIT_SIZE_UPPER < (1024 * 1024)) {
            ret -= 20;
        } else {
            ret -= 80;
        }
        if (ret < 1) ret = 5;
        return ret;
    }

    /**
     * Opens the URI with ACTION_VIEW; startActivity throws ActivityNotFoundException when no
     * installed app handles it.
     */
    public static void goSysBrowser(Context ctx, String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        ctx.startActivity(it);
    }






    /**
     * True once no value is empty. Pending images must be present with empty values for this to
     * wait for them; keys absent from the map do not count.
     */
    private static boolean isOptimFinished(HashMap<String, String> tempHash) {
        Collection<String> v = tempHash.values();
        Iterator<String> iterator = v.iterator();
        while (iterator.hasNext()) {
            String value = iterator.next();
            if (StringUtils.isEmpty(value)) return false;
        }
        return true;
    }

    /**
     * The result list follows srcImages order, each path looked up by getNameNoExt; a source with
     * no entry adds null.
     */
    private static void notifyOptimFinished(List<String> srcImages, HashMap<String, String> tempHash, ImageOptimListener optimListener) {
        List<String> optimedImages = new ArrayList<>();
        for (int j = 0; j < srcImages.size(); j++) {
            String optimedImage = tempHash.get(StringUtils.getNameNoExt(srcImages
                    .get(j)));
            optimedImages.add(optimedImage);
        }
        optimListener.optimFinished(optimedImages);
    }


    /**
     * Batch form of the jpegoptim loop: each finished image is stored in tempHash under
     * getNameNoExt(src), and the listener fires once isOptimFinished sees no empty value. Sources
     * whose names differ only by extension share one key.
     */
    private static void saveOptimizedImage(final Context context, String src, final String destDir, final int quality, final List<String> srcImages, final HashMap<String, String> tempHash, final ImageOptimListener optimListener) {
        String tool = context.getFilesDir() + "/jpegoptim";
        if (!new File(tool).exists()) {
            JpegOptimizer.extract(context, tool);
        }

        boolean preserve = true;
        JpegOptimizer optimizer = new JpegOptimizer(
                tool,
                src,
                destDir,
                1,
                quality,
                preserve
        );
        JpegOptimizer.OptimResultHandler optimHandler = new JpegOptimizer.OptimResultHandler() {

            @Override
            public void onResult(boolean success, String msg) {
                Logger.log("OptimResultHandler-->msg:" + msg);
                if (success) {
                    String[] msgs = msg.split(",");
                    String src = msgs[0];
                    // On success the output path is destDir plus the file name of the source path
                    // that the tool reported.
                    if (msgs.length == 8 && Integer.parseInt(msgs[5]) < UPLOAD_PIC_LIMIT_SIZE_UPPER) {
                        String dest = destDir + "/" + new File(src).getName();
                        optimSuccess(src, dest);
                    } else if (quality > 10) {
                        // Uses the same quality steps as doCompress: 5 points under 1 MiB over the
                        // limit, 10 otherwise.
                        int q = Integer.parseInt(msgs[5]) - UPLOAD_PIC_LIMIT_SIZE_UPPER < 1024 * 1024 * 1 ? quality - 5 : quality - 10;
                        saveOptimizedImage(context, src, destDir, q, srcImages, tempHash, optimListener);
                    } else {
                        // A failure only logs; tempHash is not updated for that image.
                        optimFailure();
                    }
                } else {
                    optimFailure();
                }
            }

            private void optimSuccess(String src, String dest) {
                Logger.log("OptimResultHandler-->optimSuccess");
                tempHash.put(StringUtils.getNameNoExt(src), dest);
                if (isOptimFinished(tempHash) && optimListener != null) {
                    notifyOptimFinished(srcImages, tempHash, optimListener);
                }
            }

            void optimFailure() {
                Logger.log("OptimResultHandler-->optimFailure");
            }


        };
        optimizer.doOptim(optimHandler);
    }

    /// 这里是压缩文件，参数说明，第1个参数：源文件，第2个参数：目标文件,第3个参数：采样大小
    public static void saveRevitionImage(String imgPath,
                                         String bitmapPath, int size) {
        // A null source returns at once without creating the output file.
        if (imgPath == null)
            return;
        FileOutputStream out = null;
        try {
            // When revitionImageSize returns no bitmap, the method tries again with a sample size
            // one lower, down to 1. A start value of 4 tries 4, 3, 2 and then 1.
            Bitmap bm = PictureUtil.revitionImageSize(imgPath, size); // 这里是得到处理后的位图数据

            // 加载新的目录文件。
            if (bm != null) {
                // The stream is opened only when there is a bitmap to write, and finally closes it
                // whether or not compress succeeds.
                out = new FileOutputStream(bitmapPath);
                //从位图中压缩指定格式的输出流。这里必须保证主要参数一致，比如说背景图用jpg格式，只能压缩输出jpg格式文件。
                bm.compress(UPLOAD_PIC_FORMATE, 100, out);
            } else if (size > 1)
                saveRevitionImage(imgPath, bitmapPath, size - 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Uses FileInputStream.available(), which for a local file is the number of remaining bytes,
     * so the result is limited to int range.
     */
    public static long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            // A missing file is created empty and reported as 0 bytes, so the path exists after
            // the call.
            file.createNewFile();
        }
        return size;
    }

    /**
     * Returns <external storage>/MG/.cache/forum_image, created if needed. Each compression task
     * gets its own timestamp directory inside it.
     */
    public static File getMGCacheForumImageDir() {
        File f = new File(Environment.getExternalStorageDirectory(),
                "MG/.cache/" + getForumImageDirName());
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    /**
     * Tab image cache used by the save task, loadLocalTabImage and existTabImage, all naming files
     * by StringUtils.getFileName of the URL.
     */
    public static File getMGCacheTabImageDir() {
        File f = new File(Environment.getExternalStorageDirectory(),
                "MG/.cache/" + "tab");
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    public static String getForumImageDirName() {
        return "forum_image";
    }


    // 复制到剪切板
    public static void copyToClickBoard(Context context, String data) {
        Logger.log("copyToClickBoard method called.", "content=" + data);
        if (context == null) return;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(data);
        ToastUtils.getInstance(context).showToastSystem("复制成功");


    }

    /**
     * Loads the cached file for tabUrl with Glide; defImage is shown while loading and when the
     * file is missing or cannot be decoded.
     */
    public static void loadLocalTabImage(ImageView img, int defImage, String tabUrl) {
        if (img == null) return;

        Context mContext = img.getContext();
        String absolutePath = getMGCacheTabImageDir() + "/" + StringUtils.getFileName(tabUrl);
        File file = new File(absolutePath);
        Glide.with(mContext)
                .load(file)
                .apply(new RequestOptions().placeholder(defImage).error(defImage)).into(img);
    }

    /**
     * @param tabUrl
     * @return 检查对应url的图片在本地有没有
     */
    public static boolean existTabImage(String tabUrl) {
        // Uses the same path rule as loadLocalTabImage, so a true result means that method will
        // find the file.
        String absolutePath = getMGCacheTabImageDir() + "/" + StringUtils.getFileName(tabUrl);
        File file = new File(absolutePath);
        return file.exists();
    }

    /**
     * Each convert overload serializes a bean with JsonMapper.nonDefaultMapper, and the convert2
     * methods below read JSON back with JsonMapper.getInstance.
     */
    public static String convert(ForumBannerBean.ForumBannerMessagesData bean) {
        return JsonMapper.nonDefaultMapper().toJson(bean);
    }

    public static String convert(ForumData.ForumForumWelcomeData bean) {
        return JsonMapper.nonDefaultMapper().toJson(bean);
    }

    public static String convert(ForumData.ForumForumWelcomePostsData bean) {
        return JsonMapper.nonDefaultMapper().toJson(bean);
    }

    public static String convert(ForumData.ForumProfilePostsData bean) {
        return JsonMapper.nonDefaultMapper().toJson(bean);
    }

    public static String convert(ForumData.ForumProfileUnreadMessageCountData bean) {
        return JsonMapper.nonDefaultMapper().toJson(bean);
    }

    public static String convert(ForumData.ForumPostsPraiseData bean) {
        return JsonMapper.nonDefaultMapper().toJson(bean);
    }

    public static String convert(ForumRequestBean.ForumPostsPraiseRequestBean bean) {
        return JsonMapper.nonDefaultMapper().toJson(bean);
    }

    public static String convert(ForumBean bean) {
        return JsonMapper.nonDefaultMapper().toJson(bean);
    }

    public static String convert(List<ForumBean> bean) {
        return JsonMapper.nonDefaultMapper().toJson(bean);
    }

    /**
     * Each TypeToken is an anonymous subclass so that Gson can read the full generic type at
     * runtime.
     */
    public static ForumBannerBean.ForumBannerMessagesData convert2ForumForumWelcomeBannerData(String arg) {
        return JsonMapper.getInstance().fromJson(arg, new TypeToken<ForumBannerBean.ForumBannerMessagesData>() {
        }.getType());
    }

    public static ForumData.ForumForumWelcomeData convert2ForumForumWelcomeData(String arg) {
        return JsonMapper.getInstance().fromJson(arg, new TypeToken<ForumData.ForumForumWelcomeData>() {
        }.getType());
    }

    public static ForumData.ForumForumWelcomePostsData convert2ForumForumWelcomePostsData(String arg) {
        return JsonMapper.getInstance().fromJson(arg, new TypeToken<ForumData.ForumForumWelcomePostsData>() {
        }.getType());
    }

    public static ForumData.ForumProfileUnreadMessageCountData convert2ForumProfileUnreadMessageCountData(String arg) {
        return JsonMapper.getInstance().fromJson(arg, new TypeToken<ForumData.ForumProfileUnreadMessageCountData>() {
        }.getType());
    }

    public static ForumData.ForumProfilePostsData convert2ForumProfilePostsData(String arg) {
        return JsonMapper.getInstance().fromJson(arg, new TypeToken<ForumData.ForumProfilePostsData>() {
        }.getType());
    }

    public static ForumData.ForumPostsPraiseData convert2ForumPostsPraiseData(String arg) {
        return JsonMapper.getInstance().fromJson(arg, new TypeToken<ForumData.ForumPostsPraiseData>() {
        }.getType());
    }

    public static ForumRequestBean.ForumPostsPraiseRequestBean convert2ForumPostsPraiseRequestBean(String arg) {
        return JsonMapper.getInstance().fromJson(arg, new TypeToken<ForumRequestBean.ForumPostsPraiseRequestBean>() {
        }.getType());
    }


    /**
     * The generic list type is kept, so Gson builds ForumBean elements instead of plain maps.
     */
    public static List<ForumBean> convert2ForumBeanList(String arg) {
        return JsonMapper.getInstance().fromJson(arg, new TypeToken<List<ForumBean>>() {
        }.getType());
    }

    public static List<ForumBean.ForumExtBean> convert2ForumExtBean(String arg) {
        return JsonMapper.getInstance().fromJson(arg, new TypeToken<List<ForumBean.ForumExtBean>>() {
        }.getType());
    }

    /**
     * Returns "" rather than null when there is no account or no token.
     */
    public static String getUserToken(Context context) {
        AccountBean accountData = AccountUtil.getInstance(context).getAccountData();

        if (accountData == null || StringUtils.isEmpty(accountData.getToken()))
            return "";

        return accountData.getToken();
    }

    /**
     * -1 means no logged-in user. A stored account without a token also counts as logged out, the
     * same rule isLogined uses.
     */
    public static int getUserId(Context context) {
        AccountBean accountData = AccountUtil.getInstance(context).getAccountData();
        if (accountData != null && StringUtils.isNotEmpty(accountData.getToken()))
            return accountData.getUid();

        return -1;
    }

    public static AccountBean getAccountBeann(Context context) {
        AccountBean accountData = AccountUtil.getInstance(context).getAccountData();
        if (accountData != null && StringUtils.isNotEmpty(accountData.getToken()))
            return accountData;

        return null;
    }

    /**
     * Logged in means a stored account with a non-empty token; every parameter builder below
     * checks this first.
     */
    public static boolean isLogined(Context context) {
        AccountBean accountData = AccountUtil.getInstance(context).getAccountData();
        if (accountData != null && StringUtils.isNotEmpty(accountData.getToken())

                )
            return true;

        return false;
    }

    /**
     * Only 701 shows the re-login toast, and every code is returned unchanged so the call can wrap
     * an error value inline.
     */
    public static int checkError(Context context, int error) {
        if (error == 701)
            ToastUtils.getInstance(context).showToastSystem("登录验证失败，请重新登录");
        return error;
    }

    /**
     * A null bean gives false; otherwise the post's uid is compared with getUserId.
     */
    public static boolean isMyPosts(Context context, ForumBean.ForumPostsBean bean) {
        return bean != null && (bean.getUid() == getUserId(context));
    }

    /**
     * Each builder returns null when no one is logged in, so callers must check the result before
     * sending it. The delete and help-solve builders also add the device id from RequestBeanUtil.
     */
    public static ForumRequestBean.ForumPostsDeleteRequestBean getForumPostsDeleteParam(Context ctx, int pid) {
        if (isLogined(ctx)) {
            ForumRequestBean.ForumPostsDeleteRequestBean param = new ForumRequestBean.ForumPostsDeleteRequestBean();
            param.setPid(pid);
            param.setUid(getUserId(ctx));
            param.setToken(getUserToken(ctx));
            param.setDevice_id(RequestBeanUtil.getInstance(ctx).getImei());
            return param;
        }
        return null;
    }


    /**
     * message and images are stored as given; only login, user id and token are checked or filled
     * here.
     */
    public static ForumRequestBean.ForumPostsCommentRequestBean getForumPostsCommentParam(Context ctx, int pid, String message, List<String> images) {
        if (isLogined(ctx)) {
            ForumRequestBean.ForumPostsCommentRequestBean param = new ForumRequestBean.ForumPostsCommentRequestBean();
            param.setPid(pid);
            param.setMessage(message);
            param.setUid(getUserId(ctx));
            param.setToken(getUserToken(ctx));
            param.setImages(images);
            return param;
        }
        return null;
    }

    public static ForumRequestBean.ForumCommentReplyRequestBean getForumCommentReplyRequestParam(Context ctx, int pid, String message, int rid) {
        if (isLogined(ctx)) {
            ForumRequestBean.ForumCommentReplyRequestBean param = new ForumRequestBean.ForumCommentReplyRequestBean();
            param.setRid(rid);
            param.setPid(pid);
            param.setMessage(message);
            param.setUid(getUserId(ctx));
            param.setToken(getUserToken(ctx));
            return param;
        }
        return null;
    }

    public static ForumRequestBean.ForumPostsPraiseRequestBean getForumPostsPraiseRequestParam(Context ctx, int pid) {
        if (isLogined(ctx)) {
            ForumRequestBean.ForumPostsPraiseRequestBean param = new ForumRequestBean.ForumPostsPraiseRequestBean();
            param.setPid(pid);
            param.setUid(getUserId(ctx));
            param.setToken(getUserToken(ctx));
            return param;
        }
        return null;
    }

    public static ForumRequestBean.ForumCommentReplyDeleteRequestBean getForumCommentReplyDeleteParam(Context ctx, int rid) {
        if (isLogined(ctx)) {
            ForumRequestBean.ForumCommentReplyDeleteRequestBean param = new ForumRequestBean.ForumCommentReplyDeleteRequestBean();
            param.setRid(rid);
            param.setUid(getUserId(ctx));
            param.setToken(getUserToken(ctx));
            return param;
        }
        return null;
    }

    public static ForumRequestBean.ForumCommentDeleteRequestBean getForumCommentDeleteParam(Context ctx, int pid) {
        if (isLogined(ctx)) {
            ForumRequestBean.ForumCommentDeleteRequestBean param = new ForumRequestBean.ForumCommentDeleteRequestBean();
            param.setPid(pid);
            param.setUid(getUserId(ctx));
            param.setToken(getUserToken(ctx));
            return param;
        }
        return null;
    }

    public static ForumRequestBean.ForumPostsHelpSolveRequestBean getForumPostsHelpSolveParam(Context ctx, int pid, int rid) {
        if (isLogined(ctx)) {
            ForumRequestBean.ForumPostsHelpSolveRequestBean param = new ForumRequestBean.ForumPostsHelpSolveRequestBean();
            param.setPid(pid);
            param.setRid(rid);
            param.setUid(getUserId(ctx));
            param.setToken(getUserToken(ctx));
            param.setDevice_id(RequestBeanUtil.getInstance(ctx).getImei());
            return param;
        }
        return null;
    }

    /**
     * Forum event subscribers, created on the first add. Duplicates are rejected through contains,
     * which uses the observers' equals.
     */
    private LinkedList<ForumObserver> mObservers;

    /**
     * Abstract callback set; ForumObserver gives every method an empty body so that subscribers
     * override only the events they need.
     */
    private abstract static class AForumObserver {
        public abstract void onForumAll(List<ForumBean> arg);

        public abstract void onProfilePostsUserInfo(ForumBean.ForumProfilePostUserInfoBean bean);

        public abstract void onProfileGetUnreadMessageCount(int arg);

        public abstract void onSubmitForumPostsSuccess(ForumData.ForumPostsSubmitData arg);

        public abstract void onSubmitForumPostsFailure(int arg);
    }


    public static class ForumObserver extends AForumObserver {
        @Override
        public void onForumAll(List<ForumBean> arg) {

        }

        @Override
        public void onProfilePostsUserInfo(ForumBean.ForumProfilePostUserInfoBean bean) {

        }

        @Override
        public void onProfileGetUnreadMessageCount(int arg) {

        }

        @Override
        public void onSubmitForumPostsSuccess(ForumData.ForumPostsSubmitData arg) {

        }

        @Override
        public void onSubmitForumPostsFailure(int arg) {

        }
    }

    /**
     * The same observer is not added twice, so it gets each event once.
     */
    public void addObserver(ForumObserver e) {
        if (mObservers == null) mObservers = new LinkedList<>();
        if (!mObservers.contains(e)) mObservers.add(e);
    }

    public void removeObserver(ForumObserver e) {
        if (mObservers == null) return;
        mObservers.remove(e);
    }

    /**
     * Each nofityOn method calls its callback on every observer in registration order, on the
     * caller's thread, and does nothing before the first add.
     */
    public void nofityOnForumAll(List<ForumBean> arg) {
        if (mObservers == null) return;
        for (ForumObserver o:mObservers){
            o.onForumAll(arg);
        }
    }

    public void nofityOnProfilePostsUserInfo(ForumBean.ForumProfilePostUserInfoBean bean) {
        if (mObservers == null) return;
        for (ForumObserver o:mObservers){
            o.onProfilePostsUserInfo(bean);
        }
    }

    public void nofityOnProfileGetUnreadMessageCount(int arg) {
        if (mObservers == null) return;
        for (ForumObserver o:mObservers){
            o.onProfileGetUnreadMessageCount(arg);
        }
    }

    public void nofityOnSubmitForumPostsSuccess(ForumData.ForumPostsSubmitData arg) {
        if (mObservers == null) return;
        for (ForumObserver o:mObservers){
            o.onSubmitForumPostsSuccess(arg);
        }
    }

    public void nofityOnSubmitForumPostsFailure(int arg) {
        if (mObservers == null) return;
        for (ForumObserver o:mObservers){
            o.onSubmitForumPostsFailure(arg);
        }
    }


    /**
     * Receives the output paths in the order of the source list given to the batch.
     */
    public interface ImageOptimListener {
        void optimFinished(List<String> optimedImages);

    }




    /**
     * Builds a ShareBean with the default title and text and the post's share URL. The same URL is
     * set for every share channel.
     */
    public static void sharePost(Context context, int pid) {
        ShareBean bean = new ShareBean();
        String titleDefalt = "星火街机";
        String textDefault = "最好用的联机模拟器";
        bean.setTitle(titleDefalt);
        bean.setText(textDefault);

        // The pid fills %d and the MD5 of the device id from RequestBeanUtil fills %s. The result
        // is appended to RPCClient.PAPA_FORUM_ROOT_ROOT.
        String urlDest = "/forum/posts/share_detail?pid=%d&device_id=%s";
        String destUrl = RPCClient.PAPA_FORUM_ROOT_ROOT + String.format(urlDest,
                pid, MD5Utils.stringToMD5(RequestBeanUtil.getInstance(context).getImei()));

        bean.setQqUrl(destUrl);
        bean.setqZoneShareUrl(destUrl);
        bean.setWechatFriendUrl(destUrl);
        bean.setWechatShareUrl(destUrl);
        bean.setWeiboShareUrl(destUrl);
    }


    /**
     * Fills share text and image from the post body when HtmlDocUtil recognises it as a post
     * document: the first text block and the first image are taken, and videos are ignored.
     * Parsing errors are printed and the defaults stay.
     */
    public static void sharePost(Context context, ForumBean.ForumPostsBean bean) {
        if (bean == null) return;
        ShareBean shareBean = new ShareBean();
        String titleDefalt = "星火街机";
        String textDefault = "最好用的联机模拟器";
        String iamgeUrlDefault = ShareBean.imageUrl;

        String message = bean.getMessage();
        String imageUrl = "";
        String title = titleDefalt;
        String text = textDefault;
        try {
            if (!StringUtils.isEmpty(message)) {
                if (HtmlDocUtil.isPostDoc(message)) {
                    List<HtmlDocUtil.PostDetail> post = HtmlDocUtil.getPostDetail(message);

                    for (int i = 0; i < post.size(); i++) {
                        HtmlDocUtil.PostDetail pd = post.get(i);
                        // Stops scanning once the text has left its default and an image URL is
                        // set.
                        if (!text.equals(textDefault) && StringUtils.isNotEmpty(imageUrl)) break;

                        if (pd.type == HtmlDocUtil.PostDetail.Type.Text) {
                            if (text.equals(textDefault))
                                text = ((HtmlDocUtil.PostText) pd.getContent()).getText();
                        } else if (pd.type == HtmlDocUtil.PostDetail.Type.Image) {
                            HtmlDocUtil.PostImage image = (HtmlDocUtil.PostImage) pd.getContent();
                            // Image paths in the body are relative and are prefixed with the
                            // post's CDN URL.
                            if (StringUtils.isEmpty(imageUrl))
                                imageUrl = bean.getCdn_url() + image.getImgUrl();
                        } else if (pd.type == HtmlDocUtil.PostDetail.Type.Video) {
                            // 视频内容不用于分享
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without any image in the post, ShareBean.imageUrl is used.
        if (StringUtils.isEmpty(imageUrl))
            imageUrl = iamgeUrlDefault;

        // Title and text are cut to 100 characters, but a non-empty subject then replaces the
        // title without being cut.
        if (title.length() > 100) {
            title = title.substring(0, 100);
        }
        shareBean.setTitle(title);

        if (text.length() > 100) {
            text = text.substring(0, 100);
        }
        shareBean.setText(text);

        if (StringUtils.isNotEmpty(bean.getSubject())) {
            shareBean.setTitle(bean.getSubject());
        }
        shareBean.setImageUrl(imageUrl);

        // Same URL format as the pid overload, with the pid taken from the bean.
        String urlDest = "/forum/posts/share_detail?pid=%d&device_id=%s";
        String destUrl = RPCClient.PAPA_FORUM_ROOT_ROOT + String.format(urlDest,
                bean.getPid(), MD5Utils.stringToMD5(RequestBeanUtil.getInstance(context).getImei()));

        shareBean.setQqUrl(destUrl);
        shareBean.setqZoneShareUrl(destUrl);
        shareBean.setWechatFriendUrl(destUrl);
        shareBean.setWechatShareUrl(destUrl);
        shareBean.setWeiboShareUrl(destUrl);


    }
    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing ShareWebActivity in the task forward and closes
     * the activities above it; the data goes in the key_intentdate extra.
     */
    public static void goShareWebActivity(Context context,IntentDateBean dateBean){
        Intent intent =new Intent(context, ShareWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("key_intentdate",dateBean);
        context.startActivity(intent);
    }
    /**
     * Opens the general system settings screen through ACTION_SETTINGS.
     */
    public static void goWirelessSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        context.startActivity(intent);
    }

    public static void goMyAccountCenterActivity(Context context) {

    }

    public static void goForumActivity(Context context, ForumBean bean) {
    }

    public static void saveForumPostsPraiseRequestResult(ForumRequestBean.ForumPostsPraiseRequestBean request,
                                                         ForumData.ForumPostsPraiseData data) {
    }

    public static void setViewAction(View view, ForumBannerBean.ForumBannerDataBannerCellBean bean) {
    }

    /**
     * The urls array and the start position go in the image_urls and image_index extras.
     */
    public static void goImagePagerActivity(Context context, int position, String[] urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

    /**
     * link_type 4 and the object label are fixed values; only link_type_val comes from the caller.
     */
    public static void goShareWebBackDirectActivity(Context context, String link_type_val){
        IntentDateBean intentDateBean = new IntentDateBean();
        intentDateBean.setLink_type(4);
        intentDateBean.setObject("星火影音");
        intentDateBean.setLink_type_val(link_type_val);
        Intent intent = new Intent(context, ShareWebBackDirectActivity.class);
        intent.putExtra(ShareWebBackDirectActivity.KEY_INTENTDATE,intentDateBean);
        context.startActivity(intent);
    }

    public static void goForumGiftPackageActivity(Context context) {
        Intent intent = new Intent(context, OemListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The bean travels as JSON in key_oem_detail, started for result with request code 1. context
     * must be an Activity, or the cast throws ClassCastException.
     */
    public static void goOemDetailActivity(Context context, OemBean.OemDetailBean bean) {
        Intent intent = new Intent(context, OemDetailActivity.class);
        String value = JsonMapper.nonDefaultMapper().toJson(bean);
        intent.putExtra("key_oem_detail", value);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * Key 4 opens the forum through goForum. Any other key starts MGMainActivity with CLEAR_TOP
     * and the key as a string extra.
     */
    public static void goMGMainActivity(Context context, int key) {
        if (key == 4) {
            ForumUtil.goForum(context);
        } else {
            Intent intent = new Intent(context, MGMainActivity.class);
            intent.putExtra("key", key + "");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
    public static void goForum(Context context){
        IntentUtil.getInstance(context).start(context,"pacontent://main?content=forum");
    }


    public static void downloadTabImage(String url){
    }
    /**
     * Each task downloads params[0] in the background, decodes it, and saves it into the tab cache
     * under the URL's file name. An AsyncTask instance can be executed only once, so each download
     * needs a new task.
     */
    private static AsyncTask generateSaveImageTask(){
        AsyncTask task = new AsyncTask() {
            String url;

            @Override
            protected Object doInBackground(Object[] params) {
                url = (String) params[0];
                saveBitmapToFile(getBitmap(url),url);
                return null;
            }

            private Bitmap getBitmap(String url) {
                Bitmap ret = null;
                try {
                    InputStream is = getImageStream(url);
                    ret = BitmapFactory.decodeStream(is);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ret;
            }

            public InputStream getImageStream(String path) throws Exception {
                URL url = new URL(path);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Uses a 5-second connect timeout, and only HTTP 200 gives a stream. Otherwise
                // getBitmap ends with null, and saveBitmapToFile writes nothing.
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestMethod("GET");
                if (conn.getResponseCode() == 200)
                    return conn.getInputStream();
                else return null;
            }
            private void saveBitmapToFile(Bitmap bitmap, String _file) {
                try {
                    // The cache file name comes from the URL, as loadLocalTabImage and
                    // existTabImage expect.
                    String absolutePath = getMGCacheTabImageDir() + "/" + StringUtils.getFileName(_file);
                    File file = new File(absolutePath);
                    if (!file.getParentFile().exists()){
                        file.getParentFile().mkdirs();
                    }
                    // Nothing is written for a failed download, so existTabImage stays false for
                    // that URL.
                    if (bitmap != null) {
                        PictureUtil.saveBitmap2File(bitmap, absolutePath);
                        save2ContentResolver(absolutePath,file.getName());
                    }
                } catch (Exception e) {
                }
            }


            void save2ContentResolver(String file,String name){
                Context mContext = null;

                if (mContext==null) return;
                ContentResolver cr = mContext.getContentResolver();

                ContentValues values = new ContentValues(7);
                values.put(MediaStore.Images.ImageColumns.TITLE, name);
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.ImageColumns.DATA, file);
                cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        };

        return task;
    }

    /**
     * An ImageSpan whose drawable is stretched at draw time to the width of the covered text and
     * the font height. The covered characters are then drawn on top in white at 80% size,
     * centered.
     */
    public static ImageSpan generateTagSpan(Drawable bg){
        ImageSpan span = new ImageSpan(bg){
            @Override
            public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
                Drawable d = getDrawable();
                Rect rect = d.getBounds();
                if (fm != null) {
                    Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                    int fontHeight = fmPaint.bottom - fmPaint.top;
                    int drHeight = rect.bottom - rect.top;
                    int centerY = drHeight / 2 - fontHeight / 4;
                    int bottom = drHeight/2 + fontHeight/4;
                    fm.ascent = -bottom;
                    fm.top = -bottom;
                    fm.bottom = centerY;
                    fm.descent = centerY;
                }
                // Uses the normal text width, which keeps the line's character positions unchanged
                // by the tag.
                return Math.round(paint.measureText(text, start, end));
            }

            @Override
            public void draw(Canvas canvas, CharSequence text,
                             int start, int end, float x,
                             int top, int y, int bottom, Paint paint) {
                // The original text size is read before the paint is switched to white and 80%
                // below.
                float textSize = paint.getTextSize();
                Paint.FontMetrics fm = paint.getFontMetrics();
                int fontHeight = (int) Math.ceil(fm.descent - fm.ascent);
                int b_right = Math.round(paint.measureText(text, start, end));
                int b_bottom = fontHeight ;
                getDrawable().setBounds(0, 0, b_right, b_bottom);

                // Fixed at 1.2 here, independent of the TextView's own line spacing.
                float mLineSpacingMultiplier = 1.2f;


                Drawable b = getDrawable();

                getDrawable().setBounds(0, 0, b_right, fontHeight);
                canvas.save();

                // 背景在行内垂直居中,行距大于1时上移
                int transY = 0;
                // Centers the drawable in the line box, then for a multiplier above 1 moves it up
                // by that fraction of the offset. A 50 px line and a 30 px drawable give offset 10
                // and transY = top + 10 − 2 = top + 8.
                transY = ((bottom - top) - b.getBounds().bottom) / 2;
                transY = mLineSpacingMultiplier > 1.0f?(int)(top + transY - transY * (mLineSpacingMultiplier-1.0f)):
                        top + transY;
                canvas.translate(x, transY);
                b.draw(canvas);
                canvas.restore();

                //画数字
                canvas.save();

                paint.setColor(Color.WHITE);
                // The smaller white text fits inside the background box.
                paint.setTextSize(textSize * 0.8f);

                Paint.FontMetrics fm1 = paint.getFontMetrics();
                int textHeight = (int) Math.ceil(fm1.descent - fm1.ascent);

                String str = text.subSequence(start, end).toString();
                float strWidth = paint.measureText(str);

                // Centers the text horizontally: with a 60 px box and 40 px of text the inset is
                // 10 px from x.
                float spareWidth = b_right - strWidth;
                float textInset = spareWidth / 2;
                float textX = textInset + x;

                // The baseline moves up by a quarter of the height difference between the full and
                // the smaller font, using integer division. Heights 40 and 32 give 8 / 4 = 2 px.
                float textY = y - (fontHeight-textHeight)/4;

                canvas.drawText(str, textX, textY, paint);
                canvas.restore();

            }
        };

        return span;
    }
}
