package com.jaltatia.clientservices.user;

import com.jaltatia.clientservices.common.SignalingServer;

/**
 * Delivers user registration events for a {@link User}.
 * <p>
 * Once a listener is added to a {@code User}, the listener is called to notify the initial state of all
 * configured signaling servers. After initialization, the events are notified when the signaling server state is changed.
 * 注册服务器状态变更后调用
 */
public interface UserRegistrationListener {

    /**
     * 第一次允许或服务器状态发生变更后调用此方法
     * 尝试注册服务器，但尚未成功，系统将注册错误将由 onUserRegistrationFailed 通知
     * @param user                          用户
     * @param signalingServer               服务器
     */
    void onUserRegistrationInProgress(User user, SignalingServer signalingServer);

    /**
     * 第一次允许或服务器状态发生变更后调用此方法
     * 指定服务器上的registration已成功
     * @param user                          用户
     * @param signalingServer               服务器
     */
    void onUserRegistrationSuccessful(User user, SignalingServer signalingServer);

    /**
     * 第一次允许或服务器状态发生变更后调用此方法
     * 针对SignalingServer的用户注册失败
     * @param user                          用户
     * @param signalingServer               服务器
     * @param error                         错误信息
     */
    void onUserRegistrationFailed(User user, SignalingServer signalingServer, Exception error);

    /**
     * 所有服务器都尝试注册完成
     * @param user                          用户
     */
    void onUserAllRegistrationsSuccessful(User user);

    /**
     * Called when registration attempts for all SignalingServers have failed.
     * <p>
     * The host application may attempt an explicit re-registration of all the servers using {@link User#registerUser()}.
     * <p>
     * @param user the user
     * @param userDeleted flag indicating whether the user was deleted during processing of the registration event
     */
    void onUserAllRegistrationsFailed(User user, boolean userDeleted);

    /**
     * Called when unregistration of the User from a SignalingServer is in progress.
     * @param user the user
     * @param signalingServer signalingServer
     */
    void onUserUnregistrationInProgress(User user, SignalingServer signalingServer);

    /**
     * 当User注销时调用，这将提供在通过服务器注销 User 之后的 User 状态
     * <p>
     * The host application may re-register the User at any time by calling {@link User#registerUser()}.
     * <p>
     * 为确保 User 已从服务器上完全注销，必须等到收到{@link #onUserUnregistrationComplete(User)}事件。
     * @param user the user
     * @param signalingServer signalingServer
     */
    void onUserUnregistrationSuccessful(User user, SignalingServer signalingServer);

    /**
     * 针对SignalingServer的用户注销失败时
     * @param user the user
     * @param signalingServer signalingServer
     * @param error error
     */
    void onUserUnregistrationFailed(User user, SignalingServer signalingServer, Exception error);

    /**
     * 当所有注销尝试完成时调用
     * @param user the user
     */
    void onUserUnregistrationComplete(User user);

}
