// Stand-in for the chat server behind the OpenIM Android SDK (io.openim.android.sdk; not served by any
// registry, and its server can't be had here). Written from the app's calls: it keeps, in memory for
// the run, the sign-in tokens the app's cloud issues, the support groups the cloud opens, each group's
// conversation (its messages as the server stores them, from the group's creation notice on) and
// each member's unread count. Nobody answers on the support side: a conversation holds what its
// members sent.
package io.openim.android.sdk;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.NotificationElem;

public final class ChatServer {

    /** A group's conversation. */
    public static final class Conversation {
        public final String id;
        public final String groupID;
        final Set<String> members = new LinkedHashSet<>();
        /** The stored messages, oldest first, as the server keeps them (JSON). */
        final List<String> messages = new ArrayList<>();
        final Map<String, Integer> unread = new HashMap<>();

        Conversation(String groupID) {
            this.groupID = groupID;
            this.id = "group_" + groupID;
        }
    }

    private static final int GROUP_CREATED = 1201;
    private static final Gson GSON = new Gson();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Conversation> conversations = new LinkedHashMap<>();

    private ChatServer() {
    }

    /** The app's cloud gives a user a sign-in token for the chat (its support routes). */
    public static synchronized void issueToken(String userID, String token) {
        tokens.put(token, userID);
    }

    /** The app's cloud opens a support group with its members. */
    public static synchronized void openGroup(String groupID, String... memberIDs) {
        Conversation c = conversations.get("group_" + groupID);
        if (c == null) {
            c = new Conversation(groupID);
            conversations.put(c.id, c);
            // The group's creation is its first message: a notification (a content type from 1201
            // up, which the app keeps in the history and does not show as a row).
            Message created = new Message();
            created.setClientMsgID(UUID.randomUUID().toString().replace("-", ""));
            created.setContentType(GROUP_CREATED);
            created.setNotificationElem(new NotificationElem("Group created"));
            store(c, memberIDs.length > 0 ? memberIDs[0] : "", created);
        }
        for (String m : memberIDs) c.members.add(m);
    }

    public static synchronized boolean signIn(String userID, String token) {
        return userID != null && !userID.isEmpty() && userID.equals(tokens.get(token));
    }

    /** The group's conversation if the user is a member of it, else null. */
    public static synchronized Conversation groupOf(String userID, String groupID) {
        return conversation(userID, "group_" + groupID);
    }

    /** The conversation if the user is a member of it, else null. */
    public static synchronized Conversation conversation(String userID, String conversationID) {
        Conversation c = conversations.get(conversationID);
        return c != null && c.members.contains(userID) ? c : null;
    }

    /** Stores a message the user sent and gives the server's copy of it; the other members get it unread. */
    public static synchronized Message store(Conversation c, String userID, Message sent) {
        Message m = copy(sent);
        m.setSendID(userID);
        m.setGroupID(c.groupID);
        m.setConversationID(c.id);
        m.setSessionType(3);
        m.setSendTime(System.currentTimeMillis());
        m.setStatus(2);
        c.messages.add(GSON.toJson(m));
        for (String member : c.members) {
            if (!member.equals(userID)) c.unread.merge(member, 1, Integer::sum);
        }
        return copy(m);
    }

    /** Up to count messages sent before the one with before's id (the newest when null), oldest first. */
    public static synchronized List<Message> history(Conversation c, Message before, int count) {
        int end = c.messages.size();
        if (before != null) {
            for (int i = 0; i < c.messages.size(); i++) {
                if (before.getClientMsgID() != null && before.getClientMsgID().equals(read(c.messages.get(i)).getClientMsgID())) {
                    end = i;
                    break;
                }
            }
        }
        List<Message> out = new ArrayList<>();
        for (int i = Math.max(0, end - count); i < end; i++) out.add(read(c.messages.get(i)));
        return out;
    }

    public static synchronized boolean delete(Conversation c, String clientMsgID) {
        for (int i = 0; i < c.messages.size(); i++) {
            if (read(c.messages.get(i)).getClientMsgID().equals(clientMsgID)) {
                c.messages.remove(i);
                return true;
            }
        }
        return false;
    }

    public static synchronized void clear(Conversation c) {
        c.messages.clear();
        c.unread.clear();
    }

    public static synchronized void markRead(Conversation c, String userID) {
        c.unread.remove(userID);
    }

    /** The user's unread messages over all their conversations. */
    public static synchronized int totalUnread(String userID) {
        int n = 0;
        for (Conversation c : conversations.values()) n += c.unread.getOrDefault(userID, 0);
        return n;
    }

    private static Message copy(Message m) {
        return read(GSON.toJson(m));
    }

    private static Message read(String json) {
        return GSON.fromJson(json, Message.class);
    }
}
