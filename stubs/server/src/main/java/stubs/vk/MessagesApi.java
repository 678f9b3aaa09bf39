// Stand-in for the VK API's messages methods and for VK's long-poll server lp.vk.com (stubs/): dialogs, chats,
// history, sending, and the "a_check" poll that reports new messages (updates starting with 4).
package stubs.vk;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import stubs.HostHandler;
import stubs.Request;
import stubs.Response;

final class MessagesApi {
    /** How long a poll with nothing new is held, at most (VK holds it for "wait" seconds; tests want speed). */
    static final long MAX_WAIT_MILLIS = 2000;

    private MessagesApi() {
    }

    static void register(Map<String, VkMethod> t) {
        t.put("messages.send", p -> {
            long peer = p.l("peer_id", p.l("user_id", p.l("chat_id", -1) > 0 ? VkStore.CHAT + p.l("chat_id", 0) : 0));
            if (peer == 0) throw VkError.missing("peer_id");
            JsonArray att = WallApi.refs(p.str("attachment"));
            if (p.str("message").isEmpty() && att.isEmpty()) throw VkError.missing("message");
            if (VkStore.isChat(peer) ? p.s.chat(peer - VkStore.CHAT) == null : !p.s.exists(peer)) {
                throw new VkError(100, "One of the parameters specified was missing or invalid: peer_id");
            }
            if (peer > 0 && !VkStore.isChat(peer) && p.s.blacklist(peer).contains(p.me)) {
                throw new VkError(902, "Can't send messages to this user due to their privacy settings");
            }
            return p.s.sendMessage(p.me, peer, p.str("message"), att, p.l("random_id", 0));
        });
        t.put("messages.searchDialogs", p -> {
            String q = p.str("q").toLowerCase();
            JsonArray found = new JsonArray();
            Set<Long> peers = new LinkedHashSet<>(dialogPeers(p.s, p.me));
            peers.addAll(p.s.friendIds(p.me));
            for (long peer : peers) {
                JsonObject e = entity(p, peer);
                String name = (J.s(e, "first_name") + " " + J.s(e, "last_name") + " " + J.s(e, "name") + " " + J.s(e, "title")).toLowerCase();
                if (name.contains(q) && found.size() < p.count(20)) found.add(e);
            }
            return found;
        });
        t.put("messages.getHistory", p -> {
            long peer = p.l("peer_id", p.l("user_id", 0));
            if (peer == 0) throw VkError.missing("peer_id");
            return history(p, peer, p.offset(), p.count(20), p.l("start_message_id", 0));
        });
        t.put("messages.createChat", p -> {
            List<Long> users = p.ids("user_ids");
            if (users.isEmpty()) throw VkError.missing("user_ids");
            long id = p.s.chats.keySet().stream().mapToLong(x -> x).max().orElse(0) + 1;
            Set<Long> membersSet = new LinkedHashSet<>(List.of(p.me));
            membersSet.addAll(users);
            p.s.chats.put(id, J.o("id", id, "title", p.str("title").isEmpty() ? "Chat" : p.str("title"), "admin_id", p.me, "members", J.a(membersSet)));
            p.s.sendMessage(p.me, VkStore.CHAT + id, "");
            p.s.messages.get(p.s.messages.size() - 1).add("action", J.o("type", "chat_create", "text", J.s(p.s.chat(id), "title")));
            return id;
        });
        t.put("messages.getChat", p -> {
            JsonObject c = p.s.chat(p.needL("chat_id"));
            if (c == null || !c.getAsJsonArray("members").contains(J.el(p.me))) throw VkError.denied();
            return chat(c);
        });
        t.put("messages.deleteConversation", p -> {
            long peer = p.l("peer_id", p.l("user_id", 0));
            List<JsonObject> h = p.s.history(p.me, peer);
            for (JsonObject m : h) {
                if (!m.has("hidden")) m.add("hidden", new JsonArray());
                m.getAsJsonArray("hidden").add(p.me);
            }
            return J.o("last_deleted_id", h.isEmpty() ? 0 : J.l(h.get(0), "id"));
        });
        // The key is only "lpk" plus the user id and is the same on every call, while VK issues a
        // new key with each call.
        t.put("messages.getLongPollServer", p -> J.o("key", key(p.me), "server", "lp.vk.com/nim" + p.me, "ts", p.s.seq, "pts", p.s.seq));
        t.put("messages.getLongPollHistory", p -> {
            long since = p.l("pts", 0) > 0 ? p.l("pts", 0) : p.l("ts", 0), maxId = p.l("max_msg_id", 0);
            JsonArray history = new JsonArray();
            List<JsonObject> ms = new ArrayList<>();
            for (Object[] e : p.s.events) {
                if ((long) e[0] <= since || (long) e[1] != p.me) continue;
                JsonArray update = (JsonArray) e[2];
                history.add(update);
                long id = update.get(1).getAsLong();
                for (JsonObject m : p.s.messages) if (J.l(m, "id") == id && id > maxId && !ms.contains(m)) ms.add(m);
            }
            // more is always 0 here, while VK sets it to 1 when events remain beyond what one
            // answer holds.
            JsonObject o = J.o("history", history, "messages", J.o("count", ms.size(), "items", p.j.messages(ms, p.me)),
                    "new_pts", p.s.seq, "more", 0);
            return p.j.owners(o, VkJson.people(ms, p.me), p.me);
        });
    }

