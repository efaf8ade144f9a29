/*
 * Gathers shared constants in one place: string keys, action names, integer request and type
 * codes, two label arrays and two format templates. Nothing runs here, and other code reads these
 * fields by name and compares against their values. The int and String fields are compile-time
 * constants that javac copies into every class using them, so a changed value takes effect only
 * where those classes are recompiled. WEEKLABELS and TIMELABELS are the only fields that are not
 * constant expressions.
 */
package android.youma.com.util;

/**
 * Has only static fields and no methods, so callers use AllCode.NAME directly and never need an
 * instance.
 */
public class AllCode {

    public static final String MIMETYPE_NETWORK = "MIMETYPE_NETWORK";

    public static final String APP_TITLE_KEY = "APP_TITLE_KEY";

    public static final String ID = "ID";
    public static final String TARGET_STEP = "TARGET_STEP";
    public static final String STEP_RUN = "STEP_RUN";
    /**
     * Unlike the ACTION_ strings further down, this value is a dotted name rather than a copy of
     * the constant's own name, so a search for the field name will not find places that use the
     * raw string.
     */
    public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";
    /**
     * Every five-digit code in this class lies between 10011 and 10034. Codes are compared by int
     * equality, so a new one must take a number not yet used in that band, or it will match an
     * existing code.
     */
    public static final int TAKE_IMAGE_REQUEST_CODE = 10012;
    public static final int CROPSCANNER_REQUEST_CODE = 10013;
    /**
     * With FIND_EVENT to FIND_ACTIVITY (6 to 9) declared further down, these three extend one run
     * of small codes from 6 to 12.
     */
    public static final int START_ACTIVITY = 10;
    public static final int STAR_TEACH = 11;
    /**
     * This is a String key, while STAR_TEACH above is an int code. They share a prefix but not a
     * type, so neither can stand in for the other.
     */
    public static final String STAR_TEACH_DAKA = "STAR_TEACH_DAKA";
    public static final int MORE_TYPE = 12;

    public static final String UM_DEVICETOKEN_KEY = "UM_DEVICETOKEN_KEY";
    public static final int FEEDBACK_DEL_BUT = 10028;
    public static final int SEARCH_OLD = 100;
    /**
     * The numbered input result codes are not in step with their suffixes: _1 is 10011, _2 is
     * 10014 and _5 is 10031. Read the value, not the suffix, when matching a result.
     */
    public static final int INPUT_RESURT_CODE_1 = 10011;
    public static final String INPUT_TITLE = "INPUT_TITLE";
    public static final String INPUT_DATA = "INPUT_DATA";
    public static final String INPUT_MIN_COUNT = "INPUT_MIN_COUNT";
    public static final String INPUT_MAX_COUNT = "INPUT_MAX_COUNT";
    public static final String INPUT_MIN_TYPE = "INPUT_MIN_TYPE";
    public static final String INPUT_INDATA = "INPUT_INDATA";//输入框的初始内容
    public static final int INPUT_RESURT_CODE_5 = 10031;
    public static final int INPUT_RESURT_CODE_2 = 10014;
    /**
     * The download codes 1, 2, 3, 4, 6, 7 and 8 are plain distinct values, not bit masks. Since 6
     * and 7 share bits with 2 and 4, test them with == rather than with &.
     */
    public static final int DOW_BUT_DEL_TYPE = 3;
    public static final int DOW_FLAG_DOWING = 1;
    public static final int DOW_FLAG_DOW_STOP = 2;
    public static final int DOW_FLAG_DOW_PENDING = 4;
    public static final int DOW_FLAG_DOW_DOWIMG_IMG = 6;
    public static final int DOW_FLAG_DOW_DOWIMG_OK = 7;
    public static final int DOW_FLAG_DOW_ERR = 8;
    public static final String ONE_QUPAI_KEY = "ONE_QUPAI_KEY";
    public static final String MY_FOLLOW_TYPE = "MY_FOLLOW_TYPE";
    public static final String RELEASE_MODES = "RELEASE_MODES";
    public static final String IS_OPEN_PL = "IS_OPEN_PL";
    public static final String DIFF_MESSAGE_HEAD = "DIFF_MESSAGE_HEAD";
    public static final String DIFF_MESSAGE_NAME = "DIFF_MESSAGE_NAME";
    public static final String DIFF_MESSAGE_DATE = "DIFF_MESSAGE_DATE";
    public static final String DIFF_MESSAGE_CONTENT = "DIF_MESSAGE_CONTENT";
    public static final String DIFF_MESSAGE_ISREAD = "DIFF_MESSAGE_ISREAD";
    public static final String DIFF_MESSAGE_ISSELECT = "DIFF_MESSAGE_ISSELECT";
    public static final String DIFF_MESSAGE_ISSHOW = "DIFF_MESSAGE_ISSHOW";
    public static final String DIFF_MESSAGE_DETAIL_DATE = "DIFF_MESSAGE_DETAIL_DATE";
    public static final String DIFF_MESSAGE_DETAIL_CONTENT = "DIFF_MESSAGE_DETAIL_CONTENT";
    public static final String DIFF_MESSAGE_DETAIL_NICK = "DIFF_MESSAGE_DETAIL_NICK";
    public static final String DIFF_MESSAGE_DETAIL_REFNAME = "DIFF_MESSAGE_DETAIL_REFNAME";
    public static final String DIFF_MESSAGE_DETAIL_REFIMAGE = "DIFF_MESSAGE_DETAIL_REFIMAGE";
    public static final String DIFF_MESSAGE_DETAIL_REFENDDATE = "DIFF_MESSAGE_DETAIL_REFENDDATE";
    public static final String DIFF_MESSAGE_DETAIL_REFBEGINDATE = "DIFF_MESSAGE_DETAIL_REFBEGINDATE";
    public static final String DIFF_MESSAGE_DETAIL_FROMTO = "DIFF_MESSAGE_DETAIL_FROMTO";
    public static final String DIFF_MATCH_COVER = "DIFF_MATCH_COVER";
    public static final String DIFF_MATCH_NAME = "DIFF_MATCH_NAME";
    public static final String DIFF_MATCH_STATE = "DIFF_MATCH_STATE";
    public static final String DIFF_MATCH_BEGIN_DATE = "DIFF_MATCH_BEGIN_DATE";
    public static final String DIFF_MATCH_END_DATE = "DIFF_MATCH_END_DATE";
    public static final String DIFF_MATCH_ATTENDANCE = "DIFF_MATCH_ATTENDANCE";
    public static final String DIFF_MATCH_PLAY_TYPE = "DIFF_MATCH_PLAY_TYPE";

