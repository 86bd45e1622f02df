/*
 * Keeps an ordered collection of unique elements that callers read through the List interface,
 * while every List mutator throws and contents change only through the addToDataSet,
 * removeFromDataSet, updateElement(s)InDataSet and setElementsInDataSet methods. An ArrayList and
 * a HashSet hold the same elements: the list supplies order and positions, and the set supplies
 * membership checks and duplicate rejection. Each mutating method first records the affected
 * positions and items, then passes them to a private notify helper. The helper sends the positions
 * to DataSetChangeListeners and the items to DataCollectionChangeListeners, and skips either group
 * when its list is empty. The mutating methods are synchronized, so listeners run while the
 * instance lock is held.
 */
package com.jaltatia.clientservices.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Implementation for data set interface.
 * 
 */
public class DataSetImpl<T> implements DataSet<T> {
    /** The data set change listeners */
    final CopyOnWriteArraySet<DataSetChangeListener<T>> mListeners;

    /** The data collection change listeners */
    final CopyOnWriteArraySet<DataCollectionChangeListener<T>> mCollectionListeners;

    /** The internal elements from data set */
    final List<T> mInternalList;

    /** The internal elements from data set */
    final Set<T> mInternalSet;

    /**
     * Constructor.
     */
    public DataSetImpl() {
        // Copy-on-write sets let the notify loops iterate over a snapshot, so a listener that
        // registers or unregisters during a callback does not disturb the loop; registering the
        // same listener twice stores it once.
        mListeners = new CopyOnWriteArraySet<DataSetChangeListener<T>>();
        mCollectionListeners = new CopyOnWriteArraySet<DataCollectionChangeListener<T>>();
        // The list and the set must always hold the same elements: contains and containsAll
        // consult the set, while get, indexOf and size consult the list.
        mInternalList = new ArrayList<T>();
        mInternalSet = new HashSet<T>();
    }

