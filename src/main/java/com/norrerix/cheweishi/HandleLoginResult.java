/*
 * Callback that receives the outcome of a login as a message string.
 */
package com.norrerix.cheweishi;

interface HandleLoginResult{
    void loginResult(String msg);
}