    public static final String DIFF_MATCH_RESULT_NICK = "DIFF_MATCH_RESULT_NICK";
    public static final String DIFF_MATCH_RESULT_NUM = "DIFF_MATCH_RESULT_NUM";
    public static final String DIFF_MATCH_RESULT_SCORE = "DIFF_MATCH_RESULT_SCORE";
    public static final String DIFF_MATCH_RESULT_PHOTO = "DIFF_MATCH_RESULT_PHOTO";

    public static final String LOCATION_CITY = "LOCATION_CITY";
    /**
     * These three sit at the top of the five-digit band and run downward, 10034 to 10032, as the
     * lines go on.
     */
    public static final int INSTALL_APP_SUSSIC = 10034;
    public static final int SHARE_PRIREVIO_SUSSIC = 10033;
    public static final int RELEASEcIRCLE_SUSSIC = 10032;
    /**
     * FIND_ codes run 6, 7, 8, 9 without gaps and carry on into START_ACTIVITY, STAR_TEACH and
     * MORE_TYPE (10 to 12).
     */
    public static final int FIND_EVENT = 6;
    public static final int FIND_NORMAL_TEAM = 7;
    public static final int FIND_OFFICIAL_TEAM = 8;
    public static final int FIND_ACTIVITY = 9;

    /**
     * These hold key names under which coordinates are passed, not coordinate values themselves.
     */
    public static final String ADDRESS_LAT = "ADDRESS_LAT";
    public static final String ADDRESS_LON = "ADDRESS_LON";
    public static final String ADDRESS_NAME = "ADDRESS_NAME";

    /**
     * Falls in the five-digit band with the other result codes. Pick any new neighbour from
     * numbers not already taken.
     */
    public static final int SELECT_VIDEO_OK = 10024;
    public static final String VIDEO_ITEM_UP = "VIDEO_ITEM_UP";
    public static final String VIDEO_GAUNZHU_KEY = "VIDEO_GAUNZHU_KEY";
    public static final String VIDEO_SC_KEY = "VIDEO_SC_KEY";
    public static final String VIDEO_PL_KEY = "VIDEO_PL_KEY";
    public static final String VIDEO_ZHAN_NUM_KEY = "VIDEO_ZHAN_NUM_KEY";
    public static final String VIDEO_ZHAN_KEY = "VIDEO_ZHAN_KEY";
    public static final String VIDEO_LOOK_COUNT_KEY = "VIDEO_LOOK_COUNT_KEY";
    public static final String VIDEO_DETAILS_KEY = "VIDEO_DETAILS_KEY";

    public static final String VIDEO_GZ_1 = "VIDEO_GZ_1";
    public static final String VIDEO_GZ_2 = "VIDEO_GZ_2";
    public static final String VIDEO_ZHAN = "VIDEO_ZHAN";
    public static final String VIDEO_QXZHAN = "VIDEO_QXZHAN";
    public static final String VIDEO_PINLUN = "VIDEO_PINLUN";
    /**
     * After this value, the next four codes run downward from 10019 to 10016, one per line.
     */
    public static final int UCROP_RESURT = 10025;
    public static final int RELEASE_VIDEO_S_R = 10019;
    public static final int TIME_RESTUR_1 = 10018;
    public static final int LOOK_USER_DET_RESURT = 10017;  //查看用户详情
    public static final int LOOK_VIDEO_REQUEST_CODE = 10016;  //查看视频

