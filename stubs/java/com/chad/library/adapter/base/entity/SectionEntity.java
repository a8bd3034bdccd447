package com.chad.library.adapter.base.entity;

/**
 * Stands in for SectionEntity of BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served:
 * a list item t under a section header.
 */
public abstract class SectionEntity<T> {

    public T t;
    public String header;

    public SectionEntity(T t) {
        this.t = t;
    }
}
