/*
 * Turns a news-detail JSON payload into a NewsDetailResponse with its nested image,
 * related-article and attachment beans. objectFromData reads the outer object with json-lib. It
 * passes the "images" and "related" texts and the "file" array inside "widgets" to Gson as typed
 * lists, then copies the scalar keys one by one with opt getters. If any step throws, the whole
 * payload goes to fastjson instead, and null comes back only when that also fails. Each nested
 * class has its own parse helpers: most try Gson first and then fastjson, while the keyed
 * RelatedEntity variants return null or an empty list when the key lookup fails.
 */
package com.raltetix.news.yuanherb.newsdetail.bean;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import org.json.JSONException;

/**
 * 新闻详情数据对象
 *
 */
public class NewsDetailResponse implements Serializable {

    public String                 content;         // 正文内容
    public ArrayList<ImagesBean> images;         // 图文混排图片集合
    private ArrayList<RelatedEntity> related;         // 相关稿件
    public  WidgetsBean              widgets;         // 附件
    public  String                   fileId;          // 稿件fileid
    public  String                   version;         // 版本号
    public  String                   columnName;      // 频道名称
    public  String                   title;           // 新闻标题
    @SerializedName("attAbstract")
    public  String                   attAbstract;     // 摘要
    /**
     * The primary path reads this from the JSON key spelled exactly like the field, and the
     * fastjson fallback also binds by that name, so renaming the field breaks both paths.
     */
    public  String                   音频文件;          // 音频文件
    /**
     * Read with optInt on the primary path, so an absent key gives a default value instead of an
     * exception; praiseAmount below carries the same kind of count as text.
     */
    public  int                      countPraise;     // 点赞数
    public  int                      columnID;        // 频道ID
    public  int                      discussClosed;   // 是否可以评论 0=可评论，1= 拒绝所有评论
    public  String                   praiseAmount;    // 点赞数
    public  String                   praiseDescription;    // 点赞描述
    public  String                   音频标题;          // 音频标题
    public  String                   editorVersion;   // 1：老编辑器 2：新编辑器
    public  int                      shareClosed;     // 新闻分享 0.可分享 1.不可分享
    public  int                      thumbsClosed;    // 是否可点赞，1时不可点赞
    public  String                   活动结束时间 ;       // 活动结束时间
    public  String                   活动开始时间 ;       // 活动开始时间

    public ArrayList<RelatedEntity> getRelated() {
        return related;
    }

    public WidgetsBean getWidgets() {
        return widgets;
    }

    public void setRelated(ArrayList<RelatedEntity> related) {
        this.related = related;
    }

    public void setWidgets(WidgetsBean widgets) {
        this.widgets = widgets;
    }

