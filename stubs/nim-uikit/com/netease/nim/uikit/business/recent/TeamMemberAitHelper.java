// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Set;

/** Marks team sessions where this account was @-mentioned. */
public final class TeamMemberAitHelper {

    private TeamMemberAitHelper() {
    }

    /**
     * Would mark the team contact as @-mentioned by one of messages. The stand-in has P2P
     * sessions only, so there is never a team contact to mark and this does nothing.
     */
    public static void setRecentContactAited(RecentContact recentContact, Set<IMMessage> messages) {
    }
}
