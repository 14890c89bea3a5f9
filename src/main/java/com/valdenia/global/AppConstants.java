/*
 * Holds the app's string keys, integer request codes, server status and type codes, and storage
 * folder paths built on APP_SD_ROOT from FmhConstants. Every member is static final, so each
 * string value is the exact key other code reads and writes. Two pairs of keys share the same
 * string value.
 */
package com.valdenia.global;

import com.lannelor.fmh.global.FmhConstants;

public class AppConstants extends FmhConstants {

	public static final String AppFileName = "valdenia";

	/**
	 * The app's root folder under APP_SD_ROOT ends in a slash, so the subfolders below are plain
	 * suffixes, e.g. APP_SD_ROOT + "/valdenia/tmp/".
	 */
	public static final String APP_SD_ROOT_WFMGR = APP_SD_ROOT + "/"+ AppFileName + "/";

	public static final String APP_SD_FILE_TMP = APP_SD_ROOT_WFMGR + "tmp/";

	/**
	 * Folder for saved APK files, one level under the app root.
	 */
	public static final String APP_APK_SaveDir = APP_SD_ROOT_WFMGR + "apk/";

	/** 项目名缩写 */
	public static final String APP_ID = "valdenia";

	/** 应用类型(1代理商/2广告主/3开发商) */
	public static final String APP_TYPE = "1";
	/** 应用平台（1什么都不是/2微信/3安卓/4苹果） */
	public static final String INTERACTION = "4";
	/**
	 * Platform codes matching the numbering in the comment above: 3 for Android, 4 for Apple.
	 */
	public static final String ANDROID = "3";
	public static final String APPLE = "4";
	public static final String TEL400 = "1";

	public final static String AGENT_ID = "agentId";

	public final static String CLASS_NAME = "className";

	/**
	 * NOTIFICATION_TYPE is the key, and the two constants below are its values "2" and "3".
	 */
	public final static String NOTIFICATION_TYPE = "type";
	public final static String NEW_HOUSE_CLIENT_DETAIL = "2";
	public final static String SECOND_HOUSE_CLIENT_DETAIL = "3";

	/**
	 * Shares the string "clientId" with CLIENT_ID, so a value stored under either constant is read
	 * back by the other.
	 */
	public final static String NOTIFIACTION_CLIENTID = "clientId";

	public final static String WHICH_POSTER = "whichPoster";

	public final static String NOTIFICATION_ACTION = "notificationAction";

	public final static String BUILDING_ID = "buildingId";
	public final static String BUILDING_TITLE = "buildingTitle";

	public final static String SEARCH_LAYOUT_TOP = "searchLayoutTop";


	/**
	 * CLIENT_HOUSE_DETAIL further down holds the same "clientDetail" string, so the two keys
	 * cannot be told apart.
	 */
	public final static String CLIENT_DETAIL = "clientDetail";

	public final static String CLIENT_EDIT = "clientEdit";

	public final static String CLIENT_ID = "clientId";

	public final static String CHOOSE_CLIENTLIST = "chooseClientlist";

	public final static String CHOOSE_CLIENTLIST_ADD = "chooseClientlistAdd";

	public final static String CHOOSE_CLIENTLIST_DETAIL = "chooseClientlistDetail";

	public final static String CLIENT_ADD = "clientAdd";
	// 报备
	public final static String REPORT_BUILDING = "reportBuilding";
	// 报备确认
	public final static String REPORT_BUILDING_CHECK = "reportBuildingCheck";
	// 报备id
	public final static String REPORT_ID = "reportId";
	// 报备类型：普通/leadsee
	public final static String REPORT_RECORD = "reportRecord";

	/**
	 * The two values for the REPORT_RECORD key, one for each report kind named in its comment.
	 */
	public final static String REPORT_RECORD_LEADSEE = "reportRecordLeadsee";

	public final static String REPORT_RECORD_NORMAL = "reportRecordNormal";

	// 经纪人名字
	public final static String LEAD_SEE_NAME = "leadSeeName";
	// 经纪人电话
	public final static String LEAD_SEE_TEl = "leadSeeTel";
	// 经纪人工号
	public final static String LEAD_SEE_NUM = "leadSeeNum";

