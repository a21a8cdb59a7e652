package com.gardarel.stw.compressor.download;

import java.io.IOException;
import java.io.InputStream;

/**
 * A Handler to deal with input streams
 * 
 * 
 */
public interface StreamHandler {

    /**
     * Performs writing actions from one resource to another
     * 
     * @param inputStream
     *            A stream to read information from
     * @param destFilePath
     *            A Full path of destination file
     * @throws IOException
     */
    public abstract void write(InputStream inputStream, String destFilePath)
    throws IOException;

}
