// Small replacement for the XPresent presenter base of com.xiaochao.lcrapiddeveloplibrary used by this app;
// only the members the app calls.
package com.xiaochao.lcrapiddeveloplibrary.mvp;

/** Presenter base: XActivity/XFragment attach their view here right after newP(). */
public class XPresent<V> {
    private V v;

    public void attachV(V view) {
        v = view;
    }

    public V getV() {
        return v;
    }
}
