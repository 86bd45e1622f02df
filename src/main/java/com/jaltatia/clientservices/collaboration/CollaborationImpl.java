/*
 * Implements Collaboration as a thin Java front for a native object located through
 * mNativeStorage, where zero means no native object is attached. Each public method first checks
 * that value and then either forwards to a native method or returns a fallback: silence, 0 or -1,
 * false, an INVALID_STATE capability, null, or an IllegalStateException. Results come back through
 * private dispatchers that no Java code here calls. They receive the completion handler passed to
 * the native call, notify it first and then every registered CollaborationListener. dispose
 * releases the native object, and finalize calls dispose as a last resort.
 */
package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.call.Chat;
import com.jaltatia.clientservices.call.MeetingMinutes;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharing;
import com.jaltatia.clientservices.collaboration.librarysharing.LibraryManager;
import com.jaltatia.clientservices.collaboration.librarysharing.LibrarySharing;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.common.Disposable;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

class CollaborationImpl implements Collaboration, Disposable {
	
	// Used for locating the native object
	protected long mNativeStorage = 0;
	
	// Used to manage the listener in java layer
	private final Set<CollaborationListener> mListeners = new CopyOnWriteArraySet<CollaborationListener>();

	// Used for ContentSharing module
	private ContentSharing mContentSharing 				= null;
	
	// Used for Chat module
	private Chat mChat 									= null;
	
	// Used for Whiteboard module
	private Whiteboard mWhiteboard 						= null;
	
	// Used for MeetingMinutes module
	private MeetingMinutes mMeetingMinutes 				= null;
	
	// Used for LibrarySharing module
    private LibrarySharing mLibrarySharing              = null;

	/**
	 * This is the message for the IllegalStateException thrown by the module getters when no
	 * native object is attached.
	 */
	private static final String INVALID_STATE_OF_COLLABORATION= "Invalid state of java Collaboration. Native object is destroyed.";
	
	static {
		// Runs once when the class is initialized, so nativeInit comes before any native call made
		// by an instance.
		nativeInit();
	}

	/**
	 * Nearly every method uses this gate. Zero is the initial value of mNativeStorage and is read
	 * as having no native object.
	 */
	private boolean hasNativeCollaboration() {
		return mNativeStorage != 0;
	}

	public void addListener(CollaborationListener listener) {
		// CopyOnWriteArraySet ignores a listener added twice, and the dispatch loops iterate over
		// a snapshot. A listener may therefore add or remove listeners during a callback without a
		// ConcurrentModificationException.
		mListeners.add(listener);
	}

	public void removeListener(CollaborationListener listener) {
		mListeners.remove(listener);
	}

	public void start(CollaborationCompletionHandler result) {
		// With no native object the call returns without invoking the handler, so callers get
		// neither onSuccess nor onError; end behaves the same way.
		if (!hasNativeCollaboration()) {
			return;
		}
		nativeStart(result);
	}

	public void end(CollaborationCompletionHandler result) {
		if (!hasNativeCollaboration()) {
			return;
		}
		nativeEnd(result);
	}

	public int getCallId() {
		// Returns 0 as the no-native value here, while getCollaborationId uses -1.
		if (!hasNativeCollaboration()) {
			return 0;
		}
		return nativeGetCallId();
	}

	public int getCollaborationId() {
		if (!hasNativeCollaboration()) {
			return -1;
		}
		return nativeGetCollaborationId();
	}
	
	public boolean hasPresenterPrivilege()
	{
		if (!hasNativeCollaboration()) {
			return false;
		}
		return nativeHasPresenterPrivilege();
	}
	
	public boolean hasModeratorPrivilege()
	{
		if (!hasNativeCollaboration()) {
			return false;
		}
		return nativeHasModeratorPrivilege();
	}

    public boolean isEjected()
    {
        if (!hasNativeCollaboration()) {
            return false;
        }

        return nativeIsEjected();
    }

	public boolean isCollaborationInitialized() {
		
		if (!hasNativeCollaboration()) {
			return false;
		}

		return nativeIsCollaborationInitialized();
	}

    @Override
    public Capability getContentSharingCapability() {
		// Capability getters never return null: without a native object they build a fresh
		// Capability denied with INVALID_STATE.
		if (!hasNativeCollaboration()) {
			return new Capability(CapabilityDenialReason.INVALID_STATE);
		}

		return nativeGetContentSharingCapability();
	}

    @Override
	public ContentSharing getContentSharing() {
		// Module getters throw rather than return a fallback. With a native object they return the
		// held reference, whose field starts as null.
		if (!hasNativeCollaboration()) {
			throw new IllegalStateException(INVALID_STATE_OF_COLLABORATION);
		}
		return mContentSharing;
	}
	
	@Override
	public Capability getChatCapability() {
		if (!hasNativeCollaboration()) {
			return new Capability(CapabilityDenialReason.INVALID_STATE);
		}

		return nativeGetChatCapability();
	}

	@Override
	public Chat getChat() {
		if (!hasNativeCollaboration()) {
			throw new IllegalStateException(INVALID_STATE_OF_COLLABORATION);
		}
		return mChat;
	}
	
