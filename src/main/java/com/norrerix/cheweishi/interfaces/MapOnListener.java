/*
 * Declares one callback, isMapOn, which receives a boolean flag.
 */
package com.norrerix.cheweishi.interfaces;

public interface MapOnListener {
    /**
     * Map是否加载完成
     */
    void isMapOn(boolean isOn);
}
