/*
 * Issues OAuth tokens for user credentials by authenticating them against the authentication
 * server and then reusing or creating a token through the identity service. getToken first
 * normalizes the device fields in place. createUserDto then authenticates and, for long-lived
 * requests, returns an existing token when AuthUtility finds one. It creates a new token only when
 * useCdkIdentityService is true. test runs one identity-service call per AuthTestType and returns
 * the result in a map.
 */
package com.syvavex.core.security.service.impl;

import com.syvavex.core.security.dto.OAuthListTokenDto;
import com.syvavex.core.security.dto.OAuthTokenDto;
import com.syvavex.core.security.dto.OAuthValidateDto;
import com.syvavex.core.security.dto.UserCredentialDto;
import com.syvavex.core.security.service.AuthTestType;
import com.syvavex.core.security.service.AuthenticationServiceProvider;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class AuthenticationServiceProviderImpl implements AuthenticationServiceProvider {

    private static Logger LOG = LoggerFactory.getLogger(AuthenticationServiceProviderImpl.class);

    @Resource
    private SiteminderServiceImpl siteminderService;

    @Resource
    private IdentityServiceImpl identityService;

    /**
     * Defaults to false. While it is false, getToken returns only an existing long-lived token
     * found by AuthUtility and returns null in every other case, including all session-token
     * requests.
     */
    @Value("${useCdkIdentityService:false}")
    private boolean useCdkIdentityService;

    public Map<String, Object> test(AuthTestType type, String token, String username,
                                    String deviceId, String deviceType) {
        // Map keys depend on the type. validateToken and generateLongLivedToken both use
        // "oauthTokenRequest", generateSessionToken uses "oauthTokenRequestX", and deleteToken
        // leaves the map empty.
        Map<String, Object> data = new HashMap<>();
        switch (type) {
            case validateToken:
                OAuthValidateDto oauthValidateResponse = identityService.validateToken(token);
                data.put("oauthTokenRequest", oauthValidateResponse);

                break;
            case deleteToken:
                identityService.deleteToken(token);
                break;
            case listToken:
                OAuthListTokenDto oauthListTokenResponse = identityService.getAllTokens(username);
                data.put("oauthListTokenResponse", oauthListTokenResponse);
                break;
            case generateLongLivedToken:
                OAuthTokenDto oauthTokenRequest = identityService.generateLongLivedToken(username, deviceId, deviceType);
                data.put("oauthTokenRequest", oauthTokenRequest);
                break;
            case generateSessionToken:
                OAuthTokenDto oauthSessionTokenRequest = identityService.generateSessionToken(username);
                data.put("oauthTokenRequestX", oauthSessionTokenRequest);
                break;
            default:
                break;
        }
        return data;
    }

    @Override
    public OAuthTokenDto getToken(UserCredentialDto userCredentials, boolean sessionToken) {
        // Must run before createUserDto, because the device id and type it writes into the
        // credentials are used both for the existing-token lookup and for creating a new token.
        updateDefaultIfEmpty(userCredentials);
        return createUserDto(userCredentials, false, sessionToken);
    }

    private OAuthTokenDto createUserDto(UserCredentialDto userCredential, boolean isAuthenticated, boolean isSessionToken) {
        String userName = userCredential.getUsername();
        OAuthTokenDto oauthToken = null;
        // getToken, the only caller, passes false, so every token request makes the authentication
        // call.
        if (!isAuthenticated) {
            OAuthListTokenDto oAuthListTokenResponse = siteminderService.authenticate(userCredential);
            // The authentication call returns null on any failure or empty body, so no token is
            // issued in that case.
            if (null == oAuthListTokenResponse) {
                return null;
            }
            if (!isSessionToken) {
                List<OAuthTokenDto> existingTokens = oAuthListTokenResponse.getTokens();

                // A non-null result from AuthUtility.existingTokens is returned as-is, and no new
                // long-lived token is created.
                oauthToken = AuthUtility.existingTokens(userCredential.getDeviceId(), userCredential.getDeviceType(), existingTokens);
                if (null != oauthToken) {
                    return oauthToken;
                }
            }
        } else {
            LOG.error("FIXME ");
        }
        if (useCdkIdentityService) {
            if (isSessionToken) {
                oauthToken = identityService.generateSessionToken(userName);
            } else {
                oauthToken = identityService.generateLongLivedToken(userName, userCredential.getDeviceId(), userCredential.getDeviceType());
            }
        }
        return oauthToken;
    }

    private String getDeviceType(String deviceType) {
        // Keeps the first 10 characters; for example, "AndroidTablet" (13 characters) becomes
        // "AndroidTab".
        if (deviceType.length() > 10) {
            return deviceType.substring(0, 10);
        }

        return deviceType;
    }

    private void updateDefaultIfEmpty(UserCredentialDto userCredentials) {
        String deviceId = userCredentials.getDeviceId();
        String deviceType = userCredentials.getDeviceType();
        if (StringUtils.isEmpty(deviceId)) {
            // A random int converted to a string becomes the device id. It can be negative, and it
            // is "0" when SHA1PRNG is unavailable.
            deviceId = getSecureRandom() + "";
        }

        if (StringUtils.isEmpty(deviceType)) {
            LOG.debug("No deviceType provided");
            deviceType = "N/A";
        } else {
            deviceType = getDeviceType(deviceType);
        }
        userCredentials.setDeviceId(deviceId);
        userCredentials.setDeviceType(deviceType);
    }



    /**
     * Draws 5 seed bytes from a first SHA1PRNG generator, seeds a second SHA1PRNG instance with
     * them and returns one int from it. It returns 0 when the algorithm is not available.
     */
    private int getSecureRandom() {
        try {
            SecureRandom secureRandomGenerator = SecureRandom.getInstance("SHA1PRNG");
            byte[] bytes = new byte[128];
            secureRandomGenerator.nextBytes(bytes);
            int seedByteCount = 5;
            byte[] seed = secureRandomGenerator.generateSeed(seedByteCount);
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            secureRandom.setSeed(seed);
            return secureRandom.nextInt();
        } catch (NoSuchAlgorithmException e) {
            return 0;
        }
    }
}
