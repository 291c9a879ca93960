/*
 * Robolectric runs these bodies in place of FacebookHelper's methods with the same signatures, so
 * no native library is reached: each call appends one entry to EngineLog, with its arguments in
 * declared order, and returns. EngineLog formats arguments with Arrays.deepToString, so arrays
 * print element by element. For example, userIds {"a", "b"} shows as [a, b] inside the entry, and
 * a null errorMessage shows as null.
 */
package com.evrivel.ue4;

import engine.EngineLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in: records FacebookHelper's native callbacks in the engine log. */
@Implements(FacebookHelper.class)
public class ShadowFacebookHelper {

    @Implementation
    protected void nativeFacebookOnProfileChange(String name) {
        EngineLog.record("FacebookHelper.nativeFacebookOnProfileChange", name);
    }

    @Implementation
    protected void nativeFacebookOnAccessTokenChange(String accessToken) {
        EngineLog.record("FacebookHelper.nativeFacebookOnAccessTokenChange", accessToken);
    }

    @Implementation
    protected void nativeFacebookOnLoginComplete(int requestId, boolean success, String accessToken, String userId, String userName, String errorMessage) {
        EngineLog.record("FacebookHelper.nativeFacebookOnLoginComplete", requestId, success, accessToken, userId, userName, errorMessage);
    }

    @Implementation
    protected void nativeFacebookOnLogoutComplete(int requestId, boolean success) {
        EngineLog.record("FacebookHelper.nativeFacebookOnLogoutComplete", requestId, success);
    }

    @Implementation
    protected void nativeFacebookOnReadFriendsComplete(int requestId, boolean success, String friendsListUtf8, String errorMessage) {
        EngineLog.record("FacebookHelper.nativeFacebookOnReadFriendsComplete", requestId, success, friendsListUtf8, errorMessage);
    }

    @Implementation
    protected void nativeFacebookOnOpenGraphPostComplete(int requestId, boolean success) {
        EngineLog.record("FacebookHelper.nativeFacebookOnOpenGraphPostComplete", requestId, success);
    }

    @Implementation
    protected void nativeFacebookOnQueryUserInfoComplete(int requestId, boolean success, String[] userIds, String usersStringUtf8, String errorMessage) {
        EngineLog.record("FacebookHelper.nativeFacebookOnQueryUserInfoComplete", requestId, success, userIds, usersStringUtf8, errorMessage);
    }

    @Implementation
    protected void nativeFacebookOnSendInviteComplete(int requestId, boolean success, String inviteIds, String errorMessage) {
        EngineLog.record("FacebookHelper.nativeFacebookOnSendInviteComplete", requestId, success, inviteIds, errorMessage);
    }

    @Implementation
    protected void nativeFacebookOnShareLinkContentComplete(int requestId, boolean success) {
        EngineLog.record("FacebookHelper.nativeFacebookOnShareLinkContentComplete", requestId, success);
    }

    @Implementation
    protected void nativeFacebookOnSharePhotoContentComplete(int requestId, boolean success) {
        EngineLog.record("FacebookHelper.nativeFacebookOnSharePhotoContentComplete", requestId, success);
    }

    @Implementation
    protected void nativeFacebookOnSharePostComplete(int requestId, boolean success) {
        EngineLog.record("FacebookHelper.nativeFacebookOnSharePostComplete", requestId, success);
    }

    @Implementation
    protected void nativeFacebookOnWriteAchievementsComplete(int requestId, boolean success) {
        EngineLog.record("FacebookHelper.nativeFacebookOnWriteAchievementsComplete", requestId, success);
    }

    @Implementation
    protected void nativeFacebookOnFlushLeaderboardsComplete(int requestId, boolean success) {
        EngineLog.record("FacebookHelper.nativeFacebookOnFlushLeaderboardsComplete", requestId, success);
    }

    @Implementation
    protected void nativeFacebookOnAppInviteComplete(int requestId, boolean success) {
        EngineLog.record("FacebookHelper.nativeFacebookOnAppInviteComplete", requestId, success);
    }

    @Implementation
    protected void nativeFacebookOnRequestNewPublishPermissionsComplete(int requestId, boolean success) {
        EngineLog.record("FacebookHelper.nativeFacebookOnRequestNewPublishPermissionsComplete", requestId, success);
    }

    @Implementation
    protected void nativeFacebookOnRequestNewReadPermissionsComplete(int requestId, boolean success) {
        EngineLog.record("FacebookHelper.nativeFacebookOnRequestNewReadPermissionsComplete", requestId, success);
    }
}
