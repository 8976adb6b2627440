/*
 * Holds the shared integer and string codes the rest of the program compares against. These cover
 * message and thread kinds, relationship and role levels, badge and log-event ids, bit flags,
 * entry-page markers, and the relative request paths and target names passed around as strings.
 * Nothing here runs: every member is a public static final field set from a literal, so each is a
 * compile-time constant that Java copies into the classes that read it. A changed value therefore
 * reaches a caller only once that caller is recompiled. Several families reuse the same small
 * numbers, so a code means something only together with the family it came from.
 */
package com.zenvivel.strong.model;

/**
 * Serves only as a namespace for constants: it declares no instance state and no methods, so
 * reading a field as Const.NAME never needs an object.
 */
public class Const {
	/**
	 * Being a compile-time constant, any comparison against it elsewhere is fixed at the value the
	 * reader was compiled with.
	 */
	public static final int API_VERSION = 1;

	/**
	 * Avatar codes do not line up with the SEARCH_TARGET codes further down. Here pub is 2 and
	 * group is 3, while search uses group 2 and pub 3. Only user (1) and game (4) agree between
	 * the two families.
	 */
	public static final int AVATAR_TYPE_USER = 1;
	public static final int AVATAR_TYPE_PUB = 2;
	public static final int AVATAR_TYPE_GROUP = 3;
	public static final int AVATAR_TYPE_GAME = 4;

	/**
	 * Home view kinds are the single bits 1, 2 and 4, so more than one can be packed into an int
	 * with bitwise OR. For example, HOT | RECOMMEND gives 5, and 5 & HOME_VIEW_TYPE_FAVORITE is 0,
	 * showing favorite is not set. The value 3 would cover two bits and is not a member.
	 */
	public static final int HOME_VIEW_TYPE_HOT = 1;
	public static final int HOME_VIEW_TYPE_FAVORITE = 2;
	public static final int HOME_VIEW_TYPE_RECOMMEND = 4;

	/**
	 * Thread kinds are spaced by tens and grouped by hundreds: 0 for private, 110 and 120 for pub
	 * threads, 200 to 240 for groups and 300 for games. Integer division by 100 gives 2 for all
	 * five group constants, base included, and 1 or 3 for the pub and game kinds.
	 */
	public static final int THREAD_TYPE_PRIVATE = 0;
	public static final int THREAD_TYPE_PUB_SYS = 110;
	public static final int THREAD_TYPE_PUB_PUB = 120;
	/**
	 * The four group thread kinds equal this base plus ten times the GROUP_TYPE code of the same
	 * name. For example, 200 + 10 * GROUP_TYPE_NORMAL (1) = 210, and likewise 220, 230 and 240 for
	 * temp, class and channel.
	 */
	public static final int THREAD_TYPE_GROUP_BASE = 200;
	public static final int THREAD_TYPE_GROUP_NORMAL = 210;
	public static final int THREAD_TYPE_GROUP_TEMP = 220;
	public static final int THREAD_TYPE_GROUP_CLASS = 230;
	public static final int THREAD_TYPE_GROUP_CHANNEL = 240;
	public static final int THREAD_TYPE_GAME = 300;

	/**
	 * Female is 0, so an int field that was never assigned reads as GENDER_FEMALE rather than
	 * GENDER_UNKONWN, which is 2.
	 */
	public static final int GENDER_FEMALE = 0;
	public static final int GENDER_MALE = 1;
	public static final int GENDER_UNKONWN = 2;

	/**
	 * 127 is the largest value a signed Java byte can hold, so all three activity states fit in a
	 * byte. No state between fail (1) and success (127) has a name here.
	 */
	public static final int USER_ACTIVITY_FLAG_ING = 0;
	public static final int USER_ACTIVITY_FLAG_FAIL = 1;
	public static final int USER_ACTIVITY_FLAG_SUCCESS = 127;
	
	/**
	 * Relationship levels 0 to 4 are contiguous, and blocked sits apart at 9. This family is not
	 * interchangeable with FRIEND_RELATION below: self is 1 here but 2 there, and 2 here means
	 * following while 2 there means self.
	 */
	public static final int RELATIONSHIP_NO = 0;
	public static final int RELATIONSHIP_SELF = 1;
	public static final int RELATIONSHIP_FOLLOWING = 2;
	public static final int RELATIONSHIP_FOLLOWED = 3;
	public static final int RELATIONSHIP_FRIEND = 4;			
	public static final int RELATIONSHIP_BLOCKED = 9;			
	
	/**
	 * Game is 0, so a sender-type field left at the int default counts as a game sender, not a
	 * user.
	 */
	public static final int SENDER_TYPE_GAME = 0;
	public static final int SENDER_TYPE_USER = 1;

	/**
	 * A three-state relation kept separate from the RELATIONSHIP codes above, although both put
	 * stranger or no relation at 0.
	 */
	public static final int FRIEND_RELATION_STRANGER = 0;
	public static final int FRIEND_RELATION_FRIEND = 1;
	public static final int FRIEND_RELATION_SELF = 2;

	public static final int FRIEND_RECOMMENDED_TYPE_RMB = 1;
	public static final int FRIEND_RECOMMENDED_TYPE_FRIEND = 2;

	/**
	 * Board types are the single bits 1, 2, 4 and 8, so a mask holding all four is 15. A test such
	 * as (mask & GAME_BOARD_TYPE_GAME_PIC) != 0 tells whether the picture part is included.
	 */
	public static final int GAME_BOARD_TYPE_GAME_DESCRIPTION = 1;
	public static final int GAME_BOARD_TYPE_GAME_PIC = 2;
	public static final int GAME_BOARD_TYPE_GAME_CONSUMPTION = 4;
	public static final int GAME_BOARD_TYPE_GAME_GROUP = 8;

	/**
	 * Ten million as an int literal, well inside the int range, so it compares directly with other
	 * int ids.
	 */
	public static final int BIG_CLASS_GAME_ID = 10000000;

	/**
	 * Star user filters run 0 to 7 with no gaps. All is 0, which is also the default of an unset
	 * int.
	 */
	public static final int GAME_STAR_USERS_All = 0;
	public static final int GAME_STAR_USERS_NOCONSUMPTION = 1;
	public static final int GAME_STAR_USERS_CONSUMPTION = 2;
	public static final int GAME_STAR_USERS_HOT = 3;
	public static final int GAME_STAR_USERS_HOTRAND = 4;
	public static final int GAME_STAR_USERS_HIGH = 5;
	public static final int GAME_STAR_USERS_LOW = 6;
	public static final int GAME_STAR_USERS_OTHER = 7;

	/**
	 * Levels run from hot (1) to not popular (3), so an ascending sort on this value puts hot
	 * items first.
	 */
	public static final int GAME_ITEM_LEVEL_HOT = 1;
	public static final int GAME_ITEM_LEVEL_COMMON = 2;
	public static final int GAME_ITEM_LEVEL_NOTPOPULAR = 3;

	/**
	 * Recommend and free are negative, so they can never collide with ALL (0) or the positive tag
	 * kinds. A test like tagType > 0 is false for recommend, free and all, and true only for
	 * activity and spend.
	 */
	public static final int POST_TAG_TYPE_RECOMMEND = -1;
	public static final int POST_TAG_TYPE_FREE = -2;
	public static final int POST_TAG_TYPE_ALL = 0;
	public static final int POST_TAG_TYPE_ACTIVITY = 1;
	public static final int POST_TAG_TYPE_SPEND = 2;

	/**
	 * Plugin flags are the distinct bits 1, 2, 4 and 8. A post carrying floor and like holds 1 | 8
	 * = 9, and POLL | POLLOPTION gives 6.
	 */
	public static final int POST_PLUGIN_FLAG_FLOOR = 1;
	public static final int POST_PLUGIN_FLAG_POLL = 2;
	public static final int POST_PLUGIN_FLAG_POLLOPTION = 4;
	public static final int POST_PLUGIN_FLAG_LIKE = 8;