    @Override
    public void addDataSetChangeListener(DataSetChangeListener<T> listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeDataSetChangeListener(DataSetChangeListener<T> listener) {
        mListeners.remove(listener);
    }

    public void addDataCollectionChangeListener(DataCollectionChangeListener<T> listener) {
        mCollectionListeners.add(listener);
    }

    public void removeDataCollectionChangeListener(DataCollectionChangeListener<T> listener) {
        mCollectionListeners.remove(listener);
    }

    /**
     * Each public List mutator rejects the call, so outside code cannot make the list and set
     * disagree or change contents without listeners hearing of it.
     */
    @Override
    public boolean add(T arg0) {
        throw new UnsupportedOperationException("Invalid operation for data set.");
    }

    @Override
    public void add(int location, T object) {
        throw new UnsupportedOperationException("Invalid operation for data set.");
    }

    @Override
    public boolean addAll(Collection<? extends T> arg0) {
        throw new UnsupportedOperationException("Invalid operation for data set.");
    }

    @Override
    public boolean addAll(int arg0, Collection<? extends T> arg1) {
        throw new UnsupportedOperationException("Invalid operation for data set.");
    }

    @Override
    public synchronized void clear() {
        // Captured before clearing so that clearing an already empty data set notifies nobody.
        boolean originalSetEmpty = mInternalSet.isEmpty();
        mInternalList.clear();
        mInternalSet.clear();

        if (!originalSetEmpty) {
            for (DataSetChangeListener<T> listener : mListeners) {
                // A clear is reported as invalidation and COLLECTION_CLEARED with an empty item
                // list, not as a per-item deletion with indexes.
                listener.onDataSetInvalidated(DataSetImpl.this);
            }

            for (DataCollectionChangeListener<T> listener : mCollectionListeners) {
                listener.onCollectionChanged(DataSetImpl.this, DataCollectionChangeType.COLLECTION_CLEARED,
                        Collections.<T>emptyList());
            }

        }
    }

    @Override
    public synchronized boolean contains(Object object) {
        // Membership goes through the HashSet, so it depends on the elements' hashCode as well as
        // equals, unlike indexOf, which scans the list with equals only.
        return mInternalSet.contains(object);
    }

    @Override
    public synchronized boolean containsAll(Collection<?> collection) {
        return mInternalSet.containsAll(collection);
    }

    @Override
    public synchronized T get(int index) {
        return mInternalList.get(index);
    }

    @Override
    public synchronized int indexOf(Object object) {
        return mInternalList.indexOf(object);
    }

    @Override
    public synchronized boolean isEmpty() {
        return mInternalList.isEmpty();
    }

    @Override
    public synchronized Iterator<T> iterator() {
        // The iterator walks a copy taken under the lock, so callers can iterate while other
        // threads mutate, and the iterator's remove touches only the copy.
        return new ArrayList<T>(mInternalList).iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return mInternalList.lastIndexOf(object);
    }

    @Override
    public ListIterator<T> listIterator() {
        return mInternalList.listIterator();
    }

    @Override
    public ListIterator<T> listIterator(int location) {
        return mInternalList.listIterator(location);
    }

    @Override
    public boolean remove(Object object) {
        throw new UnsupportedOperationException("Invalid operation for data set.");
    }

    @Override
    public T remove(int location) {
        throw new UnsupportedOperationException("Invalid operation for data set.");
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException("Invalid operation for data set.");
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException("Invalid operation for data set.");
    }

    @Override
    public T set(int location, T object) {
        throw new UnsupportedOperationException("Invalid operation for data set.");
    }

    @Override
    public synchronized int size() {
        return mInternalList.size();
    }

    @Override
    public synchronized List<T> subList(int start, int end) {
        return mInternalList.subList(start, end);
    }

    @Override
    public synchronized Object[] toArray() {
        return mInternalList.toArray();
    }

    @Override
    public synchronized <T> T[] toArray(T[] array) {
        return mInternalList.toArray(array);
    }

    /**
     * Gets a shallow copy of this data set.
     * 
     * @return
     *         the shallow copy
     */
    public synchronized List<T> getSnapshot() {
        return new ArrayList<T>(mInternalList);
    }

    /**
     * Access to remove elements internally.
     * 
     * @param items
     *            the elements to remove
     */
    public synchronized void removeFromDataSet(T[] items) {
        // Positions are collected first and removed afterwards, because removing inside the loop
        // would shift the positions later items resolve to.
        List<Integer> indexes = new ArrayList<Integer>(items.length);
        List<T> listenerItems = new ArrayList<T>(items.length);

        for (T item : items) {
            int index = mInternalList.indexOf(item);
            // indexOf finds the first equal element, and the contains check keeps an item that
            // appears twice in the array from claiming the same position twice.
            if (index >= 0 && !indexes.contains(index)) {
                mInternalSet.remove(item);

                indexes.add(new Integer(index));
                listenerItems.add(item);
            }
        }

        // Now remove them.  Make sure we go in backwards order so we can keep using indexes.
        Collections.sort(indexes, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                // Subtraction is safe here because every value is a non-negative list position.
                return o2.intValue() - o1.intValue();
            }
        });

        for (Integer i : indexes) {
            // intValue selects remove(int); passing the Integer would call remove(Object) and
            // search for an Integer element instead.
            mInternalList.remove(i.intValue());
        }

