/*
 * Collects small data holder classes as static nested types, each storing its constructor
 * arguments in public, non-final fields, plus the outer CommonHolder, which pairs an int code with
 * a message. There is almost no logic: a few constructors supply defaults and a few getters return
 * fields under other names. Arguments are not copied, so lists, maps, bitmaps, intents and beans
 * stay shared with whoever created the holder. Many holders have identical shapes and differ only
 * by class, so only the type tells such values apart.
 */
package com.raltetix.news.yuanherb.common;

import android.content.Intent;
import android.graphics.Bitmap;

import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.home.model.BaoLiaoReporterBean;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.tvcast.bean.TvcastProgrammeBean;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonHolder {
    /**
     * Each instance keeps its own code and message.
     */
    public int code = 0;
    public String message = null;

    /**
     * Stores the code and message on this instance.
     */
    public CommonHolder(int code, String message) {
        // This is the only constructor and it overwrites both field initializers, so the initial 0
        // and null never survive construction.
        this.code = code;
        this.message = message;
    }

    /**
     * Abstract and empty, so it cannot be instantiated and gives a subclass no members.
     * AbstractMarker below is the same.
     */
    public abstract static class AbstractHolder {

    }

    /**
     * 标题
     */
    public static class TitleHolder {
        /**
         * A null title is stored as null; there is no default.
         */
        public String title;

        public TitleHolder(String title) {
            this.title = title;
        }
    }

    /**
     * All three strings are stored in argument order with no null or empty check.
     */
    public static class TripleStringHolder {
        public String first;
        public String second;
        public String third;

        public TripleStringHolder(final String first, final String second, final String third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    /**
     * type is an int with no checked range. title and link are stored as given and come after type
     * in the argument list.
     */
    public static class TypedHolder {
        public int type;
        public String title;
        public String link;

        public TypedHolder(int type, String title, String link) {
            this.type = type;
            this.title = title;
            this.link = link;
        }
    }

    /**
     * The id is an int here, while ColumnInfoHolder and ListItemHolder keep their ids as strings.
     */
    public static class IdNameHolder {
        public int id;
        public String name;
        public IdNameHolder(final int id, final String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static class TvProgrammeHolder {
        public TvcastProgrammeBean.SvaListBean programme;
        public boolean flag;
        /**
         * Raw ArrayList, so the element type is unchecked at compile time and each element must be
         * cast on reading. The list is shared with the caller, not copied.
         */
        public ArrayList items;
        /**
         * index, total and pageSize are stored independently. Nothing keeps index below total or
         * derives one value from the others.
         */
        public int index;
        public int total;
        public int pageSize;
        public String title;

        /**
         * Parameter order differs from field order: the items list comes first, then the programme
         * bean, flag, index, total, pageSize and title.
         */
        public TvProgrammeHolder(ArrayList items, TvcastProgrammeBean.SvaListBean programme, boolean flag, int index, int total, int pageSize, String title) {
            this.programme = programme;
            this.flag = flag;
            this.items = items;
            this.index = index;
            this.total = total;
            this.pageSize = pageSize;
            this.title = title;
        }
    }


    public static class StringHolder {
        public String value;

        public StringHolder(String value) {
            this.value = value;
        }

    }


    public static class ColumnInfoHolder {
        public String id;
        public String name;
        public String url;
        /**
         * Raw List shared with the caller. Its size is not checked against pageIndex or pageCount.
         */
        public List items;
        public int pageIndex;
        public int pageCount;
        public long timestamp;

        /**
         * Arguments are stored in declared field order, which matches the parameter list.
         */
        public ColumnInfoHolder(String id, String name, String url, List items, int pageIndex, int pageCount, long timestamp) {
            this.id = id;
            this.name = name;
            this.url = url;
            this.items = items;
            this.pageIndex = pageIndex;
            this.pageCount = pageCount;
            this.timestamp = timestamp;
        }
    }


    public static class ListItemHolder {
        public String id;
        public String title;
        public String cover;
        /**
         * images and tags are raw Lists held by reference, so later changes to the caller's lists
         * show through these fields.
         */
        public List images;
        public List tags;
        public String author;
        public String summary;

        public ListItemHolder(final String id, final String title, final String cover, final List images, final List tags, final String author, final String summary) {
            this.id = id;
            this.title = title;
            this.cover = cover;
            this.images = images;
            this.tags = tags;
            this.author = author;
            this.summary = summary;
        }
    }


    public static class TextHolder {
        public String text;

        public TextHolder(String text) {
            this.text = text;
        }
    }
    public static class TextFlagHolder {
        public boolean flag;
        public String text;
        /**
         * Takes text before flag, the reverse of CheckedTextHolder and FlaggedTextHolder, which
         * take the flag first.
         */
        public TextFlagHolder(String text, boolean flag) {
            this.flag = flag;
            this.text = text;
        }
    }

    public static class ShareInfoHolder {
        public boolean flag;
        public String title;
        public String url;
        /** True when the receiver is to send the subscribe request itself; false when it only syncs the state. */
        public boolean enabled;

        /**
         * The two booleans sit at either end of the argument list, flag first and enabled last, so
         * swapping them still compiles.
         */
        public ShareInfoHolder(boolean flag, String title, String url, boolean enabled) {
            this.flag = flag;
            this.title = title;
            this.url = url;
            this.enabled = enabled;
        }
    }


    /**
     * Same boolean-and-message shape as NotifyHolder, NoticeHolder, ResultHolder and StatusHolder;
     * only the class tells them apart.
     */
    public static class CollectHolder {
        public boolean flag;
        public String msg;

        public CollectHolder(boolean flag, String msg) {
            this.flag = flag;
            this.msg = msg;
        }
    }


    public static class NotifyHolder {
        public boolean flag;
        public String msg;

        public NotifyHolder(boolean flag, String msg) {
            this.flag = flag;
            this.msg = msg;
        }
    }

    /** Posted when the account check fails; label carries the server's message. */
    public static class ToggleHolder {
        public boolean flag;
        public String label;

        public ToggleHolder(boolean flag, String label) {
            this.flag = flag;
            this.label = label;
        }
    }

    public static class ToggleTextHolder {
        public String text;
        public boolean flag;
        public int shownLines;
        /**
         * Has no getter, unlike the first three fields, so it is read only through the public
         * field.
         */
        public int totalLines;

        // SubListFragment reads the column name, the pause flag and the posting pager's position.
        public String getColumnName() { return text; }
        public boolean isPause() { return flag; }
        public int getIndex() { return shownLines; }

        /**
         * Arguments map to fields in order, and getColumnName, isPause and getIndex return the
         * first three of them.
         */
        public ToggleTextHolder(String text, boolean flag, int shownLines, int totalLines) {
            this.text = text;
            this.flag = flag;
            this.shownLines = shownLines;
            this.totalLines = totalLines;
        }
    }

    /**
     * One of several holders whose single field is a boolean named flag, such as FlagHolder and
     * SwitchHolder. A reader can distinguish them only by class.
     */
    public static class BoolHolder {
        public boolean flag;

        public BoolHolder(boolean flag) {
            this.flag = flag;
        }
    }

    public static class CodeHolder {
        public int code;
        public String msg;
        /**
         * This form leaves subCode at 0 and flag at false.
         */
        public CodeHolder(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
        public int subCode;
        public boolean flag;
        /**
         * msg moves to third place here, after subCode, while the two-argument form takes it
         * second.
         */
        public CodeHolder(int code, int subCode, String msg, boolean flag) {
            this.code = code;
            this.subCode = subCode;
            this.msg = msg;
            this.flag = flag;
        }
    }

    public static class NoticeHolder {
        public boolean flag;
        public String msg;
        public NoticeHolder(boolean flag, String msg) {
            this.flag = flag;
            this.msg = msg;
        }
    }

    public static class IndexHolder {
        public int index;
        /**
         * No range check is made, so a negative or out-of-range index is kept as given.
         */
        public IndexHolder(final int index) {
            this.index = index;
        }
    }

    /**
     * Both sizes are plain ints with no sign check or unit conversion.
     */
    public static class SizeHolder {
        public int width;
        public int height;
        public SizeHolder(final int width, final int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The Intent is held by reference, so extras added to it after construction are visible
     * through this field.
     */
    public static class IntentHolder {
        public Intent intent;
        public IntentHolder(final Intent intent) {
            this.intent = intent;
        }
    }

    public static class ResultHolder {
        public boolean flag;
        public String msg;
        public ResultHolder(final boolean flag, final String msg) {
            this.flag = flag;
            this.msg = msg;
        }
    }

    public static class FlagTextHolder {
        public boolean flag;
        public String text;
        /** The subscribe reply's type ("0" = not subscribed); null from the two-value form. */
        public String extra;

        public FlagTextHolder(final boolean flag, final String text) {
            this.flag = flag;
            this.text = text;
        }

        public FlagTextHolder(final boolean flag, final String text, final String extra) {
            // Delegates to the two-argument constructor for flag and text, then sets extra.
            this(flag, text);
            this.extra = extra;
        }
    }

    /**
     * Raw HashMap held by reference. Key and value types are unchecked, and later changes to the
     * caller's map show through.
     */
    public static class MapHolder {
        public HashMap map;
        public MapHolder(final HashMap map) {
            this.map = map;
        }
    }

    public static class ContentHolder {
        public String content;

        public ContentHolder(String content) {
            this.content = content;
        }
    }

    /**
     * The string is stored as given; nothing checks that it is a well-formed URL.
     */
    public static class UrlHolder {
        public String value;
        public UrlHolder(String value) {
            this.value = value;
        }
    }


    /**
     * Neither key nor value is checked, so both may be null or empty.
     */
    public static class PairHolder {
        public String key;
        public String value;
        public PairHolder(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }


    public static class FlagHolder {
        public boolean flag;
        public FlagHolder(boolean flag) {
            this.flag = flag;
        }
    }

    public static class FlaggedTextHolder {
        public boolean flag;
        public String text;
        public FlaggedTextHolder(boolean flag, String text) {
            this.flag = flag;
            this.text = text;
        }
    }

    /** A result flag with the message to show (share outcome and the like). */
    public static class FlagMessageHolder {
        public boolean flag;
        public String message;
        public FlagMessageHolder(boolean flag, String message) {
            this.flag = flag;
            this.message = message;
        }
    }

    public abstract static class AbstractMarker {
    }

    public static class StatusHolder {
        public boolean flag;
        public String msg;
        /**
         * Assigns msg before flag, but the argument order is still flag then msg.
         */
        public StatusHolder(boolean flag, String msg) {
            this.msg = msg;
            this.flag = flag;
        }
    }

    public static class SelectionHolder {
        public boolean flag;

        public SelectionHolder(boolean flag) {
            this.flag = flag;
        }
    }

    /**
     * Any int is accepted, including negative values.
     */
    public static class CountHolder {
        public int count;

        public CountHolder(int count) {
            this.count = count;
        }
    }

    public static class LongHolder {
        public long value;
        /**
         * The int argument widens to long, so the field only ever holds values in the int range.
         * For example, 3000000000 can only be passed through a cast that wraps it to -1294967296.
         */
        public LongHolder(int value) {
            this.value = value;
        }
    }

    public static class AccountHolder {
        public Account account;

        public AccountHolder(Account account) {
            this.account = account;
        }
    }

    /**
     * type is a String here, unlike the int type of TypedHolder.
     */
    public static class PositionHolder {
        public String type;
        public int position;

        public PositionHolder(String type, int position) {
            this.type = type;
            this.position = position;
        }
    }


    public static class LoadingHolder {
        public boolean flag;
        public LoadingHolder(boolean flag) {
            this.flag = flag;
        }
    }


    public static class QuadStringHolder {
        public String title;
        public String id;
        public String imgUrl;
        public String createDate;
        /**
         * The constructor takes id before title, although title is declared first, so callers must
         * follow the parameter order.
         */
        public QuadStringHolder(final String id, final String title, final String imgUrl, final String createDate) {
            this.id = id;
            this.title = title;
            this.imgUrl = imgUrl;
            this.createDate = createDate;
        }
    }

    public static class FlagPairHolder {
        public boolean back;
        public boolean refreshable;
        public int position;
        /**
         * Stored in argument order back, refreshable, position; no combination of the two booleans
         * is rejected.
         */
        public FlagPairHolder(boolean back, boolean refreshable, int position) {
            this.back = back;
            this.refreshable = refreshable;
            this.position = position;
        }
    }
    /**
     * The Bitmap is held by reference and never copied or recycled here, so it stays reachable for
     * as long as this holder is. BitmapHolder2 holds its bitmap the same way.
     */
    public static class ImageHolder2 {
        public Bitmap bitmap;
        public ImageHolder2(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    public static class DualFlagTextHolder {
        public boolean first;
        public String text;
        public boolean second;
        /**
         * The text sits between the two booleans in the argument list: first, text, second.
         */
        public DualFlagTextHolder(boolean first, String text, boolean second) {
            this.first = first;
            this.text = text;
            this.second = second;
        }
    }

    public static class FlagTextPairHolder {
        public boolean flag;
        public String title;
        public String url;

        /**
         * This form leaves url null; the three-argument form below sets it.
         */
        public FlagTextPairHolder(boolean flag, String title) {
            this.flag = flag;
            this.title = title;
        }

        public FlagTextPairHolder(boolean flag, String title, String url) {
            this.flag = flag;
            this.title = title;
            this.url = url;
        }
    }

    public static class ConfirmHolder {
        public boolean flag;
        public boolean status;
        public String msg;

        /**
         * Argument order is flag, msg, status, unlike the field order flag, status, msg.
         * PromptHolder below has the same layout.
         */
        public ConfirmHolder(boolean flag, String msg, boolean status) {
            this.flag = flag;
            this.msg = msg;
            this.status = status;
        }
    }

    public static class PromptHolder {
        public boolean flag;
        public boolean status;
        public String msg;

        public PromptHolder(boolean flag, String msg, boolean status) {
            this.flag = flag;
            this.msg = msg;
            this.status = status;
        }
    }

    public static class LabelHolder {
        public String label;
        public LabelHolder(String label) {
            this.label = label;
        }
    }

    public static class EnabledHolder2 {
        public boolean flag;
        public EnabledHolder2(boolean flag) {
            this.flag = flag;
        }
    }

    public static class SwitchHolder {
        public boolean flag;

        public SwitchHolder(boolean flag) {
            this.flag = flag;
        }
    }

    public static class EnabledHolder {
        public boolean flag;
        public EnabledHolder(final boolean flag) {
            this.flag = flag;
        }
    }

    public static class NameHolder {
        public String name;
        public NameHolder(final String name) {
            this.name = name;
        }
    }

    public static class ColorHolder {
        public int red;
        public int green;
        public int blue;

        /**
         * Each component is stored as given, with no clamping or range check.
         */
        public ColorHolder(final int red, final int green, final int blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }
    }

    public static class NamePairHolder {
        public String code = "";
        public String name;

        /**
         * When StringUtils.isEmpty reports code empty, the assignment is skipped and the field
         * keeps its initial empty string instead of the argument. name is stored as given either
         * way.
         */
        public NamePairHolder(final String code, final String name) {
            // 为空时保留默认的空字符串
            if (!StringUtils.isEmpty(code)) {
                this.code = code;
            }
            this.name = name;
        }
    }

    public static class CheckedTextHolder {
        public boolean flag;
        public String text;
        public CheckedTextHolder(final boolean flag, final String text) {
            this.flag = flag;
            this.text = text;
        }
    }

    public static class VisibleHolder {
        public boolean visible;
        public VisibleHolder(final boolean visible) {
            this.visible = visible;
        }
    }

    public static class ToggleFlagHolder {
        public boolean isInverse;

        public ToggleFlagHolder(final boolean isInverse) {
            this.isInverse = isInverse;
        }

        /** The value posted, under the name the e-paper list reads it by. */
        public boolean getFlag() { return isInverse; }
    }

    public static class BitmapHolder2 {
        public String title;
        public boolean isShowImg;
        public Bitmap bitmap;

        public BitmapHolder2(final String title, final boolean isShowImg, final Bitmap bitmap) {
            this.title = title;
            this.isShowImg = isShowImg;
            this.bitmap = bitmap;
        }
    }

    public static class FiveStringHolder {
        public String title;
        public String subtitle;
        public String label;
        public String value;
        public String url;
        /**
         * Five strings taken in the same order as the fields are declared, with no checks.
         */
        public FiveStringHolder(final String title, final String subtitle, final String label, final String value, final String url) {
            this.title = title;
            this.subtitle = subtitle;
            this.label = label;
            this.value = value;
            this.url = url;
        }
    }

    public static class TokenHolder {
        public String tokenGet;
        public TokenHolder(String tokenGet) {
            this.tokenGet = tokenGet;
        }
    }


    public static class MessageHolder {
        public String msg;
        public MessageHolder(final String msg) {
            this.msg = msg;
        }
    }

    public static class ReporterHolder {
        public BaoLiaoReporterBean item;

        public ReporterHolder(final BaoLiaoReporterBean item) {
            this.item = item;
        }

    }

    public static class IndexedTextHolder {
        public int index;
        public String text;
        /**
         * index comes first, then text, and neither is checked.
         */
        public IndexedTextHolder(final int index, final String text) {
            this.index = index;
            this.text = text;
        }
    }

    /**
     * 个人中心的用户属性holder bean
     */
    public static class UserProfileHolder {
        public int hidden;
        public int userId;
        public String avatar;
        public String cover;
        public int score;
        public int rank;
        // The Kotlin user centres read score as the points earned and rank as the invite count.
        public int getPoints() { return score; }
        public int getType() { return rank; }

        /**
         * This short form stores label as nickname. It leaves avatar, cover, hidden, reward,
         * phone, email, token and subscribe at their defaults, null or 0.
         */
        public UserProfileHolder(final int userId, final int score, final int rank, final String label, final AccountBaseInfo.InteractionEntity interaction) {
            this.nickname = label;
            this.userId = userId;
            this.score = score;
            this.rank = rank;
            // A null interaction is replaced by a fresh InteractionEntity, here and in the long
            // form, so this field is never null after construction.
            this.interaction = interaction==null?new AccountBaseInfo.InteractionEntity():interaction;
        }

        /**
         * The long form has no label parameter, so nickname stays null.
         */
        public UserProfileHolder(final int userId, final int score, final int rank, final AccountBaseInfo.InteractionEntity interaction, final String phone, final String email, final String token, final String avatar, final String cover,final int hidden,final AccountBaseInfo.userRewardBean reward, final AccountBaseInfo.userSubscribeBean subscribe) {
            this.hidden = hidden;
            this.userId = userId;
            this.avatar = avatar;
            this.cover = cover;
            this.score = score;
            this.rank = rank;
            this.interaction = interaction==null?new AccountBaseInfo.InteractionEntity():interaction;
            // A null reward is replaced by a new userRewardBean whose userRewardUrl is set to an
            // empty string, so both reward and its URL are non-null. A supplied reward is kept
            // unchanged.
            this.reward=(reward==null?new AccountBaseInfo.userRewardBean():reward);
            if(reward==null)
                this.reward.userRewardUrl="";
            this.phone=phone;
            this.email=email;
            this.token=token;
            // subscribe gets no default and may be null, unlike interaction and reward.
            this.subscribe =subscribe;
        }

        public AccountBaseInfo.InteractionEntity interaction;
        public AccountBaseInfo.userRewardBean reward;
        public String phone;
        public String email;
        public String token;
        public AccountBaseInfo.userSubscribeBean subscribe;
        public String nickname;
    }

    public static class ColumnHolder {
        public NewColumn column;

        public ColumnHolder(NewColumn column) {
            this.column = column;
        }
    }

    public static class FlagTwoStringHolder {
        public boolean flag;
        public String first;
        public String second;

        public FlagTwoStringHolder(boolean flag, String first, String second) {
            this.flag = flag;
            this.first = first;
            this.second = second;
        }
    }

    /**
     * Same fields and constructor as FlagTwoStringHolder, but a separate type, so one cannot be
     * passed where the other is expected.
     */
    public static class FlagTwoStringHolder2 {
        public boolean flag;
        public String first;
        public String second;

        public FlagTwoStringHolder2(boolean flag, String first, String second) {
            this.flag = flag;
            this.first = first;
            this.second = second;
        }
    }

    public static class TextBoolHolder {
        public String text;
        public boolean flag;

        public TextBoolHolder(String text, boolean flag) {
            this.text = text;
            this.flag = flag;
        }
    }

    public static class TwoStringHolder {
        public String first;
        public String second;

        public TwoStringHolder(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }

    public static class FlagTextIndexHolder {
        public boolean flag;
        public String text;
        public int index;

        public FlagTextIndexHolder(boolean flag, String text, int index) {
            this.flag = flag;
            this.text = text;
            this.index = index;
        }
    }

    /**
     * Identical in shape to FlagTextIndexHolder; only the class tells the two apart.
     */
    public static class FlagTextIndexHolder2 {
        public boolean flag;
        public String text;
        public int index;

        public FlagTextIndexHolder2(boolean flag, String text, int index) {
            this.flag = flag;
            this.text = text;
            this.index = index;
        }
    }

    public static class StateHolder {
        public boolean flag;

        public StateHolder(boolean flag) {
            this.flag = flag;
        }
    }

    public static class ResultFlagHolder {
        public boolean flag;

        public ResultFlagHolder(boolean flag) {
            this.flag = flag;
        }
    }

    /** Posted when the senior (older) mode is switched; active is the new mode. */
    public static class ActivationHolder {
        public boolean active;

        public ActivationHolder(boolean active) {
            this.active = active;
        }
    }

    /** Posted (sticky) when the login state changed, so that pages showing the user's session reload. */
    public static class EnabledFlagHolder {
        public boolean flag;

        public EnabledFlagHolder(boolean flag) {
            this.flag = flag;
        }
    }

    /** Asks the user center to fetch the user's base info again. */
    public static class RefreshHolder {
        public boolean isRefreshing;

        public RefreshHolder(boolean isRefreshing) {
            this.isRefreshing = isRefreshing;
        }
    }

    /** Live state of a video: flag shows the audio bar, first is the state text, second the fileID. */
    public static class FlagTripleHolder {
        public boolean flag;
        public String first;
        public String second;

        public FlagTripleHolder(boolean flag, String first, String second) {
            this.flag = flag;
            this.first = first;
            this.second = second;
        }
    }

    /** Topic follow change: text is the topic id, index the follow state (1 followed). */
    public static class FlaggedIndexedHolder {
        public boolean flag;
        public String text;
        public int index;

        public FlaggedIndexedHolder(boolean flag, String text, int index) {
            this.flag = flag;
            this.text = text;
            this.index = index;
        }
    }

    /** Quanerio follow change: label is the quanerio id, position the follow state (1 followed). */
    public static class SelectedIndexedHolder {
        public boolean selected;
        public String label;
        public int position;

        /**
         * Same shape as FlaggedIndexedHolder with renamed fields. Arguments are stored in the
         * order selected, label, position.
         */
        public SelectedIndexedHolder(boolean selected, String label, int position) {
            this.selected = selected;
            this.label = label;
            this.position = position;
        }
    }

    /** A changed phone number: text is the country code, source the number. */
    public static class SourceTextHolder {
        public String text;
        public String source;

        public SourceTextHolder(String text, String source) {
            this.text = text;
            this.source = source;
        }
    }

    /** A discuss was published: flag asks for a reload, text is the topic id. */
    public static class EnabledTextHolder {
        public boolean flag;
        public String text;

        public EnabledTextHolder(boolean flag, String text) {
            this.flag = flag;
            this.text = text;
        }
    }

    /** Asks the subscription list of this column to scroll back and refresh. */
    public static class TopHolder {
        public String columnId;

        public TopHolder(String columnId) {
            this.columnId = columnId;
        }
    }

    /** Asks the subscription list to fetch its recommendations again; type "1" means it is no longer empty. */
    public static class RecSubHolder {
        public boolean isRefresh;
        public String type;

        public RecSubHolder(boolean isRefresh, String type) {
            this.isRefresh = isRefresh;
            this.type = type;
        }
    }

    /** The home tab moved from fromIndex to toIndex. */
    public static class ColumnSwitchHolder {
        public int fromIndex;
        public int toIndex;

        /**
         * Both indexes are stored unchecked, so equal or negative values are kept as given.
         */
        public ColumnSwitchHolder(int fromIndex, int toIndex) {
            this.fromIndex = fromIndex;
            this.toIndex = toIndex;
        }
    }

    /** A location column was chosen: from is the tab it came from ("bottom_tab", "top_tab"). */
    public static class RefreshColumnHolder {
        public String from;
        public String columnId;

        public RefreshColumnHolder(String from, String columnId) {
            this.from = from;
            this.columnId = columnId;
        }
    }

    /** Asks the quanerio detail to redraw its list and/or load it again. */
    public static class QuaneRioUpdateEvent {
        public boolean updateList;
        public boolean reloadList;

        /**
         * The two booleans are independent, so both, either or neither may be set.
         */
        public QuaneRioUpdateEvent(boolean updateList, boolean reloadList) {
            this.updateList = updateList;
            this.reloadList = reloadList;
        }
    }

    /** Posted once a creation is published, so the editor closes. */
    public static class PublishFinishHolder {
    }

    /** New praise count of a quanerio question. */
    public static class PraiseUpdateEvent {
        public String qid;
        public int praiseCount;

        /**
         * praiseCount is stored as given, with no check against negatives. PraiseHolder below has
         * the same shape, keyed by discussId.
         */
        public PraiseUpdateEvent(String qid, int praiseCount) {
            this.qid = qid;
            this.praiseCount = praiseCount;
        }
    }

    /** New praise count of a topic discuss. */
    public static class PraiseHolder {
        public String discussId;
        public int praiseCount;

        public PraiseHolder(String discussId, int praiseCount) {
            this.discussId = discussId;
            this.praiseCount = praiseCount;
        }
    }

    /** Result of entering an invite code. */
    public static class InviteResultHolder {
        public boolean success;
        public String inviteCode;

        /**
         * success and inviteCode are stored independently; nothing ties a code to a successful
         * result.
         */
        public InviteResultHolder(boolean success, String inviteCode) {
            this.success = success;
            this.inviteCode = inviteCode;
        }
    }
}
