/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so every network request the app can
 * make is one abstract method here, and Retrofit builds the working object at runtime. Calling a
 * method does not touch the network; it returns a Call that the caller must then run with
 * execute() or enqueue(), and each Call can run only once. Most methods send a form-encoded POST
 * whose @Field values become the body, and Retrofit leaves out any field whose argument is null. A
 * path starting with "/" replaces the whole path of the base URL set on the Retrofit builder and
 * keeps only its scheme and host. The first few methods take a full address per call and send
 * their own headers instead of using a fixed path.
 */
package android.youma.com.http;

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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface APIService {

    @GET
    Call<TokenBean> getauth(@Url String url, @HeaderMap Map<String, String> maps);

    /**
     * Uses the same caller-supplied url and per-call headers as getauth. The reply must be one
     * JSON object, because it is converted into a single PlayAuthBean. When the service returns an
     * array for the same kind of request, use playauthList, since the converter cannot turn an
     * array into this type.
     */
    @GET
    Call<PlayAuthBean> playauth(@Url String url, @HeaderMap Map<String, String> maps);

    /**
     * Hits the same kind of caller-supplied address as playauth but reads the reply as
     * List<PlayAuthBean>. The body therefore has to be in list form for the response converter. A
     * single-object reply does not fit this return type, and the list form does not fit playauth.
     */
    @GET
    Call<List<PlayAuthBean>> playauthList(@Url String url, @HeaderMap Map<String, String> maps);

    /**
     * The body is not streamed as raw bytes. Because the return type is a ResponsBase and not an
     * OkHttp ResponseBody, the whole reply is read and parsed by the converter. A binary file or
     * any body that does not match ResponsBase makes conversion fail, and the failure reaches the
     * Call's callback or is thrown from execute(). Like the methods above it, this one takes a
     * full address and its own headers for each call. The multipart upload below works in a
     * similar way: it sends each MultipartBody.Part in list order to a url chosen by the caller,
     * and it expects a JSON array of UpLoadBean in reply.
     */
    @GET
    Call<ResponsBase> download(@Url String url, @HeaderMap Map<String, String> maps);

    // 图片上传
    @POST
    @Multipart
    Call<List<UpLoadBean>> upload(@Url String url, @HeaderMap Map<String, String> maps, @Part() List<MultipartBody.Part> partList);

    /**
     * 用户手机登录
     */
    @FormUrlEncoded
    @POST("/box-portal/authen/login/mphone")
    Call<ResponseT<UserLoginBen>> authenLogin(@Field("mphone") String mphone, @Field("password") String password, @Field("pushClientId") String pushClientId, @Field("deviceType") String deviceType);

    /**
     * 首页活动
     */
    @FormUrlEncoded
    @POST("/box-portal/activity/list")
    Call<ResponseT<ResurtT<ActivityBean>>> activityList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("bar") String bar, @Field("searchKey") String searchKey);

    /**
     * 首页banner
     */
    @FormUrlEncoded
    @POST("/box-portal/banner/list")
    Call<ResponseT<ResurtT<BannerResurtBen>>> getBannerList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("type") String type);

    /**
     * 圈子热门兴趣小组
     */
    @FormUrlEncoded
    @POST("/coterie/interestGroup/interestGroupRecommend")
    Call<ResponseT<ResurtT<InterestListBean>>> getHotInterrestList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 圈子热门话题
     */
    @FormUrlEncoded
    @POST("/coterie/topic/topicRecommend")
    Call<ResponseT<ResurtT<CircleTopicBean>>> getHotTopicList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize,@Field("token") String token);

    /**
     * 圈子好友动态
     */
    @FormUrlEncoded
    @POST("/coterie/dynamic/friendDynamicList")
    Call<ResponseT<ResurtT<CircleDynamicBean>>> getFriendsDynamicList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize,@Field("token") String token);

    /**
     * 圈子热门推荐动态
     */
    @FormUrlEncoded
    @POST("/coterie/dynamic/dynamicRecommend")
    Call<ResponseT<ResurtT<CircleDynamicBean>>> getDynamicRecommend(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize,@Field("token") String token);

    /**
     * 圈子-兴趣组列表
     */
    @FormUrlEncoded
    @POST("/coterie/interestGroup/interestGroup")
    Call<ResponseT<ResurtT<InterestListBean>>> getInterrestList(@Field("key") String key, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("token") String token);

    /**
     * 圈子-获取所有话题列表
     */
    @FormUrlEncoded
    @POST("/coterie/topic/topicList")
    Call<ResponseT<ResurtT<CircleTopicBean>>> getAllTopicList(@Field("iGroupId") String iGroupId, @Field("key") String key, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize,@Field("token") String token);

    /**
     * 圈子-获取兴趣组动态列表
     */
    @FormUrlEncoded
    @POST("/coterie/dynamic/dynamicList")
    Call<ResponseT<ResurtT<CircleDynamicBean>>> getDynamicList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("iGroupId") String iGroupId, @Field("topicId") String topicId, @Field("key") String key,@Field("token") String token);

    /**
     * 圈子-兴趣组详情
     */
    @FormUrlEncoded
    @POST("/coterie/interestGroup/interestGroupDetail")
    Call<ResponseT<InterestListBean>> getInterestGroupDetail(@Field("iGroupId") String iGroupId,@Field("token") String token);

    /**
     * 圈子-用户是否加入兴趣组
     */
    @FormUrlEncoded
    @POST("/coterie/interestGroup/isJoin")
    Call<ResponseT<NormalBean>> isJoininterestGroup(@Field("token") String token);

    /**
     * 圈子-用户加入兴趣组
     */
    @FormUrlEncoded
    @POST("/coterie/interestGroup/joinInterestGroup")
    Call<ResponsBase> joinInterestGroup(@Field("iGroupId") String iGroupId,@Field("token") String token);

    /**
     * 圈子-用户退出兴趣组
     */
    @FormUrlEncoded
    @POST("/coterie/interestGroup/quitInterestGroup")
    Call<ResponsBase> quitInterestGroup(@Field("iGroupId") String iGroupId,@Field("token") String token);

    /**
     * 圈子-用户我的圈子兴趣组列表
     */
    @FormUrlEncoded
    @POST("/coterie/interestGroup/myInterestGroup")
    Call<ResponseT<ResurtT<InterestListBean>>> getMyInterrestList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("token") String token);
    /**
     * 圈子-发布兴趣组动态
     */
    @FormUrlEncoded
    @POST("/coterie/dynamic/publish")
    Call<ResponsBase> dynamicSave(@Field("iGroupId") String iGroupId, @Field("topicId") String topicId, @Field("mediumId") String mediumId,
                                  @Field("coverUrl") String coverUrl, @Field("dynamicType") String dynamicType, @Field("longitude") String longitude,
                                  @Field("latitude") String latitude, @Field("address") String address, @Field("content") String content,
                                  @Field("url") String url, @Field("type") String type,@Field("token") String token);

    /**
     * 圈子-赛事部门保存动态
     */
    @FormUrlEncoded
    @POST("/coterie/dynamic/publish")
    Call<ResponsBase> dymnsicMatchSave(@Field("content") String content, @Field("linkUrl") String linkUrl, @Field("linkTitle") String linkTitle,
                                       @Field("linkDesc") String linkDesc, @Field("linkImage") String linkImage, @Field("type") String type,
                                       @Field("dynamicType") String dynamicType,@Field("token") String token);

    /**
     * 圈子-获取兴趣组动态详情
     */
    @FormUrlEncoded
    @POST("/coterie/dynamic/dynamicDetail")
    Call<ResponseT<CircleDynamicBean>> getDynamicDetail(@Field("dynamicId") String dynamicId, @Field("token") String token);

    /**
     *圈子-根据id添加积赞赏
     */
    @FormUrlEncoded
    @POST("/coterie/dynamic/addWeightById")
    Call<ResponsBase> dynamicWeight(@Field("id") String id, @Field("type") String type, @Field("token") String token);

    /**
     * 圈子 - 用户收藏的动态列表
     */
    @FormUrlEncoded
    @POST("/coterie/dynamic/collectDynamicList")
    Call<ResponseT<ResurtT<CircleDynamicBean>>> getCollectDynamicList(@Field("pageNo") String pageNo,
                                                                      @Field("pageSize") String pageSize, @Field("token") String token);

    /**
     * 圈子 - 我的话题列表
     */
    @FormUrlEncoded
    @POST("/coterie/topic/myTopicList")
    Call<ResponseT<ResurtT<CircleTopicBean>>> getMyTopicList(@Field("pageNo") String pageNo,
                                                             @Field("pageSize") String pageSize, @Field("token") String token);

    /**
     * 圈子 - 用户话题详情
     */
    @FormUrlEncoded
    @POST("/coterie/topic/topicDetail")
    Call<ResponseT<CircleTopicBean>> getTopicDetail(@Field("topicId") String topicId, @Field("token") String token);

    /**
     * 圈子 - 用户动态详情
     */
    @FormUrlEncoded
    @POST("/coterie/dynamic/memberDynamicList")
    Call<ResponseT<ResurtT<CircleDynamicBean>>> getPersonDynamicList(@Field("otherMemberId") String otherMemberId,
                                                                     @Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("token") String token);

    /**
     * 圈子 - 用户是否加入话题
     */
    @FormUrlEncoded
    @POST("/coterie/topic/isJoin")
    Call<ResponseT<NormalBean>> isJoinTopic(@Field("token") String token);

    /**
     * 圈子 - 获取兴趣组用户列表
     */
    @FormUrlEncoded
    @POST("/coterie/interestGroupMember/groupMembers")
    Call<ResponseT<ResurtT<InterestGroupPersonBean>>> getInterrestMemberList(@Field("iGroupId") String iGroupId, @Field("pageNo") String pageNo,
                                                                             @Field("pageSize") String pageSize, @Field("token") String token);

    /**
     * 圈子 - 兴趣组活动列表
     */
    @FormUrlEncoded
    @POST("/coterie/interestGroupActivity/interestGroup")
    Call<ResponseT<ResurtT<TeamActivityBean>>> getInterestGroupActivity(@Field("iGroupId") String iGroupId, @Field("pageNo") String pageNo,
                                                                        @Field("pageSize") String pageSize, @Field("token") String token);

    /**
     * 圈子 - 获取圈子动态评论列表
     */
    @FormUrlEncoded
    @POST("/coterie/dynamicComment/getDynamicCommentList")
    Call<ResponseT<ResurtT<CircleDynamicCommentBean>>> getDynamicCommentList(@Field("pageNo") String pageNo,
                                                                             @Field("pageSize") String pageSize, @Field("dynamicId") String dynamicId);

    /**
     * 圈子 - 对动态进行回复和评论
     */
    @FormUrlEncoded
    @POST("/coterie/dynamicComment/addDynamicComment")
    Call<ResponsBase> addDynamicComment(@Field("dynamicId") String dynamicId, @Field("dynamicCommentId") String dynamicCommentId,  @Field("beMemberId") String beMemberId,
                                        @Field("content") String content, @Field("token") String token);

    /**
     * 圈子 - 对动态进行点赞
     */
    @FormUrlEncoded
    @POST("/coterie/dynamicLike/addDynamicLike")
    Call<ResponsBase> addDynamicLike(@Field("dynamicId") String dynamicId,@Field("token") String token);

    /**
     * 圈子 - 推荐小组列表
     */
    @FormUrlEncoded
    @POST("/coterie/groupRecommend/groupRecommend")
    Call<ResponseD<OfficialTeamBean>> groupRecommend(@Field("token") String token);

    /**
     * 圈子 - 删除动态评论
     */
    @FormUrlEncoded
    @POST("/coterie/dynamicComment/deleteDynamicComment")
    Call<ResponsBase> deleteComment(@Field("dynamicCommentId") String dynamicCommentId, @Field("token") String token);

    /**
     * 圈子 - 推荐用户列表
     */
    @FormUrlEncoded
    @POST("/coterie/memberRecommend/memberRecommend")
    Call<ResponseD<CirclePersonBean>> memberRecommend(@Field("token") String token);

    /**
     * 圈子 - 分享功能
     */
    @GET("/box-portal/dynamic/comment/sharing")
    Call<ResponsBase> circleShare();

    /**
     * 动态 - 收藏操作
     */
    @FormUrlEncoded
    @POST("/box-portal/dynamic/collect/opt")
    Call<ResponsBase> dynamicCollectOpt(@Field("dynamicId") String dynamicId);

    /**
     * 动态 - 评论列表
     */
    @FormUrlEncoded
    @POST("/box-portal/dynamic/comment/list")
    Call<ResponseT<ResurtT<CommentResurtBen>>> dynamicCommentOpt(@Field("dynamicId") String dynamicId, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 动态 - 发表评论
     */
    @FormUrlEncoded
    @POST("/box-portal/dynamic/comment/save")
    Call<ResponsBase> dynamicCommentSave(@Field("dynamicId") String dynamicId, @Field("content") String content);

    /**
     * 动态 - 删除动态
     */
    @FormUrlEncoded
    @POST("/box-portal/dynamic/del")
    Call<ResponsBase> dynamicDel(@Field("dynamicId") String dynamicId);

    /**
     * 用户手机验证码登录
     */
    @FormUrlEncoded
    @POST("/box-portal/authen/login/sms")
    Call<ResponseT<UserLoginBen>> loginSms(@Field("mphone") String mphone, @Field("validCode") String validCode, @Field("pushClientId") String pushClientId, @Field("deviceType") String deviceType);

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("/box-portal/sms/send")
    Call<ResponsBase> smsnd(@Field("mphone") String mphone, @Field("type") String type, @Field("verifyCode") String verifyCode, @Field("deviceId") String deviceId);

    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST("/box-portal/sms/validate")
    Call<ResponsBase> validateSMS(@Field("mphone") String mphone, @Field("code") String code);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("/box-portal/member/account/register")
    Call<ResponsBase> memberAccountRegister(@Field("mphone") String mphone, @Field("password") String password, @Field("nick") String nick, @Field("validCode") String validCode);

    /**
     * 用户第三方登录
     */
    @FormUrlEncoded
    @POST("/box-portal/authen/login/oauth")
    Call<ResponseT<UserLoginBen>> authLoginOauth(@Field("accessToken") String accessToken, @Field("uid") String uid, @Field("oauthType") String oauthType, @Field("pushClientId") String pushClientId, @Field("deviceType") String deviceType);

    /**
     * 根据手机获取账号列表
     */
    @FormUrlEncoded
    @POST("/box-portal/member/member/accout/list")
    Call<ResponseT<List<UserPhoneBean>>> memberMemberAccoutList(@Field("mphone") String mphone, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 获取版本信息
     */
    @FormUrlEncoded
    @POST("/box-portal/jweb/app/version")
    Call<ResponseT<VersionBen>> jwebAppVersion(@Field("type") String type);

    /**
     * 账号检测
     */
    @FormUrlEncoded
    @POST("/box-portal/member/account/status")
    Call<ResponsBase> memberAccountStatus(@Field("mphone") String mphone);

    /**
     * 第三方账号绑定校验
     */
    @GET("/box-portal/member/account/banding/status")
    Call<ResponseT<OtherBinBen>> memberAccountBandingStatus();

    /**
     * 手机或第三方账号绑定
     */
    @FormUrlEncoded
    @POST("/box-portal/member/account/binding")
    Call<ResponsBase> memberAccountBinding(@Field("mphone") String mphone, @Field("password") String password, @Field("validCode") String validCode,
                                           @Field("oauthType") String oauthType, @Field("uid") String uid, @Field("accessToken") String accessToken,
                                           @Field("nick") String nick, @Field("photoUrl") String photoUrl);

    /**
     * 第三方账号解除绑定
     */
    @FormUrlEncoded
    @POST("/box-portal/member/account/unbinding/third")
    Call<ResponsBase> memberAccountUnbindingThird(@Field("oauthType") String oauthType);

    /**
     * 第三方账号与登录账号绑定
     */
    @FormUrlEncoded
    @POST("/box-portal/member/account/binding/third")
    Call<ResponsBase> memberAccountBindingThird(@Field("uid") String uid, @Field("oauthType") String oauthType, @Field("accessToken") String accessToken);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("/box-portal/member/account/forget")
    Call<ResponsBase> forgetpwd(@Field("mphone") String mphone, @Field("password") String password, @Field("validCode") String validCode);

    /**
     * 保存收藏记录
     */
    @FormUrlEncoded
    @POST("/box-portal/member/collection/addTwo")
    Call<ResponsBase> saveCollect(@Field("id") String id, @Field("type") String type);

    /**
     * 收藏列表
     */
    @FormUrlEncoded
    @POST("/box-portal/member/collection/listTwo")
    Call<ResponseT<ResurtT<VideoListBean>>> memberCollectionList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 讲师档案 - 播放记录列表
     */
    @GET("/box-portal/teaching/getPlayRecordingList")
    Call<ResponseD<MotionRecordBean>> getPlayRecordingList();

    /**
     * 讲师档案 - 删除播放记录
     */
    @FormUrlEncoded
    @POST("/box-portal/teaching/deletePlayRecordingList")
    Call<ResponsBase> delRecord(@Field("ids") String ids);

    /**
     * 讲师档案 - 分类
     */
    @GET("/box-portal/teaching/getLabellingList")
    Call<ResponseD<MotionSecondTagBean>> getClassifyList();

    /**
     * 讲师档案 - 分类
     */
    @GET("/box-portal/teaching/getConditionsStageList")
    Call<ResponseD<MotionSecondTagBean>> getConditionsStageList();

    /**
     * 讲师档案 - 分类
     */
    @GET("/box-portal/teaching/getConditionsGradeList")
    Call<ResponseD<MotionSecondTagBean>> getConditionsGradeList();

    /**
     * 讲师档案 - 分类
     */
    @FormUrlEncoded
    @POST("/box-portal/teaching/getConditionsTechnicalTypeslist")
    Call<ResponseD<MotionSecondTagBean>> getConditionsTechnicalTypeslist(@Field("id") String id);

    /**
     * 讲师档案 - 分类
     */
    @FormUrlEncoded
    @POST("/box-portal/teaching/getClassifyList")
    Call<ResponseD<MotionSecondTagBean>> getClassifyList(@Field("id") String id);

    /**
     * 讲师档案 - 分类
     */
    @FormUrlEncoded
    @POST("/box-portal/teaching/getClassifyList")
    Call<ResponseD<LabelBean>> getMotionLabels(@Field("id") String id);

    /**
     * 讲师档案 - 分类
     */
    @GET("/box-portal/teaching/getHotClassifyList")
    Call<ResponseD<FeatruedHotBean>> getFeatruedHotList();

    /**
     * 讲师档案 - 分类
     */
    @FormUrlEncoded
    @POST("/box-portal/teaching/getClassifyCongradeList")
    Call<ResponseT<ClassifyBean>> getClassifyCongradeList(@Field("id") String id);

    /**
     * 动作教学 - 首页banner列表
     */
    @FormUrlEncoded
    @POST("/box-portal/banner/list")
    Call<ResponseT<ResurtT<BannerResurtBen>>> getMotionBannerList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("type") String type, @Field("classifyId") String classifyId );

    /**
     * 动作教学 - 代表作推荐列表
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingLecturer/getLecturerVideoByRecommendList")
    Call<ResponseT<ResurtT<VideoListBean>>> motionTeachRecommendList(@Field("classifyId") String classifyId, @Field("recommend") String recommend,
                                                                     @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 动作教学 - 热门推荐列表
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingLecturer/getLecturerVideoByHot")
    Call<ResponseD<VideoListBean>> motionTeachHotList(@Field("classifyId") String classifyId);
    /**
     * 动作教学 - 按标签列表
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingLecturer/getLecturerVideoByLabelling")
    Call<ResponseT<ResurtT<VideoListBean>>> motionTeachLabellList(@Field("labellingId") String labellingId,
                                                                  @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 动作教学 - 按栏目列表
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingLecturer/getLecturerVideoByColumn")
    Call<ResponseT<ResurtT<VideoListBean>>> motionTeachVideoList(@Field("classifyId") String classifyId, @Field("gradeId") String gradeId, @Field("stageId") String stageId,
                                                                 @Field("technicalTypesId") String technicalTypesId, @Field("type") String type, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 动作教学 - 视频评论列表
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingLecturer/getLecturerVideoCommentaries")
    Call<ResponseT<ResurtT<MotionTeachCommentBean>>> getMotionCommentsList(@Field("id") String id, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 动作教学 - 保存订阅
     */
    @FormUrlEncoded
    @POST("/box-portal/teaching/saveSubscription")
    Call<ResponsBase> saveSubscription(@Field("classifyId") String classifyId);

    /**
     * 动作教学 - 我的订阅
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingLecturer/getSubscriptionClassify")
    Call<ResponseT<ResurtT<SubscriptionsBean>>> getMySubscriptionsList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 动作教学 - 视频评论
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingLecturer/saveLecturerVideoCommentaries")
    Call<ResponsBase> motionComment(@Field("bTeachingLecturerVideoId") String bTeachingLecturerVideoId,
                                    @Field("superiorBMemberId") String superiorBMemberId, @Field("superiorId") String superiorId, @Field("content") String content);

    /**
     * 动作教学 - 点赞
     */
    @FormUrlEncoded
    @POST("/box-portal/teaching/saveGiveLike")
    Call<ResponsBase> saveGiveLike(@Field("correlateId") String correlateId,
                                   @Field("type") String type);


    /**
     * 动作教学 - 根据id查看视频
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingLecturer/getLecturerVideoById")
    Call<ResponseT<VideoDetailBean>> getMotionVideoDetail(@Field("id") String id);

    /**
     * 动作教学 - 删除评论
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingLecturer/deleteLecturerVideoCommentaries")
    Call<ResponsBase> deleteMotionComment(@Field("id") String id);

    /**
     * 动作教学 - 代表作等其他视频列表
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingLecturer/getLecturerVideoByAlbums")
    Call<ResponseD<VideoListBean>> motionDetailsDriList(@Field("id") String id);

    /**
     * 动作教学 - 相关标签
     */
    @GET("/box-portal/teaching/getClassifyTopList")
    Call<ResponseD<LabelBean>> getTopLabels();

    /**
     * 动作教学 - 搜索
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingLecturer/getLecturerVideoSearch")
    Call<ResponseT<ResurtT<MotionSearchBean>>> motionTeachSearch(@Field("keyWord") String keyWord, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 活动信息 - webview地址
     */
    @FormUrlEncoded
    @POST("/box-portal/activity/voting/detail")
    Call<ResponseT<WebSearchBean>> activityUrl(@Field("activityVotingId") String activityVotingId);

    /**
     * 活动信息 - activityid
     */
    @FormUrlEncoded
    @POST("/box-portal/activity/getActivityId")
    Call<ResponseT<NormalBean>> getActivityId(@Field("type") String type);

    /**
     * 活动信息 - 活动规则
     */
    @FormUrlEncoded
    @POST("/box-portal/activity/getActivityDetails")
    Call<ResponseT<NormalBean>> getActivityRule(@Field("activityId") String activityId);

    /**
     * 活动信息 - 保存浏览量
     */
    @FormUrlEncoded
    @POST("/box-portal/activity/savePageView")
    Call<ResponseT<NormalBean>> savePageView(@Field("activityId") String activityId);

    /**
     * 签到 - 签到
     */
    @GET("/box-portal/menber/sign/save")
    Call<ResponseT<NormalBean>> activitySign();

    /**
     * 签到 - 查看是否已签到
     */
    @GET("/box-portal/menber/sign/getSignWhether")
    Call<ResponseT<NormalBean>> activitySignState();

    /**
     * 签到 - 月签到记录
     */
    @FormUrlEncoded
    @POST("/box-portal/menber/sign/getMemberMonthSign")
    Call<ResponseD<SignStateBean>> activitySignStateMonth(@Field("date") String date);

    /**
     * 教学之星 - 列表
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingStar/getStarLlbumslist")
    Call<ResponseT<ResurtT<StarTeachBean>>> teachingStarList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 教学之星 - 详情
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingStar/getStarAlbumsById")
    Call<ResponseT<StarTeachBean>> starTeachDetails(@Field("id") String id);

    /**
     * 教学之星 - 相关教学之星
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingStar/starAlbumsRandomTwo")
    Call<ResponseD<StarTeachBean>> starTeachMore(@Field("id") String id);

    /**
     * 教学之星 - 打卡列表
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingStar/getStarAlbumsClockList")
    Call<ResponseT<ResurtT<StarTeachCommentBean>>> teachingStarCommentList(@Field("id") String id, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 教学之星 - 保存参与记录
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingStar/addJoinRecord")
    Call<ResponsBase> addJoinRecord(@Field("id") String id);

    /**
     * 教学之星 - 我的课程
     */
    @FormUrlEncoded
    @POST("/member/member/myStarCourse")
    Call<ResponseT<ResurtT<MyStarTeachBean>>> getMyCourseList(@Field("memberId") String memberId, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("token") String token);

    /**
     * 教学之星 - 我的打卡
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingStar/getStarAlbumsClockListByMember")
    Call<ResponseT<ResurtT<MyStarTeachCommentBean>>> motionTeachCommentList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("memberId") String memberId);

    /**
     * 教学之星 - 相关视频
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingStar/getStarVideoList")
    Call<ResponseD<StarTeachDireBean>> starTeachDire(@Field("id") String id);

    /**
     * 教学之星 - 结束时间
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingStar/addAlbumsClock")
    Call<ResponseT<StarTeachEndBean>> starTeachEnd(@Field("id") String id);

    /**
     * 教学之星 - 教学之星搜索
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingStar/getStarAlbumsClockListSearch")
    Call<ResponseT<ResurtT<MotionSearchBean>>> teachingStarSearch(@Field("keyWord") String keyWord, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 学生运动成绩 - 我的数据
     */
    @FormUrlEncoded
    @POST("/trajectory/sport/getSportsBean")
    Call<ResponseT<MyDataAllBean>> getMyDataAll(@Field("token") String token);

    /**
     * 运动历史 - 运动记录数据总览
     */
    @FormUrlEncoded
    @POST("/member/member/sportLogger/1_8_6")
    Call<ResponseT<ResurtT<MovementRecordBean>>> movenmentRecordList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("type") String type, @Field("term") String term, @Field("token") String token);

    /**
     * 运动历史 - 个人名片数据
     */
    @FormUrlEncoded
    @POST("/member/member/memberBasic")
    Call<ResponseT<NewUserBen>> getMyDataDetail(@Field("otherMemberId") String otherMemberId, @Field("token") String token);

    /**
     * 运动成绩 - 学校校队数据
     */
    @FormUrlEncoded
    @POST("/member/member/schoolInfo")
    Call<ResponseT<MySchoolDataBean>> getSchoolDataDetail(@Field("otherMemberId") String otherMemberId, @Field("token") String token);

    /**
     * 运动成绩 - 个人运动列表数据 自由跑
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/line/sportsLineByDateType")
    Call<ResponseT<ResurtT<MyFreedomLineDataBean>>> getFreedomLineList(@Field("dateType") String dateType, @Field("sportsType") String sportsType,
                                                                          @Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("token") String token);

    /**
     * 运动成绩 - 个人运动列表数据 自由跑 年数据
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/line/sportsLineByYear")
    Call<ResponseT<MyFreedomYearDataBean>> getFreedomYearData(@Field("year") String year, @Field("sportsType") String sportsType, @Field("token") String token);

    /**
     * 运动成绩 - 个人运动列表数据 课外跑
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/line/studentSportsLineByDateType")
    Call<ResponseT<ResurtT<MyExtraLineDataBean>>> getExtraLineList(@Field("dateType") String dateType, @Field("sportsType") String sportsType,
                                                                   @Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("token") String token);

    /**
     * 运动成绩 - 个人运动列表数据 课外跑 年数据
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/line/studentSportsLineByYear")
    Call<ResponseT<MyExtraYearDataBean>> getExtraYearData(@Field("year") String year, @Field("sportsType") String sportsType, @Field("token") String token);

    /**
     * 运动成绩 - 个人运动列表数据 课外跑 顶部数据
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/line/studentSportsLineBase")
    Call<ResponseT<MyExtraTopDataBean>> getExtraTopData(@Field("sportsType") String sportsType, @Field("token") String token);

    /**
     * 我的活动 - 活动总览
     */
    @FormUrlEncoded
    @POST("/box-portal/group/activity/member/list")
    Call<ResponseT<ResurtT<TeamActivityBean>>> myTeamActivityList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 学生运动成绩 - 七日运动数据
     */
    @FormUrlEncoded
    @POST("/member/member/sevenDaySportData")
    Call<ResponseT<MySportsSevenBean>> getSevenDataDetail(@Field("token") String token, @Field("type") String type, @Field("otherMemberId") String otherMemberId);

    /**
     * 我的勋章列表
     */
    @GET("/box-portal/medalUserAssociated/getMedalListByUserId")
    Call<ResponseT<List<MedalBen>>> medalUserAssociatedGetMedalListByUserId();

    /**
     * 讲师 - 课程搜索
     */
    @FormUrlEncoded
    @POST("/box-portal/teaching/getClassifyByName")
    Call<ResponseD<MotionSecondTagBean>> getClassifyByName(@Field("name") String name);

    /**
     * 讲师 - banner --> 首页
     */
    @FormUrlEncoded
    @POST("/box-portal/media/list")
    Call<ResponseT<ResurtT<VideoBen>>> mediaList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("type") String type,
                                                 @Field("searchKey") String searchKey, @Field("sysLabelId") String sysLabelId);

    /**
     * 讲师 - 点赞
     */
    @FormUrlEncoded
    @POST("/box-portal/media/like/do")
    Call<ResponsBase> mediaLikeDo(@Field("mediaId") String mediaId);

    /**
     * 讲师 - 视频详情
     */
    @FormUrlEncoded
    @POST("/box-portal/media/detail")
    Call<ResponseT<VideoBen>> videoDetail(@Field("mediaId") String mediaId);

    /**
     * 讲师 - 发表评论
     */
    @FormUrlEncoded
    @POST("/box-portal/media/comment/add")
    Call<ResponsBase> mediaCommentAdd(@Field("mediaId") String mediaId, @Field("content") String content);

    /**
     * 讲师 - 评论列表
     */
    @FormUrlEncoded
    @POST("/box-portal/media/comment/list")
    Call<ResponseT<ResurtT<CommentResurtBen>>> mediaCommentList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("mediaId") String mediaId);

    /**
     * 讲师 - 积分记录列表
     */
    @FormUrlEncoded
    @POST("/member/expRecordController/pointRecord")
    Call<ResponseT<ResurtT<IntegralBean>>> myIntegralList(@Field("token") String token, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 讲师 - 等级记录列表
     */
    @FormUrlEncoded
    @POST("/member/expRecordController/expRecord")
    Call<ResponseT<ResurtT<MyGradeBean>>> myGradeList(@Field("token") String token, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 讲师 - 每日任务
     */
    @FormUrlEncoded
    @POST("/member/expRecordController/dailyTask")
    Call<ResponseD<TaskTodayBean>> getTodayTaskList(@Field("token") String token);

    /**
     * 讲师 - 发布媒体
     */
    @FormUrlEncoded
    @POST("/box-portal/media/add")
    Call<ResponsBase> mediaAdd(@Field("type") String type, @Field("title") String title, @Field("content") String content,
                               @Field("videoCoverUrl") String videoCoverUrl, @Field("mediaUrl") String mediaUrl);

    /**
     * 讲师 - 其他任务
     */
    @FormUrlEncoded
    @POST("/member/expRecordController/otherTask")
    Call<ResponseD<TaskTodayBean>> getOyheraskList(@Field("token") String token);

    /**
     * 讲师 - 标签类型列表
     */
    @FormUrlEncoded
    @POST("/box-portal/sys/lable/type/list")
    Call<ResponseT<ResurtT<OnePersonalityTagBen>>> sysLableTypeMember(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("type") String type);

    /**
     * 讲师 - 设置用户兴趣标签
     */
    @FormUrlEncoded
    @POST("/member/member/updateMemberLabel")
    Call<ResponsBase> updateMemberLabel(@Field("idList") String idList, @Field("token") String token);

    /**
     * 讲师 - 获取用户所有兴趣标签
     */
    @FormUrlEncoded
    @POST("/member/member/getAllLabel")
    Call<ResponseD<MyHobbyBean>> getAllLabel(@Field("type") String type, @Field("token") String token);

    /**
     * 讲师 - 获取用户兴趣标签
     */
    @FormUrlEncoded
    @POST("/member/member/getMemberLabel")
    Call<ResponseD<MyHobbyBean>> getMyAllLabel(@Field("token") String token);

    /**
     * 搜索 - 活动
     */
    @FormUrlEncoded
    @POST("/box-portal/activity/voting/actor/list")
    Call<ResponseT<ResurtT<WebSearchBean>>> webSearchList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("searchKey") String searchKey, @Field("activityVotingId") String activityVotingId);

    /**
     * 我的 - 更多 - 获取图片验证码
     */
    @FormUrlEncoded
    @POST("/box-portal/code/getAuthcode")
    Call<ResponseT<NormalBean>> getPhotoCode(@Field("deviceId") String deviceId);

    /**
     * 我的 - 更多 - 获取图片验证码
     */
    @FormUrlEncoded
    @POST("/member/verification/getAuthcode")
    Call<ResponseT<NormalBean>> getPhotoCode2(@Field("token") String token);

    /**
     * 我的 - 更多 - 检测登录状态
     */
    @FormUrlEncoded
    @POST("/box-portal/authen/isLogin")
    Call<ResponseT<UserLoginBen>> isLogin(@Field("pushClientId") String pushClientId, @Field("deviceType") String deviceType);

    /**
     * 我的 - 设置 - 设置修改密码
     */
    @FormUrlEncoded
    @POST("/box-portal/member/account/password")
    Call<ResponsBase> changePasswrod(@Field("newPassword") String newPassword, @Field("oldPassword") String oldPassword);

    /**
     * 我的 - 搜索关键词
     */
    @GET("/box-portal/keyword/list")
    Call<ResponseT<List<String>>> keywordList();

    /**
     * 我的 -- 签到、签到记录
     */
    @FormUrlEncoded
    @POST("/box-portal/member/growUpLogger")
    Call<ResponseT<ResurtT<SignRecordBean>>> signRecordList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 我的 -运动历史 -- 运动数据 ---详情
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/tracking/detail")
    Call<ResponseT<MovementHistoryBen>> sportsTrackingLoggerDetail(@Field("sportsLoggerId") String sportsLoggerId, @Field("token") String token);

    /**
     * 我的 -运动历史 -- 上传运动轨迹
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/tracking/upload")
    Call<ResponseT<String>> sportsTrackingUpload(@Field("type") String type, @Field("beginTime") String beginTime, @Field("endTime") String endTime,
                                                 @Field("kilometre") String kilometre, @Field("coordinate") String coordinate, @Field("totalTime") String totalTime,
                                                 @Field("targetType") String type2, @Field("targetValue") String targetValue, @Field("calorie") String calorie,
                                                 @Field("matchId") String matchId, @Field("outside") String outside, @Field("state") String state,
                                                 @Field("speed") String speed, @Field("frequency") String frequency,
                                                 @Field("maxspeed") String maxspeed,@Field("railId") String railId, @Field("throughPoint") String throughPoint,
                                                 @Field("failReason") String failReason,@Field("matchGroupId") String matchGroupId, @Field("token") String token);

    /**
     * 我的 -运动历史 -- 上传运动截图
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/tracking/uploadSportsImage")
    Call<ResponsBase> uploadSportsImage(@Field("sportsLoggerId") String sportsLoggerId, @Field("sportsImage") String sportsImage,
                                        @Field("coverImage") String coverImage, @Field("token") String token);

    /**
     * 我的 -运动历史 -- 设置默认运动区域
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/trajectory/addDefaultRail")
    Call<ResponsBase> addDefaultExcriseArea(@Field("railId") String railId, @Field("token") String token);

    /**
     * 我的 -运动历史 -- 查询默认运动区域
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/trajectory/getDefaultRail")
    Call<ResponseT<MovenFenceBean>> getDefaultRail(@Field("token") String token);

    /**
     * 我的 -基本信息 -- 更改基本信息
     */
    @FormUrlEncoded
    @POST("/member/member/updateBaseInfo")
    Call<ResponsBase> updateBaseInfo(@Field("homeTown") String homeTown, @Field("nick") String nick, @Field("gender") String gender,
                                     @Field("photoUrl") String photoUrl, @Field("birthday") String birthday, @Field("signature") String signature, @Field("backgroundImage") String backgroundImage, @Field("stepOpen") String stepOpen, @Field("token") String token);

    /**
     * 我的 -基本信息 -- 修改个人资料
     */
    @FormUrlEncoded
    @POST("/box-portal/member/modify")
    Call<ResponsBase> memberModify(@Field("editType") int editType, @Field("nick") String nick, @Field("gender") String gender,
                                   @Field("photoUrl") String photoUrl, @Field("birthday") String birthday, @Field("height") String height,
                                   @Field("ages") String ages, @Field("signature") String signature, @Field("weight") String weight,
                                   @Field("labelList") String labelList);

    /**
     * 我的 -身体数据 -- 更改身体信息
     */
    @FormUrlEncoded
    @POST("/member/member/updateMemberById")
    Call<ResponsBase> updataMyBodyData(@Field("token") String token, @Field("blood") String blood, @Field("height") String height, @Field("weight") String weight,
                                       @Field("targetWeight") String targetWeight, @Field("chest") String chest, @Field("ilium") String ilium,
                                       @Field("calf") String calf, @Field("hip") String hip, @Field("arm") String arm, @Field("waist") String waist,
                                       @Field("thigh") String thigh);

    /**
     * 我的 -身体数据 -- 查询身体信息
     */
    @FormUrlEncoded
    @POST("/member/member/getMemberBodyRecordBeanById")
    Call<ResponseT<MyBodyBean>> getMyBodyDetail(@Field("token") String token);

    /**
     * 我的 -身体数据 -- 查询所有身体信息
     */
    @FormUrlEncoded
    @POST("/member/member/getMemberBodyRecordList")
    Call<ResponseT<ResurtT<MyBodyLineBean>>> getMyBodyLineList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                             @Field("code") String code, @Field("token") String token);

    /**
     * 我的 -好友 -- 获取用户关注列表
     */
    @FormUrlEncoded
    @POST("/member/memberAttention/getAttentionList")
    Call<ResponseT<ResurtT<MyVisitorBean>>> getMyFollowList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("token") String token);

    /**
     * 我的 -好友 -- 获取用户粉丝列表
     */
    @FormUrlEncoded
    @POST("/member/memberAttention/getFansList")
    Call<ResponseT<ResurtT<MyVisitorBean>>> getMyFansList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("token") String token);

    /**
     * 我的 -访客 -- 获取访客数量
     */
    @FormUrlEncoded
    @POST("/member/member/getVisitorsNumber")
    Call<ResponseT<VisitorNumBean>> getVisitorsNumber(@Field("token") String token);

    /**
     * 我的 -访客 -- 获取用户访客列表
     */
    @FormUrlEncoded
    @POST("/member/member/getVisitorsList")
    Call<ResponseT<ResurtT<MyVisitorBean>>> getMyVisitorList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("token") String token);

    /**
     * 我的 -设置 -- 上报定位
     */
    @FormUrlEncoded
    @POST("/box-portal/member/location")
    Call<ResponsBase> getMyLocation(@Field("longitude") String longitude, @Field("latitude") String latitude);

    /**
     * 我的 -设置 -- 意见反馈提交
     */
    @FormUrlEncoded
    @POST("/box-portal/suggest/submit")
    Call<ResponsBase> suggestSubmit(@Field("content") String content, @Field("relation") String relation, @Field("files") String files);

    /**
     * 我的 -设置 -- 消息设置列表
     */
    @FormUrlEncoded
    @POST("/member/messages/messageSettings")
    Call<ResponseT<String>> getMessageSetting(@Field("token") String token);

    /**
     * 我的 -设置 -- 更改消息设置
     */
    @FormUrlEncoded
    @POST("/member/messages/configMessageSettings")
    Call<ResponsBase> changeMessageSetting(@Field("pushState") String pushState, @Field("token") String token);

    /**
     * 我的 -登录/注册 -- 发送手机验证码
     */
    @FormUrlEncoded
    @POST("/member/verification/phoneCode")
    Call<ResponsBase> sendSms(@Field("phone") String phone, @Field("type") String type, @Field("picCode") String picCode, @Field("token") String token);

    /**
     * 我的 -宿舍 -- 学生激活校园
     */
    @FormUrlEncoded
    @POST("/find/schoolStudent/activation")
    Call<ResponsBase> studentActivate(@Field("schoolId") String schoolId, @Field("name") String name, @Field("studentNumber") String studentNumber,
                                      @Field("facultyId") String facultyId, @Field("majorId") String majorId, @Field("classId") String classId,
                                      @Field("token") String token);

    /**
     * 我的 -课表 -- 老师激活校园
     */
    @FormUrlEncoded
    @POST("/find/schoolTeacher/activation")
    Call<ResponsBase> teacherActivate(@Field("schoolId") String schoolId, @Field("name") String name, @Field("teacherNumber") String teacherNumber, @Field("token") String token);

    /**
     * 我的 -校园 -- 获取校园身份信息
     */
    @FormUrlEncoded
    @POST("/member/member/getSchoolMemberInfo")
    Call<ResponseT<MySchoolInfoBean>> getSchoolMemberInfo(@Field("identity") String identity, @Field("token") String token);

    /**
     * 我的 -我的校园 -- 获取校圈
     */
    @FormUrlEncoded
    @POST("/find/groupMember/memberList")
    Call<ResponseT<ResurtT<SchoolTeamMemberBean>>> getSchoolTeamMmberList(@Field("studentName") String studentName, @Field("groupId") String groupId,
                                                                          @Field("facultyId") String facultyId, @Field("gradeNumber") String gradeNumber,
                                                                          @Field("gender") String gender, @Field("token") String token,
                                                                          @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);
    /**
     * 信息中心 -- 发送消息
     */
    @FormUrlEncoded
    @POST("/box-portal/member/messages/save/msg")
    Call<ResponsBase> MemberMessagesControllerSaveMsg(@Field("beMemberId") String beMemberId, @Field("content") String content, @Field("id") String id);

    /**
     * 信息中心 -- 发送私信
     */
    @FormUrlEncoded
    @POST("/member/memberMessagesController/addMemberMessages")
    Call<ResponsBase> sendPrivateMessage(@Field("content") String content, @Field("beMemberId") String beMemberId, @Field("token") String token);

    /**
     * 步数 -- 获取当日步数
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/step/step/day")
    Call<ResponseT<ServiceSteprBen>> sportsStepDay(@Field("memberId") String memberId, @Field("token") String token);

    /**
     * 用户加入小组 -- 申请小组
     */
    @FormUrlEncoded
    @POST("/box-portal/group/apply/add")
    Call<ResponsBase> applyTeam(@Field("groupId") String groupId);

    /**
     * 用户修改手机号 -- 修改手机号
     */
    @FormUrlEncoded
    @POST("/member/member/updatePhone")
    Call<ResponsBase> updatePhone(@Field("phone") String phone, @Field("smsCode") String smsCode, @Field("token") String token);

    /**
     * 校圈 -- 删除相册照片
     */
    @FormUrlEncoded
    @POST("/find/groupPhoto/deletePics")
    Call<ResponsBase> delSchoolPhotoDetails(@Field("groupPhotoUrlId") String groupPhotoUrlId, @Field("token") String token);

    /**
     * 运动地图 -- 数据统计上报
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/step/uploadSportsStepSum")
    Call<ResponsBase> newStepUpload(@Field("stepped") String stepped, @Field("token") String token);

    /**
     * 我的 -- 登陆 -- 获取课程分类
     */
    @FormUrlEncoded
    @POST("/trajectory/school/course/getCourseSortList")
    Call<ResponseD<CourseSortBean>> getCourseSortList(@Field("token") String token);

    /**
     * 我的 -- 校园 -- 获取校区列表
     */
    @FormUrlEncoded
    @POST("/trajectory/school/district/getSchoolDistrictList")
    Call<ResponseD<SchoolDistrictBean>> getSchoolDistrictList( @Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("token") String token);

    /**
     * 我的 -- 校园 -- 获取所属学校列表
     */
    @FormUrlEncoded
    @POST("/find/school/schoolList")
    Call<ResponseD<SchoolTeamFilterBean>> getSchoolList(@Field("token") String token);

    /**
     * 我的 -- 校园 -- 根据学校id获取院系列表
     */
    @FormUrlEncoded
    @POST("/find/school/schoolFacultyList")
    Call<ResponseD<SchoolTeamFilterBean>> getFacultList(@Field("schoolId") String schoolId);

    /**
     * 我的 -- 校园 -- 根据院系id获取专业列表
     */
    @FormUrlEncoded
    @POST("/find/school/schoolMajorList")
    Call<ResponseD<SchoolTeamFilterBean>> getMajorList(@Field("facultyId") String facultyId);

    /**
     * 我的 -- 校园 -- 根据专业id获取班级列表
     */
    @FormUrlEncoded
    @POST("/find/school/schoolClassList")
    Call<ResponseD<SchoolTeamClassBean>> getClassList(@Field("majorId") String majorId);

    /**
     * 我的 -- 课表 -- 获取学生课表
     */
    @FormUrlEncoded
    @POST("/trajectory/school/course/getStudentCourseList")
    Call<ResponseD<CourseBean>> getStudentCourseList(@Field("courseWeek") String courseWeek, @Field("token") String token);

    /**
     * 我的 -- 课表 -- 获取教师课表
     */
    @FormUrlEncoded
    @POST("/trajectory/school/course/getTeacherCourseList")
    Call<ResponseT<ResurtT<CourseBean>>> getTeacherCourseList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                              @Field("startTime") String startTime, @Field("endTime") String endTime,
                                                              @Field("token") String token);

    /**
     * 我的 -- 课表 -- 设置为老师时的本周周次
     */
    @FormUrlEncoded
    @POST("/trajectory/school/course/getWeekList")
    Call<ResponseT<WeekBean>> getWeekList(@Field("token") String token);

    /**
     * 我的 -- 课表 -- 获取自选课程列表
     */
    @FormUrlEncoded
    @POST("/trajectory/school/course/elective/getCourseElectiveList")
    Call<ResponseD<ElectiveCourseBean>> getElectiveCourseList(@Field("courseName") String courseName, @Field("token") String token);

    /**
     * 我的 -- 课表 -- 自选课程添加
     */
    @FormUrlEncoded
    @POST("/trajectory/school/course/elective/addCourseElective")
    Call<ResponsBase> addElectiveCourse(@Field("courseElectiveDetailId") String courseElectiveDetailId, @Field("token") String token);

    /**
     * 我的 -- 课表 -- 推荐自选课程列表
     */
    @FormUrlEncoded
    @POST("/trajectory/school/course/elective/getCourseElectiveList")
    Call<ResponseD<ElectiveCourseBean>> getElectiveCourseList(@Field("token") String token);

    /**
     * 我的 -- 课表 -- 推荐自选课程减少
     */
    @FormUrlEncoded
    @POST("/trajectory/school/course/elective/deleteCourseElective")
    Call<ResponsBase> removeElectiveCourse(@Field("courseElectiveDetailId") String courseElectiveDetailId, @Field("token") String token);

    /**
     * 我的 -- 课表 -- 获取学员列表
     */
    @FormUrlEncoded
    @POST("/trajectory/school/course/getStudentList")
    Call<ResponseD<StudentBean>> getStudentList(@Field("classId") String classId, @Field("token") String token);

    /**
     * 我的 -- 课表 -- 学员上课签到上传
     */
    @FormUrlEncoded
    @POST("/trajectory/school/course/attendance/addCourseAttendance")
    Call<ResponsBase> addStudentAttendance(@Field("courseId") String courseId, @Field("studentId") String studentId, @Field("state") String state, @Field("token") String token);

    /**
     * 我的 -- 课表 -- 老师结束该堂课的学员签到
     */
    @FormUrlEncoded
    @POST("/trajectory/school/course/attendance/endCourseAttendance")
    Call<ResponsBase> uploadAttendance(@Field("courseId") String courseId, @Field("token") String token);

    /**
     * 我的 -- 课表 -- 学生获取该课签到详情
     */
    @FormUrlEncoded
    @POST("/trajectory/school/course/attendance/getCourseAttendance")
    Call<ResponseT<AttendanceForTeacherBean>> getAttendanceDetail(@Field("courseId") String courseId, @Field("courseType") String courseType, @Field("classId") String classId,
                                                                  @Field("state") String state, @Field("token") String token);

    /**
     * 我的 -- 课表 -- 老师获取该课签到详情
     */
    @FormUrlEncoded
    @POST("/trajectory/school/course/attendance/getCourseAttendance")
    Call<ResponseT<AttendanceForTeacherBean>> getAttendanceDetail(@Field("courseId") String courseId, @Field("courseType") String courseType, @Field("classId") String classId,
                                                                  @Field("token") String token);


    /**
     * 我的 -- 课表 -- 老师获取考勤数据展示
     */
    @FormUrlEncoded
    @POST("/trajectory/school/course/attendance/courseAttendanceCount")
    Call<ResponseT<AttendanceTotalBean>> getAttendanceCount( @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("token") String token);

    /**
     * 我的 -- 课表 -- 获取列表数据展示
     */
    @FormUrlEncoded
    @POST("/trajectory/school/course/attendance/courseAttendanceCountList")
    Call<ResponseT<ResurtT<AttendanceCountCourseBean>>> getAttendanceCountCourseList( @Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("startTime") String startTime,
                                                                                      @Field("endTime") String endTime, @Field("searchType") int searchType, @Field("token") String token);

    /**
     * 我的 -- 课表 -- 获取课程详情
     */
    @FormUrlEncoded
    @POST("/trajectory/school/course/getStudentCourseDetail")
    Call<ResponseT<CourseDetailTeacherBean>> getStudentCourseDetail(@Field("courseId") String courseId, @Field("token") String token);

    /**
     * 我的 -- 课表 -- 教师获取课程详情
     */
    @FormUrlEncoded
    @POST("/trajectory/school/course/getTeacherCourseDetail")
    Call<ResponseT<CourseDetailTeacherBean>> teacherCourseDetail(@Field("courseId") String courseId, @Field("token") String token);

    /**
     * 我的 -- 宿舍 -- 获取团队列表
     */
    @FormUrlEncoded
    @POST("/find/group/getGroupMember")
    Call<ResponseT<ResurtT<OfficialTeamBean>>> myTeamList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("searchKey") String searchKey,
                                                          @Field("groupType") String groupType, @Field("memberId") String memberId, @Field("token") String token);

    /**
     * 我的 -- 校园 -- 获取校圈列表
     */
    @FormUrlEncoded
    @POST("/find/group/groupList")
    Call<ResponseT<ResurtT<SchoolTeamBean>>> getSchoolTeamList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                               @Field("token") String token, @Field("name") String name);

    /**
     * 我的 -- 校园 -- 获取校圈详情
     */
    @FormUrlEncoded
    @POST("/find/group/groupDetail")
    Call<ResponseT<SchoolTeamBean>> getSchoolTeamDetail(@Field("memberId") String memberId, @Field("token") String token);

    /**
     * 我的 -- 校园 -- 用户退出校圈
     */
    @FormUrlEncoded
    @POST("/find/group/quitGroup")
    Call<ResponsBase> quitGroup(@Field("groupId") String groupId, @Field("token") String token);

    /**
     * 我的 -- 校园 -- 校圈公告列表
     */
    @FormUrlEncoded
    @POST("/find/group/noticeList")
    Call<ResponseT<ResurtT<SchoolTeamNoticeBean>>> getSchoolTeamNoticeList(@Field("groupId") String groupId, @Field("token") String token, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 我的 -- 校园 -- 校圈公告详情列表
     */
    @FormUrlEncoded
    @POST("/find/group/noticeDetail")
    Call<ResponseT<SchoolTeamNoticeBean>> getGroupNoticeDetail(@Field("groupNoticeId") String groupNoticeId, @Field("token") String token);

    /**
     * 我的 -- 校园 -- 校圈相册列表
     */
    @FormUrlEncoded
    @POST("/find/groupPhoto/groupPhotoList")
    Call<ResponseT<ResurtT<SchoolTeamPhotoBean>>> getSchoolTeamPhotoList(@Field("groupId") String groupId, @Field("token") String token, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 我的 -- 课表 -- 校圈相册照片详情列表
     */
    @FormUrlEncoded
    @POST("/find/groupPhoto/groupPhotoUrlList")
    Call<ResponseT<ResurtT<SchoolTeamPhotoDetailBean>>> tschoolTeamPhotoDetailList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                                                    @Field("groupPhotoId") String groupPhotoId, @Field("token") String token);

    /**
     * 我的 -- 课表 -- 校圈相册照片上传
     */
    @FormUrlEncoded
    @POST("/find/groupPhoto/insertPics")
    Call<ResponsBase> uploadSchoolTeamPhotos(@Field("groupPhotoId") String groupPhotoId, @Field("photoUrls") String photoUrls, @Field("token") String token);

    /**
     * 教学之星 -- 打卡发布
     */
    @FormUrlEncoded
    @POST("/box-portal/teachingStar/updateAlbumsClock")
    Call<ResponsBase> dakaPublish(@Field("id") String id, @Field("imageUrls") String imageUrls, @Field("content") String content, @Field("longitude") String longitude,
                                  @Field("latitude") String latitude, @Field("address") String address, @Field("state") String state);

    /**
     * 我的 -- 课表 -- 校圈排行榜列表
     */
    @FormUrlEncoded
    @POST("/find/groupMember/weeklyActive")
    Call<ResponseT<ResurtT<SchoolTeamRankBean>>> getSchoolTeamRankList(@Field("groupId") String groupId, @Field("facultyId") String facultyId, @Field("type") String type, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 我的 -- 课表 -- 校圈活动列表
     */
    @FormUrlEncoded
    @POST("/find/groupActivity/activityList")
    Call<ResponseT<ResurtT<SchoolTeamActivityBean>>> getSchoolTeamActivityList(@Field("groupId") String groupId, @Field("token") String token, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /**
     * 我的 -- 课表 -- 校圈活动参加人员列表
     */
    @FormUrlEncoded
    @POST("/find/groupActivity/activityActors")
    Call<ResponseT<ResurtT<SchoolTeamActivityPersonBean>>> schoolTeamActivityMemberList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                                                        @Field("groupActivityId") String groupActivityId, @Field("token") String token);

    /**
     * 我的 -- 课表 -- 校圈参加活动申请
     */
    @FormUrlEncoded
    @POST("/find/groupActivity/joinActivity")
    Call<ResponsBase> schoolTeamActivityApply(@Field("groupId") String groupId,
                                        @Field("groupActivityId") String groupActivityId,@Field("token") String token);

    /**
     * 我的 -- 课表 -- 校圈活动详情
     */
    @FormUrlEncoded
    @POST("/find/groupActivity/activityDetail")
    Call<ResponseT<SchoolTeamActivityBean>> getSchoolTeamActivityDetail(@Field("groupActivityId") String groupActivityId, @Field("token") String token);

    /**
     * 赛事跑 - 自由跑 - 查询所有运动区域
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/trajectory/getSchoolRailList")
    Call<ResponseD<MovenFenceBean>> getAllExcriseAreaList(@Field("schoolDistrictId") String schoolDistrictId, @Field("pageNo") String pageNo,
                                                          @Field("pageSize") String pageSize, @Field("token") String token);

    /**
     * 赛事跑 - 自由跑 - 查询用户所添加的运动区域
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/trajectory/getMemberRailList")
    Call<ResponseD<MovenFenceBean>> getMyExcriseAreaList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("token") String token);

    /**
     * 赛事跑 - 自由跑 - 运动数据申诉
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/tracking/appeal")
    Call<ResponsBase> movenDataReports(@Field("sportsLoggerId") String sportsLoggerId, @Field("reason") String reason, @Field("token") String token);

    /**
     * 赛事跑 - 赛事成绩列表
     */
    @FormUrlEncoded
    @POST("/find/match/matchScoreList")
    Call<ResponseT<ResurtT<MatchResultBean>>> getMatchResult(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("matchId") String matchId,
                                                             @Field("matchGroupId") String matchGroupId, @Field("isJoin") String isJoin,
                                                             @Field("valueType") String valueType, @Field("token") String token);

    /**
     * 赛事跑 - 我的赛事成绩
     */
    @FormUrlEncoded
    @POST("/find/match/myMatchScore")
    Call<ResponseT<MatchResultBean>> getMyMatchResult(@Field("matchId") String matchId, @Field("matchGroupId") String matchGroupId,
                                                             @Field("isJoin") String isJoin, @Field("valueType") String valueType, @Field("token") String token);

    /**
     * 赛事跑 - 报名列表
     */
    @FormUrlEncoded
    @POST("/find/match/matchList")
    Call<ResponseT<ResurtT<MatchListBean>>> getMatchListWithAll(@Field("pageNo") String pageNo,@Field("pageSize") String pageSize,
                                                                @Field("playType") String playType,@Field("matchType") String matchType,@Field("token") String token);


    /**
     * 赛事跑 - 报名列表
     */
    @FormUrlEncoded
    @POST("/find/match/matchList")
    Call<ResponseT<ResurtT<MatchListBean>>> getMatchListWithPlayType(@Field("pageNo") String pageNo,@Field("pageSize") String pageSize,
                                                                @Field("playType") String playType,@Field("token") String token);


    /**
     * 赛事跑 - 报名列表
     */
    @FormUrlEncoded
    @POST("/find/match/matchList")
    Call<ResponseT<ResurtT<MatchListBean>>> getMatchListWithMatchType(@Field("pageNo") String pageNo,@Field("pageSize") String pageSize,
                                                                @Field("matchType") String matchType,@Field("token") String token);

    /**
     * 赛事跑 - 我的赛事列表
     */
    @FormUrlEncoded
    @POST("/find/match/myMatchList")
    Call<ResponseT<ResurtT<MatchListBean>>> getMyMatchList(@Field("pageNo") String pageNo,@Field("pageSize") String pageSize,@Field("token") String token);

    /**
     * 赛事跑 - 赛事信息上方标签
     */
    @FormUrlEncoded
    @POST("/find/match/matchType")
    Call<ResponseD<MatchTypeBean>> getMatchTypeList(@Field("token") String token);

    /**
     * 赛事跑 - 赛事报名需要添加的信息
     */
    @FormUrlEncoded
    @POST("/find/match/matchEnrollNeedInfo")
    Call<ResponseT<MatchEnrollInfoBean>> getMatchEnrollInfo(@Field("matchId") String matchId, @Field("token") String token);

    /**
     * 赛事跑 - 我的报名信息
     */
    @FormUrlEncoded
    @POST("/find/match/matchEnrollInfo")
    Call<ResponseD<MatchEnrollInfoBean2>> getMyEnroll(@Field("matchId") String matchId, @Field("matchGroupId") String matchGroupId,
                                                      @Field("token") String token);

    /**
     * 赛事跑 - 提交赛事报名信息
     */
    @FormUrlEncoded
    @POST("/find/match/matchEnroll")
    Call<ResponsBase> matchEnroll(@Field("matchId") String matchId, @Field("username") String username, @Field("mobile") String mobile, @Field("gender") String gender,
                                  @Field("age") String age, @Field("identity") String identity, @Field("email") String email, @Field("matchGroupId") String matchGroupId,
                                  @Field("token") String token);

    /**
     * 赛事跑 - 查看当前用户是否已经报过名
     */
    @FormUrlEncoded
    @POST("/find/match/isJoin")
    Call<ResponseT<MatchIsJoinBean>> matchIsJoin(@Field("matchId") String matchId, @Field("token") String token);

    /**
     * 赛事跑 - 获取当前用户所所有分组
     */
    @FormUrlEncoded
    @POST("/find/match/matchGroup")
    Call<ResponseD<MatchGoupListBean>> getMatchGroupList(@Field("matchId") String matchId, @Field("token") String token);

    /**
     * 邀请人员 -- 获取用户列表
     */
    @FormUrlEncoded
    @POST("/box-portal/member/memberList")
    Call<ResponseT<ResurtT<AddFriendBean>>> memberMemberList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("nick") String nick);

    /**
     * 我的 设置 -举报
     */
    @FormUrlEncoded
    @POST("/member/sysReport/report")
    Call<ResponsBase> setReport(@Field("resourceId") String resourceId, @Field("type") String type, @Field("content") String content,
                                @Field("beMemberId") String beMemberId, @Field("urls") String urls, @Field("token") String token);

    /**
     * 我的 设置 -关注
     */
    @FormUrlEncoded
    @POST("/member/memberAttention/addAttention")
    Call<ResponsBase> addAttention(@Field("beMemberId") String beMemberId, @Field("token") String token);

    /**
     * 跑圈 -- 团队详情
     */
    @FormUrlEncoded
    @POST("/box-portal/group/detail")
    Call<ResponseT<OfficialTeamBean>> getTeamDetail(@Field("groupId") String groupId);

    /**
     * 跑圈 -- 活动详情
     */
    @FormUrlEncoded
    @POST("/box-portal/group/activity/detail")
    Call<ResponseT<TeamActivityBean>> getTeamActivityDetail(@Field("activiId") String activiId);

    /**
     * 跑圈 -- 创建活动
     */
    @FormUrlEncoded
    @POST("/box-portal/group/activity/add")
    Call<ResponsBase> createTeamActivity(@Field("id") String id, @Field("groupId") String groupId, @Field("banner") String banner,
                                         @Field("startime") String startime, @Field("endtime") String endtime, @Field("nature") String nature,
                                         @Field("details") String details, @Field("addr") String addr, @Field("title") String title);

    /**
     * 跑圈 -- 活动报名
     */
    @FormUrlEncoded
    @POST("/box-portal/group/activity/actor/join")
    Call<ResponsBase> teamActivityApply(@Field("activityId") String activityId,@Field("groupId") String groupId);

    /**
     * 跑圈 -- 我的团队
     */
    @FormUrlEncoded
    @POST("/box-portal/group/list")
    Call<ResponseT<ResurtT<OfficialTeamBean>>> teamList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("groupType") String groupType,@Field("searchKey") String searchKey);

    /**
     * 跑圈 -- 我的团队  活动  成员
     */
    @FormUrlEncoded
    @POST("/box-portal/group/activity/actor/list")
    Call<ResponseT<ResurtT<TeamMemberBean>>> teamActivityMemberList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                                    @Field("activityId") String activityId, @Field("searchKey") String searchKey);

    /**
     * 跑圈 -- 我的团队  活动
     */
    @FormUrlEncoded
    @POST("/box-portal/group/activity/list")
    Call<ResponseT<ResurtT<TeamActivityBean>>> teamActivityList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("groupId") String groupId);

    /**
     * 跑圈 -- 我的团队   申请
     */
    @FormUrlEncoded
    @POST("/box-portal/group/apply/list")
    Call<ResponseT<ResurtT<TeamApplyBean>>> teamApplyList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("groupId") String groupId);

    /**
     * 跑圈 -- 同意申请
     */
    @FormUrlEncoded
    @POST("/box-portal/group/apply/opt")
    Call<ResponsBase> teamApplyOpt(@Field("applyId") String applyId, @Field("status") String status);

    /**
     * 跑圈 -- 我的团队   成员
     */
    @FormUrlEncoded
    @POST("/box-portal/group/member/list")
    Call<ResponseT<ResurtT<TeamMemberBean>>> teamMemberList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("groupId") String groupId, @Field("searchKey") String searchKey);

    /**
     * 跑圈 -- 我的团队   公告、排行
     */
    @FormUrlEncoded
    @POST("/box-portal/group/msg/list")
    Call<ResponseT<ResurtT<TeamInfoBean>>> teamMsgList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("type") String type, @Field("groupId") String groupId);

    /**
     * 跑圈 -- 团队消息设置
     */
    @FormUrlEncoded
    @POST("/box-portal/group/member/setting")
    Call<ResponsBase> teamMsgSetting(@Field("groupId") String groupId, @Field("msgSetting") String msgSetting);

    /**
     * 跑圈 -- 团队人数限制
     */
    @FormUrlEncoded
    @POST("/box-portal/sys/dict/type/list")
    Call<ResponseT<ResurtT<NormalTypeOne>>> teamNumberLimit(@Field("typeCode") String typeCode);

    /**
     * 跑圈 -- 我的团队  删除成员
     */
    @FormUrlEncoded
    @POST("/box-portal/group/member/kick")
    Call<ResponsBase> delTeamMember(@Field("groupId") String groupId, @Field("memberIds") String memberIds);

    /**
     * 跑圈 -- 删除小组
     */
    @FormUrlEncoded
    @POST("/box-portal/group/del")
    Call<ResponsBase> delTeam(@Field("groupId") String groupId);

    /**
     * 跑圈 -- 删除相册
     */
    @FormUrlEncoded
    @POST("/box-portal/group/photo/del")
    Call<ResponsBase> delPhotos(@Field("groupPhotoId") String groupPhotoId);

    /**
     * 跑圈 -- 删除相册照片
     */
    @FormUrlEncoded
    @POST("/box-portal/group/photo/url/del")
    Call<ResponsBase> delPhotoDetails(@Field("groupPhotoUrlId") String groupPhotoUrlId);

    /**
     * 跑圈 -- 退出团队
     */
    @FormUrlEncoded
    @POST("/box-portal/group/member/quit")
    Call<ResponsBase> quitTeam(@Field("groupId") String groupId);

    /**
     * 跑圈 -- 团队打卡
     */
    @FormUrlEncoded
    @POST("/box-portal/group/sign/add")
    Call<ResponsBase> signTeam(@Field("groupId") String groupId);

    /**
     * 跑圈 -- 创建团队
     */
    @FormUrlEncoded
    @POST("/box-portal/group/add")
    Call<ResponsBase> createTeam(@Field("id") String id,@Field("headUrl") String headUrl, @Field("groupName") String groupName,
                                 @Field("groupType") String groupType, @Field("address") String address, @Field("limits") String limits,
                                 @Field("introduce") String introduce,@Field("labelList") String labelList,@Field("url") String url,
                                 @Field("longitude") String longitude,@Field("latitude") String latitude);

    /**
     * 跑圈 -- 团队公告保存
     */
    @FormUrlEncoded
    @POST("/box-portal/group/notice/add")
    Call<ResponsBase> createTeamNotice(@Field("groupId") String groupId,@Field("noticeTitle") String noticeTitle,@Field("noticeDetails") String noticeDetails);

    /**
     * 跑圈 -- 团队公告删除
     */
    @FormUrlEncoded
    @POST("/box-portal/group/notice/del")
    Call<ResponsBase> delTeamNotice(@Field("groupNoticeId") String groupNoticeId);

    /**
     * 跑圈 -- 团队公告列表
     */
    @FormUrlEncoded
    @POST("/box-portal/group/notice/list")
    Call<ResponseT<ResurtT<TeamNoticeBean>>> teamNoticeList(@Field("pageNo") String pageNo,@Field("pageSize") String pageSize, @Field("groupId") String groupId);

    /**
     * 跑圈 -- 团队相册保存
     */
    @FormUrlEncoded
    @POST("/box-portal/group/photo/add")
    Call<ResponsBase> createTeamPhotos(@Field("groupId") String groupId,@Field("photoName") String photoName,@Field("url") String url);

    /**
     * 跑圈 -- 团队相册列表
     */
    @FormUrlEncoded
    @POST("/box-portal/group/photo/list")
    Call<ResponseT<ResurtT<TeamPhotoBean>>> teamPhotoList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("groupId") String groupId);

    /**
     * 跑圈 -- 团队相册图片上传
     */
    @FormUrlEncoded
    @POST("/box-portal/group/photo/url/upload")
    Call<ResponsBase> uploadTeamPhotos(@Field("groupPhotoId") String groupPhotoId,@Field("photoUrl") String photoUrl);

    /**
     * 跑圈 -- 团队相册详情列表
     */
    @FormUrlEncoded
    @POST("/box-portal/group/photo/url/list")
    Call<ResponseT<ResurtT<TeamPhotoDetailBean>>> teamPhotoDetailList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("groupPhotoId") String groupPhotoId);

    /**
     * 跑圈 -- 团队排行榜
     */
    @FormUrlEncoded
    @POST("/box-portal/group/sign/list")
    Call<ResponseT<ResurtT<TeamRankBean>>> teamRankList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("groupId") String groupId, @Field("memberId") String memberId);

    /**
     * 首页赛事
     */
    @FormUrlEncoded
    @POST("/find/match/matchList")
    Call<ResponseT<ResurtT<MatchListBean>>> getMatchList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("token") String token);

    /**
     * 首页赛事
     */
    @FormUrlEncoded
    @POST("/find/match/matchList")
    Call<ResponseT<ResurtT<MatchListBean>>> getMatchList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("key") String key, @Field("token") String token);
    /**
     * 首页步数排行榜
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/step/stepList")
    Call<ResponseT<ResurtT<StepCountRankBean>>> getStepRankList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize,@Field("searchType") String searchType, @Field("token") String token);
    /**
     * 首页步数排行榜 - 我的步数详情
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/step/stepListDetail")
    Call<ResponseT<StepCountRankBean>> getMyStepDetail(@Field("searchType") String searchType, @Field("token") String token);
    /**
     * 首页步数排行榜 - 点赞详情列表
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/step/likeDetail")
    Call<ResponseT<ResurtT<StepLoveBean>>> getStepRankLoveList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize,@Field("token") String token);
    /**
     * 首页步数排行榜 - 点赞
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/step/like")
    Call<ResponsBase> stepRankLike(@Field("beMemberId") String beMemberId,@Field("token") String token);

    /**
     * 单体运动目标
     */
    @FormUrlEncoded
    @POST("/trajectory/sports/tracking/sportsInfo")
    Call<ResponseT<SportsTargetsBean>> getSportsTargets(@Field("type") String type, @Field("token") String token);

    /**
     * 系统消息 -- 获取所有公共部门
     */
    @FormUrlEncoded
    @POST("/member/messages/normalGroupOverviewMessage")
    Call<ResponseD<MessageCenterListBean>> getPublicMessageList(@Field("token") String token);

    /**
     * 系统消息 -- 获取所有收件箱
     */
    @FormUrlEncoded
    @POST("/member/messages/messageCategory")
    Call<ResponseD<MessageCenterListBean>> getMessageCenterList(@Field("token") String token);

    /**
     * 系统消息 -- 搜索收件箱
     */
    @FormUrlEncoded
    @POST("/member/messages/messageCategory")
    Call<ResponseD<MessageCenterListBean>> messageSearch(@Field("key") String key, @Field("token") String token);

    /**
     * 系统消息 -- 删除收件箱
     */
    @FormUrlEncoded
    @POST("/member/messages/deleteMessageByTypes")
    Call<ResponsBase> deleteMessageByMsgtype(@Field("typesAndIds") String typesAndIds, @Field("token") String token);

    /**
     * 系统消息 -- 通过ids删除对应系统消息
     */
    @FormUrlEncoded
    @POST("/member/messages/deleteMessageByIds")
    Call<ResponsBase> deleteMessageById(@Field("msgType") String msgType, @Field("msgIds") String msgIds,
                                        @Field("token") String token);

    /**
     * 系统消息 -- 系统消息列表
     */
    @FormUrlEncoded
    @POST("/member/messages/messageList")
    Call<ResponseT<ResurtT<MessageDetailListBean>>> getMessageDetail(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                                     @Field("msgType") String msgType,
                                                                     @Field("groupId") String groupId,
                                                                     @Field("token") String token);

    /**
     * 系统消息 -- 私信列表
     */
    @FormUrlEncoded
    @POST("/member/messages/privateMessageList")
    Call<ResponseT<ResurtT<PrivateMessageListBean>>> getPrivateMessageList(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize,
                                                                           @Field("otherMemberId") String otherMemberId, @Field("token") String token);

}
