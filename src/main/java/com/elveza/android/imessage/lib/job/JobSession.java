/*
 * Links jobs into a tree of sessions: a child joins a parent, lookups by tag or by key walk down
 * through the children depth-first, and the tag trace walks up to the root. Each session carries
 * its own key-value store and a tag that can be set once. Children are copied under the session's
 * lock before iteration, so recursive searches run on a snapshot.
 */
package com.elveza.android.imessage.lib.job;

import com.elveza.android.imessage.lib.data.Key;
import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.job.jobs.Job;

import java.util.ArrayList;
import java.util.List;

public final class JobSession
{
    private JobSession parent;
    private String tag;
    private String tagTraceCache;

    private final StringBuilder tagTrace = new StringBuilder(64);

    private final MapData dataPlace = new MapData();

    private final ArrayList<JobSession> children = new ArrayList<JobSession>();

    private final Job job;


    public JobSession(Job job)
    {
        this.job = job;
    }

    // ---

    public JobSession getParentSession()
    {
        return parent;
    }

    /**
     * follows parent links upward; a session with no parent is its own root.
     */
    public JobSession getRootSession()
    {
        JobSession earliest = this;
        JobSession parentSession = parent;

        while (parentSession != null) {
            earliest = parentSession;
            parentSession = earliest.getParentSession();
        }

        return earliest;
    }

    public synchronized List<JobSession> getChildrenSession()
    {
        // returns a copy so callers and recursive searches can iterate while other threads add
        // children.
        return (ArrayList<JobSession>)children.clone();
    }

    synchronized void addChildSession(JobSession child)
    {
        if (!children.contains(child)) {
            children.add(child);
        }
    }

    /**
     * joining a second parent leaves this session listed under both, but parent keeps only the
     * latest.
     */
    public void joinSession(final JobSession parent)
    {
        this.parent = parent;
        parent.addChildSession(this);
    }


    /**
     * returns this session when its tag matches, else the first match found depth-first in join
     * order; a null tag never matches, so the whole subtree is searched and null returned.
     */
    public JobSession findSessionByTag(String tag)
    {
        JobSession session = this;
        if (tag == null || !tag.equals(this.tag)) {
            for (JobSession jobSession:getChildrenSession()) {
                if (jobSession != null) {
                    session = jobSession.findSessionByTag(tag);
                    if (session != null) {
                        return session;
                    }
                }
            }

            session = null;
        }

        return session;
    }

    // ---


    public void setTag(String tag)
    {
        // the first non-null tag wins and later calls are ignored.
        if (this.tag == null && tag != null) {
            this.tag = tag;
        }
    }

    public String getTag()
    {
        return tag;
    }

    /**
     * e.g. a session tagged b on job 7 under a on job 3 gives ◇b(#7)←a(#3)◆; each call rebuilds
     * the reused builder and refreshes the cache.
     */
    public String getTagTrace()
    {
        tagTrace.setLength(0);

        String traceTag = tag;
        if (traceTag == null) {
            traceTag = "";
        }

        tagTrace.append("\u25c7" + traceTag + "(#" + job.getId() + ")");

        JobSession parentSession = parent;

        while (parentSession != null) {
            String parentSessionTag = parentSession.getTag();
            if (parentSessionTag == null) {
                parentSessionTag = "";
            }

            tagTrace.append("\u2190" + parentSessionTag + "(#" + parentSession.getJob().getId() + ")");

            parentSession = parentSession.getParentSession();
        }

        tagTrace.append("\u25c6");

        return (tagTraceCache = tagTrace.toString());
    }

    /**
     * computed once and then kept, so later tag or parent changes show only after getTagTrace is
     * called again.
     */
    public String getTagTraceCache()
    {
        if (tagTraceCache == null) {
            tagTraceCache = getTagTrace();
        }

        return tagTraceCache;
    }

    // ---

    public Job getJob()
    {
        return job;
    }

    public <V> V getValue(final Key<V> key)
    {
        return dataPlace.get(key);
    }

    public <V> V getValue(final Key<V> key, V defaultValue)
    {
        return dataPlace.get(key, defaultValue);
    }

    /**
     * checks this session first, then children depth-first, returning the first non-null value;
     * parents are never searched, and a null key gives null.
     */
    public <V> V findValue(final Key<V> key)
    {
        V value = key == null ? null : dataPlace.get(key);

        if (key != null && value == null) {
            for (JobSession jobSession:getChildrenSession()) {
                if (jobSession != null) {
                    value = jobSession.findValue(key);

                    if (value != null) {
                        return value;
                    }
                }
            }

            value = null;
        }

        return value;
    }

    public <V> void setValue(final Key<V> key, V value)
    {
        dataPlace.set(key, value);
    }


    @Override
    public String toString()
    {
        return "<Session#" + job.getId() + "#" + tag + ">";
    }
}
