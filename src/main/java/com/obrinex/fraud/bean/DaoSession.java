/*
 * Gives one unit of work its own MessageBeanDao, built from a private copy of the master's config
 * so that the chosen identity scope caches entities for this session only.
 */
package com.obrinex.fraud.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig messageBeanDaoConfig;

    public final MessageBeanDao messageBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the master's shared config untouched, so a second session starts with its
        // own empty cache.
        messageBeanDaoConfig = daoConfigMap.get(MessageBeanDao.class).clone();
        messageBeanDaoConfig.initIdentityScope(type);

        messageBeanDao = new MessageBeanDao(messageBeanDaoConfig, this);

        registerDao(MessageBean.class, messageBeanDao);
    }

    /**
     * Empties the cached entities, so later loads read from the database again.
     */
    public void clear() {
        messageBeanDaoConfig.clearIdentityScope();
    }

    public MessageBeanDao getMessageBeanDao() {
        return messageBeanDao;
    }

}
