/*
 * Reads a two-level category tree from the HierarchyDishCategoryList array. Each DishCategoryNode
 * has an id, parent id, name, status and its own SubDishCategoryList of child nodes. Only id, name
 * and the child list have getters; parent id and status appear only in the toString output.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DishCategoryListModel {

    @SerializedName("HierarchyDishCategoryList")
    private List<DishCategoryNode> hierarchyDishCategoryList;

    public List<DishCategoryNode> getHierarchyDishCategoryList() {
        return hierarchyDishCategoryList;
    }

    public static class DishCategoryNode {

        @SerializedName("Id")
        private int id;
        @SerializedName("ParentID")
        private int parentId;
        @SerializedName("Name")
        private String name;
        @SerializedName("Status")
        private int status;
        @SerializedName("SubDishCategoryList")
        private List<SubDishCategoryNode> subDishCategoryList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubDishCategoryNode> getSubDishCategoryList() {
            return subDishCategoryList;
        }

        /**
         * Labels the output HierarchyDishCategoryListBean and leaves the child list out, so
         * printing a node shows just its own four fields.
         */
        @Override
        public String toString() {
            return "HierarchyDishCategoryListBean{" +
                    "Id=" + id +
                    ", ParentID=" + parentId +
                    ", Name='" + name + '\'' +
                    ", Status=" + status +
                    '}';
        }

        /**
         * Child entries carry the same four fields as their parent but no further list, so the
         * tree stops at two levels.
         */
        public static class SubDishCategoryNode {

            @SerializedName("Id")
            private int id;
            @SerializedName("ParentID")
            private int parentId;
            @SerializedName("Name")
            private String name;
            @SerializedName("Status")
            private int status;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * Prints under the label SubDishCategoryListBean, for example
             * SubDishCategoryListBean{Id=5, ParentID=2, Name='x', Status=1}.
             */
            @Override
            public String toString() {
                return "SubDishCategoryListBean{" +
                        "Id=" + id +
                        ", ParentID=" + parentId +
                        ", Name='" + name + '\'' +
                        ", Status=" + status +
                        '}';
            }
        }
    }
}
