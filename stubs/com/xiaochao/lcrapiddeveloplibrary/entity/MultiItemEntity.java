// Small replacement for the MultiItemEntity of com.xiaochao.lcrapiddeveloplibrary used by this app;
// only the members the app calls (none: it is only extended by list models).
package com.xiaochao.lcrapiddeveloplibrary.entity;

/** Base of list item models; holds no fields, so Gson sees only the subclass's own. */
public class MultiItemEntity {
}
