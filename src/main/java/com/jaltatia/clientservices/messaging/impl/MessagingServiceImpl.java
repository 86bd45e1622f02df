/*
 * Fronts a native messaging service: nearly every public query or operation checks that the native
 * handle in mNativeStorage is non-zero, then hands the call, with its watcher or completion
 * handler, to a matching native method. Where arguments are checked, that happens before the
 * handle check. With a zero handle most getters throw IllegalStateException, while operations
 * taking a MessagingCompletionHandler report an UNKNOWN MessagingError through onError and throw
 * only when the handler is null. Listeners are kept in a copy-on-write set, and the private on*
 * methods fan each service event out to all of them. dispose and finalize release the native
 * object.
 */
package com.jaltatia.clientservices.messaging.impl;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.Disposable;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.AddressValidationResponse;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.LeaveConversationResponse;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingError;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingLimits;
import com.jaltatia.clientservices.messaging.MessagingQuery;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.messaging.MessagingServiceListener;
import com.jaltatia.clientservices.messaging.SearchConversation;
import com.jaltatia.clientservices.messaging.enums.RefreshType;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Messaging Service.
 * <p>
 * Java <-> JNI <-> C ++ Implementation.
 */

class MessagingServiceImpl implements Disposable, MessagingService {
    /**
     * Prefixes the IllegalArgumentException messages so that each one names this class.
     */
    private static final String TAG = MessagingServiceImpl.class.getSimpleName();

    /**
     * Used both in the IllegalStateException messages and as the text of the UNKNOWN
     * MessagingError built when the native object is gone.
     */
    private static final String INVALID_STATE_OF_SERVICE =
            "Invalid state of java MessagingService. Native object is destroyed.";

    /**
     * Static initialization.
     */
    static {
        // Runs once at class initialization, before any instance method can reach native code.
        nativeInit();
    }

    /**
     * Native part storage.
     */
    private long mNativeStorage = 0;

    /**
     * Container with MessagingServiceListeners.
     */
    private final Set<MessagingServiceListener> mListeners = new CopyOnWriteArraySet<MessagingServiceListener>();

    /**
     * Is native Messaging Service valid.
     *
     * @return true in case of native part is valid and false in otherwise.
     */
    private boolean hasNativeMessagingService() {
        // Zero means no native object. Every native instance call in this class is made only after
        // this returns true.
        return mNativeStorage != 0;
    }

    @Override
    public void addListener(MessagingServiceListener listener) {
        // CopyOnWriteArraySet ignores a listener that is already present, so adding the same one
        // twice registers it once.
        mListeners.add(listener);
    }

    @Override
    public void removeListener(MessagingServiceListener listener) {
        // Removing a listener that was never added leaves the set unchanged and does not throw.
        mListeners.remove(listener);
    }

    @Override
    public boolean isServiceAvailable() {
        // Short-circuits to false on a zero handle instead of throwing, so callers can still poll
        // availability after dispose.
        return hasNativeMessagingService() && nativeIsServiceAvailable();
    }

    @Override
    public RefreshType getRefreshMode() {
        // Unlike isServiceAvailable and getRoutableDomains, a missing native object here is an
        // error rather than a default answer.
        if (hasNativeMessagingService()) {
            return nativeGetRefreshMode();
        } else {
            throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
        }
    }

    @Override
    public List<String> getRoutableDomains() {
        if (hasNativeMessagingService()) {
            return nativeGetRoutableDomains();
        } else {
            // A disposed service reports no routable domains instead of throwing.
            // Collections.emptyList is immutable, so callers cannot add to the returned list.
            return Collections.emptyList();
        }

    }

    @Override
    public String getSelfAddress() {
        if (hasNativeMessagingService()) {
            return nativeGetSelfAddress();
        } else {
            throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
        }
    }

    @Override
    public int getNumberOfConversationsWithUnreadContent() {
        // Both unread counters are read from native code on every call, and nothing is cached on
        // the Java side.
        if (hasNativeMessagingService()) {
            return nativeGetNumberOfConversationsWithUnreadContent();
        } else {
            throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
        }
    }

    @Override
    public int getNumberOfConversationsWithUnreadContentSinceLastAccessChanged() {
        if (hasNativeMessagingService()) {
            return nativeGetNumberOfConversationsWithUnreadContentSinceLastAccessChanged();
        } else {
            throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
        }
    }

