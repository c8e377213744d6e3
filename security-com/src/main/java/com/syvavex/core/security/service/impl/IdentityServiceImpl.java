/*
 * REST client for the identity service's OAuth token endpoints: validate a token, create session
 * or long-lived tokens, list a user's tokens and delete a token. Each call builds its URL from
 * iamUrl, a fixed path constant and the token or username. Each call also gets a new RestTemplate
 * from getRestTemplate, which sends the configured service username and password through an Apache
 * HttpClient credentials provider. Because every template is new, the converters one call sets on
 * its template never affect another call.
 */
package com.syvavex.core.security.service.impl;

import com.syvavex.core.security.dto.OAuthListTokenDto;
import com.syvavex.core.security.dto.OAuthTokenDto;
import com.syvavex.core.security.dto.OAuthValidateDto;
import com.syvavex.core.security.service.IdentityService;

import java.util.Arrays;

import me.parakh.core.model.util.DateUtility;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.HttpClientBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Service
public class IdentityServiceImpl implements IdentityService {

    private static final Logger LOGGER = LoggerFactory.getLogger(IdentityServiceImpl.class);

    /**
     * Every endpoint path below starts with this prefix and is appended to iamUrl; for example,
     * validation calls iamUrl + "/identityservice/1.1.1/rest/oauth/validate/" + token.
     */
    public static final String IAM_BASE_SERVICE = "/identityservice/1.1.1/rest/";
    public static final String IAM_USER_ENDPOINT = IAM_BASE_SERVICE +"oauth/";
    public static final String IAM_ADMIN_ENDPOINT = IAM_BASE_SERVICE +"admin/oauth/";
    public static final String IAM_USER_VALIDATE = IAM_USER_ENDPOINT+"validate/";
    public static final String IAM_USER_SESSION_TOKEN = IAM_USER_ENDPOINT+"session-token/";
    public static final String IAM_USER_TOKENS = IAM_USER_ENDPOINT + "tokens/user/";
    public static final String IAM_ADMIN_TOKENS = IAM_ADMIN_ENDPOINT + "tokens/user/";
    public static final String IAM_ADMIN_DELETE_TOKENS = IAM_ADMIN_ENDPOINT + "tokens/";


    @Value("${iam.service.user:USERNAME_PLACEHOLDER}")
    private String username;

    @Value("${iam.service.password:PASSWORD_PLACEHOLDER}")
    private String password;

    @Value("${iam.service.url:http://api.identity.example}")
    private String iamUrl;

    /**
     * Passed to DateUtility.addDays to set the expiration timestamp of long-lived tokens; the
     * value is 45 unless configured.
     */
    @Value("${token.expiry.days:45}")
    private Integer tokenExpiryDays;

    @Override
    public void deleteToken(String token) {
        // Uses the admin path; validation and listing use the user path.
        String url = iamUrl + IAM_ADMIN_DELETE_TOKENS + token;
        getRestTemplate().delete(url);
    }

    @Override
    public OAuthTokenDto generateLongLivedToken(String username, String deviceId, String deviceType)
        throws RestClientException {

        OAuthTokenDto tokenRequest = new OAuthTokenDto();
        tokenRequest.setDeviceId(deviceId);
        tokenRequest.setDeviceType(deviceType);
        tokenRequest.setComments("Long Lived Token - created by EDGE");
        tokenRequest.setExpirationTimestamp(DateUtility.addDays(tokenExpiryDays));

        String url = iamUrl + IAM_ADMIN_TOKENS + username;
        HttpHeaders headers = getHttpHeaders();

        HttpEntity<OAuthTokenDto> entity = new HttpEntity<OAuthTokenDto>(tokenRequest, headers);

        RestTemplate restTemplate = getRestTemplate();
        // Replaces the default converters with the JSON ones so that the OAuthTokenDto body is
        // written and read as JSON, matching the JSON content-type and accept headers.
        restTemplate.setMessageConverters(BasicRequestFactory.getJsonMessageConverters());

        LOGGER.debug("Creating long term token using IAM Service");
        return restTemplate.postForObject(url, entity, OAuthTokenDto.class);
    }


    @Override
    public OAuthTokenDto generateSessionToken(String username)
        throws RestClientException {
        LOGGER.debug("Getting tokes from IAM Service");
        String url = iamUrl + IAM_USER_SESSION_TOKEN + username;
        HttpHeaders headers = getHttpHeaders();
        // The request body is the fixed string "parameters"; the username is carried in the URL
        // path.
        HttpEntity<String> entity = new HttpEntity<String>("parameters", headers);
        return getRestTemplate().postForObject(url, entity, OAuthTokenDto.class);
    }

    @Override
    public OAuthValidateDto validateToken(String token) {
        String url = iamUrl + IAM_USER_VALIDATE + token;

        RestTemplate restTemplate = getRestTemplate();
        // Reads the validation response with the JAXB converters instead of the JSON ones used for
        // token creation.
        restTemplate.setMessageConverters(BasicRequestFactory.getJaxbMessageConverters());

        return restTemplate.getForObject(url, OAuthValidateDto.class);
    }

    @Override
    public OAuthListTokenDto getAllTokens(String username) throws RestClientException {
        String url = iamUrl + IAM_USER_TOKENS + username;
        // Lists through the user path with the template's default converters, while
        // generateLongLivedToken posts to the admin path.
        return getRestTemplate().getForObject(url, OAuthListTokenDto.class);
    }

    private HttpHeaders getHttpHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept(Arrays.asList(MediaType.APPLICATION_JSON));
        headers.setContentType(MediaType.APPLICATION_JSON);
        return headers;
    }

    private RestTemplate getRestTemplate() {
        // Builds a new HttpClient and RestTemplate on every call; nothing is cached between
        // requests.
        return createBasicAuthTemplate(username, password);
    }

    public RestTemplate createBasicAuthTemplate(String username, String password) {
        BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
        // AuthScope.ANY makes the client offer these credentials to any host or realm that issues
        // an authentication challenge.
        credentialsProvider.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(username, password));

        HttpClient httpClient = HttpClientBuilder.create().setDefaultCredentialsProvider(credentialsProvider).build();
        ClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory(httpClient);

        return new RestTemplate(requestFactory);
    }


}