    /**
     * Parses one detail payload in two stages. An exception anywhere in the manual stage sends the
     * original string through fastjson's binding instead, and only a second failure makes the
     * method return null. Causes include outer text that is not a JSON object, a "widgets" value
     * org.json cannot read as an object, or list text Gson cannot read.
     */
    public static NewsDetailResponse objectFromData(String json) {
        NewsDetailResponse newsResponse = null;
        try {
            // json-lib's opt getters below return defaults for absent keys rather than throwing,
            // so a missing field does not by itself trigger the fallback.
            JSONObject jsonObject    = JSONObject.fromObject(json);
            String     content       = jsonObject.optString("content");
            String     images        = jsonObject.optString("images");
            String     related        = jsonObject.optString("related");
            String widgets = jsonObject.optString("widgets");

            // Only the "file" array is kept from widgets. For {"file":[{"title":"a","url":"b"}]},
            // optString yields the array text, and Gson below turns it into one ArrayBean with
            // title "a" and url "b".
            org.json.JSONObject jsWidget = new org.json.JSONObject(widgets);

            String wifi = jsWidget.optString("file");


            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ImagesBean objects rather than untyped maps.
            Type imges = new TypeToken<ArrayList<ImagesBean>>() {
            }.getType();
            ArrayList<ImagesBean> mImagesList = new Gson().fromJson(images, imges);

            Type related1 = new TypeToken<ArrayList<RelatedEntity>>() {
            }.getType();
            ArrayList<RelatedEntity> relatedEntities = new Gson().fromJson(related, related1);


            Type widgetId = new TypeToken<ArrayList<WidgetsBean.ArrayBean>>() {
            }.getType();
            // A "file" value that is not a JSON array makes Gson throw, which routes the whole
            // payload to the fastjson fallback.
            ArrayList<WidgetsBean.ArrayBean> widgetBeans =
                new Gson().fromJson(wifi, widgetId);

            newsResponse = new NewsDetailResponse();

            newsResponse.content = content;
            newsResponse.images = mImagesList;
            newsResponse.related = relatedEntities;

            // A freshly built instance has no widgets holder yet, so one is created here before
            // its file list is assigned.
            if(null == newsResponse.widgets)
            {
                newsResponse.widgets = new WidgetsBean();
            }

            newsResponse.widgets.file = widgetBeans;

            // The remaining keys are copied one at a time, so any key not named here, or spelled
            // differently in the JSON, is silently dropped on this path.
            newsResponse.fileId = jsonObject.optString("fileId");
            newsResponse.version = jsonObject.optString("version");
            newsResponse.columnName = jsonObject.optString("columnName");
            newsResponse.title = jsonObject.optString("title");
            newsResponse.attAbstract = jsonObject.optString("attAbstract");
            newsResponse.音频文件 = jsonObject.optString("音频文件");
            newsResponse.countPraise = jsonObject.optInt("countPraise");
            newsResponse.columnID = jsonObject.optInt("columnID");
            newsResponse.discussClosed = jsonObject.optInt("discussClosed");
            newsResponse.praiseAmount = jsonObject.optString("praiseAmount");
            newsResponse.praiseDescription = jsonObject.optString("praiseDescription");
            newsResponse.音频标题 = jsonObject.optString("音频标题");
            newsResponse.editorVersion = jsonObject.optString("editorVersion");
            newsResponse.shareClosed = jsonObject.optInt("shareClosed");
            newsResponse.thumbsClosed = jsonObject.optInt("thumbsClosed");
            newsResponse.活动结束时间 = jsonObject.optString("活动结束时间");
            newsResponse.活动开始时间 = jsonObject.optString("活动开始时间");
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback: fastjson maps the entire payload onto the class by name, including the
            // whole widgets object rather than only its file list; its own failure becomes a null
            // result.
            try {
                return JSON.parseObject(json, NewsDetailResponse.class);
            } catch (Exception mException) {
                return null;
            }
        }
        return newsResponse;
    }


    /**
     * Holds only the attachment list. Its static helper parses one attachment entry, the same as
     * ArrayBean.objectFromData.
     */
    public static class WidgetsBean implements Serializable{
        public ArrayList<ArrayBean> file;

        public static ArrayBean objectFromData(String json) {
            try {
                return new Gson().fromJson(json, ArrayBean.class);
            } catch (Exception e) {
                // An exception thrown by fastjson is not caught here and reaches the caller.
                return JSON.parseObject(json, ArrayBean.class);
            }
        }

        /**
         * One attachment with a display title and an address.
         */
        public static class ArrayBean implements Serializable {
            public String title;   	 //	标题	不为null
            public String url;    	 //	地址

            public static ArrayBean objectFromData(String json) {
                try {
                    return new Gson().fromJson(json, ArrayBean.class);
                } catch (Exception e) {
                    return JSON.parseObject(json, ArrayBean.class);
                }
            }
        }
    }

    /**
     * One entry of the mixed text-and-image list. Gson fills the nested imagearray from the same
     * object, building ImagearrayBean elements.
     */
    public static class ImagesBean implements Serializable {
        public int                    imageGroupType;
        public String                          imageUrl;
        public String                          ref;
        public String                          summary;
        public String                          type;
        public ArrayList<ImagearrayBean> imagearray;

        public static ImagesBean objectFromData(String json) {
            try {
                return new Gson().fromJson(json, ImagesBean.class);
            } catch (Exception e) {
                return JSON.parseObject(json, ImagesBean.class);
            }
        }


