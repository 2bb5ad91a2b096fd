/*
 * Pairs a user's detail model with their stats result so that two fetches can be zipped into one
 * value; both fields are set once in the constructor and are only read after that.
 */
package com.welrovo.ouchef.ui.accounts.profile;

import com.welrovo.ouchef.model.UserDetailModel;
import com.welrovo.ouchef.model.UserStatsResult;

class ProfileData2 {
    private UserDetailModel info;
    private UserStatsResult relation;

    public ProfileData2(UserDetailModel info, UserStatsResult relation){
        this.info = info;
        this.relation = relation;
    }


    public UserDetailModel getInfo() {
        return info;
    }

    public UserStatsResult getRelation() {
        return relation;
    }
}
