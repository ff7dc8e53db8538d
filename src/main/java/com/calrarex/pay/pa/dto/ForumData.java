/*
 * Namespace of twenty-three empty classes. None has fields or methods, so only the type itself
 * tells one forum reply from another, for example when it is passed as ForumResponse's type
 * argument.
 */
package com.calrarex.pay.pa.dto;

/**
 * Payload types of the forum calls, one per action: each reply gets its own type.
 */
public class ForumData {

    /**
     * Comment-level actions: deleting a comment, replying, deleting a reply, and replying to a
     * reply.
     */
    public static class ForumCommentDeleteData {
    }

    public static class ForumCommentReplyData {
    }

    public static class ForumCommentReplyDeleteData {
    }

    public static class ForumCommentReplyReplyData {
    }

    /**
     * Forum-level actions: follow, plate, topic, welcome, and the welcome posts.
     */
    public static class ForumForumFollowData {
    }

    public static class ForumForumPlateData {
    }

    public static class ForumForumTopicData {
    }

    public static class ForumForumWelcomeData {
    }

    public static class ForumForumWelcomePostsData {
    }

    /**
     * Post-level actions: best, comment, fetch, delete, favourite, help-solve, praise, report and
     * submit.
     */
    public static class ForumPostsBestData {
    }

    public static class ForumPostsCommentData {
    }

    public static class ForumPostsData {
    }

    public static class ForumPostsDeleteData {
    }

    public static class ForumPostsFavoritesData {
    }

    public static class ForumPostsHelpSolveData {
    }

    public static class ForumPostsPraiseData {
    }

    public static class ForumPostsReportData {
    }

    public static class ForumPostsSubmitData {
    }

    /**
     * Profile actions: favourite posts, messages, message replies, own posts and the unread
     * message count.
     */
    public static class ForumProfileFavoritesPostsData {
    }

    public static class ForumProfileMessageData {
    }

    public static class ForumProfileMessageReplyData {
    }

    public static class ForumProfilePostsData {
    }

    public static class ForumProfileUnreadMessageCountData {
    }
}
