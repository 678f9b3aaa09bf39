/*
 * Static string helpers covering URL encoding and decoding with an empty-string fallback, Russian
 * wording for counts, ages and relationship statuses, number formatting, and joining or
 * deduplicating ids for request strings. The Russian count helpers share one rule based on the
 * last one and two digits. formatPluralText reads plural resources through GuestsVkApp's context.
 */
package code.utils.tools;

import android.annotation.SuppressLint;

import androidx.annotation.PluralsRes;

import code.GuestsVkApp;
import code.utils.Constants;
import code.utils.Tools;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ToolsString {

    private static final String TAG = ToolsString.class.getSimpleName();


    public static String decodeStringUtf8(final String encoded) {
        String result = null;
        // Any failure, including a null input or a malformed percent escape, leaves result null
        // and returns "".
        try {
            result = URLDecoder.decode(encoded, "UTF-8");
        } catch (final Throwable e) {
            //Nothing to do here
        }
        return result == null ? "" : result;
    }

    public static String encodeStringUtf8(final String encoded) {
        String result = null;
        // Encoding follows application/x-www-form-urlencoded, so "a b" becomes "a+b". Any failure
        // returns "".
        try {
            result = URLEncoder.encode(encoded, "UTF-8");
        } catch (final Throwable e) {
            //Nothing to do here
        }
        return result == null ? "" : result;
    }

    public static String formatPluralText(@PluralsRes int pluralsId, int plurals) {
        try {
            // Digits are grouped with the default locale's separator; for example, 12345 becomes
            // "12,345" in an English locale.
            final String pluralsParts = String.format("%,d", plurals);
            String totalCountString = GuestsVkApp.getContext().getResources().getQuantityString(pluralsId, plurals, plurals);
            // The plain number inside the resource text is replaced by the grouped one, and then
            // every single space in the whole text is doubled.
            if (pluralsParts != null && !pluralsParts.isEmpty())
                totalCountString = totalCountString.replace(String.valueOf(plurals), pluralsParts)
                        .replace(" ", "  ");
            return totalCountString;
        } catch (Throwable throwable) {
            Tools.logCrash(TAG, "ERROR!!! formatPluralText pluralsId = " + String.valueOf(pluralsId) + " count = " + String.valueOf(plurals), throwable);
            // On any failure the unformatted quantity string is returned.
            return GuestsVkApp.getContext().getResources().getQuantityString(pluralsId, plurals, plurals);
        }
    }

    /**
     * Russian age word: 10–20 in the last two digits take "лет", otherwise a last digit of 1 takes "год" and 2–4 take
     * "года". Examples: 21 gives "21 год", 23 gives "23 года", 15 gives "15 лет".
     */
    public static String getAgeString(int paramAge) {
        String result = String.valueOf(paramAge) + " ";
        int preLastNumberAge = paramAge % 10;

        if (paramAge % 100 >= 10 && paramAge % 100 <= 20) {
            result += "лет";
        } else if (preLastNumberAge == 1) {
            result += "год";
        } else if (preLastNumberAge >= 2 && preLastNumberAge <= 4) {
            result += "года";
        } else {
            result += "лет";
        }

        return result;
    }

    /**
     * Same rule as getAgeString, applied to the last two digits: 1 gives "1 минуту", 3 gives "3 минуты", 12 gives "12 минут".
     */
    public static String getCountMinuteString(int countMinute) {
        String result = String.valueOf(countMinute) + " ";
        int preLastNumberCount = countMinute % 10;

        if (countMinute % 100 >= 10 && countMinute % 100 <= 20) {
            result += "минут";
        } else if (preLastNumberCount == 1) {
            result += "минуту";
        } else if (preLastNumberCount >= 2 && preLastNumberCount <= 4) {
            result += "минуты";
        } else {
            result += "минут";
        }

        return result;
    }

    /**
     * Same rule as getAgeString: 1 gives "1 секунду", 22 gives "22 секунды" and 11 gives "11
     * секунд".
     */
    public static String getCountSecondString(int countSecond) {
        String result = String.valueOf(countSecond) + " ";
        int preLastNumberCount = countSecond % 10;

        if (countSecond % 100 >= 10 && countSecond % 100 <= 20) {
            result += "секунд";
        } else if (preLastNumberCount == 1) {
            result += "секунду";
        } else if (preLastNumberCount >= 2 && preLastNumberCount <= 4) {
            result += "секунды";
        } else {
            result += "секунд";
        }

        return result;
    }

    public static String getFormattingStringElementsForRequest(String idsStringRequest) {
        // Brackets and spaces are stripped from a list-style string, so "[1, 2, 3]" becomes
        // "1,2,3".
        return idsStringRequest.replace("[", "").replace("]", "").replace(" ", "");
    }

    public static ArrayList<String> getListUniqueIdsByListGuests(long[] guests) {
        // Duplicates collapse through the set. The output order is the set's, not the array's, and
        // a null array gives an empty list.
        Set<String> ids = new HashSet<>();
        if (guests != null) {
            for (long guest : guests) {
                ids.add(Long.toString(guest));
            }
        }
        return new ArrayList<>(ids);
    }

    public static String getReadableVkScopeFormat() {
        StringBuilder thisScopeReadable = new StringBuilder();
        for (String scope : Constants.VK_SCOPE) {
            // Each scope gets a leading comma and the first comma is then dropped, so {"a","b"}
            // gives "a,b". An empty Constants.VK_SCOPE makes substring(1) throw.
            thisScopeReadable.append("," + scope);
        }
        return thisScopeReadable.substring(1);
    }

    /**
     * sex 1 and 2 select feminine and masculine wording for statuses 1–4 and 7; any other sex
     * falls through to "не указано". A positive id selects the variant ending in a preposition and
     * a space. Status 6 ignores id.
     */
    public static String getRelationShip(int status, int sex, long id) {
        if (status == 1) {
            if (sex == 1) {
                return "не замужем";
            } else if (sex == 2) {
                return "не женат";
            }
        }
        if (status == 2) {
            if (sex == 1) {
                return id > 0 ? "встречается с " : "есть друг";
            } else if (sex == 2) {
                return id > 0 ? "встречается с " : "есть подруга";
            }
        }
        if (status == 3) {
            if (sex == 1) {
                return id > 0 ? "помолвлена с " : "помолвлена";
            } else if (sex == 2) {
                return id > 0 ? "помолвлен с " : "помолвлен";
            }
        }
        if (status == 4) {
            if (sex == 1) {
                return id > 0 ? "замужем за " : "замужем";
            } else if (sex == 2) {
                return id > 0 ? "женат на " : "женат";
            }
        }
        if (status == 7) {
            if (sex == 1) {
                return id > 0 ? "влюблена в " : "влюблена";
            } else if (sex == 2) {
                return id > 0 ? "влюблён в " : "влюблён";
            }
        }
        // Statuses 5 and 8 use the same wording for either sex.
        if (status == 5) {
            return id > 0 ? "всё сложно с " : "всё сложно";
        }
        if (status == 8) {
            return id > 0 ? "в гражданском браке с " : "в гражданском браке";
        }
        if (status == 6) {
            return "в активном поиске";
        }


        return "не указано";
    }

    public static String getRepeatedChar(String str, int repeat) {
        // A char array of repeat NUL characters becomes repeat copies of str: ("ab", 3) gives
        // "ababab" and 0 gives "". A negative count throws NegativeArraySizeException.
        return new String(new char[repeat]).replace("\0", str);
    }

    @SuppressLint("DefaultLocale")
    public static String getRoundedCountMembers(int count) {
        try {
            // This only groups digits, using the Polish locale's grouping separator, which is a
            // space-like character rather than a comma. On failure it falls back to plain digits.
            return String.format(new Locale("pl", "PL"), "%,d", count);
        } catch (Throwable throwable) {
            return String.valueOf(count);
        }
    }

    public static String getStringWithSadSmile(String text) {
        String tmp = text;
        // Code point 0x1F61E lies outside the Basic Multilingual Plane, so toChars returns a
        // surrogate pair of two chars.
        tmp += new String(Character.toChars(0x1F61E));
        return tmp;
    }

    public static String getToString(Object obj) {
        // A null object gives the four-letter text "null".
        return String.valueOf((obj != null) ? obj.toString() : "null");
    }

    public static String getTrimmedCountString(long count) {
        String trimmedCount;
        if (count >= 10000) {
            // Integer division truncates: 10000 gives "10K" and 12999 gives "12K". Below 10000 the
            // exact count is kept.
            int countTrimmed = (int) (count / 1000);
            trimmedCount = String.valueOf(countTrimmed) + "K";
        } else {
            trimmedCount = String.valueOf(count);
        }
        return trimmedCount;
    }

    public static boolean notNullEmpty(String value) {
        return (value != null && !value.isEmpty());
    }
}
