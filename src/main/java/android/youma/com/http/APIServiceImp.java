/*
 * Wraps a Retrofit service for the app's backend in static helpers, so screens can send requests
 * without holding a client themselves. Loading the class creates INST, whose constructor builds an
 * OkHttp client that adds a token header to each request and logs request lines, then stores the
 * generated service in the static Apiservice field. Most helpers turn int arguments into strings,
 * often add a session token, and enqueue the call so the caller's Callback receives the parsed
 * wrapper. The upload, play-authorization and download helpers talk to the upload host and sign
 * each request with a date, a type and a key from the caller's token.
 */
package android.youma.com.http;

import android.text.TextUtils;
import android.youma.com.ben.ActivityBean;
import android.youma.com.ben.AddFriendBean;
import android.youma.com.ben.AttendanceCountCourseBean;
import android.youma.com.ben.AttendanceForTeacherBean;
import android.youma.com.ben.AttendanceTotalBean;
import android.youma.com.ben.BannerResurtBen;
import android.youma.com.ben.CircleDynamicBean;
import android.youma.com.ben.CircleDynamicCommentBean;
import android.youma.com.ben.CirclePersonBean;
import android.youma.com.ben.CircleTopicBean;
import android.youma.com.ben.ClassifyBean;
import android.youma.com.ben.CommentResurtBen;
import android.youma.com.ben.CourseBean;
import android.youma.com.ben.CourseDetailTeacherBean;
import android.youma.com.ben.CourseSortBean;
import android.youma.com.ben.ElectiveCourseBean;
import android.youma.com.ben.FeatruedHotBean;
import android.youma.com.ben.IntegralBean;
import android.youma.com.ben.InterestGroupPersonBean;
import android.youma.com.ben.InterestListBean;
import android.youma.com.ben.LabelBean;
import android.youma.com.ben.MatchEnrollInfoBean;
import android.youma.com.ben.MatchEnrollInfoBean2;
import android.youma.com.ben.MatchGoupListBean;
import android.youma.com.ben.MatchIsJoinBean;
import android.youma.com.ben.MatchListBean;
import android.youma.com.ben.MatchResultBean;
import android.youma.com.ben.MatchTypeBean;
import android.youma.com.ben.MedalBen;
import android.youma.com.ben.MessageCenterListBean;
import android.youma.com.ben.MessageDetailListBean;
import android.youma.com.ben.MotionRecordBean;
import android.youma.com.ben.MotionSearchBean;
import android.youma.com.ben.MotionSecondTagBean;
import android.youma.com.ben.MotionTeachCommentBean;
import android.youma.com.ben.MovementHistoryBen;
import android.youma.com.ben.MovementRecordBean;
import android.youma.com.ben.MovenFenceBean;
import android.youma.com.ben.MyBodyBean;
import android.youma.com.ben.MyBodyLineBean;
import android.youma.com.ben.MyDataAllBean;
import android.youma.com.ben.MyExtraLineDataBean;
import android.youma.com.ben.MyExtraTopDataBean;
import android.youma.com.ben.MyExtraYearDataBean;
import android.youma.com.ben.MyFreedomLineDataBean;
import android.youma.com.ben.MyFreedomYearDataBean;
import android.youma.com.ben.MyGradeBean;
import android.youma.com.ben.MyHobbyBean;
import android.youma.com.ben.MySchoolDataBean;
import android.youma.com.ben.MySchoolInfoBean;
import android.youma.com.ben.MySportsSevenBean;
import android.youma.com.ben.MyStarTeachBean;
import android.youma.com.ben.MyStarTeachCommentBean;
import android.youma.com.ben.MyVisitorBean;
import android.youma.com.ben.NewUserBen;
import android.youma.com.ben.NormalBean;
import android.youma.com.ben.NormalTypeOne;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.ben.OnePersonalityTagBen;
import android.youma.com.ben.OtherBinBen;
import android.youma.com.ben.PlayAuthBean;
import android.youma.com.ben.PrivateMessageListBean;
import android.youma.com.ben.SchoolDistrictBean;
import android.youma.com.ben.SchoolTeamActivityBean;
import android.youma.com.ben.SchoolTeamActivityPersonBean;
import android.youma.com.ben.SchoolTeamBean;
import android.youma.com.ben.SchoolTeamClassBean;
import android.youma.com.ben.SchoolTeamFilterBean;
import android.youma.com.ben.SchoolTeamMemberBean;
import android.youma.com.ben.SchoolTeamNoticeBean;
import android.youma.com.ben.SchoolTeamPhotoBean;
import android.youma.com.ben.SchoolTeamPhotoDetailBean;
import android.youma.com.ben.SchoolTeamRankBean;
import android.youma.com.ben.ServiceSteprBen;
import android.youma.com.ben.SignRecordBean;
import android.youma.com.ben.SignStateBean;
import android.youma.com.ben.SportsTargetsBean;
import android.youma.com.ben.StarTeachBean;
import android.youma.com.ben.StarTeachCommentBean;
import android.youma.com.ben.StarTeachDireBean;
import android.youma.com.ben.StarTeachEndBean;
import android.youma.com.ben.StepCountRankBean;
import android.youma.com.ben.StepLoveBean;
import android.youma.com.ben.StudentBean;
import android.youma.com.ben.SubscriptionsBean;
import android.youma.com.ben.TaskTodayBean;
import android.youma.com.ben.TeamActivityBean;
import android.youma.com.ben.TeamApplyBean;
import android.youma.com.ben.TeamInfoBean;
import android.youma.com.ben.TeamMemberBean;
import android.youma.com.ben.TeamNoticeBean;
import android.youma.com.ben.TeamPhotoBean;
import android.youma.com.ben.TeamPhotoDetailBean;
import android.youma.com.ben.TeamRankBean;
import android.youma.com.ben.TokenBean;
import android.youma.com.ben.UpLoadBean;
import android.youma.com.ben.UserLoginBen;
import android.youma.com.ben.UserPhoneBean;
import android.youma.com.ben.VersionBen;
import android.youma.com.ben.VideoBen;
import android.youma.com.ben.VideoDetailBean;
import android.youma.com.ben.VideoListBean;
import android.youma.com.ben.VisitorNumBean;
import android.youma.com.ben.WebSearchBean;
import android.youma.com.ben.WeekBean;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.FileUtil;
import android.youma.youmalible.utils.StringUtils;
import android.youma.youmalible.utils.TimeUtils;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps no per-call state: every helper reads the shared Apiservice through INST, so nothing works
 * until class initialization has run the constructor once. Constructing another instance builds a
 * second client and overwrites the static Apiservice, so all later calls from any caller then use
 * that new client.
 */
public class APIServiceImp {

	public static final String API_URL = System.getProperty("youma.api", "https://portal.service.example");//正式地址
	public static final String HOST = API_URL.replaceFirst("^https?://", "");
	public static final String IMAGE_HOST = API_URL + "/sms/images/";

	/**
	 * Fixed host name that does not follow the youma.api property.
	 */
	public static final String APIHOST = "devhost.example";
	/**
	 * Base for the signed upload, play-authorization and download helpers and for getauth; each
	 * appends a path such as /sms/upload to it. It reads the same property as API_URL, so once the
	 * property is set both fields are equal. Only the defaults differ, and this one names port 443
	 * explicitly.
	 */
	public static final String UPlOAD_HOST = System.getProperty("youma.api", "https://portal.service.example:443");//上传地址

	/**
	 * Set only in the constructor. Code reads it as INST.Apiservice, but because the field is
	 * static that expression resolves to the class field whatever instance INST refers to.
	 */
	private static APIService Apiservice;
	/**
	 * Created during class initialization, so the constructor has filled Apiservice before any
	 * static helper can run. Apiservice has no initializer of its own, so nothing clears it after
	 * this assignment.
	 */
	public static APIServiceImp INST = new APIServiceImp();

	/**
	 * These three timeouts are declared after INST and still work in the constructor, because
	 * static final longs with literal values are compile-time constants. The constructor applies
	 * each in seconds, giving 60 s each for connecting, reading and writing.
	 */
	public static final long CONNECTTIME_OUT = 60; //连接超时时间
	public static final long WRITETIMEOUT = 60;
	public static final long READTIMEOUT = 60;


