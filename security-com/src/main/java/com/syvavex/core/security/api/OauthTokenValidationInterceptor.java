/*
 * Spring MVC interceptor that lets a request reach its handler only when the x-access-token header
 * holds a token that the identity service reports as valid. preHandle checks that the header is
 * present. It then hands off to checkToken, which reads the header again and calls
 * IdentityServiceImpl.validateToken. Every rejection goes through unauthorizedRequest, which
 * writes the error status and returns false so that Spring does not call the handler.
 */
package com.syvavex.core.security.api;

import com.syvavex.core.security.dto.OAuthValidateDto;
import com.syvavex.core.security.service.impl.IdentityServiceImpl;
import com.syvavex.core.security.service.impl.SiteminderServiceImpl;

import java.io.IOException;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

@Component
public class OauthTokenValidationInterceptor implements HandlerInterceptor {

    private static final Logger LOG = LoggerFactory.getLogger(OauthTokenValidationInterceptor.class);

    private static final String SECURITY_TOKEN_HEADER = "x-access-token";

    @Resource
    private SiteminderServiceImpl siteminderService;

    @Resource
    private IdentityServiceImpl identityService;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

        //check if access token exists
        String accessToken = request.getHeader(SECURITY_TOKEN_HEADER);
        LOG.info("Access token present: {}", !StringUtils.isEmpty(accessToken));
        // StringUtils.isEmpty is true for both null and "", so a header sent with an empty value
        // is rejected the same way as a missing one.
        if (StringUtils.isEmpty(accessToken)) {
            LOG.error("Access token is null for a request to {}", request.getRequestURL());
            String url = request.getRequestURL().toString();
            // An empty request URL is the only case in which a request without a token is allowed
            // through.
            if (("").equals(url)) {
                return true;
            }
            return unauthorizedRequest(response);
        }

        //validate token
        return checkToken(request, response);
    }

    private boolean checkToken(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String accessToken = request.getHeader(SECURITY_TOKEN_HEADER);
        try {
            OAuthValidateDto validateDto = identityService.validateToken(accessToken);
            // The token passes only when the response is non-null and its status equals "Success"
            // ignoring case, so "SUCCESS" also passes. Any other status, a null result or a thrown
            // exception falls through to the 401 below.
            if (null != validateDto && "Success".equalsIgnoreCase(validateDto.getStatus())) {
                return true;
            }
        } catch (Exception e) {
            LOG.error("Access token could not be validated with the identity service", e);
        }
        LOG.debug("Access token is invalid");
        return unauthorizedRequest(response);
    }


    private boolean unauthorizedRequest(HttpServletResponse response) throws IOException {
        // sendError commits a 401 response, and returning false tells Spring to stop the handler
        // chain.
        response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
        return  false;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
        // not used
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
        // not used
    }
}
