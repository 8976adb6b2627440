package com.zenvivel.strong.model.manual;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.WebviewActivity;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserQueryticket;
import com.zenvivel.strong.ui.board.chat.MyMessageListActivity;
import com.zenvivel.strong.ui.board.game.GameboardCommentActivity2;
import com.zenvivel.strong.ui.board.game.GameboardShowContentActivity;
import com.zenvivel.strong.ui.board.vote.ActiveCenterActivity;
import com.zenvivel.strong.ui.board.vote.SpitDetailsActivity;
import com.zenvivel.strong.ui.board.vote.VoteDetailsActivity;
import com.zenvivel.strong.ui.friend.PublicDetailsActivity;
import com.zenvivel.strong.ui.square.PrivilegeCenterActivity;
import com.zenvivel.strong.ui.store.StoreGameGiftItemActivity;
import com.zenvivel.strong.ui.store.StoreItemActivity;
import com.zenvivel.strong.ui.store.StoreItemListActivity;
import com.zenvivel.strong.ui.taxonomy.TaxonomyCommentsActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.Navigator;

public class Appurl {
	/**
	 * app://xxx/
	 */
	private static final String APP_PROTOCOL = "app";

	private static final String QUERY_TITLE = "title";
	private static final String QUERY_UID = "uid";

	private String mCategory;
	private String mBusiness;
	private String mTarget;
	private String mUid;
	private String mTitle;
	/**
	 * Text after the first space of the link with a leading "&data=" removed, or null when the
	 * link has no space.
	 */
	private String mData;

	/**
	 * app://[mBusiness].[mTarget]?uid=[mUid]&title=[mTitle] &data=[mData]
	 */
	private Appurl() {
		// Empty strings let push call equals on getBusiness without a null check.
		mBusiness = "";
		mTarget = "";
		mUid = "";
		mTitle = "";
		mData = "";
		mCategory = "";
	}

	private Appurl(String category, String business, String uid, String title, String data) {
		// Splits at the first dot only: "goto.board_show_view" gives business "goto" and target
		// "board_show_view", while "goto" alone gives target "". A null host throws here, and
		// parser catches that.
		int index = business.indexOf(".");
		if (index != -1) {
			setBusiness(business.substring(0, index));
			setTarget(business.substring(index + 1, business.length()));
		} else {
			setBusiness(business);
			setTarget("");
		}
		mCategory = category;
		// uid and title are the raw query values and are null when the parameter is absent.
		setUid(uid);
		setTitle(title);
		setData(data);
	}

	public String getCategory() {
		return mCategory;
	}

	public String getBusiness() {
		return mBusiness;
	}

	public void setBusiness(String business) {
		mBusiness = business;
	}

	public String getTarget() {
		return mTarget;
	}

	public void setTarget(String target) {
		mTarget = target;
	}

	public String getUid() {
		return mUid;
	}