	/**
	 * List filters 0 to 2, with normal at 0, the int default.
	 */
	public static final int POST_LIST_TYPE_NORMAL = 0;
	public static final int POST_LIST_TYPE_NOCOMMENTED = 1;
	public static final int POST_LIST_TYPE_GEM = 2;
	
	/**
	 * This bound sets ids below 1000 aside. Within it, the named system accounts 2 to 8 and the
	 * editor account 60 are all under SYS_ACCOUNTS_SYS_MAX_ACCOUNTID (100). The services account
	 * 201 lies between 100 and the reserved pub bound of 300.
	 */
	public static final int SYS_ACCOUNTS_MAX_RESERVED_ACCOUNTID = 1000;
	public static final int SYS_ACCOUNTS_SYS_MESSAGE_ACCOUNT = 2;
	public static final int SYS_ACCOUNTS_SYS_CMD_ACCOUNT = 3;
	public static final int SYS_ACCOUNTS_SYS_ANNOUNCE_PUBLISHER = 4;
	public static final int SYS_ACCOUNTS_SYS_ACTIVITY_PUBLISHER = 5;
	public static final int SYS_ACCOUNTS_SYS_POST_UPDATE_NOTIFY = 6;
	public static final int SYS_ACCOUNTS_SYS_SNS_UPDATE_NOTIFY = 7;
	public static final int SYS_ACCOUNTS_SYS_HELPER = 8;	
	/**
	 * The three bounds nest as 100 < 300 < 1000, so any id under the system bound is also under
	 * the pub bound and the overall reserved bound.
	 */
	public static final int SYS_ACCOUNTS_SYS_MAX_ACCOUNTID = 100;
	public static final int SYS_ACCOUNTS_SYS_MAX_RESERVED_PUB_ACCOUNTID = 300;
	public static final int SYS_ACCOUNTS_SYS_SERVICES = 201;	
	
	/**
	 * 60 sits among the reserved system ids under 100, but outside the run 2 to 8 above.
	 */
	public static final int SYS_ACCOUNTS_SYS_EDITOR_ACCOUNT = 60;	
	
	// message type
	public static final int MESSAGE_TYPE_SYS = 1;
	/**
	 * Message types are 1 to 4 plus 10 and 11. They are declared out of numeric order, with BADGE
	 * (11) before HPUSH (10).
	 */
	public static final int MESSAGE_TYPE_GROUP = 2;
	public static final int MESSAGE_TYPE_PUBLIC = 3;
	public static final int MESSAGE_TYPE_PRIVATE = 4;	
	public static final int MESSAGE_TYPE_BADGE = 11;
	public static final int MESSAGE_TYPE_HPUSH = 10;			
	
	// message subtype
	public static final int MESSAGE_SUBTYPE_TITLE = 1001;	
	
	/**
	 * Chat is 1, while the title subtype is 1001. The remaining subtypes fall into separate bands:
	 * 2001 to 2003 for commands, 8001 to 8015 for group events, 8101 to 8110 for posts, 8201 to
	 * 8204 for friends, 8301, 8401 and 8402, 9000 alone, and 16001 to 16002 for push.
	 */
	public static final int MESSAGE_SUBTYPE_CHAT = 1;
	// message subtype, cmd
	public static final int MESSAGE_SUBTYPE_XP_CHANGED_CMD = 2001;	
	/**
	 * Command subtypes are declared as 2001, 2003, 2002. The values are still distinct and
	 * consecutive despite that order.
	 */
	public static final int MESSAGE_SUBTYPE_BADGE_INFO_CMD = 2003;
	public static final int MESSAGE_SUBTYPE_GROUP_INFO_CMD = 2002;
	
	// post
	public static final int MESSAGE_SUBTYPE_POST_NEW_COMMENT = 8101;
	/**
	 * Post subtypes count up from 8101 to 8110 one at a time. The two invite code entries, 8105
	 * and 8106, are numbered inside this post run.
	 */
	public static final int MESSAGE_SUBTYPE_POST_GEM = 8102;
	public static final int MESSAGE_SUBTYPE_POST_TOP = 8103;
	public static final int MESSAGE_SUBTYPE_POST_DELETE = 8104;
	public static final int MESSAGE_SUBTYPE_INVITE_CODE_BE_FRIEND_INVITER = 8105;
	public static final int MESSAGE_SUBTYPE_INVITE_CODE_BE_FRIEND_INVITEE = 8106;
	public static final int MESSAGE_SUBTYPE_POST_HOT = 8107;
	public static final int MESSAGE_SUBTYPE_POST_FREE = 8108;	
	public static final int MESSAGE_SUBTYPE_POST_COST = 8109;	
	public static final int MESSAGE_SUBTYPE_POST_LIKE = 8110;	
	
	// friends
	public static final int MESSAGE_SUBTYPE_FRIEND_INVITE = 8201;
	/**
	 * Friend subtypes 8201 to 8204 go invite, agree, decline, delete, the same order as the
	 * INVITE_STATUS init, agreed and declined codes further down. Those status codes have no
	 * delete.
	 */
	public static final int MESSAGE_SUBTYPE_FRIEND_AGREE = 8202;
	public static final int MESSAGE_SUBTYPE_FRIEND_DECLINE = 8203;
	public static final int MESSAGE_SUBTYPE_FRIEND_DELETE = 8204;
	
	// group
	public static final int MESSAGE_SUBTYPE_GROUP_SYS_INVITE_USERS = 8001;
	/**
	 * Group subtypes run 8001 to 8015 without gaps, so the whole group band can be recognised by
	 * 8001 <= subtype <= 8015.
	 */
	public static final int MESSAGE_SUBTYPE_GROUP_SYS_BAN_USER = 8002;
	public static final int MESSAGE_SUBTYPE_GROUP_SYS_USER_QUIT = 8003;
	public static final int MESSAGE_SUBTYPE_GROUP_SYS_USER_JOINED = 8004;
	public static final int MESSAGE_SUBTYPE_GROUP_APPLY = 8005;
	public static final int MESSAGE_SUBTYPE_GROUP_AGREE = 8006;
	public static final int MESSAGE_SUBTYPE_GROUP_DECLINE = 8007;
	public static final int MESSAGE_SUBTYPE_GROUP_MONITOR_ELECTED = 8008;
	public static final int MESSAGE_SUBTYPE_GROUP_ADMIN_ELECTED = 8009;
	public static final int MESSAGE_SUBTYPE_GROUP_UPGRADE_TO_CLASS = 8010;
	public static final int MESSAGE_SUBTYPE_GROUP_UPDATE_NAME = 8011;
	public static final int MESSAGE_SUBTYPE_GROUP_UPDATE_AVATAR = 8012;
	public static final int MESSAGE_SUBTYPE_GROUP_UPDATE_INTRO = 8013;
	public static final int MESSAGE_SUBTYPE_GROUP_USER_BE_THE_BOSS = 8014;
	public static final int MESSAGE_SUBTYPE_GROUP_SUBSCRIBE_GAME = 8015;
	
	/**
	 * The game card invite subtype 8301 and the prize subtype 8401 each open their own hundreds
	 * band. 8401 and 8402 are the only members of the 84xx band.
	 */
	public static final int MESSAGE_SUBTYPE_GAMECARD_INVITE = 8301; 
	public static final int MESSAGE_SUBTYPE_PRIZE = 8401;	
	
	// consumption
	public static final int MESSAGE_SUBTYPE_CONSUMPTION_LEVEL7 = 8402;
	/**
	 * 9000 stands alone, above every 8xxx subtype and below the 16xxx push subtypes.
	 */
	public static final int MESSAGE_SUBTYPE_ACT = 9000;	

	/**
	 * Push subtypes sit in the 16000 band, far above every other subtype, so no range check on the
	 * 8xxx bands can match them.
	 */
	public static final int MESSAGE_SUBTYPE_PUSH_POST_LIKE = 16001;
	public static final int MESSAGE_SUBTYPE_PUSH_POST_COMMENT = 16002;

