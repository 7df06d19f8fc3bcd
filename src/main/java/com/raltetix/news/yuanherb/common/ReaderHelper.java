/*
 * Fetches and caches the column list for a site and parent column, reads it back from that cache
 * into Column objects and records its version in the database, loads the chosen and unchosen
 * custom column lists from cached JSON, and flattens a raw article page map into one display list.
 * requestColumns and loadColumnsFromCache meet only through the cache file whose directory and
 * name derive from parentColumnId and buildCacheKey, so both must build them the same way.
 * buildArticleList merges articles, the sub entry, ads, notices and specials, relies on
 * isEndTimeAfterNow to drop expired ads, and leaves the first page's article-plus-ad count in the
 * static articleCount.
 */
package com.raltetix.news.yuanherb.common;

import android.content.Context;

import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NewsColumnAttBean;
import com.raltetix.news.yuanherb.bean.NoticeColumn;
import com.raltetix.news.yuanherb.util.GsonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import db.ColumnDao;
import logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static, so dataLoader and articleCount are shared by every caller.
 */
public abstract class ReaderHelper {
    /**
     * One downloader instance serves every requestColumns call.
     */
    private static ContentDownloader dataLoader = new ContentDownloader();

    /**
     * Builds a request such as baseUrl +
     * getColumnsDy?siteId=1&parentColumnId=5&version=0&columnType=-1 and has dataLoader fetch it
     * into SampleCache/<parentColumnId>/<cache key>, the file loadColumnsFromCache reads. The
     * return value is whatever downloadAndCache reports, passed through unchanged; no parsing
     * happens here.
     */
    public static int requestColumns(Context context, String baseUrl, int siteId, int parentColumnId, long version) {
        // The method name is appended directly, so baseUrl must already end with a path separator.
        String url = baseUrl + "getColumnsDy";
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(url)
                .append("?").append("siteId=").append(siteId)
                .append("&").append("parentColumnId=").append(parentColumnId)
                .append("&").append("version=").append(version)
                .append("&").append("columnType=-1");
        // Must match the name built in loadColumnsFromCache, or the downloaded file is never found
        // there.
        String filename = buildCacheKey("getColumnsDy", siteId, parentColumnId);
        String dir = "SampleCache" + File.separator + parentColumnId;
        int result = dataLoader.downloadAndCache(context, urlBuffer.toString(), dir, filename, AppPaths.getCacheDuration(), null, null, true);
        Logger.debug("dev", "AAA----url-1-result= " + result);

        return result;
    }

    /**
     * Set by buildArticleList to the number of first-page entries (articles plus timed ads) it
     * produced; reset to 0 at the start of each call and left at 0 if the build fails before the
     * first-page merge.
     */
    public static int articleCount = 0;

