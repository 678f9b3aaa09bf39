// Stand-in for the VK API (stubs/): the parameters of one VK method call, with the calling user.
package stubs.vk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class P {
    public final VkStore s;
    public final VkJson j;
    final VkApi api;
    /** The user the access token belongs to. */
    public final long me;
    public final Map<String, String> m;

    P(VkStore s, VkJson j, VkApi api, long me, Map<String, String> m) {
        this.s = s;
        this.j = j;
        this.api = api;
        this.me = me;
        this.m = m;
    }

    public String str(String k) {
        String v = m.get(k);
        return v == null ? "" : v;
    }

    public String need(String k) throws VkError {
        String v = str(k);
        if (v.isEmpty()) throw VkError.missing(k);
        return v;
    }

    public long l(String k, long def) {
        try {
            return Long.parseLong(str(k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int i(String k, int def) {
        return (int) l(k, def);
    }

    public long needL(String k) throws VkError {
        long v = l(k, Long.MIN_VALUE);
        if (v == Long.MIN_VALUE) throw VkError.missing(k);
        return v;
    }

    public boolean flag(String k) {
        String v = str(k);
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    /** owner_id, else the caller. */
    public long owner() {
        return l("owner_id", me);
    }

    public int offset() {
        return Math.max(0, i("offset", 0));
    }

    public int count(int def) {
        int c = i("count", def);
        return c <= 0 ? def : c;
    }

    /** A comma list of numbers. */
    public List<Long> ids(String k) {
        List<Long> ids = new ArrayList<>();
        for (String x : str(k).split(",")) {
            try {
                if (!x.isBlank()) ids.add(Long.parseLong(x.trim()));
            } catch (NumberFormatException ignored) {
                Long byName = s.userByName(x.trim());
                if (byName != null) ids.add(byName);
            }
        }
        return ids;
    }

    /** "owner_id" pairs such as "100_5" or "photo-1_7_key" from a comma list. */
    public static List<long[]> refs(String list) {
        List<long[]> refs = new ArrayList<>();
        for (String x : list.split(",")) {
            java.util.regex.Matcher mt = java.util.regex.Pattern.compile("(-?\\d+)_(\\d+)").matcher(x);
            if (mt.find()) refs.add(new long[]{Long.parseLong(mt.group(1)), Long.parseLong(mt.group(2))});
        }
        return refs;
    }

    public <T> List<T> page(List<T> all) {
        return page(all, offset(), count(100));
    }

    public static <T> List<T> page(List<T> all, int offset, int count) {
        if (offset >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(offset, Math.min(all.size(), offset + count)));
    }
}
