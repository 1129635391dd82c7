// Stand-in for the Hyphenate (Easemob) IM SDK contact manager (closed SDK; no IM server here).
// The black list is kept per signed-in user; the chat manager does not deliver messages from a
// blocked sender.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EMContactManager {
    private final EMClient client;
    private final Map<String, Set<String>> blackLists = new HashMap<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public synchronized void addUserToBlackList(String userName, boolean both) throws HyphenateException {
        blackList(client.user()).add(userName);
    }

    public synchronized void removeUserFromBlackList(String userName) throws HyphenateException {
        blackList(client.user()).remove(userName);
    }

    synchronized boolean isBlocked(String owner, String userName) {
        Set<String> set = blackLists.get(owner);
        return set != null && set.contains(userName);
    }

    private Set<String> blackList(String owner) throws HyphenateException {
        if (owner == null) {
            throw new HyphenateException("not logged in");
        }
        Set<String> set = blackLists.get(owner);
        if (set == null) {
            set = new HashSet<>();
            blackLists.put(owner, set);
        }
        return set;
    }
}
