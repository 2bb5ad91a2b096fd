/*
 * Holds a chef's public profile and stats together; both are set once in the constructor, have no
 * setters, and may be null because nothing checks them.
 */
package com.welrovo.ouchef.ui.accounts.profile;

import com.welrovo.ouchef.model.ChefProfileModel;
import com.welrovo.ouchef.model.UserStatsResult;

public class ProfileData {
    private ChefProfileModel publicProfile;
    private UserStatsResult stats;

    public ProfileData(ChefProfileModel publicProfile, UserStatsResult stats) {
        this.publicProfile = publicProfile;
        this.stats = stats;
    }

    public ChefProfileModel getPublicProfile() {
        return publicProfile;
    }

    public UserStatsResult getStats() {
        return stats;
    }
}
