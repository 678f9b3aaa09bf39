/*
 * Holds one ad display rule as received from a JSON response (Gson names on, type_source, rule),
 * and can be passed between Android components through Parceler. getAndParseRule splits the rule
 * string on demand into a list of integers and a location code and caches the pair in parsedRule.
 * That field is excluded from parcelling, so the pair is rebuilt after unparcel.
 */
package code.model.response;

import android.os.Parcelable;

import code.utils.Tools;
import code.utils.tuples.Pair;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.Parcels;
import org.parceler.Transient;

/**
 * Структура правил для показа рекламы
 */
@Parcel
public class AdsItemListStruct {
    /** Constant for logs */
    public final static String TAG = "AdsItemListStruct";

    /** Константы источников рекламы для столбца Type */
    public final static String TYPE_SOURCE_ADMOB = "AdMob";
    public final static String TYPE_SOURCE_MYTARGET = "MyTarget";
    public final static String TYPE_SOURCE_FACEBOOK = "facebook";

    /** Включенный (1) или нет рекалама. */
    @SerializedName("on")
    protected int on = 0;

    /** Тип рекламы AdMob, MyTarget, facebook. */
    @SerializedName("type_source")
    protected String typeSource = "";

    /**
     * Правило показа рекламы
     * в формате: {числа через запятую}|{расположение рекламы}
     */
    @SerializedName("rule")
    protected String rule = "";

    /** Разобранное правило, кешируется после первого разбора */
    @Expose
    @Transient
    private Pair<ArrayList<Integer>, Integer> parsedRule = null;

    // simple methods

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Pretty mode only adds a newline after the opening brace and before the closing one; any
     * exception is swallowed and the text built so far is returned.
     */
    public String toString(boolean isPretty) {
        String jsonStr = "", separator = "";
        if (isPretty) separator = "\n";
        jsonStr = "{" + separator;
        try {
            // === start block ===
            jsonStr += "\"on\": " + String.valueOf(getOn());
            jsonStr += "\"type\": \"" + getTypeSource() + "\"";
            jsonStr += "\"rule\": \"" + getRule() + "\"";
            // === end block ===
            jsonStr += separator + "}";
        } catch (Throwable e) {
        }
        return jsonStr;
    }

    /**
     * Only the exact value 1 counts as on; 0, 2 or -1 all give false.
     */
    public boolean isOn() { return getOn() == 1; }

    public int getOn() {
        return on;
    }
    public AdsItemListStruct setOn(int on) {
        this.on = on;
        return this;
    }

    public String getTypeSource() {
        return typeSource;
    }
    public AdsItemListStruct setTypeSource(String typeSource) {
        this.typeSource = typeSource;
        return this;
    }

    public String getRule() {
        return rule;
    }
    public AdsItemListStruct setRule(String rule) {
        this.rule = rule;
        return this;
    }

    // advance methods

    public Pair<ArrayList<Integer>,Integer> getAndParseRule() {
        // The rule is parsed once and the pair is reused after that, so a later setRule does not
        // change it. For example, "3,x,5|1" gives [3, 5] and location 0, because x fails to parse
        // and is skipped and location 1 is mapped to 0. "3,5|2" gives [3, 5] and 2, and an empty
        // rule gives [] and 0.
        if (parsedRule == null) {
            ArrayList<Integer> ints = new ArrayList<>();
            Integer location = 0;
            try {
                // The bar is escaped because split takes a regex; with no bar, arr[0] is the whole
                // rule.
                String[] arr = rule.split("\\|");
                // правило для показа
                if (!arr[0].isEmpty()) {
                    String[] arr2 = arr[0].split(",");
                    for (String str : arr2) {
                        try {
                            ints.add(Integer.parseInt(str));
                        } catch (Throwable th) { }
                    }
                }
                // расположение рекламы (значение 1 приводится к 0)
                if ((arr.length > 1) && (!arr[1].isEmpty())) try {
                    location = Integer.parseInt(arr[1]);
                    if (location == 1) {
                        location = 0;
                    }
                } catch (Throwable th) { }
            } catch (Throwable th) {
                // Reached when rule is null: the error is logged and an empty list with location 0
                // is still cached.
                Tools.logCrash(TAG, "ERROR!!! getAndParseRule(" + rule + ")", th);
            }
            parsedRule = new Pair<>(ints, location);
        }
        return parsedRule;
    }

    public Parcelable toParcelable() {
        return Parcels.wrap(this);
    }

}
