/*
 * Wraps every server call the app makes: a block of endpoint constants, almost all prefixed with
 * GATE_URL, and one static method per call that fills a RequestParams, sends it through xUtils
 * x.http() and returns the Cancelable handle at once. Each response callback parses the body with
 * HHJsonUtil.getMapForJson into a map holding "code", "message" and "result"; code "10000" counts
 * as success, and "10004" makes the task run a fresh login and then call itself again with the
 * same arguments and the same RequestBlock. Results become analysis beans through fastjson (Gson
 * only for one header object) and reach the caller through RequestBlock.doSuccess or doFailure,
 * while transport errors become a short user-facing text. The shared state is the static params
 * field, which each task overwrites, and the session id that LoginTask stores through UserUtils
 * and SpUtils and that most other tasks read back and send as "sid".
 */
package com.valdenia.task;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.valdenia.analysis.AgreementBean;
import com.valdenia.analysis.BankInfoAnalysis;
import com.valdenia.analysis.BuildingAlbumAnalysis;
import com.valdenia.analysis.BuildingBaseAnalysis;
import com.valdenia.analysis.BuildingInfoAnalysis;
import com.valdenia.analysis.BuildingListAnalysis;
import com.valdenia.analysis.BuildingTypeAnalysis;
import com.valdenia.analysis.ClientAddAnalysis;
import com.valdenia.analysis.ClientEditAnalysis;
import com.valdenia.analysis.ClientInfoAnalysis;
import com.valdenia.analysis.ClientListAnalysis;
import com.valdenia.analysis.ClientStatisticalAnalysis;
import com.valdenia.analysis.CommDetailAnalysis;
import com.valdenia.analysis.CommListAnalysis;
import com.valdenia.analysis.CommRecordListAnalysis;
import com.valdenia.analysis.HeadBeam;
import com.valdenia.analysis.InformationAnalysis;
import com.valdenia.analysis.LoginUserInfoAnalysis;
import com.valdenia.analysis.MessageAnalysis;
import com.valdenia.analysis.NewClientListAnalysis;
import com.valdenia.analysis.OldClientAnalysis;
import com.valdenia.analysis.ReportBaseAnalysis;
import com.valdenia.analysis.ReportBuildingAnalysis;
import com.valdenia.analysis.ReportDetailAnalysis;
import com.valdenia.analysis.ReportInsertAnalysis;
import com.valdenia.analysis.ReportRecordAnalysis;
import com.valdenia.analysis.SuggestAnalysis;
import com.valdenia.analysis.SuppliesBaseAnalysis;
import com.valdenia.analysis.SuppliesListAnalysis;
import com.valdenia.analysis.TookeenHouseDetialAnalysis;
import com.valdenia.analysis.TookeenListAnalysis;
import com.valdenia.analysis.TookeenPosterMTBean;
import com.valdenia.component.citylist.analysis.CityTreeAnalysis;
import com.valdenia.datebase.UserUtils;
import com.valdenia.utils.HttpStatusUtils;
import com.valdenia.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannelor.fmh.log.PLog;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.file.SharedPreferenceUtil;
import com.lannelor.fmh.util.network.HHJsonUtil;

import java.io.File;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

/**
 * 请求封装类
 *
 */

public class Task {
    /**
     * Base prefix joined into nearly every endpoint constant below when the class initialises, so
     * changing it moves all those calls together; UPDATE_TYPE_URL is the one endpoint here written
     * out in full without it.
     */
    public static final String GATE_URL = "https://api.broker.example/index.php/Agent2/";//正式环境


    //加入我方经纪人
    public static final String ADD_BROKER = GATE_URL + "AgentInfo/insert";
    //删除经纪人
    public static final String DELECT_BROKER = GATE_URL + "AgentInfo/delete";
    //编辑经纪人
    public static final String EDIT_BROKER = GATE_URL + "AgentInfo/reClientPwd";
    //获取经纪人列表
    public static final String GET_BROKER_LIST = GATE_URL + "AgentInfo/index";
    //app打开配置
    public static final String CONFIGS_URL = GATE_URL + "Catesearch/configs";
    //分享成功调用接口
    public static final String SHARE_SUCCE = GATE_URL + "News/share";
    //商学院
    public static final String FANGMENG_BUSINESS_SCHOOL = GATE_URL + "Login/CommunityCollegePic";
    //用户协议
    public static final String GET_AGREEMENT_CONTENT = GATE_URL + "About/userAgreement";
    public static final String PARAM_IGNOR = "";
    //login
    //登录
    public static final String LOGIN_URL = GATE_URL + "Login/index?";
    //注册
    public static final String LOGIN_REGIST_URL = GATE_URL + "Login/newRegister";
    //退出登录
    public static final String LOGOUT_URL = GATE_URL + "Login/logout?";
    //正式注册
    public static final String REGIST =GATE_URL+"Login/register";
    //重置密码
    public static final String RESET_PWD_URL = GATE_URL + "Login/repass?";
    //获取开机图片
    public static final String GET_LAUNCHER_PIC_URL = GATE_URL + "login/getFirstPic";
    public static final String GET_CITY = GATE_URL + "Login/getCity";

    //job
    //获取最新版本信息
    public static final String UPDATE_TYPE_URL = "http://api.broker.example/admin.php/AppManage/getVersion?";

    //Client
    //获取所有安场信息
    public static final String GET_ALL_ANCHANG_URL = GATE_URL + "AgentInfo/getAllAnchang?";
    //获取访客归属地
    public static final String GET_ALL_ANCHANG_BELONG_URL = GATE_URL + "AgentInfo/getAnchangBelong?";
    //增加留言
    public static final String INSERT_GUEST_BOOK_URL = GATE_URL + "AgentInfo/insertGuestbook?";
    //修改密码
    public static final String UPDATE_PWD_URL = GATE_URL + "AgentInfo/updatePassword?";
    //获取客户列表
    public static final String CLIENT_LIST_URL = GATE_URL + "Client/index?";
    //获取某个客户的详细信息
    public static final String CLIENT_INFO_URL = GATE_URL + "Client/getClientInfo?";
    //获取某个客户信息
    public static final String CLIENT_URL = GATE_URL + "Client/getClient?";
    //添加客户
    public static final String CLIENT_INSERT_URL = GATE_URL + "Client/insert?";
    //客户更新-获取当前电话号码，城市
    public static final String INFORMATDION_URL = GATE_URL + "Client/information?";
    //获取城市列表
    public static final String CITY_LIST_URL = GATE_URL + "Client/getCity?";
    //添加多个电话
    public static final String CLIENT_ADD_TEL_URL = GATE_URL +"Client/addClientTel";
    //客户更新-获取到访，推荐，交易，查询经纪人
    public static final String CLIENT_STATISTICAL_URL = GATE_URL + "Client/statistical?";
    //应用二维码
    public static final String APP_QRCODE = GATE_URL + "Client/appQrCode";
    //获取头像
    public static final String GET_HEAD_ICON_URL = GATE_URL + "AgentInfo/getPortrait?";
    //设置头像
    public static final String SET_HEAD_ICON_URL = GATE_URL + "AgentInfo/setPortrait?";
    //登陆后获取验证码信息
    public static final String GET_TEL_CERT_URL = GATE_URL + "Login/getTelCert?";
    //验证电话号码
    public static final String CHECK_TEL_URL = GATE_URL + "Client/checkClient?";
    //获取银行卡信息
    public static final String BANK_INFO_URL = GATE_URL + "Client/getBankInfo?";

    //物料
    public static final String SUPPLIES_LIST_URL = GATE_URL + "AgentInfo/wuliao_list?";
    /**
     * Target of SuppliesInsertTask, which sends the serialised supplies bean as a "result" body
     * field and the sid in the query string.
     */
    public static final String SUPPLIES_INSERT_URL = GATE_URL + "AgentInfo/wuliao_post?";
    /**
     * Target of SuppliesTypeTask, whose result object is split into two parallel lists, keys and
     * values.
     */
    public static final String SUPPLIES_TYPE_LIST_URL = GATE_URL + "AgentInfo/wuliao?";

    // new Tookeen
    // 常去篇

    //TooKeenList
    //全民带看
    public static final String TOOKEEN_LIST_URL = GATE_URL + "News/getTooKeenList?";
    //官方带看
    public static final String TOOKEEN_MAKE_TO_URL = GATE_URL + "News/getHotBuildList?";
    //为什么全民带看--档案
    public static final String TOOKEN_STORY = GATE_URL + "BuildingBase/MyShop";

    //TooKeenHuoseDetial
    public static final String TOOKEEN_HOUSE_DETIAL_URL = GATE_URL + "BuildingBase/getReportedDetails?";
    /**
     * Endpoint that CommListTask posts to; the result it expects is an object holding a "list"
     * array and a "head" object, not a bare array.
     */
    public static final String LOAD_BUILDING_J = GATE_URL + "BuildingReported/getSituationList";//楼盘详情

    //TooKeenStatistic
    // 获取选盘数据
    public static final String LOAD_STATUSC_LIST = GATE_URL + "News/getStatisticsList";
    public static final String LOAD_ZHE_LIST = GATE_URL + "News/getStatisticsDate";

    //ReportPersonal
    // - 已报备页面
    public static final String DAI_LIST_URL = GATE_URL + "BuildingReported/getGuideList";


    //--------------------------------------------------------------------------------------------------
    //带看
    //获取所有楼盘列表
    public static final String BUILDING_LIST_URL = GATE_URL + "BuildingBase/index";
    /**
     * Used by the GetCityTask overload that takes no pid; its result is read as a list of
     * CityTreeAnalysis entries, whereas CITY_LIST_URL answers with a flat key-to-value object.
     */
    public static final String BUILDING_CITY_LIST_URL = GATE_URL + "BuildingBase/getCityUppercaseSort?";
    //获取某一个楼盘的详情
    public static final String BUILDING_INFO_URL = GATE_URL + "BuildingBase/info?";
    //楼盘点击图片列表
    public static final String BUILDING_IMG_URL = GATE_URL + "BuildingBase/buildingImg?";
    //获取楼盘户型列表
    public static final String BUILDING_TYPE_URL = GATE_URL + "BuildingBase/buildingRoom?";
    //获取选盘城市列表
    public static final String LOAD_CITY = GATE_URL + "BuildingBase/getReportList";
    //楼盘详情数据请求
    public static final String LOAD_NEWS_INDEX = GATE_URL + "News/index";
    //报备类别列表
    public static final String REPORT_BUILDING_URL = GATE_URL + "BuildingReported/clientIndex?";
    //新增客户
    public static final String LOAD_ADD_KEHU = GATE_URL + "BuildingReported/insertReported";
    //橱窗楼盘列表
    public static final String BUILDING_BASE_URL = GATE_URL + "BuildingBase/index?";
    //报备楼盘获取
    public static final String LOAD_ADD_DELET = GATE_URL + "BuildingBase/addShopBuilding";
    //报备信息获取
    public static final String REPORT_LIST_URL = GATE_URL + "BuildingBase/getList?";
    //报备详情
    public static final String REPORT_INFO_URL = GATE_URL + "BuildingReported/reportInfo?";
    //提交报备
    public static final String REPORT_INSERT_URL = GATE_URL + "BuildingReported/insert?";
    public static final  String  BUILDING_INFOMATION_URL=GATE_URL + "News/getNewsHouseList";// 获取实时楼盘信息列表

