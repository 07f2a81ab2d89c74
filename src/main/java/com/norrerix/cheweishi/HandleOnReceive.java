/*
 * Callback that is invoked with the action string of a received event.
 */
package com.norrerix.cheweishi;

interface HandleOnReceive{
    void onReceive(String action);
}
