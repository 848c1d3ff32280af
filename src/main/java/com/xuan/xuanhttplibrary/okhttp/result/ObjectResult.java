/*
 * Reply envelope holding a result code, its message and the parsed payload.
 */
package com.xuan.xuanhttplibrary.okhttp.result;

public class ObjectResult<T> {
    public int resultCode;
    public String resultMsg;
    public T data;
}
