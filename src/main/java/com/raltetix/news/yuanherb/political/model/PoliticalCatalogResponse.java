/*
 * Parses the political catalog JSON with Gson into three lists, type, acceptDep and region, each a
 * tree of id/name nodes whose children nest to any depth through ChildrenBean. The outer class has
 * no fields of its own; only its nested ListBean is filled, through the static parser.
 */
package com.raltetix.news.yuanherb.political.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class PoliticalCatalogResponse implements Serializable {

    /**
     * Gson fills the public fields by their JSON key names; malformed JSON or a type mismatch is
     * caught, printed and turned into null, so callers must check the result.
     */
    public static PoliticalCatalogResponse.ListBean arrayPoliticalCatalogListFromData(String str) {
        try {
            return new Gson().fromJson(str, PoliticalCatalogResponse.ListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class ListBean implements Serializable {
        public List<RegionBean> type;
        public List<RegionBean> acceptDep;
        public List<RegionBean> region;

        public List<RegionBean> getType() {
            return type;
        }

        public List<RegionBean> getAcceptDep() {
            return acceptDep;
        }

        public List<RegionBean> getRegion() {
            return region;
        }

        public static class RegionBean implements Serializable {
            public int id;
            public String name;
            /**
             * Nodes under a top-level entry; ChildrenBean repeats this same id/name/children shape
             * for every deeper level.
             */
            public List<ChildrenBean> children;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            /** A city under a province, or a district under a city. */
            public static class ChildrenBean implements Serializable {
                public int id;
                public String name;
                public List<ChildrenBean> children;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
                }
            }
        }
    }
}
