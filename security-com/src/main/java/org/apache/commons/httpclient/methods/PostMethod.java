/*
 * Defines a POST request type whose header setter takes a name and value but stores nothing.
 */
package org.apache.commons.httpclient.methods;

public class PostMethod {
    public void setRequestHeader(String name, String value) {
    }
}