    static String key(long uid) {
        return "lpk" + uid;
    }

    /** Peers of the user's dialogs, the latest dialog first. */
    static List<Long> dialogPeers(VkStore s, long uid) {
        Set<Long> peers = new LinkedHashSet<>();
        for (JsonObject m : s.messages(uid)) peers.add(VkStore.peerFor(m, uid));
        return new ArrayList<>(peers);
    }

    static JsonObject chat(JsonObject c) {
        JsonArray members = c.getAsJsonArray("members");
        return J.o("id", J.l(c, "id"), "type", "chat", "title", J.s(c, "title"), "admin_id", J.l(c, "admin_id"),
                "users", members, "members_count", members.size());
    }

    /** A searchDialogs / vk_entities entry for a peer. */
    static JsonObject entity(P p, long peer) {
        if (VkStore.isChat(peer)) return J.with(chat(p.s.chat(peer - VkStore.CHAT)), "id", peer - VkStore.CHAT);
        if (peer < 0) return J.with(p.j.group(peer, p.me), "type", J.s(p.s.groups.getOrDefault(-peer, new JsonObject()), "type").isEmpty() ? "group" : J.s(p.s.groups.get(-peer), "type"));
        return J.with(p.j.user(peer, p.me, false), "type", "profile");
    }

    /** in_read / out_read / unread_count of a dialog seen by uid. */
    static long[] readState(List<JsonObject> h, long uid) {
        long in = 0, out = 0, unread = 0;
        for (JsonObject m : h) {
            boolean mine = J.l(m, "from_id") == uid, read = J.l(m, "read") == 1;
            long id = J.l(m, "id");
            if (mine && read) out = Math.max(out, id);
            if (!mine && read) in = Math.max(in, id);
            if (!mine && !read) unread++;
        }
        return new long[]{in, out, unread};
    }

    static JsonObject conversation(P p, long peer) {
        List<JsonObject> h = p.s.history(p.me, peer);
        long[] r = readState(h, p.me);
        boolean chat = VkStore.isChat(peer);
        JsonObject c = chat ? p.s.chat(peer - VkStore.CHAT) : null;
        // can_write.allowed is always true here, whereas VK sets it false, with a reason, when the
        // user may not write to the peer.
        return J.o("peer", J.o("id", peer, "type", chat ? "chat" : peer < 0 ? "group" : "user", "local_id", chat ? peer - VkStore.CHAT : Math.abs(peer)),
                "in_read", r[0], "out_read", r[1], "unread_count", r[2], "last_message_id", h.isEmpty() ? 0 : J.l(h.get(0), "id"),
                "can_write", J.o("allowed", true),
                "chat_settings", c == null ? null : J.o("owner_id", J.l(c, "admin_id"), "title", J.s(c, "title"),
                        "members_count", c.getAsJsonArray("members").size(), "active_ids", c.get("members"), "state", "in"));
    }

    /**
     * One page of a dialog, newest first, in both the standard and the app's {messages:{...}} shape; with a start
     * message id the page starts at that message.
     */
    static JsonObject history(P p, long peer, int offset, int count, long startMessageId) {
        List<JsonObject> h = p.s.history(p.me, peer);
        long[] r = readState(h, p.me);
        List<JsonObject> from = startMessageId > 0 ? h.stream().filter(m -> J.l(m, "id") <= startMessageId).toList() : h;
        List<JsonObject> page = P.page(from, offset, count);
        JsonArray items = p.j.messages(page, p.me);
        Set<Long> who = VkJson.people(page, p.me);
        who.add(peer);
        return p.j.owners(J.o("count", h.size(), "items", items, "in_read", r[0], "out_read", r[1],
                "messages", J.o("count", h.size(), "items", items, "in_read", r[0], "out_read", r[1])), who, p.me);
    }

    /** lp.vk.com/nim<uid>?act=a_check&key=..&ts=..&wait=..: the events after ts, held until one comes (or a short while). */
    static final class LongPoll implements HostHandler {
        private final VkStore s;

        LongPoll(VkStore s) {
            this.s = s;
        }

        @Override
        public Response handle(Request r) throws InterruptedException {
            long uid;
            try {
                uid = Long.parseLong(r.path.replaceAll("\\D", ""));
            } catch (NumberFormatException e) {
                return Response.json(J.o("failed", 2).toString());
            }
            if (!key(uid).equals(r.query.get("key"))) return Response.json(J.o("failed", 2).toString());
            long ts;
            try {
                ts = Long.parseLong(r.query.getOrDefault("ts", ""));
            } catch (NumberFormatException e) {
                synchronized (s) {
                    return Response.json(J.o("failed", 1, "ts", s.seq).toString());
                }
            }
            long wait = Math.min(MAX_WAIT_MILLIS, 1000 * Long.parseLong(r.query.getOrDefault("wait", "25").replaceAll("\\D", "0")));
            JsonArray updates = new JsonArray();
            long now;
            synchronized (s) {
                for (Object[] e : s.waitEvents(uid, ts, wait)) updates.add((JsonArray) e[2]);
                now = s.seq;
            }
            return Response.json(J.o("ts", now, "updates", updates).toString());
        }
    }
}