	// System command type
	public static final int SYSTEM_CMD_TYPE_DISCONNECT = 1; // 断开连接
	/**
	 * Three command kinds, 1 to 3. They form a separate family from MESSAGE_TYPE, in which 1 to 3
	 * mean sys, group and public.
	 */
	public static final int SYSTEM_CMD_TYPE_PUSH = 2; // push message
	public static final int SYSTEM_CMD_TYPE_BADGE = 3; // badge notification

	/**
	 * Auto reply kinds 0 and 1, with date at 0, the int default.
	 */
	public static final int SYS_AUTO_REPLY_TYPE_DATE = 0; // 自动回复，按照有效期
	public static final int SYS_AUTO_REPLY_TYPE_WEEKDAY = 1; // 自动回复，按照周天

	// notify type
	public static final int NOTIFY_TYPE_NONE = 0;
	/**
	 * Notify levels go none (0), at-me (1), all (2), so notify >= NOTIFY_TYPE_ATME holds for ATME
	 * and ALL but not for NONE.
	 */
	public static final int NOTIFY_TYPE_ATME = 1;
	public static final int NOTIFY_TYPE_ALL = 2;

	// 登录
	public static final int LOGCLICK_TYPE_REGISTRATION_TIME_END = 1;
	/**
	 * Log click codes 1 to 16 are declared out of order. Registration end is 1, while registration
	 * start is 16 and is declared much later.
	 */
	public static final int LOGCLICK_TYPE_COMPLETE_PROFILE_TIME_START = 2;
	public static final int LOGCLICK_TYPE_COMPLETE_PROFILE_TIME_END = 3;
	public static final int LOGCLICK_TYPE_CHANGED_PROFILE_TIMES = 4;

	public static final int LOGCLICK_TYPE_ENTER_FROM_SPLASH_TIMES = 5;
	public static final int LOGCLICK_TYPE_ENTER_FROM_GAMECHOOSEN_TIMES = 6;

	// 公告
	public static final int LOGCLICK_TYPE_ANNOUNCEMENT_LINK_CLICKS = 7;
	public static final int LOGCLICK_TYPE_ANNOUNCEMENT_KNOWBUTTON_CLICKS = 8;

	// Clicks
	public static final int LOGCLICK_TYPE_HOMESLIDER_CLICKS = 9;
	/**
	 * Client and server game search counts are separate codes, 10 and 11, next to the home slider
	 * clicks at 9.
	 */
	public static final int LOGCLICK_TYPE_SEARCH_GAME_ONCLIENT_TIMES = 10;
	public static final int LOGCLICK_TYPE_SEARCH_GAME_ONSERVER_TIMES = 11;

	// 在线时长
	public static final int LOGCLICK_TYPE_APP_RUN_TIME_START = 12;
	/**
	 * The run time start and end pair is consecutive, 13 following 12. The registration pair is 16
	 * then 1, and the profile pair is 2 then 3.
	 */
	public static final int LOGCLICK_TYPE_APP_RUN_TIME_END = 13;

	// NotifyOpen
	public static final int LOGCLICK_TYPE_APP_OPEN_FROM_DESKTOP_TIMES = 14;
	/**
	 * Open-from codes 14 and 15, together with registration start at 16, complete the 1 to 16
	 * block.
	 */
	public static final int LOGCLICK_TYPE_APP_OPEN_FROM_NOTIFYCENTER_TIMES = 15;

	public static final int LOGCLICK_TYPE_REGISTRATION_TIME_START = 16;		
	
	/**
	 * 51 sits alone between the 1 to 16 block and the quit codes from 100 up.
	 */
	public static final int LOGCLICK_TYPE_ENTER_FROM_TIMELINE = 51;
	
	// 离开某个页面数
	public static final int LOGCLICK_TYPE_QUIT_ON_ANNOUNCEMENT_TIMES = 100;
	/**
	 * Quit codes form the 100 to 122 band, and every other log click code here is below 100. A
	 * test code >= 100 therefore separates quit codes from the rest.
	 */
	public static final int LOGCLICK_TYPE_QUIT_ON_HOME_TIMES = 101;
	public static final int LOGCLICK_TYPE_QUIT_ON_RECOMMENDED_GAMES_TIMES = 102;
	public static final int LOGCLICK_TYPE_QUIT_ON_FEED_TIMES = 103;
	public static final int LOGCLICK_TYPE_QUIT_ON_MESSAGE_TIMES = 104;
	public static final int LOGCLICK_TYPE_QUIT_ON_MORE_TIMES = 105;
	public static final int LOGCLICK_TYPE_QUIT_ON_GAMEVIEW_TIMES = 106;
	public static final int LOGCLICK_TYPE_QUIT_ON_TAXONOMYVIEW_TIMES = 108;
	public static final int LOGCLICK_TYPE_QUIT_ON_CONTENT_TIMES = 109;
	public static final int LOGCLICK_TYPE_QUIT_ON_TAXONOMY_PLAYERS_TIMES = 110;	
	public static final int LOGCLICK_TYPE_QUIT_ON_GROUPVIEW_TIMES = 111;	
	public static final int LOGCLICK_TYPE_QUIT_ON_FRIEND_FRINED_TIMES = 112;	
	public static final int LOGCLICK_TYPE_QUIT_ON_FRIEND_FOLLOWING_TIMES = 113;	
	public static final int LOGCLICK_TYPE_QUIT_ON_FRIEND_FOLLOWER_TIMES = 114;	
	public static final int LOGCLICK_TYPE_QUIT_ON_HOMECENTER_TIMES = 115;	
	public static final int LOGCLICK_TYPE_QUIT_ON_OHTERCENTER_TIMES = 116;
	public static final int LOGCLICK_TYPE_QUIT_ON_SHOPHOME_TIMES = 117;
	public static final int LOGCLICK_TYPE_QUIT_ON_ITEMHOME_TIMES = 118;
	public static final int LOGCLICK_TYPE_QUIT_ON_ITEMVIEW_TIMES = 119;
	public static final int LOGCLICK_TYPE_QUIT_ON_HOTITEM_TIMES = 120;
	public static final int LOGCLICK_TYPE_QUIT_ON_CHAT_TIMES = 121;
	public static final int LOGCLICK_TYPE_QUIT_ON_CHATGROUP_TIMES = 122;

	/**
	 * Badge kinds use 1 to 7 and 11 to 13, and are declared out of order. NEWWAREHOUSE (7) comes
	 * before 3 to 6, and SOCIAL (12) before MENTION (11).
	 */
	public static final int BADGE_TYPE_PHOTO_FEED = 1; // new activity feeds
	public static final int BADGE_TYPE_INTERVIEW_INVITE = 2; // interview invite
	public static final int BADGE_TYPE_NEWWAREHOUSE = 7; // new gift/item
	// SOCIAL
	public static final int BADGE_TYPE_TIMELINE = 3; // new friends feeds
	public static final int BADGE_TYPE_MSGINBOX = 4; // new inbox messages
	public static final int BADGE_TYPE_NEWFOLLOWER = 5; // new follower
	public static final int BADGE_TYPE_NEWFRIEND = 6; // new friends
	public static final int BADGE_TYPE_SOCIAL = 12; // social container
	public static final int BADGE_TYPE_MENTION = 11; // mention
	public static final int BADGE_TYPE_LIKE = 13; // like

	/**
	 * Business tags are lower-case strings. www and webview match TARGET_WWW and TARGET_WEBVIEW
	 * exactly, and board matches TARGET_BOARD, so String.equals cannot tell which family such a
	 * value came from.
	 */
	public static final String BUSINESS_LINK = "link";
	/**
	 * The voice and image tags share the file. prefix, so startsWith("file.") matches both of them
	 * and no other business tag.
	 */
	public static final String BUSINESS_VOICE = "file.voice";
	public static final String BUSINESS_IMG = "file.img";
	public static final String BUSINESS_GROUP = "group";
	public static final String BUSINESS_PUB = "pub";
	public static final String BUSINESS_POST = "post";
	public static final String BUSINESS_BOARD = "board";
	public static final String BUSINESS_POLL = "poll";
	public static final String BUSINESS_WWW = "www";
	public static final String BUSINESS_WEBVIEW = "webview";
	public static final String BUSINESS_SIGN = "sign";
	public static final String BUSINESS_GOTO = "goto";

