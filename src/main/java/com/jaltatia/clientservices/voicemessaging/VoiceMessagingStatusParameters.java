/*
 * Immutable value saying whether messages are waiting. The package-private constructor always sets
 * the flag to false, and equality and hashing depend only on that flag.
 */
package com.jaltatia.clientservices.voicemessaging;

public class VoiceMessagingStatusParameters {

    private final boolean mMessageWaiting;

    VoiceMessagingStatusParameters() {
        mMessageWaiting = false;
    }

    public boolean getMessageWaiting() {
        return mMessageWaiting;
    }
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final VoiceMessagingStatusParameters that = (VoiceMessagingStatusParameters) obj;

        // Two instances are equal exactly when their flags match.
        return !(mMessageWaiting != that.mMessageWaiting);
    }

    @Override
    public int hashCode() {
        // Gives 32 for true and 31 for false, so equal objects hash alike.
        int result = 31 + (mMessageWaiting ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Produces, for example, "VoiceMessagingStatusParameters[MessageWaiting=false]".
        final StringBuilder stringBuilder = new StringBuilder(256);
        stringBuilder.append(getClass().getSimpleName()).append("[");
        stringBuilder.append("MessageWaiting=").append(mMessageWaiting ? "true" : "false");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
