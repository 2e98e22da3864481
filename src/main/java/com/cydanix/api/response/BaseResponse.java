/*
 * Empty response type for calls whose reply content is not needed.
 */
package com.cydanix.api.response;

public class BaseResponse {
}
