package dalrebex.hotspotid.domain.data.dao;

import java.util.List;

/**
 * @class HotspotIDBaseDataSource
 * @interface
 */
public interface HotspotIDBaseDataSource<T> {

    /**
     * Adds a new entry to the db
     */
    long insert(T item);

    /**
     * Inserts or updates an item depending on its existence
     */
    void save(T item);

    /**
     * Updates an existing record in the db
     */
    void update(T item);

    /**
     * Checks for existence of a record in the db
     */
    long exists(T item);

    /**
     * Purges all records from the db
     */
    void purge();

    /**
     * Deletes an entry from the db
     */
    void delete(T item);

    /**
     * Returns an entry from the db by specified identifier
     */
    T get(long id);

    /**
     * Returns all entries from the db
     */
    List<T> getAll();
}
