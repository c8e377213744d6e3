/*
 * Provides a protected hook that builds a POST request from an invoker configuration; this body
 * ignores the configuration and returns null.
 */
package org.springframework.remoting.httpinvoker;

import java.io.IOException;

import org.apache.commons.httpclient.methods.PostMethod;

public class CommonsHttpInvokerRequestExecutor {
    protected PostMethod createPostMethod(HttpInvokerClientConfiguration config)
        throws IOException
    {
        return null;
    }
}