    @Override
    public void refresh(MessagingCompletionHandler messagingCompletionHandler) {
        if (hasNativeMessagingService()) {
            // The handler is passed to native code as given, possibly null.
            nativeRefresh(messagingCompletionHandler);
        } else {
            // With no native object the failure goes to the handler as an UNKNOWN MessagingError
            // wrapped in a MessagingException. Only when no handler was passed does it surface as
            // an IllegalStateException built from the error's provider message.
            MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN,
                    INVALID_STATE_OF_SERVICE);
            MessagingException e = new MessagingException(error);
            if (messagingCompletionHandler == null) {
                throw new IllegalStateException(error.getProviderErrorMessage());
            } else {
                messagingCompletionHandler.onError(e);
            }
        }
    }

    @Override
    public void retrieveActiveConversations(DataRetrievalWatcher<Conversation> watcher) {
        // The null check comes before the handle check, so a null watcher is rejected with
        // IllegalArgumentException even on a disposed service.
        if (watcher != null) {
            if (hasNativeMessagingService()) {
                nativeRetrieveActiveConversations(watcher);
            } else {
                throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
            }
        } else {
            throw new IllegalArgumentException(TAG + " - watcher argument can't be null.");
        }
    }

    @Override
    public void retrieveActiveConversationsForContact(DataRetrievalWatcher<Conversation> watcher, Contact contact) {
        // Both arguments must be non-null, and either one being null gives the same
        // IllegalArgumentException.
        if (watcher != null && contact != null) {
            if (hasNativeMessagingService()) {
                nativeRetrieveActiveConversationsForContact(watcher, contact);
            } else {
                throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
            }
        } else {
            throw new IllegalArgumentException(TAG + " - watcher and contact arguments can't be null.");
        }
    }

    @Override
    public void markMessagesAsRead(List<Message> messages) {
        // An empty list is rejected just like null, so passing Collections.emptyList() throws
        // IllegalArgumentException instead of making a native call that would do nothing.
        if (messages != null && !messages.isEmpty()) {
            if (hasNativeMessagingService()) {
                nativeMarkMessagesAsRead(messages);
            } else {
                throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
            }
        } else {
            throw new IllegalArgumentException(TAG + " - list of messages argument can't be empty or null.");
        }
    }

    @Override
    public void leaveConversations(DataRetrievalWatcher<LeaveConversationResponse> watcher,
                                   List<Conversation> conversations) {
        // Needs a watcher and a non-empty list. The list goes to native code as a List, unlike
        // validateAddresses, which converts its input to an array.
        if (watcher != null && conversations != null && !conversations.isEmpty()) {
            if (hasNativeMessagingService()) {
                nativeLeaveConversations(watcher, conversations);
            } else {
                throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
            }
        } else {
            throw new IllegalArgumentException(TAG + " - watcher or conversations list arguments can't be empty or null.");
        }
    }

    @Override
    public void leaveAllConversations(DataRetrievalWatcher<LeaveConversationResponse> watcher) {
        if (watcher != null) {
            if (hasNativeMessagingService()) {
                nativeLeaveAllConversations(watcher);
            } else {
                throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
            }
        } else {
            throw new IllegalArgumentException(TAG + " - watcher argument can't be null.");
        }
    }

    @Override
    public void validateAddresses(DataRetrievalWatcher<AddressValidationResponse> watcher, List<String> addresses) {
        if (watcher != null && addresses != null && !addresses.isEmpty()) {
            if (hasNativeMessagingService()) {
                // Copies the addresses into a String array sized to the list, because the native
                // method takes String[]; for example, three addresses become an array of length 3.
                nativeValidateAddresses(watcher, addresses.toArray(new String[addresses.size()]));
            } else {
                throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
            }
        } else {
            throw new IllegalArgumentException(TAG + " - watcher or addresses list arguments can't be empty or null.");
        }
    }

    @Override
    public Conversation createConversation() {
        if (hasNativeMessagingService()) {
            // There is nothing to validate, so the handle is the only check before the native side
            // creates and returns the Conversation.
            return nativeCreateConversation();
        } else {
            throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
        }
    }

    @Override
    public void removeConversation(Conversation conversation, MessagingCompletionHandler messagingCompletionHandler) {
        // conversation is checked first. The handler may be null, and in that case a missing
        // native object throws IllegalStateException instead of reaching onError.
        if (conversation != null) {
            if (hasNativeMessagingService()) {
                nativeRemoveConversation(conversation, messagingCompletionHandler);
            } else {
                MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN,
                        INVALID_STATE_OF_SERVICE);
                MessagingException e = new MessagingException(error);
                if (messagingCompletionHandler == null) {
                    throw new IllegalStateException(error.getProviderErrorMessage());
                } else {
                    messagingCompletionHandler.onError(e);
                }
            }
        } else {
            throw new IllegalArgumentException(TAG + " - conversation argument can't be null.");
        }
    }

    @Override
    public void searchConversations(DataRetrievalWatcher<SearchConversation> watcher, MessagingQuery query) {
        // Follows the same order as the other watcher-based methods: arguments first, then the
        // handle.
        if (watcher != null && query != null) {
            if (hasNativeMessagingService()) {
                nativeSearchConversations(watcher, query);
            } else {
                throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
            }
        } else {
            throw new IllegalArgumentException(TAG + " - watcher and query arguments can't be null.");
        }
    }

    @Override
    public void clearAllLocalData(MessagingCompletionHandler messagingCompletionHandler) {
        // Uses the same handler-or-throw failure path as refresh when the native object is gone.
        if (hasNativeMessagingService()) {
            nativeClearAllLocalData(messagingCompletionHandler);
        } else {
            MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN,
                    INVALID_STATE_OF_SERVICE);
            MessagingException e = new MessagingException(error);
            if (messagingCompletionHandler == null) {
                throw new IllegalStateException(error.getProviderErrorMessage());
            } else {
                messagingCompletionHandler.onError(e);
            }
        }
    }

    @Override
    public void setRefreshMode(RefreshType refreshType, MessagingCompletionHandler messagingCompletionHandler) {
        // A null refreshType throws IllegalArgumentException before the handler is consulted, so
        // that case never reaches onError.
        if (refreshType != null) {
            if (hasNativeMessagingService()) {
                nativeSetRefreshMode(refreshType, messagingCompletionHandler);
            } else {
                MessagingError error = new MessagingError(MessagingError.ErrorCode.UNKNOWN,
                        INVALID_STATE_OF_SERVICE);
                MessagingException e = new MessagingException(error);
                if (messagingCompletionHandler == null) {
                    throw new IllegalStateException(error.getProviderErrorMessage());
                } else {
                    messagingCompletionHandler.onError(e);
                }
            }
        } else {
            throw new IllegalArgumentException(TAG + " - refreshType argument can't be null.");
        }
    }

    @Override
    public MessagingLimits getMessagingLimits() {
        // The limits and all of the capability getters below throw IllegalStateException on a zero
        // handle instead of returning a default.
        if (hasNativeMessagingService()) {
            return nativeMessagingLimits();
        } else {
            throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
        }
    }

    @Override
    public Capability getCreateConversationCapability() {
        if (hasNativeMessagingService()) {
            return nativeGetCreateConversationCapability();
        } else {
            throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
        }
    }

    @Override
    public Capability getRetrieveConversationCapability() {
        if (hasNativeMessagingService()) {
            return nativeGetRetrieveConversationCapability();
        } else {
            throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
        }
    }

    @Override
    public Capability getSearchConversationCapability() {
        if (hasNativeMessagingService()) {
            return nativeGetSearchConversationCapability();
        } else {
            throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
        }
    }

    @Override
    public Capability getUpdateRefreshModeCapability() {
        if (hasNativeMessagingService()) {
            return nativeGetUpdateRefreshModeCapability();
        } else {
            throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
        }
    }

    @Override
    public Capability getValidateParticipantAddressesCapability() {
        if (hasNativeMessagingService()) {
            return nativeGetValidateParticipantAddressesCapability();
        } else {
            throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
        }
    }

    @Override
    public Capability getClearLocalDataCapability() {
        if (hasNativeMessagingService()) {
            return nativeGetClearLocalDataCapability();
        } else {
            throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
        }
    }

    @Override
    public Capability getRemoveConversationCapability(Conversation conversation) {
        // Only the handle is tested here. conversation goes to native code as given, with no
        // argument check, unlike removeConversation.
        if (hasNativeMessagingService()) {
            return nativeGetRemoveConversationCapability(conversation);
        } else {
            throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
        }
    }

    @Override
    public Capability getAutomaticallyUpdateLastAccessTimeCapability() {
        if (hasNativeMessagingService()) {
            return nativeGetAutomaticallyUpdateLastAccessTimeCapability();
        } else {
            throw new IllegalStateException(INVALID_STATE_OF_SERVICE);
        }
    }

    /**
     * Completion helpers do nothing when the handler is null, so an operation started without a
     * handler finishes silently.
     */
    private void handleSuccess(MessagingCompletionHandler handler) {
        if (handler != null) {
            handler.onSuccess();
        }
    }

    /**
     * Wraps the MessagingError in a MessagingException, the type that onError receives. A null
     * handler means the error is dropped.
     */
    private void handleError(MessagingCompletionHandler handler, MessagingError error) {
        if (handler != null) {
            handler.onError(new MessagingException(error));
        }
    }

    /**
     * Each on* dispatcher iterates a snapshot of the listener set, so a listener may add or remove
     * listeners during its callback. Each listener receives this service as the source. An
     * exception thrown by one listener ends delivery to the listeners after it.
     */
    private void onMessagingServiceAvailable() {
        for (MessagingServiceListener listener : mListeners) {
            listener.onMessagingServiceAvailable(this);
        }
    }

    private void onMessagingServiceUnavailable() {
        for (MessagingServiceListener listener : mListeners) {
            listener.onMessagingServiceUnavailable(this);
        }
    }

    private void onCapabilitiesChanged() {
        for (MessagingServiceListener listener : mListeners) {
            listener.onMessagingServiceCapabilitiesChanged(this);
        }
    }

    /**
     * Every listener receives the same limits instance, passed on unchanged.
     */
    private void onLimitsChanged(MessagingLimits messagingLimits) {
        for (MessagingServiceListener listener : mListeners) {
            listener.onMessagingLimitsChanged(this, messagingLimits);
        }
    }

    /**
     * The domains list is passed through as received. getRoutableDomains still reads from native
     * code rather than from this event.
     */
    private void onRoutableDomainsChanged(List<String> routableDomains) {
        for (MessagingServiceListener listener : mListeners) {
            listener.onRoutableDomainsChanged(this, routableDomains);
        }
    }

    /**
     * Passes the new count straight through to each listener, with no comparison against an
     * earlier value.
     */
    private void onNumberOfConversationsWithUnreadContentChanged(int count) {
        for (MessagingServiceListener listener : mListeners) {
            listener.onNumberOfConversationsWithUnreadContentChanged(this, count);
        }
    }

    private void onNumberOfConversationsWithUnreadContentSinceLastAccessChanged(int count) {
        for (MessagingServiceListener listener : mListeners) {
            listener.onNumberOfConversationsWithUnreadContentSinceLastAccessChanged(this, count);
        }
    }

    /**
     * This event carries no payload, so listeners must query again to see which contacts changed.
     */
    private void onMatchedContactsChanged() {
        for (MessagingServiceListener listener : mListeners) {
            listener.onMessagingServiceMatchedContactsChanged(this);
        }
    }

    /**
     * Each listener gets its own MessagingException, and all of them wrap the same MessagingError
     * instance.
     */
    private void onMessagingManagerMessagingProviderFailed(MessagingError messagingError) {
        for (MessagingServiceListener listener : mListeners) {
            listener.onMessagingServiceFailed(this, new MessagingException(messagingError));
        }
    }

    // Disposable implementation.

    /**
     * Destructor of the Messaging Service.
     */
    @Override
    public void dispose() {
        // Calls nativeDelete only for a non-zero handle, so disposing a service that holds no
        // native object does nothing.
        if (hasNativeMessagingService()) {
            nativeDelete();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Force release all resources allocated in native part for this instance of Messaging Service.
        dispose();

        // dispose runs first, so the native object is released before the superclass finalizer
        // runs.
        super.finalize();
    }

    // Native methods

    private static native void nativeInit();

    private native void nativeDelete();

    private native boolean nativeIsServiceAvailable();

    private native String nativeGetSelfAddress();

    private native void nativeRefresh(MessagingCompletionHandler messagingCompletionHandler);

    private native MessagingLimits nativeMessagingLimits();

    private native void nativeRetrieveActiveConversations(DataRetrievalWatcher<Conversation> conversationWatcher);

    private native void nativeRetrieveActiveConversationsForContact(DataRetrievalWatcher<Conversation> conversationWatcher,
                                                                   Contact contact);

    private native void nativeSearchConversations(DataRetrievalWatcher<SearchConversation> searchConversationWatcher,
                                                 MessagingQuery messagingQuery);

    private native void nativeClearAllLocalData(MessagingCompletionHandler messagingCompletionHandler);

    private native RefreshType nativeGetRefreshMode();

    private native List<String> nativeGetRoutableDomains();

    private native int nativeGetNumberOfConversationsWithUnreadContent();

    private native int nativeGetNumberOfConversationsWithUnreadContentSinceLastAccessChanged();

    private native void nativeSetRefreshMode(RefreshType refreshType,
                                             MessagingCompletionHandler messagingCompletionHandler);

    private native void nativeValidateAddresses(DataRetrievalWatcher<AddressValidationResponse> watcher,
                                                String[] addresses);

    private native Conversation nativeCreateConversation();

    private native void nativeRemoveConversation(Conversation conversation,
                                                 MessagingCompletionHandler messagingCompletionHandler);

    private native void nativeLeaveConversations(DataRetrievalWatcher<LeaveConversationResponse> watcher,
                                                 List<Conversation> conversations);

    private native void nativeLeaveAllConversations(DataRetrievalWatcher<LeaveConversationResponse> watcher);

    private native void nativeMarkMessagesAsRead(List<Message> messages);

    // Capabilities

    private native Capability nativeGetCreateConversationCapability();

    private native Capability nativeGetRetrieveConversationCapability();

    private native Capability nativeGetSearchConversationCapability();

    private native Capability nativeGetUpdateRefreshModeCapability();

    private native Capability nativeGetValidateParticipantAddressesCapability();

    private native Capability nativeGetClearLocalDataCapability();

    private native Capability nativeGetRemoveConversationCapability(Conversation conversation);

    private native Capability nativeGetAutomaticallyUpdateLastAccessTimeCapability();
}