    public static final String WEB_TITLE = "WEB_TITLE";
    public static final String WEB_URL = "WEB_URL";
    public static final int WEB_SEARCH_CODE = 10028;
    public static final String IS_HEAD_IMG_CLICK = "IS_HEAD_IMG_CLICK";

    public static final int TIME_MAX_YZ = 60;

    /**
     * The USER_ type codes run from 1 up to 14 and are told apart only by int value.
     */
    public static final int USER_ITEN_TYE = 1;
    public static final int USER_PHOTO_TYE = 2;
    public static final int USER_ATTENTION_TYE = 3;
    public static final int USER_TOPIC_TYE = 4;
    public static final int USER_DIANZHAN_TYE = 5;
    public static final int USER_PINLUN_TYE = 6;
    public static final int USER_LOOK_TYE = 7;
    public static final int USER_DEL_TYE = 8;
    public static final int USER_SC_TYE = 9;
    public static final int USER_PLAY_TYE = 10;
    public static final int USER_SHARE_TYE = 11;
    public static final int USER_MORE_TYE = 12;
    public static final int USER_INTERESTGROUP_TYE = 13;
    public static final int USER_GZ_TYE = 13;
    public static final int USER_MATCH_TYE = 14;

    public static final int USER_NIKE_SIEZE = 16;
    /**
     * Both limits are 512, so the bound is square. A 1024 by 768 image exceeds the width limit and
     * the height limit alike.
     */
    public static final int USER_HEAD_IMG_MAX_W = 512;
    public static final int USER_HEAD_IMG_MAX_H = 512;
    public static final String SCREEN_LOCK = "SCREEN_LOCK";

    /**
     * The string value is not the constant's name, so code that reads or writes the raw string
     * must use the value shown here.
     */
    public static final String SHARE_KEY_WORD = "PRIREVIO_KEY_WORD";

    public static final String SCREEN_LOCK_auto = "SCREEN_LOCK_auto";
    public static final String WIN_W = "WIN_W";
    public static final String WIN_H = "WIN_H";
    public static final String NEXT_DATA_KEY = "NEXT_DATA_KEY";

    public static final String IS_LOGIN_FLAG = "IS_LOGIN_FLAG";
    public static final String IS_SEVER_STAR_KEY = "IS_SEVER_STAR_KEY";
    public static final String SERVICE_TEMS = "http://oss.vendor.example/html/1499846624222.html";
    public static final String DISCLAIMER = "http://oss.vendor.example/html/1499847141557.html";
    public static final String UP_SHOUCHANG = "UP_SHOUCHANG";

    /**
     * LOG_OUT_MESSAGE_KEY, UID_KEY, ACCESS_TOKEN_KEY and ANDROID have lower-case values unlike
     * their names. Any string comparison is case-sensitive, so "UID" would not match "uid".
     */
    public static final String LOG_OUT_MESSAGE_KEY="log_out_message_key";
    public static final String UID_KEY = "uid";
    public static final String USERID_KEY = "USERID_KEY";
    public static final String ACCESS_TOKEN_KEY = "access_token";
    public static final String TOKEN_KEY = "TOKEN_KEY";
    public static final String NAME_KEY = "NAME_KEY";
    public static final String ANDROID = "android";
    public static final String MPHONE_KEY = "MPHONE_KEY";
    public static final String USERPASSWORD_KEY = "USERPASSWORD_KEY";
    public static final String CODE_KEY = "CODE_KEY";
    public static final String GROUP_ID_KEY = "GROUP_ID_KEY";
    public static final String CLASS_ID_KEY = "CLASS_ID_KEY";
    public static final String SCHOOL_ID_KEY = "SCHOOL_ID_KEY";
    /**
     * Both the name and the value are in mixed case, and the string must be matched exactly as
     * written.
     */
    public static final String Role_school = "Role_school";
    public static final String MATCH_GROUP_ID_KEY = "MATCH_GROUP_ID_KEY";
    public static final String MATCH_ID_KEY = "MATCH_ID_KEY";

    /**
     * From here to ACTION_NO_MESSAGE, each ACTION_ value copies its constant's name, except
     * ACTION_CLASS_CHANGE.
     */
    public static final String ACTION_TEAM_quit = "ACTION_TEAM_quit";
    public static final String ACTION_MOVING_ONPAUSE = "ACTION_MOVING_ONPAUSE";
    public static final String ACTION_MOVING_END = "ACTION_MOVING_END";

