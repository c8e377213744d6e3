/*
 * Wraps the external UserService client to fetch user details and per-site authorities. getUser
 * maps the returned User to UserCdkDto through ModelMapper. populateSecurables first fetches the
 * securables the user can access. For each securable it then requests authorization for the REPMAN
 * capabilities and records the names of the granted capabilities under the securable's web id.
 * ServiceExceptions are printed and turned into a null result instead of being thrown to the
 * caller.
 */
package com.syvavex.core.security.service.impl;

import com.syvavex.core.security.dto.UserCdkDto;
import com.syvavex.core.security.service.Authority;
import com.syvavex.core.security.service.CobaltUserService;
import com.cobaltgroup.services.user.api.UserService;
import com.cobaltgroup.services.user.dto.Capability;
import com.cobaltgroup.services.user.dto.GetAccessibleSecurablesRequest;
import com.cobaltgroup.services.user.dto.GetAccessibleSecurablesResponse;
import com.cobaltgroup.services.user.dto.GetAuthorizationRequest;
import com.cobaltgroup.services.user.dto.GetAuthorizationResponse;
import com.cobaltgroup.services.user.dto.GetUserDetailsRequest;
import com.cobaltgroup.services.user.dto.GetUserDetailsResponse;
import com.cobaltgroup.services.user.dto.Securable;
import com.cobaltgroup.services.user.dto.User;
import com.cobaltgroup.services.user.exception.ServiceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import me.parakh.core.model.converter.ModelMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class  CobaltUserServiceImpl implements CobaltUserService {

    private static Logger LOG = LoggerFactory.getLogger(CobaltUserServiceImpl.class);

    public static final String REPMGT_SECURABLE_TYPE = "RepMgtDashboard";
    public static final String REPMGT_DEALER_SECURABLE_TYPE = "RepMgmtDealerDashboard";
    /**
     * Default securable types sent when the caller passes a null or empty list.
     */
    public static final List<String> SECURABLE_TYPES = Arrays.asList(REPMGT_SECURABLE_TYPE, REPMGT_DEALER_SECURABLE_TYPE);

    @Resource
    private UserService cdkUserService;

    @Resource
    protected ModelMapper modelMapper;

    @Override
    public String test() {
        return cdkUserService.helloWorld();
    }

    @Override
    public UserCdkDto getUser(String username) {
        GetUserDetailsRequest request = new GetUserDetailsRequest();
        // Stays null if getUserDetails throws; the method then returns null instead of a mapped
        // user.
        GetUserDetailsResponse response = null;
        request.setUsername(username);
        try {
            response = cdkUserService.getUserDetails(request);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        if (null != response) {
            User user = response.getUser();
            return modelMapper.map(user, UserCdkDto.class);
        }
        return null;
    }

    public Map<String, List<String>> populateSecurables(String userName, List<String> securableTypes) {
        try {
            GetAccessibleSecurablesResponse securablesResponse = getAccessibleSecurablesResponse(userName, securableTypes);

            // Keyed by web id. If two securables share a web id, put overwrites the entry, so the
            // later securable's authorities replace the earlier ones.
            Map<String, List<String>> dealerAuthorities = new HashMap<>();
            for (Securable securable : securablesResponse.getSecurables()) {
                LOG.debug("WebId:{}, Type:{}, ID:{}, Product:{}", securable.getWebId(), securable.getSecurableType(), securable.getSecurableItemId(), securable.getDetails());

                GetAuthorizationRequest authReq = getGetAuthorizationRequest(userName, securable);

                // Each securable needs its own remote authorization call, so a user with N
                // securables costs N+1 calls to the user service.
                List<String> authorities = getAuthorities(authReq);

                String webId = securable.getWebId();
                dealerAuthorities.put(webId, authorities);
            }
            return dealerAuthorities;
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // Reached only after a ServiceException, so callers must handle null as well as the empty
        // map returned when the user has no securables.
        return null;
    }

    private GetAccessibleSecurablesResponse getAccessibleSecurablesResponse(String username, List<String> securableTypes) throws ServiceException {
        GetAccessibleSecurablesRequest securablesRequest = new GetAccessibleSecurablesRequest();
        securablesRequest.setUsername(username);
        // CollectionUtils.isEmpty is true for both null and an empty list, so both fall back to
        // SECURABLE_TYPES.
        if (CollectionUtils.isEmpty(securableTypes)) {
            securablesRequest.setSecurableTypes(SECURABLE_TYPES);
        } else {
            securablesRequest.setSecurableTypes(securableTypes);
        }
        GetAccessibleSecurablesResponse securablesResponse = null;
        try {
            securablesResponse = cdkUserService.getAccessibleSecurables(securablesRequest);
        } catch (Exception e) {
            // Logs the username and rethrows the same exception, so the failure still reaches
            // populateSecurables and becomes its null result.
            LOG.error("Exception getting securables from user service for username={}", username, e);
            throw e;
        }
        return securablesResponse;
    }

    private GetAuthorizationRequest getGetAuthorizationRequest(String userName, Securable securable) {
        GetAuthorizationRequest authRequest = new GetAuthorizationRequest();

        authRequest.setUsername(userName);
        authRequest.setSecurableItemId(securable.getSecurableItemId());

        // The capability list is the same for every securable; only the securable item id differs
        // between requests.
        authRequest.setCapabilities(Authority.REPMAN_CAPABILITIES.getCapabilityList());
        return authRequest;
    }

    private List<String> getAuthorities(GetAuthorizationRequest authReq) throws ServiceException {
        GetAuthorizationResponse authResponse = cdkUserService.getAuthorization(authReq);
        List<String> authorities = new ArrayList<>();
        // Only capability names are kept; the type and description are logged at debug level and
        // then dropped.
        for (Capability capability : authResponse.getAuthorizedCapabilities()) {
            LOG.debug("Capability - Name:{}, Type:{}, Desc:{}", capability.getName(), capability.getSecurableType(), capability.getDescription());
            authorities.add(capability.getName());
        }
        return authorities;
    }
}