	public void setUid(String uid) {
		mUid = uid;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getData() {
		return mData;
	}

	public void setData(String data) {
		mData = data;
	}

	public static Appurl parser(String str) {
		Appurl app = null;
		if (!TextUtils.isEmpty(str)) {
			String data = null;
			int dataIndex = str.indexOf(" ");
			if (dataIndex != -1) {
				String appurl = str.substring(0, dataIndex);
				data = str.substring(dataIndex + 1, str.length());

				if (data.startsWith("&data=")) {
					data = data.substring("&data=".length(), data.length());
				}
				str = appurl;
			}

			Uri uri = Uri.parse(str);

			// Only the app scheme is accepted; any other scheme leaves app null and falls through
			// to the empty instance.
			if (str != null && APP_PROTOCOL.equals(uri.getScheme())) {
				try {
					app = new Appurl(uri.getAuthority(),
							uri.getHost(),
							uri.getQueryParameter(QUERY_UID),
							uri.getQueryParameter(QUERY_TITLE),
							data);
				} catch (Exception err) {
					err.printStackTrace();
					app = null;
				}
			}
		}

		// Every failure path ends here, so callers always receive an object.
		if (app == null) {
			app = new Appurl();
		}

		return app;
	}

	public static void push(final Context context, Appurl appurl) {
		// Nothing happens unless business is "goto". Targets not listed below also fall through
		// with no action.
		if (appurl != null && appurl.getBusiness().equals("goto")) {
			//board
			if ("board".equals(appurl.getTarget())) {
				// The board and board_spend targets open the same game view from the uid and
				// title.
				int gameId = CommonUtils.parseIntSafe(appurl.getUid());
				Navigator.openGameView(context, gameId, appurl.getTitle());
			}
			//webview
			else if ("webview".equals(appurl.getTarget())) {
				// data is expected to be JSON with url, ticketname and share. A null or empty data
				// string makes Gson return null, and then nothing opens.
				final DataTargetUrl data = new Gson().fromJson(appurl.getData(), DataTargetUrl.class);

				if (data != null) {
					// share adds args_type 1 only when it parses to 1, and only in the branch
					// without a ticket.
					final int isShare = CommonUtils.parseIntSafe(data.share);
					if (!TextUtils.isEmpty(data.ticketname)) {
						// With a ticket name, the page opens only after user/queryticket succeeds.
						// On failure, the server's error text is shown as a toast.
						new SignedRequest<UserQueryticket>(context) {
							@Override
							public void onSuccess(UserQueryticket result) {
								super.onSuccess(result);
								UserQueryticket.UserQueryticketData queryticketData = result.getData();
								// A missing url means nothing opens, even after a successful
								// ticket fetch.
								if (!TextUtils.isEmpty(data.url)) {
									String url = data.url;
									String urlAppended = "";
									// The ticket joins with "?" when the URL has no query and with
									// "&" otherwise: "page" becomes "page?tk=T" and "page?a=1"
									// becomes "page?a=1&tk=T".
									if (url.indexOf("?") == -1) {
										urlAppended = url + "?" + data.ticketname + "=" + queryticketData.getTicket();
									} else {
										urlAppended = url + "&" + data.ticketname + "=" + queryticketData.getTicket();
									}
									Intent intent = new Intent(context, WebviewActivity.class);
									intent.putExtra("args_url", urlAppended);
									context.startActivity(intent);
								}
							}

							@Override
							public void onFail(final Exception err, final int errno, final String error) {
								super.onFail(err, errno, error);
								CommonUtils.showToast(context, error);
							}
						}.callApi("user/queryticket", new UserQueryticket.Input(), UserQueryticket.class, "加载中...",true);
					} else {
						Intent intent = new Intent(context, WebviewActivity.class);
						// Only this branch passes the title; the ticket branch sends the URL
						// alone.
						intent.putExtra("args_title", appurl.getTitle());
						intent.putExtra("args_url", data.url);
						if(isShare == 1) {
							intent.putExtra("args_type", 1);
						}
						context.startActivity(intent);
					}
				}

			}
			//www
			else if ("www".equals(appurl.getTarget())) {
				// Same data and ticket handling as webview, but the URL goes to an external
				// ACTION_VIEW handler instead of WebviewActivity, and share is not read.
				final DataTargetUrl data = new Gson().fromJson(appurl.getData(), DataTargetUrl.class);

				if (data != null) {
					if (!TextUtils.isEmpty(data.ticketname)) {
						new SignedRequest<UserQueryticket>(context) {
							@Override
							public void onSuccess(UserQueryticket result) {
								super.onSuccess(result);
								UserQueryticket.UserQueryticketData queryticketData = result.getData();
								if (!TextUtils.isEmpty(data.url)) {
									String url = data.url;
									String urlAppended = "";
									if (url.indexOf("?") == -1) {
										urlAppended = url + "?" + data.ticketname + "=" + queryticketData.getTicket();
									} else {
										urlAppended = url + "&" + data.ticketname + "=" + queryticketData.getTicket();
									}

									Intent intent = new Intent();
									intent.setAction("android.intent.action.VIEW");
									Uri content_url = Uri.parse(urlAppended);
									intent.setData(content_url);
									context.startActivity(intent);
								}
							}

							@Override
							public void onFail(final Exception err, final int errno, final String error) {
								super.onFail(err, errno, error);
								CommonUtils.showToast(context, error);
							}
						}.callApi("user/queryticket", new UserQueryticket.Input(), UserQueryticket.class, "加载中...",true);
					} else {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(data.url);
						intent.setData(content_url);
						context.startActivity(intent);
					}
				}
			}
			//act
			else if ("act".equals(appurl.getTarget())) {
				context.startActivity(new Intent(context, ActiveCenterActivity.class));
			}
			//act_poll
			else if ("act_poll".equals(appurl.getTarget())) {
				Intent i = new Intent(context, VoteDetailsActivity.class);
				i.putExtra("vote_id", CommonUtils.parseIntSafe(appurl.getUid()));
				context.startActivity(i);
			}
			//act_sbq
			else if ("act_sbq".equals(appurl.getTarget())) {
				Intent intent = new Intent(context, WebviewActivity.class);
				// The uid's int value is appended directly to the configured base URL.
				intent.putExtra("args_url", StrongConfig.sbqIndexUrl + CommonUtils.parseIntSafe(appurl.getUid()));
				context.startActivity(intent);
			}
			//act_complain
			else if("act_complain".equals(appurl.getTarget())) {
				Intent intentComplain = new Intent(context, SpitDetailsActivity.class);
				intentComplain.putExtra("spit_id",CommonUtils.parseIntSafe(appurl.getUid()));
				context.startActivity(intentComplain);
			}
			//pubhome
			else if ("pubhome".equals(appurl.getTarget())) {
				// pubhome opens only when data parses; thread is forwarded as a string.
				DataTargetPub data = new Gson().fromJson(appurl.getData(), DataTargetPub.class);
				if (data != null) {
					Intent intent = new Intent(context, PublicDetailsActivity.class);
					intent.putExtra("args_public_id", CommonUtils.parseIntSafe(appurl.getUid()));
					intent.putExtra("args_thread", data.thread);
					context.startActivity(intent);
				}
			}
			//privilege
			else if ("privilege".equals(appurl.getTarget())) {
				context.startActivity(new Intent(context, PrivilegeCenterActivity.class));
			}
			//board_spend
			else if ("board_spend".equals(appurl.getTarget())) {
				int gameId = CommonUtils.parseIntSafe(appurl.getUid());
				Navigator.openGameView(context, gameId,appurl.getTitle());
			}
			//board_show_view, board_help_view: a post of the game show or help board
			else if ("board_show_view".equals(appurl.getTarget()) || "board_help_view".equals(appurl.getTarget())) {
				// One branch serves two targets and picks the activity by target; the uid is
				// passed as an unparsed string.
				Intent intent = new Intent(context, "board_show_view".equals(appurl.getTarget())
						? GameboardShowContentActivity.class : GameboardCommentActivity2.class);
				intent.putExtra("args_resid", appurl.getUid());
				context.startActivity(intent);
			}
			//board_spend_view（评论中心）
			else if ("board_spend_view".equals(appurl.getTarget())) {
				Intent intent = new Intent(context, TaxonomyCommentsActivity.class);
				intent.putExtra("args_resid", appurl.getUid());
				context.startActivity(intent);
			}
			//board_spend_taxonomy
			else if ("board_spend_taxonomy".equals(appurl.getTarget())) {
				// no action for this target
			}
			else if ("pubarticle".equals(appurl.getTarget())) {
				// getData is null when the link had no space; otherwise it is read as GoPub for
				// its url, and the page always gets args_type 1.
				if (appurl.getData() != null) {
					Intent intent = new Intent(context, WebviewActivity.class);
					intent.putExtra("args_title", appurl.getTitle());
					intent.putExtra("args_url", new Gson().fromJson(appurl.getData(), GoPub.class).getUrl());
					intent.putExtra("args_type", 1);
					context.startActivity(intent);
				}
			}
			//shop
			else if ("shop".equals(appurl.getTarget())) {
				Intent intent = new Intent(context, StoreItemListActivity.class);
				// The list always opens with category 2, and nothing from the link is passed.
				intent.putExtra("args_category", 2);
				context.startActivity(intent);
			}
			//shopitem
			else if ("shopitem".equals(appurl.getTarget())) {
				GoPub shopGameData = new Gson().fromJson(appurl.getData(), GoPub.class);
				// Category 2 opens the item page with the title. Any other category, or missing
				// data, opens the gift page with that category, or 1 when data is missing.
				if (shopGameData != null && shopGameData.category == 2) {
					Intent intent = new Intent(context, StoreItemActivity.class);
						intent.putExtra("args_category", 2);
					intent.putExtra("args_id", CommonUtils.parseIntSafe(appurl.getUid()));
					intent.putExtra("args_title", appurl.getTitle());
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, StoreGameGiftItemActivity.class);
					intent.putExtra("args_category", shopGameData != null ? shopGameData.category : 1);
					intent.putExtra("args_id", CommonUtils.parseIntSafe(appurl.getUid()));
					context.startActivity(intent);
				}
			}
			//gamestar
			else if ("gamestar".equals(appurl.getTarget())) {
				GoPub gameCommentData = new Gson().fromJson(appurl.getData(), GoPub.class);
				if (gameCommentData != null) {
					Navigator.openGameCommentDetail(context,gameCommentData.getGameid(),appurl.getTitle());
				}
			}
			//consumptionlist
			else if ("consumptionlist".equals(appurl.getTarget())) {
				// Opened with -1 and null; no values from the link are used.
				Navigator.openGameCertificationList(context, -1, null);
			}
			//board_spend_tag
			else if ("board_spend_tag".equals(appurl.getTarget())) {
				GoPub goPub = new Gson().fromJson(appurl.getData(),GoPub.class);
				if (goPub != null) {
					// The post list takes gameid, tagid and tagtype from data plus the link's
					// title.
					Navigator.openGamePostList(context, goPub.getGameid(), appurl.getTitle(), goPub.getTagid(), goPub.tagtype);
				}
			}

			//mymsg
			else if ("mymsg".equals(appurl.getTarget())) {
				context.startActivity(new Intent(context, MyMessageListActivity.class));
			}
		}
	}

	/**
	 * Gson target for the data string of webview and www; fields absent from the JSON stay null.
	 */
	class DataTargetUrl {
		public String url;
		public String ticketname;
		public String share;
	}

	/**
	 * Gson target for the pubhome data, whose thread is forwarded as args_thread.
	 */
	class DataTargetPub {
		public String thread;
	}
}