        // Listeners receive the pre-removal positions in descending order, paired with items in
        // that same order only when the array order matched.
        notifyListenersOfDeletedItems(indexes, listenerItems);
    }

    /**
     * Access to remove an element internally.
     * 
     * @param item
     *            the element to remove
     */
    public synchronized void removeFromDataSet(T item) {
        List<Integer> indexes = new ArrayList<Integer>(1);
        List<T> listenerItems = new ArrayList<T>(1);

        // When the item is absent, both lists stay empty and the notify helper sends nothing.
        int index = mInternalList.indexOf(item);
        if (index >= 0) {
            indexes.add(new Integer(index));
            listenerItems.add(item);

            mInternalList.remove(index);
            mInternalSet.remove(item);
        }

        notifyListenersOfDeletedItems(indexes, listenerItems);
    }

    /**
     * Access to add elements internally.
     * 
     * @param items
     *            the elements to add
     */
    public synchronized void addToDataSet(T[] items) {
        List<Integer> indexes = new ArrayList<Integer>(items.length);
        List<T> listenerItems = new ArrayList<T>(items.length);

        for (T item : items) {
            // The set check also skips repeats within the array. Example: adding [x, y, x] to an
            // empty data set appends x at 0 and y at 1, and reports indexes [0, 1].
            if (!mInternalSet.contains(item)) {
                mInternalList.add(item);
                mInternalSet.add(item);
                // The item was just appended, so its position is the last index.
                indexes.add(mInternalList.size() - 1);
                listenerItems.add(item);
            }
        }

        notifyListenersOfAddedItems(indexes, listenerItems);
    }

    /**
     * Access to add an element internally.
     * 
     * @param item
     *            the element to add
     */
    public synchronized void addToDataSet(T item) {
        List<Integer> indexes = new ArrayList<Integer>(1);
        List<T> listenerItems = new ArrayList<T>(1);

        if (!mInternalSet.contains(item)) {
            mInternalList.add(item);
            mInternalSet.add(item);
            indexes.add(mInternalList.size() - 1);
            listenerItems.add(item);
        }

        notifyListenersOfAddedItems(indexes, listenerItems);
    }

    /**
     * Access to update an existing element internally.
     * 
     * @param item
     *            the element to update
     */
    public synchronized void updateElementInDataSet(T item) {
        List<Integer> indexes = new ArrayList<Integer>(1);
        List<T> listenerItems = new ArrayList<T>(1);

        int index = mInternalList.indexOf(item);
        if (index >= 0) {
            // Stores the caller's instance in place of the equal element already held, keeping its
            // position, so readers of the list see the newest object.
            mInternalList.set(index, item);
            indexes.add(index);
            listenerItems.add(item);
        }

        notifyListenersOfUpdatedItems(indexes, listenerItems);
    }

    /**
     * Access to update multiple existing elements internally.
     * 
     * @param items
     *            the elements to update
     */
    public synchronized void updateElementsInDataSet(T[] items) {
        List<Integer> indexes = new ArrayList<Integer>(items.length);
        List<T> listenerItems = new ArrayList<T>(items.length);

        int lastMatchedIndex = -1;
        for (T item : items) {
            int index = mInternalList.indexOf(item);
            if (index >= 0) {
                // Handles several equal items in one call by moving on to the next equal element
                // not yet used. Example: for list [a, b, a2], where a2 equals a, and items [a, a],
                // the first item takes 0. The second finds 0 already taken, the sublist from 1
                // finds a match at offset 1, and index becomes 0 + 1 + 1 = 2.
                while (indexes.contains(index) && index + 1 < mInternalList.size()) {
                    // If we have an array that has several items with the same .equals then we
                    // try and match to the next unused item as well.
                    int nextIndex = mInternalList.subList(index + 1, mInternalList.size()).indexOf(item);
                    // With no later equal element, the already used index is set again and appears
                    // twice in the notification.
                    if (nextIndex < 0) {
                        // We didn't find another one.  Just use the previously found index.
                        break;
                    }
                    index += nextIndex + 1;
                }

                mInternalList.set(index, item);
                indexes.add(index);
                listenerItems.add(item);

                lastMatchedIndex = index;
            }
        }

        notifyListenersOfUpdatedItems(indexes, listenerItems);
    }

    /**
     * Access to replace elements internally.
     * 
     * @param items
     *            the elements to replace
     */
    public synchronized void setElementsInDataSet(T[] items) {
        // The whole old content is reported as deleted at positions 0..n-1, and the new content as
        // added at 0..m-1.
        List<Integer> indexes = new ArrayList<Integer>(mInternalList.size());
        // Copied before clearing so the deletion notification can still carry the old elements.
        ArrayList<T> listenerItems = new ArrayList<T>(mInternalList);

        for (int i = 0; i < mInternalList.size(); i++) {
            indexes.add(new Integer(i));
        }

        mInternalList.clear();
        mInternalSet.clear();

        List<T> addedListenerItems = null;
        List<Integer> addedIndexes = null;
        // A null array simply empties the data set; the null added lists pass through the notify
        // helper as no notification.
        if (items != null) {
            addedIndexes = new ArrayList<Integer>(items.length);
            addedListenerItems = new ArrayList<T>(items.length);

            for (int i = 0; i < items.length; i++) {
                // Unlike addToDataSet, this loop does not check the set, so every array entry goes
                // into the list.
                mInternalList.add(items[i]);
                mInternalSet.add(items[i]);

                addedIndexes.add(new Integer(i));
                addedListenerItems.add(items[i]);
            }
        }

        // Deletion is sent before addition so listeners can drop the old positions before the new
        // ones arrive.
        notifyListenersOfDeletedItems(indexes, listenerItems);
        notifyListenersOfAddedItems(addedIndexes, addedListenerItems);
    }

    /**
     * Notifies listeners of added items.
     */
    private void notifyListenersOfAddedItems(List<Integer> indexes, List<T> listenerItems) {
        // Now notify listeners
        if (indexes != null && !indexes.isEmpty()) {
            // Index listeners and item listeners are checked separately, so a null or empty list
            // for one group does not suppress the other.
            for (DataSetChangeListener<T> listener : mListeners) {
                listener.onDataSetChanged(DataSetImpl.this, DataSetChangeType.ITEMS_ADDED, indexes);
            }
        }

        if (listenerItems != null && !listenerItems.isEmpty()) {
            for (DataCollectionChangeListener<T> listener : mCollectionListeners) {
                listener.onCollectionChanged(DataSetImpl.this, DataCollectionChangeType.ITEMS_ADDED, listenerItems);
            }
        }
    }

    /**
     * Notifies listeners of updated items.
     */
    private void notifyListenersOfUpdatedItems(List<Integer> indexes, List<T> listenerItems) {
        // Now notify listeners
        if (indexes != null && !indexes.isEmpty()) {
            for (DataSetChangeListener<T> listener : mListeners) {
                // Updates keep positions unchanged, so these indexes are valid both before and
                // after the change.
                listener.onDataSetChanged(DataSetImpl.this, DataSetChangeType.ITEMS_UPDATED, indexes);
            }
        }

        if (listenerItems != null && !listenerItems.isEmpty()) {
            for (DataCollectionChangeListener<T> listener : mCollectionListeners) {
                listener.onCollectionChanged(DataSetImpl.this, DataCollectionChangeType.ITEMS_UPDATED, listenerItems);
            }
        }
    }

    /**
     * Notifies listeners of deleted items.
     */
    private void notifyListenersOfDeletedItems(List<Integer> indexes, List<T> listenerItems) {
        if (indexes != null && !indexes.isEmpty()) {
            for (DataSetChangeListener<T> listener : mListeners) {
                // The index list may come from removeFromDataSet (descending) or
                // setElementsInDataSet (ascending), so listeners should not assume an order.
                listener.onDataSetChanged(DataSetImpl.this, DataSetChangeType.ITEMS_DELETED, indexes);
            }
        }

        if (listenerItems != null && !listenerItems.isEmpty()) {
            for (DataCollectionChangeListener<T> listener : mCollectionListeners) {
                listener.onCollectionChanged(DataSetImpl.this, DataCollectionChangeType.ITEMS_DELETED, listenerItems);
            }
        }
    }
}
