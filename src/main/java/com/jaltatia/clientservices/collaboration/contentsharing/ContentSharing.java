package com.jaltatia.clientservices.collaboration.contentsharing;

import com.jaltatia.clientservices.call.conference.Participant;

/**
 * The ContentSharing object represents an ongoing content sharing session.
 */
public interface ContentSharing {

    /**
     * Ends the content sharing session.
     */
    public void end ();

    /**
     * Gets the current presenter of the content sharing session,
     * or {@code null} if there is no current presenter for the content sharing session.
     *
     * @return @{@link Participant} object that represents the current presenter,
     *         or {@code null} if there is no current presenter for the content sharing session
     */
    public Participant getCurrentPresenter ();

    /**
     * Adds a {@link ContentSharingListener} to this {@code ContentSharing} object.
     *
     * @param listener {@link ContentSharingListener} to be added
     */
    public void addListener (ContentSharingListener listener);


    /**
     * Removes a {@link ContentSharingListener} from this {@code  ContentSharing} object.
     *
     * @param listener {@link ContentSharingListener} to be removed
     */
    public void removeListener (ContentSharingListener listener);

    /**
     * Returns true if rendering process is possible, and False otherwise.
     *
     * @return Rendering possibility
     */
    public boolean isPresenting();

    /**
     * Sets content sharing renderer object which will receive all data
     * flow callbacks.
     *
     * @param renderer Renderered which will receive all data flow callbacks.
     */
    public void setContentSharingRenderer( ContentSharingRenderer renderer );

    /**
     * Stops data flow on all registered ContentSharingRenderer objects.
     */
    public void resetContentSharingRenderer();
}
