/*
 * Callback interface that supplies the current push token.
 */
package com.cydanix.singlewikia.push;

public interface TokenProvider {
    String getToken();
}
