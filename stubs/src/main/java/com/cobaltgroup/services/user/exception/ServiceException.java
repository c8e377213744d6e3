// Stand-in for the user service's ServiceException; only the members the library calls.
package com.cobaltgroup.services.user.exception;

public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }
}