    /**
     * data holds JSON strings under articles, sub, adv, notice, topNotice and special, plus rownum
     * and lastID. When rownum is 0, the first firstPageRows articles are merged with type 1 ads,
     * preceded by notices and followed by specials. All other articles are merged with the
     * remaining ads and appended. Any exception is logged and the list built so far is returned,
     * which stays empty unless the failure comes after the first-page block is added.
     */
    public static ArrayList buildArticleList(HashMap data, int firstPageRows) {
        ArrayList result = new ArrayList(); //分页，图片，广告，公告放一个数据format型的集合
        ArrayList articlesList = new ArrayList(); //文章数据集合
        ArrayList adList = new ArrayList(); //广告集合
        ArrayList noticeList = new ArrayList(); //公告集合
        ArrayList specialList = new ArrayList();//专题列表集合
        articleCount = 0;
        try {
            // A null map or a missing articles key just yields no articles; the value must be a
            // String holding a JSON array.
            if (data != null && data.containsKey("articles")) {
                JSONArray articles = new JSONArray((String) data.get("articles"));
                if (articles.length() > 0) {
                    int listSize = articles.length();
                    Logger.info("==articles===listSize=" + listSize, "");
                    for (int j = 0; j < listSize; j++) {
                        JSONObject articleJson = new JSONObject(articles.get(j).toString());
                        // optInt gives 0 when isHide is absent, so articles without the flag are
                        // kept.
                        int isHide = articleJson.optInt("isHide");
                        if (isHide == 0) {
                            Iterator iterator = articleJson.keys();
                            HashMap aObj = new HashMap();
                            while (iterator.hasNext()) {
                                String key = iterator.next().toString();
                                // Every value is stored as its string form, so numbers and nested
                                // objects become strings; adOrder, type and endTime are parsed
                                // back out of these strings later.
                                aObj.put(key, articleJson.get(key).toString());
                            }
                            if (aObj.size() > 0) {
                                articlesList.add(aObj);
                            }
                        }
                    }
                }
            }


            //全部文章的行数 （用于判断第一页笔数完毕）
            int rowNum = 0;
            if (data != null && data.containsKey("rownum")) {
                // A nonzero rownum sends every article to untimedArticles below, so no timed ads
                // are placed for this page.
                rowNum = Integer.parseInt(data.get("rownum").toString());
            }
            // All sub entries are merged into one map, so a key in a later entry overwrites an
            // earlier one, and the single resulting entry is appended after the articles.
            if (data != null && data.containsKey("sub")) {
                JSONArray sub = new JSONArray((String) data.get("sub"));
                HashMap subObj = new HashMap();
                if (sub.length() > 0) {
                    int listSize = sub.length();
                    for (int i = 0; i < listSize; i++) {
                        JSONObject subJson = new JSONObject(sub.get(i).toString());
                        Iterator iterator = subJson.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next().toString();
                            subObj.put(key, subJson.get(key).toString());
                        }
                    }
                }
                if (data.containsKey("subname")) {
                    subObj.put("subname", (String) data.get("subname"));
                }
                if (data.containsKey("suburl")) {
                    subObj.put("suburl", (String) data.get("suburl"));
                }
                if (data.containsKey("cid")) {
                    subObj.put("cid", (String) data.get("cid"));
                }
                if (data.containsKey("subColumnID")) {
                    // subColumnID from data is stored under the key columnID.
                    subObj.put("columnID", (String) data.get("subColumnID"));
                }
                if (data.containsKey("isUserSubscribe")) {
                    subObj.put("isUserSubscribe", (String) data.get("isUserSubscribe"));
                }
                if (data.containsKey("userID")) {
                    subObj.put("userID", (String) data.get("userID"));
                }
                if (subObj.size() > 0) {
                    articlesList.add(subObj);
                }
            }
            // A malformed adv string is ignored and the page is built without ads.
            if (data != null && data.containsKey("adv")) {
                JSONArray advList = null;
                try {
                    advList = new JSONArray((String) data.get("adv"));
                } catch (Exception e) {
                }
                if (advList != null && advList.length() > 0) {
                    int listSize = advList.length();
                    // Ads are collapsed when one repeats both the adOrder and the type of the ad
                    // just before it; a repeated adOrder with a different type is kept. Only
                    // adjacent repeats are caught, and every kept ad is marked articleType 8.
                    int lastType = 8;
                    int lastOrder = 8;
                    for (int j = 0; j < listSize; j++) {
                        JSONObject advJson = new JSONObject(advList.get(j).toString());
                        HashMap aObj = new HashMap();
                        Iterator iterator = advJson.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next().toString();
                            aObj.put(key, advJson.get(key).toString());
                        }
                        if (aObj.size() > 0) {
                            aObj.put("articleType", "8");
                            if (lastOrder != advJson.getInt("adOrder")) {
                                adList.add(aObj);
                            } else if (lastOrder == advJson.getInt("adOrder") && lastType != advJson.getInt("type")) {
                                adList.add(aObj);
                            }
                            lastOrder = advJson.getInt("adOrder");
                            lastType = advJson.getInt("type");
                        }
                    }
                }
            }
            int len = 0;
            //头条公告放到文章列表的最前面
            if (data != null && data.containsKey("topNotice")) {
                NoticeColumn notice = NoticeColumn.objectFromData((String) data.get("topNotice"));
                // lastID must be present as an Integer whenever topNotice or notice is; a missing
                // value or another type throws and ends the build. The value is kept as len, and
                // notices are placed only when it is 0.
                len = (Integer) data.get("lastID");
                HashMap aObj = new HashMap();
                // The notice is added only when its column is not hidden, has articles, and the
                // page has at least one article or sub entry.
                if (notice != null && notice.getColumn().getIsHide() == 0 && notice.getColumn().getArticleSize() > 0 && articlesList.size() > 0) {
                    // 1101 marks the top notice and 1100 the ordinary one; when both exist the top
                    // notice comes first, since it is added to noticeList first.
                    aObj.put("articleType", "1101");
                    aObj.put("noticeName", notice.getColumn().getColumnName());
                    aObj.put("noticeJson", (String) data.get("topNotice"));
                    noticeList.add(aObj);
                }
            }
            if (data != null && data.containsKey("notice")) {
                NoticeColumn notice = NoticeColumn.objectFromData((String) data.get("notice"));
                len = (Integer) data.get("lastID");
                Logger.info("========noticeLastID=", len + "");

                HashMap aObj = new HashMap();
                if (notice != null && notice.getColumn().getIsHide() == 0 && notice.getColumn().getArticleSize() > 0 && articlesList.size() > 0) {
                    aObj.put("articleType", "1100");
                    aObj.put("noticeName", notice.getColumn().getColumnName());
                    aObj.put("noticeJson", (String) data.get("notice"));
                    noticeList.add(aObj);
                }
            }
            if (data != null && data.containsKey("special")) {
                if (articlesList.size() > 0) {
                    HashMap aObj = new HashMap();
                    aObj.put("articleType", "1111");
                    // If specialsub is absent the entry stores null under specialSub.
                    aObj.put("specialJson", (String) data.get("special"));
                    aObj.put("specialSub", (String) data.get("specialsub"));
                    specialList.add(aObj);
                }
            }
            //根据adOrder重新排序
            Collections.sort(adList, new Comparator() {
                // Sorts ads by the integer value of adOrder, ascending; the sort is stable, so ads
                // sharing an order keep their input order. The merges below read the last ad's
                // adOrder as the largest, and a non-numeric adOrder throws and aborts the build.
                public int compareByAdOrder(Map m1, Map m2) {
                    return Integer.parseInt((String) m1.get("adOrder")) - Integer.parseInt((String) m2.get("adOrder"));
                }

                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareByAdOrder((Map) lhs, (Map) rhs);
                }
            });
            ArrayList timedAd = new ArrayList();  //定时广告
            ArrayList untimedAd = new ArrayList();  //无定时广告
            ArrayList timedArticles = new ArrayList();
            ArrayList untimedArticles = new ArrayList();
            ArrayList articles_ad = new ArrayList();
            ArrayList articles_achive = new ArrayList();
            ArrayList articles_back = new ArrayList();


            // With 25 articles, firstPageRows 20 and rowNum 0, articles 0 to 19 are timed and 20
            // to 24 untimed.
            for (int i = 0; i < articlesList.size(); i++) {
                HashMap article = (HashMap) articlesList.get(i);
                if (i < firstPageRows && rowNum == 0) {
                    timedArticles.add(article);
                } else {
                    untimedArticles.add(article);
                }
            }

            if (adList.size() > 0) {
                for (int k = 0; k < adList.size(); k++) {
                    HashMap ad = (HashMap) adList.get(k);
                    // Ads of type 1 go to the first-page group and all other types to the
                    // remainder; either way an ad whose endTime is missing, unparseable or not
                    // after now is dropped.
                    if (ad.containsKey("type") && "1".equalsIgnoreCase((String) ad.get("type"))) {
                        boolean isEndTimeAfterNow = isEndTimeAfterNow((String) ad.get("endTime"));
                        if (isEndTimeAfterNow) {
                            timedAd.add(ad);
                        } else {
                            continue;
                        }
                    } else {
                        boolean isEndTimeAfterNow = isEndTimeAfterNow((String) ad.get("endTime"));
                        if (isEndTimeAfterNow) {
                            untimedAd.add(ad);
                        } else {
                            continue;
                        }
                    }
                }
            }
            int[] timedAdSequenceNum = null;
            int[] untimedAdSequenceNum = null;
            int currPosition = 0;
            if (timedAd.size() > 0) {
                timedAdSequenceNum = new int[timedAd.size()];
                for (int k = 0; k < timedAd.size(); k++) {
                    int adPosition = Integer.parseInt((String) ((HashMap) timedAd.get(k)).get("adOrder"));
                    timedAdSequenceNum[k] = adPosition;
                }
            }

            if (untimedAd.size() > 0) {
                untimedAdSequenceNum = new int[untimedAd.size()];
                for (int k = 0; k < untimedAd.size(); k++) {
                    int adPosition = Integer.parseInt((String) ((HashMap) untimedAd.get(k)).get("adOrder"));
                    untimedAdSequenceNum[k] = adPosition;
                }
            }
            //在广告中插入首页文章
            int frontArticleNum = timedArticles.size() > 0 ? timedArticles.size() : 0;

            // The last timed ad's order is the largest thanks to the sort; adding the article
            // count gives enough passes to place every article and every ad, even ads whose
            // adOrder lies past the last article.
            int frontActualAdMax = timedAd.size() > 0 ? Integer.parseInt((String) ((HashMap) timedAd.get(timedAd.size() - 1)).get("adOrder")) : 0;
            int len1 = frontActualAdMax + frontArticleNum;
            int pos = 0;
            int k = 0;

            // Places each timed ad at its 1-based adOrder: currPosition counts filled slots, and
            // pos counts passes taken by ads, so i - pos indexes the next article. Example:
            // articles A0 to A3 and one ad with adOrder 2 give len1 6 and the order A0, ad, A1,
            // A2, A3.
            for (int i = 0; i < len1; i++) {
                boolean isTrue = false;

                if (timedAd.size() > 0) {
                    for (k = 0; k < timedAd.size(); k++) {
                        int adPosition = Integer.parseInt((String) ((HashMap) timedAd.get(k)).get("adOrder"));
                        // Ads with consecutive orders can be placed in the same pass because
                        // currPosition grows inside this loop; pos still rises once, since only
                        // one value of i is spent.
                        if (adPosition == currPosition + 1) {
                            articles_ad.add((HashMap) timedAd.get(k));
                            if (!isTrue) {
                                pos++;
                            }
                            currPosition++;
                            isTrue = true;
                        }
                    }
                }
                if (!isTrue && timedArticles.size() > 0 && timedArticles.size() > i - pos) {
                    articles_ad.add((HashMap) timedArticles.get(i - pos));
                    currPosition++;

                }
                // When a pass places nothing, the counter is still advanced, so gaps past the last
                // article collapse: with 2 articles and an ad at adOrder 5, the ad ends up third,
                // straight after the articles.
                if (currPosition == i) {
                    currPosition++;
                }
            }
            articleCount = articles_ad.size();
            // Notices are placed only when len is 0; either branch puts them ahead of the
            // first-page entries.
            if (data != null && data.containsKey("topNotice")) {
                /** 补充置顶公告,放在文章之前  */
                if (noticeList.size() > 0 && len == 0) {
                    articles_achive.addAll(noticeList);
                }

                //把排好序的首页文章放到列表里
                articles_achive.addAll(articles_ad);
            } else {
                /**
                 * 把排好序的首页文章放到列表里
                 */
                articles_achive.addAll(articles_ad);
                //补充公告,添加到0的位置
                if (noticeList.size() > 0 && len == 0) {
                    articles_achive.addAll(0, noticeList);
                }
            }
            //补充专题,添加到列表末尾
            if (specialList.size() > 0 && articlesList.size() > 0) {
                // Specials follow the first-page entries and precede the remaining articles and
                // ads.
                articles_achive.addAll(specialList);
            }

            result.addAll(articles_achive);


            //在广告中插入其余文章
            int articleAllNum = untimedArticles.size() > 0 ? untimedArticles.size() : 0;
            int actualAdMax = untimedAd.size() > 0 ? Integer.parseInt((String) ((HashMap) untimedAd.get(untimedAd.size() - 1)).get("adOrder")) : 0;
            int len2 = actualAdMax + articleAllNum;
            int pos1 = 0;
            int k1 = 0;
            int currPosition1 = 0;
            for (int i = 0; i < len2; i++) {
                boolean isTrue = false;
                if (untimedAd.size() > 0) {
                    for (k1 = 0; k1 < untimedAd.size(); k1++) {
                        // Remaining ads are positioned by adOrder modulo 20 within the remainder,
                        // with multiples of 20 mapped to slot 20; adOrder 23 lands third and 40
                        // twentieth. As currPosition1 only rises, each ad matches at most once,
                        // and of two ads sharing a remainder, such as 3 and 23, only the one met
                        // first is placed.
                        if (Integer.parseInt((String) ((HashMap) untimedAd.get(k1)).get("adOrder")) % 20 == 0) {
                            if (20 == currPosition1 + 1) {
                                articles_back.add((HashMap) untimedAd.get(k1));
                                if (isTrue == false) {
                                    pos1++;
                                }
                                isTrue = true;
                                currPosition1++;
                            }
                        } else {
                            int n1 = Integer.parseInt((String) ((HashMap) untimedAd.get(k1)).get("adOrder")) % 20;
                            if (n1 == currPosition1 + 1) {
                                articles_back.add((HashMap) untimedAd.get(k1));
                                if (isTrue == false) {
                                    pos1++;
                                }
                                isTrue = true;
                                currPosition1++;
                            }
                        }
                    }
                }
                if (isTrue == false && untimedArticles.size() > 0 && untimedArticles.size() > i - pos1) {
                    articles_back.add((HashMap) untimedArticles.get(i - pos1));
                    currPosition1++;
                }
                if (currPosition1 == i) {
                    currPosition1++;
                }
            }

            //第一页，公告有数据，且有广告文章的情况下
            if (noticeList.size() > 0 && result.size() > 2) {
                // When the first-page part ends with two entries of articleType 1100, the one
                // before last is moved to the end, swapping them. The same check runs after the
                // remainder is appended, but only when all articles fit within firstPageRows and
                // there are more than two.
                String articleType = (String) ((HashMap) result.get(result.size() - 1)).get("articleType");
                if (!StringUtils.isEmpty(articleType) && "1100".equalsIgnoreCase(articleType)) {
                    HashMap lastOne = (HashMap) result.get(result.size() - 2);
                    if ("1100".equals(lastOne.get("articleType"))) {
                        result.remove(result.size() - 2);
                        result.add(lastOne);
                    }
                }
            }
            result.addAll(articles_back);
            //获取最后一个数据和前一个数据，进行对换
            if (noticeList.size() > 0 && firstPageRows >= articlesList.size() && articlesList.size() > 2) {
                String articleType = (String) ((HashMap) result.get(result.size() - 1)).get("articleType");
                if (!StringUtils.isEmpty(articleType) && "1100".equalsIgnoreCase(articleType)) {
                    HashMap lastOne = (HashMap) result.get(result.size() - 2);
                    if ("1100".equals(lastOne.get("articleType"))) {
                        result.remove(result.size() - 2);
                        result.add(lastOne);
                    }
                }
            }


        } catch (Exception e) {
            // Bad JSON, a non-String value, or a missing adOrder or lastID all land here. The
            // error is only logged, so callers get a partial or empty list instead of an
            // exception.
            e.getStackTrace();
            e.getMessage();
            Logger.info("====ReaderHelper.getColumnArticalsList.e.getMessage====", e.getMessage());
        }
        return result;
    }

    /**
     * buildCacheKey("getColumnsDy", 1, 5) returns getColumnsDy_siteId_1_parentColumnId_5.
     */
    public static String buildCacheKey(String methodName, int siteId, int parentColumnId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(methodName).append("_").append("siteId").append("_").append(siteId).append("_").append("parentColumnId").append("_").append(parentColumnId);
        return buffer.toString();
    }

    /**
     * Reads the file chosenColumn under <siteId>/CustomColumn and converts its JSON with
     * GsonUtils.toColumnList. A missing file or null content gives an empty list; otherwise the
     * converted list is returned as is.
     */
    public static ArrayList loadCustomColumns(Context context, int siteId) {
        ArrayList columns = new ArrayList();
        File cacheDir = AppPaths.getCacheFile(context, siteId + File.separator + "CustomColumn", "chosenColumn", AppPaths.customColumnCacheTime);
        Logger.debug("ReaderHelper", "自定义栏目文件是否存在==" + cacheDir.exists());
        if (cacheDir.exists()) {
            String columnsJson = AppPaths.readFileToString(cacheDir);
            Logger.debug("ReaderHelper", "读取自定义栏目文件中的数据==" + columnsJson);
            if (columnsJson != null) {
                columns = GsonUtils.toColumnList(columnsJson);
                if (columns != null && columns.size() > 0) {
                    for (int j = 0; j < columns.size(); j++) {
                        Logger.debug("ReaderHelper", "读取自定义栏目文件," + j + "==" + ((Column) columns.get(j)).toString());
                    }
                }
            }
        }
        return columns;
    }

    /**
     * Same as loadCustomColumns, but reads the unChosenColumn file in the same directory.
     */
    public static ArrayList loadUnChosenColumns(Context context, int siteId) {
        ArrayList columns = new ArrayList();
        File cacheDir = AppPaths.getCacheFile(context, siteId + File.separator + "CustomColumn", "unChosenColumn", AppPaths.customColumnCacheTime);
        Logger.debug("ReaderHelper", "自定义栏目文件是否存在==" + cacheDir.exists());
        if (cacheDir.exists()) {
            String columnsJson = AppPaths.readFileToString(cacheDir);
            Logger.debug("ReaderHelper", "读取自定义栏目中没有选择的数据==" + columnsJson);
            if (columnsJson != null) {
                columns = GsonUtils.toColumnList(columnsJson);
                if (columns != null && columns.size() > 0) {
                    for (int j = 0; j < columns.size(); j++) {
                        Logger.debug("ReaderHelper", "读取自定义栏目中没有选择的数据," + j + "==" + ((Column) columns.get(j)).toString());
                    }
                }
            }
        }
        return columns;
    }

    /**
     * Reads the getColumnsDy response that requestColumns cached, expecting a JSON object with a
     * long version and a columns array, and maps each entry to a Column. columnId, columnName and
     * topCount are required; the other fields fall back to defaults. A missing file yields an
     * empty list, and a parse error is printed, returning the columns read so far without saving.
     */
    public static ArrayList loadColumnsFromCache(Context context, int siteId, int parentColumnId) {

        ArrayList<Column> columnslist = new ArrayList();
        JSONArray columnArray = new JSONArray();
        InputStream iStream = null;
        String filename = buildCacheKey("getColumnsDy", siteId, parentColumnId);
        File cacheDir = AppPaths.getCacheFile(context, "SampleCache" + File.separator + parentColumnId, filename, AppPaths.getCacheDuration());
        String strColumns;
        long version;
        int columncount;
        try {
            if (cacheDir.exists()) {
                iStream = new FileInputStream(cacheDir);
                strColumns = AppPaths.readStreamToString(iStream);
                System.out.println("getColumnsByAttId：strColumns===" + strColumns);
                Logger.debug("ReaderHelper", "getColumnsByAttId：strColumns===" + strColumns);
                if (strColumns != null) {
                    JSONObject columns = new JSONObject(strColumns);
                    version = columns.getLong("version");
                    columnArray = (JSONArray) columns.get("columns");
                    Logger.debug("ReaderHelper", "getColumnsByAttId===columnArray===" + columnArray);
                } else {
                    // With no content, version is 0 and the array stays empty, so nothing is added
                    // or saved.
                    version = 0;
                }
                columncount = 0;
                if (columnArray != null) {
                    columncount = columnArray.length();
                }
                if (columncount != 0) {
                    for (int i = 0; i < columncount; i++) {
                        JSONObject columnobj = (JSONObject) columnArray.get(i);
                        Column column = new Column();
                        column.setColumnId(columnobj.getInt("columnId"));
                        column.setColumnName(columnobj.getString("columnName"));
                        column.setColumnImgUrl(columnobj.optString("phoneIcon", ""));
                        column.setHighColumnImgUrl(columnobj.optString("padIcon", ""));
                        column.setLinkUrl(columnobj.optString("linkUrl", ""));
                        column.setColumnTopNum(columnobj.getInt("topCount"));
                        column.setColumnType(columnobj.optString("columnType", "0"));
                        column.setColumnStyle(columnobj.optString("columnStyle", "0"));
                        column.setColumnValue(columnobj.optString("columnvalue", ""));
                        column.setShowcolumn(columnobj.optBoolean("noShowcolumn", false));
                        column.setForbidden(columnobj.optBoolean("isForbidden", false));
                        column.setDescription(columnobj.optString("description", ""));
                        column.setFullNodeName(columnobj.optString("fullNodeName", ""));
                        columnslist.add(column);
                    }
                    NewsColumnAttBean columnattribute = new NewsColumnAttBean();
                    columnattribute.setNewsColumnAttType(parentColumnId);
                    columnattribute.setNewsColumnAttVersion(version);
                    columnattribute.setNewsSiteId(siteId);
                    // Reached only after every entry parsed, since an exception in the loop skips
                    // to the catch.
                    saveColumnsToDb(context, columnattribute, version);
                }
                // The stream is closed here on the normal path and in the catch if parsing throws.
                if (iStream != null) {
                    try {
                        iStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            if (iStream != null) {
                try {
                    iStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return columnslist;

    }

    /**
     * Returns true only when endTime, in yyyy-MM-dd HH:mm:ss form, is strictly later than now; an
     * equal time, null or an unparseable value gives false.
     */
    public static boolean isEndTimeAfterNow(String endTime) {
        boolean adFlag = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date nowDate = null;
        // Formatting now and parsing it back drops milliseconds, so the comparison works in whole
        // seconds.
        String nowTime = sdf.format(new Date());
        try {
            nowDate = sdf.parse(nowTime);
            Date endDate = sdf.parse(endTime);
            if (nowDate.getTime() > endDate.getTime()) {
                adFlag = false;
            } else if (nowDate.getTime() < endDate.getTime()) {
                adFlag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adFlag;
    }

    /**
     * Opens a ColumnDao, saves the attribute with its version and closes it in finally; every
     * exception is printed and swallowed, so callers cannot tell whether the save succeeded.
     */
    public static void saveColumnsToDb(Context context, NewsColumnAttBean nColumnAtt, long version) {
        ColumnDao columnDao = null;
        try {
            columnDao = new ColumnDao(context);
            columnDao.open();
            columnDao.saveColumnAtt(nColumnAtt, version);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (columnDao != null) {
                try {
                    columnDao.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