    //楼盘分享接口
    public static final String BUILDING_SHARE_URL = GATE_URL + "BuildingBase/ConcernBuilding?";

    //报备客户已读未读接口
    public static final String APPLY_WATCH_URL = GATE_URL + "BuildingReported/changeStatus?";
    //报备信息
    public static final String REPORT_RECORD_URL = GATE_URL + "BuildingReported/index?";

    //佣金
    public static final String COMM_MY_URL = GATE_URL + "BuildingReported/getRecordList";
    /**
     * Read by CommDetailTask, which adds the deal id as "agentDealId" and parses a single
     * CommDetailAnalysis from the result.
     */
    public static final String COMM_DETAIL_URL = GATE_URL + "BuildingReported/client_jieyong?";

    public static final String LOAD_HOUSELOAN = GATE_URL + "Loan/houseLoan";
    public static final String BUSINESS_CALUTOR = GATE_URL + "Loan/getConfiguration";

    //消息
    public static final String MESSAGE_URL = GATE_URL + "Message/index?";
    /**
     * Used by BuildingListTask, which sends only the optional "p" and "listRows" paging values and
     * no sid.
     */
    public static final String MESSAGE_BUILDING_DYNAMIC_LIST_URL = GATE_URL + "Message/buildingDynamicList?";
    /**
     * Used by MessageBuildingReadTask; the result of this call is only tested for presence and
     * never parsed.
     */
    public static final String MESSAGE_BUILDING_READ_URL = GATE_URL + "Message/setBuildingRead?";
    /**
     * Used by MessageBuildingDetailsTask, which parses its result as one BuildingListAnalysis, the
     * same bean type the list call returns per item.
     */
    public static final String MESSAGE_BUILDING_DYNAMIC_DETAILS_URL = GATE_URL + "Message/buildingDynamicDetails?";
    /**
     * Used by NewClientListTask; like the building list it sends paging values only and no sid.
     */
    public static final String MESSAGE_NEW_CLIENT_DYNAMIC_LIST_URL = GATE_URL + "Message/newClientDynamicList?";
    /**
     * Used by NewClientReadTask, which treats a 10000 reply with any result other than the literal
     * null as success.
     */
    public static final String MESSAGE_NEW_CLIENT_READ_URL = GATE_URL + "Message/setNewClientRead?";
    /**
     * Used by NewClientDetailsTask, whose result is parsed into a single NewClientListAnalysis.
     */
    public static final String MESSAGE_NEW_CLIENT_DYNAMIC_DETAILS_URL = GATE_URL + "Message/newClientDynamicDetails?";
    /**
     * Used by the four-argument ClientListTask overload, which parses OldClientAnalysis items; the
     * six-argument ClientListTask takes its URL from the caller instead.
     */
    public static final String MESSAGE_CLIENT_DYNAMIC_LIST_URL = GATE_URL + "Message/oldClientDynamicList?";
    /**
     * Used by ClientReadTask, the third of the read-mark calls that share the same shape.
     */
    public static final String MESSAGE_CLIENT_READ_URL = GATE_URL + "Message/setOldClientRead?";