    public static final String ACTION_ATTENTION = "ACTION_ATTENTION";//关注或取消关注
    public static final String ACTION_QUITE_SCHOOL_TEAM = "ACTION_QUITE_SCHOOL_TEAM";
    public static final String ACTION_TEAM_MEMBER_CHANGE = "ACTION_TEAM_MEMBER_CHANGE";
    public static final String ACTION_TEAM_CHANGE_REMAIND = "ACTION_TEAM_CHANGE_REMAIND";
    public static final String ACTION_JION_SCHOOL_TEAM = "ACTION_JION_SCHOOL_TEAM";
    public static final String ACTION_TEAM_CREATE = "ACTION_TEAM_CREATE";
    public static final String ACTION_STEP_OPEN = "ACTION_STEP_OPEN";
    public static final String ACTION_STEP_TARGET = "ACTION_STEP_TARGET";
    public static final String ACTION_GPS_STATUS = "ACTION_GPS_STATUS";
    public static final String ACTION_WEEK_CHANGE = "ACTION_WEEK_CHANGE";
    public static final String ACTION_DATE_CHANGE = "ACTION_DATE_CHANGE";
    public static final String ACTION_COURSE_CHANGE = "ACTION_COURSE_CHANGE";
    public static final String ACTION_ENROLL_MATCH = "ACTION_ENROLL_MATCH";
    public static final String ACTION_SCHOOL_TEAM_CIRCLE = "ACTION_SCHOOL_TEAM_CIRCLE";
    public static final String ACTION_SCHOOL_TEAM_NAME = "ACTION_SCHOOL_TEAM_NAME";
    public static final String ACTION_SCHOOL_TEAM_DISTANCE = "ACTION_SCHOOL_TEAM_DISTANCE";
    public static final String ACTION_UP_UERDATA = "ACTION_UP_UERDATA";
    public static final String ACTION_PUBLISH_DYNAMIC = "ACTION_PUBLISH_DYNAMIC";
    public static final String ACTION_CREATE_NOTICE = "ACTION_CREATE_NOTICE";
    public static final String ACTION_CREATE_PHOTO = "ACTION_CREATE_PHOTO";
    public static final String ACTION_UPLOAD_PHOTO = "ACTION_UPLOAD_PHOTO";
    public static final String ACTION_DEL_PHOTO = "ACTION_DEL_PHOTO";
    public static final String ACTION_TEAM_ACTIVITY_CREATE = "ACTION_TEAM_ACTIVITY_CREATE";//创建学校活动
    public static final String ACTION_SCHOOL_TEAM_ACTIVITY_JION = "ACTION_SCHOOL_TEAM_ACTIVITY_JION";//参加学校活动
    /**
     * The value is a different word from the field name. Anything matching on the string has to
     * use this value, and searching for the field name will not reveal those uses.
     */
    public static final String ACTION_CLASS_CHANGE = "ACTION_CHECK_LEAVE_RECEIVED";//休学状态发生变化
    public static final String ACTION_WEB = "ACTION_WEB";//网页返回后的
    public static final String ACTION_CHOOSE_AREA = "ACTION_CHOOSE_AREA";//选择地区
    public static final String ACTION_UP_UERDATA_LABEL = "ACTION_UP_UERDATA_LABEL";//选择个性标签
    public static final String ACTION_HAS_MESSAGE = "ACTION_HAS_MESSAGE";//有未读消息
    public static final String ACTION_NO_MESSAGE = "ACTION_NO_MESSAGE";//暂无未读消息
    public static final String YOUMENG_TYPE_KEY = "YOUMENG_TYPE_KEY";
    /**
     * These six search keys each hold their own name as the value.
     */
    public static final String CIRCLE_SEARCH = "CIRCLE_SEARCH";
    public static final String FRIEND_SEARCH = "FRIEND_SEARCH";
    public static final String MATCH_SEARCH = "MATCH_SEARCH";
    public static final String PUBLIC_SEARCH = "PUBLIC_SEARCH";
    public static final String COURSE_SEARCH = "COURSE_SEARCH";
    public static final String MESSAGE_SEARCH = "MESSAGE_SEARCH";
    public static final String WEB_RESULT_URL = "WEB_RESULT_URL";
    public static final String STEP_TARGET = "STEP_TARGET";
    public static final String STEP_OPEN = "STEP_OPEN";
    public static final String SCHOOL_movenFenceBean = "SCHOOL_movenFenceBean";
    public static final String SCHOOL_geoFenceStatus = "SCHOOL_geoFenceStatus";

    /**
     * The SMS types are strings, so compare them with equals, not ==. The values go 0, 1, 2, 3 and
     * then 5, with no "4", so _5 holds "5" while _4 holds "3".
     */
    public static final String SMS_TYPE_1 = "0";
    public static final String SMS_TYPE_2 = "1";
    public static final String SMS_TYPE_3 = "2";
    public static final String SMS_TYPE_4 = "3";
    public static final String SMS_TYPE_5 = "5";