	/**
	 * File types 1 and 2 differ from the upload types below, where voice is 1 and images start at
	 * 2.
	 */
	public static final int FILE_TYPE_IMAGE = 1;
	public static final int FILE_TYPE_VOICE = 2;

	/**
	 * Upload kinds run 0 to 5, with normal at 0, the int default.
	 */
	public static final int FILE_UPLOAD_TYPE_NORMAL = 0;
	public static final int FILE_UPLOAD_TYPE_VOICE = 1;
	public static final int FILE_UPLOAD_TYPE_IMAGE_AVATAR = 2;
	public static final int FILE_UPLOAD_TYPE_IMAGE_BOARD = 3;
	public static final int FILE_UPLOAD_TYPE_IMAGE_BGIMG = 4;
	public static final int FILE_UPLOAD_TYPE_IMAGE_MESSAGE = 5;
	/**
	 * MAX equals IMAGE_MESSAGE (5), the last image upload kind. A range test 2 <= type <=
	 * FILE_UPLOAD_TYPE_IMAGE_MAX therefore covers the avatar, board, background and message image
	 * kinds.
	 */
	public static final int FILE_UPLOAD_TYPE_IMAGE_MAX = 5;

	/**
	 * Board styles 1 and 2 and board kinds 5 to 8 share one list. The kinds are declared as 5, 6,
	 * 8, 7, so consumption (8) appears before spend (7).
	 */
	public static final int BOARD_STYLE_TAXONOMY = 1;
	public static final int BOARD_STYLE_FORUM = 2;
	public static final int BOARD_SHOW = 5;
	public static final int BOARD_HELP = 6;
	public static final int BOARD_CONSUMPTION = 8;
	public static final int BOARD_SPEND = 7;

	/**
	 * None is 0, the int default, so an unset update field reads as AUTOUPDATE_NONE.
	 */
	public static final int AUTOUPDATE_NONE = 0;
	public static final int AUTOUPDATE_NORMAL = 1;
	public static final int AUTOUPDATE_FORCE = 2;

	/**
	 * App flags are the single bits 2 to 64, declared out of order, and bit 1 is not among them. A
	 * flags value of 2 | 4 | 64 = 70 has shop show, splash show and check client set, and 70 &
	 * APPFLAG_MAIL_REG is 0.
	 */
	public static final int APPFLAG_GAME_REPORT = 8;
	public static final int APPFLAG_SHOP_SHOW = 2;
	public static final int APPFLAG_SPLASH_SHOW = 4;
	public static final int APPFLAG_MAIL_REG = 32;
	public static final int APPFLAG_IDFA_SHOW = 16;
	public static final int APPFLAG_CHECK_CLIENT = 64;

	/**
	 * Online is 1 and offline is 0, declared in that order, so an unset int reads as offline.
	 */
	public static final int ONLINE_STATUS_ONLINE = 1;
	public static final int ONLINE_STATUS_OFFLINE = 0;

	/**
	 * VIP levels 0 to 2 are consecutive, so a level above VIP_TYPE_VIP2 has no name here.
	 */
	public static final int VIP_TYPE_VIP0 = 0;
	public static final int VIP_TYPE_VIP1 = 1;
	public static final int VIP_TYPE_VIP2 = 2;

	/**
	 * Consumption sorting uses 1 and 2, while the general SORT_TYPE pair below uses 0 and 1. Time
	 * is 1 in both families, but 2 is only valid here and 0 only there.
	 */
	public static final int CONSUMPTION_SORT_TYPE_TIME = 1; // 按照打赏时间排序
	public static final int CONSUMPTION_SORT_TYPE_AMOUNT = 2; // 按打赏金额排序

	public static final int SORT_TYPE_LIKE = 0; // 按喜欢程度
	public static final int SORT_TYPE_TIME = 1; // 按时间

	public static final int SEARCH_TARGET_USER = 1;
	public static final int SEARCH_TARGET_GROUP = 2;
	public static final int SEARCH_TARGET_PUB = 3;
	public static final int SEARCH_TARGET_GAME = 4;
	public static final int SEARCH_TARGET_CONTENT = 5;

	// -----------------------------------------------------------------------------------------
	public static final String API_USER_LOGIN = "user/login";

	/**
	 * Request paths are relative resource/action strings with no leading slash, host or query
	 * part. Each pairs a resource name with an action name after one slash.
	 */
	public static final String API_HOME_LIST = "home/list";
	public static final String API_HOME_HOME = "home/home";
	public static final String API_HOME_HOME108 = "home/home108";
	public static final String API_HOME_COUNTER = "home/counter";
	public static final String API_HOME_SEARCHSUGGEST = "home/searchsuggest";
	public static final String API_HOMENEWS_LIST = "homenews/list";

	public static final String API_UC_HOME = "uc/home";

	public static final String API_UC_FAVORITEGAMES = "uc/favoritegames";
	public static final String API_UC_FAVORITEGAMELIST = "uc/favoritegamelist";
	public static final String API_UC_TRANSFERACT = "uc/transferact";
	public static final String API_UC_ANSWERS = "uc/answers";
	/**
	 * API_UC_ADDFAVORITEGAME and API_UC_ADDFAVORITEGAMES differ only by a trailing s, so choosing
	 * the wrong one sends a different path.
	 */
	public static final String API_UC_ADDFAVORITEGAME = "uc/addfavoritegame";

	public static final String API_UC_TIMELINE = "uc/timeline";
	public static final String API_UC_FAVORITELIST = "uc/favoritelist";

	public static final String API_UC_GROUPS = "uc/groups";
	public static final String API_UC_POSTS = "uc/posts";
	public static final String API_UC_ACTS = "uc/acts";

	public static final String API_UC_ADDFAVORITE = "uc/addfavorite";

	public static final String API_UC_ADDFAVORITEGAMES = "uc/addfavoritegames";

	public static final String API_UC_CONTACTS = "uc/contacts";

	public static final String API_UC_MESSAGEINBOX = "uc/messageinbox";
	public static final String API_UC_MYBOARDSTAT = "uc/myboardstat";
	public static final String API_UC_NAMECARD = "uc/namecard";
	public static final String API_UC_DELETEMESSAGEINBOX = "uc/deletemessageinbox";
	public static final String API_UC_CLEANMESSAGEINBOX = "uc/cleanmessageinbox";

	public static final String API_UC_INVITECARD = "uc/invitecard";
	public static final String API_UC_INVITESTAR = "uc/invitestar";

	public static final String API_UC_CONSUMPTIONINFO = "uc/consumptioninfo";

	public static final String API_GAME_STARS = "game/stars";
	public static final String API_GAME_USERFAVORITELIST = "game/userfavoritelist";
	public static final String API_GAME_USERHISTORYLIST = "game/userhistorylist";

	public static final String API_REPUTATION_INCR = "reputation/incr";
	public static final String API_TEMPLATE_FIELDS = "template/fields";
	public static final String API_TEMPLATE_GETITEM = "template/getitem";
	public static final String API_USERGAMEDATA_LISTBYUSER = "usergamedata/listbyuser";
	public static final String API_USERGAMEDATA_CREATE = "usergamedata/create";
	public static final String API_USERGAMEDATA_GETITEM = "usergamedata/getitem";
	public static final String API_SHOP_CATEGORY = "shop/category";
	public static final String API_SHOP_BUYITEM = "shop/buyitem";
	public static final String API_SHOP_ITEMVIEW = "shop/itemview";
	public static final String API_SHOP_USERITEMDELETE = "shop/useritemdelete";
	public static final String API_SHOP_USERITEMS = "shop/useritems";
	public static final String API_SHOP_VIEW = "shop/view";
	/**
	 * The message/ paths are split: six here, and message/deletemymessage after the friend block.
	 */
	public static final String API_MESSAGE_GETLIST = "message/getlist";
	public static final String API_MESSAGE_SEND = "message/send";
	public static final String API_MESSAGE_MYMESSAGES = "message/mymessages";
	public static final String API_MESSAGE_CREATEMESSAGETHREAD = "message/createmessagethread";
	public static final String API_MESSAGE_REPORT = "message/report";
	public static final String API_MESSAGE_THREADAVATARS = "message/threadavatars";
	public static final String API_TAXONOMY_SUGGEST = "taxonomy/suggest";
	public static final String API_TAXONOMY_POSTS = "taxonomy/posts";

