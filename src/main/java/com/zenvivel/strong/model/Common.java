/*
 * Plain public-field holders with getters, and setters on the fields a caller changes in place.
 * Nearly every string field starts as "" and most list fields as empty ArrayLists, so a holder
 * made with new returns these instead of null. Nested holder fields such as sender, body, thread,
 * xp or group have no initial value and stay null until set. Content is the base of
 * CommentContent, PostContent and PostConsumptionContent, Group the base of GroupInfoCmdMsgGroup,
 * and BadgeInfo the only Parcelable.
 */
package com.zenvivel.strong.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Nested types that several API answers share. Field names are the JSON names.
 */
public class Common {

	/**
	 * A user as other answers embed it (sender, liker, member, ...).
	 */
	public static class Avatar {
		/**
		 * accountid and nickname are the only fields with setters. The others are read through
		 * getters and written only through the public fields.
		 */
		public int accountid;
		public int atype;
		public String v = "";
		public String nickname = "";
		public int level;
		public int levelconsumption;
		public int ismaster;
		public int isgoodhelper;
		/**
		 * Starts as "", so getAuthentication on a fresh Avatar returns "" rather than null.
		 */
		public String authentication = "";

		public int getAccountid() {
			return accountid;
		}

		public void setAccountid(int accountid) {
			this.accountid = accountid;
		}

		public int getAtype() {
			return atype;
		}

		public String getV() {
			return v;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public int getLevel() {
			return level;
		}

		public int getLevelconsumption() {
			return levelconsumption;
		}

		public int getIsmaster() {
			return ismaster;
		}

		public int getIsgoodhelper() {
			return isgoodhelper;
		}

		public String getAuthentication() {
			return authentication;
		}
	}

	/**
	 * A chat target: a user, a group or a public account, with its thread.
	 */
	public static class ThreadAvatar {
		/**
		 * The class has getters only, so its fields are filled through the public fields. type and
		 * atype are two separate ints.
		 */
		public String thread = "";
		public int type;
		public int atype;
		public int targetid;
		public int flag;
		public String nickname = "";
		public String v = "";

		public String getThread() {
			return thread;
		}

		public int getType() {
			return type;
		}

		public int getAtype() {
			return atype;
		}

		public int getTargetid() {
			return targetid;
		}

		public int getFlag() {
			return flag;
		}

		public String getNickname() {
			return nickname;
		}

		public String getV() {
			return v;
		}
	}

	/**
	 * The body of a post or comment. voice is a JSON string of the voice info.
	 */
	public static class Body {
		public String html = "";
		public String voice = "";
		/**
		 * html and voice start as "" and images as an empty list, so a Body made with new can be
		 * read without null checks on these three.
		 */
		public ArrayList<String> images = new ArrayList<String>();

		public String getHtml() {
			return html;
		}

		public String getVoice() {
			return voice;
		}

		public ArrayList<String> getImages() {
			return images;
		}
	}

	/**
	 * A tag as held in Content.tags: an int tagid and a name that starts as "".
	 */
	public static class Tag {
		public int tagid;
		public String name = "";