    /**
     * Message types are strings compared with equals. They run "1" to "7", then jump to "14",
     * "15", "16" and "18", so no type code fits in one digit past the first seven.
     */
    public static final String MESSAGE_TYPE_MATCH = "1";//赛事
    public static final String MESSAGE_TYPE_PUBLIC = "2";//公众
    public static final String MESSAGE_TYPE_ACTIVITY = "3";//活动
    public static final String MESSAGE_TYPE_SYSTEM = "4";//系统通知
    public static final String MESSAGE_TYPE_INTERACTION = "5";//互动
    public static final String MESSAGE_TYPE_PRIREVIO = "6";//优码
    public static final String MESSAGE_TYPE_OFFICAL = "7";//官方
    public static final String MESSAGE_TYPE_LAUD = "14"; //点赞
    public static final String MESSAGE_TYPE_FOLLOW = "15";//关注
    public static final String MESSAGE_TYPE_COMMENT = "16";//评论
    public static final String MESSAGE_TYPE_PRIVATE= "18";//私信
    /**
     * This holds the same string "1" as MESSAGE_TYPE_MATCH, so the two are told apart only by
     * where the value is read, never by the value itself.
     */
    public static final String MESSAGE_SETTING_OPEN = "1";

    public static final String MESSAGE_READ_FALG = "MESSAGE_READ_FALG";
    /**
     * This is an int flag value, while MESSAGE_READ_FALG above is the String key. A read state of
     * 1 compared as a string would not equal this constant.
     */
    public static final int MESSAGE_HAS_READ = 1;//已经读过的标签

    /**
     * The label types are 1, 3 and 4, and no constant here has the value 2.
     */
    public static final int LABLE_TYPE_1 = 1;//跑步风格
    public static final int LABLE_TYPE_3 = 3;//医学特征
    public static final int LABLE_TYPE_4 = 4;//关联符号

    public static final String MOTION_TEACH_COMMENT = "MOTION_TEACH_COMMENT";

    public static final String TEAM_ID = "TEAM_ID";
    public static final int TEAM_LOCATION_CODE = 10029;

    public static final String ACTIVITY_ID = "ACTIVITY_ID";

    /**
     * These four types are the strings "1" to "4", not ints, so a parsed number must be turned
     * back into a string before comparing.
     */
    public static final String ADD_JIAOlIAN_TYPE_TYPE_1 = "1";
    public static final String ADD_JIAOlIAN_TYPE_TYPE_2 = "2";
    public static final String ADD_JIAOlIAN_TYPE_TYPE_3 = "3";
    public static final String ADD_JIAOlIAN_TYPE_TYPE_4 = "4";

    public static final String BEAN = "BEAN";
    public static final String MAST_UP_APP_KEY = "MAST_UP_APP_KEY";
    public static final String UP_APP_KEY = "UP_APP_KEY";
    public static final String TASK_STRATEGY = "http://vendor.example/webApp/appInbuilt/1_5/upgrades.html";

    public static final String LIST = "LIST";
    public static final String INDEX = "INDEX";

    /**
     * 区域搜索类型
     */
    public static final int AROUNDTYPE_1 = 1; //最新
    /**
     * With AROUNDTYPE_1 above, area search uses 1 and 2.
     */
    public static final int AROUNDTYPE_2 = 2; //最热

    /**
     * 圈子搜索类型
     */
    public static final int CIRCLE_POPULAR = 4; //最热
    /**
     * Circle search uses 4 and 5, which do not overlap the area-search values 1 and 2, so one int
     * shows which of the two searches it came from.
     */
    public static final int CIRCLE_ATTENTION = 5; //最新

    /**
     * 算法目标类型
     */
    public static final int MOVEMENTAIMSTYPE_1 = -1; //随机
    /**
     * Distance targets use 1, 2 and 3, and the random choice above them uses -1. A negative value
     * therefore never equals a real target code.
     */
    public static final int MOVEMENTAIMSTYPE_2 = 1; //1km目标
    public static final int MOVEMENTAIMSTYPE_3 = 2; //3km目标
    public static final int MOVEMENTAIMSTYPE_4 = 3; //5km目标

    /**
     * 算法目标值
     */
    public static final int MOVEMENTVLUE_1 = -2; //随机

    /**
     * MOVEMENTVLUE_1 above is -2, distinct from the -1 aims-type sentinel. A stored target value
     * of -2 and a target type of -1 cannot be confused even when held in the same int.
     */
    public static final String MOVENMENT_AIMS_VALUE_KEY = "MOVENMENT_AIMS_VALUE_KEY";

    /**
     * 算法类型
     */

    public static final int MOVETYPE_0 = 0;  //自由跑8圈
    /**
     * Together with MOVETYPE_0 above, the move types run 0 to 5 with no gaps, so a switch over
     * them has six cases.
     */
    public static final int MOVETYPE_1 = 1; //跑够里程
    public static final int MOVETYPE_2 = 2; //跑够配速
    public static final int MOVETYPE_3 = 3; //飞机模式8圈
    public static final int MOVETYPE_4 = 4; //匀速模式8圈
    public static final int MOVETYPE_5 = 5; //变速模式8圈

    public static final String MOVENMENT_TPE_KEY = "MOVENMENT_TPE_KEY";
    public static final String MOVENMENT_AROUND_TPE_KEY = "MOVENMENT_AROUND_TPE_KEY";
    public static final String MOVEMENT_ID_KEY = "MOVEMENT_ID_KEY";
    public static final String STEP_VOICE_FROM = "STEP_VOICE_FROM";

