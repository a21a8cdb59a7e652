package com.gardarel.stw.compressor.download;

/**
 * A Runnable that is given a file name, a directory and request params before it is run.
 */
public interface DownloadTask extends Runnable {

    public abstract void setFileName(String fileName);

    /**
     * Set a parent directory to store the file,
     * 
     * @param directory
     */
    public abstract void setDirectory(String directory);

    /**
     * setup request param
     * 
     * @param name
     *            param name
     * @param value
     *            The value of param
     */
    public abstract void addParam(String name, String value);

}
