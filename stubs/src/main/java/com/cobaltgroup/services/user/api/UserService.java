// Stand-in for the user service's client interface; only the members the library calls.
package com.cobaltgroup.services.user.api;

import com.cobaltgroup.services.user.dto.GetAccessibleSecurablesRequest;
import com.cobaltgroup.services.user.dto.GetAccessibleSecurablesResponse;
import com.cobaltgroup.services.user.dto.GetAuthorizationRequest;
import com.cobaltgroup.services.user.dto.GetAuthorizationResponse;
import com.cobaltgroup.services.user.dto.GetUserDetailsRequest;
import com.cobaltgroup.services.user.dto.GetUserDetailsResponse;
import com.cobaltgroup.services.user.exception.ServiceException;

public interface UserService {

    String helloWorld();

    GetUserDetailsResponse getUserDetails(GetUserDetailsRequest request) throws ServiceException;

    GetAccessibleSecurablesResponse getAccessibleSecurables(GetAccessibleSecurablesRequest request) throws ServiceException;

    GetAuthorizationResponse getAuthorization(GetAuthorizationRequest request) throws ServiceException;
}
