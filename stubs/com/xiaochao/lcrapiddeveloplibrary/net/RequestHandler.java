// Small replacement for the RequestHandler of com.xiaochao.lcrapiddeveloplibrary used by this app;
// only the members the app calls (none: it is used as a type only).
package com.xiaochao.lcrapiddeveloplibrary.net;

public interface RequestHandler {
}
