// Stand-in for the outside stream-cache library: the error its cache and proxy report.
package com.stream.cache;

public class ProxyException extends Exception {
    public ProxyException(String message, Throwable cause) {
        super(message, cause);
    }
}