	public static final String API_COMMENT_CREATE = "comment/create";
	public static final String API_COMMENT_DELETE = "comment/delete";
	public static final String API_COMMENT_LIKE = "comment/like";
	public static final String API_COMMENT_LIST = "comment/list";
	public static final String API_COMMENT_VIEW = "comment/view";

	public static final String API_SUBCOMMENT_CREATE = "subcomment/create";
	public static final String API_SUBCOMMENT_DELETE = "subcomment/delete";
	public static final String API_SUBCOMMENT_LIST = "subcomment/list";
	public static final String API_SUBCOMMENT_VIEW = "subcomment/view";

	public static final String API_PUB_HISTORY = "pub/history";

	public static final String API_FORWARD_SEND = "forward/send";
	public static final String API_FORWARD_FEEDSHARE = "forward/feedshare";
	public static final String API_FORWARD_TRANSFER = "forward/transfer";
	public static final String API_FORWARD_TRANSFERLOG = "forward/transferlog";
	/**
	 * forward/transferM keeps an upper-case M. It therefore differs from forward/transfer by one
	 * character, and String.equals treats it as different from a lower-cased spelling.
	 */
	public static final String API_FORWARD_TRANSFERM = "forward/transferM";

	public static final String API_FRIEND_RECOMMENDED = "friend/recommended";
	public static final String API_FRIEND_RECOMMENDEDUSER = "friend/recommendeduser";
	public static final String API_FRIEND_CANCELRECOMMENDEDUSER = "friend/cancelrecommendeduser";
	public static final String API_FRIEND_SEARCH = "friend/search";
	public static final String API_FRIEND_SEARCHTHIRD = "friend/searchthird";
	public static final String API_FRIEND_INVITE = "friend/invite";
	public static final String API_FRIEND_AGREE = "friend/agree";
	public static final String API_FRIEND_FRIENDLIST = "friend/friendlist";
	public static final String API_FRIEND_DELETE = "friend/delete";
	public static final String API_FRIEND_FOLLOWINGLIST = "friend/followinglist";
	public static final String API_FRIEND_FOLLOWERLIST = "friend/followerlist";
	public static final String API_FRIEND_FOLLOW = "friend/follow";
	public static final String API_FRIEND_ADDBLOCK = "friend/addblock";
	public static final String API_FRIEND_BLOCKEDLIST = "friend/blockedlist";

	public static final String API_MESSAGE_DELETEMYMESSAGE = "message/deletemymessage";

	/**
	 * Group paths form one block of nineteen entries here. group/joingamegroup and
	 * group/checkinfightboss sit apart, near the end of the path list.
	 */
	public static final String API_GROUP_CREATE = "group/create";
	public static final String API_GROUP_INVITEUSERS = "group/inviteusers";
	public static final String API_GROUP_UPDATE = "group/update";
	public static final String API_GROUP_AGREE = "group/agree";
	public static final String API_GROUP_APPLY = "group/apply";
	public static final String API_GROUP_BANUSER = "group/banuser";
	public static final String API_GROUP_MEMBERS = "group/members";
	public static final String API_GROUP_QUIT = "group/quit";
	public static final String API_GROUP_VIEW = "group/view";
	public static final String API_GROUP_SEARCH = "group/search";
	public static final String API_GROUP_UPGRADE = "group/upgrade";
	public static final String API_GROUP_SETADMIN = "group/setadmin";
	public static final String API_GROUP_TRANSFERMONITOR = "group/transfermonitor";
	public static final String API_GROUP_GETSUBSCRIBEDGAMES = "group/getsubscribedgames";
	public static final String API_GROUP_GETLATESTFEED = "group/getlatestfeed";
	public static final String API_GROUP_SUBSCRIBEGAMES = "group/subscribegames";
	public static final String API_GROUP_PREFERENCES = "group/preferences";
	public static final String API_GROUP_UPDATEPREFERENCES = "group/updatepreferences";
	public static final String API_GROUP_SUBGROUPS = "group/subgroups";

	public static final String API_GAME_LIST = "game/list";
	public static final String API_GAME_SEARCH = "game/search";

	public static final String API_GAME_SELECT = "game/select";

	public static final String API_GAME_BOARDINFO = "game/boardinfo";
	public static final String API_GAME_DELETESTAR = "game/deletestar";

	public static final String API_GAME_CREATESTAR = "game/createstar";
	public static final String API_GAME_REPORT = "game/report";
	public static final String API_GAME_LIKESTAR = "game/likestar";
	public static final String API_GAME_CREATESTARINFO = "game/createstarinfo";
	public static final String API_GAME_DELETEHISTORY = "game/deletehistory";

	/**
	 * reportPhoto and deletePhoto keep camel case, unlike game/photo and the other game paths, and
	 * must be matched as written.
	 */
	public static final String API_GAME_REPORTPHOTO = "game/reportPhoto";
	public static final String API_GAME_VIEW = "game/view";
	public static final String API_GAME_PHOTO = "game/photo";
	public static final String API_GAME_DELETEPHOTO = "game/deletePhoto";

	public static final String API_FAVORITE_GAME = "favorite/game";

	public static final String API_USERGAMEDATA_LISTBYGAME = "usergamedata/listbygame";
	public static final String API_USER_REPORTACTION = "user/reportaction";
	public static final String API_USER_LOGOUT = "user/logout";

	public static final String API_POST_VIEW = "post/view";
	public static final String API_POST_CREATE = "post/create";
	public static final String API_POST_DELETE = "post/delete";
	public static final String API_POST_LIST = "post/list";
	public static final String API_POST_QUESTIONQUEUE = "post/questionqueue";
	public static final String API_POST_SEARCH = "post/search";

	public static final String API_PHOTO_VIEW = "photo/view";
	public static final String API_PHOTO_LIKE = "photo/like";
	public static final String API_PHOTO_COMMENT = "photo/comment";
	public static final String API_PHOTO_COMMENTLIST = "photo/commentlist";
	public static final String API_PHOTO_LIST = "photo/list";
	public static final String API_PHOTO_ADD = "photo/add";
	public static final String API_PHOTO_REMOVE = "photo/remove";
	public static final String API_PHOTO_SETVOICE = "photo/setvoice";
	public static final String API_PHOTO_REMOVECOMMENT = "photo/removecomment";
	public static final String API_PHOTO_FEEDLIST = "photo/feedlist";
	public static final String API_PHOTO_LIKELIST = "photo/likelist";
	public static final String API_PHOTO_REPORT = "photo/report";

	public static final String API_FILE_UPLOAD = "file/upload";
	public static final String API_FILE_GET = "file/get";
	public static final String API_FILE_REPORTERR = "file/reporterr";

	/**
	 * post/review is declared apart from the other post/ paths above.
	 */
	public static final String API_POST_REVIEW = "post/review";

	public static final String API_TAXONOMY_VIEW = "taxonomy/view";

	public static final String API_BOARD_APPLYMASTER = "board/applymaster";
	public static final String API_BOARD_APPROVEMASTER = "board/approvemaster";
	public static final String API_BOARD_CLASSLIST = "board/classlist";
	public static final String API_BOARD_ENTERCLASS = "board/enterclass";
	public static final String API_BOARD_FORBID = "board/forbid";
	public static final String API_BOARD_GEM = "board/gem";
	public static final String API_BOARD_GEMLIST = "board/gemlist";
	public static final String API_BOARD_LIKE = "board/like";
	public static final String API_BOARD_LIKELIST = "board/likelist";
	public static final String API_BOARD_RECOGNISE = "board/recognise";
	public static final String API_BOARD_REPORT = "board/report";
	public static final String API_BOARD_SEARCH = "board/search";
	public static final String API_BOARD_TOP = "board/top";
	public static final String API_BOARD_TRANSPARENT = "board/transparent";

