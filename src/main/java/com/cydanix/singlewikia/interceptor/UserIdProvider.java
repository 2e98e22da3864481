/*
 * Callback interface that supplies a user id when asked.
 */
package com.cydanix.singlewikia.interceptor;

public interface UserIdProvider {
    String getUserId();
}
