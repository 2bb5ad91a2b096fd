/*
 * Holds a single shared dish draft that callers fill field by field and then turn into an
 * AddDishModel. reset starts a blank draft, taking pickup options from saved preferences;
 * loadFromPrefs copies a listing that was set through setExtra. One of the two must run before
 * toRequest, which copies the fields into that call's request object. Dates travel as
 * comma-separated yyMMdd text through parseDates and formatDates, and the parse helpers turn bad
 * input into -1 or 0 instead of throwing.
 */
package com.welrovo.ouchef.utils;

import android.text.TextUtils;

import com.welrovo.ouchef.model.AddDishModel;
import com.welrovo.ouchef.model.AuthTokenModel;
import com.welrovo.ouchef.model.DishListingModel;
import com.welrovo.ouchef.session.Preferences;
import com.welrovo.ouchef.ui.home.addeditdish.optiondates.OptionDateResult;
import com.welrovo.ouchef.ui.home.addeditdish.options.PickupDataModel;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DishDraft {
    private final static String TAG = "b";
    /**
     * The eager static instance means every caller shares one draft, and its values persist
     * between uses until reset or loadFromPrefs overwrites them.
     */
    private final static DishDraft INSTANCE = new DishDraft();

    /**
     * The pattern is a two-digit year, month and day with no separators. This one SimpleDateFormat
     * is used by every parse and format call.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd", Locale.US);

    private AuthTokenModel user;
    private String name;
    private String description;
    private List<Date> dates;
    private List<Date> savedDates;
    private int categoryId;
    private Number price;
    private int quantity;
    private String pickupAddress;
    private PickupDataModel options = new PickupDataModel("-1", -1.0, 0., 0.);
    private Number deliveryFee;
    private String pickupTime;
    private OptionDateResult dateOptions;
    private DishListingModel extra;
    private int selectTypeId;
    private int servesWithId;
    private AddDishModel request;

    public static DishDraft getInstance() {
        return INSTANCE;
    }

    private DishDraft() {
    }

    // Parses comma-separated yyMMdd dates; null or "-1" means no dates
    private List<Date> parseDates(String dateStr) {
        try {
            // parseDates writes the dates field as well as returning it. If one part fails to
            // parse, the catch keeps the dates parsed before it, so the result can be shorter than
            // the input. An empty string fails on its only part and yields an empty list.
            dates = new ArrayList<>();
            if (dateStr == null || dateStr.equalsIgnoreCase("-1")) {
                dates = null;
            } else {
                String[] parts = dateStr.split(",");
                for (String part : parts) {
                    dates.add(dateFormat.parse(part));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dates;
    }

    // Joins the dates as comma-separated yyMMdd, or "-1" when none are set
    private String formatDates() {
        if (dates != null) {
            // An empty but non-null list returns an empty string rather than "-1". Three dates
            // give "a,b,c", because only the first is added without a comma.
            String dateStr = "";
            for (int i = 0; i < dates.size(); ++i) {
                dateStr = i == 0 ? dateStr + dateFormat.format(dates.get(i)) :
                        dateStr + "," + dateFormat.format(dates.get(i));
            }
            return dateStr;
        } else {
            return "-1";
        }
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setUser(AuthTokenModel user) {
        this.user = user;
    }

    public void setExtra(DishListingModel extra) {
        this.extra = extra;
    }

    public void setOptionDates(OptionDateResult dateOptions) {
        this.dateOptions = dateOptions;
    }

    public void setOptions(PickupDataModel options) {
        this.options = options;
    }

    public void setPrice(Number price) {
        this.price = price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDates(List<Date> dates) {
        this.dates = dates;
        formatDates();
    }

    public void setSavedDates(List<Date> dates) {
        this.savedDates = dates;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setTypeId(int selectTypeId) {
        this.selectTypeId = selectTypeId;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public void setServesWithId(int servesWithId) {
        this.servesWithId = servesWithId;
    }

    public boolean isEmptyString(String str) {
        return TextUtils.isEmpty(str);
    }

    public List<Date> getDates() {
        return dates;
    }

    public boolean isEmptyText(String text) {
        return TextUtils.isEmpty(text);
    }

    public double parsePrice(String priceStr) {
        // Unparseable or null text returns -1. For example, "12.5" gives 12.5 and "abc" gives -1.
        double price = -1;
        try {
            price = Double.parseDouble(priceStr);
        } catch (Exception e) {
        }
        return price;
    }

    public void restoreDates() {
        // The saved list object itself becomes dates, so changes made to it through getDates also
        // change savedDates.
        this.dates = savedDates;
    }

    public int parseCount(String str) {
        // Failures return 0, so "7" gives 7 while "7x", an empty string or null all give 0.
        int count = 0;
        try {
            count = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Needs reset or loadFromPrefs first; request is null before either and after clear. Total and
     * remaining quantity both take quantity, and null dates are sent as "-1".
     */
    public AddDishModel toRequest() {
        request.setAuthTokenModel(user);
        request.setTitle(name);
        request.setDescription(description);
        request.setPrice(price);
        request.setTotalQuantity(quantity);
        request.setRemainingQuantity(quantity);
        // Dates are formatted fresh on each call, so a setDates or restoreDates call made just
        // before is reflected.
        request.setAvailableDates(formatDates());
        request.setDeliveryFee(deliveryFee);
        request.setPickupAddress(pickupAddress);
        request.setPickupTime(pickupTime);
        request.setDishCategoryId(categoryId);
        request.setSelectTypeId(selectTypeId);
        request.setServesWithId(servesWithId);
        return request;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public DishListingModel getExtra() {
        return extra;
    }

    public PickupDataModel getOptions() {
        return options;
    }

    public boolean hasValidOptions() {
        try {
            if (options == null) {
                return false;
            } else {
                // Options count as valid unless the address is "-1" and the delivery fee is not
                // positive. A null address throws, and the catch turns that into false. Example:
                // address "-1" with fee 5.0 is valid, while address "-1" with fee 0 is not.
                if (options.getAddress().equalsIgnoreCase("-1") &&
                        options.getDeliveryFee() <= 0.0) return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * selectTypeId, servesWithId, user, extra and savedDates keep their previous values.
     */
    public void reset() {
        request = new AddDishModel();
        dates = null;
        name = "";
        description = "";
        price = 0;
        quantity = 0;
        pickupAddress = "-1";
        deliveryFee = -1;
        pickupTime = "";
        categoryId = 0;

        PickupDataModel defaultOptions;
        // The preference holds PickupDataModel JSON; when it is null or empty, the "-1" default
        // options are used.
        final String data = Preferences.getInstance().getPickupAddress();
        if (TextUtils.isEmpty(data)) {
            defaultOptions = new PickupDataModel("-1", -1., 0., 0.);
        } else {
            Gson gson = new Gson();
            defaultOptions = gson.fromJson(data, PickupDataModel.class);
        }

        options = defaultOptions;
    }

    public void loadFromPrefs() {
        request = new AddDishModel();
        dates = null;
        // extra must have been set through setExtra beforehand, or this first read throws
        // NullPointerException. Options and dateOptions are left untouched.
        name = extra.getTitle();
        description = extra.getDescription();
        price = extra.getPrice();
        quantity = extra.getTotalQuantity();
        pickupAddress = extra.getPickupAddress();
        deliveryFee = extra.getDeliveryFee();
        pickupTime = extra.getPickupTime();
        categoryId = extra.getDishCategoryId();
        selectTypeId = extra.getSelectTypeId();
        servesWithId = extra.getServesWithId();
        // An available-dates value of null or "-1" leaves dates null, and formatDates later sends
        // that back as "-1".
        dates = parseDates(extra.getAvailableDates());
    }

    public void clear() {
        // After this, toRequest throws until reset or loadFromPrefs runs again; every other field
        // keeps its value.
        request = null;
    }
}
