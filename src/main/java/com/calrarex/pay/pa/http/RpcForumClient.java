/*
 * Wraps the forum HTTP endpoints, each returning a ForumResponse typed to the matching ForumData
 * class. Each public method builds a path under RPCClient.PAPA_FORUM_ROOT_ROOT, sends it through
 * HttpUtils as a GET or POST, and parses any non-empty response text through JsonMapper. GET
 * methods pass their values by position to doGetRequest1, where genArgs pairs them with the
 * placeholders in the action's query string and genHttpPath substitutes them URL-encoded. POST
 * methods leave the path unsubstituted and hand their argument map to HttpUtils. Network and parse
 * exceptions are printed and turned into a null result, so every caller must check for null.
 */
package com.calrarex.pay.pa.http;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.calrarex.pay.core.HttpUtils;
import com.calrarex.pay.core.JsonMapper;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.pa.dto.ForumData;
import com.calrarex.pay.pa.dto.ForumResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RpcForumClient {

    private static final String TAG = "RpcForumClient";
    /**
     * Passed to every HttpUtils call as its debug flag; it is a compile-time false here.
     */
    private static final boolean isDebug = false;


    /**
     * 用户收藏的帖子
     * @param args
     * @return
     */
    public ForumResponse<ForumData.ForumPostsFavoritesData> favoritesForumPosts(Map<String, String> args) {
        // The result stays null when the request fails, when the body is null or empty, or when
        // parsing throws. A parsed ForumResponse is returned as it is, without any check of the
        // status it carries.
        ForumResponse<ForumData.ForumPostsFavoritesData> ret = null;
        String action = "/forum_game/posts/favorites";
        String response = doPostRequest(action,args);
        try {
            if(StringUtils.isNotEmpty(response)) {
                // The anonymous TypeToken subclass keeps the full generic type at runtime. A plain
                // class literal would lose the type argument to erasure, and the nested data would
                // then not map to ForumPostsFavoritesData.
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumPostsFavoritesData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 精华帖，最赞贴
     * @param args
     * @return
     */
    public ForumResponse<ForumData.ForumPostsBestData> bestForumPosts(Map<String, String> args) {
        ForumResponse<ForumData.ForumPostsBestData> ret = null;
        String action = "/forum_game/posts/best";
        // The args map goes to HttpUtils unchanged; nothing in the path is substituted for POST
        // calls.
        String response = doPostRequest(action,args);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumPostsBestData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 不喜欢、举报
     * @param args
     * @return
     */
    public ForumResponse<ForumData.ForumPostsReportData> reportForumPosts(Map<String, String> args) {
        ForumResponse<ForumData.ForumPostsReportData> ret = null;
        String action = "/forum_game/posts/report";
        // This follows the same post-then-parse pattern as favoritesForumPosts, differing only in
        // path and result type.
        String response = doPostRequest(action,args);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumPostsReportData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 删 除帖子
     * @param args
     * @return
     */
    public ForumResponse<ForumData.ForumPostsDeleteData> deletePosts(Map<String, String> args) {
        ForumResponse<ForumData.ForumPostsDeleteData> ret = null;
        String action = "/forum_game/posts/delete";
        // The caller's map must already hold every field the delete call needs. No values are
        // added here.
        String response = doPostRequest(action,args);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumPostsDeleteData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 其他用户帖子列表
     * @return
     */
    public ForumResponse<ForumData.ForumProfilePostsData> getForumProfilePosts(int fid, int uid , String token,int page, int limit,String device_id) {
        ForumResponse<ForumData.ForumProfilePostsData> ret = null;
        // Each query name must equal the name inside its braces. genArgs keys the map by the text
        // before '=', and genHttpPath looks for "{" + key + "}". The arguments must follow the
        // order fid, uid, token, page, limit, device_id.
        String action = "/forum_game/profile/posts?fid={fid}&uid={uid}&token={token}&page={page}&limit={limit}&device_id={device_id}";
        String response = doGetRequest1(action,fid, uid, token,page, limit,device_id);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumProfilePostsData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取板块下帖子列表
     * @param fid 社区id
     * @param page 页数
     * @param limit 请求数量
     * @param tabType choice（精华）、hot（热帖）、new（新帖）
     * @param uid 用户id
     * @param token 用户登录token
     * @param from select_forum_features（精选频道页-重点关注模块） 主要用于区分帖子列表页
     * @param position 频道内第几个位置 从1开始 (用于统计，可以不传)
     * @return
     */
    public ForumResponse<ForumData.ForumForumPlateData> getForumPlateData(int fid,int page, int limit,String tabType,int uid,String token,String from,String position,String deviceId,String appKey,String maxId,String version) {
        ForumResponse<ForumData.ForumForumPlateData> ret = null;
        // Twelve placeholders are matched by position to twelve arguments. If a placeholder is
        // added here without its argument, or the reverse, genArgs sees unequal counts and returns
        // an empty map, leaving every {name} in the URL as written.
        String action = "/forum_game/forum/plate_detail?fid={fid}&page={page}&limit={limit}&tab_type={tab_type}&uid={uid}&token={token}&from={from}&position={position}&device_id={device_id}&app_key={app_key}&max_id={max_id}&version={version}";
        String response = doGetRequest1(action,fid,page,limit,tabType,uid,token,from,position,deviceId,appKey,maxId,version);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumForumPlateData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }



    /**
     * 获取板块下帖子列表   没有版本号
     * @param fid 社区id
     * @param page 页数
     * @param limit 请求数量
     * @param tabType choice（精华）、hot（热帖）、new（新帖）
     * @param uid 用户id
     * @param token 用户登录token
     * @param from select_forum_features（精选频道页-重点关注模块） 主要用于区分帖子列表页
     * @param position 频道内第几个位置 从1开始 (用于统计，可以不传)
     * @return
     */
    public ForumResponse<ForumData.ForumForumPlateData> getForumPlateData2(int fid,int page, int limit,String tabType,int uid,String token,String from,String position,String deviceId,String appKey,String maxId) {
        ForumResponse<ForumData.ForumForumPlateData> ret = null;
        // This is the same query as getForumPlateData minus version, sent to plate_detail2, with
        // eleven placeholders for eleven arguments.
        String action = "/forum_game/forum/plate_detail2?fid={fid}&page={page}&limit={limit}&tab_type={tab_type}&uid={uid}&token={token}&from={from}&position={position}&device_id={device_id}&app_key={app_key}&max_id={max_id}";
        String response = doGetRequest1(action,fid,page,limit,tabType,uid,token,from,position,deviceId,appKey,maxId);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumForumPlateData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 个人中心我收藏的帖子
     * @return
     */
    public ForumResponse<ForumData.ForumProfileFavoritesPostsData> getForumProfileFavoritesPosts(int fid, int uid ,String token,int page, int limit,String device_id) {
        ForumResponse<ForumData.ForumProfileFavoritesPostsData> ret = null;
        // This uses the same argument order as getForumProfilePosts, against the favorites path.
        String action = "/forum_game/profile/favorites_posts?fid={fid}&uid={uid}&token={token}&page={page}&limit={limit}&device_id={device_id}";
        String response = doGetRequest1(action,fid, uid, token,page, limit,device_id);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumProfileFavoritesPostsData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }



    /**
     *
     * 客户端获取帖子详情
     * @param pid 帖子id
     * @param limit 评论页大小
     * @param see_lz 是否为查看楼主，值为0代表查看全部评论
     * @param comment_order comment_time 默认，按照评论时间排序，reply_post_time 按照主贴回复时间排序
     * @param uid 用户id
     * @param token 用户登录token
     * @param device_id 设备唯一标识
     * @param from select_forum_features（精选频道页-重点关注模块） 主要用于区分帖子列表页
     * @param position 频道内第几个位置 从1开始 (用于统计，可以不传)
     * @return
     */
    public ForumResponse<ForumData.ForumPostsData> getPostsDetailData(int pid,int limit, int see_lz,String comment_order,int uid,String token,String device_id,String from,String position) {
        ForumResponse<ForumData.ForumPostsData> ret = null;
        // Nine placeholders are filled by position. Int arguments such as see_lz become decimal
        // text in genArgs, so 0 is sent as "0".
        String action = "/forum_game/posts/detail?pid={pid}&limit={limit}&see_lz={see_lz}&comment_order={comment_order}&uid={uid}&token={token}&device_id={device_id}&from={from}&position={position}";
        String response = doGetRequest1(action,pid,limit,see_lz,comment_order,uid,token,device_id,from,position);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumPostsData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     *
     * 客户端获取帖子详情 评论
     * @param pid 帖子id
     * @param page 页码，默认1
     * @param limit 评论页大小
     * @param see_lz 是否为查看楼主，值为0代表查看全部评论
     * @param comment_order comment_time 默认，按照评论时间排序，reply_post_time 按照主贴回复时间排序
     * @param uid 用户id
     * @param token 用户登录token
     * @param device_id 设备唯一标识
     * @param from select_forum_features（精选频道页-重点关注模块） 主要用于区分帖子列表页
     * @param position 频道内第几个位置 从1开始 (用于统计，可以不传)
     * @return
     */
    public ForumResponse<ForumData.ForumPostsData> getPostsCommentData(int pid,int page,int limit, int see_lz,String comment_order,int uid,String token,String device_id,String from,String position) {
        ForumResponse<ForumData.ForumPostsData> ret = null;
        // page comes right after pid here, so the argument order differs from getPostsDetailData:
        // pid, page, limit, see_lz, and so on.
        String action = "/forum_game/posts/detail_comments?pid={pid}&page={page}&limit={limit}&see_lz={see_lz}&comment_order={comment_order}&uid={uid}&token={token}&device_id={device_id}&from={from}&position={position}";
        String response = doGetRequest1(action,pid,page,limit,see_lz,comment_order,uid,token,device_id,from,position);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumPostsData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 我的帖子 我的评论
     * @param uid
     * @param token
     * @param page
     * @param limit
     * @param device_id
     * @return
     */
    public ForumResponse<ForumData.ForumProfileMessageData> getForumProfileMessage(int uid, String token,int page, int limit,String device_id) {
        ForumResponse<ForumData.ForumProfileMessageData> ret = null;
        // Five placeholders take uid, token, page, limit and device_id in that order; there is no
        // fid here.
        String action = "/forum_game/profile/message_list?uid={uid}&token={token}&page={page}&limit={limit}&device_id={device_id}";
        String response = doGetRequest1(action,uid, token,page, limit,device_id);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumProfileMessageData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }



    /**
     * 点赞取消点赞
     * @param args
     * @return
     */
    public ForumResponse<ForumData.ForumPostsPraiseData> praiseForumPosts(HashMap<String, String> args) {
        ForumResponse<ForumData.ForumPostsPraiseData> ret = null;
        String action = "/forum_game/posts/praise";
        // doPostRequest passes null to genForumPath, so the path is the root plus action. The
        // HashMap itself goes to HttpUtils.doPostRequest.
        String response = doPostRequest(action,args);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumPostsPraiseData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 评论
     * @param args
     * @return
     */
    public ForumResponse<ForumData.ForumPostsCommentData> commentPosts(HashMap<String, String> args) {
        ForumResponse<ForumData.ForumPostsCommentData> ret = null;
        String action = "/forum_game/posts/comment";
        // This uses doPostRequest1, as submitPosts does, rather than doPostRequest. The two
        // helpers differ only in which HttpUtils method receives the map.
        String response = doPostRequest1(action,args);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumPostsCommentData>>(){}.getType());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 关注 取消关注
     * @param args
     * @return
     */
    public ForumResponse<ForumData.ForumForumFollowData> followForum(HashMap<String, String> args) {
        ForumResponse<ForumData.ForumForumFollowData> ret = null;
        String action = "/forum_game/forum/follow";
        // The same path serves both follow and unfollow, so which one happens depends only on the
        // values in args.
        String response = doPostRequest(action,args);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumForumFollowData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 话题详情
     * @return
     */
    public ForumResponse<ForumData.ForumForumTopicData> getForumForumTopicData(int tid, int uid , String token,int page, int limit,String device_id) {
        ForumResponse<ForumData.ForumForumTopicData> ret = null;
        // tid fills the first slot where the profile calls use fid. Otherwise the order matches
        // getForumProfilePosts.
        String action = "/forum_game/forum/topic_detail?tid={tid}&uid={uid}&token={token}&page={page}&limit={limit}&device_id={device_id}";
        String response = doGetRequest1(action,tid, uid, token,page, limit, device_id);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumForumTopicData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 查询消息回复
     * @param uid
     * @param token
     * @param pid
     * @param device_id
     * @return
     */
    public ForumResponse<ForumData.ForumProfileMessageReplyData> getForumProfileMessageReply(int uid, String token,int pid,String device_id) {
        ForumResponse<ForumData.ForumProfileMessageReplyData> ret = null;
        // The third argument pid fills the comment_pid slot, because genArgs pairs values by
        // position, not by Java parameter name. For example, (5, "t", 9, "d") gives
        // "?uid=5&token=t&comment_pid=9&device_id=d" after the root prefix.
        String action = "/forum_game/profile/message_reply?uid={uid}&token={token}&comment_pid={comment_pid}&device_id={device_id}";
        String response = doGetRequest1(action,uid, token,pid,device_id);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumProfileMessageReplyData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 删除评论
     * @param args
     * @return
     */
    public ForumResponse<ForumData.ForumCommentDeleteData> deleteComment(HashMap<String, String> args) {
        ForumResponse<ForumData.ForumCommentDeleteData> ret = null;
        String action = "/forum_game/comment/delete";
        // Comment and reply deletion use separate paths and result types but share the same POST
        // helper.
        String response = doPostRequest(action,args);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumCommentDeleteData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 删除回复
     * @param args
     * @return
     */
    public ForumResponse<ForumData.ForumCommentReplyDeleteData> deleteReplyComment(HashMap<String, String> args) {
        ForumResponse<ForumData.ForumCommentReplyDeleteData> ret = null;
        String action = "/forum_game/comment/reply_delete";
        String response = doPostRequest(action,args);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumCommentReplyDeleteData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 回复二级回复
     * @param args
     * @return
     */
    public ForumResponse<ForumData.ForumCommentReplyReplyData> replyCommentReply(HashMap<String, String> args) {
        ForumResponse<ForumData.ForumCommentReplyReplyData> ret = null;
        // This is the same path as replyComment. For identical args the two methods send identical
        // requests and differ only in the ForumData type the response is parsed into.
        String action = "/forum_game/comment/reply";
        String response = doPostRequest(action,args);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumCommentReplyReplyData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 回复  一级回复
     * @param args
     * @return
     */
    public ForumResponse<ForumData.ForumCommentReplyData> replyComment(HashMap<String, String> args) {
        ForumResponse<ForumData.ForumCommentReplyData> ret = null;
        String action = "/forum_game/comment/reply";
        // See replyCommentReply: the same endpoint is used, and only the parsed type differs.
        String response = doPostRequest(action,args);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumCommentReplyData>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
    * 我要回魂
    * @param args
    * @return
    */
   public ForumResponse<ForumData.ForumPostsHelpSolveData> helpSolvePosts(HashMap<String, String> args) {
       ForumResponse<ForumData.ForumPostsHelpSolveData> ret = null;
       String action = "/forum_game/posts/help_solve";
       // This follows the standard POST pattern, so a null return can mean a failed request, an
       // empty body or a parse error.
       String response = doPostRequest(action,args);
       try {
           if(StringUtils.isNotEmpty(response)) {
               ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumPostsHelpSolveData>>(){}.getType());
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
       return ret;
   }


    /**
     * 发帖子
     * @param args
     * @return
     */
    public ForumResponse<ForumData.ForumPostsSubmitData> submitPosts(Map<String, String> args) {
        ForumResponse<ForumData.ForumPostsSubmitData> ret = null;
        String action = "/forum_game/posts/submit";
        // Posting goes through doPostRequest1, the same helper as commentPosts.
        String response = doPostRequest1(action,args);
        try {
            if(StringUtils.isNotEmpty(response)) {
                ret = JsonMapper.getInstance().fromJson(response, new TypeToken<ForumResponse<ForumData.ForumPostsSubmitData>>(){}.getType());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * get 请求
     * @param action
     * @param args
     * @return
     */
    public static String doGetRequest(String action, Map<String, String> args) {
        // Fills placeholders in action directly from the keys in args, without genArgs. A null or
        // empty map leaves the path unchanged. Any exception, including one from HttpUtils, is
        // printed and yields null.
        String ret = null;
        try {
            ret = HttpUtils.doGetRequest(genForumPath(action,args),isDebug);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * get 请求
     * @return
     */
    public static String doGetRequest1(String action,Object... args) {
        String ret = null;
        try {
            // genArgs works on the bare action, before the root prefix is added, so the '?' it
            // splits on is the one in action. The resulting map then fills the placeholders in the
            // full path.
            ret = HttpUtils.doGetRequest(genForumPath(action,genArgs(action,args)),isDebug);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * post 请求
     * @param action
     * @param args
     * @return
     */
    public static String doPostRequest(String action, Map<String, String> args) {
        String ret = null;
        try {
            // With null args, genHttpPath returns the root plus action, only trimmed. The form
            // values travel separately in args.
            ret = HttpUtils.doPostRequest(genForumPath(action,null),isDebug,args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * post 请求
     * @param action
     * @param args
     * @return
     */
    public static String doPostRequest1(String action, Map<String, String> args) {
        String ret = null;
        try {
            // This matches doPostRequest except that it calls HttpUtils.doPostRequest1.
            ret = HttpUtils.doPostRequest1(genForumPath(action,null),isDebug,args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 按顺序把参数值对应到action中的参数名
     * @param action
     * @param args
     * @return
     */
    private static Map<String, String> genArgs(String action, Object... args) {
        // A null varargs array arises only when a caller passes a null Object[] explicitly. The
        // null map then leaves all placeholders in place.
        if (args == null) { return null; }
        HashMap<String, String> ret = new HashMap<>();
        if (StringUtils.isEmpty(action) && !action.contains("?")) { return ret; }
        // Element 1 is the text after the first '?', which is the whole query for the single-'?'
        // actions used here.
        String p = action.split("\\?")[1];
        if (p.contains("&")) {
            String[] params = p.split("&");
            // Values are paired by index, so a count mismatch yields an empty map rather than a
            // partial one. For example, six placeholders with five arguments fill nothing.
            if (params.length == args.length) {
                for (int i = 0; i < params.length; i++) {
                    String[] kv = params[i].split("=");
                    // The key is the text before '=', for example "tab_type" from
                    // "tab_type={tab_type}". It must match the braced name for genHttpPath to find
                    // it.
                    String key = "" + kv[0];
                    String val = "";
                    // A pair with nothing after '=' gets an empty value. String concatenation
                    // turns an int such as 3 into "3" and a null argument into the text "null".
                    if (kv.length > 1) { val = "" + args[i]; }
                    ret.put(key, val);
                }
            }
        } else if (p.contains("=")) {
            String[] kv = p.split("=");
            String key = kv[0];
            String val = "";
            if (kv.length > 1 && args.length > 0) { val = "" + args[0]; }
            ret.put(key, val);
        }
        return ret;
    }

    /**
     * 生成uri
     * @param url
     * @param args
     * @return
     */
    private static String genHttpPath(String url, Map<String, String> args) {
        // Replaces only the first occurrence of each "{key}" with its value, URL-encoded.
        // Keys without a placeholder are ignored, and placeholders without a key stay in the URL.
        // Entry order does not matter because each placeholder name is distinct. The result is
        // trimmed in both branches.
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        if(args != null && args.size() != 0){
            for (Iterator<Map.Entry<String, String>> it = args.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String val = entry.getValue();
                String replace = "{" + key + "}";
                // indexOf is taken on the current buffer, so earlier replacements that changed its
                // length do not shift the position found.
                if(sb.toString().trim().contains(replace)) {
                    int start = sb.indexOf(replace);
                    int end = replace.length() + start;
                    // Uri.encode percent-escapes characters such as '&', '=' and spaces in the
                    // value, so a token containing them stays a single query value.
                    sb.replace(start, end, Uri.encode(val));
                }
            }
            return sb.toString().trim();
        }
        return sb.toString().trim();
    }

    private static String genForumPath(String action, Map<String, String> args) {
        // Prepends RPCClient.PAPA_FORUM_ROOT_ROOT directly, with no separator added; every action
        // in this class begins with '/'.
        return genHttpPath(RPCClient.PAPA_FORUM_ROOT_ROOT + action, args);
    }

    public ForumResponse<ForumData.ForumForumPlateData> getForumPlateData(int fid, int page, int limit, String tabType, int uid, String token, String from, String position, String deviceId, String appKey) {
        // This convenience overload sends an empty max_id and RPCClient.VERSION. The empty string
        // encodes to nothing, giving "max_id=" in the query.
        return getForumPlateData(fid,page,limit,tabType,uid,token,from,position,deviceId,appKey,"",RPCClient.VERSION);
    }

    public ForumResponse<ForumData.ForumForumPlateData> getForumPlateData2(int fid, int page, int limit, String tabType, int uid, String token, String from, String position, String deviceId, String appKey) {
        // This is the same convenience as the getForumPlateData overload, with an empty max_id and
        // no version, since plate_detail2 has no version slot.
        return getForumPlateData2(fid, page, limit, tabType, uid, token, from, position, deviceId, appKey, "");
    }
}
