// Stand-in for BadgeView's Badge interface (q.rorbin:badgeview, not served by any registry); not the
// vendor's code.
package q.rorbin.badgeview;

public interface Badge {
    Badge setExactMode(boolean exact);

    Badge setBadgeNumber(int number);
}