	public static final String API_COMPLAIN_CREATE = "complain/create";
	public static final String API_COMPLAIN_SIGN = "complain/sign";
	public static final String API_COMPLAIN_VIEW = "complain/view";

	public static final String API_POLL_CREATE = "poll/create";
	public static final String API_POLL_VIEW = "poll/view";
	public static final String API_POLL_VOTE = "poll/vote";

	public static final String API_OPINION_CREATE = "opinion/create";
	public static final String API_OPINION_LIST = "opinion/list";
	public static final String API_OPINION_UP = "opinion/up";

	public static final String API_INTERVIEW_ANSWER = "interview/answer";
	public static final String API_INTERVIEW_GAMES = "interview/games";
	public static final String API_INTERVIEW_INDEX = "interview/index";
	public static final String API_INTERVIEW_INVITE = "interview/invite";
	public static final String API_INTERVIEW_PRIZE = "interview/prize";

	public static final String API_PRIVILEGE_GETGAMECODE = "privilege/getgamecode";
	public static final String API_PRIVILEGE_GOTITEMS = "privilege/gotitems";
	public static final String API_PRIVILEGE_INDEX = "privilege/index";
	public static final String API_PRIVILEGE_VIEW = "privilege/view";

	public static final String API_RANKING_GOODHELPERS = "ranking/goodhelpers";
	public static final String API_RANKING_RECOMMENDPUBLICS = "ranking/recommendpublics";
	public static final String API_RANKING_TOPBOARDS = "ranking/topboards";
	public static final String API_RANKING_TOPGAMES = "ranking/topgames";
	public static final String API_RANKING_TOPHELPERS = "ranking/tophelpers";

	public static final String API_RECOMMENDAPP_INDEX = "recommendapp/index";
	public static final String API_OUTERAPP_INFO = "outerapp/info";
	public static final String API_FREECHARGE_LIST = "freecharge/list";
	public static final String API_APPFLAG_SHOPSHOW = "appflag/shopshow";
	public static final String API_BGIMAGE_USERBGS = "bgimage/userbgs";
	public static final String API_EVENT_LOG = "event/log";
	public static final String API_VERSION_CHECK = "version/check";

	public static final String API_USER_SETPREFERENCE = "user/setpreference";
	public static final String API_USER_GETPREFERENCE = "user/getpreference";
	public static final String API_USER_CHANGEPROFILE = "user/changeprofile";
	public static final String API_USER_CHANGEPASSWORD = "user/changepassword";
	public static final String API_USER_UPDATENEWPASSWORD = "user/updatenewpassword";

	public static final String API_USER_FINDPASSWORD = "user/findpassword";

	public static final String API_USER_INFO = "user/info";

	public static final String API_USER_GETREFRESHINFO = "user/getrefreshinfo";
	public static final String API_USER_SETDEVICETOKEN = "user/setdevicetoken";
	public static final String API_USER_GETMESSAGESTYLES = "user/getmessagestyles";
	public static final String API_USER_GETTICKETUSERINFO = "user/getticketuserinfo";
	public static final String API_USER_QUERYTICKET = "user/queryticket";
	public static final String API_USER_QUERYVERIFYCODE = "user/queryverifycode";
	public static final String API_USER_SETINVITESEQ = "user/setinviteseq";

	public static final String API_USER_REGISTER = "user/register";

	public static final String API_USER_SSOBIND = "user/ssobind";
	public static final String API_USER_SSOLOGIN = "user/ssologin";
	public static final String API_USER_TBIND = "user/tbind";
	public static final String API_USER_TLOGIN = "user/tlogin";
	public static final String API_USER_TUNBIND = "user/tunbind";

	public static final String API_FEED_TIMELINE = "feed/timeline";
	/**
	 * feed/timeline2 is a separate path from feed/timeline; the trailing digit is part of the
	 * string.
	 */
	public static final String API_FEED_TIMELINE2 = "feed/timeline2";
	public static final String API_FEED_USERFEEDS = "feed/userfeeds";
	public static final String API_FEED_LIST = "feed/list";
	public static final String API_FEED_MYTIMELINE = "feed/mytimeline";

	public static final String API_USER_VERSION = "user/version";
	public static final String API_USER_CHECKIN = "user/checkin";
	public static final String API_USER_CHECKINCOUNT = "user/checkincount";
	public static final String API_USER_CHECKINDATA = "user/checkindata";

	public static final String API_CONSUMPTION_USERLIST = "consumption/userlist";
	public static final String API_CONSUMPTION_CREATE = "consumption/create";
	public static final String API_CONSUMPTION_LIST = "consumption/list";
	public static final String API_CONSUMPTION_TEMPLATE = "consumption/template";

	// 加入公会
	public static final String API_GROUP_JOINGAMEGROUP = "group/joingamegroup";

	public static final String API_GROUP_CHECKINFIGHTBOSS = "group/checkinfightboss";

	// publisher
	public static final String API_PUB_VIEW = "pub/view";
	public static final String API_PUB_SEARCH = "pub/search";
	public static final String API_PUB_SETPREFERENCE = "pub/setpreference";
	public static final String API_PUB_SUBSCRIBE = "pub/subscribe";

	// 分享类型
	public static final String TARGET_NONE = "none"; // 空，不做任何事情
	/**
	 * Target names are lower-case strings, and several repeat a BUSINESS value.
	 * startsWith("board_") matches the six board page targets below but not TARGET_BOARD, whose
	 * value has no underscore.
	 */
	public static final String TARGET_WEBVIEW = "webview"; // webview中打开
	public static final String TARGET_GAMESTAR = "gamestar"; // 游戏明星
	public static final String TARGET_ACT = "act"; // 活动
	public static final String TARGET_GAMECARD = "gamecard"; // 游戏名片
	public static final String TARGET_SHOP = "shop"; // 商店
	public static final String TARGET_MYMSG = "mymsg"; // 信箱
	public static final String TARGET_CONSUMPTION_LIST = "consumptionlist"; // 游戏打赏日志
	public static final String TARGET_PRIVILEGE = "privilege"; // 老玩家福利
	/**
	 * The constant is named SHOP_GIFT but its value is shopitem, so string comparisons must use
	 * the value, not the name.
	 */
	public static final String TARGET_SHOP_GIFT = "shopitem"; // 商店中的一个礼包
	public static final String TARGET_INTERVIEW = "interview";
	public static final String TARGET_BOARD = "board";
	public static final String TARGET_PUB_ARTICLE = "pubarticle"; // 公众号文章
	public static final String TARGET_PUB_HOME = "pubhome"; // 公众号首页
	public static final String TARGET_WWW = "www"; // webview中打开
	/**
	 * startsWith("act_") matches these three targets but not TARGET_ACT, whose value is just act.
	 * A plain startsWith("act") would match all four.
	 */
	public static final String TARGET_ACT_POLL = "act_poll"; // 活动
	public static final String TARGET_ACT_COMPLAIN = "act_complain"; // 活动
	public static final String TARGET_ACT_SBQ = "act_sbq"; // 活动
	public static final String TARGET_BOARD_SHOW_VIEW = "board_show_view"; // 晒首页
	public static final String TARGET_BOARD_HELP_VIEW = "board_help_view"; // 占卜首页
	public static final String TARGET_BOARD_SPEND = "board_spend"; // 攻略首页
	public static final String TARGET_BOARD_SPEND_VIEW = "board_spend_view"; // 攻略详细
	public static final String TARGET_BOARD_SPEND_TAXONOMY = "board_spend_taxonomy"; // 攻略分类
	public static final String TARGET_BOARD_SPEND_TAG = "board_spend_tag"; // 攻略标签

	/**
	 * In is 0, so an unset direction reads as incoming.
	 */
	public static final int MESSAGE_DIRECTION_IN = 0; // 消息来自他人
	public static final int MESSAGE_DIRECTION_OUT = 1; // 消息来自自己

