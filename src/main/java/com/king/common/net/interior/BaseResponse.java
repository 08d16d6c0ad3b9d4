/*
 * Gson fills the private fields by name; getData parses the kept data into the class a caller
 * names, so one response type serves every endpoint.
 */
package com.king.common.net.interior;

import com.google.gson.JsonElement;

/**
 * The server's answer: {"code":..,"msg":..,"data":..}. data stays JSON until a caller asks for it.
 */
public class BaseResponse<T> {

    public static final int SUCCESS_CODE = 200;

    private int code;
    private String msg;
    private JsonElement data;

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData(Class<T> clazz) {
        return JsonUtil.fromJson(getDataJson(), clazz);
    }

    public String getDataJson() {
        // Absent data gives null rather than a string.
        return data == null ? null : data.toString();
    }
}
