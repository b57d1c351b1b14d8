package com.galrovio.canboss.exception;

/**
 * An error answer of the server: its code (anything but 0) and the message meant for display.
 * Raised by the Retrofit layer (io.ResultConverterFactory); network failures stay IOException.
 */
public class GalroVioException extends RuntimeException {

    private final int code;

    private final String error;

    public GalroVioException(int code, String error) {
        super(error);
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