	// Message content type, send/takin message
	public static final int MESSAGE_CONTENTTYPE_TEXT = 1; // 文本
	/**
	 * Content types run 1 to 7 with nothing at 0, so an int left at its default matches none of
	 * them.
	 */
	public static final int MESSAGE_CONTENTTYPE_APP_URL = 2; // APP URL
	public static final int MESSAGE_CONTENTTYPE_IMG = 3; // 图片
	public static final int MESSAGE_CONTENTTYPE_VOICE = 4; // 语音
	public static final int MESSAGE_CONTENTTYPE_SMILEY = 5; // smiley
	public static final int MESSAGE_CONTENTTYPE_JSON = 6; // json
	public static final int MESSAGE_CONTENTTYPE_HTML = 7; // html

	// 用户中心中的最近活动
	public static final int UC_TIMELINE_TYPE_FAVORITE = 1; // 收藏
	/**
	 * Timeline kinds 1 to 6, with none at 0.
	 */
	public static final int UC_TIMELINE_TYPE_STAR = 2; // 收获明星
	public static final int UC_TIMELINE_TYPE_ACTIVITY = 3; // 参与活动
	public static final int UC_TIMELINE_TYPE_ITEM = 4; // 消耗道具
	public static final int UC_TIMELINE_TYPE_CONSUMPTION = 5; // 打赏明星
	public static final int UC_TIMELINE_TYPE_RCOMMENTED = 6; // 点评

	/**
	 * Roles are ordered -1 < 0 < 5 < 9. role >= GROUP_ROLE_ADMIN is true for admin and monitor
	 * only, and role >= GROUP_ROLE_MEMBER excludes only non-members. Non-member is -1, so an unset
	 * int role reads as member.
	 */
	public static final int GROUP_ROLE_NOTMEMBER = -1;
	public static final int GROUP_ROLE_MEMBER = 0;
	public static final int GROUP_ROLE_ADMIN = 5;
	public static final int GROUP_ROLE_MONITOR = 9;

	/**
	 * Group types 1 to 4 map to the group thread kinds by 200 + 10 * type.
	 */
	public static final int GROUP_TYPE_NORMAL = 1;
	public static final int GROUP_TYPE_TEMP = 2;
	public static final int GROUP_TYPE_CLASS = 3;
	public static final int GROUP_TYPE_CHANNEL = 4;

	/**
	 * Alarm kinds run 0 to 3, with normal at 0, the int default.
	 */
	public static final int MESSAGE_ALARM_TYPE_NORMAL = 0; // 普通，声音和文字都可以关闭
	public static final int MESSAGE_ALARM_TYPE_FORCE = 1; // 强制打开声音
	public static final int MESSAGE_ALARM_TYPE_DISPLAY = 2; // 不关声音，但是可以消除显示
	public static final int MESSAGE_ALARM_TYPE_PASSIVE = 3; // 被动

	// invite_status
	public static final int INVITE_STATUS_INIT = 0; // 邀请中 初始状态
	/**
	 * Invite states 0 to 2. A status field left at the int default reads as INVITE_STATUS_INIT.
	 */
	public static final int INVITE_STATUS_AGREED = 1; // 已经同意
	public static final int INVITE_STATUS_DECLINED = 2; // 已经拒绝

	public static final int USER_KIND_NORMAL = 0;
	/**
	 * Only 0 and 5 are named user kinds. A test kind != USER_KIND_NORMAL also matches values 1 to
	 * 4, which have no name here.
	 */
	public static final int USER_KIND_HOST = 5;
	/**
	 * Inbox categories 0 to 3 are a separate family from the inbox types below, which start at 1.
	 */
	public static final int USER_MSGINBOX_CATEGORY_DEFAULT = 0;
	public static final int USER_MSGINBOX_CATEGORY_LIKE = 1;
	public static final int USER_MSGINBOX_CATEGORY_COMMENT = 2;
	public static final int USER_MSGINBOX_CATEGORY_SOCIAL = 3;

	/**
	 * Inbox types are bounded by MIN 1 and MAX 7, both inclusive, giving seven values. TEXT and
	 * BOARD_COMMENT are both 1, and LIKE and BOARD_LIKE are both 2. A switch over inbox types can
	 * therefore list only one name of each pair as a case label, and a stored value cannot show
	 * which name was meant.
	 */
	public static final int USER_MSGINBOX_TYPE_MIN = 1;
	public static final int USER_MSGINBOX_TYPE_MAX = 7;
	public static final int USER_MSGINBOX_TYPE_TEXT = 1;
	public static final int USER_MSGINBOX_TYPE_BOARD_COMMENT = 1;
	public static final int USER_MSGINBOX_TYPE_LIKE = 2;
	public static final int USER_MSGINBOX_TYPE_BOARD_LIKE = 2;
	public static final int USER_MSGINBOX_TYPE_BOARD_MENTION = 3;
	public static final int USER_MSGINBOX_TYPE_PHOTO_COMMENT = 4;
	public static final int USER_MSGINBOX_TYPE_STAR_LIKE = 5;
	public static final int USER_MSGINBOX_TYPE_FOLLOWED = 6;
	public static final int USER_MSGINBOX_TYPE_APPLY_GROUP = 7;

	/**
	 * Act kinds 1 to 3 line up in order with TARGET_ACT_POLL, TARGET_ACT_COMPLAIN and
	 * TARGET_ACT_SBQ.
	 */
	public static final int ACT_TYPE_POLL = 1;
	public static final int ACT_TYPE_COMPLAIN = 2;
	public static final int ACT_TYPE_SBQ = 3;

	// 晒或者占卜属性
	public static final int CONTENT_FLAG_LIKE = 1;
	/**
	 * Content flags are the eight bits 1 to 128, so together they fit in the low byte of an int.
	 * For example, GEM | TOP = 2 | 8 = 10, and 10 & CONTENT_FLAG_FORBID is 0.
	 */
	public static final int CONTENT_FLAG_GEM = 2;
	public static final int CONTENT_FLAG_RECOGNISE = 4;
	public static final int CONTENT_FLAG_TOP = 8;
	public static final int CONTENT_FLAG_FAVORIT = 16;
	public static final int CONTENT_FLAG_TRANSPARENT = 32;
	public static final int CONTENT_FLAG_FORBID = 64;
	public static final int CONTENT_FLAG_FREECHARGE = 128;

	// 问题状态
	public static final int COMPLAIN_STATUS_CREATED = 0; // 问题创建
	/**
	 * Complaint states run 0 to 3. Created is the int default, and resolved and unresolved are
	 * both numbered above processing.
	 */
	public static final int COMPLAIN_STATUS_PROCESSING = 1; // 后台已签收，确认问题，正在处理
	public static final int COMPLAIN_STATUS_RESOLVED = 2; // 已经解决
	public static final int COMPLAIN_STATUS_UNRESOLVED = 3; // 无法解决

	/**
	 * Join states 0 to 2, with first join at 0, the int default.
	 */
	public static final int GROUP_JOIN_STATUS_FIRSTJOIN = 0;
	public static final int GROUP_JOIN_STATUS_JOINEDCURRENTGAME = 1;
	public static final int GROUP_JOIN_STATUS_JOINEDOTHERGAME = 2;

	/**
	 * The reftype strings are plural (posts) while the type strings are singular (post), so the
	 * two post values differ and must not be swapped.
	 */
	public static final String TEMPLATE_REFTYPE_POST = "posts";
	public static final String TEMPLATE_REFTYPE_USERTEMPLATE = "usertemplatedatas";
	public static final String TEMPLATE_TYPE_POST = "post";
	public static final String TEMPLATE_TYPE_USERGAME = "usergame";

	/**
	 * Event names are PascalCase strings, unlike the lower-case path and target strings.
	 */
	public static final String EVENT_CLICK_PUSH = "ClickPush";
	public static final String EVENT_CLICK_BOARD_TOP = "ClickBoardTop";

