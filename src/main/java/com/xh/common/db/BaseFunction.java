package com.xh.common.db;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Thin generic wrapper over a greenDAO AbstractDao. T is the entity type and K its primary key
 * type. Subclasses only need to pass in the DAO.
 */
public class BaseFunction<T, K> {
    protected AbstractDao<T, K> mDao;

    /**
     * The raw AbstractDao is stored unchecked as AbstractDao<T, K>, so the caller must pass a DAO
     * whose entity and key types match T and K.
     */
    public BaseFunction(AbstractDao dao) {
        super();
        this.mDao = dao;
    }

    /**
     * A single argument resolves to this overload rather than the varargs one, so it runs without
     * an explicit transaction.
     */
    public void insert(T entity) {
        mDao.insert(entity);

    }

    /**
     * The varargs and List overloads use the InTx calls, so the whole batch is written in one
     * transaction.
     */
    public void insert(T... entities) {
        mDao.insertInTx(entities);

    }

    public void insert(List<T> list) {
        mDao.insertInTx(list);

    }

    /**
     * insertOrReplace replaces an existing row with the same key instead of failing on the
     * conflict.
     */
    public void insertOrUpdate(T entity) {
        mDao.insertOrReplace(entity);

    }

    public void insertOrUpdate(T... entities) {
        mDao.insertOrReplaceInTx(entities);

    }

    public void insertOrUpdate(List<T> list) {
        mDao.insertOrReplaceInTx(list);

    }

    /**
     * Delete an entity specified by the entity ID from the DB
     *
     * @param key Entity ID
     */
    public void deleteByKey(K key) {
        mDao.deleteByKey(key);
    }

    public void delete(T entity) {
        mDao.delete(entity);
    }

    /**
     * Delete entities from the DB
     */
    public void delete(T... entities) {
        mDao.deleteInTx(entities);
    }

    /**
     * Delete entities from the DB
     */
    public void delete(List<T> list) {
        mDao.deleteInTx(list);
    }

    /**
     * Delete all entities from the DB
     */
    public void deleteAll() {
        mDao.deleteAll();
    }

    /**
     * Updates the given persistent entity.
     */
    public void update(T entity) {
        mDao.update(entity);
    }

    /**
     * Updates the given persistent entities.
     *
     * @param entities The entities to update (persistent).
     */
    public void update(T... entities) {
        mDao.updateInTx(entities);
    }

    /**
     * Updates the given persistent entities.
     *
     * @param list The entities to update (persistent).
     */
    public void update(List<T> list) {
        mDao.updateInTx(list);
    }

    /**
     * Load an entity by the given ID.
     * {@link AbstractDao#load(Object)}
     *
     * @param key ID of the entity to load
     * @return The entity or null if the entity for the ID wasn't available.
     */
    public T query(K key) {
        return mDao.load(key);
    }

    /**
     * Loads all available entities from the database.
     *
     * @return All entities
     */
    public List<T> queryAll() {
        return mDao.loadAll();
    }

    /**
     * Raw query
     *
     * @param sql where clause
     * @return List<T>
     */
    public List<T> query(String sql, String... selectionArgs) {
        // sql is a where clause, not a full statement. selectionArgs bind to its ? placeholders in
        // order.
        return mDao.queryRaw(sql, selectionArgs);
    }

    /**
     * 创建查询
     *
     * @return QueryBuilder<T>
     */
    public QueryBuilder<T> queryBuilder() {
        return mDao.queryBuilder();
    }

    /**
     * 获取总数
     */
    public long count() {
        return mDao.count();
    }

    /**
     * 刷新数据
     *
     * @param entity
     */
    public void refresh(T entity) {
        mDao.refresh(entity);
    }

    /**
     * 从会话缓存中分离实体
     *
     * @param entity
     */
    public void detach(T entity) {
        // After detaching, a later load builds a new instance instead of returning this cached
        // one.
        mDao.detach(entity);
    }
}
