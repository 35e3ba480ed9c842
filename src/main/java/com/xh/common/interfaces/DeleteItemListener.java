/*
 * Generic callback handed the item of type T that is to be deleted.
 */
package com.xh.common.interfaces;

public interface DeleteItemListener<T> {
    void delete(T bean);
}
