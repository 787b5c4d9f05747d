/*
 * Shared by adapter and holder, so each can take the next listener in the click chain.
 */
package com.zalberex.fibp.main.search.adapter;

public interface ICustom {
    void setOnItemClickListener(OnItemClickListener onItemClickListener);
}