        public static class ImagearrayBean implements Serializable {
            public String ref;
            /**
             * Declared as Object so Gson keeps whatever JSON type arrives: a string, a number as
             * Double, or a map for a nested object.
             */
            public Object title;
            public String summary;
            public Object fileAbstract;
            public String imageUrl;
            public int    picType;

            public static ImagearrayBean objectFromData(String json) {
                try {
                    return new Gson().fromJson(json, ImagearrayBean.class);
                } catch (Exception e) {
                    return JSON.parseObject(json, ImagearrayBean.class);
                }
            }

            /**
             * The no-argument form lets Gson and fastjson create instances; the other constructor
             * builds an entry directly in code.
             */
            public ImagearrayBean() {
            }

            public ImagearrayBean(String ref, Object title, String summary, Object fileAbstract, String imageUrl, int picType) {
                this.ref = ref;
                this.title = title;
                this.summary = summary;
                this.fileAbstract = fileAbstract;
                this.imageUrl = imageUrl;
                this.picType = picType;
            }

        }

    }


    /**
     * Related-article entry with private fields. Gson fills them by reflection, while the getters
     * and setters serve callers and fastjson binding.
     */
    public static class RelatedEntity implements Serializable {

        private int    relId;  	 //	关联稿件的id
        private String title; 	 //	关联稿件的title
        private String source;    //	关联稿件来源	可能为null
        private int sourceID;	//      关联稿件来源ID
        private String publishtime;  //	发布时间
        private int    articleType;  //	文章的类型
        private String relUrl;    //	关联稿件的url	可能为null


        /**
         *
         * @param json 接口返回的json数据
         * @return RelatedEntity列表
         */
        public static List<RelatedEntity> arrayRelatedEntityFromData(String json) {

            // There is no try block here, so a malformed string makes Gson throw straight to the
            // caller.
            Type listType = new TypeToken<ArrayList<RelatedEntity>>() {}.getType();

            return new Gson().fromJson(json, listType);
        }

        /**
         *
         * @param json 接口返回的json数据
         * @return RelatedEntity实例; Gson解析失败时改用fastjson解析
         */
        public static RelatedEntity objectFromData(String json) {

            try {
                return new Gson().fromJson(json, RelatedEntity.class);
            } catch (Exception mException) {
                // Only Gson's exception is caught; a fastjson failure propagates.
                return JSON.parseObject(json, RelatedEntity.class);
            }
        }

        /**
         *
         * @param json  接口返回的json数据
         * @param jsonName  json名称
         * @return RelatedEntity实例; 如果发生异常则返回null
         */
        public static RelatedEntity objectFromData(String json, String jsonName) {

            try {
                // json-lib's getString throws its JSONException when the key is missing, which
                // leads to the null return. Gson parse errors are a different exception type and
                // still propagate.
                JSONObject jsonObject = JSONObject.fromObject(json);

                return new Gson().fromJson(jsonObject.getString(jsonName), RelatedEntity.class);
            } catch (net.sf.json.JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         *
         * @param json  接口返回的json数据
         * @param jsonName  json名称
         * @return RelatedEntity列表; 如果发生异常则返回空列表
         */
        public static List<RelatedEntity> arrayRelatedEntityFromData(String json, String jsonName) {

            try {
                // Uses org.json, unlike the single-object overload. Bad outer text or a missing
                // key gives a new empty list, while a malformed inner value still throws from
                // Gson.
                org.json.JSONObject jsonObject = new org.json.JSONObject(json);

                Type listType = new TypeToken<ArrayList<RelatedEntity>>() {}.getType();

                return new Gson().fromJson(jsonObject.getString(jsonName), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();
        }

        public int getArticleType() {
            return articleType;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public int getRelId() {
            return relId;
        }

        public String getRelUrl() {
            return relUrl;
        }

        public String getSource() {
            return source;
        }

        public int getSourceID() {
            return sourceID;
        }

        public String getTitle() {
            return title;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public void setRelId(int relId) {
            this.relId = relId;
        }

        public void setRelUrl(String relUrl) {
            this.relUrl = relUrl;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSourceID(int sourceID) {
            this.sourceID = sourceID;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