	@Override
	public Capability getMeetingMinutesCapability() {
		if (!hasNativeCollaboration()) {
			return new Capability(CapabilityDenialReason.INVALID_STATE);
		}

		return nativeGetMeetingMinutesCapability();
	}

	@Override
	public MeetingMinutes getMeetingMinutes() {
		if (!hasNativeCollaboration()) {
			throw new IllegalStateException(INVALID_STATE_OF_COLLABORATION);
		}
		return mMeetingMinutes;
	}
	
	@Override
    public Capability getNetworkLibraryCapability() {
        if (!hasNativeCollaboration()) {
            return new Capability(CapabilityDenialReason.INVALID_STATE);
        }

        return nativeGetNetworkLibraryCapability();
    }
	
    @Override
    public LibraryManager getLibraryManager() {
        // Unlike the other module getters, this returns null instead of throwing when no native
        // object is attached. It also asks the native side each time rather than returning a
        // field.
        if (!hasNativeCollaboration()) 
        {
            return null;
        }
        
        return nativeGetLibraryManager();
    }
	
	@Override
    public Capability getLibrarySharingCapability() {
        if (!hasNativeCollaboration()) {
            return new Capability(CapabilityDenialReason.INVALID_STATE);
        }

        return nativeGetLibrarySharingCapability();
    }

    @Override
    public LibrarySharing getLibrarySharing() {
        if (!hasNativeCollaboration()) {
            throw new IllegalStateException(INVALID_STATE_OF_COLLABORATION);
        }
        return mLibrarySharing;
    }
	
	@Override
	public Capability getWhiteboardCapability() {
		if (!hasNativeCollaboration()) {
			return new Capability(CapabilityDenialReason.INVALID_STATE);
		}

		return nativeGetWhiteboardCapability();
	}

    @Override
    public Whiteboard getWhiteboard() {
        if (!hasNativeCollaboration()) {
            throw new IllegalStateException(INVALID_STATE_OF_COLLABORATION);
        }
        return mWhiteboard;
    }
    
    @Override
    public Capability getRetrieveParticipantListCapability() {
        if (!hasNativeCollaboration()) {
            return new Capability(CapabilityDenialReason.INVALID_STATE);
        }

        return nativeGetRetrieveParticipantListCapability();
    }

	@Override
	public CollaborationCapabilities getCapabilities() {
		// Returns null here, not an empty snapshot, so callers must check the result before
		// reading individual capabilities.
		if (!hasNativeCollaboration()) {
			return null;
		}

		return nativeGetCapabilities();
	}
    @Override
    public void getParticipants(ParticipantsCompletionHandler handler) {
        if (!hasNativeCollaboration()) {
            // Returns without calling the handler when no native object exists, just as start and
            // end do.
            return;
        }
        nativeGetParticipants(handler);
    }

    @Override
    public void readCollaborationDetails(CollaborationReadDetailsCompletionHandler handler) {
        // A null handler ends the call before the native check, so no native read starts when
        // nobody could receive its result.
        if (handler==null){
            return;
        }
        
        if (!hasNativeCollaboration()) {
            // Unlike start, end and getParticipants, this path reports the missing native object
            // through onError, with FAILED, code 0 and an empty reason.
            handler.onError(new CollaborationException(CollaborationError.FAILED));
            return;
        }
        nativeGetCollaborationDetails(handler);

    }

	/**
	 * Lifecycle events that have no handler only fan out to listeners, in the set's iteration
	 * order.
	 */
	private void onCollaborationStarted() {
		for (CollaborationListener listener : mListeners) {
			listener.onCollaborationStarted(this);
		}
	}

	private void onCollaborationStartSucceeded(CollaborationCompletionHandler result) {
        // The completion handler is notified before listeners and may be null, in which case only
        // listeners hear of the result.
        if (result != null) {
            result.onSuccess();
        }
        
		for (CollaborationListener listener : mListeners) {
			listener.onCollaborationStartSucceeded(this);
		}
	}

	private void onCollaborationStartFailed(CollaborationFailure failure, CollaborationCompletionHandler result) {
        if (result != null) {
            // failure must not be null, since it is read directly. Its reason, code and protocol
            // reason become the exception's error, code and reason.
            result.onError(new CollaborationException(
                    failure.getFailureReason(),
                    failure.getProtocolErrorCode(),
                    failure.getProtocolReason()
                    ));
        }
        
        for (CollaborationListener listener : mListeners) {
			listener.onCollaborationStartFailed(this, failure);
		}
	}

	/**
	 * Collaboration.end documents onCollaborationEnded arriving before the end success or failure
	 * events. This method only relays the event, so that order depends on when the native side
	 * calls each dispatcher.
	 */
	private void onCollaborationEnded() {
		for (CollaborationListener listener : mListeners) {
			listener.onCollaborationEnded(this);
		}
	}

	private void onCollaborationEndSucceeded(CollaborationCompletionHandler result) {
        if (result != null) {
            result.onSuccess();
        }
        
		for (CollaborationListener listener : mListeners) {
			listener.onCollaborationEndSucceeded(this);
		}
	}

