/*
 * Models a four-level region tree. data is a list of top nodes, and each level holds an id, a
 * title and a list of children of the next nested type. The depth is fixed by the types DataBean,
 * ChildrenBeanXX, ChildrenBeanX and ChildrenBean. The last of these has no children field, so a
 * fifth level cannot be held. Reaching a leaf title takes
 * getData().get(i).getChildren().get(j).getChildren().get(k).getChildren().get(m).getTitle(), with
 * a null or size check at each step.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区四级地区
 */
public class CitysResponse extends CommonResponse {
    private static final long serialVersionUID = 3709508952639722924L;

    /**
     * Stays null until set. Both a null list and an empty list need handling before indexing with
     * get(0).
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * id and title are Strings at every level, so looking up a node by id uses equals, not ==.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String title;
        /**
         * Null until setChildren is called, so a node with no assigned children returns null
         * rather than an empty list.
         */
        private List<ChildrenBeanXX> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ChildrenBeanXX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanXX> children) {
            this.children = children;
        }

        /**
         * Second level. Its children field holds ChildrenBeanX items, so the number of X suffixes
         * drops by one per level down.
         */
        public static class ChildrenBeanXX implements Serializable {
            private String id;
            private String title;
            private List<ChildrenBeanX> children;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ChildrenBeanX> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBeanX> children) {
                this.children = children;
            }

            /**
             * Third level. Its children are ChildrenBean leaves.
             */
            public static class ChildrenBeanX implements Serializable {
                private String id;
                private String title;
                private List<ChildrenBean> children;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                public void setChildren(List<ChildrenBean> children) {
                    this.children = children;
                }

                /**
                 * Leaf level with only id and title. Any code that walks the tree stops here,
                 * because there is no further children getter.
                 */
                public static class ChildrenBean implements Serializable {
                    private String id;
                    private String title;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }
                }
            }
        }
    }
}
