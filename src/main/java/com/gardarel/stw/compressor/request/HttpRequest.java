package com.gardarel.stw.compressor.request;

/**
 * A Runnable that is given headers and params before it is run.
 */
public interface HttpRequest extends Runnable {

    /**
     * set a value of HTTP header
     * @param key header key
     * @param value header value
     */
    void addHeader(String key, String value);

    /**
     * set query param
     * @param key param key
     * @param value param value
     */
    void addParam(String key, String value);

}
