/*
 * Decodes packets that arrive on the heartbeat socket and acts on them on a background processor.
 * start copies the connection, user id, type byte, flag and body into fields and submits this
 * instance's reusable task to a static processor shared by all receivers, so the dispatch reads
 * whatever the fields hold when the task runs. Message-list packets are acknowledged first, then
 * run through five passes in a fixed order: avatar caching, conversation rows, the chat-message
 * batch with its side updates, group membership, and group commands. Heartbeats are echoed back,
 * pongs go to the connection, and system packets raise notices, push notifications or badge
 * notifications through the listener and the notification helper.
 */
package com.zenvivel.strong.socket;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.ChatMessageTable;
import com.zenvivel.strong.db.tables.ConversationTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.db.tables.GroupMemberTable;
import com.zenvivel.strong.db.tables.MsgNotifyTable;
import com.zenvivel.strong.db.tables.MyGroupTable;
import com.zenvivel.strong.db.tables.PostNewCommentTable;
import com.zenvivel.strong.db.tables.SendStatus;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.Common.BadgeInfo;
import com.zenvivel.strong.model.Common.MessagePayload;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.model.manual.Packet;
import com.zenvivel.strong.model.manual.Packet.PacketCML;
import com.zenvivel.strong.model.manual.Packet.PacketHeartbeat;
import com.zenvivel.strong.model.manual.Packet.PacketSysPayload;
import com.zenvivel.strong.ui.board.chat.ChatListFragment;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.NotificationHelper;
import com.zenvivel.strong.util.NotificationPayload;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public class MessageReceiver {

	/**
	 * One processor is shared by every MessageReceiver, because the field is static; start hands
	 * each packet's work to it.
	 */
	private static PacketProcessor executor = new PacketProcessor();

	private byte msgType;
	private byte msgFlag;
	private String msgBody;
	private HeartbeatSocket connection;
	private int userId;
	/**
	 * Built once per instance, with this receiver passed in, and resubmitted on every call to
	 * start, so no new task object is made per packet.
	 */
	private Callable<Integer> receiveTask = new IntegerCallable(this);
	private SocketListener listener;

	/**
	 * The fields must be assigned before the submit, because the submitted task dispatches from
	 * these fields rather than from arguments.
	 */
	public void start(HeartbeatSocket connection, int userId, byte type,
			byte flag, String body) {
		this.connection = connection;
		this.userId = userId;
		this.msgType = type;
		this.msgFlag = flag;
		this.msgBody = body;

		executor.submit(receiveTask);
	}

	/**
	 * Always returns 0, whether or not dispatchPacket handled the packet.
	 */
	final Integer runReceive() {
		dispatchPacket(msgType, msgFlag, msgBody);

		return 0;
	}

	/**
	 * Any exception a handler throws, including a parse failure or a null field, is printed and
	 * turns into false. Type bytes other than 0x02, 0x03, 0x04, 0x05 and 0x07 also give false.
	 */
	private boolean dispatchPacket(byte type, byte flag, String body) {
		CommonUtils.log("receive msg:" + body+ ", type:" +type);
		switch (type) {
		case 0x02:
			try {
				return handleCml(body);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 0x03:
			try {
				return acceptPacket(body);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 0x04:
			try {
				return handleHeartbeat(body);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 0x05:
			try {
				return handleHeartbeatEcho(body);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 0x07:
			try {
				return handleSys(body);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Ignores the body and reports success for every type 0x03 packet.
	 */
	private boolean acceptPacket(String body) {
		return true;
	}

	private boolean handleCml(String body) {
		Gson jp = new Gson();
		PacketCML p2 = jp.fromJson(body, PacketCML.class);
		// The acknowledgement, a type 0x03 packet carrying the received packet id, goes out before
		// any local work. The server is therefore acked even if a later pass throws, because
		// dispatchPacket only prints that exception.
		connection.send2((byte) 0x03, (byte) 0x0,
				PacketBuilder.buildResponsePacket(p2.getPacketid()));
		
		ArrayList<Common.Message> msgs = p2.getMsglist();
		// The order matters: avatars are saved before the conversation rows and messages that
		// refer to them. Each pass re-parses every payload and applies shouldHandle again, except
		// handleGroupCmds, which keeps only messages whose sender id is 3.
		cacheMessages(msgs);
		saveThreads(msgs);
		persistMessages(msgs);
		removeGroupMembers(msgs);
		handleGroupCmds(msgs);
		
		return true;

	}

	private boolean handleSys(String body) {
		Gson jp = new Gson();
		Packet.PacketSys p2 = jp.fromJson(body, Packet.PacketSys.class);
		// The payload arrives as a JSON string inside the outer JSON, so it is parsed a second
		// time.
		PacketSysPayload payload = jp.fromJson(p2.getPayload(), PacketSysPayload.class);

		// Commands other than 1, 2 and 3 are ignored, but the method still returns true.
		switch (payload.getCmd()) {
		case 1:
			if (listener != null)
				listener.onNotice(payload.getEc());
			break;
		case 2:
			Common.MessagePush push = new Gson().fromJson(payload.getEm(),
					Common.MessagePush.class);
			CommonUtils.log("push msg m:" + push.getM() + ", url:" + push.getUrl());
			showPush(push);
			break;
		case 3:
			Common.BadgeCmdMsg msg = new Gson().fromJson(payload.getEm(), Common.BadgeCmdMsg.class);
			ArrayList<BadgeInfo> infos = msg.getInfos();
			String badgeMsg = msg.getMsg();
			// The listener is told about badges even when nopush is set. The time is passed as
			// milliseconds in string form.
			if (listener != null)
				listener.onBadgesReceived(infos, badgeMsg, String.valueOf(toMillis(msg.getTm())));
			
			// Local storage and the notification are skipped only when nopush equals exactly 1.
			if(msg.getNopush() != 1)
				handleBadges(infos, toMillis(msg.getTm()), badgeMsg);
			break;
		}

		return true;
	}

	private boolean handleHeartbeat(String body) {
		Gson jp = new Gson();
		PacketHeartbeat ph = jp.fromJson(body, PacketHeartbeat.class);

		// The reply is sent as type 0x05 with the same packet id and timestamp. Incoming 0x05
		// packets take the handleHeartbeatEcho path instead.
		connection.send2((byte) 0x05, (byte) 0x0,
				PacketBuilder.buildHeartbeatPacket(ph.getPacketid(),
						ph.getTimestamp()));

		return true;
	}

	private boolean handleHeartbeatEcho(String body) {
		Gson jp = new Gson();
		PacketHeartbeat ph = jp.fromJson(body, PacketHeartbeat.class);

		connection.onPong(ph);

		return true;
	}

	/**
	 * For each handled message, the target's avatar is stored, timestamped from the message's ct
	 * seconds. The sender's avatar is also stored when the target type is 210, 230, 220 or 120.
	 */
	private void cacheMessages(List<Common.Message> mList) {
		for (Common.Message m : mList) {
			if (!shouldHandle(m))
				continue;

			Common.MessagePayload mp = new Gson().fromJson(m.getP(),
					Common.MessagePayload.class);
			String timestamp = m.getCt();
			AvatarTable.saveAvatar(mp.getTa().getAtype(), mp.getTa()
					.getTargetid(), mp.getTa().getFlag(), mp.getTa()
					.getNickname(), mp.getTa().getV(), toMillis(timestamp));
			if (mp.getTa().getType() == 210
					|| mp.getTa().getType() == 230
					|| mp.getTa().getType() == 220
					|| mp.getTa().getType() == 120)
				AvatarTable.saveAvatar(mp.getSd().getAtype(), mp.getSd()
						.getAccountid(), mp.getSd().getFlag(), mp.getSd()
						.getNickname(), mp.getSd().getV(), toMillis(timestamp));
		}
	}

	/**
	 * Collapses the batch to one row per thread, then updates or inserts each row in the
	 * conversation table, and finally reports the total unread count.
	 */
	private void saveThreads(List<Common.Message> mList) {
		ContentResolver cr = StrongApplication.getInstance()
				.getContentResolver();
		List<ContentValues> vList = new ArrayList<ContentValues>();
		for (Common.Message m : mList) {
			if (!shouldHandle(m))
				continue;

			Common.MessagePayload mp = new Gson().fromJson(m.getP(),
					Common.MessagePayload.class);

			int threadtype = mp.getTa().getType();

			ContentValues cv = new ContentValues();
			cv.put("thread", m.getT());
			cv.put("targetid", mp.getTa().getTargetid());
			cv.put("avatartype", mp.getTa().getAtype());
			cv.put("threadtype", mp.getTa().getType());
			cv.put("status", 0);

			// unread starts from the stored row plus one, so a stored 4 becomes 5. It stays 1 when
			// the query returns no row or more than one.
			int unread = 1;
			Cursor c = cr.query(ConversationTable.getInstance()
					.getContentUri(1, 0), new String[] { "unread" },
					"thread=?", new String[] { m.getT() }, null);
			if (c != null && c.getCount() == 1 && c.moveToNext()) {
				unread = c.getInt(c.getColumnIndexOrThrow("unread")) + 1;
			}
			c.close();
			cv.put("unread", unread);

			String content = mp.getM();
			String digest = mp.getTxt();
			// An empty txt falls back to the raw message text for the digest.
			if (digest.length() == 0)
				digest = mp.getM();

			// For these three thread types the digest is prefixed with the sender's nickname and a
			// full-width colon. The prefix is dropped when the nickname equals the fixed string in
			// the code.
			if (threadtype == 210
					|| threadtype == 230
					|| threadtype == 220)
				digest = (mp.getSd().getNickname().equals("系统消息") ? ""
						: mp.getSd().getNickname()
								+ "\uFF1A") + digest;

			cv.put("content", content);
			cv.put("digest", digest);
			long timestamp = 0;
			try {
				// ct is in seconds, so "1500" becomes 1500000 ms. A value that cannot be parsed
				// falls back to the current time.
				timestamp = Long.valueOf(m.getCt()) * 1000;
			} catch (Exception e) {
				e.printStackTrace();
				timestamp = System.currentTimeMillis();
			}

			cv.put("timestamp", timestamp);

			// Repeated threads are merged. With a stored unread of 4, three messages in one thread
			// give 5, then 6, then 7. The content, digest and timestamp follow the strictly newest
			// message; on equal timestamps the earlier entry is kept.
			boolean addValues = true;
			for (ContentValues origin : vList) {
				if (origin.getAsString("thread").equals(
						cv.get("thread"))) {
					int uc = origin.getAsInteger("unread") + 1;
					if (cv.getAsLong("timestamp") > origin
							.getAsLong("timestamp")) {
						origin.clear();
						origin.putAll(cv);
					}
					origin.put("unread", uc);
					addValues = false;
					break;
				}
			}
			if (addValues)
				vList.add(cv);
		}

		for (ContentValues cv : vList) {
			String thread = cv.getAsString("thread");
			// The copy drops thread because thread is the update's key. The insert below uses the
			// full values, which include thread.
			ContentValues cv2 = new ContentValues(cv);
			cv2.remove("thread");
			// The row is inserted only when the update matched no row.
			if (cr.update(
					ConversationTable.getInstance().getContentUri(1, 0), cv2,
					"thread=?", new String[] { thread }) < 1) {
				cr.insert(ConversationTable.getInstance().getContentUri(1, 0),
						cv);
			}
		}

		// fire to update unread badges in main ui
		int unread = ConversationTable.getInstance().getUnreadCount(
				StrongApplication.getInstance());
		// -1 is treated as no count available; otherwise the total unread goes to the listener's
		// onKick.
		if (unread != -1 && listener != null)
			listener.onKick(unread);
	}

	/**
	 * Chat-message inserts and post-comment rows are collected into one batch applied at the end.
	 * The content-type 6 and 2 side effects below write to storage immediately, so they land
	 * before the batch.
	 */
	private void persistMessages(List<Common.Message> mList) {
		ContentResolver cr = StrongApplication.getInstance()
				.getContentResolver();
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		for (Common.Message m : mList) {
			if (!shouldHandle(m)) {
				continue;
			}

			Common.MessagePayload mp = new Gson().fromJson(m.getP(),
					Common.MessagePayload.class);
			ContentProviderOperation.Builder builder = ContentProviderOperation
					.newInsert(ChatMessageTable.CONTENT_URI);
			builder.withValue("msgid", m.getU());
			builder.withValue("threadtype", mp.getTa()
					.getType());
			builder.withValue("contenttype", mp.getCtt());
			builder.withValue("avatartype", mp.getSd()
					.getAtype());
			builder.withValue("accountid", m.getS());
			builder.withValue("subtype", mp.getSt());
			builder.withValue("send_status",
					SendStatus.SUCCESS.ordinal());
			builder.withValue("message", mp.getM());
			builder.withValue("text", mp.getTxt());
			builder.withValue("thread", m.getT());
			builder.withValue("atid", mp.getAt()
					.getAccountid());
			builder.withValue("smst", mp.getSmst());
			// The comment row stores this formatted date string, while the chat message row stores
			// milliseconds.
			String ts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.CHINA).format(new Date(toMillis(m.getCt())));
			builder.withValue("_timestamp", toMillis(m.getCt()));

			ops.add(builder.build());

			// post new comment
			if (mp.getCtt() == 6
					&& mp.getSt() == 8101) {
				ContentProviderOperation.Builder builder2 = ContentProviderOperation
						.newInsert(PostNewCommentTable.contentUri);

				String msg = mp.getM();
				Common.PostNewCommentMsg pncm = new Gson().fromJson(msg,
						Common.PostNewCommentMsg.class);
				builder2.withValue("thread", m.getT());
				builder2.withValue("comm_avatar",
						new Gson().toJson(pncm.getCommentuser()));
				builder2.withValue("post_avatar",
						new Gson().toJson(pncm.getPostuser()));
				builder2.withValue("comment",
						pncm.getComment());
				builder2.withValue("comment_resid",
						pncm.getCommentresid());
				builder2.withValue("hasnew", 1);
				builder2.withValue("post_resid",
						pncm.getPostresid());
				builder2.withValue("_timestamp", ts);
				builder2.withValue("title",
						pncm.getTitle());
				builder2.withValue("boardid",
						pncm.getBoardid());
				builder2.withValue("atid", pncm.getAtid());
				builder2.withValue("contenttype",
						mp.getCtt());
				builder2.withValue("subtype", mp.getSt());
				ops.add(builder2.build());
			}

			// Each subtype here updates storage directly: 8202 saves the avatar and friend using
			// the current time, 8204 deletes the friend, 8010 rewrites the conversation's
			// threadtype, 8012 updates the avatar's v, and 8013 resets the friend's update time.
			if (mp.getCtt() == 6) {
				String msg = mp.getM();
				if (mp.getSt() == 8202) { // update threadavatar
					Common.GeneralThreadAvatarMsg mThreadAvatar = new Gson()
							.fromJson(msg, Common.GeneralThreadAvatarMsg.class);
					AvatarTable.saveAvatar(
							mThreadAvatar.getThreadavatar().getAtype(),
							mThreadAvatar.getThreadavatar().getTargetid(),
							mThreadAvatar.getThreadavatar().getFlag(),
							mThreadAvatar.getThreadavatar().getNickname(),
							mThreadAvatar.getThreadavatar().getV(),
							System.currentTimeMillis());
					FriendTable.saveFriend(
							mThreadAvatar.getThreadavatar().getThread(),
							mThreadAvatar.getThreadavatar().getType(),
							mThreadAvatar.getThreadavatar().getAtype(),
							mThreadAvatar.getThreadavatar().getTargetid());
				}
				if (mp.getSt() == 8204) {
					Common.GeneralThreadAvatarMsg mThreadAvatar = new Gson()
							.fromJson(msg, Common.GeneralThreadAvatarMsg.class);
					FriendTable.deleteFriendsByTypeAndTarget(mThreadAvatar.getThreadavatar().getAtype(),
							mThreadAvatar.getThreadavatar().getTargetid());
				}
				if (mp.getSt() == 8010) {
					Common.GeneralGroupMsg g = new Gson()
							.fromJson(msg, Common.GeneralGroupMsg.class);
					
					ContentValues c = new ContentValues();
					c.put("threadtype", g.getGroup().getThread().getType());
					cr.update(ConversationTable.getInstance().getContentUri(1, 0), c, "thread=?", new String[] { g.getGroup().getThread().getThread() });
				}
				if (mp.getSt() == 8012) {

				    Common.GeneralGroupMsg g = new Gson().fromJson(msg, Common.GeneralGroupMsg.class);
					ContentValues values = new ContentValues();
					values.put("v", g.getGroup().getThread().getV());
					cr.update(AvatarTable.getInstance().getContentUri(1, 0), values,
							"targetid=? and type=?", new String[] {
									String.valueOf(g.getGroup().getThread().getTargetid()),
									String.valueOf(g.getGroup().getThread()
											.getAtype()) });
				}
				
				if(mp.getSt() == 8013)
					FriendTable.getInstance().resetUpdateTime(StrongApplication.getInstance(), mp.getTa().getThread());
			}

			// Content type 2 carries an app URL. Only the link.act category fills the fixed avatar
			// and upserts its thread.
			if (mp.getCtt() == 2) {
				String url = Appurl.parser(mp.getM()).getCategory();
				if (url != null && url.equals("link.act")) {
					// Ids 2 and 5 match the avatar arguments passed to upsertThread below.
					AvatarTable.saveAvatar(
							2, 5, 0, "活动中心",
							"A1A", toMillis(m.getCt()));
					ChatListFragment
							.upsertThread("0d:3:5:0", mp.getM(), 2, 5,
									110,
									mp.getTxt(), System.currentTimeMillis(),
									SendStatus.SUCCESS.ordinal());
				}
			}

			// indexOf compares against the whole list, not just the handled messages. At most the
			// first message can raise a notification, and if that message was filtered out, the
			// batch raises none.
			if (mList.indexOf(m) == 0) {
				if (shouldNotify(mp)) {
					NotificationPayload np = new NotificationPayload();
					np.setType(1)
							.setTitle(mp.getTa().getNickname())
							.setContent(mp.getTxt().length() == 0 ? mp.getM() : mp
									.getTxt()).setThread(m.getT())
							.setThreadType(mp.getTa().getType())
							.setTargetId(mp.getTa().getTargetid());
					NotificationHelper.getInstance().showNotification(StrongApplication.getInstance(),
							np.self());
				}
			}
		}

		try {
			// A RemoteException or OperationApplicationException is printed and nothing else is
			// done with it.
			if (ops.size() > 0)
				cr.applyBatch(
						"com.zenvivel.strong.db",
						ops);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * For content type 6, subtypes 8001 and 8004 delete and then re-insert the affected members,
	 * while 8002 and 8003 only delete them. Each message's batch is applied right away rather than
	 * at the end.
	 */
	private void removeGroupMembers(List<Common.Message> mList) {
		ContentResolver cr = StrongApplication.getInstance()
				.getContentResolver();

		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		for (Common.Message m : mList) {
			if (!shouldHandle(m))
				continue;

			Common.MessagePayload mp = new Gson().fromJson(m.getP(),
					Common.MessagePayload.class);
			String content = mp.getM();
			int targetdid = Integer.valueOf(mp.getTa().getTargetid());

			if (mp.getCtt() == 6) {
				if (mp.getSt() == 8001 || mp.getSt() == 8004) {
					// The ids are joined with commas, so invitees 11 and 12 give "11,12". These
					// ids are written straight into the delete clause.
					String ids = "";

					if (mp.getSt() == 8001) {
						Common.GroupInviteUsersMsg m1 = new Gson().fromJson(
								content,
								Common.GroupInviteUsersMsg.class);
						for (Common.Avatar a : m1.getInvitees()) {
							ids += String.valueOf(a.getAccountid());
							if (m1.getInvitees().indexOf(a) != m1.getInvitees()
									.size() - 1)
								ids += ",";

							ContentProviderOperation.Builder builder = ContentProviderOperation
									.newInsert(GroupMemberTable.getInstance()
											.getContentUri(100, 0));
							builder.withValue("accountid",
									a.getAccountid());
							builder.withValue("groupid", mp
									.getTa().getTargetid());
							ops.add(builder.build());
						}
					} else {
						Common.GroupUserJoinedMsg m2 = new Gson().fromJson(
								content,Common.GroupUserJoinedMsg.class);
						ids += String.valueOf(m2.getJoineduser()
								.getAccountid());

						ContentProviderOperation.Builder builder = ContentProviderOperation
								.newInsert(GroupMemberTable.getInstance()
										.getContentUri(100, 0));
						builder.withValue("accountid",
								m2.getJoineduser().getAccountid());
						builder.withValue("groupid", mp
								.getTa().getTargetid());
						ops.add(builder.build());
					}

					// The delete runs before the inserts, so members who are already stored are
					// replaced rather than duplicated. ops is cleared afterwards so the next
					// message starts a fresh batch.
					if (!ids.equals("")) {
						cr.delete(GroupMemberTable.getInstance()
								.getContentUri(100, 0),
								"groupid=? and accountid in(" + ids + ")",
								new String[] { String.valueOf(targetdid) });
						try {
							if (ops.size() > 0)
								cr.applyBatch("com.zenvivel.strong.db",
										ops);
						} catch (RemoteException e) {
							e.printStackTrace();
						} catch (OperationApplicationException e) {
							e.printStackTrace();
						}
						ops.clear();
					}
				} else if (mp.getSt() == 8002 || mp.getSt() == 8003) {
					// Only one account id is collected here, the banned or quitting user, and it
					// is bound as the single argument.
					String ids = "";

					if (mp.getSt() == 8002) {
						Common.GroupBanUserMsg m1 = new Gson()
								.fromJson(content, Common.GroupBanUserMsg.class);
						ids += String.valueOf(m1.getBaneduser()
								.getAccountid());
					} else {
						Common.GroupUserQuitMsg m2 = new Gson().fromJson(content,
								Common.GroupUserQuitMsg.class);
						ids += String.valueOf(m2.getQuituser()
								.getAccountid());
					}

					if (!ids.equals("")) {
						cr.delete(GroupMemberTable.getInstance()
								.getContentUri(100, 0),
								"groupid=? and accountid in(?)",
								new String[] { String.valueOf(targetdid),
										ids });
					}
				}

			}
		}
	}

	/**
	 * Only messages from sender id 3 are processed here, with no shouldHandle check, which is the
	 * reverse of the other passes.
	 */
	private void handleGroupCmds(List<Common.Message> mList) {
		for (Common.Message m : mList) {
			if (m.getS() != 3)
				continue;
			Common.MessagePayload mp = new Gson().fromJson(m.getP(),
					Common.MessagePayload.class);
			String content = mp.getM();
			
			if (mp.getSt() == 2002) { // group info changed
				Common.GroupInfoCmdMsg gi = new Gson().fromJson(content,
						Common.GroupInfoCmdMsg.class);
				Common.GroupInfoCmdMsgGroup g = gi.getGroup();
				// The group's leader field is taken from master when the thread type is 210, and
				// from boss otherwise.
				MyGroupTable.saveGroup(
						g.getThread().getThread(),
						g.getThread().getType() == 210 ? g
								.getMaster() : g.getBoss(),
						g.getCurrentmembercount(), g.getMaxmembercount(), g
								.getXp().getLevel(), g.getXp().getExp(), g
								.getXp().getMaxexp(),
						g.getThread().getTargetid(),
						g.getThread().getAtype(), g.getThread().getV(), g.getGameid(),"","");
				FriendTable
						.saveFriend(g.getThread().getThread(),
								g.getThread().getType(),
								g.getThread().getAtype(),
								g.getThread().getTargetid());
				
				AvatarTable.saveAvatar(g.getThread().getAtype(), g.getThread().getTargetid(), g.getThread().getFlag(), g.getThread().getNickname(), g.getThread().getV(), toMillis(m.getCt()));
				FriendTable.getInstance().resetUpdateTime(StrongApplication.getInstance(), g.getThread().getThread());
			} else if (mp.getSt() == 2001) { // xp changed
				Common.XpChangedMsg x = new Gson().fromJson(content,
						Common.XpChangedMsg.class);
				// An xp change reaches the listener only when alert is non-zero.
				if (x.getAlert() != 0) {
					if (listener != null)
						listener.onCounters(x.getLevel(), x.getExp(),
								x.getMaxexp(), x.getXp(),
								x.getOldlevel(), x.getOldexp(),
								x.getOldmaxexp());
				}
			}
		}
	}

	/**
	 * A message passes if it was sent to this user by another account other than 3 with a chat
	 * thread type and the mention rule allows it, or if it is a broadcast with r 0 and mt 1.
	 * Broadcasts skip the mention and type checks.
	 */
	private boolean shouldHandle(Common.Message message) {
		Common.MessagePayload mp = new Gson().fromJson(message.getP(),
				Common.MessagePayload.class);

		ArrayList<Integer> atUsers = mp.getAu();
		// A null mention list counts as mentioning this user.
		boolean isAtMe = atUsers == null || atUsers.contains(userId);
		boolean isAtAll = mp.getAl() == 3;
		// Reduces to !isAtAll || isAtMe. When al is 3, a list [7] with userId 9 rejects the
		// message, while a list [9] or a null list accepts it.
		boolean shouldHandle = !isAtAll || (isAtAll && isAtMe);
		boolean isValid = isChatType(mp);

		// messages addressed to this user from someone else, or broadcasts
		return (message.getR() == userId && message.getS() != userId
				&& message.getS() != 3 && shouldHandle && isValid)
				|| (message.getR() == 0 && message.getMt() == 1);

	}

	/**
	 * Accepts only thread types 0, 230, 210, 220, 110 and 120.
	 */
	private boolean isChatType(MessagePayload mp) {
		int type = mp.getTa().getType();
		mp.getTa().getThread();

		return type == 0
				|| type == 230
				|| type == 210
				|| type == 220
				|| type == 110
				|| type == 120;
	}

	/**
	 * Returns false whenever the app is in the foreground. In the background, al 1 or a mention of
	 * this user notifies, and al 2 suppresses. A null mention list counts as a mention, so it
	 * always notifies.
	 */
	private boolean shouldNotify(MessagePayload mp) {
		if (!CommonUtils.isAppInBackground(StrongApplication.getInstance()))
			return false;

		int pl = mp.getAl();
		ArrayList<Integer> atUsers = mp.getAu();
		boolean isAtMe = atUsers == null || atUsers.contains(userId);

		if (pl == 1 || isAtMe) {
			return true;
		} else if (pl == 2) {
			return false;
		} else {
			ContentResolver cr = StrongApplication.getInstance()
					.getContentResolver();
			int type = mp.getTa().getType();

			// The -1 defaults stay when there is no settings row. allmsg is then not 0, so the
			// later checks still run.
			int messg_private = -1;
			int messg_classat = -1;
			int messg_groupat = -1;
			int messg_sysmsg = -1;
			int messg_allmsg = -1;

			Cursor c = cr
					.query(MsgNotifyTable.getInstance()
							.getContentUri(100, 0), null,
							null, null, null);
			if (c != null && c.moveToNext()) {
				messg_private = c.getInt(c
						.getColumnIndexOrThrow("private"));
				messg_classat = c.getInt(c
						.getColumnIndexOrThrow("classat"));
				messg_groupat = c.getInt(c
						.getColumnIndexOrThrow("groupat"));
				messg_sysmsg = c.getInt(c
						.getColumnIndexOrThrow("sysmsg"));
				messg_allmsg = c.getInt(c
						.getColumnIndexOrThrow("allmsg"));
			}
			if (c != null)
				c.close();

			// allmsg 0 blocks every notification that reaches this point, before any per-type
			// setting is looked at.
			if (messg_allmsg == 0)
				return false;

			// A private thread notifies only with private set to 1. Otherwise type 0 matches none
			// of the later checks and ends in false.
			if (type == 0 && messg_private == 1) {
				return true;
			}

			if ((type == 230 || type == 220)
					&& messg_classat == 0)
				return false;
			if (type == 210 && messg_groupat == 0)
				return false;

			if (type == 110 && messg_sysmsg == 1)
				return true;

			// check is friend setting
			if (type == 210
					|| type == 230
					|| type == 220
					|| type == 120) {

				int tid = mp.getTa().getTargetid();
				Cursor c1 = cr.query(FriendTable.getInstance().getContentUri(
						1, 0), new String[] { "notify" },
						"targetid=?", new String[] { String.valueOf(tid) },
						null);
				if (c1 != null) {
					if (c1.getCount() == 1 && c1.moveToNext()) {
						int notify = c1.getInt(0);
						if (notify == 1) {
							c1.close();
							return true;
						} else {
							c1.close();
							return false;
						}
					} else {
						c1.close();
					}
				}
			}
		}

		return false;
	}

	/**
	 * An empty string means now, and anything else is seconds times 1000. Text that is not a
	 * number throws, which dispatchPacket catches.
	 */
	private Long toMillis(String second) {
		if (second.equals(""))
			return System.currentTimeMillis();
		else
			return Long.valueOf(second) * 1000;
	}

	public void setListener(SocketListener listener) {
		this.listener = listener;
	}

	/**
	 * The notification type is the current time truncated to int, and the app URL is the push url
	 * after a fixed goto prefix.
	 */
	private void showPush(Common.MessagePush push) {
		NotificationPayload np = new NotificationPayload();
		String msg = push.getM();
		String url = "app://goto." + push.getUrl();
		long time = System.currentTimeMillis();
		np.setType((int) time).setTitle("小伙伴")
				.setContent(msg).setTimestamp(time).setAppUrl(url);
		NotificationHelper.getInstance().showNotification(StrongApplication.getInstance(), np.self());
	}

	/**
	 * Runs only when the stored allmsg is 1, so a missing settings row does nothing. The stored
	 * timestamp is read once, before the loop.
	 */
	private void handleBadges(ArrayList<BadgeInfo> infos, long tm, String msgs) {
		ContentResolver cr = StrongApplication.getInstance()
				.getContentResolver();
		int allmsg = -1;
		long timestamp = 0;
		Cursor c = cr.query(MsgNotifyTable.getInstance()
				.getContentUri(100, 0), null, null, null, null);
		if (c != null && c.moveToNext()) {
			allmsg = c.getInt(c
					.getColumnIndexOrThrow("allmsg"));
			timestamp = c.getLong(c
					.getColumnIndexOrThrow("timestamp"));
		}
		if (c != null)
			c.close();
		if (allmsg == 1) {
			for (BadgeInfo info : infos) {

				// Each info with a non-empty message and a time newer than the stored one raises
				// its own notification. Types 11 and 13 also upsert the message text, so three
				// qualifying infos show three notifications.
				if (!TextUtils.isEmpty(msgs) && tm > timestamp) {
					
					switch(info.type){
					
					case 11 :
						MsgNotifyTable.getInstance().upsertMessage(
							StrongApplication.getInstance(), msgs,
							String.valueOf(tm), userId);
						break;
					case 13 :
						MsgNotifyTable.getInstance().upsertMessage(
							StrongApplication.getInstance(), msgs,
							String.valueOf(tm), userId);
						break;
					}
					

					// showNotification
					NotificationPayload np = new NotificationPayload();
					np.setType(2)
							.setTitle("小伙伴")
							.setContent(msgs).setTimestamp(tm).setAppUrl("app://goto.mymsg");
					NotificationHelper.getInstance().showNotification(
							StrongApplication.getInstance(),
							np.self());
				}
			}
		}
	}
}