    public static final String MOVENMENT_AIMS_KEY = "MOVENMENT_AIMS_KEY";

    public static final String COURSE_WEEK_START_DATE_KEY = "COURSE_WEEK_START_DATE_KEY";
    public static final String COURSE_WEEK_INDEX_KEY = "COURSE_WEEK_INDEX_KEY";

    public static final String COURSE_DETAIL_BEAN_KEY = "COURSE_DETAIL_BEAN_KEY";
    public static final String COURSE_ID_KEY = "COURSE_ID_KEY";

    /**
     * A String.format template with one %s. For example, String.format(IMAGE_STORE_FILE_NAME,
     * "42") gives "IMG_42.jpg".
     */
    public static final String IMAGE_STORE_FILE_NAME = "IMG_%s.jpg";

    public static final String STEP_VOICE = "STEP_VOICE";
    public static final String STEP_VOICE_FREQUENCY = "STEP_VOICE_FREQUENCY";  //语音频率

    public static final String FROM_PUSH = "FROM_PUSH";

    public static final String REPORT_TYPE_KEY = "REPORT_TYPE_KEY";
    /**
     * The report types are strings and are not declared in numeric order. Circle is "2", video is
     * "1", team is "3" and comment is "4".
     */
    public static final String REPORT_CIRCLE = "2";  //动态
    public static final String REPORT_VIDEO = "1";
    public static final String REPORT_TEAM = "3";
    public static final String REPORT_Comment = "4";

    public static final String ACTIVITYID = "2c9293025d3f081e015d3f1fd1a30021";  //活动编号 各项推广

    /**
     * 课表相关
     */
    public static final int DIALOG_SURE_ADD_COURSE = 1;
    /**
     * Dialog choices run 1 to 3.
     */
    public static final int DIALOG_SURE_REMOVE_COURSE = 2;
    public static final int DIALOG_SURE_NOTHING = 3;
    public static final String RESOURCEID_KEY = "RESOURCEID_KEY";
    public static final String DEL_CIRCLE_KEY = "DEL_CIRCLE_KEY";
    public static final String OFFICALTEAM_FROM_CIRCLE = "OFFICALTEAM_FROM_CIRCLE";

    /**
     * Course states run 1 to 3, and each existing comment gives the meaning of its value.
     */
    public static final int COURSE_STATE_CANCHECK = 1;//课程已结束，可能签到
    public static final int COURSE_STATE_END = 2;//课程已过去，未结束
    public static final int COURSE_STATE_NOT_YET = 3;//课程未开始
    /**
     * Direction of a private message, 0 for received and 1 for sent. Only these two values are
     * defined.
     */
    public static final int PRIVATE_MESSAGE_FROM = 0;
    public static final int PRIVATE_MESSAGE_SEND = 1;

    /**
     * The student check states 1, 2 and 3 have the same numbers as the attendance states below, so
     * one value can be compared against either group.
     */
    public static final int STUDENT_STATE_CANCHECK = 1;
    public static final int STUDENT_STATE_UNCHECK = 2;
    public static final int STUDENT_STATE_LEAVE = 3;

    /**
     * -1 is the "all" filter value. It lies outside the 1 to 3 range of real states, so it never
     * matches a single student's state.
     */
    public static final int COURSE_ATTENDANCE_STUDENT_STATE_ALL = -1;//全部
    public static final int COURSE_ATTENDANCE_STUDENT_STATE_CHECKED = 1;//已签到
    public static final int COURSE_ATTENDANCE_STUDENT_STATE_UNCHECK = 2;//未签到
    public static final int COURSE_ATTENDANCE_STUDENT_STATE_LEAVE = 3;//休学
    /**
     * Seven labels, index 0 for Monday through index 6 for Sunday. final fixes only the array
     * reference, so the elements themselves can still be reassigned.
     */
    public static final String[] WEEKLABELS = new String[]{
            "星期一", "星期二",
            "星期三", "星期四",
            "星期五", "星期六",
            "星期天"};

    /**
     * Twelve period labels, so period n is at index n - 1. For example, period 3 reads
     * TIMELABELS[2]. An index of 12 or more throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] TIMELABELS = new String[]{
            "第一节", "第二节",
            "第三节", "第四节",
            "第五节", "第六节",
            "第七节", "第八节",
            "第九节", "第十节",
            "第十一节", "第十二节",
    };


    /**
     * 课程类型
     */
    public static final int COURSE_TYPE_COMPULSORY = 1;//必修课
    public static final int COURSE_TYPE_ELECTIVE = 2;//选修课

    /**
     * 排重课程状态
     */
    public static final int ELECTIVR_COURSE_STATE_HAVE_COURSE = 1;
    /**
     * With the value above, having a course is 1 and not having one is 0.
     */
    public static final int ELECTIVR_COURSE_STATE_NOT_HAVE_COURSE = 0;