	/**
	 * Builds the HTTP stack in a fixed order. The header interceptor is registered before the
	 * logging interceptor, so the logger sees the rewritten request. Both are application
	 * interceptors and run once per call, before OkHttp's own bridge and network steps.
	 */
	public APIServiceImp() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// The interceptor reads the token from MyConfig each time a request is sent, not when the
		// client is built. A token stored after login is therefore used by the next call without
		// rebuilding the client.
		Interceptor interceptor = new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request originalRequest = chain.request();
				// header() replaces any value that a service method set under the same name.
				// OkHttp refuses a null header value, so MyConfig must return a non-null token or
				// the request fails before it is sent. For requests whose body declares a media
				// type, such as the multipart uploads, OkHttp's bridge step later replaces this
				// Content-Type with the body's own type.
				Request.Builder requestBuilder = originalRequest.newBuilder()
						.header("Content-Type", "text/html; charset=UTF-8")
						.header("token",MyConfig.getInstance().getToken())
						.method(originalRequest.method(), originalRequest.body());
				Request request = requestBuilder.build();
				// proceed passes the rewritten request down the chain, and the response comes back
				// unchanged.
				return chain.proceed(request);
			}
		};
		builder.addInterceptor(interceptor);

		builder.connectTimeout(CONNECTTIME_OUT, TimeUnit.SECONDS);
		builder.readTimeout(READTIMEOUT, TimeUnit.SECONDS);
		builder.writeTimeout(WRITETIMEOUT, TimeUnit.SECONDS);

		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
		// At BASIC level only the request line and the response status, size and duration are
		// logged. Headers such as token and Authorization, and request or response bodies, stay
		// out of the log.
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

		builder.addInterceptor(loggingInterceptor);
		OkHttpClient okHttpClient = builder.build();

		// GsonConverterFactory turns JSON bodies into the wrapper types named in each helper's
		// Callback. A body that cannot be read as the declared type reaches the callback through
		// onFailure, not onResponse.
		Retrofit retrofit = new Retrofit.Builder().baseUrl(API_URL)
				.addConverterFactory(GsonConverterFactory.create())
				.client(okHttpClient)
				.build();
		// create returns a proxy that implements APIService. Every helper goes through this one
		// object, so all of them share the client's connection pool, interceptors and timeouts.
		Apiservice = retrofit.create(APIService.class);


	}

	/**
	 * 用户注册
	 * @param mphone
	 * @param password
	 * @param nick
	 * @param validCode
	 * @param callback
	 */
	public static void memberAccountRegister(String mphone,String password,String nick,String validCode,Callback<ResponsBase> callback) {
		// enqueue returns at once and runs the request on OkHttp's dispatcher threads. On Android,
		// Retrofit delivers onResponse or onFailure on the main thread. A Call can be executed
		// only once, which is why each helper builds a new one on every invocation.
		Call<ResponsBase> call = INST.Apiservice.memberAccountRegister(mphone,password,nick,validCode);
		call . enqueue(callback);
	}

	/**
	 * 用户身份认证登录
	 */
	public static void authenLogin(String mphone,String password,String pushClientId,Callback<ResponseT<UserLoginBen>> callback) {
		// The platform argument is fixed to "android". loginSms instead takes it from the caller,
		// and isLogin fixes it the same way as here. A successful body is a ResponseT that wraps a
		// UserLoginBen.
		Call<ResponseT<UserLoginBen>> call = INST.Apiservice.authenLogin(mphone,password,pushClientId,"android");
		call . enqueue(callback);
	}

	/**
	 * 用户修改密码
	 */
	public static void changePasswrod(String password,String oldpwd,Callback<ResponsBase> callback) {
		// The new password is passed first and the old one second. Both are plain strings, so
		// swapping them would still compile.
		Call<ResponsBase> call = INST.Apiservice.changePasswrod(password,oldpwd);
		call . enqueue(callback);
	}

	/**
	 * 轮播图
	 */
	public static void getBannerList(int pageNo,int pageSize,int type,Callback<ResponseT<ResurtT<BannerResurtBen>>> callback) {
		// Ints become decimal strings through concatenation. For example, pageNo 1, pageSize 10
		// and type 2 reach the service method as "1", "10" and "2".
		Call<ResponseT<ResurtT<BannerResurtBen>>> call = INST.Apiservice.getBannerList(""+pageNo,""+pageSize,""+type);
		call . enqueue(callback);
	}

	/**
	 * 用户忘记密码
	 */
	public static void forgetpwd(String mphone,String password,String code,Callback<ResponsBase> callback) {
		Call<ResponsBase> call = INST.Apiservice.forgetpwd(mphone,password,code);
		call . enqueue(callback);
	}

	/**
	 * 发送短信验证码
	 */
	public static void smsnd(String mphone,String type,String verifyCode,String deviceId,Callback<ResponsBase> callback) {
		// The phone, a message type, the picture verification code and a device id are forwarded
		// as given. No field is checked before sending.
		Call<ResponsBase> call = INST.Apiservice.smsnd(mphone,type,verifyCode,deviceId);
		call . enqueue(callback);
	}

	/**
	 * 短信身份验证
	 */
	public static void validateSMS(String mphone,String code,Callback<ResponsBase> callback) {
		Call<ResponsBase> call = INST.Apiservice.validateSMS(mphone,code);
		call . enqueue(callback);
	}

	/**
	 * 根据第三方认证登陆
	 */
	public static void authLoginOauth(String access_token,String uid,String oauthType,Callback<ResponseT<UserLoginBen>> callback) {
		// authenLogin takes a push client id from the caller, but this helper reads the device
		// token from MyConfig at call time and adds the fixed platform "android" after it.
		Call<ResponseT<UserLoginBen>> call = INST.Apiservice.authLoginOauth(access_token,uid,oauthType, MyConfig.getInstance().getDeviceToken(),"android");
		call . enqueue(callback);
	}

	/**
	 * 根据手机号查询会员账号状态
	 */
	public static void memberAccountStatus(String mphone,Callback<ResponsBase> callback) {
		Call<ResponsBase> call = INST.Apiservice.memberAccountStatus(mphone);
		call . enqueue(callback);
	}

	/**
	 * 绑定会员账号
	 */
	public static void memberAccountBinding(String mphone,String password,String validCode,String oauthType,String uid,String access_token,String nick,String photoUrl,Callback<ResponsBase> callback) {
		// All eight strings are forwarded in position order. A swapped pair, such as uid and
		// access_token, compiles silently, so any change must keep this order and the service
		// method's parameter order the same.
		Call<ResponsBase> call = INST.Apiservice.memberAccountBinding(mphone,password,validCode,oauthType,uid,access_token,nick,photoUrl);
		call . enqueue(callback);
	}

	/**
	 * 根据短信登录
	 */
	public static void loginSms(String mphone,String validCode,String pushClientId,String deviceType,Callback<ResponseT<UserLoginBen>> callback) {
		// Here the device type comes from the caller and is not fixed, unlike authenLogin and
		// isLogin.
		Call<ResponseT<UserLoginBen>> call = INST.Apiservice.loginSms(mphone,validCode,pushClientId,deviceType);
		call . enqueue(callback);
	}

	/**
	 * 根据类别展示个性标签
	 */
	public static void sysLableTypeMember(int pageNo,int pageSize,int type,Callback<ResponseT<ResurtT<OnePersonalityTagBen>>> callback) {
		// Uses the same paging conversion as getBannerList. The result pages are typed as
		// OnePersonalityTagBen.
		Call<ResponseT<ResurtT<OnePersonalityTagBen>>> call = INST.Apiservice.sysLableTypeMember(""+pageNo,""+pageSize,""+type);
		call . enqueue(callback);
	}

	/**
	 * 完善个人信息
	 */
	public static void memberModify(int editType,String nick,String gender,String photoUrl,String birthday,String height,String ages,String signature,String weight,String labelList,Callback<ResponsBase> callback) {
		// editType stays an int and is passed as it is, while every other field is a string.
		// labelList is one string, so any list of labels must already be packed into it by the
		// caller.
		Call<ResponsBase> call = INST.Apiservice.memberModify(editType,nick,gender,photoUrl,birthday,height,ages,signature,weight,labelList);
		call . enqueue(callback);
	}

	/**
	 * 上传用户步数记录
	 * @param stepped
	 * @param callback
	 */
	public static void stepUpload(int stepped, Callback<ResponsBase> callback){
		// Calls the service's newStepUpload, not a method with this helper's name. The step count
		// goes out as a decimal string, so 8500 becomes "8500". The CommonUtils token travels as
		// an argument as well as in the interceptor's header.
		Call<ResponsBase> call = INST.Apiservice.newStepUpload(stepped + "", CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 视频列表
	 * @param callback
	 */
	public static void mediaList(int pageNo,int pageSize,int type,Callback<ResponseT<ResurtT<VideoBen>>> callback){
		// Passes null for the last two arguments, the search key and a further filter.
		// searchForKey uses the same service method with the roles reversed. Retrofit leaves out
		// query or form values that are null.
		Call<ResponseT<ResurtT<VideoBen>>> call = INST.Apiservice.mediaList(pageNo + "", pageSize + "", type + "", null, null);
		call.enqueue(callback);
	}

	/**
	 * 视频点赞
	 * @param callback
	 */
	public static void mediaLikeDo(String media, Callback<ResponsBase> callback){
		Call<ResponsBase> call = INST.Apiservice.mediaLikeDo(media);
		call.enqueue(callback);
	}

	/**
	 * 视频详情
	 * @param callback
	 */
	public static void videoDetail(String id, Callback<ResponseT<VideoBen>> callback){
		// The body is a single VideoBen wrapped in ResponseT, with no page wrapper.
		Call<ResponseT<VideoBen>> call = INST.Apiservice.videoDetail(id);
		call.enqueue(callback);
	}

	/**
	 * 我的收藏列表
	 * @param callback
	 */
	public static void memberCollectionList(int pageNo,int pageSize, Callback<ResponseT<ResurtT<VideoListBean>>> callback){
		// Items are typed as VideoListBean, not the VideoBen used by mediaList, so the ResurtT
		// page wrapper has a different element type.
		Call<ResponseT<ResurtT<VideoListBean>>> call = INST.Apiservice.memberCollectionList(pageNo + "", pageSize + "");
		call.enqueue(callback);
	}

	/**
	 * 根据视频ID查询评论列表
	 * @param callback
	 */
	public static void mediaCommentList(int pageNo,int pageSize,String mediaId, Callback<ResponseT<ResurtT<CommentResurtBen>>> callback){
		// The paging values come first and the media id last. dynamicCommentOpt uses the opposite
		// layout, with the id first.
		Call<ResponseT<ResurtT<CommentResurtBen>>> call = INST.Apiservice.mediaCommentList(pageNo + "", pageSize + "",mediaId);
		call.enqueue(callback);
	}

	/**
	 * 视频添加评论
	 * @param callback
	 */
	public static void mediaCommentAdd(String mediaId,String content, Callback<ResponsBase> callback){
		Call<ResponsBase> call = INST.Apiservice.mediaCommentAdd(mediaId,content);
		call.enqueue(callback);
	}

	/**
	 * 新增媒体
	 * @param callback
	 */
	public static void mediaAdd(int type, String title ,String content,String videoCoverUrl,String mediaUrl, Callback<ResponsBase> callback){
		// Only type is converted from int. The cover and media addresses are forwarded as strings,
		// and this helper sends no file data itself.
		Call<ResponsBase> call = INST.Apiservice.mediaAdd(type + "", title,content,videoCoverUrl,mediaUrl);
		call.enqueue(callback);
	}

	/**
	 * 添加关注
	 * @param callback
	 */
	public static void addAttention(String memberId, Callback<ResponsBase> callback){
		// The member id and the CommonUtils token are the only arguments. The interceptor's token
		// header is added on top of them.
		Call<ResponsBase> call = INST.Apiservice.addAttention(memberId, CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 获取用户资料详情
	 * @param callback
	 */
	public static void getMyDataDetail(String otherMemberId, Callback<ResponseT<NewUserBen>> callback){
		// otherMemberId chooses whose profile is fetched. The result is a NewUserBen inside
		// ResponseT.
		Call<ResponseT<NewUserBen>> call = INST.Apiservice.getMyDataDetail(otherMemberId, CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 搜索标题
	 * @param callback
	 */
	public static void searchForKey(int pageNo, int pageSize, String searchKey, Callback<ResponseT<ResurtT<VideoBen>>> callback){
		// Uses the same endpoint as mediaList, but type is null and searchKey is set. One service
		// method therefore serves both the category list and the title search.
		Call<ResponseT<ResurtT<VideoBen>>> call = INST.Apiservice.mediaList(pageNo + "", pageSize + "", null, searchKey, null);
		call.enqueue(callback);
	}

	/**
	 * 提交意见反馈
	 * @param callback
	 */
	public static void suggestSubmit(String content, String relation, String files, Callback<ResponsBase> callback){
		// files is one string. Nothing here joins a list, so the caller must already have combined
		// several addresses into it.
		Call<ResponsBase> call = INST.Apiservice.suggestSubmit(content, relation, files);
		call.enqueue(callback);
	}


	/**
	 * 获取当日步数
	 * @param callback
	 */
	public static void sportsStepDay(String memberId, Callback<ResponseT<ServiceSteprBen>> callback){
		Call<ResponseT<ServiceSteprBen>> call = INST.Apiservice.sportsStepDay(memberId, CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 提交运动记录
	 * @param callback
	 */
	public static void sportsTrackingUpload(String type,String beginTime,String endTime,String kilometre,
			String coordinate,String totalTime,String targetType,String targetValue, String calorie, String match_id,
			String outside, String state, String speed, String frequency, String maxspeed, String railId, String throughPoint,
			String failReason,String matchGroupId, Callback<ResponseT<String>> callback){
		// Forwards nineteen caller values and then the token, in this helper's own parameter
		// order. With so many strings, a misplaced argument compiles silently, so any change must
		// keep both lists aligned. The callback receives a ResponseT that wraps a String.
		Call<ResponseT<String>> call = INST.Apiservice.sportsTrackingUpload(type, beginTime, endTime, kilometre, coordinate, totalTime,
				targetType, targetValue, calorie, match_id, outside, state, speed, frequency, maxspeed, railId, throughPoint, failReason,matchGroupId, CommonUtils.getToken());
		// The whole coordinate string is logged before the call is enqueued, so a long track
		// produces one very long log line.
		Logger.d("coordinate="+coordinate);
		call.enqueue(callback);
	}

	/**
	 * 获取投票活动地址
	 * @param callback
	 */
	public static void activityUrl(String activityVotingId,Callback<ResponseT<WebSearchBean>> callback){
		Call<ResponseT<WebSearchBean>> call = INST.Apiservice.activityUrl(activityVotingId);
		call.enqueue(callback);
	}

	/**
	 * 投票活动搜索列表
	 * @param callback
	 */
	public static void webSearchList(int pageNo,int pageSize, String searchKey,String activityVotingId,Callback<ResponseT<ResurtT<WebSearchBean>>> callback){
		// The paging ints are converted, while the search key and the voting activity id pass
		// through unchanged.
		Call<ResponseT<ResurtT<WebSearchBean>>> call = INST.Apiservice.webSearchList(pageNo + "", pageSize +"",searchKey, activityVotingId );
		call.enqueue(callback);
	}

	/**
	 * 车队列表
	 * @param callback
	 */
	public static void teamList(int pageNo,int pageSize,int groupType, String searchKey, Callback<ResponseT<ResurtT<OfficialTeamBean>>> callback){
		// groupType is converted like the paging values, but searchKey is forwarded as given.
		Call<ResponseT<ResurtT<OfficialTeamBean>>> call = INST.Apiservice.teamList(pageNo + "", pageSize +"",groupType + "", searchKey );
		call.enqueue(callback);
	}

	/**
	 * 根据车队ID查询车队信息
	 * @param callback
	 */
	public static void getTeamDetail(String groupId, Callback<ResponseT<OfficialTeamBean>> callback){
		Call<ResponseT<OfficialTeamBean>> call = INST.Apiservice.getTeamDetail(groupId);
		call.enqueue(callback);
	}

	/**
	 * 创建车队/修改车队信息
	 * @param callback
	 */
	public static void createTeam(String id, String headUrl,String groupName,String groupType,
			String address, String limits, String introduce, String labelList,
			String url, String longitude, String latitude, Callback<ResponsBase> callback){
		// The helper treats creating and editing alike: id is forwarded first as given, and the
		// rest follow in parameter order, with longitude before latitude, both as strings.
		Call<ResponsBase> call = INST.Apiservice.createTeam(id, headUrl, groupName, groupType, address, limits, introduce, labelList, url, longitude, latitude);
		call.enqueue(callback);
	}

	/**
	 * 解散车队
	 * @param callback
	 */
	public static void delTeam(String groupId, Callback<ResponsBase> callback){
		Call<ResponsBase> call = INST.Apiservice.delTeam(groupId);
		call.enqueue(callback);
	}

	/**
	 * 退出车队
	 * @param callback
	 */
	public static void quitTeam(String groupId, Callback<ResponsBase> callback){
		// Sends only the group id. quitGroup further down also leaves a group, but it adds the
		// session token as an argument.
		Call<ResponsBase> call = INST.Apiservice.quitTeam(groupId);
		call.enqueue(callback);
	}

	/**
	 * 车队签到
	 * @param callback
	 */
	public static void signTeam(String groupId, Callback<ResponsBase> callback){
		// Sends only the group id. Which member is signing in is not passed as an argument, so it
		// can only come from the token header.
		Call<ResponsBase> call = INST.Apiservice.signTeam(groupId);
		call.enqueue(callback);
	}

	/**
	 * 申请加入车队
	 * @param callback
	 */
	public static void applyTeam(String groupId, Callback<ResponsBase> callback){
		Call<ResponsBase> call = INST.Apiservice.applyTeam(groupId);
		call.enqueue(callback);
	}

	/**
	 * 队员列表/搜索队员
	 * @param callback
	 */
	public static void teamMemberList(int pageNo,int pageSize,String groupId,String searchKey, Callback<ResponseT<ResurtT<TeamMemberBean>>> callback){
		// searchKey is forwarded after the group id. The same wrapper type, TeamMemberBean, also
		// serves teamActivityMemberList.
		Call<ResponseT<ResurtT<TeamMemberBean>>> call = INST.Apiservice.teamMemberList(pageNo + "", pageSize + "",groupId, searchKey );
		call.enqueue(callback);
	}

	/**
	 * 相册列表
	 * @param callback
	 */
	public static void teamPhotoList(int pageNo,int pageSize,String groupId,Callback<ResponseT<ResurtT<TeamPhotoBean>>> callback){
		Call<ResponseT<ResurtT<TeamPhotoBean>>> call = INST.Apiservice.teamPhotoList(pageNo + "", pageSize + "",groupId);
		call.enqueue(callback);
	}

	/**
	 * 删除相册
	 * @param callback
	 */
	public static void delPhotos(String groupPhotoId, Callback<ResponsBase> callback){
		Call<ResponsBase> call = INST.Apiservice.delPhotos(groupPhotoId);
		call.enqueue(callback);
	}

	/**
	 * 创建相册
	 * @param callback
	 */
	public static void createTeamPhotos(String groupId, String photoName, String url,Callback<ResponsBase> callback){
		// The album is created with a name and a single url string in one request.
		Call<ResponsBase> call = INST.Apiservice.createTeamPhotos(groupId, photoName, url);
		call.enqueue(callback);
	}

	/**
	 * 相册图片列表
	 * @param callback
	 */
	public static void teamPhotoDetailList(int pageNo,int pageSize,String groupPhotoId, Callback<ResponseT<ResurtT<TeamPhotoDetailBean>>> callback){
		// Pages are selected by the photo album id, not the group id.
		Call<ResponseT<ResurtT<TeamPhotoDetailBean>>> call = INST.Apiservice.teamPhotoDetailList(pageNo + "", pageSize + "",groupPhotoId );
		call.enqueue(callback);
	}

	/**
	 * 删除相册图片
	 * @param callback
	 */
	public static void delPhotoDetails(String groupPhotoUrlId, Callback<ResponsBase> callback){
		Call<ResponsBase> call = INST.Apiservice.delPhotoDetails(groupPhotoUrlId);
		call.enqueue(callback);
	}

	/**
	 * 上传图片到相册
	 * @param callback
	 */
	public static void uploadTeamPhotos(String groupPhotoId, String photoUrl,Callback<ResponsBase> callback){
		// photoUrl is a single string attached to an existing album chosen by groupPhotoId.
		Call<ResponsBase> call = INST.Apiservice.uploadTeamPhotos(groupPhotoId, photoUrl);
		call.enqueue(callback);
	}

	/**
	 * 发布动态
	 * @param callback
	 */
	public static void dynamicSave(String iGroupId,String topicId, String mediumId, String coverUrl,
			String dynamicType,String longitude, String latitude, String address,
			String content, String url,  Callback<ResponsBase> callback){
		// After the caller's ten values come a fixed "1" and then the session token. Callers
		// cannot change that fixed value through this helper.
		Call<ResponsBase> call = INST.Apiservice.dynamicSave(iGroupId, topicId, mediumId, coverUrl, dynamicType, longitude, latitude, address, content, url, "1", CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 车队公告列表
	 * @param callback
	 */
	public static void teamNoticeList(int pageNo,int pageSize,String groupId, Callback<ResponseT<ResurtT<TeamNoticeBean>>> callback){
		Call<ResponseT<ResurtT<TeamNoticeBean>>> call = INST.Apiservice.teamNoticeList(pageNo + "", pageSize +"",groupId);
		call.enqueue(callback);
	}

	/**
	 * 删除车队公告
	 * @param callback
	 */
	public static void delTeamNotice(String groupNoticeId, Callback<ResponsBase> callback){
		Call<ResponsBase> call = INST.Apiservice.delTeamNotice(groupNoticeId);
		call.enqueue(callback);
	}

	/**
	 * 新增车队公告
	 * @param callback
	 */
	public static void createTeamNotice(String groupId, String noticeTitle,String noticeDetails, Callback<ResponsBase> callback){
		// The title and the details are separate strings, and both are forwarded unchanged.
		Call<ResponsBase> call = INST.Apiservice.createTeamNotice(groupId, noticeTitle, noticeDetails);
		call.enqueue(callback);
	}

	/**
	 * 消息设置
	 * @param callback
	 */
	public static void teamMsgSetting(String groupId, String msgSetting,Callback<ResponsBase> callback){
		// msgSetting is a string that is forwarded unchanged. No value is checked here.
		Call<ResponsBase> call = INST.Apiservice.teamMsgSetting(groupId, msgSetting);
		call.enqueue(callback);
	}

	/**
	 * 入会申请列表
	 * @param callback
	 */
	public static void teamApplyList(int pageNo,int pageSize,String groupId,Callback<ResponseT<ResurtT<TeamApplyBean>>> callback){
		Call<ResponseT<ResurtT<TeamApplyBean>>> call = INST.Apiservice.teamApplyList(pageNo + "", pageSize +"",groupId);
		call.enqueue(callback);
	}

	/**
	 * 处理入会申请
	 * @param callback
	 */
	public static void teamApplyOpt(String applyId,String status,Callback<ResponsBase> callback){
		// status is forwarded as a string exactly as given. The helper does not limit it to
		// particular values.
		Call<ResponsBase> call = INST.Apiservice.teamApplyOpt(applyId,status);
		call.enqueue(callback);
	}

	/**
	 * 人数限制选项
	 * @param callback
	 */
	public static void teamNumberLimit(String typeCode,Callback<ResponseT<ResurtT<NormalTypeOne>>> callback){
		// Unlike the other helpers that return ResurtT pages, this one takes no paging arguments.
		// typeCode alone selects the options.
		Call<ResponseT<ResurtT<NormalTypeOne>>> call = INST.Apiservice.teamNumberLimit(typeCode);
		call.enqueue(callback);
	}

	/**
	 * 车队排行榜
	 * @param callback
	 */
	public static void teamRankList(int pageNo,int pageSize,String groupId,String memberId,Callback<ResponseT<ResurtT<TeamRankBean>>> callback){
		// Both the group id and the member id are sent with the paging values. The result pages
		// are typed as TeamRankBean.
		Call<ResponseT<ResurtT<TeamRankBean>>> call = INST.Apiservice.teamRankList(pageNo + "", pageSize +"",groupId,memberId);
		call.enqueue(callback);
	}

	/**
	 * 车队活动列表
	 * @param callback
	 */
	public static void teamActivityList(int pageNo,int pageSize,String groupId,Callback<ResponseT<ResurtT<TeamActivityBean>>> callback){
		Call<ResponseT<ResurtT<TeamActivityBean>>> call = INST.Apiservice.teamActivityList(pageNo + "", pageSize +"",groupId);
		call.enqueue(callback);
	}

	/**
	 * 创建/编辑车队活动
	 * @param callback
	 */
	public static void createTeamActivity(String id,String groupId, String banner,String startime,String endtime,
			String nature, String details, String addr,String title, Callback<ResponsBase> callback){
		// As with createTeam, id is forwarded first and nothing here tells creating from editing.
		// The start and end times are strings in whatever format the caller prepares.
		Call<ResponsBase> call = INST.Apiservice.createTeamActivity(id, groupId, banner, startime, endtime, nature, details, addr, title);
		call.enqueue(callback);
	}

	/**
	 * 车队活动详情
	 * @param callback
	 */
	public static void getTeamActivityDetail(String activiId,Callback<ResponseT<TeamActivityBean>> callback){
		Call<ResponseT<TeamActivityBean>> call = INST.Apiservice.getTeamActivityDetail(activiId);
		call.enqueue(callback);
	}

	/**
	 * 车队活动报名
	 * @param callback
	 */
	public static void teamActivityApply(String activityId,String groupId,Callback<ResponsBase> callback){
		// Both the activity id and its group id are sent, in that order.
		Call<ResponsBase> call = INST.Apiservice.teamActivityApply(activityId, groupId);
		call.enqueue(callback);
	}

	/**
	 * 动态收藏
	 * @param callback
	 */
	public static void dynamicCollectOpt(String dynamicId,Callback<ResponsBase> callback){
		Call<ResponsBase> call = INST.Apiservice.dynamicCollectOpt(dynamicId);
		call.enqueue(callback);
	}

	/**
	 * 点赞
	 * @param callback
	 */
	public static void addDynamicLike(String dynamicId,Callback<ResponsBase> callback){
		// Sends the token as an argument. saveGiveLike further down likes any item by correlateId
		// and type, and sends no token argument.
		Call<ResponsBase> call = INST.Apiservice.addDynamicLike(dynamicId, CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 评论列表
	 * @param callback
	 */
	public static void dynamicCommentOpt(String dynamicId,int pageNo,int pageSize, Callback<ResponseT<ResurtT<CommentResurtBen>>> callback){
		// The dynamic id comes first and the paging values after it, which is the reverse of
		// mediaCommentList.
		Call<ResponseT<ResurtT<CommentResurtBen>>> call = INST.Apiservice.dynamicCommentOpt(dynamicId, pageNo + "",pageSize +"");
		call.enqueue(callback);
	}

	/**
	 * 评论
	 * @param callback
	 */
	public static void dynamicCommentSave(String dynamicId, String content, Callback<ResponsBase> callback){
		Call<ResponsBase> call = INST.Apiservice.dynamicCommentSave(dynamicId, content);
		call.enqueue(callback);
	}

	/**
	 * 车队活动成员列表
	 * @param callback
	 */
	public static void teamActivityMemberList(int pageNo,int pageSize,String activityId, String searchKey, Callback<ResponseT<ResurtT<TeamMemberBean>>> callback){
		// Reuses the TeamMemberBean page type from teamMemberList, but filters by activity id.
		Call<ResponseT<ResurtT<TeamMemberBean>>> call = INST.Apiservice.teamActivityMemberList(pageNo + "", pageSize +"",activityId, searchKey );
		call.enqueue(callback);
	}

	/**
	 * 动态删除
	 * @param callback
	 */
	public static void dynamicDel(String dynamicId,Callback<ResponsBase> callback){
		Call<ResponsBase> call = INST.Apiservice.dynamicDel(dynamicId);
		call.enqueue(callback);
	}

	/**
	 * 删除队员
	 * @param callback
	 */
	public static void delTeamMember(String groupId, String memberIds, Callback<ResponsBase> callback){
		// memberIds is one string, so several members are removed in one request only if the
		// caller packs their ids into it.
		Call<ResponsBase> call = INST.Apiservice.delTeamMember(groupId, memberIds);
		call.enqueue(callback);
	}

	/**
	 * 会员的车队列表
	 */
	public static void myTeamList(int pageNo,int pageSize,String searchKey,String groupType,String memberId, Callback<ResponseT<ResurtT<OfficialTeamBean>>> callback){
		// groupType and memberId are already strings here. teamList, by contrast, takes groupType
		// as an int.
		Call<ResponseT<ResurtT<OfficialTeamBean>>> call = INST.Apiservice.myTeamList(pageNo + "", pageSize + "", searchKey, groupType, memberId, CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 举报
	 */
	public static void setReport(String content, String type, String resourceId, String memberId, String urls, Callback<ResponsBase> callback){
		// Arguments go out in the order resourceId, type, content, memberId, urls and then the
		// token. This differs from the helper's own parameter order, which begins with content, so
		// the mapping must be kept when either signature changes.
		Call<ResponsBase> call = INST.Apiservice.setReport( resourceId, type,content, memberId, urls, CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 绑定第三方平台
	 * @param uid 绑定账号uid
	 * @param oauthType 第三方平台类型
	 * @param accessToken
	 */
	public static void memberAccountBindingThird(String uid, String oauthType, String accessToken, Callback<ResponsBase> callback){
		// Forwards uid, platform type and access token in the same order as the parameters.
		Call<ResponsBase> call = INST.Apiservice.memberAccountBindingThird(uid, oauthType, accessToken);
		call.enqueue(callback);
	}

	/**
	 * 解除第三方平台
	 * @param oauthType 第三方平台类型
	 */
	public static void memberAccountUnbindingThird(String oauthType ,Callback<ResponsBase> callback){
		Call<ResponsBase> call = INST.Apiservice.memberAccountUnbindingThird(oauthType);
		call.enqueue(callback);
	}
	/**
	 * 用户第三方绑定状态
	 */
	public static void memberAccountBandingStatus(Callback<ResponseT<OtherBinBen>> callback){
		// Takes no arguments. The account is the one named by the interceptor's token header.
		Call<ResponseT<OtherBinBen>> call = INST.Apiservice.memberAccountBandingStatus();
		call.enqueue(callback );
	}


	/**
	 * 车队消息列表
	 */
	public static void teamMsgList(int pageNo,int pageSize,int type,String groupId,Callback<ResponseT<ResurtT<TeamInfoBean>>> callback){
		// The message type is converted from int and placed before the group id.
		Call<ResponseT<ResurtT<TeamInfoBean>>> call = INST.Apiservice.teamMsgList(pageNo + "", pageSize + "",type + "", groupId);
		call.enqueue(callback);
	}

	/**
	 * 运动记录详情
	 */
	public static void sportsTrackingLoggerDetail(String id,Callback<ResponseT<MovementHistoryBen>> callback){
		// Sends the record id and the token. The result is a MovementHistoryBen inside ResponseT.
		Call<ResponseT<MovementHistoryBen>> call = INST.Apiservice.sportsTrackingLoggerDetail(id, CommonUtils.getToken());
		call .enqueue(callback );
	}


	/**
	 * 获取勋章列表
	 */
	public static void medalUserAssociatedGetMedalListByUserId(Callback<ResponseT<List<MedalBen>>> callback ){
		// The body is a plain List of MedalBen inside ResponseT, not a ResurtT page.
		Call<ResponseT<List<MedalBen>>> call = INST.Apiservice.medalUserAssociatedGetMedalListByUserId();
		call.enqueue(callback );
	}

	/**
	 * 活动列表
	 */
	public static void activityList(int pageNo,int pageSize,String bar,String searchKey,Callback<ResponseT<ResurtT<ActivityBean>>> callback ){
		// bar and searchKey are forwarded unchanged after the converted paging values.
		Call<ResponseT<ResurtT<ActivityBean>>> call = INST.Apiservice.activityList(pageNo + "", pageSize + "", bar, searchKey);
		call.enqueue(callback );
	}

	/**
	 * 获取当前坐标地址
	 */
	public static void  getMyLocation(String longitude,String latitude,Callback<ResponsBase> callback ){
		// Longitude comes before latitude, the same order used by createTeam and dynamicSave. Both
		// are strings, so swapping them would compile.
		Call<ResponsBase> call = INST.Apiservice.getMyLocation(longitude, latitude);
		call.enqueue(callback );
	}
	/**
	 * 我的活动
	 */
	public static void  myTeamActivityList(int pageNo,int pageSize,Callback<ResponseT<ResurtT<TeamActivityBean>>> callback ){
		// Only paging is sent. Which member's activities are returned is decided by the token
		// header alone.
		Call<ResponseT<ResurtT<TeamActivityBean>>> call = INST.Apiservice.myTeamActivityList(pageNo + "", pageSize + "");
		call.enqueue(callback );
	}
	/**
	 * 获取热门关键字列表
	 */
	public static void keywordList(Callback<ResponseT<List<String>>> callback ){
		// The body is a ResponseT that holds a list of plain strings.
		Call<ResponseT<List<String>>> call = INST.Apiservice.keywordList();
		call.enqueue(callback );
	}

	/**
	 * 动态热度
	 */
	public static void dynamicWeight(String dynamicId,int type,Callback<ResponsBase> callback ){
		// type is converted to a string and sent between the dynamic id and the token.
		Call<ResponsBase> call = INST.Apiservice.dynamicWeight(dynamicId,type +"",CommonUtils.getToken());
		call.enqueue(callback );
	}

	/**
	 * 版本更新
	 */
	public static void jwebAppVersion(Callback<ResponseT<VersionBen>> callback ){
		// The argument is a fixed "1". Callers cannot ask for another value through this helper.
		Call<ResponseT<VersionBen>> call = INST.Apiservice.jwebAppVersion("1");
		call.enqueue(callback );
	}

	/**
	 * 获取图片验证码
	 */
	public static void getPhotoCode(String deviceId,Callback<ResponseT<NormalBean>> callback ){
		// Takes a device id. getPhotoCode2 further down sends the session token instead.
		Call<ResponseT<NormalBean>> call = INST.Apiservice.getPhotoCode(deviceId);
		call.enqueue(callback );
	}

	/**
	 * 获取当前活动id
	 */
	public static void getActivityId(String type,Callback<ResponseT<NormalBean>> callback ){
		Call<ResponseT<NormalBean>> call = INST.Apiservice.getActivityId(type);
		call.enqueue(callback );
	}

	/**
	 * 获取活动规则
	 */
	public static void getActivityRule(String activityId,Callback<ResponseT<NormalBean>> callback ){
		Call<ResponseT<NormalBean>> call = INST.Apiservice.getActivityRule(activityId);
		call.enqueue(callback );
	}

	/**
	 * 签到记录列表
	 */
	public static void signRecordList(int pageNo,int pageSize,Callback<ResponseT<ResurtT<SignRecordBean>>> callback ){
		// Paging only. The result pages are typed as SignRecordBean.
		Call<ResponseT<ResurtT<SignRecordBean>>> call = INST.Apiservice.signRecordList(pageNo + "", pageSize + "");
		call.enqueue(callback );
	}

	/**
	 * 活动签到
	 */
	public static void activitySign(Callback<ResponseT<NormalBean>> callback ){
		// No arguments. The member is identified only by the interceptor's token header.
		Call<ResponseT<NormalBean>> call = INST.Apiservice.activitySign();
		call.enqueue(callback );
	}

	/**
	 * 获取签到状态
	 */
	public static void activitySignState(Callback<ResponseT<NormalBean>> callback ){
		Call<ResponseT<NormalBean>> call = INST.Apiservice.activitySignState();
		call.enqueue(callback );
	}

	/**
	 * 会员列表
	 */
	public static void memberMemberList(int pageNo,int pageSize,String nick,Callback<ResponseT<ResurtT<AddFriendBean>>> callback ){
		// nick filters the member list and is forwarded after the paging values.
		Call<ResponseT<ResurtT<AddFriendBean>>> call = INST.Apiservice.memberMemberList(pageNo + "", pageSize + "", nick);
		call.enqueue(callback );
	}

	/**
	 * 获取月签到状态
	 */
	public static void activitySignStateMonth(String date,Callback<ResponseD<SignStateBean>> callback ){
		// date is forwarded as a string, and the result uses the ResponseD wrapper, not ResponseT.
		Call<ResponseD<SignStateBean>> call = INST.Apiservice.activitySignStateMonth(date);
		call.enqueue(callback );
	}

	/**
	 * 保存页面浏览量
	 */
	public static void savePageView(String activityId,Callback<ResponseT<NormalBean>> callback ){
		Call<ResponseT<NormalBean>> call = INST.Apiservice.savePageView(activityId);
		call.enqueue(callback );
	}

	/**
	 * 根据手机号获取账号列表
	 */
	public static void memberMemberAccoutList(String mphone,Callback<ResponseT<List<UserPhoneBean>>> callback ){
		// Besides the phone, two fixed strings, "1" and "1000", are passed. Callers cannot change
		// them.
		Call<ResponseT<List<UserPhoneBean>>> call = INST.Apiservice.memberMemberAccoutList(mphone,"1","1000");
		call.enqueue(callback );
	}


	/**
	 * 获取授权Token
	 */
	public static String getauth(String type) throws IOException {
		// Blocks in execute(), so it must be called off Android's main thread, where network I/O
		// throws NetworkOnMainThreadException. It sends only the date and type headers and
		// computes no signature, unlike upload and playauth.
		Map<String, String> headerMaps = new HashMap<>();
		String time = TimeUtils.getTimeToGMI();
		headerMaps.put("smsDate", time);
		headerMaps.put("type", type);
		Call<TokenBean> call = INST.Apiservice.getauth(UPlOAD_HOST+"/sms/getauth", headerMaps);
		retrofit2.Response<TokenBean> callbakc = call.execute();
		// Returns the token from the body, or an empty string when the status is not 2xx or the
		// body is missing. Network errors are not caught and reach the caller as IOException.
		return callbakc.isSuccessful() && callbakc.body() != null ? callbakc.body().getToken(): "";
	}

	/**
	 * Sends the same two headers as the blocking version but enqueues the call. The callback gets
	 * the whole TokenBean, not just the token string.
	 */
	public static void getauth(String type, Callback<TokenBean> callback ){
		Map<String, String> headerMaps = new HashMap<>();
		String time = TimeUtils.getTimeToGMI();
		headerMaps.put("smsDate", time);
		headerMaps.put("type", type);
		Call<TokenBean> call = INST.Apiservice.getauth(UPlOAD_HOST+"/sms/getauth", headerMaps);
		call.enqueue(callback );
	}

	/**
	 * 上传图片和视频
	 */
	public static void upload(String type, String token, List<String> upLoads, Callback<List<UpLoadBean>> callback ){
		// Two lists are filled together: Content_md5s gets one "name:md5" entry per path for the
		// signature, and parts gets one multipart field named file. A null list throws at size().
		// An empty list yields the digest string {} and a request with no file parts.
		List<String> Content_md5s = new ArrayList<>();
		List<MultipartBody.Part> parts = new ArrayList<>(upLoads.size());
		for (int i=0;i<upLoads.size();i++){
			// Each path is wrapped in a File with no existence check. FileUtil reads the file for
			// its MD5, and OkHttp reads it again when the body is written.
			File file=new File(upLoads.get(i));
			Content_md5s.add(file.getName()+":"+FileUtil.getFileMD5(file));

			// The content type starts as image/jpeg. A FileUtil.getFileType result of 2 switches
			// it to image/png and 3 switches it to video/mpeg4. Any other result keeps jpeg.
			String content_type = "image/jpeg";
			if(FileUtil.getFileType(file.getName()) == 2){
				content_type = "image/png";
			}else if(FileUtil.getFileType(file.getName()) == 3){
				content_type = "video/mpeg4";
			}
			RequestBody requestBody = RequestBody.create(MediaType.parse(content_type), file);
			// In this variant both the multipart part and the digest entry use the raw file name.
			MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
			parts.add(part);
		}
		// The string to sign is five lines joined by newlines: method, date, type, URI path and
		// digest list. For files a.jpg and b.png the last line reads {a.jpg:<md5>,b.png:<md5>}.
		// The same date, type and digest list also go into headers, so each must be computed
		// exactly once.
		String http_method = "POST";
		// The date is read once and used for both the signature and the smsDate header. Reading
		// the clock twice could put different seconds into each.
		String date = TimeUtils.getTimeToGMI();
		String uri = "/sms/upload";
		String Content_md5 = "{"+ TextUtils.join(",", Content_md5s) +"}";
		StringBuffer Authorization = new StringBuffer();
		Authorization.append(http_method).append("\n").append(date).append("\n").append(type)
		.append("\n").append(uri).append("\n").append(Content_md5);
		Logger.d("Authorization="+Authorization);
		String hmacAuthorization = "";
		try {
			// StringUtils.encryptHMAC signs the text with the caller's token as key. The header
			// below names the scheme HMAC-SHA1.
			hmacAuthorization = StringUtils.encryptHMAC(Authorization.toString(),token).toString();
		} catch (Exception e) {
			e.printStackTrace();
			// If signing throws, onFailure runs at once on the caller's thread with a call that is
			// built but never sent, with empty headers. The method then returns without enqueuing
			// anything.
			callback.onFailure(INST.Apiservice.upload(UPlOAD_HOST+"/sms/upload", new HashMap<String, String>(), parts), e);
			return;
		}
		Logger.d("hmacAuthorization="+hmacAuthorization);
		Map<String, String> headerMaps = new HashMap<>();
		headerMaps.put("smsDate", date);
		// The value takes the form HMAC-SHA1 token=<token> Signature=<signature>, with single
		// spaces between the parts.
		headerMaps.put("Authorization","HMAC-SHA1 token="+token+" Signature="+hmacAuthorization);
		headerMaps.put("Content-md5", Content_md5);
		headerMaps.put("type", type);
		// The response is a plain List of UpLoadBean with no ResponseT wrapper around it.
		Call<List<UpLoadBean>> call = INST.Apiservice.upload(UPlOAD_HOST+"/sms/upload", headerMaps, parts);
		call.enqueue(callback );
	}

	/**
	 * 上传图片和视频，返回以逗号分隔的资源id
	 */
	public static String upload(String token, List<String> upLoads, String type) throws IOException {
		// This is the blocking version of the callback upload, with the token first and type last.
		// It returns the uploaded resource ids joined by commas, or an empty string on a non-2xx
		// status or a missing body. Network and signing errors reach the caller as IOException.
		List<String> Content_md5s = new ArrayList<>();
		List<MultipartBody.Part> parts = new ArrayList<>(upLoads.size());
		for (int i=0;i<upLoads.size();i++){
			File file=new File(upLoads.get(i));
			// Unlike the callback variant, the digest entry uses the name URL-encoded as UTF-8,
			// while the multipart part keeps the raw name. For my photo.jpg the entry reads
			// my+photo.jpg:<md5>, because URLEncoder turns a space into a plus sign.
			String fileName = URLEncoder.encode(file.getName(), "UTF-8");
			Logger.d(fileName);
			Content_md5s.add(fileName+ ":" + FileUtil.getFileMD5(file));

			String content_type = "image/jpeg";
			if(FileUtil.getFileType(file.getName()) == 2){
				content_type = "image/png";
			}else if(FileUtil.getFileType(file.getName()) == 3){
				content_type = "video/mpeg4";
			}
			RequestBody requestBody = RequestBody.create(MediaType.parse(content_type), file);
			MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
			parts.add(part);
		}
		String http_method = "POST";
		String date = TimeUtils.getTimeToGMI();
		String uri = "/sms/upload";
		String Content_md5 = "{"+ TextUtils.join(",", Content_md5s) +"}";
		StringBuffer Authorization = new StringBuffer();
		Authorization.append(http_method).append("\n").append(date).append("\n").append(type)
				.append("\n").append(uri).append("\n").append(Content_md5);
		Logger.d("Authorization="+Authorization);
		String hmacAuthorization = "";
		try {
			hmacAuthorization = StringUtils.encryptHMAC(Authorization.toString(),token).toString();
		} catch (Exception e) {
			// Signing errors are wrapped in IOException, so callers deal with a single checked
			// exception type.
			throw new IOException(e);
		}
		Logger.d("hmacAuthorization="+hmacAuthorization);
		Map<String, String> headerMaps = new HashMap<>();
		headerMaps.put("smsDate", date);
		headerMaps.put("Authorization","HMAC-SHA1 token="+token+" Signature="+hmacAuthorization);
		headerMaps.put("Content-md5", Content_md5);
		headerMaps.put("type", type);
		Call<List<UpLoadBean>> call = INST.Apiservice.upload(UPlOAD_HOST+"/sms/upload", headerMaps, parts);
		// execute blocks until the response arrives, so this method must run off the main thread.
		retrofit2.Response<List<UpLoadBean>> callbakc = call.execute();
		String s;
		if (callbakc.isSuccessful() && callbakc.body() != null) {
			List<String> photo_urls = new ArrayList<>();
			// Ids keep the order of the response list. Beans with ids 7, 8 and 9 give "7,8,9", and
			// an empty list gives an empty string.
			for(UpLoadBean bean: callbakc.body()){
				photo_urls.add(bean.getId());
			}
			s = TextUtils.join(",", photo_urls);
		} else {
			s = "";
		}
		return s;
	}

	/**
	 * 播放凭证
	 */
	public static String playauth(String id, String token, int type) throws IOException {
		StringBuffer playUrl = new StringBuffer(UPlOAD_HOST);
		String http_method = "GET";
		String date = TimeUtils.getTimeToGMI();
		// The id is placed in the path without encoding. The same uri string is both signed and
		// requested, so the two cannot drift apart.
		String uri = "/sms/playauth/"+id;
		StringBuffer Authorization = new StringBuffer();
		// A GET has no digest line, so the string to sign ends in a newline: GET, date, type,
		// /sms/playauth/<id>, then an empty fifth line. The int type is appended in decimal, so 2
		// becomes "2", matching the type header below.
		Authorization.append(http_method).append("\n").append(date).append("\n").append(type)
				.append("\n").append(uri).append("\n");

		// The date and type headers are set before signing. Authorization is added only after the
		// signature exists.
		Map<String, String> headerMaps = new HashMap<>();
		headerMaps.put("smsDate", date);
		headerMaps.put("type", type+"");
		String hmacAuthorization = "";
		try {
			hmacAuthorization = StringUtils.encryptHMAC(Authorization.toString(),token).toString();
		} catch (Exception e) {
			// Signing errors become IOException, the same way as in the blocking upload.
			throw new IOException(e);
		}

		headerMaps.put("Authorization","HMAC-SHA1 token="+token+" Signature="+hmacAuthorization);
		Call<PlayAuthBean> call = INST.Apiservice.playauth(UPlOAD_HOST+uri, headerMaps);
		retrofit2.Response<PlayAuthBean> callBack = call.execute();
		// Returns an empty string when the status is not 2xx or the body is missing. Otherwise it
		// joins the host to the body's play URL.
		return callBack.isSuccessful() && callBack.body() != null ? playUrl.append(callBack.body().getPlayurl()).toString(): "";
	}

	/**
	 * Signs exactly like the blocking version. The callback receives the raw PlayAuthBean, so
	 * joining its play URL to the upload host is left to the caller.
	 */
	public static void playauth(String id, String token, int type, Callback<PlayAuthBean> callback ){
		StringBuffer playUrl = new StringBuffer(UPlOAD_HOST);
		String http_method = "GET";
		String date = TimeUtils.getTimeToGMI();
		String uri = "/sms/playauth/"+id;
		StringBuffer Authorization = new StringBuffer();
		Authorization.append(http_method).append("\n").append(date).append("\n").append(type)
				.append("\n").append(uri).append("\n");

		Map<String, String> headerMaps = new HashMap<>();
		headerMaps.put("smsDate", date);
		headerMaps.put("type", type+"");
		String hmacAuthorization = "";
		try {
			hmacAuthorization = StringUtils.encryptHMAC(Authorization.toString(),token).toString();
		} catch (Exception e) {
			e.printStackTrace();
			// If signing throws, onFailure runs at once with an unsent call that carries only the
			// date and type headers. Nothing is enqueued.
			callback.onFailure(INST.Apiservice.playauth(UPlOAD_HOST+uri, headerMaps), e);
			return;
		}

		headerMaps.put("Authorization","HMAC-SHA1 token="+token+" Signature="+hmacAuthorization);
		Call<PlayAuthBean> call = INST.Apiservice.playauth(UPlOAD_HOST+uri, headerMaps);
		call.enqueue(callback );
	}

	/**
	 * 批量播放凭证
	 */
	public static void playauthList(String ids, String token, int type, Callback<List<PlayAuthBean>> callback ){
		// Signs /sms/playauth/ followed by the whole ids string, just as the single-id version
		// signs one id. The callback receives a plain List of PlayAuthBean.
		StringBuffer playUrl = new StringBuffer(UPlOAD_HOST);
		String http_method = "GET";
		String date = TimeUtils.getTimeToGMI();
		String uri = "/sms/playauth/"+ids;
		StringBuffer Authorization = new StringBuffer();
		Authorization.append(http_method).append("\n").append(date).append("\n").append(type)
				.append("\n").append(uri).append("\n");

		Map<String, String> headerMaps = new HashMap<>();
		headerMaps.put("smsDate", date);
		headerMaps.put("type", type+"");
		String hmacAuthorization = "";
		try {
			hmacAuthorization = StringUtils.encryptHMAC(Authorization.toString(),token).toString();
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(INST.Apiservice.playauthList(UPlOAD_HOST+uri, headerMaps), e);
			return;
		}

		headerMaps.put("Authorization","HMAC-SHA1 token="+token+" Signature="+hmacAuthorization);
		Call<List<PlayAuthBean>> call = INST.Apiservice.playauthList(UPlOAD_HOST+uri, headerMaps);
		call.enqueue(callback );
	}

	/**
	 * download
	 */
	public static void download(String id, String token, Callback<ResponsBase> callback ){
		// The type is fixed to "2" for both the signed text and the type header, so callers choose
		// only the id and the token.
		String http_method = "GET";
		String date = TimeUtils.getTimeToGMI();
		String uri = "/sms/download/"+id;
		String type = "2";
		StringBuffer Authorization = new StringBuffer();
		Authorization.append(http_method).append("\n").append(date).append("\n").append(type)
				.append("\n").append(uri).append("\n");

		Map<String, String> headerMaps = new HashMap<>();
		headerMaps.put("smsDate", date);
		headerMaps.put("type", type);
		String hmacAuthorization = "";
		try {
			hmacAuthorization = StringUtils.encryptHMAC(Authorization.toString(),token).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		headerMaps.put("Authorization","HMAC-SHA1 token="+token+" Signature="+hmacAuthorization);
		// The response is read as ResponsBase, unlike playauth, which yields a PlayAuthBean.
		Call<ResponsBase> call = INST.Apiservice.download(UPlOAD_HOST+uri, headerMaps);
		call.enqueue(callback );
	}
	/**
	 * 获取运动教学轮播图
	 */
	public static void getMotionBannerList(int pageNo,int pageSize,int type,String classifyId,Callback<ResponseT<ResurtT<BannerResurtBen>>> callback){
		// Uses the same paging conversion as getBannerList and adds classifyId, passed as given.
		Call<ResponseT<ResurtT<BannerResurtBen>>> call = INST.Apiservice.getMotionBannerList(""+pageNo,""+pageSize,""+type,classifyId);
		call.enqueue(callback);
	}

	/**
	 * 获取教学之星列表信息
	 */
	public static void teachingStarList(int pageNo,int pageSize,Callback<ResponseT<ResurtT<StarTeachBean>>> callback){
		// Paging only. The result pages are typed as StarTeachBean.
		Call<ResponseT<ResurtT<StarTeachBean>>> call = INST.Apiservice.teachingStarList(""+pageNo,""+pageSize);
		call.enqueue(callback);
	}

	/**
	 * 获取教学之星详情
	 */
	public static void starTeachDetails (String id,Callback<ResponseT<StarTeachBean>> callback){
		Call<ResponseT<StarTeachBean>> call = INST.Apiservice.starTeachDetails(id);
		call.enqueue(callback);
	}

	/**
	 * 获取教学之星目录
	 */
	public static void starTeachDire(String id,Callback<ResponseD<StarTeachDireBean>> callback){
		// Uses the ResponseD wrapper, not ResponseT, and takes no paging arguments.
		Call<ResponseD<StarTeachDireBean>> call = INST.Apiservice.starTeachDire(id);
		call.enqueue(callback);
	}

	/**
	 * 获取更多教学之星
	 */
	public static void starTeachMore(String id,Callback<ResponseD<StarTeachBean>> callback){
		// Like starTeachDire, this uses ResponseD and selects entries by one id.
		Call<ResponseD<StarTeachBean>> call = INST.Apiservice.starTeachMore(id);
		call.enqueue(callback);
	}

	/**
	 * 获取评论列表
	 */
	public static void teachingStarCommentList(String id,int pageNo,int pageSize,Callback<ResponseT<ResurtT<StarTeachCommentBean>>> callback){
		// The id comes first and the paging values after it.
		Call<ResponseT<ResurtT<StarTeachCommentBean>>> call = INST.Apiservice.teachingStarCommentList(id,""+pageNo,""+pageSize);
		call.enqueue(callback);
	}

	/**
	 * 教学之星结束页信息
	 */
	public static void starTeachEnd (String id,Callback<ResponseT<StarTeachEndBean>> callback){
		Call<ResponseT<StarTeachEndBean>> call = INST.Apiservice.starTeachEnd(id);
		call.enqueue(callback);
	}

	/**
	 * 发布打卡
	 */
	public static void dakaPublish (String id, String imageUrls,String content,String longitude,String latitude,String address,String state,Callback<ResponsBase> callback){
		// Forwards seven strings in parameter order. Longitude comes before latitude, as in
		// getMyLocation.
		Call<ResponsBase> call = INST.Apiservice.dakaPublish(id,imageUrls,content,longitude,latitude,address,state);
		call.enqueue(callback);
	}

	/**
	 * 点赞
	 */
	public static void saveGiveLike (String correlateId,String type,Callback<ResponsBase> callback){
		// A general like: correlateId names the liked item and type is forwarded as given. No
		// token argument is added.
		Call<ResponsBase> call = INST.Apiservice.saveGiveLike(correlateId,type);
		call.enqueue(callback);
	}

	/**
	 * 添加参与记录
	 */
	public static void addJoinRecord (String id,Callback<ResponsBase> callback){
		Call<ResponsBase> call = INST.Apiservice.addJoinRecord(id);
		call.enqueue(callback);
	}


	/**
	 * 查询首页标签
	 */
	public static void getTopLabels(Callback<ResponseD<LabelBean>> callback){
		// No arguments. The result comes in the ResponseD wrapper.
		Call<ResponseD<LabelBean>> call = INST.Apiservice.getTopLabels();
		call.enqueue(callback);
	}


	/**
	 * 根据首页选项查询运动大类
	 */
	public static void getMotionLabels(String id,Callback<ResponseD<LabelBean>> callback){
		Call<ResponseD<LabelBean>> call = INST.Apiservice.getMotionLabels(id);
		call.enqueue(callback);
	}


	/**
	 * 查询推荐运动教学视频列表
	 */
	public static void motionTeachRecommendList(String classifyId,String recommend,int pageNo,int pageSize,Callback<ResponseT<ResurtT<VideoListBean>>> callback){
		// classifyId and recommend come before the converted paging values.
		Call<ResponseT<ResurtT<VideoListBean>>> call = INST.Apiservice.motionTeachRecommendList(classifyId,recommend,""+pageNo,""+pageSize);
		call.enqueue(callback);
	}

	/**
	 * 查询热门运动教学视频列表
	 */
	public static void motionTeachHotList(String classifyId,Callback<ResponseD<VideoListBean>> callback){
		// Not paged: only classifyId is sent, and the result uses ResponseD.
		Call<ResponseD<VideoListBean>> call = INST.Apiservice.motionTeachHotList(classifyId);
		call.enqueue(callback);
	}


	/**
	 * 查询运动大类列表
	 */
	public static void getClassifyList(String id,Callback<ResponseD<MotionSecondTagBean>> callback){
		// Overload that takes an id. The no-argument overload below calls a separate service
		// method.
		Call<ResponseD<MotionSecondTagBean>> call = INST.Apiservice.getClassifyList(id);
		call.enqueue(callback);
	}


	/**
	 * 查询运动大类列表
	 */
	public static void getClassifyList(Callback<ResponseD<MotionSecondTagBean>> callback){
		Call<ResponseD<MotionSecondTagBean>> call = INST.Apiservice.getClassifyList();
		call.enqueue(callback);
	}

	/**
	 * 根据标签查询教学视频列表
	 * labellingId：标签ID
	 */
	public static void motionTeachLabellList(String labellingId,int pageNo,int pageSize,Callback<ResponseT<ResurtT<VideoListBean>>> callback){
		// labellingId comes first and the converted paging values after it.
		Call<ResponseT<ResurtT<VideoListBean>>> call = INST.Apiservice.motionTeachLabellList(labellingId,""+pageNo,""+pageSize);
		call.enqueue(callback);
	}

	/**
	 * 根据筛选条件查询运动教学的视频列表
	 */
	public static void motionTeachVideoList(String classifyId,String gradeId,String stageId,String technicalTypesId,String type,int pageNo,int pageSize,Callback<ResponseT<ResurtT<VideoListBean>>> callback){
		// Five filters pass through as given, and then the page number and size go out as strings.
		Call<ResponseT<ResurtT<VideoListBean>>> call = INST.Apiservice.motionTeachVideoList(classifyId,gradeId,stageId,technicalTypesId,type,""+pageNo,""+pageSize);
		call.enqueue(callback);
	}

	/**
	 * 查询所有年级
	 */
	public static void getConditionsGradeList(Callback<ResponseD<MotionSecondTagBean>> callback){
		// No arguments. The grade options come back as MotionSecondTagBean entries.
		Call<ResponseD<MotionSecondTagBean>> call = INST.Apiservice.getConditionsGradeList();
		call.enqueue(callback);
	}


	/**
	 * 查询所有学段
	 */
	public static void getConditionsStageList(Callback<ResponseD<MotionSecondTagBean>> callback){
		Call<ResponseD<MotionSecondTagBean>> call = INST.Apiservice.getConditionsStageList();
		call.enqueue(callback);
	}

	/**
	 * 根据大分类ID查询所有技术类别
	 */
	public static void getConditionsTechnicalTypeslist(String id,Callback<ResponseD<MotionSecondTagBean>> callback){
		// The main category id selects which technical types are returned.
		Call<ResponseD<MotionSecondTagBean>> call = INST.Apiservice.getConditionsTechnicalTypeslist(id);
		call.enqueue(callback);
	}

	/**
	 * 查看视频详情
	 */
	public static void getMotionVideoDetail(String id,Callback<ResponseT<VideoDetailBean>> callback){
		Call<ResponseT<VideoDetailBean>> call = INST.Apiservice.getMotionVideoDetail(id);
		call.enqueue(callback);
	}


	/**
	 * 查询相关视频列表
	 */
	public static void motionDetailsDriList(String id,Callback<ResponseD<VideoListBean>> callback){
		Call<ResponseD<VideoListBean>> call = INST.Apiservice.motionDetailsDriList(id);
		call.enqueue(callback);
	}

	/**
	 * 获取视频评论列表
	 */
	public static void getMotionCommentsList(String id,int pageNo,int pageSize,Callback<ResponseT<ResurtT<MotionTeachCommentBean>>> callback){
		// The video id comes first and the paging values after it. The result pages are typed as
		// MotionTeachCommentBean.
		Call<ResponseT<ResurtT<MotionTeachCommentBean>>> call = INST.Apiservice.getMotionCommentsList(id,""+pageNo,""+pageSize);
		call.enqueue(callback);
	}

	/**
	 * 添加评论
	 */
	public static void motionComment(String bTeachingLecturerVideoId,String superiorBMemberId,String superiorId,String content,Callback<ResponsBase> callback){
		// Forwards the video id, two superior ids and the text, in that order, as strings.
		Call<ResponsBase> call = INST.Apiservice.motionComment(bTeachingLecturerVideoId,superiorBMemberId,superiorId,content);
		call.enqueue(callback);
	}


	/**
	 * 运动教学评论列表
	 */
	public static void motionTeachCommentList(int pageNo,int pageSize,String memberId,Callback<ResponseT<ResurtT<MyStarTeachCommentBean>>> callback){
		// Paging comes before memberId here. The result pages are typed as MyStarTeachCommentBean.
		Call<ResponseT<ResurtT<MyStarTeachCommentBean>>> call = INST.Apiservice.motionTeachCommentList(""+pageNo,""+pageSize,memberId);
		call.enqueue(callback);
	}


	/**
	 * 获取我的订阅类型列表
	 */
	public static void getMySubscriptionsList(int pageNo,int pageSize,Callback<ResponseT<ResurtT<SubscriptionsBean>>> callback){
		Call<ResponseT<ResurtT<SubscriptionsBean>>> call = INST.Apiservice.getMySubscriptionsList(""+pageNo,""+pageSize);
		call.enqueue(callback);
	}


	/**
	 * 保存订阅类型
	 */
	public static void saveSubscription(String classifyId,Callback<ResponsBase> callback){
		// A single classifyId is sent per request.
		Call<ResponsBase> call = INST.Apiservice.saveSubscription(classifyId);
		call.enqueue(callback);
	}

	/**
	 * 获取最近播放的视频记录
	 */
	public static void getPlayRecordingList(Callback<ResponseD<MotionRecordBean>> callback){
		Call<ResponseD<MotionRecordBean>> call = INST.Apiservice.getPlayRecordingList();
		call.enqueue(callback);
	}


	/**
	 * 删除最近播放记录
	 */
	public static void delRecord(String ids,Callback<ResponsBase> callback){
		// ids is one string, so several records are removed in one request only if the caller
		// packs them into it.
		Call<ResponsBase> call = INST.Apiservice.delRecord(ids);
		call.enqueue(callback);
	}

	/**
	 * 教学之星搜索接口
	 */
	public static void teachingStarSearch(String keyWord,int pageNo,int pageSize,Callback<ResponseT<ResurtT<MotionSearchBean>>> callback){
		// The keyword comes first and the converted paging values after it. motionTeachSearch
		// below has the same layout and item type.
		Call<ResponseT<ResurtT<MotionSearchBean>>> call = INST.Apiservice.teachingStarSearch(keyWord,""+pageNo,""+pageSize);
		call.enqueue(callback);
	}


	/**
	 * 运动教学搜索接口
	 */
	public static void motionTeachSearch(String keyWord,int pageNo,int pageSize,Callback<ResponseT<ResurtT<MotionSearchBean>>> callback){
		Call<ResponseT<ResurtT<MotionSearchBean>>> call = INST.Apiservice.motionTeachSearch(keyWord,""+pageNo,""+pageSize);
		call.enqueue(callback);
	}

	/**
	 * 获取特色/热门推荐列表
	 */
	public static void getFeatruedHotList(Callback<ResponseD<FeatruedHotBean>> callback){
		Call<ResponseD<FeatruedHotBean>> call = INST.Apiservice.getFeatruedHotList();
		call.enqueue(callback);
	}

	/**
	 * 保存收藏
	 */
	public static void saveCollect(String id, String type, Callback<ResponsBase> callback) {
		// Sends the item id and a type string, in that order.
		Call<ResponsBase> call = INST.Apiservice.saveCollect(id, type);
		call.enqueue(callback);
	}

	/**
	 * 根据大分类id查询所有年级
	 */
	public static void getClassifyCongradeList(String id, Callback<ResponseT<ClassifyBean>> callback) {
		Call<ResponseT<ClassifyBean>> call = INST.Apiservice.getClassifyCongradeList(id);
		call.enqueue(callback);
	}

	/**
	 * 根据名字搜索分类
	 */
	public static void getClassifyByName(String name, Callback<ResponseD<MotionSecondTagBean>> callback) {
		// name is forwarded unchanged, and the matches come back in ResponseD.
		Call<ResponseD<MotionSecondTagBean>> call = INST.Apiservice.getClassifyByName(name);
		call.enqueue(callback);
	}

	/**
	 * 删除评论
	 * id 评论id
	 */
	public static void deleteMotionComment(String id, Callback<ResponsBase> callback) {
		Call<ResponsBase> call = INST.Apiservice.deleteMotionComment(id);
		call.enqueue(callback);
	}

	/**
	 * 检查登录状态
	 * deviceType： 传 android
	 */
	public static void isLogin(String pushClientId, Callback<ResponseT<UserLoginBen>> callback) {
		// The device type is fixed to "android". The caller supplies only the push client id.
		Call<ResponseT<UserLoginBen>> call = INST.Apiservice.isLogin(pushClientId,"android");
		call.enqueue(callback);
	}



	/**
	 * 获取积分记录列表
	 */
	public static void myIntegralList(int pageNo, int pageSize, Callback<ResponseT<ResurtT<IntegralBean>>> callback){
		// The token is the first argument here, before the paging values. Most list helpers put it
		// last.
		Call<ResponseT<ResurtT<IntegralBean>>> call = INST.Apiservice.myIntegralList(CommonUtils.getToken(), pageNo+"", pageSize+"");
		call.enqueue(callback);
	}

	/**
	 * 获取等级列表
	 */
	public static void myGradeList(int pageNo, int pageSize, Callback<ResponseT<ResurtT<MyGradeBean>>> callback){
		// Like myIntegralList, the token comes first and the paging values after it.
		Call<ResponseT<ResurtT<MyGradeBean>>> call = INST.Apiservice.myGradeList(CommonUtils.getToken(), pageNo+"", pageSize+"");
		call.enqueue(callback);
	}

	/**
	 * 今日任务列表
	 */
	public static void getTodayTaskList(Callback<ResponseD<TaskTodayBean>> callback){
		// Only the token is sent. getOyheraskList below has the same shape and item type.
		Call<ResponseD<TaskTodayBean>> call = INST.Apiservice.getTodayTaskList(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 其他任务列表
	 */
	public static void getOyheraskList(Callback<ResponseD<TaskTodayBean>> callback){
		Call<ResponseD<TaskTodayBean>> call = INST.Apiservice.getOyheraskList(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 分享成功提交
	 */
	public static void circleShare(Callback<ResponsBase> callback){
		// No arguments, so only the interceptor's token header identifies the member.
		Call<ResponsBase> call = INST.Apiservice.circleShare();
		call.enqueue(callback);
	}

	/**
	 * 获取校内车队详情
	 */
	public static void getSchoolTeamDetail(String memberId, Callback<ResponseT<SchoolTeamBean>> callback){
		// memberId and the token are both sent. The result is a single SchoolTeamBean.
		Call<ResponseT<SchoolTeamBean>> call = INST.Apiservice.getSchoolTeamDetail(memberId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 获取学校列表
	 */
	public static void getSchoolList(Callback<ResponseD<SchoolTeamFilterBean>> callback){
		// These helpers narrow down step by step: school, then faculty, then major, then class,
		// each keyed by the id chosen at the previous step.
		Call<ResponseD<SchoolTeamFilterBean>> call = INST.Apiservice.getSchoolList(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 根据学校id获取学院
	 */
	public static void getFacultList(String schoolId,Callback<ResponseD<SchoolTeamFilterBean>> callback){
		Call<ResponseD<SchoolTeamFilterBean>> call = INST.Apiservice.getFacultList(schoolId);
		call.enqueue(callback);
	}
	/**
	 * 根据学院id获取专业
	 */
	public static void getMajorList(String facultyId,Callback<ResponseD<SchoolTeamFilterBean>> callback){
		Call<ResponseD<SchoolTeamFilterBean>> call = INST.Apiservice.getMajorList(facultyId);
		call.enqueue(callback);
	}
	/**
	 * 根据专业id获取班级
	 */
	public static void getClassList(String majorId,Callback<ResponseD<SchoolTeamClassBean>> callback){
		Call<ResponseD<SchoolTeamClassBean>> call = INST.Apiservice.getClassList(majorId);
		call.enqueue(callback);
	}

	/**
	 * 学校车队列表
	 */
	public static void getSchoolTeamList(int pageNo,int pageNumber,String name, Callback<ResponseT<ResurtT<SchoolTeamBean>>> callback){
		// The paging ints are converted, and the token is placed before the name filter.
		Call<ResponseT<ResurtT<SchoolTeamBean>>> call = INST.Apiservice.getSchoolTeamList(""+pageNo,""+pageNumber,CommonUtils.getToken(),name);
		call.enqueue(callback);
	}

	/**
	 * 车队公告列表
	 */
	public static void getSchoolTeamNoticeList(String id,int pageNo,int pageNumber, Callback<ResponseT<ResurtT<SchoolTeamNoticeBean>>> callback){
		Call<ResponseT<ResurtT<SchoolTeamNoticeBean>>> call = INST.Apiservice.getSchoolTeamNoticeList(id,CommonUtils.getToken(),""+pageNo,""+pageNumber);
		call.enqueue(callback);
	}

	/**
	 * 车队成员列表
	 */
	public static void getSchoolTeamMmberList(String studentName,String groupId,String facultyId,String gradeNumber,String gender,int pageNo,int pageNumber, Callback<ResponseT<ResurtT<SchoolTeamMemberBean>>> callback){
		// Five filters come first, then the token, then the converted paging values. The filters
		// pass through unconverted.
		Call<ResponseT<ResurtT<SchoolTeamMemberBean>>> call = INST.Apiservice.getSchoolTeamMmberList(studentName,groupId,facultyId,gradeNumber,gender,CommonUtils.getToken(),""+pageNo,""+pageNumber);
		call.enqueue(callback);
	}

	/**
	 * 车队相册列表
	 */
	public static void getSchoolTeamPhotoList(String id,int pageNo,int pageNumber, Callback<ResponseT<ResurtT<SchoolTeamPhotoBean>>> callback){
		Call<ResponseT<ResurtT<SchoolTeamPhotoBean>>> call = INST.Apiservice.getSchoolTeamPhotoList(id,CommonUtils.getToken(),""+pageNo,""+pageNumber);
		call.enqueue(callback);
	}


	/**
	 * 获取相册详情
	 * @param callback
	 */
	public static void tschoolTeamPhotoDetailListList(int pageNo,int pageSize,String groupPhotoId, Callback<ResponseT<ResurtT<SchoolTeamPhotoDetailBean>>> callback){
		// The helper's name differs from the service method it calls, tschoolTeamPhotoDetailList.
		// Paging comes first and the token last.
		Call<ResponseT<ResurtT<SchoolTeamPhotoDetailBean>>> call = INST.Apiservice.tschoolTeamPhotoDetailList(pageNo + "", pageSize + "",groupPhotoId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 删除车队相册图片
	 * @param callback
	 */
	public static void delSchoolPhotoDetails(String groupPhotoUrlId, Callback<ResponsBase> callback){
		Call<ResponsBase> call = INST.Apiservice.delSchoolPhotoDetails(groupPhotoUrlId,CommonUtils.getToken());
		call.enqueue(callback);
	}


	/**
	 * 上传图片到车队相册
	 * @param callback
	 */
	public static void uploadSchoolTeamPhotos(String groupPhotoId, String photoUrls,Callback<ResponsBase> callback){
		// photoUrls is one string that may hold several addresses packed by the caller.
		Call<ResponsBase> call = INST.Apiservice.uploadSchoolTeamPhotos(groupPhotoId, photoUrls,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 活动列表
	 */
	public static void getSchoolTeamActivityList(String groupId,int pageNo,int pageNumber, Callback<ResponseT<ResurtT<SchoolTeamActivityBean>>> callback){
		Call<ResponseT<ResurtT<SchoolTeamActivityBean>>> call = INST.Apiservice.getSchoolTeamActivityList(groupId,CommonUtils.getToken(),""+pageNo,""+pageNumber);
		call.enqueue(callback);
	}
	/**
	 * 活动详情
	 */
	public static void getSchoolTeamActivityDetail(String activiId, Callback<ResponseT<SchoolTeamActivityBean>> callback){
		Call<ResponseT<SchoolTeamActivityBean>> call = INST.Apiservice.getSchoolTeamActivityDetail(activiId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 活动报名
	 */
	public static void schoolTeamActivityApply(String groupId, String groupActivityId,Callback<ResponsBase> callback){
		// The group id comes before the activity id, which is the reverse of teamActivityApply.
		Call<ResponsBase> call = INST.Apiservice.schoolTeamActivityApply(groupId, groupActivityId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 活动成员列表
	 */
	public static void schoolTeamActivityMemberList(int pageNo,int pageSize,String groupActivityId, Callback<ResponseT<ResurtT<SchoolTeamActivityPersonBean>>> callback){
		Call<ResponseT<ResurtT<SchoolTeamActivityPersonBean>>> call = INST.Apiservice.schoolTeamActivityMemberList(pageNo + "", pageSize + "",groupActivityId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 车队排行榜
	 */
	public static void getSchoolTeamRankList(String groupId,String facultyId,String type,int pageNo,int pageNumber, Callback<ResponseT<ResurtT<SchoolTeamRankBean>>> callback){
		// No token is sent as an argument here, unlike the other school-team helpers. Only the
		// interceptor's header goes with the request.
		Call<ResponseT<ResurtT<SchoolTeamRankBean>>> call = INST.Apiservice.getSchoolTeamRankList(groupId,facultyId,type,""+pageNo,""+pageNumber);
		call.enqueue(callback);
	}


	/**
	 * 老师激活学校车队
	 * @param callback
	 */
	public static void teacherActivate(String schoolId,String name, String teacherNumber,Callback<ResponsBase> callback){
		// Sends school id, name and teacher number, then the token.
		Call<ResponsBase> call = INST.Apiservice.teacherActivate(schoolId,name, teacherNumber,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 学生激活学校车队
	 * @param callback
	 */
	public static void studentActivate(String schoolId,String name, String studentNumber,String facultyId,String majorId,String classId,Callback<ResponsBase> callback){
		// Students send the faculty, major and class ids as well, chosen through the
		// getFacultList, getMajorList and getClassList chain.
		Call<ResponsBase> call = INST.Apiservice.studentActivate(schoolId,name, studentNumber,facultyId,majorId,classId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 步数排行列表
	 */
	public static void getStepRankList(int pageNo,int pageNumber,int rankType,Callback<ResponseT<ResurtT<StepCountRankBean>>> callback){
		// rankType is converted after the paging values, and the token comes last.
		Call<ResponseT<ResurtT<StepCountRankBean>>> call = INST.Apiservice.getStepRankList(""+pageNo,""+pageNumber,""+rankType,CommonUtils.getToken());
		call.enqueue(callback);
	}


	/**
	 * 我的步数详情
	 * @param callback
	 */
	public static void getMyStepDetail(int rankType,Callback<ResponseT<StepCountRankBean>> callback){
		// Sends only the converted rankType and the token.
		Call<ResponseT<StepCountRankBean>> call = INST.Apiservice.getMyStepDetail(""+rankType,CommonUtils.getToken());
		call.enqueue(callback);
	}


	/**
	 * 步数排行点赞
	 * @param callback
	 */
	public static void stepRankLike(String beMemberId,Callback<ResponsBase> callback){
		// beMemberId names the member who receives the like.
		Call<ResponsBase> call = INST.Apiservice.stepRankLike(beMemberId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 步数点赞记录列表
	 * @param callback
	 */
	public static void getStepRankLoveList(int pageNo,int pageNumber,Callback<ResponseT<ResurtT<StepLoveBean>>> callback){
		Call<ResponseT<ResurtT<StepLoveBean>>> call = INST.Apiservice.getStepRankLoveList(""+pageNo,""+pageNumber,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 获取会员的课程列表
	 * @param callback
	 */
	public static void getMyCourseList(String memberId, int pageNo,int pageSize,Callback<ResponseT<ResurtT<MyStarTeachBean>>> callback){
		// memberId comes first, then the converted paging values, then the token.
		Call<ResponseT<ResurtT<MyStarTeachBean>>> call = INST.Apiservice.getMyCourseList(memberId, pageNo+"",pageSize+"",CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 获取我的访客列表
	 * @param callback
	 */
	public static void getMyVisitorList(int pageNo, int pageNumber, Callback<ResponseT<ResurtT<MyVisitorBean>>> callback) {
		// The visitor, fan and follow helpers share the MyVisitorBean item type and send the same
		// arguments.
		Call<ResponseT<ResurtT<MyVisitorBean>>> call = INST.Apiservice.getMyVisitorList(pageNo + "", pageNumber + "", CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 获取我的粉丝列表
	 * @param callback
	 */
	public static void getMyFansList(int pageNo, int pageNumber, Callback<ResponseT<ResurtT<MyVisitorBean>>> callback) {
		Call<ResponseT<ResurtT<MyVisitorBean>>> call = INST.Apiservice.getMyFansList(pageNo + "", pageNumber + "", CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 获取我的关注列表
	 * @param callback
	 */
	public static void getMyFollowList(int pageNo, int pageNumber, Callback<ResponseT<ResurtT<MyVisitorBean>>> callback) {
		Call<ResponseT<ResurtT<MyVisitorBean>>> call = INST.Apiservice.getMyFollowList(pageNo + "", pageNumber + "", CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 运动记录列表
	 * @param callback
	 */
	public static void movenmentRecordList(int pageNo,int pageSize,String type,String term,Callback<ResponseT<ResurtT<MovementRecordBean>>> callback){
		// type and term are forwarded as strings after the converted paging values.
		Call<ResponseT<ResurtT<MovementRecordBean>>> call = INST.Apiservice.movenmentRecordList(pageNo+"",pageSize+"",type, term,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 运动数据目标
	 * @param type 运动类型
	 * @param callback
	 */
	public static void getSportsTargets(int type,Callback<ResponseT<SportsTargetsBean>> callback){
		// The int sports type becomes a string, so 1 is sent as "1".
		Call<ResponseT<SportsTargetsBean>> call = INST.Apiservice.getSportsTargets(type + "", CommonUtils.getToken());
		call.enqueue(callback);
	}


	/**
	 * 运动记录举报
	 * @param sportsLoggerId  运动记录id
	 * @param reason          举报原因
	 * @param callback
	 */
	public static void movenDataReports(String sportsLoggerId,String reason,Callback<ResponsBase> callback){
		// The record id and the reason are forwarded, followed by the token.
		Call<ResponsBase> call = INST.Apiservice.movenDataReports(sportsLoggerId,reason,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 学校运动数据展示
	 * @param callback
	 */
	public static void getSchoolDataDetail(String otherMemberId, Callback<ResponseT<MySchoolDataBean>> callback){
		Call<ResponseT<MySchoolDataBean>> call = INST.Apiservice.getSchoolDataDetail(otherMemberId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 运动数据展示
	 * @param type 类型
	 * @param callback
	 */
	public static void getSevenDataDetail(int type,String otherMemberId,Callback<ResponseT<MySportsSevenBean>> callback){
		// The token comes first, then the converted type, then otherMemberId.
		Call<ResponseT<MySportsSevenBean>> call = INST.Apiservice.getSevenDataDetail(CommonUtils.getToken(),type + "",otherMemberId);
		call.enqueue(callback);
	}

	/**
	 * 获取我的身体数据详情
	 * @param callback
	 */
	public static void getMyBodyDetail(Callback<ResponseT<MyBodyBean>> callback){
		Call<ResponseT<MyBodyBean>> call = INST.Apiservice.getMyBodyDetail(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 修改我的身体数据
	 * @param blood          血型
	 * @param height         身高
	 * @param weight         体重
	 * @param targetWeight   目标体重
	 * @param chest          胸围
	 * @param ilium          髂围
	 * @param calf           小腿围
	 * @param hip             臀围
	 * @param arm                手臂围
	 * @param waist               腰围
	 * @param thigh                大腿围
	 * @param callback
	 */
	public static void updataMyBodyData(String blood,String height,String weight,String targetWeight,String chest,String ilium,String calf,String hip,String arm,String waist,String thigh,Callback<ResponsBase> callback){
		// The token comes first, then eleven measurement strings in the order documented above.
		// Any two of them can be swapped without a compile error.
		Call<ResponsBase> call = INST.Apiservice.updataMyBodyData(CommonUtils.getToken() ,blood,height,weight,targetWeight, chest, ilium, calf, hip, arm, waist, thigh);
		call.enqueue(callback);
	}

	/**
	 * 获取身体数据曲线列表
	 * @param code  数据项编码
	 * @param callback
	 */
	public static void getMyBodyLineList(int pageNo,int pageSize,String code,Callback<ResponseT<ResurtT<MyBodyLineBean>>> callback){
		// code selects the body measurement. It is sent after the converted paging values.
		Call<ResponseT<ResurtT<MyBodyLineBean>>> call = INST.Apiservice.getMyBodyLineList(pageNo+"",pageSize+"",code,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 完善个人资料
	 */
	public static void updateBaseInfo(String homeTown,String nick, String gender, String photoUrl, String birthday, String signature,String backgroundImage, String stepOpen, Callback<ResponsBase> callback) {
		// Eight profile strings in parameter order, then the token. stepOpen and backgroundImage
		// go out as strings too.
		Call<ResponsBase> call = INST.Apiservice.updateBaseInfo(homeTown, nick, gender, photoUrl, birthday, signature,backgroundImage,stepOpen, CommonUtils.getToken());
		call.enqueue(callback);
	}
	/**
	 * 获取所有标签
	 */
	public static void getAllLabel(String type,Callback<ResponseD<MyHobbyBean>> callback){
		// type is forwarded unchanged, and the labels come back in ResponseD.
		Call<ResponseD<MyHobbyBean>> call = INST.Apiservice.getAllLabel(type, CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 获取我的标签
	 */
	public static void getMyAllLabel(Callback<ResponseD<MyHobbyBean>> callback){
		Call<ResponseD<MyHobbyBean>> call = INST.Apiservice.getMyAllLabel(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 修改我的标签
	 */
	public static void updateMemberLabel(String idList,Callback<ResponsBase> callback){
		// idList is one string holding the chosen label ids.
		Call<ResponsBase> call = INST.Apiservice.updateMemberLabel(idList, CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 获取校内会员信息
	 */
	public static void getSchoolMemberInfo(String identity,Callback<ResponseT<MySchoolInfoBean>> callback){
		Call<ResponseT<MySchoolInfoBean>> call = INST.Apiservice.getSchoolMemberInfo(identity, CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 获取图片验证码
	 */
	public static void getPhotoCode2(Callback<ResponseT<NormalBean>> callback){
		// Sends the session token, whereas getPhotoCode sends a device id.
		Call<ResponseT<NormalBean>> call = INST.Apiservice.getPhotoCode2(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 获取短信验证码
	 */
	public static void sendSms(String phone,String type,String picCode, Callback<ResponsBase> callback){
		// Phone, message type and picture code are forwarded, then the token.
		Call<ResponsBase> call = INST.Apiservice.sendSms(phone,type, picCode,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 修改用户手机号
	 */
	public static void updatePhone(String phone,String smsCode, Callback<ResponsBase> callback){
		Call<ResponsBase> call = INST.Apiservice.updatePhone(phone,smsCode,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 运动总数头部展示
	 */
	public static void getExtraTopData(String sportsType, Callback<ResponseT<MyExtraTopDataBean>> callback){
		Call<ResponseT<MyExtraTopDataBean>> call = INST.Apiservice.getExtraTopData(sportsType,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 运动折线数据获取
	 */
	public static void getExtraLineList(String dateType, String sportsType, int pageNumber, int pageSize, Callback<ResponseT<ResurtT<MyExtraLineDataBean>>> callback){
		// The page number and size are converted after dateType and sportsType, with the token
		// last.
		Call<ResponseT<ResurtT<MyExtraLineDataBean>>> call = INST.Apiservice.getExtraLineList(dateType,sportsType,pageNumber+"", pageSize+"", CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 全年运动数据获取
	 */
	public static void getExtraYearData(String  year, String sportsType, Callback<ResponseT<MyExtraYearDataBean>> callback){
		// year is a string and is forwarded unchanged, together with sportsType.
		Call<ResponseT<MyExtraYearDataBean>> call = INST.Apiservice.getExtraYearData(year,sportsType,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 自由运动折线数据获取
	 */
	public static void getFreedomLineList(String dateType, String sportsType,int pageNumber, int pageSize, Callback<ResponseT<ResurtT<MyFreedomLineDataBean>>> callback){
		Call<ResponseT<ResurtT<MyFreedomLineDataBean>>> call = INST.Apiservice.getFreedomLineList(dateType,sportsType,pageNumber+"",pageSize+"", CommonUtils.getToken());
		call.enqueue(callback);
	}
	/**
	 * 自由运动全年运动数据获取
	 */
	public static void getFreedomYearData(String  year, String sportsType, Callback<ResponseT<MyFreedomYearDataBean>> callback){
		Call<ResponseT<MyFreedomYearDataBean>> call = INST.Apiservice.getFreedomYearData(year,sportsType,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 访客数量
	 */
	public static void getVisitorsNumber(Callback<ResponseT<VisitorNumBean>> callback){
		Call<ResponseT<VisitorNumBean>> call = INST.Apiservice.getVisitorsNumber(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 退出车队
	 */
	public static void quitGroup(String groupId,Callback<ResponsBase> callback){
		// Sends the group id and the token, unlike quitTeam, which sends only the id.
		Call<ResponsBase> call = INST.Apiservice.quitGroup(groupId, CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 上传运动分享图片
	 */
	public static void uploadSportsImage(String sportsLoggerId,String sportsImage,String coverImage,Callback<ResponsBase> callback){
		// The record id, the share image and the cover image are sent, in that order.
		Call<ResponsBase> call = INST.Apiservice.uploadSportsImage( sportsLoggerId,  sportsImage,  coverImage,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 兴趣圈列表
	 */
	public static void getInterrestList(String key,int pageNo,int pageSize,Callback<ResponseT<ResurtT<InterestListBean>>> callback){
		// The key comes before the converted paging values, with the token last.
		Call<ResponseT<ResurtT<InterestListBean>>> call = INST.Apiservice.getInterrestList(key, pageNo+"", pageSize+"",CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 加入兴趣圈
	 */
	public static void joinInterestGroup(String iGroupId, Callback<ResponsBase> callback){
		Call<ResponsBase> call = INST.Apiservice.joinInterestGroup(iGroupId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 退出兴趣圈
	 */
	public static void quitInterestGroup(String iGroupId, Callback<ResponsBase> callback){
		Call<ResponsBase> call = INST.Apiservice.quitInterestGroup(iGroupId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 我的兴趣圈列表
	 */
	public static void getMyInterrestList(int pageNo,int pageSize, Callback<ResponseT<ResurtT<InterestListBean>>> callback){
		Call<ResponseT<ResurtT<InterestListBean>>> call = INST.Apiservice.getMyInterrestList(pageNo+"", pageSize+"",CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 兴趣圈详情
	 */
	public static void getInterestGroupDetail(String iGroupId, Callback<ResponseT<InterestListBean>> callback){
		Call<ResponseT<InterestListBean>> call = INST.Apiservice.getInterestGroupDetail(iGroupId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 兴趣圈成员列表
	 */
	public static void getInterrestMemberList(String iGroupId,int pageNo,int pageSize, Callback<ResponseT<ResurtT<InterestGroupPersonBean>>> callback){
		// The circle id comes first and the paging values after it.
		Call<ResponseT<ResurtT<InterestGroupPersonBean>>> call = INST.Apiservice.getInterrestMemberList(iGroupId,pageNo+"",pageSize+"", CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 动态评论列表
	 */
	public static void getDynamicCommentList(int pageNo,int pageNumber,String dynamicId , Callback<ResponseT<ResurtT<CircleDynamicCommentBean>>> callback){
		// No token argument is sent, so only the interceptor header identifies the member.
		Call<ResponseT<ResurtT<CircleDynamicCommentBean>>> call = INST.Apiservice.getDynamicCommentList(""+pageNo,""+pageNumber,dynamicId);
		call.enqueue(callback);
	}

	/**
	 * 所有话题列表
	 */
	public static void getAllTopicList(String iGroupId,String key,int pageNo,int pageSize,Callback<ResponseT<ResurtT<CircleTopicBean>>> callback){
		// iGroupId and key come before the paging values. Both are forwarded as given.
		Call<ResponseT<ResurtT<CircleTopicBean>>> call = INST.Apiservice.getAllTopicList(iGroupId,key,pageNo+"", pageSize+"",CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 我加入的话题列表
	 */
	public static void getMyTopicList(int pageNo,int pageSize, Callback<ResponseT<ResurtT<CircleTopicBean>>> callback){
		Call<ResponseT<ResurtT<CircleTopicBean>>> call = INST.Apiservice.getMyTopicList(pageNo+"",pageSize+"",CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 热点话题列表
	 */
	public static void getHotTopicList(int pageNo,int pageSize, Callback<ResponseT<ResurtT<CircleTopicBean>>> callback){
		Call<ResponseT<ResurtT<CircleTopicBean>>> call = INST.Apiservice.getHotTopicList(pageNo+"", pageSize+"",CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 热门兴趣圈列表
	 */
	public static void getHotInterrestList(int pageNo,int pageSize, Callback<ResponseT<ResurtT<InterestListBean>>> callback){
		// Paging only, with no token argument, unlike the other circle list helpers.
		Call<ResponseT<ResurtT<InterestListBean>>> call = INST.Apiservice.getHotInterrestList(pageNo+"", pageSize+"");
		call.enqueue(callback);
	}

	/**
	 * 话题详情
	 */
	public static void getTopicDetail(String topicId,Callback<ResponseT<CircleTopicBean>> callback){
		Call<ResponseT<CircleTopicBean>> call = INST.Apiservice.getTopicDetail(topicId,CommonUtils.getToken());
		call.enqueue(callback);
	}


	/**
	 * 推荐动态列表
	 */
	public static void getDynamicRecommend(int pageNo, int pageSize, Callback<ResponseT<ResurtT<CircleDynamicBean>>> callback){
		Call<ResponseT<ResurtT<CircleDynamicBean>>> call = INST.Apiservice.getDynamicRecommend(pageNo+"", pageSize+"",CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 兴趣圈、话题动态列表
	 */
	public static void getDynamicList(String iGroupId,String topicId,String key,int pageNo,int pageSize, Callback<ResponseT<ResurtT<CircleDynamicBean>>> callback){
		// Paging is passed first and then iGroupId, topicId and key, so the arguments are
		// rearranged from the helper's own order.
		Call<ResponseT<ResurtT<CircleDynamicBean>>> call = INST.Apiservice.getDynamicList(pageNo+"",pageSize+"", iGroupId,topicId,key,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 好友动态列表
	 */
	public static void getFriendsDynamicList(int pageNo,int pageSize, Callback<ResponseT<ResurtT<CircleDynamicBean>>> callback){
		Call<ResponseT<ResurtT<CircleDynamicBean>>> call = INST.Apiservice.getFriendsDynamicList(pageNo+"",pageSize+"",CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 推荐个人
	 */
	public static void memberRecommend(Callback<ResponseD<CirclePersonBean>> callback){
		// Token only. The recommendations come back in ResponseD.
		Call<ResponseD<CirclePersonBean>> call = INST.Apiservice.memberRecommend(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 推荐车队
	 */
	public static void groupRecommend(Callback<ResponseD<OfficialTeamBean>> callback){
		Call<ResponseD<OfficialTeamBean>> call = INST.Apiservice.groupRecommend(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 发布评论
	 */
	public static void addDynamicComment(String dynamicId,String dynamicCommentId,String beMemberId,String content, Callback<ResponsBase> callback){
		// Forwards the dynamic id, the comment being replied to, the member replied to and the
		// text, then the token.
		Call<ResponsBase> call = INST.Apiservice.addDynamicComment(dynamicId,dynamicCommentId,beMemberId,content,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 动态详情
	 */
	public static void getDynamicDetail(String dynamicId,Callback<ResponseT<CircleDynamicBean>> callback){
		Call<ResponseT<CircleDynamicBean>> call = INST.Apiservice.getDynamicDetail(dynamicId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 删除评论
	 */
	public static void deleteComment(String dynamicCommentId,Callback<ResponsBase> callback){
		// Removes one comment by id and sends the token.
		Call<ResponsBase> call = INST.Apiservice.deleteComment(dynamicCommentId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 是否加入了话题
	 */
	public static void isJoinTopic(Callback<ResponseT<NormalBean>> callback){
		// Only the token is sent. The answer comes back as a NormalBean.
		Call<ResponseT<NormalBean>> call = INST.Apiservice.isJoinTopic(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 是否加入了兴趣圈
	 */
	public static void isJoininterestGroup(Callback<ResponseT<NormalBean>> callback){
		Call<ResponseT<NormalBean>> call = INST.Apiservice.isJoininterestGroup(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 兴趣圈活动列表
	 */
	public static void getInterestGroupActivity(String iGroupId,int pageNo,int pageNumber ,Callback<ResponseT<ResurtT<TeamActivityBean>>> callback){
		// The circle id comes first and the paging values after it. The items reuse the
		// TeamActivityBean type.
		Call<ResponseT<ResurtT<TeamActivityBean>>> call = INST.Apiservice.getInterestGroupActivity(iGroupId,pageNo+"", pageNumber+"",CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 收藏的动态列表
	 */
	public static void getCollectDynamicList(int pageNo,int pageNumber ,Callback<ResponseT<ResurtT<CircleDynamicBean>>> callback){
		Call<ResponseT<ResurtT<CircleDynamicBean>>> call = INST.Apiservice.getCollectDynamicList(pageNo+"", pageNumber+"",CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 个人动态列表
	 *
	 */
	public static void getPersonDynamicList(String userId,int pageNo,int pageNumber ,Callback<ResponseT<ResurtT<CircleDynamicBean>>> callback){
		// userId comes first, then paging, then the token.
		Call<ResponseT<ResurtT<CircleDynamicBean>>> call = INST.Apiservice.getPersonDynamicList(userId,pageNo+"", pageNumber+"",CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 所有运动围栏列表
	 */
	public static void getAllExcriseAreaList(String schoolDistricId,int pageNo,int pageSize, Callback<ResponseD<MovenFenceBean>> callback){
		// Takes paging arguments but returns ResponseD, not the ResurtT page wrapper used by the
		// other paged helpers.
		Call<ResponseD<MovenFenceBean>> call = INST.Apiservice.getAllExcriseAreaList(schoolDistricId,pageNo+"",pageSize+"", CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 我的运动围栏列表
	 */
	public static void getMyExcriseAreaList(int pageNo,int pageSize, Callback<ResponseD<MovenFenceBean>> callback){
		Call<ResponseD<MovenFenceBean>> call = INST.Apiservice.getMyExcriseAreaList(pageNo+"",pageSize+"", CommonUtils.getToken());
		call.enqueue(callback);
	}
	/**
	 * 校区列表
	 */
	public static void getSchoolDistrictList(int pageNo,int pageSize, Callback<ResponseD<SchoolDistrictBean>> callback){
		// Paging and token. The result also uses ResponseD.
		Call<ResponseD<SchoolDistrictBean>> call = INST.Apiservice.getSchoolDistrictList(pageNo+"",pageSize+"", CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 默认运动围栏
	 */
	public static void getDefaultRail(Callback<ResponseT<MovenFenceBean>> callback){
		Call<ResponseT<MovenFenceBean>> call = INST.Apiservice.getDefaultRail(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 添加默认运动围栏
	 */
	public static void addDefaultExcriseArea(String railId,Callback<ResponsBase> callback){
		// railId is forwarded with the token.
		Call<ResponsBase> call = INST.Apiservice.addDefaultExcriseArea(railId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 教师课程列表
	 * startTime   开始时间
	 * endTime     结束时间
	 */
	public static void getTeacherCourseList(int page,int pageSize, String startTime, String endTime, Callback<ResponseT<ResurtT<CourseBean>>> callback){
		// The page and size are converted, and the start and end times pass as strings.
		Call<ResponseT<ResurtT<CourseBean>>> call = INST.Apiservice.getTeacherCourseList(""+page,""+pageSize,startTime,endTime,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 学生课程列表
	 *
	 */
	public static void getStudentCourseList(int courseWeek,Callback<ResponseD<CourseBean>> callback){
		// courseWeek is converted to a string, so week 3 is sent as "3".
		Call<ResponseD<CourseBean>> call = INST.Apiservice.getStudentCourseList(""+courseWeek,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 教师课程详情
	 */
	public static void teacherCourseDetail(String courseId,Callback<ResponseT<CourseDetailTeacherBean>> callback){
		Call<ResponseT<CourseDetailTeacherBean>> call = INST.Apiservice.teacherCourseDetail(courseId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 根据班级id获取学生列表
	 */
	public static void getStudentList(String classId,Callback<ResponseD<StudentBean>> callbak){
		Call<ResponseD<StudentBean>> call = INST.Apiservice.getStudentList(classId,CommonUtils.getToken());
		call.enqueue(callbak);
	}

	/**
	 * 根据课程id，查询课程对应班级的考勤信息
	 */
	public static void getAttendanceDetail(String courseId,int courseType,String classId,int state,Callback<ResponseT<AttendanceForTeacherBean>> callback){
		// Overload that also sends state, converted like courseType. The overload below leaves
		// state out.
		Call<ResponseT<AttendanceForTeacherBean>> call = INST.Apiservice.getAttendanceDetail(courseId,courseType+"",classId,state+"",CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 根据课程id，查询课程对应班级的考勤信息
	 */
	public static void getAttendanceDetail(String courseId,int courseType,String classId ,Callback<ResponseT<AttendanceForTeacherBean>> callback){
		// This overload sends no state argument and calls a separate service method.
		Call<ResponseT<AttendanceForTeacherBean>> call = INST.Apiservice.getAttendanceDetail(courseId,courseType+"",classId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 添加考勤信息
	 */
	public static void addStudentAttendance(String courseId,String studentId,int state,Callback<ResponsBase> callback){
		// The int state becomes a string between the student id and the token.
		Call<ResponsBase> call = INST.Apiservice.addStudentAttendance(courseId,studentId,state+"",CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 提交考勤信息
	 * @param courseId
	 * @param callback
	 */
	public static void uploadAttendance(String courseId,Callback<ResponsBase> callback){
		// Sends only the course id and the token.
		Call<ResponsBase> call = INST.Apiservice.uploadAttendance(courseId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 学生考勤统计
	 */
	public static void getAttendanceCount(String startTime,String endTime,Callback<ResponseT<AttendanceTotalBean>> callback){
		// The time range is forwarded as two strings.
		Call<ResponseT<AttendanceTotalBean>> call = INST.Apiservice.getAttendanceCount(startTime,endTime,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 学生考勤统计课程列表
	 */
	public static void getAttendanceCountCourseList(int mPageNum,int page_size,String startTime,String endTime,int searchType, Callback<ResponseT<ResurtT<AttendanceCountCourseBean>>> callback){
		// mPageNum, page_size and searchType are passed as ints without conversion, so this
		// service method takes ints, unlike most here.
		Call<ResponseT<ResurtT<AttendanceCountCourseBean>>> call = INST.Apiservice.getAttendanceCountCourseList(mPageNum,page_size,startTime,endTime,searchType, CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 学生课程详情
	 */
	public static void getStudentCourseDetail(String courseId,Callback<ResponseT<CourseDetailTeacherBean>> callback){
		Call<ResponseT<CourseDetailTeacherBean>> call = INST.Apiservice.getStudentCourseDetail(courseId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 周次列表
	 */
	public static void getWeekList(Callback<ResponseT<WeekBean>> callback){
		// Token only. The result is a single WeekBean.
		Call<ResponseT<WeekBean>> call = INST.Apiservice.getWeekList(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 获取学生选修课程列表
	 */
	public static void getElectiveCourseList(Callback<ResponseD<ElectiveCourseBean>> callback){
		// Overload without event. The one below adds an event string before the token.
		Call<ResponseD<ElectiveCourseBean>> call = INST.Apiservice.getElectiveCourseList(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 获取学生选修课程列表
	 */
	public static void getElectiveCourseList(String event,Callback<ResponseD<ElectiveCourseBean>> callback){
		Call<ResponseD<ElectiveCourseBean>> call = INST.Apiservice.getElectiveCourseList(event,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 添加学生选修课程
	 */
	public static void addElectiveCourse(String courseElectiveDetailId,Callback<ResponsBase> callback){
		// Adding and removing a course both use courseElectiveDetailId as the key.
		Call<ResponsBase> call = INST.Apiservice.addElectiveCourse(courseElectiveDetailId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 删除学生选修课程
	 */
	public static void removeElectiveCourse(String courseElectiveDetailId,Callback<ResponsBase> callback){
		Call<ResponsBase> call = INST.Apiservice.removeElectiveCourse(courseElectiveDetailId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 课程大类列表
	 */
	public static void getCourseSortList(Callback<ResponseD<CourseSortBean>> callback){
		Call<ResponseD<CourseSortBean>> call = INST.Apiservice.getCourseSortList(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 比赛列表
	 */
	public static void getMatchList(int pagerNum,int pageSize,  Callback<ResponseT<ResurtT<MatchListBean>>> callback){
		// The plain list. The helpers below add a key, a play type, a match type or both.
		Call<ResponseT<ResurtT<MatchListBean>>> call = INST.Apiservice.getMatchList(""+pagerNum,""+pageSize,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 比赛列表（根据关键字搜索）
	 */
	public static void getMatchListByKey(int pagerNum,int pageSize, String key, Callback<ResponseT<ResurtT<MatchListBean>>> callback){
		// Calls an overload of the service's getMatchList that takes a key.
		Call<ResponseT<ResurtT<MatchListBean>>> call = INST.Apiservice.getMatchList(""+pagerNum,""+pageSize,key,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 比赛列表（根据比赛类型进行搜索）
	 * @param pagerNum
	 * @param pageSize
	 * @param playType  比赛类型
	 * @param callback
	 */
	public static void getMatchListWithPlayType(int pagerNum,int pageSize, int playType, Callback<ResponseT<ResurtT<MatchListBean>>> callback){
		// playType is converted to a string and sent after paging.
		Call<ResponseT<ResurtT<MatchListBean>>> call = INST.Apiservice.getMatchListWithPlayType(""+pagerNum,""+pageSize,playType+"",CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 比赛列表（根据比赛类别进行搜索）
	 * @param pagerNum
	 * @param pageSize
	 * @param matchType  比赛类别
	 * @param callback
	 */
	public static void getMatchListWithMatchType(int pagerNum,int pageSize, String matchType, Callback<ResponseT<ResurtT<MatchListBean>>> callback){
		Call<ResponseT<ResurtT<MatchListBean>>> call = INST.Apiservice.getMatchListWithMatchType(""+pagerNum,""+pageSize,matchType,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 比赛列表（根据比赛类型和类别进行搜索）
	 * @param pagerNum
	 * @param pageSize
	 * @param playType  比赛类型
	 * @param matchType 比赛类别
	 * @param callback
	 */
	public static void getMatchListWithAll(int pagerNum,int pageSize, int playType,String matchType, Callback<ResponseT<ResurtT<MatchListBean>>> callback){
		// playType is converted while matchType passes through, and the token comes last.
		Call<ResponseT<ResurtT<MatchListBean>>> call = INST.Apiservice.getMatchListWithAll(""+pagerNum,""+pageSize,playType+"", matchType,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 比赛类别列表
	 */
	public static void getMatchTypeList(Callback<ResponseD<MatchTypeBean>> callback){
		Call<ResponseD<MatchTypeBean>> call = INST.Apiservice.getMatchTypeList(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 判断会员是否已经报名比赛
	 */
	public static void matchIsJoin(String matchId, Callback<ResponseT<MatchIsJoinBean>> callback){
		// Sends the match id and the token. The answer is a MatchIsJoinBean.
		Call<ResponseT<MatchIsJoinBean>> call = INST.Apiservice.matchIsJoin(matchId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 报名信息
	 */
	public static void getMatchEnrollInfo(String matchId,  Callback<ResponseT<MatchEnrollInfoBean>> callback){
		Call<ResponseT<MatchEnrollInfoBean>> call = INST.Apiservice.getMatchEnrollInfo(matchId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 报名
	 */
	public static void matchEnroll(String matchId,String name,String phone,int gender,String age,String IdCard,String mail,String matchGroupId,  Callback<ResponsBase> callback){
		// gender is converted from int, while age and the other fields are already strings.
		Call<ResponsBase> call = INST.Apiservice.matchEnroll(matchId,name,phone,gender+"",age,IdCard,mail,matchGroupId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 比赛分组列表
	 */
	public static void getMatchGroupList(String matchId,Callback<ResponseD<MatchGoupListBean>> callback){
		Call<ResponseD<MatchGoupListBean>> call = INST.Apiservice.getMatchGroupList(matchId,CommonUtils.getToken());
		call.enqueue(callback);
	}


	/**
	 * 保存比赛分享动态
	 */
	public static void dymnsicMatchSave(String content, String linkUrl, String linkTitle, String linkDesc, String linkImage,  Callback<ResponsBase> callback){
		// After the five link fields come two fixed values, "1" and "3", and then the token.
		// Callers cannot change them.
		Call<ResponsBase> call = INST.Apiservice.dymnsicMatchSave(content,linkUrl,linkTitle,linkDesc,linkImage,"1","3",CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 当前选手报名信息
	 */
	public static void getMyEnroll(String matchId, String matchGroupId, Callback<ResponseD<MatchEnrollInfoBean2>> callback){
		// The result uses MatchEnrollInfoBean2 in ResponseD, not the MatchEnrollInfoBean type used
		// by getMatchEnrollInfo.
		Call<ResponseD<MatchEnrollInfoBean2>> call = INST.Apiservice.getMyEnroll(matchId,matchGroupId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 我的报名列表
	 */
	public static void getMyMatchList(int mPagerNum,int page_size, Callback<ResponseT<ResurtT<MatchListBean>>> callback){
		Call<ResponseT<ResurtT<MatchListBean>>> call = INST.Apiservice.getMyMatchList(""+mPagerNum,""+page_size,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 比赛结果列表
	 */
	public static void getMatchResult(int mPageNum,int page_size,String matchId,String matchGroupId,int isJoin,int valueType, Callback<ResponseT<ResurtT<MatchResultBean>>> callback){
		// isJoin and valueType are converted from int and sent after the two ids.
		Call<ResponseT<ResurtT<MatchResultBean>>> call = INST.Apiservice.getMatchResult(""+mPageNum,""+page_size,matchId,matchGroupId,isJoin+"",valueType+"",CommonUtils.getToken());
		call.enqueue(callback);
	}

    /**
     * 我的比赛结果
     */
    public static void getMyMatchResult(String matchId, String matchGroupId, int isJoin, int valueType, Callback<ResponseT<MatchResultBean>> callback){
        // Same filters as getMatchResult without paging. The result is a single MatchResultBean.
        Call<ResponseT<MatchResultBean>> call = INST.Apiservice.getMyMatchResult(matchId,matchGroupId,isJoin+"",valueType+"",CommonUtils.getToken());
        call.enqueue(callback);
    }

    /**
	 * 车队公告详情
	 */
	public static void getGroupNoticeDetail(String groupNoticeId, Callback<ResponseT<SchoolTeamNoticeBean>> callback){
		// Sends the notice id and the token.
		Call<ResponseT<SchoolTeamNoticeBean>> call = INST.Apiservice.getGroupNoticeDetail(groupNoticeId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 消息中心 消息分类列表
	 */
	public static void getMessageCenterList( Callback<ResponseD<MessageCenterListBean>> callback){
		Call<ResponseD<MessageCenterListBean>> call = INST.Apiservice.getMessageCenterList(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 消息中心 消息搜索
	 *
	 * key      关键字
	 */
	public static void messageSearch(String key, Callback<ResponseD<MessageCenterListBean>> callback){
		// key is forwarded unchanged, and the result shares the MessageCenterListBean type with
		// the category list.
		Call<ResponseD<MessageCenterListBean>> call = INST.Apiservice.messageSearch(key,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 消息中心 公共消息列表
	 *
	 */
	public static void getPublicMessageList( Callback<ResponseD<MessageCenterListBean>> callback){
		Call<ResponseD<MessageCenterListBean>> call = INST.Apiservice.getPublicMessageList(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 获取会员推送设置
	 */
	public static void getMessageSetting( Callback<ResponseT<String>> callback){
		// The body is a ResponseT that wraps a String.
		Call<ResponseT<String>> call = INST.Apiservice.getMessageSetting(CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 修改会员推送设置
	 */
	public static void changeMessageSetting(String pushState,  Callback<ResponsBase> callback){
		// pushState is forwarded as given, with the token.
		Call<ResponsBase> call = INST.Apiservice.changeMessageSetting(pushState,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 私信消息列表
	 *
	 * otherMemberId 私信对象id
	 */
	public static void getPrivateMessageList(int pageNo, int page_size,String otherMemberId,Callback<ResponseT<ResurtT<PrivateMessageListBean>>> callback){
		// otherMemberId comes after the converted paging values.
		Call<ResponseT<ResurtT<PrivateMessageListBean>>> call = INST.Apiservice.getPrivateMessageList(""+pageNo,""+page_size,otherMemberId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 发送私信
	 *
	 * content    消息内容
	 * memeberId  消息接收人
	 */
	public static void sendPrivateMessage(String content,String memeberId,Callback<ResponsBase> callback){
		// Sends the content first and then the recipient id.
		Call<ResponsBase> call = INST.Apiservice.sendPrivateMessage(content,memeberId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 通过消息类型删除消息
	 */
	public static void deleteMessageByMsgtype(String typeAndId, Callback<ResponsBase> callback){
		Call<ResponsBase> call = INST.Apiservice.deleteMessageByMsgtype(typeAndId,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 通过ids 删除某项消息
	 *
	 * msgIds  消息id
	 * msgType 消息类型
	 */
	public static void deleteMessageById(String msgIds,String msgType,Callback<ResponsBase> callback){
		// Arguments go out as msgType and then msgIds, which is the reverse of this helper's
		// parameter order, so the mapping must be kept if either signature changes.
		Call<ResponsBase> call = INST.Apiservice.deleteMessageById(msgType,msgIds,CommonUtils.getToken());
		call.enqueue(callback);
	}

	/**
	 * 消息详情列表
	 *
	 * groupId 车队消息传车队id
	 */
	public static void getMessageDetail(int pageNo,int page_size,String msgType,String groupId,Callback<ResponseT<ResurtT<MessageDetailListBean>>> callback){
		// msgType and groupId come after the converted paging values, with the token last.
		Call<ResponseT<ResurtT<MessageDetailListBean>>> call = INST.Apiservice.getMessageDetail(""+pageNo,""+page_size,msgType,groupId,CommonUtils.getToken());
		call.enqueue(callback);
	}
	/**
	 * 查询我的全部数据
	 */
	public static void getMyDataAll(Callback<ResponseT<MyDataAllBean>> callback){
		// Token only. The result is a MyDataAllBean inside ResponseT.
		Call<ResponseT<MyDataAllBean>> call = INST.Apiservice.getMyDataAll(CommonUtils.getToken());
		call.enqueue(callback);
	}
}
