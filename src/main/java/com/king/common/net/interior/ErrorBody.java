package com.king.common.net.interior;

import retrofit2.HttpException;

public class ErrorBody {

    /** Code of a failure that is neither an HTTP status nor the server's own code. */
    public static final int UNKNOWN = 1000;

    public static class ErrorInfo {
        public int code;
        public String message;

        public ErrorInfo(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /** A response whose code is not success. */
    public static class ServerException extends RuntimeException {
        public final int code;

        public ServerException(String message, int code) {
            super(message);
            this.code = code;
        }
    }

    public static ErrorInfo handle(Throwable throwable) {
        if (throwable instanceof ServerException) {
            return new ErrorInfo(((ServerException) throwable).code, throwable.getMessage());
        }
        if (throwable instanceof HttpException) {
            return new ErrorInfo(((HttpException) throwable).code(), throwable.getMessage());
        }
        return new ErrorInfo(UNKNOWN, String.valueOf(throwable.getMessage()));
    }
}