    /**
     * Repeat flags use 1 for repeated and 0 for not, the same numbers as the state pair above.
     */
    public static final int ELECTIVE_COURSE_STATE_REPEAT = 1;//有重复
    public static final int ELECTIVE_COURSE_STATE_NOT_REPEAT = 0;//没有重复


    /**
     * Click kinds use 1 for edit and 0 for add, so a default int of 0 reads as add.
     */
    public static final int ELECTIVE_COURSE_ITEM_CLICK_ALL = 1;//编辑
    public static final int ELECTIVE_COURSE_ITEM_CLICK_ADD = 0;//添加

    /**
     * The login type values are lower-case strings and must match exactly with equals.
     */
    public static final String OTHER_LOGIN_TYPE_QQ = "qq";  //QQ
    public static final String OTHER_LOGIN_TYPE_WECHAT = "wechat";
    public static final String OTHER_LOGIN_TYPE_SINA = "sina";

    public static final String OTHER_LOGIN_USERPHOTO_KEY = "OTHER_LOGIN_USERPHOTO_KEY";
    public static final String OTHER_LOGIN_USERNAME_KEY = "OTHER_LOGIN_USERNAME_KEY";
    public static final String OTHER_LOGIN_USERSEX_KEY = "OTHER_LOGIN_USERSEX_KEY";
    /**
     * The value is lower case and differs from the name, unlike most keys in this class.
     */
    public static final String OTHER_TYPE_KEY = "other_type";

    public static final String MATCH_DETAIL_BEAN = "MATCH_DETAIL_BEAN";
    public static final String MATCH_GROUP_LIST_BEAN = "MATCH_GROUP_LIST_BEAN";

    /**
     * White-button codes 1 and 2 overlap the green-button codes below. Compare each value only
     * within its own button group.
     */
    public static final int WHITE_BUTTON_CLICK_SIGN_UP = 1;  //报名
    public static final int WHITE_BUTTON_CLICK_LIST = 2;  //成绩

    /**
     * Green-button codes run 1 to 5.
     */
    public static final int GREEN_BUTTON_CLICK_SIGN_UP = 1;  //报名
    public static final int GREEN_BUTTON_CLICK_MY_SIGN_UP = 2;  //我的报名
    public static final int GREEN_BUTTON_CLICK_BEGIN_MATCH = 3;  //开始跑
    public static final int GREEN_BUTTON_CLICK_END = 4;  //已结束
    public static final int GREEN_BUTTON_CLICK_FORBIDEN = 5;  //不允许报名 禁用


    /**
     * 赛事状态
     */
    public static final int MATCH_STATE_SIGN_ING = 1;  //报名中
    /**
     * With MATCH_STATE_SIGN_ING above, match states run 1 to 5.
     */
    public static final int MATCH_STATE_SIGN_BEGIN = 2;  //报名已经开始 但是没有结束
    public static final int MATCH_STATE_IN_PROGRESS = 3;  //进行中
    public static final int MATCH_STATE_TO_BEGIN = 4;  //即将开始
    public static final int MATCH_STATE_END = 5;  //已结束

    /**
     * 赛事结果名次
     */
    public static final int MATCH_RESULT_FORBIDEN = -1;  //不限名次
    /**
     * Ranks 1, 2 and 3 are literal places, and MATCH_RESULT_FORBIDEN above is -1, so it never
     * equals a real place.
     */
    public static final int MATCH_RESULT_TOP = 1;  //第一名
    public static final int MATCH_RESULT_SECOND = 2;  //第二名
    public static final int MATCH_RESULT_THIRST = 3;  //第三名

    /**
     * Time is 2 here, while distance below is 1, so the declaration order does not follow the
     * values.
     */
    public static final int MATCH_RESULT_TYPE_TIME = 2;  //成绩类型 限时

    public static final int MATCH_RESULT_TYPE_DISTANCE = 1;  //成绩类型 限里程

    /**
     * A string "0", not an int, so it must be compared with equals against string data.
     */
    public static final String MATCH_PLAY_TYPE_ONLINE = "0";

    //是否可以报名  0不可 1可

    public static final int MATCH_FORBIDEN = 0;
    /**
     * With MATCH_FORBIDEN above, enrolment uses 0 and 1, as a plain int rather than a boolean.
     */
    public static final int MATCH_ENROLL_NEED = 1;

    /**
     * An int flag value of 1, the same number as MATCH_ENROLL_NEED, and told apart only by where
     * it is read.
     */
    public static final int MATCH_HAS_JOIN = 1;//已报名标签

    /**
     * Gold, motion and self-timer use 3, 1 and 2. The values are not in declaration order.
     */
    public static final int GOLD_KEY = 3;
    public static final int MOTION_KEY = 1;
    public static final int SELFTIMER_KEY = 2;

    public static final String MATCH_SHARE_URL = "MATCH_SHARE_URL";

    /**
     * A String.format template with two %s slots. %1s and %2s set a minimum width, not an argument
     * index, so arguments fill in order. For example, ("42", "h") puts 42 after dynamicId= and h
     * after host=.
     */
    public static final String SHARE_FOR_C_UIR = "http://oss.vendor.example/html/editor/common/dynamic.html?dynamicId=%1s&host=%2s";  //动态分享地址

