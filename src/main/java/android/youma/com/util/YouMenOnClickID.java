/*
 * Holds the string ids sent with analytics events. They are grouped by feature: registration and
 * login, circle browsing and actions, matches, adding friends, videos, activities, teams, and
 * message-center clicks and views. Every value equals its constant's name except for the two
 * message-center constants whose names contain Prirevio.
 */
package android.youma.com.util;

/**
 * All members are static final String compile-time constants, so the compiler copies the values
 * into every caller. Changing a value therefore needs all callers to be recompiled.
 */
public class YouMenOnClickID {

    //            注册方式：手机、微信、微博、QQ
    public static final String OtherRegister = "OtherRegister";
    public static final String Register = "Register";
    //            登录方式：手机、微信、微博、QQ
    public static final String OtherLogin = "OtherLogin";
    public static final String GoLogin = "GoLogin";

    //圈子：
    public static final String CircleFriendTime = "CircleFriendTime";//好友动态浏览时长
    public static final String CircleInterestTime = "CircleInterestTime";//兴趣广场浏览时长
    public static final String CircleHotTime = "CircleHotTime";//热门视频浏览时长
    public static final String CircleTopicTime = "CircleTopicTime";//赛事话题浏览时长

    /**
     * Casing differs between ids, such as OnClick here and OnCLick below. The ids are compared
     * exactly, so send them through these constants rather than retyping them.
     */
    public static final String CircleIsLikeOnClick = "CircleIsLikeOnClick";//点赞
    public static final String CircleCanceLikeOnClick = "CircleCanceLikeOnClick";//取消点赞
    public static final String CircleCollectOnCLick = "CircleCollectOnCLick";//收藏
    public static final String CircleCanceCollectOnCLick = "CircleCanceCollectOnCLick";//取消收藏
    public static final String CircleAddFriend = "CircleAddFriend";//加好友
    public static final String CircleGoIntoAddFriend = "CircleGoIntoAddFriend";//进入加好友界面
    public static final String CircleSendMessage = "CircleSendMessage";//发消息
    public static final String CircleApplyGroup = "CircleApplyGroup";//申请入圈
    public static final String CircleVisit = "CircleVisit";//关注内圈子被访问的次数

    /**
     * The id does nothing about repeat visits. The note above leaves the exclusion of one user's
     * repeated entries to wherever the event is sent or analysed.
     */
    public static final String CircleVisitPeriod = "CircleVisitPeriod";//关注内圈子被访问时长（同个用户动态圈子多次进入，自行排除那）

    /**
     * ShareCircle2 sends the literal "CircleShare" instead of this constant, so the two must stay
     * equal or the counts will split.
     */
    public static final String CircleShare = "CircleShare";//分享点击（全圈）
    public static final String CircleFriendChange = "CircleFriendChange";//好友列表切换
    public static final String SportsGroupChange = "SportsGroupChange";//运动圈子列表切换
    public static final String CheckSportsGroup = "CheckSportsGroup";//查看运动圈子列表

    //            宥马赛事相关：
    public static final String MatchEnroll = "MatchEnroll";//赛事报名
    public static final String MatchEnrollSucc = "MatchEnrollSucc";//报名成功
    public static final String MatchStart = "MatchStart";//开始运动
    public static final String MatchEnrollSuccShare = "MatchEnrollSuccShare";//报名成功分享链接
    public static final String MatchResultShare = "MatchResultShare";//成绩分享

    public static final String MatchDetailShare = "MatchDetailShare";//宥马赛事详情界面分享
    public static final String MatchDetailTime = "MatchDetailTime";//宥马赛事列表及详情浏览时长


    /**
     * Each way of finding a friend has its own id, so counts for each source stay apart.
     */
    public static final String AddFriendQQ = "AddFriendQQ";
    public static final String AddFriendWeixin = "AddFriendWeixin";
    public static final String AddFriendWeibo = "AddFriendWeibo";
    public static final String AddFriendSearch = "AddFriendSearch";
    public static final String AddFriendContact = "AddFriendContact";

    /**
     * These mirror the circle ids, but their values differ, so video likes and collects are
     * counted apart from circle ones. The spelling does not follow a fixed pattern either: compare
     * CircleCanceLikeOnClick with VideoCancelLikeOnCLick.
     */
    public static final String VideoIsLikeOnCLick = "VideoIsLikeOnCLick";//点赞
    public static final String VideoCancelLikeOnCLick = "VideoCancelLikeOnCLick";//取消点赞
    public static final String VideoCollectOnCLick = "VideoCollectOnCLick";//收藏
    public static final String VideoCanceCollectOnCLick = "VideoCanceCollectOnCLick";//取消收藏
    public static final String VideoSendMessage = "VideoSendMessage";//发消息

    /**
     * Activity shares use an id distinct from CircleShare and MatchDetailShare, so shares are
     * counted per feature.
     */
    public static final String ActivityShare = "ActivityShare";//宥马活动分享
    public static final String TeamDetail = "TeamDetail";//团队界面
    public static final String TeamSign = "TeamSign";//团队签到

    /**
     * Among the constants below, MessagePrirevioClick and MessageMatchClick share one value, as do
     * MessagePrirevioScan and MessageMatchScan. Each pair therefore reports as a single event.
     */
    public static final String MessageCenterEnter = "MessageCenterEnter";//消息中心入口

    //            消息中心入口
//            官方活动点击（点击跳转到活动详情）
    public static final String MessageActivityClick = "MessageActivityClick";
    //            宥马赛事点击（点击跳转到赛事详情）
    public static final String MessagePrirevioClick = "MessageMatchClick";
    //            报名赛事点击（点击跳转到赛事详情）
    public static final String MessageMatchClick = "MessageMatchClick";
    //            想要推送内容点击（点击跳转到相关界面）
    public static final String MessagePushClick = "MessagePushClick";
    //            点击头条的下一条
    public static final String MessageNextClick = "MessageNextClick";
    //官方活动：每个活动消息点击浏览时长
    public static final String MessageActivityScan = "MessageActivityScan";

    //            私信消息：点开到达对应消息界面的次数
    public static final String MessagePrivateScan = "MessagePrivateScan";
    //            系统消息：点开到达对应消息界面的次数
    public static final String MessageSystemScan = "MessageSystemScan";
    //            宥马赛事消息：点开到达对应消息界面的次数
    public static final String MessagePrirevioScan = "MessageMatchScan";
    //            报名赛事消息：点开到达对应消息界面的次数
    public static final String MessageMatchScan = "MessageMatchScan";
    //            公开消息：点开到达对应消息界面的次数
    public static final String MessagePublicScan = "MessagePublicScan";

    //            官方活动：点开到达对应消息界面的次数
    public static final String MessageOfficalScan = "MessageOfficalScan";
    //            公开消息列表点击进入：点开到达对应消息界面的次数
    public static final String MessagePublicListScan = "MessagePublicListScan";

    //            宥马赛事搜索的时长
    public static final String MatchScanTime = "MatchScanTime";
    //            赛事界面浏览时长
    public static final String MatchScan = "MatchScan";


}