	/**
	 * Taxonomy kinds 0 to 3, with category at 0, the int default.
	 */
	public static final int TAXONOMY_TYPES_CATEGORY = 0;
	public static final int TAXONOMY_TYPES_TAG = 1;
	public static final int TAXONOMY_TYPES_SPEND = 2;
	public static final int TAXONOMY_TYPES_CONSUMPTION = 3;

	/**
	 * Feed kinds run 0 to 11 without gaps, with none at 0 as the int default.
	 */
	public static final int FEED_TIMELINE_TYPE_NONE = 0;
	public static final int FEED_TIMELINE_TYPE_PUBLISHER = 1;
	public static final int FEED_TIMELINE_TYPE_POST_TAXONOMY = 2;
	public static final int FEED_TIMELINE_TYPE_POST_USER = 3;
	public static final int FEED_TIMELINE_TYPE_POST_COST = 4;
	public static final int FEED_TIMELINE_TYPE_GAME_POST = 5;
	public static final int FEED_TIMELINE_TYPE_USER_SHARE = 6; // 晒
	public static final int FEED_TIMELINE_TYPE_GAME_ACTIVITY = 7; // 打赏
	public static final int FEED_TIMELINE_TYPE_GAME_GIFT = 8; // 礼包
	public static final int FEED_TIMELINE_TYPE_GAME_STAR = 9; // 创建了明星
	public static final int FEED_TIMELINE_TYPE_USER_SHARE_ACTIVITY = 10; // 分享活动
	public static final int FEED_TIMELINE_TYPE_USER_SHARE_ITEM = 11; // 分享道具

	/**
	 * Bits 1 and 2, so an app flagged both holds 3.
	 */
	public static final int RECOMMEND_APP_FLAG_HOT = 1; // 火爆
	public static final int RECOMMEND_APP_FLAG_NEW = 2; // 新游

	// 占卜精灵的points
	public static final int GAME_ITEM_FLAG_HOT = 1; // hot
	/**
	 * Item flags are the seven bits 1 to 64. For example, HOT | GIFT | RECOMMENDED = 1 + 4 + 64 =
	 * 69, and 69 & GAME_ITEM_FLAG_DOC is 0.
	 */
	public static final int GAME_ITEM_FLAG_ACT = 2; // 活动
	public static final int GAME_ITEM_FLAG_GIFT = 4; // 礼包
	public static final int GAME_ITEM_FLAG_CORP = 8;
	public static final int GAME_ITEM_FLAG_DOC = 16; // 占卜
	public static final int GAME_ITEM_FLAG_OPEN = 32; // 开测
	public static final int GAME_ITEM_FLAG_RECOMMENDED = 64; // 推荐游戏

	// WebView type
	public static final int WEBVIEW_TYPE_SHARE = 1;

	/**
	 * Verify code purposes 1 and 2, with nothing at 0.
	 */
	public static final int QUERY_VERIFYCODE_TYPE_REGISTER = 1;
	public static final int QUERY_VERIFYCODE_TYPE_FINDPWD = 2;

	/*---------------------------------------------------event log define---------------------------------------------------*/
	public static final String ACTION_QKX_SAVE_RECORD = "qkx_save";
	/**
	 * Both action strings share the qkx_ prefix.
	 */
	public static final String ACTION_QKX_ROLL = "qkx_roll";

	/**
	 * Shop categories run 1 to 9 without gaps, with daily checkin (9) declared apart from the
	 * others.
	 */
	public static final int SHOP_ITEM_CATEGORY_GAME_GIFT = 1; // 游戏礼包
	public static final int SHOP_ITEM_CATEGORY_GITF = 2; // 打赏道具
	public static final int SHOP_ITEM_CATEGORY_SMILEY = 3; // 表情
	public static final int SHOP_ITEM_CATEGORY_BUBBLE = 4; // 气泡
	public static final int SHOP_ITEM_CATEGORY_CONSUMPTION_PRIZE = 5;// 打赏活动奖励
	public static final int SHOP_ITEM_CATEGORY_PRIZE = 6; // 活动奖励
	public static final int SHOP_ITEM_CATEGORY_WEALTH = 7;
	public static final int SHOP_ITEM_CATEGORY_RESERVEDITEM = 8; // 预约道具
	
	public static final int SHOP_ITEM_CATEGORY_DAILYCHECKIN = 9;

	/**
	 * BEGIN and END are inclusive bounds equal to EXP (1) and DOUBLEWEALTH (5). A loop from BEGIN
	 * to END, both ends included, therefore visits all five gift types once.
	 */
	public static final int CHECKIN_GIFT_TYPE_BEGIN = 1;
	public static final int CHECKIN_GIFT_TYPE_EXP = 1;
	public static final int CHECKIN_GIFT_TYPE_WEALTH = 2;
	public static final int CHECKIN_GIFT_TYPE_MONEY = 3;
	public static final int CHECKIN_GIFT_TYPE_DOUBLEEXP = 4;
	public static final int CHECKIN_GIFT_TYPE_DOUBLEWEALTH = 5;
	public static final int CHECKIN_GIFT_TYPE_END = 5;
	
	// -------------导航：所有入口的分类统计定义---------------------------
	public static final int REFERER_TYPE_PAGE_LOADING = 1;
	/**
	 * Referer codes are banded: 1 to 16 for pages, 100 to 103 for subpages, 201 to 206 for areas,
	 * 300 for hpush and 99999 for other. code / 100 is therefore 0, 1, 2 or 3 for the first four
	 * bands.
	 */
	public static final int REFERER_TYPE_PAGE_HOME = 2;
	public static final int REFERER_TYPE_PAGE_TIMELINE = 3;
	public static final int REFERER_TYPE_PAGE_MESSAGE = 4;
	public static final int REFERER_TYPE_PAGE_MORE = 5;
	public static final int REFERER_TYPE_PAGE_LOGIN = 6;
	public static final int REFERER_TYPE_PAGE_REGISTER = 7;
	
	public static final int REFERER_TYPE_PAGE_GAMEVIEW = 8;	
	public static final int REFERER_TYPE_PAGE_TAXONOMY = 9;
	public static final int REFERER_TYPE_PAGE_POSTVIEW = 10;
	public static final int REFERER_TYPE_PAGE_POSTCREATE = 11;
	
	public static final int REFERER_TYPE_PAGE_GAMESTAR = 12;
	public static final int REFERER_TYPE_PAGE_GAMESTARCREATE = 13;
	public static final int REFERER_TYPE_PAGE_ACTIVITY = 14;
	
	public static final int REFERER_TYPE_PAGE_TAGS = 15;
	public static final int REFERER_TYPE_PAGE_USERCENTER = 16;	
	
	public static final int REFERER_TYPE_SUBPAGE_DISCOVER_GAME = 100;
	public static final int REFERER_TYPE_SUBPAGE_DISCOVER_SEARCH = 101;
	public static final int REFERER_TYPE_SUBPAGE_TAXONOMY = 102;
	public static final int REFERER_TYPE_SUBPAGE_POSTCREATE = 103;
	
	public static final int REFERER_TYPE_AREA_HOME_HOTGAME = 201;
	public static final int REFERER_TYPE_AREA_HOME_FAVORITEGAME = 202;
	public static final int REFERER_TYPE_AREA_GROUP = 203;
	public static final int REFERER_TYPE_AREA_GAME_CONSUMPTIONLIST = 204;
	public static final int REFERER_TYPE_AREA_GAME_STARLIST = 205;
	public static final int REFERER_TYPE_AREA_GAME_TEXTLINKS = 206; // 文字链集合
	
	public static final int REFERER_TYPE_AREA_HPUSH = 300;

	/**
	 * 99999 is far above every other referer band, so code / 100 gives 999 and never lands in the
	 * 0 to 3 bands.
	 */
	public static final int REFERER_TYPE_PAGE_OTHER = 99999;

	/**
	 * Background image kind 1, a separate family from FILE_UPLOAD_TYPE_IMAGE_BGIMG, which is 4.
	 */
	public static final int BGIMAGE_TYPE_USER = 1;
}