    /**
     * Message-item click kinds run 1 to 6 without gaps.
     */
    public static final int MESSAGE_ITEM_CKICK_TYPE_MORE = 1;
    public static final int MESSAGE_ITEM_CKICK_TYPE_DELETE = 2;//标记为已读或者删除
    public static final int MESSAGE_ITEM_CKICK_TYPE_DETAIL = 3;//点击进入查看详情
    public static final int MESSAGE_ITEM_CKICK_TYPE_SELECT = 4;//选择未读
    public static final int MESSAGE_ITEM_CKICK_TYPE_UNSELECT = 5;//取消选择未读
    public static final int MESSAGE_ITEM_CLICK_TYPE_HEAD = 6;//点击头像进入用户信息

    /**
     * Loading states use 1 to 4, and LOADING_TYPE_NODATA jumps to 10.
     */
    public static final int LOADING_TYPE_LOAD = 1;//加载中
    public static final int LOADING_TYPE_NONETWORK = 2;//没网络
    public static final int LOADING_TYPE_LOADERR = 3;//加载失败
    public static final int LOADING_TYPE_SUSSIC = 4;//没有下一页
    public static final int LOADING_TYPE_NODATA = 10;


    public static final String TEAM_TYPE = "TEAM_TYPE";
    /**
     * The only team type defined here is 1.
     */
    public static final int teamTypeNormal = 1;//普通圈子

    public static final String TEAM_MSG_TYPE = "TEAM_MSG_TYPE";
    /**
     * Team message types use 1 and 2, keyed by TEAM_MSG_TYPE above.
     */
    public static final int teamMsgTypeActivity = 1;
    public static final int teamMsgTypePhoto = 2;
    /**
     * These keys and circle_visit_period have lower-case values that must be matched exactly.
     */
    public static final String search_key_circle = "search_key_circle";
    public static final String search_key_person = "search_key_person";
    public static final String search_key_school = "search_key_school";
    public static final String circle_visit_period = "circle_visit_period";

    /**
     * Push message types run 1 to 21 with no gaps.
     */
    public static final int PUSH_MESSAGE_TYPE_1 = 1;//圈子点赞
    public static final int PUSH_MESSAGE_TYPE_2 = 2;//圈子评论点赞
    public static final int PUSH_MESSAGE_TYPE_3 = 3;//视频点赞
    public static final int PUSH_MESSAGE_TYPE_4 = 4;//视频评论点赞
    public static final int PUSH_MESSAGE_TYPE_5 = 5;//圈子被删除
    public static final int PUSH_MESSAGE_TYPE_6 = 6;//视频被删除
    public static final int PUSH_MESSAGE_TYPE_7 = 7;//圈子被举报屏蔽
    public static final int PUSH_MESSAGE_TYPE_8 = 8;//视频被举报屏蔽
    public static final int PUSH_MESSAGE_TYPE_9 = 9;//球队被删除
    public static final int PUSH_MESSAGE_TYPE_10 = 10;//比赛被删除
    public static final int PUSH_MESSAGE_TYPE_11 = 11;//圈子删除
    public static final int PUSH_MESSAGE_TYPE_12 = 12;//视频删除
    public static final int PUSH_MESSAGE_TYPE_13 = 13;//球队删除
    public static final int PUSH_MESSAGE_TYPE_14 = 14;//比赛删除
    public static final int PUSH_MESSAGE_TYPE_15 = 15;//评论
    public static final int PUSH_MESSAGE_TYPE_16 = 16;//评论点赞
    public static final int PUSH_MESSAGE_TYPE_17 = 17;//圈子审核
    public static final int PUSH_MESSAGE_TYPE_18 = 18;//视频审核
    public static final int PUSH_MESSAGE_TYPE_19 = 19;//赛事审核
    public static final int PUSH_MESSAGE_TYPE_20 = 20;//圈子解禁
    public static final int PUSH_MESSAGE_TYPE_21 = 21;//视频解禁

    /**
     * Dynamic weight types run 1 to 8 with no gaps.
     */
    public static final int DYNAMIC_WEIGHT_TYPE_1 = 1;//同校
    public static final int DYNAMIC_WEIGHT_TYPE_2 = 2;//同城
    public static final int DYNAMIC_WEIGHT_TYPE_3 = 3;//同省
    public static final int DYNAMIC_WEIGHT_TYPE_4 = 4;//附近圈子
    public static final int DYNAMIC_WEIGHT_TYPE_5 = 5; //学校动态
    public static final int DYNAMIC_WEIGHT_TYPE_6 = 6;//首页圈子
    public static final int DYNAMIC_WEIGHT_TYPE_7 = 7;//跑吧动态
    public static final int DYNAMIC_WEIGHT_TYPE_8 = 8;//圈子详情

    public static final String GPS_STATUS = "GPS_STATUS";

}