	private void onCollaborationEndFailed(CollaborationFailure failure, CollaborationCompletionHandler result) {
        if (result != null) {
            result.onError(new CollaborationException(
                    failure.getFailureReason(),
                    failure.getProtocolErrorCode(),
                    failure.getProtocolReason()
                    ));
        }
        
        for (CollaborationListener listener : mListeners) {
			listener.onCollaborationEndFailed(this, failure);
		}
	}

	private void onCollaborationServiceAvailable() {
		for (CollaborationListener listener : mListeners) {
			listener.onCollaborationServiceAvailable(this);
		}
	}
	
	private void onCollaborationServiceUnavailable() {
		for (CollaborationListener listener : mListeners) {
			listener.onCollaborationServiceUnavailable(this);
		}
	}
	
	private void onCollaborationCapabilitiesChanged() {
		for (CollaborationListener listener : mListeners) {
			listener.onCollaborationCapabilitiesChanged(this);
		}
	}

    private void onCollaborationNearEndByEject() {
        for (CollaborationListener listener : mListeners) {
            listener.onCollaborationNearEndByEject(this);
        }
    }
	
	private void onCollaborationPresenterPrivilageChanged() {
		for (CollaborationListener listener : mListeners) {
			listener.onCollaborationPresenterPrivilegeChanged(this);
		}
	}
	
	private void onCollaborationModeratorPrivilageChanged() {
		for (CollaborationListener listener : mListeners) {
			listener.onCollaborationModeratorPrivilegeChanged(this);
		}
	}
	
	private void onCollaborationInitialized() {
		for (CollaborationListener listener : mListeners) {
			listener.onCollaborationInitialized(this);
		}
	}
	
    private void onCollaborationReadDetailsSucceeded(CollaborationDetails update, CollaborationReadDetailsCompletionHandler result) {
        // If either argument is null nothing is delivered, so a successful read with no details
        // leaves the handler uncalled.
        if (result==null || update==null){
            return;
        }
        result.onSuccess(update);
    }

    private void onCollaborationReadDetailsFailed(CollaborationFailure failure, CollaborationReadDetailsCompletionHandler result) {
        if (result == null || failure == null) {
            return;
        }
        
        result.onError(new CollaborationException(
                failure.getFailureReason(),
                failure.getProtocolErrorCode(),
                failure.getProtocolReason()
                ));
    }
	
	private void onCollaborationGetParticipantsSucceeded(List<Participant> participants, ParticipantsCompletionHandler result)
    {
        // The handler hears of any non-null list, empty included, and listeners always get the
        // list as received. A null list reaches listeners as null.
        if(result != null && participants != null) {
            result.onParticipantsResult(participants);
        }
        for (CollaborationListener listener : mListeners) {
            listener.onCollaborationGetParticipantsResult(this, participants);
        }
    }

    private void onCollaborationGetParticipantsFailed(
            CollaborationFailure failure,
            ParticipantsCompletionHandler result) {

        // Failure goes only to the handler and listeners are not notified. When a handler is
        // present, failure is dereferenced without a null check.
        if (result != null) {
            result.onError(new CollaborationException(
                    failure.getFailureReason(),
                    failure.getProtocolErrorCode(),
                    failure.getProtocolReason()
            ));
        }
    }

	public void dispose()  {
		// nativeDelete is called only while the storage value is nonzero, so dispose does nothing
		// when no native object is attached.
		if (hasNativeCollaboration()) {
			nativeDelete();
		}
	}
	
	@Override
    protected void finalize() throws Throwable {
	    // Releases the native object at garbage collection if dispose was never called, then lets
	    // the superclass finish.
	    dispose();
	    super.finalize();
	}

	// native methods
	private native void nativeDelete();

	/**
	 * Native operations that take a handler receive the caller's object unchanged, which is why
	 * each private dispatcher above takes a handler parameter of the same type.
	 */
	private native void nativeStart(CollaborationCompletionHandler result);

	private native void nativeEnd(CollaborationCompletionHandler result);

	private native int nativeGetCallId();

	private native int nativeGetCollaborationId();

	private native boolean nativeHasPresenterPrivilege();
	
	private native boolean nativeHasModeratorPrivilege();

    private native boolean nativeIsEjected();

	private native boolean nativeIsCollaborationInitialized();

	private native Capability nativeGetContentSharingCapability();

	private native Capability nativeGetChatCapability();
	
	private native Capability nativeGetMeetingMinutesCapability();
	
	private native Capability nativeGetNetworkLibraryCapability();
	
	private native LibraryManager nativeGetLibraryManager();
	
	private native Capability nativeGetLibrarySharingCapability();

	private native Capability nativeGetWhiteboardCapability();
	
	private native Capability nativeGetRetrieveParticipantListCapability();

	private native CollaborationCapabilities nativeGetCapabilities();

    private native void nativeGetParticipants(ParticipantsCompletionHandler result);
    
    private native void nativeGetCollaborationDetails(CollaborationReadDetailsCompletionHandler result);

	private static native void nativeInit();
	
	public native CollaborationRenderType getCollaborationRenderType();
	
}
