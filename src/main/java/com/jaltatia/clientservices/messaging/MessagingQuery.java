package com.jaltatia.clientservices.messaging;

/**
 * Class representing a query that can be used to search for conversations and messages.
 * When using an instance of this class for searching, all fields are optional,
 * meaning that queries can be for participants, messages in conversations,
 * messages since a certain date, etc.
 *
 */
public class MessagingQuery
{
    /**
     * The text that is used to search for messages and conversations
     */
    private String mQuery;

    /**
     * Any messages found before the date must be excluded.
     * This only applies to matching messages and not conversations
     */
    private String mDateAfter;

    /**
     * Search for conversation participants
     */
    private boolean mSearchParticipants;

    /**
     * Search for conversation subjects
     */
    private boolean mSearchSubject;

    /**
     * Search for messages
     */
    private boolean mSearchBody;

    /**
     * Number of results to be displayed
     */
    private int mNumResults;

    public String getQuery()
    {
        return mQuery;
    }
    public void setQuery(String mQuery)
    {
        this.mQuery = mQuery;
    }
    public String getDateAfter()
    {
        return mDateAfter;
    }
    public void setDateAfter(String mDateAfter)
    {
        this.mDateAfter = mDateAfter;
    }
    public boolean isSearchParticipants()
    {
        return mSearchParticipants;
    }
    public void setSearchParticipants(boolean mSearchParticipants)
    {
        this.mSearchParticipants = mSearchParticipants;
    }
    public boolean isSearchSubject()
    {
        return mSearchSubject;
    }
    public void setSearchSubject(boolean mSearchSubject)
    {
        this.mSearchSubject = mSearchSubject;
    }
    public boolean isSearchBody()
    {
        return mSearchBody;
    }
    public void setSearchBody(boolean mSearchBody)
    {
        this.mSearchBody = mSearchBody;
    }
    public int getNumResults()
    {
        return mNumResults;
    }
    public void setNumResults(int mNumResults)
    {
        this.mNumResults = mNumResults;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        MessagingQuery query = (MessagingQuery) o;

        if (mSearchParticipants != query.mSearchParticipants)
        {
            return false;
        }
        if (mSearchSubject != query.mSearchSubject)
        {
            return false;
        }
        if (mSearchBody != query.mSearchBody)
        {
            return false;
        }
        if (mNumResults != query.mNumResults)
        {
            return false;
        }
        if (mQuery != null ? !mQuery.equals(query.mQuery) : query.mQuery != null)
        {
            return false;
        }
        return mDateAfter != null ? mDateAfter.equals(query.mDateAfter) : query.mDateAfter == null;

    }

    @Override
    public int hashCode()
    {
        int result = mQuery != null ? mQuery.hashCode() : 0;
        result = 31 * result + (mDateAfter != null ? mDateAfter.hashCode() : 0);
        result = 31 * result + (mSearchParticipants ? 1 : 0);
        result = 31 * result + (mSearchSubject ? 1 : 0);
        result = 31 * result + (mSearchBody ? 1 : 0);
        result = 31 * result + mNumResults;
        return result;
    }

    @Override
    public String toString()
    {
        return "MessagingQuery{" +
                "query='" + mQuery + '\'' +
                ", dateAfter='" + mDateAfter + '\'' +
                ", searchParticipants=" + mSearchParticipants +
                ", searchSubject=" + mSearchSubject +
                ", searchBody=" + mSearchBody +
                ", numResults=" + mNumResults +
                '}';
    }
}
