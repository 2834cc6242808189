/*
 * Contract for list-backed containers with add, insert, replace, remove, retain and contains
 * operations, taking either a single item and position or a List of elements.
 */
package com.quarinia.hunan.base;

import java.util.List;

public interface CRUD<T> {

    void add(T newData);

    void add(int position, T newData);

    /**
     * Kept only as a deprecated alias for add(int, T).
     */
    @Deprecated
    void insert(int position, T newData);

    void addAll(List<T> datas);

    void addAll(int position, List<T> datas);

    void replaceAll(List<T> datas);

    void remove(T data);

    void remove(int position);

    void clear();

    void set(T oldData, T newData);

    void set(int index, T data);

    void removeAll(List<T> elements);

    void retainAll(List<T> elements);

    boolean containsAll(List<T> elements);

    boolean contains(T element);
}
