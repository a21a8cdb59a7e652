/*
 * Copies an input stream into a file in 2048-byte chunks, then calls onWritten with the path;
 * subclasses decide what follows a completed write.
 */
package com.gardarel.stw.compressor.download;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class MessageSink implements StreamHandler {

    public MessageSink() {
	super();
    }

    @Override
	public void write(InputStream input, String path) throws IOException {
	OutputStream writer = new FileOutputStream(path);
	byte[] buffer = new byte[2048];
	int readLen = 0;
	try {
	    do {
		readLen = input.read(buffer);
		if (readLen != -1) {
		    writer.write(buffer, 0, readLen);
		} else {
		    writer.flush();
		    break;
		}
	    } while (true);
	} finally {
	    writer.close();
	}
	// Reached only when the copy finished without an exception, because a failure propagates after
	// the output has been closed.
	onWritten(path);
    }

    /**
     * Gets called when the write process ends
     */
    public abstract void onWritten(String path);

}