	// 报备的楼盘
	public final static String REPORT_CLIENT = "reportClient";
	// 报备联系人
	public final static String CONTACT_NAME = "contactName";
	// 报备电话
	public final static String CONTACT_NUMBER = "contactNamber";
	//开盘时间
	public final static String HOUSE_OPEN_TIME = "openTime";
	//入市时间
	public final static String HOUSE_JOIN_TIME= "joinTime";
	//楼栋位置
	public final static String HOUSE_MAIN_DOOR= "mainDoor";
	//楼盘均价
	public final static String HOUSE_AVGPRICE = "houseAvgPrice";
	//户型
	public final static String HOUSE_TYPE = "houseType";
	//地址
	public final static String HOUSE_ADDR= "houseAddr";
	//楼盘名字
	public final static String HOUSE_NAME = "houseName";
	//楼盘图片地址
	public final static String HOUSE_PHOTO_URL = "housePhotoUrl";
	//楼盘图片URI
	public final static String HOUSE_PHOTO_URI = "housePhotoUri";

	/**
	 * 电话号码信息
	 */
	public final static String TEL_INFO= "telInfoTemp";


	// 头部循环页面
	public final static String HEAD_LOOP_DATA = "headLoopData";
	// 头部标题
	public final static String TYPE_LOOP_DATA = "typeLoopData";
	// 头部循环页面ID
	public final static String TYPE_ID = "typeId";

	// 客户详情页
	public final static String CLIENT_INFO = "clientInfo";

	//联系人ID
	public final static String CLIENT_CONTACTS = "clientContacts";
	//联系人LIST
	public final static String CLIENT_CONTACTS_LIST = "clientContactsList";

	public final static String TOOKEEN_HOUSE_IMG_URI = "houseImgUri";

	public final static String TOOKEEN_IMAGE_URL = "imgUrl";

	public final static String TOOKEEN_HOUSE_IMG_URL = "houseImgUrl";

	public final static String THEME_NAME = "themeName";

	public final static String PHOTO_LIST = "photoList";

	public final static String BUILD_INFO_ANALYSIS = "BuildingInfoAnalysis";

	// 是否是第一次进入
	public final static String FIRST = "first";

	/**
	 * A separate key from FIRST, so first entry and first login are stored apart.
	 */
	public final static String FIRST_LOGIN = "first_login";

	public static final String CLIENT_HOUSE_DETAIL = "clientDetail";

	/**
	 * Integer request codes; the ten values from here to EDIT_TO_IMGLIST are all distinct, so each
	 * one identifies a single flow.
	 */
	public final static int EDIT_TO_SELECT = 102;

	public final static int MAKER_TO_SELECT = 101;

	public final static int MAKE_TO_EDIT = 104;

	public final static int EDIT_PREVIEW = 105;

	public final static int SELECT_TO_EDIT = 203;

	public final static int IMG_LIST_EDIT = 206;

	public final static int PREVIEW_EDIT = 205;

	public final static int PICK_PHOTO = 200;

	public final static int TAKE_PHOTO = 100;

	public final static int EDIT_TO_IMGLIST = 106;

	public final static String ABSOLUTE_FILE_PATH = "filePath";

	public final static String POSITION = "POSITION";

	/**
	 * Photo folders nest under the app root: photo/, then photo/upload/ and photo/WF_CAMERA/.
	 */
	public static final String APP_PHOTO_DIR = APP_SD_ROOT_WFMGR + "photo/";

	public static final String APP_PHOTO_UPLOAD_DIR = APP_PHOTO_DIR + "upload/";

	public static final String APP_PHOTO_CAMERA_DIR = APP_PHOTO_DIR
			+ "WF_CAMERA/";

	public static final String SUPPLIES_TYPE = "supplyTypes";

	public static final String SUPPLIES_TYPE_CHECK_KEY = "suppliesTypeCheckKey";

	public static final String SUPPLIES_TYPE_CHECK_VALUE = "suppliesTypeCheckValue";

	public static final String SUPPLIES_TYPE_LIST = "suppliesTypeList";

	public static final String DEAL = "deal";

	public static final String REBATE = "rebate";

	public static final String SEE = "see";

	/**
	 * The status code is kept as a string, so it has to be compared with equals against a string
	 * field, e.g. "10000".
	 */
	public static final String RESULT_SUCCESS_CODE = "10000";

	/**
	 * These detail keys use snake_case values, unlike the camelCase keys above.
	 */
	public static final String REBATE_DETAIL = "rebate_detail";

	public static final String SEE_DETAIL = "see_detail";

	public static final String DEAL_DETAIL = "deal_detail";

	public static final String REMARK_DETAIL = "remark_detail";

	public static final String REQUIRE_DETAIL = "require_detail";


}
