package code.model.response.notification;

import code.utils.Tools;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

/** Расширение оригинального класса для нужд приложения */
@Parcel
public class AdsNotificationResponse extends NotificationResponse {
    private static final String TAG = "AdsNotificationResponse";

    /**
     * Относится ли оповещение к приложению (1/0).
     * Правила из rule учитываются только при значении 1.
     */
    @SerializedName("is_app")
    protected int isApp = 0;

    /**
     * Ссылка, которую пользователь может открыть, например:
     * https://play.google.com/store/apps/details?id=com.android
     */
    @SerializedName("url")
    protected String url = "";

    /**
     * Текст для кнопки
     */
    @SerializedName("button")
    protected String button;

    /**
     * Правила показа оповещения в формате {пакет}:{условие}, разделенные "|", например:
     * com.android.chrome:1|com.uc.browser.en:0
     * условие: 0 – приложение не должно быть установлено,
     * 1 – приложение должно быть установлено,
     * 2 – должно быть установлено хотя бы одно из приложений.
     */
    @SerializedName("rule")
    protected String rule = "";

    /**
     * This inner class keep - package or entered text, condition for show, installed on device or not...
     */
    public class AppRuleItem {
        // final static
        public static final int MUST_BE_NOT_INSTALLED_CONDITION = 0;
        public static final int MUST_BE_INSTALLED_CONDITION = 1;
        public static final int MUST_BE_LEAST_ONE_INSTALLED_CONDITION = 2;
        // other
        private String packageName = "";
        private int condition = MUST_BE_NOT_INSTALLED_CONDITION;
        private boolean isInstalled = false;

        /**
         * Constructor, create AppRuleItem
         * @param packageName package or entered text
         * @param condition condition for show any string
         */
        public AppRuleItem(String packageName, int condition) {
            // The condition is stored as given, with no check against 0–2. isInstalled starts
            // false until setInstalled is called. This is a non-static inner class, so each item
            // is created through, and holds, an enclosing response.
            this.packageName = packageName;
            this.condition = condition;
        }

        public String getPackegeName() {
            return packageName;
        }
        public int getCondition() {
            return condition;
        }
        public boolean isInstalled() {
            return isInstalled;
        }
        public AppRuleItem setInstalled(boolean installed) {
            isInstalled = installed;
            return this;
        }
    }

    // simple methods

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Also prints title and message, which come from NotificationResponse. Any exception is
     * swallowed, and the text built so far is returned.
     */
    @Override
    public String toString(boolean isPretty) {
        String jsonStr = "", separator = "";
        if(isPretty) separator="\n";
        jsonStr = "{" +separator;
        try {
            jsonStr += "\"isApp\": \"" + String.valueOf(isApp()) + "\"";
            jsonStr += "," +separator+ "\"url\": \"" + getUrl() + "\"";
            jsonStr += "," +separator+ "\"button\": \"" + getButton() + "\"";
            jsonStr += "," +separator+ "\"rule\": \"" + getRule() + "\"";
            jsonStr += "," +separator+ "\"title\": \"" + getTitle() + "\"";
            jsonStr += "," +separator+ "\"message\": \"" + getMessage() + "\"";
            jsonStr += separator + "}";
        }catch(Exception e){}
        return jsonStr;
    }

    public String getUrl() {
        return url;
    }
    public AdsNotificationResponse setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getButton() {
        return button;
    }

    public AdsNotificationResponse setButton(String button) {
        this.button = button;
        return this;
    }

    public String getRule() {
        return rule;
    }
    public AdsNotificationResponse setRule(String rule) {
        this.rule = rule;
        return this;
    }

    public boolean isApp() {
        return isApp == 1;
    }

    // advance methods

    /**
     * Parse rules and create ArrayList<AdsNotificationResponse.AppRuleItem>
     * @return ArrayList<AdsNotificationResponse.AppRuleItem>
     */
    public ArrayList<AdsNotificationResponse.AppRuleItem> getListRules(){
        // Never returns null. The list is empty when isApp is not 1, when the rule is empty, or
        // when parsing throws (for example on a null rule).
        final ArrayList<AdsNotificationResponse.AppRuleItem> list = new ArrayList<>();
        try{
            if (isApp() && !rule.isEmpty()){
                final String[] rules =  rule.split("\\|");
                for (final String str : rules){
                    // Example: "com.android.chrome:1|com.uc.browser.en:0" gives two items, chrome
                    // with condition 1 and uc with condition 0. An entry without ":", with an
                    // empty package or with an empty condition is dropped. "pkg:1:x" uses only
                    // "pkg" and "1".
                    final String[] sRule = str.split(":");
                    if (sRule.length>1) {
                        final String packageName = sRule[0];
                        // MUST_BE_NOT_INSTALLED_CONDITION is the default passed in for a condition
                        // text that is not a plain int.
                        final int condition = Tools.parseStringToInt(sRule[1], AppRuleItem.MUST_BE_NOT_INSTALLED_CONDITION);
                        if (!packageName.isEmpty() && !sRule[1].isEmpty()) {
                            list.add(new AdsNotificationResponse.AppRuleItem(packageName, condition) );
                        }
                    }
                }
            }
        }catch (final Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! getListRules()", e);
        }
        return list;
    }

}
