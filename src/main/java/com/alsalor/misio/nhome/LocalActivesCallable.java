/*
 * Singleton Callable that loads every stored active through ActiveDao, closes the DAO, and
 * converts the model with BeanConverter.aibFrom into the list the repository emits. Exceptions
 * thrown here reach the Observable.fromCallable subscriber as onError.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.database.ActiveDao;
import com.alsalor.misio.model.ActiveModel;
import com.alsalor.misio.model.convert.BeanConverter;

import java.util.concurrent.Callable;

final class LocalActivesCallable implements Callable {
    private static final LocalActivesCallable INSTANCE = new LocalActivesCallable();

    private LocalActivesCallable() {
    }

    public static Callable getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() throws Exception {
        ActiveDao activeDao = new ActiveDao();
        ActiveModel model = activeDao.open().loadAll();
        activeDao.close();
        return BeanConverter.aibFrom(model);
    }
}