    /**
     * Fetches a page of buildings from BUILDING_BASE_URL and hands a List<BuildingBaseAnalysis> to
     * request as obj[0]. Each of keywords, city, page and listRows is sent only when it is not the
     * empty string, so "" means the parameter is left out; none may be null, because equals is
     * called on each of them. No sid is attached. A blank result still ends in doSuccess, with an
     * empty list.
     */
    public static Callback.Cancelable GetBuildingListTask(final Context context, String keywords, final String city, final String page,
                                                          final String listRows, final RequestBlock request) {
        // Every task starts by replacing the shared static params, then fills and posts it before
        // returning; the callbacks below never read params again, so a later task overwriting it
        // does not affect this request once posted.
        params = new RequestParams(BUILDING_BASE_URL);
        if (!keywords.equals("")) {
            params.addQueryStringParameter("keywords", keywords);
        }
        // The page number travels under the key "p", not "page"; ReportRecordTask and
        // ReportBuildingTask use "page" for their own endpoints.
        if (!page.equals("")) {
            params.addQueryStringParameter("p", page);
        }
        if (!listRows.equals("")) {
            params.addQueryStringParameter("listRows", listRows);
        }
        if (!city.equals("")) {
            params.addQueryStringParameter("city", city);
        }
        // Connect timeout of ten seconds from the timeout field; only setHeadIconTask uses a
        // longer value.
        params.setConnectTimeout(timeout);
        // post returns the Cancelable straight away; the reply comes back later through the
        // CommonCallback methods below.
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The envelope map: code and message must be stored as strings for these casts to
                // hold, and a reply without a code key leaves code null, which the equals call
                // below does not tolerate.
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                // A missing or empty message becomes "", so the doSuccess and doFailure calls on
                // this path never pass a null text.
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                // Code 10004 is handled as an expired session: reLogin logs in again with the
                // saved account and password and, only if that succeeds, this method is called
                // afresh with the same arguments and the same request, so the caller hears only
                // the retried outcome.
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            // Calling the task again, rather than resending an old params object,
                            // rebuilds the request from scratch, so tasks that carry a sid pick up
                            // the one the re-login just stored.
                            GetBuildingListTask(context, keywords, city, page, listRows, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            // A failed re-login is forwarded with the login's own message, and the
                            // original request is not tried again.
                            request.doFailure(errMsg, "");
                        }
                    });
                    // Without this return the stale 10004 reply would fall through to the code
                    // check below and report a failure alongside the retry.
                    return;
                }
                // Any code other than 10000 and 10004 is reported with the server's message, which
                // may be "", as the failure text.
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }
                // Starting from an empty list means a blank or null result ends in doSuccess with
                // zero items rather than in doFailure.
                List<BuildingBaseAnalysis> buildingBaseAnalysis_list = new ArrayList<>();
                String result_list = map.get("result").toString();
                // Besides the empty string, the literal texts "null" and "NULL" count as no data,
                // which covers a JSON null that toString renders as text.
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    buildingBaseAnalysis_list = JSON.parseArray(result_list, BuildingBaseAnalysis.class);
                    request.doSuccess(msg, buildingBaseAnalysis_list);
                } else {
                    // toString here belongs to the anonymous callback object, so the log line
                    // names that object, not the endpoint.
                    PLog.i(context, toString() + ": result is null!!!");
                    request.doSuccess(msg, buildingBaseAnalysis_list);
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Transport failures are mapped three ways: an HttpException, raised for an error
                // HTTP status, gives the text built by HttpStatusUtils.getErrorMsg; a
                // ConnectException gives a fixed "network error, please check your connection"
                // text; anything else is reported as a connection timeout asking the user to retry
                // later.
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            // Cancelling through the returned Cancelable ends here and nothing is reported to
            // request, so a caller that cancels gets no callback at all.
            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });

    }

    /**
     * Logs in again with the account and password that LoginTask saved into the stored user info,
     * and reports to request exactly as LoginTask does. The device id from TelephonyManager is
     * passed in the channelId slot and "3" as the device type, the same type LogoutTask sends. It
     * needs a stored user info object from an earlier login, and the app must be allowed to read
     * the device id for getDeviceId to return it.
     */
    public static void reLogin(final Context context, final RequestBlock request) {
        LoginUserInfoAnalysis loginUserInfoAnalysis = UserUtils.getLoginUserInfo(context);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        // LoginTask writes the new sid through SpUtils and UserUtils before it calls
        // request.doSuccess, so the task that is retried from that callback already reads the
        // fresh session.
        LoginTask(context, loginUserInfoAnalysis.getAct(), loginUserInfoAnalysis.getPwd(), deviceId, "3", request);
    }

    /**
     * Shared by every task: each one assigns a new RequestParams here, fills it and posts it
     * within the same call. Only the most recent task's parameters are held; retries rebuild
     * theirs instead of reusing this value.
     */
    private static RequestParams params;
    /**
     * Connect timeout in milliseconds, ten seconds, set on every request except the avatar upload.
     */
    private static final int timeout = 10000;

    /**
     * Longer twenty-second connect timeout, used only by setHeadIconTask, whose multipart body
     * carries an image file.
     */
    private static final int update_timeout = 20000;

    /**
     * Shared Gson instance, used only by CommListTask to read the "head" object into a HeadBeam;
     * every other reply is parsed with fastjson.
     */
    public static Gson gson = new Gson();


    //登录
    public static Callback.Cancelable LoginTask(final Context context, final String act, final String pwd, String channelId, String deviceType, final RequestBlock request) {
        // Posts account, password, channelId and device type as query parameters; on code 10000
        // with a non-empty result it stores the session ids and the user bean and reports
        // doSuccess(msg, "") with no data, so callers read the user back from UserUtils. There is
        // no 10004 branch, so a login reply never triggers reLogin, which itself calls this
        // method.
        params = new RequestParams(Task.LOGIN_URL);
        params.addQueryStringParameter("account", act);
        params.addQueryStringParameter("password", pwd);
        params.addQueryStringParameter("channelId", channelId);
        params.addQueryStringParameter("device_type", deviceType);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = null;
                map = HHJsonUtil.getMapForJson(result);
                // Unlike most tasks the envelope is read null-safely: a body that does not parse
                // gives code "", which fails the 10000 test below and reports doFailure with an
                // empty message.
                String code = map != null ? (String) map.get("code") : "";
                String msg = map != null ? (String) map.get("message") : "";

                // The message is also blanked when the server sends the literal text "null" or
                // "NULL".
                if (TextUtils.isEmpty(msg) || msg.equals("NULL") || msg.equals("null")) {
                    msg = "";
                }
                // Every non-10000 login reply, 10004 included, is a plain failure here; this is
                // what stops a failing re-login from looping back into reLogin.
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }

                // The cast expects HHJsonUtil to keep a nested object as an org.json JSONObject; a
                // result that is a string or an array would fail this cast.
                JSONObject jsonObject = (JSONObject) (map != null ? map.get("result") : null);
                if (jsonObject != null) {
                    // optString returns "" for a missing key, so absent ids are saved as empty
                    // strings rather than skipped.
                    String Sid = jsonObject.optString("sid");
                    String AgentId = jsonObject.optString("agentId");
                    String Pid = jsonObject.optString("pid");
                    // The three ids go into SpUtils first; the parsed user bean is stored through
                    // UserUtils afterwards, and the other tasks take their sid from that bean.
                    SpUtils.saveSid(context, Sid);
                    SpUtils.saveAgentId(context, AgentId);
                    SpUtils.savePid(context, Pid);
                }
                String result_list = "";
                if (map != null) {
                    // By this point the code was 10000, so map cannot be null; the guard only
                    // mirrors the null-safe reads above.
                    result_list = map.get("result").toString();
                }
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    Log.d("devlog", "https://api.broker.example/index.php/Agent2/Login/index?");

                    // The same result is parsed a second time, now by fastjson into the full user
                    // bean.
                    LoginUserInfoAnalysis loginUserInfoAnalysis = JSON.parseObject(result_list, LoginUserInfoAnalysis.class);
                    // The plain account and password are written into the bean before it is saved,
                    // which is what lets reLogin and GetLauncherPic replay them later.
                    loginUserInfoAnalysis.setAct(act);
                    loginUserInfoAnalysis.setPwd(pwd);
                    UserUtils.setLoginUserInfo(context, loginUserInfoAnalysis);
                    // Success carries no payload: the stored bean is the result the caller is
                    // meant to read.
                    request.doSuccess(msg, "");
                } else {
                    PLog.i(context, toString() + ": result is null!!!");
                    // A 10000 reply with an empty result still counts as a failed login.
                    request.doFailure(msg, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // When LoginTask runs on behalf of reLogin, these transport failures reach the
                // waiting task's caller through reLogin's inner doFailure, so a network drop
                // during re-login surfaces as the original call's failure.
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");

                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    //退出登录
    public static Callback.Cancelable LogoutTask(Context context, final RequestBlock request) {
        // Tells the server the session is ending by sending the stored sid, the channelId kept in
        // SharedPreferenceUtil and device type "3". onSuccess is empty, so a completed logout
        // calls neither doSuccess nor doFailure whatever code comes back; only transport errors
        // reach request.
        params = new RequestParams(LOGOUT_URL);
        // getSid is called on the stored user bean directly, so this needs a bean saved by an
        // earlier login.
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        // channelId here comes from SharedPreferenceUtil under the key "channelId", not from the
        // device id that reLogin passes in that slot.
        params.addQueryStringParameter("channelId", SharedPreferenceUtil.getValue(context, "channelId"));
        params.addQueryStringParameter("device_type", "3");
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }


            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Fetches the user agreement as an AgreementBean. It reads nothing from the stored login and
     * sends no sid, and there is no 10004 branch, so an expired-session reply is reported as an
     * ordinary failure. A blank result is also a failure rather than an empty agreement.
     */
    public static Callback.Cancelable GetAgreementContent(final Context context, final RequestBlock request) {
        params = new RequestParams(GET_AGREEMENT_CONTENT);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                // The message is not defaulted to "" here, so doFailure and doSuccess may pass a
                // null text.
                String msg = (String) map.get("message");
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }
                // This default bean is replaced by the parsed one and is never delivered itself.
                AgreementBean agreementBean = new AgreementBean();
                String result_list = map.get("result").toString();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {

                    agreementBean = JSON.parseObject(result_list, AgreementBean.class);
                    request.doSuccess(msg, agreementBean);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");
                    request.doFailure(msg, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");

                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads one building's details by id with the current sid and reports a single
     * BuildingInfoAnalysis; a blank result is a failure, not an empty object. The raw reply is
     * logged under the tag devdebug before any parsing.
     */
    public static Callback.Cancelable GetBuildingInfoTask(final Context context, final String id, final RequestBlock request) {
        params = new RequestParams(BUILDING_INFO_URL);
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("sid", UserUtils.getLoginUserInfo(context).getSid());
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.dTag("devdebug", result);
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            // The retry passes the same id and request, so the caller waiting on
                            // the first attempt is answered by the second.
                            GetBuildingInfoTask(context, id, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }

                String result_list = map.get("result").toString();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    BuildingInfoAnalysis buildingBaseAnalysis;
                    // parseObject maps the result object's fields onto BuildingInfoAnalysis; the
                    // bean goes to the caller as obj[0].
                    buildingBaseAnalysis = JSON.parseObject(result_list, BuildingInfoAnalysis.class);
                    request.doSuccess(msg, buildingBaseAnalysis);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");
                    request.doFailure(msg, "");
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //收藏
    public static Callback.Cancelable ColectHouseTask(final Context context, final String id, final String title, final RequestBlock request) {
        // Posts buildingId and title to BUILDING_SHARE_URL without a sid. On 10000 it reports
        // doSuccess(msg, true, rawResult) with the result text unparsed; other codes call
        // doFailure(msg) with no extra argument, so obj is empty there, unlike most tasks that
        // pass "".
        params = new RequestParams(BUILDING_SHARE_URL);
        params.addQueryStringParameter("buildingId", id);
        params.addQueryStringParameter("title", title);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            ColectHouseTask(context, id, title, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }

                // The result text is read before the code check, so every reply other than 10004
                // must carry a result key for this call to get past this point.
                String result_list = map.get("result").toString();
                if (!code.equals("10000")) {
                    request.doFailure(msg);
                    return;
                }
                // The payload is positional: obj[0] is the Boolean true and obj[1] the raw result
                // text.
                request.doSuccess(msg, true, result_list);

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });

    }

    /**
     * Lists the room layouts of buildingId as BuildingTypeAnalysis items, sending the sid too.
     * Unlike GetBuildingListTask, a blank result goes to doFailure, so callers must treat an empty
     * layout list as the failure path.
     */
    public static Callback.Cancelable GetBuildingTypeTask(final Context context, final String buildingId, final RequestBlock request) {
        params = new RequestParams(BUILDING_TYPE_URL);
        params.addQueryStringParameter("buildingId", buildingId);
        params.addQueryStringParameter("sid", UserUtils.getLoginUserInfo(context).getSid());
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            // The retried call re-reads the sid from the stored user bean, which
                            // the re-login has just replaced.
                            GetBuildingTypeTask(context, buildingId, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }

                String result_list = map.get("result").toString();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    List<BuildingTypeAnalysis> buildingTypeAnalysis_list;
                    buildingTypeAnalysis_list = JSON.parseArray(result_list, BuildingTypeAnalysis.class);
                    // On data the callback gets msg and the parsed list as obj[0].
                    request.doSuccess(msg, buildingTypeAnalysis_list);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");
                    request.doFailure(msg, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches the picture album of buildingId as BuildingAlbumAnalysis items, with the same
     * envelope rules as GetBuildingTypeTask, including failure on a blank result.
     */
    public static Callback.Cancelable GetBuildingImgTask(final Context context, final String buildingId, final RequestBlock request) {
        params = new RequestParams(BUILDING_IMG_URL);
        params.addQueryStringParameter("buildingId", buildingId);
        params.addQueryStringParameter("sid", UserUtils.getLoginUserInfo(context).getSid());
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            GetBuildingImgTask(context, buildingId, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }

                String result_list = map.get("result").toString();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    List<BuildingAlbumAnalysis> buildingAlbumAnalysis_list;
                    // fastjson builds one BuildingAlbumAnalysis per array element, in the array's
                    // order.
                    buildingAlbumAnalysis_list = JSON.parseArray(result_list, BuildingAlbumAnalysis.class);
                    request.doSuccess(msg, buildingAlbumAnalysis_list);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");
                    request.doFailure(msg, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches the agent's client statistics as one ClientStatisticalAnalysis. The sid goes in the
     * request body through addBodyParameter, not in the query string as in most tasks.
     */
    public static Callback.Cancelable ClientStatisticaltask(final Context context, final RequestBlock request) {
        params = new RequestParams(CLIENT_STATISTICAL_URL);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addBodyParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            // The retried call rebuilds the body with the sid written by the
                            // re-login.
                            ClientStatisticaltask(context, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }

                String result_list = map.get("result").toString();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    // A non-blank result is parsed into a single bean; a blank one goes to
                    // doFailure below.
                    ClientStatisticalAnalysis clientStatisticalAnalysis = JSON.parseObject(result_list, ClientStatisticalAnalysis.class);
                    request.doSuccess(msg, clientStatisticalAnalysis);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");
                    request.doFailure(msg, "");
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Pages through a client list whose endpoint the caller supplies in url, so one method serves
     * several list URLs with the same item type. keywords, p and listRows are always sent, even as
     * empty strings, unlike GetBuildingListTask, which drops empty values. A blank result is a
     * success with an empty list.
     */
    public static Callback.Cancelable ClientListTask(final Context context, final String keywords, final String page, final String listRows, final RequestBlock request, final String url) {
        params = new RequestParams(url);
        params.addQueryStringParameter("keywords", keywords);
        params.addQueryStringParameter("p", page);
        params.addQueryStringParameter("listRows", listRows);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            // The retry keeps the caller's url; with six arguments it resolves to
                            // this overload and not the four-argument ClientListTask further down.
                            ClientListTask(context, keywords, page, listRows, request, url);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }
                // The empty list is what the caller receives when the result is blank, so obj[0]
                // is always a List on the success path.
                List<ClientListAnalysis> ClientListAnalysis_list = new ArrayList<>();
                String result_list = map.get("result").toString();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    ClientListAnalysis_list = com.alibaba.fastjson.JSON.parseArray(result_list, ClientListAnalysis.class);

                    request.doSuccess(msg, ClientListAnalysis_list);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");
                    request.doSuccess(msg, ClientListAnalysis_list);
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");

                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Reads one client by id from CLIENT_URL into a ClientInfoAnalysis; ClientDetailTask parses
     * the same bean type but from CLIENT_INFO_URL. A blank result is a failure.
     */
    public static Callback.Cancelable ClientInfoTask(final Context context, final String id, final RequestBlock request) {
        params = new RequestParams(CLIENT_URL);
        params.addQueryStringParameter("id", id);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            // The retry repeats the same id lookup after the re-login has stored a
                            // new sid.
                            ClientInfoTask(context, id, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }

                String result_list = map.get("result").toString();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    ClientInfoAnalysis clientInfoAnalysis = JSON.parseObject(result_list, ClientInfoAnalysis.class);
                    request.doSuccess(msg, clientInfoAnalysis);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");
                    request.doFailure(msg, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");

                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Lists ReportBaseAnalysis items, sending clientId only when it is non-empty, a fixed version
     * of "1" and the sid. A blank result is a failure here, not an empty list.
     */
    public static Callback.Cancelable ReportListTask(final Context context, final String clientId, final RequestBlock request) {
        params = new RequestParams(REPORT_LIST_URL);
        // An empty clientId drops the parameter entirely instead of sending it blank.
        if (!clientId.equals("")) {
            params.addQueryStringParameter("clientId", clientId);
        }
        params.addQueryStringParameter("version", "1");
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            ReportListTask(context, clientId, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }

                String result_list = map.get("result").toString();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    // The list goes to the caller as obj[0].
                    List<ReportBaseAnalysis> reportBaseAnalysis = JSON.parseArray(result_list, ReportBaseAnalysis.class);
                    request.doSuccess(msg, reportBaseAnalysis);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");
                    request.doFailure(msg, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Submits a report: the whole ReportInsertAnalysis is serialised by fastjson into one "result"
     * body field and the sid goes in the query string. Success carries only "". The bean is
     * serialised when the task starts, and a retry after re-login serialises it again, so changes
     * made to it in between are sent on the retry.
     */
    public static Callback.Cancelable ReportInsertTask(final Context context, final ReportInsertAnalysis reportInsertAnalysis, final RequestBlock request) {
        params = new RequestParams(REPORT_INSERT_URL);
        // Serialisation happens before params is built, so whatever fastjson writes for the bean
        // at this moment is what this attempt sends.
        String result_list = JSON.toJSONString(reportInsertAnalysis);
        params.addBodyParameter("result", result_list);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            ReportInsertTask(context, reportInsertAnalysis, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }
                // The result content is not read on success; code 10000 alone decides it.
                request.doSuccess(msg, "");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Loads the entries under pid from CITY_LIST_URL and reports them as two parallel lists, keys
     * then values, taken from the result object. Both a failing code and the result text are
     * logged at error level through PLog, and a blank result is a failure.
     */
    public static Callback.Cancelable GetCityTask(final Context context, final String pid, final RequestBlock request) {
        params = new RequestParams(CITY_LIST_URL);
        params.addQueryStringParameter("pid", pid);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            GetCityTask(context, pid, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    // The failing code is logged at error level before the failure is reported.
                    PLog.e(context, code);
                    request.doFailure(msg, "");
                    return;
                }
                String result_list = map.get("result").toString();
                PLog.e(context, result_list);

                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {

                    List<String> keys = new ArrayList<>();
                    List<String> values = new ArrayList<>();
                    // fastjson builds a HashMap, whose iteration order need not follow the
                    // server's key order, but the two lists stay aligned index by index: a result
                    // {10: A, 20: B} gives keys [10, 20] and values [A, B], or both lists in the
                    // other order.
                    HashMap<String, String> hashMap = JSON.parseObject(result_list, HashMap.class);
                    Iterator<String> it = hashMap.keySet().iterator();
                    String key;
                    while (it.hasNext()) {
                        key = it.next();
                        keys.add(key);
                        values.add(hashMap.get(key));
                    }
                    // The two lists travel as obj[0] and obj[1]; callers pair them by index.
                    request.doSuccess(msg, keys, values);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");

                    request.doFailure(msg, "");
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }


        });
    }

    /**
     * Overload without pid: fetches the city tree from BUILDING_CITY_LIST_URL and reports a
     * List<CityTreeAnalysis>. Java picks this overload by its two arguments, and the 10004 retry
     * calls it the same way.
     */
    public static Callback.Cancelable GetCityTask(final Context context, final RequestBlock request) {
        params = new RequestParams(BUILDING_CITY_LIST_URL);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            GetCityTask(context, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    PLog.e(context, code);
                    request.doFailure(msg, "");
                    return;
                }
                String result_list = map.get("result").toString();
                PLog.e(context, result_list);
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {

                    // A blank result fails instead of giving an empty tree.
                    List<CityTreeAnalysis> citylist = com.alibaba.fastjson.JSON.parseArray(result_list, CityTreeAnalysis.class);
                    request.doSuccess(msg, citylist);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");

                    request.doFailure(msg, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    // getErrorMsg receives the throwable rather than the cast ex; both refer to
                    // the same object here.
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(throwable);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }


        });
    }

    /**
     * Adds a client: the ClientAddAnalysis is serialised to JSON and sent in the query string as
     * "result", unlike ReportInsertTask, which uses the body. On success the raw result text is
     * passed as obj[0]; a blank result is a failure even under code 10000.
     */
    public static Callback.Cancelable ClientInsertTask(final Context context, final ClientAddAnalysis clientAddAnalysis, final RequestBlock request) {
        params = new RequestParams(CLIENT_INSERT_URL);
        String result_list = JSON.toJSONString(clientAddAnalysis);
        // The serialised bean is put in the query string, so its whole JSON text becomes part of
        // the request URL.
        params.addQueryStringParameter("result", result_list);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            // The retry serialises the caller's bean again, reflecting any changes
                            // made to it since the first attempt.
                            ClientInsertTask(context, clientAddAnalysis, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }

                String result_list = map.get("result").toString();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    // The result text is passed through unparsed; the caller decides how to read
                    // it.
                    request.doSuccess(msg, result_list);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");
                    request.doFailure(msg, "");
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }


        });
    }

    /**
     * Fetches full client details by id from CLIENT_INFO_URL and parses them into
     * ClientInfoAnalysis, the same type ClientInfoTask returns. The raw reply is logged through
     * LogUtils first.
     */
    public static Callback.Cancelable ClientDetailTask(final Context context, final String id, final RequestBlock request) {
        params = new RequestParams(CLIENT_INFO_URL);
        params.addQueryStringParameter("id", id);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d(result);

                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            ClientDetailTask(context, id, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }
                String result_list = map.get("result").toString();

                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    // A blank result goes to doFailure instead of delivering an empty bean.
                    ClientInfoAnalysis clientInfoAnalysis = JSON.parseObject(result_list, ClientInfoAnalysis.class);
                    request.doSuccess(msg, clientInfoAnalysis);

                } else {
                    PLog.i(context, toString() + ": result is null!!!");

                    request.doFailure(msg, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }


        });
    }

    /**
     * Fetches one report by id as a ReportDetailAnalysis. A non-10000 code calls doFailure(msg)
     * with no extra argument while a blank result calls doFailure(msg, ""), so the obj array
     * differs between the two failure paths.
     */
    public static Callback.Cancelable ReportDetailTask(final Context context, final String id, final RequestBlock request) {
        params = new RequestParams(REPORT_INFO_URL);
        params.addQueryStringParameter("id", id);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            ReportDetailTask(context, id, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }

                if (!code.equals("10000")) {
                    // Single-argument failure: obj is empty for callers that read obj[0].
                    request.doFailure(msg);
                    return;
                }

                String result_list = map.get("result").toString();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    // The parsed detail bean goes to the caller as obj[0].
                    ReportDetailAnalysis reportDetailAnalysis = JSON.parseObject(result_list, ReportDetailAnalysis.class);
                    request.doSuccess(msg, reportDetailAnalysis);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");

                    request.doFailure(msg, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Posts a status change for id: status is sent only when it is non-empty, and the sid always.
     * Success carries only "".
     */
    public static Callback.Cancelable ApplyWatchTask(final Context context, final String id, final String status, final RequestBlock request) {
        params = new RequestParams(APPLY_WATCH_URL);
        params.addQueryStringParameter("id", id);
        // An empty status leaves the parameter out, so the server's own handling of a missing
        // status applies.
        if (!status.equals("")) {
            params.addQueryStringParameter("status", status);
        }
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            // The retry resends the same id and status.
                            ApplyWatchTask(context, id, status, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }
                request.doSuccess(msg, "");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Pages through report records filtered by status and, when non-empty, BuildingId; the page
     * number goes under the key "page", not "p". On data it reports the list plus the envelope's
     * counts text; with a blank result it reports only the empty list, so callers must check
     * obj.length before reading counts.
     */
    public static Callback.Cancelable ReportRecordTask(final Context context, final String page, final String status, final String BuildingId, final RequestBlock request) {
        params = new RequestParams(REPORT_RECORD_URL);
        // status is always sent, even as "", unlike BuildingId below.
        params.addQueryStringParameter("status", status);
        if (!BuildingId.equals("")) {
            params.addQueryStringParameter("buildingId", BuildingId);
        }
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.addQueryStringParameter("page", page);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                // The envelope is read null-safely as in LoginTask, but the message is not blanked
                // afterwards, so msg may reach request as null.
                String code = map != null ? (String) map.get("code") : "";
                String msg = map != null ? (String) map.get("message") : "";
                // counts is a top-level envelope field beside code and message, not part of
                // result, and must be a string or absent for this cast to hold.
                String counts = map != null ? (String) map.get("counts") : "";

                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            ReportRecordTask(context, page, status, BuildingId, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }

                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }

                String result_list = map.get("result").toString();
                List<ReportRecordAnalysis> reportRecordAnalysisList = new ArrayList<>();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    reportRecordAnalysisList = JSON.parseArray(result_list, ReportRecordAnalysis.class);
                    // For a page of three records the callback gets the three-item list as obj[0]
                    // and the counts text as obj[1].
                    request.doSuccess(msg, reportRecordAnalysisList, counts);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");

                    // No counts is passed on this path, so obj holds only the empty list.
                    request.doSuccess(msg, reportRecordAnalysisList);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });

    }

    /**
     * Pages the ReportBuildingAnalysis items, sending sid and page; a blank result is an
     * empty-list success. The message is not defaulted to "", so msg may be null.
     */
    public static Callback.Cancelable ReportBuildingTask(final Context context, final String page, final RequestBlock request) {
        params = new RequestParams(REPORT_BUILDING_URL);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.addQueryStringParameter("page", page);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                // A body that does not parse gives code "", which fails the 10000 test and reports
                // doFailure.
                String code = map != null ? (String) map.get("code") : "";
                String msg = map != null ? (String) map.get("message") : "";

                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            ReportBuildingTask(context, page, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }

                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }

                String result_list = map.get("result").toString();
                List<ReportBuildingAnalysis> reportBuildingAnalysisList = new ArrayList<>();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    reportBuildingAnalysisList = JSON.parseArray(result_list, ReportBuildingAnalysis.class);
                    // The parsed list goes out as obj[0]; the empty-list branch below delivers the
                    // same shape.
                    request.doSuccess(msg, reportBuildingAnalysisList);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");

                    request.doSuccess(msg, reportBuildingAnalysisList);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });

    }

    /**
     * Lists the agent's BankInfoAnalysis items. The isBank argument is sent under the key
     * "isBack", and only when it is non-empty; a blank result is an empty-list success.
     */
    public static Callback.Cancelable GetBankInfoTask(final Context context, final String isBank, final RequestBlock request) {
        params = new RequestParams(BANK_INFO_URL);
        if (!isBank.equals("")) {
            // The query key is spelled "isBack", which is what the server receives whatever the
            // argument is called.
            params.addQueryStringParameter("isBack", isBank);
        }
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            GetBankInfoTask(context, isBank, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }

                String result_list = map.get("result").toString();
                List<BankInfoAnalysis> reportBuildingAnalysisList = new ArrayList<>();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    // Each array element becomes one BankInfoAnalysis, delivered in the array's
                    // order.
                    reportBuildingAnalysisList = JSON.parseArray(result_list, BankInfoAnalysis.class);
                    request.doSuccess(msg, reportBuildingAnalysisList);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");

                    request.doSuccess(msg, reportBuildingAnalysisList);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });

    }

    /**
     * Fetches one InformationAnalysis from INFORMATDION_URL with the sid; a blank result is a
     * failure rather than an empty bean.
     */
    public static Callback.Cancelable InformationTask(final Context context, final RequestBlock request) {
        params = new RequestParams(INFORMATDION_URL);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            InformationTask(context, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }

                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }
                String result_list = map.get("result").toString();

                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    // The bean goes to the caller as obj[0].
                    InformationAnalysis informationAnalysis = JSON.parseObject(result_list, InformationAnalysis.class);
                    request.doSuccess(msg, informationAnalysis);

                } else {
                    PLog.i(context, toString() + ": result is null!!!");

                    request.doFailure(msg, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }


        });
    }

    /**
     * Fetches the avatar without any query parameters, not even a sid. The result text is passed
     * through unparsed, and a blank result is still a success carrying "", so callers see an empty
     * string rather than a failure.
     */
    public static Callback.Cancelable GetHeadIconTask(final Context context, final RequestBlock request) {
        params = new RequestParams(GET_HEAD_ICON_URL);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            // Because no sid is sent, the retry after a re-login sends exactly the
                            // same empty request.
                            GetHeadIconTask(context, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }
                String result_list = map.get("result").toString();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    // obj[0] is the raw result text, not a parsed bean.
                    request.doSuccess(msg, result_list);
                } else {
                    request.doSuccess(msg, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Uploads the image at filePath as a multipart body with two parts: "uploadFile" holding the
     * file and "parameters" holding a JSON object with the sid. It uses the longer update_timeout.
     * On success the code text, which is "10000" at that point, is passed as obj[0].
     */
    public static Callback.Cancelable setHeadIconTask(final Context context, final String filePath, final RequestBlock request) {
        params = new RequestParams(SET_HEAD_ICON_URL);
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put declares JSONException, hence the catch; if it were thrown the upload
            // would still go out, only without the sid in its parameters part.
            jsonObject.put("sid", UserUtils.getLoginUserInfo(context).getSid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is marked multipart and JSON, but the explicit body set below is what
        // carries the data.
        params.setMultipart(true);
        params.setAsJsonContent(true);

        List<KeyValue> list = new ArrayList<KeyValue>();
        list.add(new KeyValue("uploadFile", new File(filePath)));
        // The JSON object is written into its part as text, so the sid reaches the server inside a
        // string field rather than as a query parameter.
        list.add(new KeyValue("parameters", jsonObject.toString()));
        MultipartBody multipartBody = new MultipartBody(list, "UTF-8"); //传参的编码
        // Twenty seconds instead of ten, since the upload carries a file.
        params.setConnectTimeout(update_timeout);
        params.setRequestBody(multipartBody);//设置了请求体
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String code, Object... obj) {
                            // The retry rebuilds the JSON part, so the sid from the re-login is
                            // embedded in the second upload.
                            setHeadIconTask(context, filePath, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }
                // obj[0] is the code string itself rather than the result.
                request.doSuccess(msg, code);


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else {
                    // Unlike the other tasks there is no ConnectException branch: any non-HTTP
                    // error passes its own message, which Throwable.getMessage can return as null,
                    // straight to request.
                    request.doFailure(throwable.getMessage(), "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Fetches GET_ALL_ANCHANG_URL for a getType and reports two parallel lists, ids then names,
     * built from the result object's keys and values. A blank result calls doSuccess(msg, "")
     * instead, so obj[0] is a List on data and a String otherwise; callers must check its type.
     */
    public static Callback.Cancelable GetAllAnchangTask(final Context context, final String getType, final RequestBlock request) {
        params = new RequestParams(GET_ALL_ANCHANG_URL);
        params.addQueryStringParameter("getType", getType);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            GetAllAnchangTask(context, getType, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }

                String result_list = map.get("result").toString();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    List<String> ids = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    // As in GetCityTask the HashMap fixes no order, but each id keeps the same
                    // index as its name: a result {7: X} gives ids [7] and names [X].
                    HashMap<String, String> hashMap = JSON.parseObject(result_list, HashMap.class);
                    Iterator<String> it = hashMap.keySet().iterator();
                    String key;
                    while (it.hasNext()) {
                        key = it.next();
                        ids.add(key);
                        names.add(hashMap.get(key));
                    }
                    request.doSuccess(msg, ids, names);
                } else {
                    // The blank case is a success with a string payload, not an empty pair of
                    // lists.
                    request.doSuccess(msg, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Same shape as GetAllAnchangTask, but scoped by id as well as getType against
     * GET_ALL_ANCHANG_BELONG_URL; the same List-or-String rule applies to obj[0].
     */
    public static Callback.Cancelable GetAllAnchangBelongTask(final Context context, final String id, final String getType, final RequestBlock request) {
        params = new RequestParams(GET_ALL_ANCHANG_BELONG_URL);
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("getType", getType);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            // The retry resends id, getType and the new sid.
                            GetAllAnchangBelongTask(context, id, getType, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }
                String result_list = map.get("result").toString();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    List<String> ids = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    HashMap<String, String> hashMap = JSON.parseObject(result_list, HashMap.class);
                    Iterator<String> it = hashMap.keySet().iterator();
                    String key;
                    while (it.hasNext()) {
                        key = it.next();
                        ids.add(key);
                        names.add(hashMap.get(key));
                    }
                    // ids land in obj[0] and names in obj[1], aligned by index.
                    request.doSuccess(msg, ids, names);
                } else {
                    request.doSuccess(msg, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Sends a guestbook entry: the SuggestAnalysis is serialised into a "result" body field, with
     * the sid in the query string. Success carries only "". The onSuccess parameter named result
     * is the reply text and hides the serialised string of the same name declared here.
     */
    public static Callback.Cancelable InsertSuggestTask(final Context context, final SuggestAnalysis suggestAnalysis, final RequestBlock request) {
        String result = JSON.toJSONString(suggestAnalysis);
        params = new RequestParams(INSERT_GUEST_BOOK_URL);
        params.addBodyParameter("result", result);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            // The retry serialises the bean again from its current state.
                            InsertSuggestTask(context, suggestAnalysis, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }

                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }
                request.doSuccess(msg, "");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }


        });
    }

    /**
     * Resets the password with tel, telCertNo and newpass, plus a sid read from the stored user
     * bean, so a saved login must exist. A 10004 reply sends it through reLogin, which replays the
     * saved password, not newpass.
     */
    public static Callback.Cancelable ResetPwdTask(final Context context, final String tel, final String telCertNo, final String newpass, final RequestBlock request) {
        params = new RequestParams(RESET_PWD_URL);
        params.addQueryStringParameter("tel", tel);
        params.addQueryStringParameter("telCertNo", telCertNo);
        params.addQueryStringParameter("newpass", newpass);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            // The retry resends all three values unchanged.
                            ResetPwdTask(context, tel, telCertNo, newpass, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }
                // Success carries only ""; the password stored for reLogin is not touched here.
                request.doSuccess(msg, "");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Changes the password by sending oldpass, newpass and surepass with the sid; nothing here
     * checks that newpass equals surepass, so that comparison is left to the server. Success
     * carries only "", and the saved password used by reLogin is not updated by this method.
     */
    public static Callback.Cancelable UpdatePwdTask(final Context context, final String oldpass, final String newpass, final String surepass, final RequestBlock request) {
        params = new RequestParams(UPDATE_PWD_URL);
        params.addQueryStringParameter("oldpass", oldpass);
        params.addQueryStringParameter("newpass", newpass);
        params.addQueryStringParameter("surepass", surepass);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            // A re-login here uses the old saved password, then resends the same
                            // change request.
                            UpdatePwdTask(context, oldpass, newpass, surepass, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }

                request.doSuccess(msg, "");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    //    获取登录验证码
    public static Callback.Cancelable GetTelCertTask(final Context context, final String tel, final RequestBlock request) {
        // Asks GET_TEL_CERT_URL for a code for tel, sending the sid as well. Only the envelope
        // code matters: success carries "" and the result is never read.
        params = new RequestParams(GET_TEL_CERT_URL);
        params.addQueryStringParameter("tel", tel);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            // The retry sends the same tel again, which repeats the request to the
                            // server.
                            GetTelCertTask(context, tel, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }

                request.doSuccess(msg, "");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Checks tel at CHECK_TEL_URL and never calls doFailure for a server reply: code 10000 gives
     * doSuccess(msg, false) and any other code gives doSuccess(msg, true, rawResult). Only
     * transport errors reach doFailure.
     */
    public static Callback.Cancelable CheckTelTask(final Context context, final String tel, final RequestBlock request) {
        params = new RequestParams(CHECK_TEL_URL);
        params.addQueryStringParameter("tel", tel);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            CheckTelTask(context, tel, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                // The result is read before branching, so every reply other than 10004 must
                // include a result key.
                String result_list = map.get("result").toString();
                if (code.equals("10000")) {
                    // For a 10000 reply obj holds just false.
                    request.doSuccess(msg, false);

                } else {
                    // For any other code obj holds true as obj[0] and the raw result text as
                    // obj[1].
                    request.doSuccess(msg, true, result_list);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Saves extra phone numbers for a client. Only clientId and telInfo are copied into a fresh
     * ClientEditAnalysis before serialising, so other fields of the caller's bean are not sent,
     * and no sid is attached. Code 10000 gives doSuccess(msg) with an empty obj; any other code
     * also goes to doSuccess, as (msg, true, rawResult).
     */
    public static Callback.Cancelable AddClientTelTask(final Context context, ClientEditAnalysis clientEditAnalysis, final RequestBlock request) {
        params = new RequestParams(CLIENT_ADD_TEL_URL);
        // The fresh bean keeps the payload to the two copied fields; everything else serialises
        // with the bean's default values.
        ClientEditAnalysis result = new ClientEditAnalysis();
        result.setClientId(clientEditAnalysis.getClientId());
        result.setTelInfo(clientEditAnalysis.getTelInfo());
        String json = JSON.toJSONString(result);
        params.addParameter("result", json);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                Map<String, Object> map = HHJsonUtil.getMapForJson(s);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            // The retry passes the caller's original bean, so the copy is rebuilt
                            // from its current values.
                            AddClientTelTask(context, clientEditAnalysis, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                // The result is read before the code is checked, so every reply other than 10004
                // must carry a result key.
                String result_list = map.get("result").toString();
                if (code.equals("10000")) {
                    // No payload on success: obj is empty.
                    request.doSuccess(msg);
                } else {
                    request.doSuccess(msg, true, result_list);
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Asks the version endpoint, which sits outside GATE_URL, about appId and app_type, without a
     * sid. It reports doSuccess(msg, version, status, content, path) only when version and path
     * are non-empty and status is zero or more; otherwise onSuccess ends with no callback at all,
     * so callers must not rely on one.
     */
    public static Callback.Cancelable UpdateAPKTask(final Context context, final String appId, final String app_type, final RequestBlock request) {
        params = new RequestParams(UPDATE_TYPE_URL);
        params.addQueryStringParameter("appid", appId);
        params.addQueryStringParameter("type", app_type);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            UpdateAPKTask(context, appId, app_type, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }
                String result_list = map.get("result").toString();
                // The result is a nested object and is parsed again into its own map.
                Map<String, Object> map2 = HHJsonUtil.getMapForJson(result_list);
                String version = (String) map2.get("version");
                // The (int) cast unboxes an Integer: status must be present and stored as an
                // Integer, or the cast throws inside onSuccess.
                int status = (int) map2.get("status");
                String content = (String) map2.get("content");
                String path = (String) map2.get("path");
                // With a non-empty version and path and status 1 the update is reported; with
                // status -1, or an empty path, nothing reaches request.
                if (!TextUtils.isEmpty(version) && status >= 0 && !TextUtils.isEmpty(path)) {
                    request.doSuccess(msg, version, status, content, path);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Lists SuppliesListAnalysis items from SUPPLIES_LIST_URL with the sid. Only 10004 is checked:
     * any other code, success or not, falls through to result parsing. An empty result text gives
     * an empty-list success, while the literal null or NULL is a failure.
     */
    public static Callback.Cancelable SuppliesListTask(final Context context, final RequestBlock request) {
        params = new RequestParams(SUPPLIES_LIST_URL);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            SuppliesListTask(context, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }

                String result_list = map.get("result").toString();
                // result_list comes from toString and so is never null here; the empty string is
                // handled inside instead of being rejected, which is how "" differs from "null" in
                // this task.
                if (result_list != null && !result_list.equals("NULL") && !result_list.equals("null")) {

                    List<SuppliesListAnalysis> suppliesListAnalyses = new ArrayList<>();
                    // An empty text gives an empty list without calling fastjson.
                    if (result_list.equals("")) {
                        request.doSuccess(msg, suppliesListAnalyses);
                    } else {
                        suppliesListAnalyses = JSON.parseArray(result_list, SuppliesListAnalysis.class);
                        request.doSuccess(msg, suppliesListAnalyses);
                    }

                } else {
                    PLog.i(context, toString() + ": result is null!!!");

                    request.doFailure(msg, "");
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");

                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }


        });
    }

    /**
     * Submits a supplies entry: the bean is serialised once, logged under devlog, and sent as the
     * "result" body field with the sid in the query string. Success carries only "".
     */
    public static Callback.Cancelable SuppliesInsertTask(final Context context, final SuppliesBaseAnalysis suppliesBaseAnalysis, final RequestBlock request) {
        String json = JSON.toJSONString(suppliesBaseAnalysis);
        Log.d("devlog", json);

        params = new RequestParams(SUPPLIES_INSERT_URL);
        params.addBodyParameter("result", json);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            // The retry serialises the bean again, so edits made after the first
                            // attempt are included.
                            SuppliesInsertTask(context, suppliesBaseAnalysis, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }

                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }
                // The result is not read on success; code 10000 alone decides it.
                request.doSuccess(msg, "");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });

    }

    /**
     * Fetches the supplies types as parallel key and value lists built from the result object, as
     * GetCityTask does. Only 10004 is checked before parsing, and a blank result is a failure.
     */
    public static Callback.Cancelable SuppliesTypeTask(final Context context, final RequestBlock request) {
        params = new RequestParams(SUPPLIES_TYPE_LIST_URL);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            SuppliesTypeTask(context, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }

                String result_list = map.get("result").toString();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    List<String> keys = new ArrayList<>();
                    List<String> values = new ArrayList<>();
                    // Key order follows the HashMap, not the server, while each value keeps its
                    // key's index.
                    HashMap<String, String> hashMap = JSON.parseObject(result_list, HashMap.class);
                    Iterator<String> it = hashMap.keySet().iterator();
                    String key;
                    while (it.hasNext()) {
                        key = it.next();
                        keys.add(key);
                        values.add(hashMap.get(key));
                    }
                    // Keys go out as obj[0] and values as obj[1].
                    request.doSuccess(msg, keys, values);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");
                    request.doFailure(msg, "");
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");

                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }


        });

    }

    /**
     * Pages through LOAD_BUILDING_J with page as a decimal string, isBack and the sid. The result
     * object is split into "list", parsed by fastjson into CommListAnalysis items, and "head",
     * parsed by Gson into a HeadBeam; success delivers both. Only 10004 is checked, and an empty
     * result text delivers the empty list alone, without a head.
     */
    public static Callback.Cancelable CommListTask(final Context context, final int page, final String isBack, final RequestBlock request) {
        params = new RequestParams(LOAD_BUILDING_J);
        // Integer.toString turns page 3 into "3"; the retry passes the same int.
        params.addQueryStringParameter("page", Integer.toString(page));
        params.addQueryStringParameter("isBack", isBack);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            CommListTask(context, page, isBack, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }

                String result_list = map.get("result").toString();

                if (result_list != null && !result_list.equals("NULL") && !result_list.equals("null")) {

                    List<CommListAnalysis> commListAnalyses = new ArrayList<>();
                    HeadBeam head=new HeadBeam();
                    // In this branch obj holds only the list, so callers must check obj.length
                    // before reading a head.
                    if (result_list.equals("")) {
                        request.doSuccess(msg, commListAnalyses);
                    } else {

                        // getString returns null for a missing key; Gson then yields a null head,
                        // so a reply without "head" reports obj[1] as null.
                        com.alibaba.fastjson.JSONObject result_list_jsonObj= JSON.parseObject(result_list);
                        String list= result_list_jsonObj.getString("list");
                        String head_String=result_list_jsonObj.getString("head");
                        commListAnalyses = JSON.parseArray(list, CommListAnalysis.class);
                        // The TypeToken only carries HeadBeam's type to Gson, which reads the head
                        // text into a new HeadBeam replacing the placeholder above.
                        head=  gson.fromJson(head_String, new TypeToken<HeadBeam>() {}.getType());

                        // The list goes out as obj[0] and the head as obj[1].
                        request.doSuccess(msg, commListAnalyses, head);
                    }

                } else {
                    PLog.i(context, toString() + ": result is null!!!");

                    request.doFailure(msg, "");
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }


        });

    }

    /**
     * Pages through COMM_MY_URL with page, keyword and the sid, reporting CommRecordListAnalysis
     * items. The whole success path sits in a try block: any exception while reading the reply
     * shows a short Toast with the exception text and leaves request without a callback. Only
     * 10004 is checked before parsing.
     */
    public static Callback.Cancelable CommRecordTask(final Context context, final int page, final String keyword, final RequestBlock request) {
        params = new RequestParams(COMM_MY_URL);
        params.addQueryStringParameter("page", Integer.toString(page));
        params.addQueryStringParameter("keyword", keyword);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                    String code = (String) map.get("code");
                    String msg = (String) map.get("message");
                    if (TextUtils.isEmpty(msg)) {
                        msg = "";
                    }
                    if (code.equals("10004")) {
                        reLogin(context, new RequestBlock() {
                            @Override
                            public void doSuccess(String msg, Object... obj) {
                                CommRecordTask(context, page, keyword, request);
                            }

                            @Override
                            public void doFailure(String errMsg, Object... obj) {
                                request.doFailure(errMsg, "");
                            }
                        });
                        return;
                    }

                    // The result is read without a code check, so an error reply with a parseable
                    // result is still delivered as success.
                    String result_list = map.get("result").toString();

                    if (result_list != null && !result_list.equals("NULL") && !result_list.equals("null")) {

                        List<CommRecordListAnalysis> commListAnalyses = new ArrayList<>();

                        // The placeholder list is replaced by the parsed one; fastjson returns one
                        // item per array element.
                        commListAnalyses = com.alibaba.fastjson.JSON.parseArray(result_list, CommRecordListAnalysis.class);
                        request.doSuccess(msg, commListAnalyses);

                    } else {
                        PLog.i(context, toString() + ": result is null!!!");

                        request.doFailure(msg, "");
                    }
                } catch (Exception e) {
                    // This is the only handler here that shows a Toast; request gets neither
                    // doSuccess nor doFailure on this path.
                    Toast.makeText(context, "后台数据异常：" + e.toString(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }


        });

    }

    /**
     * Fetches one CommDetailAnalysis by agentDealId with the sid. Only 10004 is checked, so any
     * other code with a parseable result is still reported as success.
     */
    public static Callback.Cancelable CommDetailTask(final Context context, final String agentDealId, final RequestBlock request) {
        params = new RequestParams(COMM_DETAIL_URL);
        params.addQueryStringParameter("agentDealId", agentDealId);
        String sid = UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid", sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            CommDetailTask(context, agentDealId, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }

                String result_list = map.get("result").toString();

                if (result_list != null && !result_list.equals("NULL") && !result_list.equals("null")) {

                    CommDetailAnalysis commDetailAnalyses = new CommDetailAnalysis();

                    // The instance created just above is discarded when parseObject returns its
                    // own.
                    commDetailAnalyses = JSON.parseObject(result_list, CommDetailAnalysis.class);

                    request.doSuccess(msg, commDetailAnalyses);

                } else {
                    PLog.i(context, toString() + ": result is null!!!");

                    request.doFailure(msg, "");
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(throwable);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }


        });

    }

    // 开机图片
    public static Callback.Cancelable GetLauncherPic(final Context context, final RequestBlock request) {
        // Fetches the launch pictures with a GET, the only task here not using post. The result
        // object gives a versions text and a pics array, reported as doSuccess(msg, versions,
        // picsList). On 10004 it repeats reLogin's steps inline, then calls LoginTask and retries
        // itself on success.
        params = new RequestParams(GET_LAUNCHER_PIC_URL);
        String sid=UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid",sid);
        params.setConnectTimeout(timeout);
        return x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    // These three steps match reLogin: saved account and password, device id as
                    // channelId and device type "3".
                    LoginUserInfoAnalysis loginUserInfoAnalysis = UserUtils.getLoginUserInfo(context);
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String deviceId = telephonyManager.getDeviceId();
                    LoginTask(context, loginUserInfoAnalysis.getAct(), loginUserInfoAnalysis.getPwd(), deviceId, "3", new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {
                            GetLauncherPic(context, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }

                if (!code.equals("10000")) {
                    request.doFailure(msg, "");
                    return;
                }

                String result_list = map.get("result").toString();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") && !result_list.equals("null")) {
                    // The result is a nested object, parsed again into its own map to reach
                    // versions and pics.
                    Map<String, Object> map2 = HHJsonUtil.getMapForJson(result_list);
                    String versions = (String) map2.get("versions");
                    // pics must be present: its text is parsed as a JSON array of strings, so an
                    // array of two picture addresses gives a two-item list.
                    List<String> pics = JSON.parseArray(map2.get("pics").toString(), String.class);
                    // versions goes out as obj[0] and the picture list as obj[1].
                    request.doSuccess(msg, versions, pics);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");

                    request.doFailure(msg, "");
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(throwable);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }


        });

    }

    // tookeen

    public static Callback.Cancelable TooKeenListTask(final Context context, final RequestBlock request) {
        // Fetches TOOKEEN_LIST_URL with the sid and parses the result into one
        // TookeenListAnalysis. Only 10004 is checked, so any other code reaches parsing.
        params = new RequestParams(TOOKEEN_LIST_URL);
        String sid=UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid",sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {

                            TooKeenListTask( context,  request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }

                String result_list = map.get("result").toString();

                if (result_list != null && !result_list.equals("NULL") && !result_list.equals("null")) {

                    TookeenListAnalysis tookeenListAnalysis = new TookeenListAnalysis();

                    // The bean created above is replaced by fastjson's result and delivered as
                    // obj[0].
                    tookeenListAnalysis = JSON.parseObject(result_list, TookeenListAnalysis.class);

                    request.doSuccess(msg, tookeenListAnalysis);

                } else {
                    PLog.i(context, toString() + ": result is null!!!");

                    request.doFailure(msg, "");
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(throwable);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }


        });

    }

    /**
     * Pages through TOOKEEN_MAKE_TO_URL with keywords, p, listRows and the sid, all sent even when
     * empty, and reports TookeenPosterMTBean items. The raw reply is logged under devtrace. Only
     * 10004 is checked, and an empty result text goes to parseArray instead of being treated as no
     * data.
     */
    public static Callback.Cancelable TooKeenListToMakeTask(final Context context, final String page, final String listRows, String keywords, final RequestBlock request) {
        params = new RequestParams(TOOKEEN_MAKE_TO_URL);
        params.addQueryStringParameter("keywords", keywords);
        params.addQueryStringParameter("p", page);
        params.addQueryStringParameter("listRows", listRows);
        String sid=UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid",sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.d("devtrace", result.toString() == null ? "null" : "" + result.toString());


                Map<String, Object> map = HHJsonUtil.getMapForJson(result);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {

                            // The retry resends the same paging and keyword values.
                            TooKeenListToMakeTask( context, page, listRows, keywords,  request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }

                String result_list = map.get("result").toString();


                if (result_list != null && !result_list.equals("NULL") && !result_list.equals("null")) {

                    List<TookeenPosterMTBean> tookeenPosterMTBeanList = null;

                    // The parsed list is delivered as obj[0] with no empty-list fallback.
                    tookeenPosterMTBeanList = JSON.parseArray(result_list, TookeenPosterMTBean.class);

                    request.doSuccess(msg, tookeenPosterMTBeanList);

                } else {
                    PLog.i(context, toString() + ": result is null!!!");

                    request.doFailure(msg, "");
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(throwable);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }

            }


            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 选盘详情

    public static Callback.Cancelable TookeenHouseDetailTask(final Context context, final String buildingId, final RequestBlock request) {
        // Fetches one TookeenHouseDetialAnalysis for buildingId, which is sent only when
        // non-empty, together with the sid. Both the raw reply and the parsed bean are logged
        // under devtrace. Only 10004 is checked before parsing.
        params = new RequestParams(TOOKEEN_HOUSE_DETIAL_URL);
        if (!buildingId.equals("")) {
            params.addQueryStringParameter("buildingId", buildingId);
        }
        String sid=UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid",sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                Log.d("devtrace", s.toString() == null ? "null" : "" + s.toString());

                Map<String, Object> map = HHJsonUtil.getMapForJson(s);
                String code = (String) map.get("code");
                String msg = (String) map.get("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {

                            TookeenHouseDetailTask( context, buildingId,  request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }

                String result_list = map.get("result").toString();


                if (result_list != null && !result_list.equals("NULL") && !result_list.equals("null")) {

                    TookeenHouseDetialAnalysis tookeenHouseDetialAnalysis;
                    // Only the literal null texts are rejected, so an empty result text also
                    // reaches this parse.
                    tookeenHouseDetialAnalysis = JSON.parseObject(result_list, TookeenHouseDetialAnalysis.class);
                    // Logging calls toString on the parsed bean, so a null from parseObject would
                    // throw here before request is told anything.
                    Log.d("devtrace", tookeenHouseDetialAnalysis.toString() == null ? "null" : "" + tookeenHouseDetialAnalysis.toString());

                    request.doSuccess(msg, tookeenHouseDetialAnalysis);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");

                    request.doFailure(msg, "");
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(throwable);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }


        });



    }

    //消息首页

    public static Callback.Cancelable MessageTask(final Context context,final RequestBlock request){
        // Fetches MESSAGE_URL with the sid and parses the result into one MessageAnalysis. Only
        // 10004 is checked, so any other code with a result is parsed; the result text is logged
        // under devlog first.
        params = new RequestParams(MESSAGE_URL);
        String sid=UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid",sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Map<String,Object> maps=HHJsonUtil.getMapForJson(s);
                String code=(String)maps.get("code");
                String message=(String)maps.get("message");
                if (TextUtils.isEmpty(message)) {
                    message = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {

                            MessageTask( context, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                String result_list=maps.get("result").toString();
                Log.d("devlog",result_list);
                if (result_list != null && !result_list.equals("NULL")
                        && !result_list.equals("null")) {
                    MessageAnalysis model=new MessageAnalysis();
                    // The placeholder bean is replaced by the parsed one and delivered as obj[0].
                    model= JSON.parseObject(result_list,MessageAnalysis.class);
                    request.doSuccess(message,model);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");
                    request.doFailure(message, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(throwable);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
    //楼盘动态列表
    public static Callback.Cancelable BuildingListTask(final Context context,final String p,final String listRows,final RequestBlock request){
        // Pages through MESSAGE_BUILDING_DYNAMIC_LIST_URL with optional p and listRows and no sid,
        // reporting BuildingListAnalysis items; a blank result is an empty-list success. It is
        // separate from GetBuildingListTask, which lists buildings from BUILDING_BASE_URL.
        params = new RequestParams(MESSAGE_BUILDING_DYNAMIC_LIST_URL);
        // An empty p or listRows is left out, so the server's own defaults apply.
        if (!p.equals("")){
            params.addQueryStringParameter("p",p);
        }
        if (!listRows.equals("")){
            params.addQueryStringParameter("listRows",listRows);
        }
        params.setConnectTimeout(timeout);
        return x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Map<String,Object> maps = HHJsonUtil.getMapForJson(s);
                String code =(String)maps.get("code");
                String message = (String)maps.get("message");
                if (TextUtils.isEmpty(message)){
                    message = "";
                }
                if (code.equals("10004")){
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {

                            BuildingListTask( context,p,listRows, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                // Unlike the details call, non-10000 codes fail here before the result is read.
                if (!code.equals("10000")){
                    request.doFailure(message,"");
                    return;
                }
                List<BuildingListAnalysis> buildingListAnalyses = new ArrayList<>();
                String result_list=maps.get("result").toString();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") &&!result_list.equals("null")){
                    buildingListAnalyses = JSON.parseArray(result_list,BuildingListAnalysis.class);
                    request.doSuccess(message,buildingListAnalyses);
                }else {
                    PLog.i(context,toString() + ": result is null!!!");
                    request.doSuccess(message,buildingListAnalyses);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException){
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp,"");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //消息楼盘已读接口
    public static Callback.Cancelable MessageBuildingReadTask(final Context context, final RequestBlock request){
        // Marks building messages as read for the current sid. The result is only tested for not
        // being the literal null, so even an empty result counts as success and request gets
        // doSuccess(message, "").
        params=new RequestParams(MESSAGE_BUILDING_READ_URL);
        String sid=UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid",sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Map<String,Object> map = HHJsonUtil.getMapForJson(s);
                String code =(String)map.get("code");
                String message = (String)map.get("message");
                if (TextUtils.isEmpty(message)){
                    message = "";
                }
                if (code.equals("10004")){
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {

                            MessageBuildingReadTask( context, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(message, "");
                    return;
                }
                String result_list = map.get("result").toString();
                if (result_list != null && !result_list.equals("NULL")
                        && !result_list.equals("null")) {
                    // Nothing from the result is passed on; obj[0] is always "".
                    request.doSuccess(message, "");
                } else {
                    PLog.i(context, toString() + ": result is null!!!");
                    request.doFailure(message, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(throwable);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //楼盘实时动态详情接口
    public static Callback.Cancelable MessageBuildingDetailsTask(final Context context,final String id, final RequestBlock request){
        // Fetches one entry by id from MESSAGE_BUILDING_DYNAMIC_DETAILS_URL and parses it into a
        // single BuildingListAnalysis, the type the list call uses per item. Only 10004 is checked
        // before parsing.
        params = new RequestParams(MESSAGE_BUILDING_DYNAMIC_DETAILS_URL);
        params.addQueryStringParameter("id",id);
        String sid=UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid",sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Map<String,Object> map= HHJsonUtil.getMapForJson(s);
                String code=(String)map.get("code");
                String message=(String)map.get("message");
                if (TextUtils.isEmpty(message)) {
                    message = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {

                            MessageBuildingDetailsTask( context,id, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                String result_list=map.get("result").toString();
                if (result_list != null && !result_list.equals("NULL")
                        && !result_list.equals("null")) {
                    BuildingListAnalysis model;
                    // The parsed bean goes out as obj[0]; an empty result text is parsed rather
                    // than rejected.
                    model=JSON.parseObject(result_list,BuildingListAnalysis.class);
                    request.doSuccess(message,model);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");
                    request.doFailure(message, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException){
                    org.xutils.ex.HttpException ex = (org.xutils.ex.HttpException) throwable;
                    int code = ex.getCode();
                    String errMsg = ex.getMessage();
                    String errMsgTmp = HttpStatusUtils.getErrorMsg(throwable);
                    request.doFailure(errMsgTmp, "");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //带看客户列表
    public static Callback.Cancelable NewClientListTask(final Context context,final String p,final String listRows, final RequestBlock request){
        // Pages through MESSAGE_NEW_CLIENT_DYNAMIC_LIST_URL with optional p and listRows and no
        // sid, reporting NewClientListAnalysis items. Non-10000 codes fail, while a blank result
        // succeeds with an empty list.
        params=new RequestParams(MESSAGE_NEW_CLIENT_DYNAMIC_LIST_URL);
        if (!p.equals("")){
            params.addQueryStringParameter("p",p);
        }
        if (!listRows.equals("")){
            params.addQueryStringParameter("listRows",listRows);
        }
        params.setConnectTimeout(timeout);
        return x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Map<String,Object> maps=HHJsonUtil.getMapForJson(s);
                String code=(String)maps.get("code");
                String message=(String)maps.get("message");
                if (TextUtils.isEmpty(message)) {
                    message = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {

                            NewClientListTask( context,p,listRows, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")){
                    request.doFailure(message,"");
                    return;
                }
                // The empty list is what a blank result delivers, so obj[0] is always a List on
                // success.
                List<NewClientListAnalysis> newClientListAnalyses=new ArrayList<>();
                String result_list=maps.get("result").toString();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") &&!result_list.equals("null")){
                    newClientListAnalyses = JSON.parseArray(result_list,NewClientListAnalysis.class);
                    request.doSuccess(message,newClientListAnalyses);
                }else {
                    PLog.i(context,toString() + ": result is null!!!");
                    request.doSuccess(message,newClientListAnalyses);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException){
                    org.xutils.ex.HttpException ex= (org.xutils.ex.HttpException) throwable;
                    int code=ex.getCode();
                    String errMsg=ex.getMessage();
                    String result=ex.getResult();
                    String errMsgTmp=HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp,"");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //消息新客已读接口
    public static Callback.Cancelable NewClientReadTask(final Context context, final RequestBlock request){
        // Marks new-client messages as read for the current sid, with the same rule as
        // MessageBuildingReadTask: code 10000 and a result that is not the literal null count as
        // success.
        params=new RequestParams(MESSAGE_NEW_CLIENT_READ_URL);
        String sid=UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid",sid);
        params.setConnectTimeout((timeout));
        return x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Map<String,Object> maps=HHJsonUtil.getMapForJson(s);
                String code=(String)maps.get("code");
                String message=(String)maps.get("message");
                if (TextUtils.isEmpty(message)) {
                    message = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {

                            NewClientReadTask( context, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(message, "");
                    return;
                }
                String result_list=maps.get("result").toString();
                if (result_list != null && !result_list.equals("NULL")
                        && !result_list.equals("null")) {

                    // obj[0] is always "" on success; the result content is not used.
                    request.doSuccess(message,"");
                } else {
                    PLog.i(context, toString() + ": result is null!!!");
                    request.doFailure(message, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex=(org.xutils.ex.HttpException) throwable;
                    int code=ex.getCode();
                    String errMsg=ex.getMessage();
                    String result=ex.getResult();
                    String errMsgTmp=HttpStatusUtils.getErrorMsg(throwable);
                    request.doFailure(errMsgTmp,"");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //带看客户详情
    public static Callback.Cancelable NewClientDetailsTask(final Context context,final String id, final RequestBlock request){
        // Fetches one entry by id from MESSAGE_NEW_CLIENT_DYNAMIC_DETAILS_URL as a
        // NewClientListAnalysis, the same type the list call uses per item. Only 10004 is checked
        // before parsing, and the literal null result fails.
        params=new RequestParams(MESSAGE_NEW_CLIENT_DYNAMIC_DETAILS_URL);
        params.addQueryStringParameter("id",id);
        String sid=UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid",sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Map<String,Object> maps=HHJsonUtil.getMapForJson(s);
                String code=(String)maps.get("code");
                String message=(String)maps.get("message");
                if (TextUtils.isEmpty(message)) {
                    message = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {

                            NewClientDetailsTask( context, id, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                String result_list=maps.get("result").toString();
                if (result_list != null && !result_list.equals("NULL")
                        && !result_list.equals("null")) {
                    NewClientListAnalysis model;
                    // The parsed bean is delivered as obj[0].
                    model=JSON.parseObject(result_list,NewClientListAnalysis.class);
                    request.doSuccess(message,model);
                } else {
                    PLog.i(context, toString() + ": result is null!!!");
                    request.doFailure(message, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex=(org.xutils.ex.HttpException) throwable;
                    int code=ex.getCode();
                    String errMsg=ex.getMessage();
                    String result=ex.getResult();
                    String errMsgTmp=HttpStatusUtils.getErrorMsg(throwable);
                    request.doFailure(errMsgTmp,"");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //常去篇滚动老客户列表
    public static Callback.Cancelable ClientListTask(final Context context,final String p,final String listRows, final RequestBlock request){
        // Four-argument overload of ClientListTask that pages MESSAGE_CLIENT_DYNAMIC_LIST_URL with
        // optional p and listRows and no sid, reporting OldClientAnalysis items. Java tells it
        // apart from the six-argument version by its argument count, and its own retry, with four
        // arguments, comes back here.
        params=new RequestParams(MESSAGE_CLIENT_DYNAMIC_LIST_URL);
        if (!p.equals("")){
            params.addQueryStringParameter("p",p);
        }
        if (!listRows.equals("")){
            params.addQueryStringParameter("listRows",listRows);
        }
        params.setConnectTimeout(timeout);
        return x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Map<String,Object> maps=HHJsonUtil.getMapForJson(s);
                String code=(String)maps.get("code");
                String message=(String)maps.get("message");
                if (TextUtils.isEmpty(message)) {
                    message = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {

                            ClientListTask( context,p,listRows, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")){
                    request.doFailure(message,"");
                    return;
                }
                // A blank result delivers this empty list as a success.
                List<OldClientAnalysis> oldClientAnalyses=new ArrayList<>();
                String result_list=maps.get("result").toString();
                if (!TextUtils.isEmpty(result_list) && !result_list.equals("NULL") &&!result_list.equals("null")){
                    oldClientAnalyses = JSON.parseArray(result_list,OldClientAnalysis.class);
                    request.doSuccess(message,oldClientAnalyses);
                }else {
                    PLog.i(context,toString() + ": result is null!!!");
                    request.doSuccess(message,oldClientAnalyses);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException){
                    org.xutils.ex.HttpException ex= (org.xutils.ex.HttpException) throwable;
                    int code=ex.getCode();
                    String errMsg=ex.getMessage();
                    String result=ex.getResult();
                    String errMsgTmp=HttpStatusUtils.getErrorMsg(ex);
                    request.doFailure(errMsgTmp,"");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //消息老客户已读接口
    public static Callback.Cancelable ClientReadTask(final Context context, final RequestBlock request){
        // Marks old-client messages as read for the current sid, with the same success rule as the
        // other two read calls: code 10000 and a result that is not the literal null.
        params=new RequestParams(MESSAGE_CLIENT_READ_URL);
        String sid=UserUtils.getLoginUserInfo(context).getSid();
        params.addQueryStringParameter("sid",sid);
        params.setConnectTimeout(timeout);
        return x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Map<String,Object> maps=HHJsonUtil.getMapForJson(s);
                String code=(String)maps.get("code");
                String message=(String)maps.get("message");
                if (TextUtils.isEmpty(message)) {
                    message = "";
                }
                if (code.equals("10004")) {
                    reLogin(context, new RequestBlock() {
                        @Override
                        public void doSuccess(String msg, Object... obj) {

                            ClientReadTask( context, request);
                        }

                        @Override
                        public void doFailure(String errMsg, Object... obj) {
                            request.doFailure(errMsg, "");
                        }
                    });
                    return;
                }
                if (!code.equals("10000")) {
                    request.doFailure(message, "");
                    return;
                }
                String result_list=maps.get("result").toString();
                if (result_list != null && !result_list.equals("NULL")
                        && !result_list.equals("null")) {

                    // Success carries only "", whatever the result holds.
                    request.doSuccess(message,"");
                } else {
                    PLog.i(context, toString() + ": result is null!!!");
                    request.doFailure(message, "");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof org.xutils.ex.HttpException) {
                    org.xutils.ex.HttpException ex=(org.xutils.ex.HttpException) throwable;
                    int code=ex.getCode();
                    String errMsg=ex.getMessage();
                    String result=ex.getResult();
                    String errMsgTmp=HttpStatusUtils.getErrorMsg(throwable);
                    request.doFailure(errMsgTmp,"");
                } else if (throwable instanceof ConnectException) {
                    request.doFailure("网络错误，请检查网络连接情况！", "");
                } else {
                    request.doFailure("连接超时，请稍后重试！", "");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

}
