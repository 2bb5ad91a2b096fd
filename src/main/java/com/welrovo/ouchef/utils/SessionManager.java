package com.welrovo.ouchef.utils;

import com.orhanobut.hawk.Hawk;
import com.welrovo.ouchef.model.DishCategoryListModel;
import com.welrovo.ouchef.model.SelectTypeResult;
import com.welrovo.ouchef.model.ServesWithResult;
import com.welrovo.ouchef.model.UserProfile;

/**
 * The session: the signed-in user (kept in Hawk too, so it is there after a restart with a stored
 * login and gone after sign-out, which clears Hawk), the three lists a dish is described with
 * (each null until loaded), and the order tabs' reload flags, set when an order changed.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private UserProfile currentUser;
    private DishCategoryListModel categoryList;
    private SelectTypeResult selectTypeResult;
    private ServesWithResult servesWithResult;
    private boolean regionsLoaded;
    private boolean categoriesLoaded;
    private boolean tagsLoaded;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    private SessionManager() {
    }

    public UserProfile getCurrentUser() {
        if (currentUser == null) {
            currentUser = Hawk.get("CURRENT_USER");
        }
        return currentUser;
    }

    public void setCurrentUser(UserProfile currentUser) {
        this.currentUser = currentUser;
        Hawk.put("CURRENT_USER", currentUser);
    }

    public DishCategoryListModel getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(DishCategoryListModel categoryList) {
        this.categoryList = categoryList;
    }

    public SelectTypeResult getSelectTypeResult() {
        return selectTypeResult;
    }

    public void setSelectTypeResult(SelectTypeResult selectTypeResult) {
        this.selectTypeResult = selectTypeResult;
    }

    public ServesWithResult getServesWithResult() {
        return servesWithResult;
    }

    public void setServesWithResult(ServesWithResult servesWithResult) {
        this.servesWithResult = servesWithResult;
    }

    /**
     * The name of the dish category or subcategory with the id; "" when the list is not loaded or
     * holds no such id.
     */
    public String getRegionName(int id) {
        if (categoryList != null && categoryList.getHierarchyDishCategoryList() != null) {
            for (DishCategoryListModel.DishCategoryNode node : categoryList.getHierarchyDishCategoryList()) {
                if (node.getId() == id) {
                    return node.getName();
                }
                if (node.getSubDishCategoryList() != null) {
                    for (DishCategoryListModel.DishCategoryNode.SubDishCategoryNode sub : node.getSubDishCategoryList()) {
                        if (sub.getId() == id) {
                            return sub.getName();
                        }
                    }
                }
            }
        }
        return "";
    }

    /** The name of the serves-with item with the id; "" when unknown. */
    public String getCategoryName(int id) {
        if (servesWithResult != null && servesWithResult.getServesWithList() != null) {
            for (ServesWithResult.ServesWithItem item : servesWithResult.getServesWithList()) {
                if (item.getItemId() == id) {
                    return item.getItemName();
                }
            }
        }
        return "";
    }

    /** The name of the select type with the id; "" when unknown. */
    public String getCuisineName(int id) {
        if (selectTypeResult != null && selectTypeResult.getSelectTypeList() != null) {
            for (SelectTypeResult.SelectTypeItem item : selectTypeResult.getSelectTypeList()) {
                if (item.getTypeId() == id) {
                    return item.getTypeName();
                }
            }
        }
        return "";
    }

    public boolean isRegionsLoaded() {
        return regionsLoaded;
    }

    public void setRegionsLoaded() {
        regionsLoaded = true;
    }

    public void clearRegionsLoaded() {
        regionsLoaded = false;
    }

    public boolean isCategoriesLoaded() {
        return categoriesLoaded;
    }

    public void setCategoriesLoaded() {
        categoriesLoaded = true;
    }

    public void clearCategoriesLoaded() {
        categoriesLoaded = false;
    }

    public boolean isTagsLoaded() {
        return tagsLoaded;
    }

    public void setTagsLoaded() {
        tagsLoaded = true;
    }

    public void clearTagsLoaded() {
        tagsLoaded = false;
    }
}
