/*
 * Generic callback handed the bean of type T that is to be edited.
 */
package com.xh.common.interfaces;

public interface EditBeanListener<T> {
    void edit(T bean);
}