		public int getTagid() {
			return tagid;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Repeats Avatar's accountid, atype, v and nickname and adds mood, but does not extend Avatar,
	 * so code that takes an Avatar cannot take it.
	 */
	public static class ContentLikesItem {
		public int accountid;
		public int atype;
		public String v = "";
		public String nickname = "";
		public int mood;

		public int getAccountid() {
			return accountid;
		}

		public void setAccountid(int accountid) {
			this.accountid = accountid;
		}

		public int getAtype() {
			return atype;
		}

		public String getV() {
			return v;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public int getMood() {
			return mood;
		}
	}

	/**
	 * A post or a comment.
	 */
	public static class Content {
		/**
		 * id_ is a long here, while most other id_ fields in this file are ints. setId_ takes a
		 * long to match.
		 */
		public long id_;
		public String resid = "";
		public String title = "";
		/**
		 * sender and body have no initial value, so getSender and getBody return null until
		 * something sets them.
		 */
		public Avatar sender;
		public Body body;
		public String createdtime = "";
		public String updatedtime = "";
		public int flag;
		/**
		 * The like and comment counters, isliked, iscommented and flag have setters, so a shown
		 * item can be updated in place. countviews has only a getter.
		 */
		public int countlikes;
		public int countcomments;
		public int countviews;
		public int isliked;
		public int iscommented;
		public String at_name = "";
		/**
		 * tags and likes start as empty lists. likestype is a separate int beside the likes list.
		 */
		public ArrayList<Tag> tags = new ArrayList<Tag>();
		public String gameappurl = "";
		public String taxonomyappurl = "";
		public ArrayList<ContentLikesItem> likes = new ArrayList<ContentLikesItem>();
		public int likestype;

		public long getId_() {
			return id_;
		}

		public void setId_(long id_) {
			this.id_ = id_;
		}

		public String getResid() {
			return resid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public Avatar getSender() {
			return sender;
		}

		public Body getBody() {
			return body;
		}

		public String getCreatedtime() {
			return createdtime;
		}

		public String getUpdatedtime() {
			return updatedtime;
		}

		public int getFlag() {
			return flag;
		}

		public void setFlag(int flag) {
			this.flag = flag;
		}

		public int getCountlikes() {
			return countlikes;
		}

		public void setCountlikes(int countlikes) {
			this.countlikes = countlikes;
		}

		public int getCountcomments() {
			return countcomments;
		}

		public void setCountcomments(int countcomments) {
			this.countcomments = countcomments;
		}

		public int getCountviews() {
			return countviews;
		}

		public int getIsliked() {
			return isliked;
		}

		public void setIsliked(int isliked) {
			this.isliked = isliked;
		}

		public int getIscommented() {
			return iscommented;
		}

		public void setIscommented(int iscommented) {
			this.iscommented = iscommented;
		}

		public String getAt_name() {
			return at_name;
		}

		public ArrayList<Tag> getTags() {
			return tags;
		}

		public String getGameappurl() {
			return gameappurl;
		}

		public String getTaxonomyappurl() {
			return taxonomyappurl;
		}

		public ArrayList<ContentLikesItem> getLikes() {
			return likes;
		}

		public int getLikestype() {
			return likestype;
		}
	}

	/**
	 * Adds floor, atid and a poll option list to Content. CommentCreate and CommentList return
	 * this type.
	 */
	public static class CommentContent extends Content {
		public int floor;
		public int atid;
		public ArrayList<PollOption> polloptions = new ArrayList<PollOption>();

		public int getFloor() {
			return floor;
		}

		public int getAtid() {
			return atid;
		}

		public ArrayList<PollOption> getPolloptions() {
			return polloptions;
		}
	}

	public static class PostContent extends Content {
		/**
		 * The list holds Content, not CommentContent, so its entries carry no floor, atid or poll
		 * options.
		 */
		public ArrayList<Content> comments = new ArrayList<Content>();

		public ArrayList<Content> getComments() {
			return comments;
		}
	}

	/**
	 * Getters exist only for id_, text and percent, so vote and total are read through the public
	 * fields. percent is a float.
	 */
	public static class PollOption {
		public int id_;
		public String text = "";
		public int vote;
		public float percent;
		public int total;

		public int getId_() {
			return id_;
		}

		public String getText() {
			return text;
		}

		public float getPercent() {
			return percent;
		}
	}

	/**
	 * Has no getters or setters: every field is used directly. user is null and title is "" until
	 * set.
	 */
	public static class Act {
		/**
		 * Id of the poll (type 1), complaint (type 2) or 商不起 item (type 3).
		 */
		public int id_;
		public int type;
		public String title = "";
		public int joins;
		public int me_join;
		public Avatar user;
	}

	/**
	 * star and favorrate are doubles. id_, name and icon have setters, the same three that Game
	 * exposes.
	 */
	public static class GameListItem {
		public int id_;
		public String name = "";
		public String icon = "";
		public int countplayer;
		public double star;
		public int flag;
		public int countposts;
		public String packagename = "";
		public int avgcost;
		public double favorrate;
		public String downloadurl = "";
		public String identity = "";

		public int getId_() {
			return id_;
		}

		public void setId_(int id_) {
			this.id_ = id_;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public int getCountplayer() {
			return countplayer;
		}

		public double getStar() {
			return star;
		}

		public int getFlag() {
			return flag;
		}

		public int getCountposts() {
			return countposts;
		}

		public String getPackagename() {
			return packagename;
		}

		public int getAvgcost() {
			return avgcost;
		}

		public double getFavorrate() {
			return favorrate;
		}

		public String getDownloadurl() {
			return downloadurl;
		}

		public String getIdentity() {
			return identity;
		}
	}

	/**
	 * Holds only id_, name and icon, each with a getter and a setter. GameListItem and GameInfo
	 * are separate classes, not subclasses.
	 */
	public static class Game {
		public int id_;
		public String name = "";
		public String icon = "";

		public int getId_() {
			return id_;
		}

		public void setId_(int id_) {
			this.id_ = id_;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}
	}

	/**
	 * Three ints with getters only. This is the type of Group.xp and of the xp of BoardClasslist
	 * groups.
	 */
	public static class GroupXp {
		public int level;
		public int exp;
		public int maxexp;

		public int getLevel() {
			return level;
		}

		public int getExp() {
			return exp;
		}

		public int getMaxexp() {
			return maxexp;
		}
	}

	/**
	 * thread and xp have no initial value and are null until set. Every field has a getter and
	 * none has a setter.
	 */
	public static class Group {
		public int id_;
		public ThreadAvatar thread;
		public int currentmembercount;
		public int maxmembercount;
		public GroupXp xp;
		public int gameid;

		public int getId_() {
			return id_;
		}

		public ThreadAvatar getThread() {
			return thread;
		}

		public int getCurrentmembercount() {
			return currentmembercount;
		}

		public int getMaxmembercount() {
			return maxmembercount;
		}

		public GroupXp getXp() {
			return xp;
		}

		public int getGameid() {
			return gameid;
		}
	}

	/**
	 * checked has only a setter, and boss has both. boss is an Avatar here, while
	 * GroupInfoCmdMsgGroup keeps boss as a string.
	 */
	public static class GroupDetailCheckingame {
		public int checked;
		public Avatar boss;

		public void setChecked(int checked) {
			this.checked = checked;
		}

		public Avatar getBoss() {
			return boss;
		}

		public void setBoss(Avatar boss) {
			this.boss = boss;
		}
	}

	/**
	 * A chat message. p is a JSON string of a MessagePayload, ct the time in seconds.
	 */
	public static class Message {
		public String u = "";
		public int s;
		public int r;
		public String t = "";
		public String p = "";
		public String ct = "";
		public int mt;

		public String getU() {
			return u;
		}

		public int getS() {
			return s;
		}

		public int getR() {
			return r;
		}

		public String getT() {
			return t;
		}

		public String getP() {
			return p;
		}

		public String getCt() {
			return ct;
		}

		public int getMt() {
			return mt;
		}
	}

	public static class MessagePayloadSd {
		public int accountid;
		public int atype;
		public int flag;
		public String nickname = "";
		public String v = "";

		public int getAccountid() {
			return accountid;
		}

		public int getAtype() {
			return atype;
		}

		public int getFlag() {
			return flag;
		}

		public String getNickname() {
			return nickname;
		}

		public String getV() {
			return v;
		}
	}

	public static class MessagePayloadAt {
		public int accountid;

		public int getAccountid() {
			return accountid;
		}
	}

	public static class MessagePayload {
		/**
		 * These three holder fields have no initial value, unlike the string fields below, which
		 * start as "".
		 */
		public ThreadAvatar ta;
		public MessagePayloadSd sd;
		public MessagePayloadAt at;
		public int ctt;
		public int st;
		public String m = "";
		public String txt = "";
		public String smst = "";
		public ArrayList<Integer> au; // null when the message is not addressed to some users only
		public int al;

		public ThreadAvatar getTa() {
			return ta;
		}

		public MessagePayloadSd getSd() {
			return sd;
		}

		public MessagePayloadAt getAt() {
			return at;
		}

		public int getCtt() {
			return ctt;
		}

		public int getSt() {
			return st;
		}

		public String getM() {
			return m;
		}

		public String getTxt() {
			return txt;
		}

		public String getSmst() {
			return smst;
		}

		public ArrayList<Integer> getAu() {
			return au;
		}

		public int getAl() {
			return al;
		}
	}

	public static class MessagePush {
		public String m = "";
		public String url = "";

		public String getM() {
			return m;
		}

		public String getUrl() {
			return url;
		}
	}

	/**
	 * writeToParcel writes type and then count, and createFromParcel reads them back in that
	 * order. A new field must be written and read at the same position in both, or the values
	 * shift.
	 */
	public static class BadgeInfo implements Parcelable {
		public int type;
		public int count;

		@Override
		public int describeContents() {
			// Zero because the parcel carries only two ints and no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(type);
			dest.writeInt(count);
		}

		/**
		 * Android looks this field up by name when it rebuilds the object, so it must stay public,
		 * static, final and named CREATOR.
		 */
		public static final Parcelable.Creator<BadgeInfo> CREATOR = new Parcelable.Creator<BadgeInfo>() {
			@Override
			public BadgeInfo createFromParcel(Parcel in) {
				BadgeInfo info = new BadgeInfo();
				info.type = in.readInt();
				info.count = in.readInt();
				return info;
			}

			@Override
			public BadgeInfo[] newArray(int size) {
				// Returns an array of nulls of the requested size, as the Parcelable.Creator
				// contract expects.
				return new BadgeInfo[size];
			}
		};
	}

	public static class BadgeCmdMsg {
		/**
		 * infos starts empty, so getInfos on a fresh message never returns null. nopush is an int,
		 * not a boolean.
		 */
		public ArrayList<BadgeInfo> infos = new ArrayList<BadgeInfo>();
		public String msg = "";
		public String tm = "";
		public int nopush;

		public ArrayList<BadgeInfo> getInfos() {
			return infos;
		}

		public String getMsg() {
			return msg;
		}

		public String getTm() {
			return tm;
		}

		public int getNopush() {
			return nopush;
		}
	}

	public static class PostNewCommentMsg {
		/**
		 * commentuser and postuser have no initial value. The three resid-like strings start as
		 * "", and boardid and atid are ints.
		 */
		public Avatar commentuser;
		public Avatar postuser;
		public String comment = "";
		public String commentresid = "";
		public String postresid = "";
		public String title = "";
		public int boardid;
		public int atid;

		public Avatar getCommentuser() {
			return commentuser;
		}

		public Avatar getPostuser() {
			return postuser;
		}

		public String getComment() {
			return comment;
		}

		public String getCommentresid() {
			return commentresid;
		}

		public String getPostresid() {
			return postresid;
		}

		public String getTitle() {
			return title;
		}

		public int getBoardid() {
			return boardid;
		}

		public int getAtid() {
			return atid;
		}
	}

	/**
	 * Wraps a single ThreadAvatar, which is null until set.
	 */
	public static class GeneralThreadAvatarMsg {
		public ThreadAvatar threadavatar;

		public ThreadAvatar getThreadavatar() {
			return threadavatar;
		}
	}

	/**
	 * Wraps a single Group, which is null until set.
	 */
	public static class GeneralGroupMsg {
		public Group group;

		public Group getGroup() {
			return group;
		}
	}

	/**
	 * invitees starts as an empty list, so getInvitees never returns null on a fresh message.
	 */
	public static class GroupInviteUsersMsg {
		public ArrayList<Avatar> invitees = new ArrayList<Avatar>();

		public ArrayList<Avatar> getInvitees() {
			return invitees;
		}
	}

	/**
	 * This and the next two classes each wrap one Avatar under its own JSON name. The Avatar is
	 * null until set.
	 */
	public static class GroupUserJoinedMsg {
		public Avatar joineduser;

		public Avatar getJoineduser() {
			return joineduser;
		}
	}

	public static class GroupBanUserMsg {
		public Avatar baneduser;

		public Avatar getBaneduser() {
			return baneduser;
		}
	}

	public static class GroupUserQuitMsg {
		public Avatar quituser;

		public Avatar getQuituser() {
			return quituser;
		}
	}

	/**
	 * Inherits every Group field and getter and adds master and boss as strings that start as "".
	 */
	public static class GroupInfoCmdMsgGroup extends Group {
		public String master = "";
		public String boss = "";

		public String getMaster() {
			return master;
		}

		public String getBoss() {
			return boss;
		}
	}

	/**
	 * group is typed as the subclass, so getGroup returns master and boss without a cast.
	 */
	public static class GroupInfoCmdMsg {
		public GroupInfoCmdMsgGroup group;

		public GroupInfoCmdMsgGroup getGroup() {
			return group;
		}
	}

	/**
	 * Pairs each of level, exp and maxexp with an old-prefixed counterpart, beside xp and alert.
	 * All eight are ints with getters only.
	 */
	public static class XpChangedMsg {
		public int alert;
		public int level;
		public int exp;
		public int maxexp;
		public int xp;
		public int oldlevel;
		public int oldexp;
		public int oldmaxexp;

		public int getAlert() {
			return alert;
		}

		public int getLevel() {
			return level;
		}

		public int getExp() {
			return exp;
		}

		public int getMaxexp() {
			return maxexp;
		}

		public int getXp() {
			return xp;
		}

		public int getOldlevel() {
			return oldlevel;
		}

		public int getOldexp() {
			return oldexp;
		}

		public int getOldmaxexp() {
			return oldmaxexp;
		}
	}

	/**
	 * status is the only field with a setter. inviter is null until set.
	 */
	public static class FriendInviteMsg {
		public Avatar inviter;
		public String resid = "";
		public int status;

		public Avatar getInviter() {
			return inviter;
		}

		public String getResid() {
			return resid;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}

	/**
	 * As in FriendInviteMsg, status is the only field with a setter. applier and group are null
	 * until set.
	 */
	public static class GroupApplyMsg {
		public Avatar applier;
		public Group group;
		public String resid = "";
		public int status;

		public Avatar getApplier() {
			return applier;
		}

		public Group getGroup() {
			return group;
		}

		public String getResid() {
			return resid;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}

	/**
	 * Every field is a string that starts as "", read through getters only.
	 */
	public static class PrizeMsg {
		public String msg = "";
		public String pname = "";
		public String pcode = "";
		public String appurl = "";
		public String gname = "";
		public String title = "";
		public String resid = "";
		public String description = "";
		public String icon = "";

		public String getMsg() {
			return msg;
		}

		public String getPname() {
			return pname;
		}

		public String getPcode() {
			return pcode;
		}

		public String getAppurl() {
			return appurl;
		}

		public String getGname() {
			return gname;
		}

		public String getTitle() {
			return title;
		}

		public String getResid() {
			return resid;
		}

		public String getDescription() {
			return description;
		}

		public String getIcon() {
			return icon;
		}
	}

	public static class TitleMsg {
		public String title = "";

		public String getTitle() {
			return title;
		}
	}

	/**
	 * Six strings that start as "", with getters only.
	 */
	public static class BusinessLinkApp {
		public String linkurl = "";
		public String avatar = "";
		public String img = "";
		public String title = "";
		public String summary = "";
		public String fromurl = "";

		public String getLinkurl() {
			return linkurl;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getImg() {
			return img;
		}

		public String getTitle() {
			return title;
		}

		public String getSummary() {
			return summary;
		}

		public String getFromurl() {
			return fromurl;
		}
	}

	public static class BusinessPubAppArticlesItem {
		public String title = "";
		public String content = "";
		public String image_url = "";
		public String url = "";

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getImage_url() {
			return image_url;
		}

		public String getUrl() {
			return url;
		}
	}

	public static class BusinessPubApp {
		/**
		 * articles starts as an empty list, so getArticles never returns null on a fresh object.
		 */
		public ArrayList<BusinessPubAppArticlesItem> articles = new ArrayList<BusinessPubAppArticlesItem>();

		public ArrayList<BusinessPubAppArticlesItem> getArticles() {
			return articles;
		}
	}

	/**
	 * flag is the only field with a setter. sender is null until set, and id_ is an int.
	 */
	public static class UserMsginbox {
		public int id_;
		public Avatar sender;
		public String createdtime = "";
		public int type;
		public String content = "";
		public String postimage = "";
		public String postsummary = "";
		public String postappurl = "";
		public int flag;
		public String refresid = "";

		public int getId_() {
			return id_;
		}

		public Avatar getSender() {
			return sender;
		}

		public String getCreatedtime() {
			return createdtime;
		}

		public int getType() {
			return type;
		}

		public String getContent() {
			return content;
		}

		public String getPostimage() {
			return postimage;
		}

		public String getPostsummary() {
			return postsummary;
		}

		public String getPostappurl() {
			return postappurl;
		}

		public int getFlag() {
			return flag;
		}

		public void setFlag(int flag) {
			this.flag = flag;
		}

		public String getRefresid() {
			return refresid;
		}
	}

	/**
	 * createdtime and type have setters, and the rest only getters. sender is null until set.
	 */
	public static class TimelineItem {
		public String createdtime = "";
		public int type;
		public Avatar sender;
		public String title = "";
		public String content = "";
		public String appurl = "";

		public String getCreatedtime() {
			return createdtime;
		}

		public void setCreatedtime(String createdtime) {
			this.createdtime = createdtime;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public Avatar getSender() {
			return sender;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getAppurl() {
			return appurl;
		}
	}

	public static class FeedTimelineItem {
		/**
		 * A PostContent, so the post arrives with its own comments list. It is null until set.
		 */
		public PostContent post;

		public PostContent getPost() {
			return post;
		}
	}

	/**
	 * Uses targetid where Avatar uses accountid. It has getters only.
	 */
	public static class UserRecommended {
		public int targetid;
		public int atype;
		public String v = "";
		public String nickname = "";

		public int getTargetid() {
			return targetid;
		}

		public int getAtype() {
			return atype;
		}

		public String getV() {
			return v;
		}

		public String getNickname() {
			return nickname;
		}
	}

	/**
	 * Has the same five fields as Avatar's accountid, atype, v, nickname and levelconsumption, but
	 * as its own class with getters only.
	 */
	public static class ContentSender {
		public int accountid;
		public int atype;
		public String v = "";
		public String nickname = "";
		public int levelconsumption;

		public int getAccountid() {
			return accountid;
		}

		public int getAtype() {
			return atype;
		}

		public String getV() {
			return v;
		}

		public String getNickname() {
			return nickname;
		}

		public int getLevelconsumption() {
			return levelconsumption;
		}
	}

	/**
	 * Adds game, mystar and currency to Content. mystar is a float, while star is a double
	 * elsewhere in this file. game is null until set.
	 */
	public static class PostConsumptionContent extends Content {
		public Game game;
		public float mystar;
		public int currency;

		public Game getGame() {
			return game;
		}

		public float getMystar() {
			return mystar;
		}

		public int getCurrency() {
			return currency;
		}
	}

	/**
	 * Four ints and two names, all read through getters only.
	 */
	public static class ConsumptionXp {
		public int currency;
		public int diff;
		public int nextxp;
		public int currentcurrency;
		public String currentname = "";
		public String nextname = "";

		public int getCurrency() {
			return currency;
		}

		public int getDiff() {
			return diff;
		}

		public int getNextxp() {
			return nextxp;
		}

		public int getCurrentcurrency() {
			return currentcurrency;
		}

		public String getCurrentname() {
			return currentname;
		}

		public String getNextname() {
			return nextname;
		}
	}

	/**
	 * star is a double and photos starts empty. countlikes and isliked are the only fields with
	 * setters.
	 */
	public static class GameUserstar {
		public String resid = "";
		public Avatar sender;
		public double star;
		public String comment = "";
		public int amount;
		public int countlikes;
		public int isliked;
		public ArrayList<String> photos = new ArrayList<String>();
		public String updatedtime = "";

		public String getResid() {
			return resid;
		}

		public Avatar getSender() {
			return sender;
		}

		public double getStar() {
			return star;
		}

		public String getComment() {
			return comment;
		}

		public int getAmount() {
			return amount;
		}

		public int getCountlikes() {
			return countlikes;
		}

		public void setCountlikes(int countlikes) {
			this.countlikes = countlikes;
		}

		public int getIsliked() {
			return isliked;
		}

		public void setIsliked(int isliked) {
			this.isliked = isliked;
		}

		public ArrayList<String> getPhotos() {
			return photos;
		}

		public String getUpdatedtime() {
			return updatedtime;
		}
	}

	public static class GameDetailCategory {
		public String name = "";

		public String getName() {
			return name;
		}
	}

	public static class GameDetailDeveloper {
		public String name = "";

		public String getName() {
			return name;
		}
	}

	/**
	 * filesize is a long, and downloadurl and downloadlink are separate strings. category and
	 * developer are null until set, and screenshots starts empty.
	 */
	public static class GameDetail {
		public int id_;
		public String name = "";
		public String icon = "";
		public String identity = "";
		public String downloadurl = "";
		public String downloadlink = "";
		public GameDetailCategory category;
		public GameDetailDeveloper developer;
		public String currentversion = "";
		public String platformversion = "";
		public String onlinetime = "";
		public String detaileddesc = "";
		public long filesize;
		public double star;
		public double favorrate;
		public int countlikes;
		public ArrayList<String> screenshots = new ArrayList<String>();

		public int getId_() {
			return id_;
		}

		public String getName() {
			return name;
		}

		public String getIcon() {
			return icon;
		}

		public String getIdentity() {
			return identity;
		}

		public String getDownloadurl() {
			return downloadurl;
		}

		public String getDownloadlink() {
			return downloadlink;
		}

		public GameDetailCategory getCategory() {
			return category;
		}

		public GameDetailDeveloper getDeveloper() {
			return developer;
		}

		public String getCurrentversion() {
			return currentversion;
		}

		public String getPlatformversion() {
			return platformversion;
		}

		public String getOnlinetime() {
			return onlinetime;
		}

		public String getDetaileddesc() {
			return detaileddesc;
		}

		public long getFilesize() {
			return filesize;
		}

		public double getStar() {
			return star;
		}

		public double getFavorrate() {
			return favorrate;
		}

		public int getCountlikes() {
			return countlikes;
		}

		public ArrayList<String> getScreenshots() {
			return screenshots;
		}
	}

	/**
	 * Holds five of GameDetail's fields as a separate class, with getters only.
	 */
	public static class GameInfo {
		public int id_;
		public String name = "";
		public String icon = "";
		public String identity = "";
		public String downloadurl = "";

		public int getId_() {
			return id_;
		}

		public String getName() {
			return name;
		}

		public String getIcon() {
			return icon;
		}

		public String getIdentity() {
			return identity;
		}

		public String getDownloadurl() {
			return downloadurl;
		}
	}

	public static class GameActivity {
		public String summary = "";
		public String viewappurl = "";

		public String getSummary() {
			return summary;
		}

		public String getViewappurl() {
			return viewappurl;
		}
	}

	/**
	 * id_ is an int. label, title and url are strings that start as "".
	 */
	public static class GameTextlink {
		public int id_;
		public String label = "";
		public String title = "";
		public String url = "";

		public int getId_() {
			return id_;
		}

		public String getLabel() {
			return label;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}
	}

	/**
	 * star is a double and comment starts as "". This is the type of GameUchome.stars.
	 */
	public static class GameUchomeStars {
		public double star;
		public String comment = "";

		public double getStar() {
			return star;
		}

		public String getComment() {
			return comment;
		}
	}

	/**
	 * templatedata is the only field with a setter. version and engineversion are held as strings,
	 * not numbers.
	 */
	public static class TemplateUserdata {
		public int id_;
		public String version = "";
		public String engineversion = "";
		public String templatedata = "";

		public int getId_() {
			return id_;
		}

		public String getVersion() {
			return version;
		}

		public String getEngineversion() {
			return engineversion;
		}

		public String getTemplatedata() {
			return templatedata;
		}

		public void setTemplatedata(String templatedata) {
			this.templatedata = templatedata;
		}
	}

	/**
	 * stars is null until set, and templates starts as an empty list of TemplateUserdata.
	 */
	public static class GameUchome {
		public int id_;
		public String name = "";
		public String icon = "";
		public GameUchomeStars stars;
		public int countconsumption;
		public int countcomments;
		public int countposts;
		public ArrayList<TemplateUserdata> templates = new ArrayList<TemplateUserdata>();

		public int getId_() {
			return id_;
		}

		public String getName() {
			return name;
		}

		public String getIcon() {
			return icon;
		}

		public GameUchomeStars getStars() {
			return stars;
		}

		public int getCountconsumption() {
			return countconsumption;
		}

		public int getCountcomments() {
			return countcomments;
		}

		public int getCountposts() {
			return countposts;
		}

		public ArrayList<TemplateUserdata> getTemplates() {
			return templates;
		}
	}

	/**
	 * layouts and templatetype are held as strings. All fields are read through getters only.
	 */
	public static class TemplateDetail {
		public int id_;
		public int gameid;
		public String layouts = "";
		public String version = "";
		public String engineversion = "";
		public String templatetype = "";

		public int getId_() {
			return id_;
		}

		public int getGameid() {
			return gameid;
		}

		public String getLayouts() {
			return layouts;
		}

		public String getVersion() {
			return version;
		}

		public String getEngineversion() {
			return engineversion;
		}

		public String getTemplatetype() {
			return templatetype;
		}
	}

	/**
	 * isfriend is the only field with a setter. thread is a string that starts as "".
	 */
	public static class FriendListFriendsItem {
		public int targetid;
		public int atype;
		public String v = "";
		public String nickname = "";
		public int isfriend;
		public String thread = "";

		public int getTargetid() {
			return targetid;
		}

		public int getAtype() {
			return atype;
		}

		public String getV() {
			return v;
		}

		public String getNickname() {
			return nickname;
		}

		public int getIsfriend() {
			return isfriend;
		}

		public void setIsfriend(int isfriend) {
			this.isfriend = isfriend;
		}

		public String getThread() {
			return thread;
		}
	}

	/**
	 * Has seq and lastpage like the paged answers. friends starts empty rather than null.
	 */
	public static class FriendList {
		public long seq;
		public int lastpage;
		public ArrayList<FriendListFriendsItem> friends = new ArrayList<FriendListFriendsItem>();

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<FriendListFriendsItem> getFriends() {
			return friends;
		}
	}

	/**
	 * isadded is the only field with a setter. subscribercount is an int.
	 */
	public static class PubList {
		public int targetid;
		public String thread = "";
		public int type;
		public int atype;
		public int flag;
		public String nickname = "";
		public String v = "";
		public String desc = "";
		public int subscribercount;
		public int isadded;

		public int getTargetid() {
			return targetid;
		}

		public String getThread() {
			return thread;
		}

		public int getType() {
			return type;
		}

		public int getAtype() {
			return atype;
		}

		public int getFlag() {
			return flag;
		}

		public String getNickname() {
			return nickname;
		}

		public String getV() {
			return v;
		}

		public String getDesc() {
			return desc;
		}

		public int getSubscribercount() {
			return subscribercount;
		}

		public int getIsadded() {
			return isadded;
		}

		public void setIsadded(int isadded) {
			this.isadded = isadded;
		}
	}

	/**
	 * AlbumIndex returns a list of these, and its int id_ matches the int id_ that the AlbumDelete
	 * and AlbumOrder inputs send.
	 */
	public static class Album {
		public int id_;
		public String title = "";

		public int getId_() {
			return id_;
		}

		public String getTitle() {
			return title;
		}
	}

	/**
	 * remains is the only field with a setter. annotation is read through getAnnotation, while
	 * annotationObj has no getter and is used through the field.
	 */
	public static class ShopItem {
		public int id_;
		public int category;
		public String title = "";
		public String icon = "";
		public String content = "";
		public String resid = "";
		public String annotation = "";
		public Object annotationObj; // the parsed annotation, when one was kept
		public String no = "";
		public int gameid;
		public int remains;
		public int totalcount;
		public int soldcount;
		public int isfree;
		public int wealth;
		public int discount;
		public int discountwealth;
		public int user_level;
		public int bought;
		public int lifetime;
		public String endtime = "";

		public int getId_() {
			return id_;
		}

		public int getCategory() {
			return category;
		}

		public String getTitle() {
			return title;
		}

		public String getIcon() {
			return icon;
		}

		public String getContent() {
			return content;
		}

		public String getResid() {
			return resid;
		}

		public String getAnnotation() {
			return annotation;
		}

		public String getNo() {
			return no;
		}

		public int getGameid() {
			return gameid;
		}

		public int getRemains() {
			return remains;
		}

		public void setRemains(int remains) {
			this.remains = remains;
		}

		public int getTotalcount() {
			return totalcount;
		}

		public int getSoldcount() {
			return soldcount;
		}

		public int getIsfree() {
			return isfree;
		}

		public int getWealth() {
			return wealth;
		}

		public int getDiscount() {
			return discount;
		}

		public int getDiscountwealth() {
			return discountwealth;
		}

		public int getUser_level() {
			return user_level;
		}

		public int getBought() {
			return bought;
		}

		public int getLifetime() {
			return lifetime;
		}

		public String getEndtime() {
			return endtime;
		}
	}

	public static class ShopItemAnnotationGift {
		public String usage = "";

		public String getUsage() {
			return usage;
		}
	}

	public static class ShopItemAnnotationBubble {
		public String spec = "";

		public String getSpec() {
			return spec;
		}
	}

	/**
	 * Holds five of ShopItem's fields as a separate class, with getters only.
	 */
	public static class ShopItemLite {
		public int id_;
		public int category;
		public String title = "";
		public String icon = "";
		public int wealth;

		public int getId_() {
			return id_;
		}

		public int getCategory() {
			return category;
		}

		public String getTitle() {
			return title;
		}

		public String getIcon() {
			return icon;
		}

		public int getWealth() {
			return wealth;
		}
	}

	/**
	 * Keeps both its own id_ and an itemid, with getters only. All strings start as "".
	 */
	public static class ShopUserItem {
		public int id_;
		public int itemid;
		public int category;
		public String title = "";
		public String icon = "";
		public int wealth;
		public String no = "";
		public String spec = "";
		public String code = "";
		public String endtime = "";

		public int getId_() {
			return id_;
		}

		public int getItemid() {
			return itemid;
		}

		public int getCategory() {
			return category;
		}

		public String getTitle() {
			return title;
		}

		public String getIcon() {
			return icon;
		}

		public int getWealth() {
			return wealth;
		}

		public String getNo() {
			return no;
		}

		public String getSpec() {
			return spec;
		}

		public String getCode() {
			return code;
		}

		public String getEndtime() {
			return endtime;
		}
	}

	/**
	 * Has setters only, so its values are read through the public fields.
	 */
	public static class PhotoItem {
		public int id_;
		public String photo = "";
		public String voice = "";
		public String createdtime = "";
		public int countcomments;
		public int countlikes;
		public int isliked;
		public int unread;

		public void setId_(int id_) {
			this.id_ = id_;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public void setVoice(String voice) {
			this.voice = voice;
		}

		public void setCreatedtime(String createdtime) {
			this.createdtime = createdtime;
		}

		public void setCountcomments(int countcomments) {
			this.countcomments = countcomments;
		}

		public void setCountlikes(int countlikes) {
			this.countlikes = countlikes;
		}

		public void setIsliked(int isliked) {
			this.isliked = isliked;
		}

		public void setUnread(int unread) {
			this.unread = unread;
		}
	}

	/**
	 * Getters exist only for sender, voice and createdtime, so id_ and comment are read through
	 * the fields. sender is null until set.
	 */
	public static class PhotoCommentItem {
		public int id_;
		public String comment = "";
		public Avatar sender;
		public String voice = "";
		public String createdtime = "";

		public Avatar getSender() {
			return sender;
		}

		public String getVoice() {
			return voice;
		}

		public String getCreatedtime() {
			return createdtime;
		}
	}

	public static class UpdateInfo {
		/**
		 * needupdate is an int, not a boolean. The three strings start as "".
		 */
		public int needupdate;
		public String version = "";
		public String updatedesc = "";
		public String updateurl = "";

		public int getNeedupdate() {
			return needupdate;
		}

		public String getVersion() {
			return version;
		}

		public String getUpdatedesc() {
			return updatedesc;
		}

		public String getUpdateurl() {
			return updateurl;
		}
	}
}
