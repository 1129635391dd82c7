package com.alsalor.misio.basic;

/**
 * MVP 的view <br>
 *
 * @param <T>
 */
public interface BaseView<T> {

    /**
     * Gives the view the presenter of type T it will call.
     */
    void setPresenter(T presenter);

}
