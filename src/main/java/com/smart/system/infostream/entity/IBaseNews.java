package com.smart.system.infostream.entity;

/**
 * A news item.
 */
public interface IBaseNews {

    /** The content provider the item comes from. */
    String getCpSrc();
}
